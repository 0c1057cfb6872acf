/*
 * Lists examination item categories and opens NormalCheckActivity for the one tapped, passing its
 * class name and items. onCreate first shows the list cached by
 * HealthApplication.mAPPCache.getReportByItem, then requests a fresh list from the
 * ExaminationItemsLogic singleton. onSuccess replaces entity, clears isCache, rewrites the cache
 * and refreshes the adapter. isCache tells the click handler which entity the visible list came
 * from, so a tapped position indexes the same data that is on screen. The observer is registered
 * only between onResume and onPause.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ExaminationListEntity;
import com.sydevex.baseframework.entity.ExaminationListItem;
import com.vellator.lovehealth.examinationReport.analysis.controller.ExaminationItemsLogic;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationItemsObserver;
import com.vellator.lovehealth.setting.LoginActivity;

import java.util.ArrayList;

/**
 * 定义指标变化趋势的ACTIVITY
 * 
 */
public class ExaminationItemActivity extends BaseActivity implements ExaminationItemsObserver {
	/**
	 * entity holds the latest server result, cacheEntity the cached copy, and isCache is true
	 * while the displayed list came from the cache.
	 */
	private ExaminationListEntity entity = null;
	private ExaminationListEntity cacheEntity = null;
	private boolean isCache = false;
	private PopAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_examination_report);
		
		ListView gridProject = (ListView)this.findViewById(R.id.examination_projects);
		TextView btnLeft = (TextView) this.findViewById(R.id.btn_title_left);
		TextView titleCenter = (TextView) this.findViewById(R.id.text_title_center);
		titleCenter.setText("单项指标趋势");
		btnLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The placeholders are overwritten by the cache read below, which can return null; in that
		// case isCache stays false.
		isCache = false;
		entity = new ExaminationListEntity();
		cacheEntity = new ExaminationListEntity();
		
		adapter = new PopAdapter(this);
		gridProject.setAdapter(adapter);
		
		cacheEntity = HealthApplication.mAPPCache.getReportByItem();
		if (cacheEntity != null) {
			isCache = true;
			adapter.setNewsList(cacheEntity.getData());
			adapter.notifyDataSetChanged();
		}
		gridProject.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes whichever entity last filled the adapter, so the position matches the
				// row the user tapped.
				if (isCache) {
					Intent intent = new Intent(ExaminationItemActivity.this, NormalCheckActivity.class);
					intent.putExtra("check_item", cacheEntity.getData().get(position).getClassname());
					intent.putExtra("items", cacheEntity.getData().get(position).getItems());
					startActivity(intent);	
				} else {
					Intent intent = new Intent(ExaminationItemActivity.this, NormalCheckActivity.class);
					intent.putExtra("check_item", entity.getData().get(position).getClassname());
					intent.putExtra("items", entity.getData().get(position).getItems());
					startActivity(intent);	
				}
			}
		});

		// The request is sent after the cached list is drawn, so cached rows show first and are
		// replaced on success.
		ExaminationItemsLogic.getInstance().getExaminationItems();
	}

	/**
	 * 定义ListView的适配器
	 * 
	 */
	public class PopAdapter extends BaseAdapter {
		ArrayList<ExaminationListItem> items = new ArrayList<ExaminationListItem>();
		private Context mContext;

		public PopAdapter(Context c) {
			mContext = c;
		}

		/**
		 * Replaces the contents instead of appending; arry must not be null, because addAll throws
		 * on null.
		 */
		public void setNewsList(ArrayList<ExaminationListItem> arry) {
			if (items.size() > 0) {
				items.clear();
			}
			items.addAll(arry);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder = null;
			// Padding is applied once when a row is inflated, in raw pixels; recycled rows keep
			// it.
			if (convertView == null) {
				LayoutInflater Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = Inflater.inflate(R.layout.popup_item, null);
				v.setPadding(10, 15, 10, 15);
				holder = new ViewHolder();
				holder.backGround = (FrameLayout) v.findViewById(R.id.layout_ground);
				holder.shopTxt = (TextView) v.findViewById(R.id.shop_name);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// The text color is reset on every bind, so a recycled row never carries over another
			// color.
			holder.shopTxt.setTextColor(getResources().getColor(R.color.black));
			holder.shopTxt.setText(items.get(position).getClassname());
			return v;
		}

		class ViewHolder {
			FrameLayout backGround;
			TextView shopTxt;
		}
	}

	/**
	 * 添加观察者
	 */
	@Override
	public void onResume() {
		ExaminationItemsLogic.getInstance().addObserver(this);
		super.onResume();
	}

	/**
	 * 移除观察者
	 */
	@Override
	public void onPause() {
		ExaminationItemsLogic.getInstance().removeObserver(this);
		super.onPause();
	}

	/**
	 * 获取成功回调
	 */
	@Override
	public void onSuccess(ExaminationListEntity result) {
		entity = result;
		if (!result.getMessage().equals("")) {
			Toast.makeText(ExaminationItemActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// Clearing isCache makes later clicks index the fresh entity that now backs the adapter.
		isCache = false;
		HealthApplication.mUserCache.setToken(result.getToken());
		HealthApplication.mAPPCache.setReportByItem(JsonUtil.toJson(result));
		adapter.setNewsList(result.getData());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取失败回调
	 */
	@Override
	public void onFailed(int errorCode, String msg) {
		// Error code 200 marks the user logged out and opens LoginActivity. Unlike the detail
		// screen, no toast is shown when msg is empty.
		if (errorCode == 200) {
			HealthApplication.mUserCache.setLogined(false);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} 

		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(ExaminationItemActivity.this, msg, Toast.LENGTH_LONG).show();
		}
	}

}
