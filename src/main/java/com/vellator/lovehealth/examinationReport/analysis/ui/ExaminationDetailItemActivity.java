/*
 * Shows the history of one examination report item, either as a text timeline or as a chart with
 * lower and upper limit lines above a value list. onCreate reads the item id, name and display
 * type from the intent. initialization first draws whatever HealthApplication.mAPPCache holds for
 * that item and type, then asks the ExaminationReportItemFormLogic singleton for fresh data. The
 * reply comes back through the onSuccess overload that matches the type, or through onFailed; each
 * onSuccess stores the token, rewrites the cache and redraws through the same setShape,
 * setShapeForRelative or adapter path that the cached data used. The observer is registered only
 * between onResume and onPause.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.report.controller.ExaminationReportItemFormLogic;
import com.sydevex.report.observer.ExaminationReportItemFormObserver;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.vellator.lovehealth.setting.LoginActivity;

import java.util.ArrayList;

public class ExaminationDetailItemActivity extends BaseActivity implements OnClickListener, ExaminationReportItemFormObserver {
	private String[] strY = null;

	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private LinearLayout shapeLayout = null;
	private ListView historyList = null;
	private LinearLayout listLayout = null;
	private TextView titleRight = null;
	private TextView rightTxt = null;
	private HistoryListAdapter adapter = null;

	private ExaminationTxtDetailEntity cacheEntity = null;
	private ExaminationListDetailEntity cacheShapeEntity = null;
	private ExaminationListDetailRelativeEntity cacheShapeEntityRelative = null;
	/**
	 * Key for the cache lookup and the server request, and passed on as "item_id" when the explain
	 * button is tapped.
	 */
	private String itemId = "";
	private String mName = "";
	/**
	 * Filled only on the chart paths, from cached or fresh data, and shown by showDialog.
	 */
	private String explainHigh;
	private String explainLow;

	private int type = 1;// 1有文本 0 有图形 2 相对性

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examination_detail_item);

		this.findViewById(R.id.ask).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RTCModuleTool.launchNormal(ExaminationDetailItemActivity.this, RTCModuleConfig.HEALTH_CONSULTATION_CHAT_LIST);
			}
		});

		// initialization reads mName, type and itemId, so these extras must be read before it is
		// called; when "type" is absent, the default of 1 selects the text layout.
		Intent intent = getIntent();
		itemId = intent.getStringExtra("id");
		mName = intent.getStringExtra("name");
		type = intent.getIntExtra("type", 1);
		initialization();
	}

	/**
	 * 初始化View
	 */
	@SuppressLint("InflateParams")
	public void initialization() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		historyList = (ListView) findViewById(R.id.over_years_history);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		shapeLayout = (LinearLayout) findViewById(R.id.shape_layout);

		titleRight = (TextView) findViewById(R.id.btn_title_right);

		// The explain button starts INVISIBLE, so it keeps its space in the title bar, and is
		// shown only when data with a non-empty itemResultDesc list arrives.
		titleRight.setBackgroundResource(R.drawable.report_explainselector);
		titleRight.setOnClickListener(this);
		titleRight.setVisibility(View.INVISIBLE);

		titleCenter.setText(mName);

		titleLeft.setBackgroundResource(R.drawable.back);

		// The button is pinned to the top right with a 30dp height converted to pixels; setMargins
		// takes raw pixels, so the 15 and 10 are not density-scaled.
		int _height = DensityUtil.dip2px(this, 30);
		LayoutParams _Params = new LayoutParams(LayoutParams.WRAP_CONTENT, _height);
		_Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		_Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		_Params.setMargins(0, 15, 10, 0);
		titleRight.setLayoutParams(_Params);

		titleLeft.setOnClickListener(this);

		// The adapter must be attached before the cache is rendered below, because setShape and
		// setShapeForRelative fill it.
		adapter = new HistoryListAdapter();
		historyList.setAdapter(adapter);
		// Text mode hides the chart and shows only the list, while both chart modes show the chart
		// above the list; any other type value leaves visibility as the layout defines it.
		if (type == 1) {
			// 是文本
			shapeLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		} else if (type == 0 || type == 2) {
			// 是图形
			shapeLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
		}

		if (type == 1) {
			// 是文本
			cacheEntity = (ExaminationTxtDetailEntity) HealthApplication.mAPPCache.getReportItemDetail(itemId, 1);
			if (cacheEntity != null && cacheEntity.getData() != null) {
				adapter.setNewsList(cacheEntity.getData().getContent(), 0);
				adapter.notifyDataSetChanged();

				if (cacheEntity.getData() != null && cacheEntity.getData().getItemResultDesc() != null && cacheEntity.getData().getItemResultDesc().size() > 0) {
					titleRight.setVisibility(View.VISIBLE);
				} else {
					titleRight.setVisibility(View.INVISIBLE);
				}
			}
		} else if (type == 0) {
			// 是图形
			cacheShapeEntity = (ExaminationListDetailEntity) HealthApplication.mAPPCache.getReportItemDetail(itemId, 0);
			if (cacheShapeEntity != null && cacheShapeEntity.getData() != null) {
				setShape(cacheShapeEntity);

				explainHigh = cacheShapeEntity.getData().getExplainhigh();
				explainLow = cacheShapeEntity.getData().getExplainlow();

				if (cacheShapeEntity.getData() != null && cacheShapeEntity.getData().getItemResultDesc() != null && cacheShapeEntity.getData().getItemResultDesc().size() > 0) {
					titleRight.setVisibility(View.VISIBLE);
				} else {
					titleRight.setVisibility(View.INVISIBLE);
				}
			}
		} else if (type == 2) {
			// 是相对性
			cacheShapeEntityRelative = (ExaminationListDetailRelativeEntity) HealthApplication.mAPPCache
					.getReportItemDetail(itemId, 2);
			if (cacheShapeEntityRelative != null && cacheShapeEntityRelative.getData() != null) {
				setShapeForRelative(cacheShapeEntityRelative);

				explainHigh = cacheShapeEntityRelative.getData().getExplainhigh();
				explainLow = cacheShapeEntityRelative.getData().getExplainlow();

				if (cacheShapeEntityRelative.getData() != null && cacheShapeEntityRelative.getData().getItemResultDesc() != null
						&& cacheShapeEntityRelative.getData().getItemResultDesc().size() > 0) {
					titleRight.setVisibility(View.VISIBLE);
				} else {
					titleRight.setVisibility(View.INVISIBLE);
				}
			}
		}

		// The request is sent after the cached content is drawn, so cached data shows first and is
		// replaced when a result arrives.
		ExaminationReportItemFormLogic.getInstance().getExaminationReportItemForm(type, itemId);
	}

	/**
	 * 画出相对性指标的图形
	 * 
	 * @param entity
	 */
	private void setShapeForRelative(ExaminationListDetailRelativeEntity entity) {
		// Builds list rows in adapter mode 1 (name: value unit), then fills parallel arrays from
		// each entry's y value, upper limit and lower limit for the chart. With three entries,
		// value, heighValue, lowValue and xStr each get three slots, where xStr holds each entry's
		// time as the x label.
		if (entity.getData() != null) {
			if (entity.getData().getContent() != null && entity.getData().getContent().size() > 0) {
				ArrayList<TxtItem> items = new ArrayList<TxtItem>();
				for (int i = 0; i < entity.getData().getContent().size(); i++) {
					TxtItem item = new TxtItem();
					item.setTime(entity.getData().getContent().get(i).getTime());
					item.setText(entity.getData().getContent().get(i).getValue().toString());
					item.setUnit(entity.getData().getContent().get(i).getUnit());
					items.add(item);
				}

				adapter.setNewsList(items, 1);
				adapter.notifyDataSetChanged();

				float[] value = new float[entity.getData().getContent().size()];
				float[] heighValue = new float[entity.getData().getContent().size()];
				float[] lowValue = new float[entity.getData().getContent().size()];

				String[] xStr = new String[entity.getData().getContent().size()];
				for (int i = 0; i < entity.getData().getContent().size(); i++) {
					value[i] = Float.valueOf(entity.getData().getContent().get(i).getyValue());
					heighValue[i] = Float.valueOf(entity.getData().getContent().get(i).getyUpLimit());
					lowValue[i] = Float.valueOf(entity.getData().getContent().get(i).getyDownLimit());
				}
				for (int i = 0; i < entity.getData().getContent().size(); i++) {
					xStr[i] = entity.getData().getContent().get(i).getTime();
				}

				// The unit label is taken from the first entry only, prefixed with the localized
				// unit string.
				String unit = getString(R.string.unit) + entity.getData().getContent().get(0).getUnit();
				// The limit series go lower first, then upper.
				float[][] limit = new float[][] { lowValue, heighValue };
				// With two limit series, titles has three slots, for example [mName, "", ""], so
				// only the measured series is labelled and the limit lines carry no legend text.
				String[] titles = new String[limit.length + 1];
				for (int i = 0; i < titles.length; i++) {
					if (i == 0) {
						titles[i] = mName;
					} else {
						titles[i] = "";
					}
				}

				// Logs each parsed value through CLog at error level before drawing.
				for (int i = 0; i < value.length; i++) {
					CLog.e("value", "" + value[i]);
				}
				// The relative path passes true as the first flag, while setShape passes false;
				// the chart is drawn into shapeLayout.
				ChartUtil.getTimeChartForSign(ExaminationDetailItemActivity.this, value, 0, titles, "", unit, xStr, limit, shapeLayout,
						true, true);
			}
		}
	}

	/**
	 * 画出上下限的图形
	 * 
	 * @param entity
	 */
	private void setShape(ExaminationListDetailEntity entity) {
		// Same flow as setShapeForRelative, but it reads value, upLimit and downLimit. A null
		// field leaves that slot at Java's default 0, so an entry without an upper limit plots its
		// upper line at 0 for that point. A null value becomes an empty string in the list row.
		if (entity.getData() != null) {
			if (entity.getData().getContent() != null && entity.getData().getContent().size() > 0) {
				ArrayList<TxtItem> items = new ArrayList<TxtItem>();
				for (int i = 0; i < entity.getData().getContent().size(); i++) {
					TxtItem item = new TxtItem();
					item.setTime(entity.getData().getContent().get(i).getTime());
					item.setText(entity.getData().getContent().get(i).getValue() != null ? entity.getData().getContent().get(i).getValue().toString() : "");
					item.setUnit(entity.getData().getContent().get(i).getUnit());
					items.add(item);
				}

				adapter.setNewsList(items, 1);
				adapter.notifyDataSetChanged();

				float[] value = new float[entity.getData().getContent().size()];
				float[] heighValue = new float[entity.getData().getContent().size()];
				float[] lowValue = new float[entity.getData().getContent().size()];

				String[] xStr = new String[entity.getData().getContent().size()];
				for (int i = 0; i < entity.getData().getContent().size(); i++) {
					if (entity.getData().getContent().get(i).getValue() != null) {
						value[i] = Float.valueOf(entity.getData().getContent().get(i).getValue());
					}
					if (entity.getData().getContent().get(i).getUpLimit() != null) {
						heighValue[i] = Float.valueOf(entity.getData().getContent().get(i).getUpLimit());
					}
					if (entity.getData().getContent().get(i).getDownLimit() != null) {
						lowValue[i] = Float.valueOf(entity.getData().getContent().get(i).getDownLimit());
					}
				}
				for (int i = 0; i < entity.getData().getContent().size(); i++) {
					xStr[i] = entity.getData().getContent().get(i).getTime();
				}

				String unit = getString(R.string.unit) + entity.getData().getContent().get(0).getUnit();
				float[][] limit = new float[][] { lowValue, heighValue };
				String[] titles = new String[limit.length + 1];
				for (int i = 0; i < titles.length; i++) {
					if (i == 0) {
						titles[i] = mName;
					} else {
						titles[i] = "";
					}
				}
				ChartUtil.getTimeChartForSign(ExaminationDetailItemActivity.this, value, 0, titles, "", unit, xStr, limit, shapeLayout,
						false, true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The left button closes the screen; the right one opens KPIHintActivity for this item.
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			intent = new Intent(this, KPIHintActivity.class);
			intent.putExtra("item_id", itemId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the item name with the high and low explanation texts in a titleless dialog. The
	 * dialog can be dismissed with back or by touching outside it. Passing theme 0 lets Dialog
	 * fall back to the context's default dialog theme.
	 */
	private void showDialog() {
		LinearLayout dialog = (LinearLayout) (getLayoutInflater().inflate(R.layout.dialog_downup_mean, null));
		final Dialog loaddingDialog = new Dialog(this, 0);
		loaddingDialog.setCancelable(true);
		loaddingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loaddingDialog.setContentView(dialog);
		TextView titleTV = (TextView) dialog.findViewById(R.id.downup_mean_title);
		TextView upTV = (TextView) dialog.findViewById(R.id.downup_mean_up);
		TextView downTV = (TextView) dialog.findViewById(R.id.downup_mean_down);
		titleTV.setText(mName);
		upTV.setText(explainHigh);
		downTV.setText(explainLow);

		loaddingDialog.show();
		loaddingDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onSuccess(ExaminationListDetailEntity result) {
		if (!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
		HealthApplication.mUserCache.setToken(result.getToken());
		HealthApplication.mAPPCache.setReportItemDetail(itemId, JsonUtil.toJson(result));

		setShape(result);
		if (result.getData() != null) {
			explainHigh = result.getData().getExplainhigh();
			explainLow = result.getData().getExplainlow();
		}

		if (result != null && result.getData() != null && result.getData().getItemResultDesc() != null
				&& result.getData().getItemResultDesc().size() > 0) {
			titleRight.setVisibility(View.VISIBLE);
		} else {
			titleRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSuccess(ExaminationTxtDetailEntity result) {
		if (!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
		HealthApplication.mUserCache.setToken(result.getToken());
		HealthApplication.mAPPCache.setReportItemDetail(itemId, JsonUtil.toJson(result));

		if (result.getData() != null) {
			adapter.setNewsList(result.getData().getContent(), 0);
			adapter.notifyDataSetChanged();
		}

		if (result != null && result.getData() != null && result.getData().getItemResultDesc() != null
				&& result.getData().getItemResultDesc().size() > 0) {
			titleRight.setVisibility(View.VISIBLE);
		} else {
			titleRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSuccess(ExaminationListDetailRelativeEntity result) {
		if (!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
		HealthApplication.mUserCache.setToken(result.getToken());
		HealthApplication.mAPPCache.setReportItemDetail(itemId, JsonUtil.toJson(result));

		setShapeForRelative(result);
		if (result.getData() != null) {
			explainHigh = result.getData().getExplainhigh();
			explainLow = result.getData().getExplainlow();
		}

		if (result != null && result.getData() != null && result.getData().getItemResultDesc() != null
				&& result.getData().getItemResultDesc().size() > 0) {
			titleRight.setVisibility(View.VISIBLE);
		} else {
			titleRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		// Error code 200 is treated here as a lost session: the user is marked logged out and
		// LoginActivity is opened. A toast still follows, using the server message or, if that is
		// empty, the generic network error string.
		if (errorCode == 200) {
			HealthApplication.mUserCache.setLogined(false);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume() {
		// The observer is registered only while this screen is in the foreground, so replies that
		// arrive while it is paused are not delivered to it.
		ExaminationReportItemFormLogic.getInstance().addObserver(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		ExaminationReportItemFormLogic.getInstance().removeObserver(this);
		super.onPause();
	}

	/**
	 * Backs the history timeline. Its own type field chooses the row format: 0 shows the raw text,
	 * and 1 shows "name:value unit".
	 */
	public class HistoryListAdapter extends BaseAdapter {
		private int type = 0;
		private ArrayList<TxtItem> items = new ArrayList<TxtItem>();

		/**
		 * Replaces the whole contents and switches the row format. arry must not be null, because
		 * ArrayList.addAll throws on null.
		 */
		public void setNewsList(ArrayList<TxtItem> arry, int type) {
			this.type = type;
			if (items.size() > 0) {
				items.clear();
			}
			items.addAll(arry);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are inflated once and then recycled through the ViewHolder stored in the view's
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(ExaminationDetailItemActivity.this).inflate(R.layout.over_years_history_item, null);

				holder = new ViewHolder();
				holder.viewLine = convertView.findViewById(R.id.view_line);
				holder.greenRound = (ImageView) convertView.findViewById(R.id.green_round);
				holder.yearsTxt = (TextView) convertView.findViewById(R.id.years);
				holder.detailTxt = (TextView) convertView.findViewById(R.id.detail_record);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The first row hides its connector line, so the timeline starts at the first dot.
			if (position == 0) {
				holder.viewLine.setVisibility(View.GONE);
			} else {
				holder.viewLine.setVisibility(View.VISIBLE);
			}
			if (type == 1) {
				holder.yearsTxt.setText(items.get(position).getTime());
				holder.detailTxt.setText(mName + ":" + items.get(position).getText() + " " + items.get(position).getUnit());
			} else {
				holder.yearsTxt.setText(items.get(position).getTime());
				holder.detailTxt.setText(items.get(position).getText());
			}
			return convertView;
		}

		class ViewHolder {
			View viewLine;
			ImageView greenRound;
			TextView yearsTxt;
			TextView detailTxt;
		}
	}
}
