package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.adapter.MyMSGAdapter;
import com.vellator.lovehealth.setting.controller.MyMSGLogic;
import com.vellator.lovehealth.setting.observer.MyMSGObserver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.MsgEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyMSGActivity extends BaseActivity implements View.OnClickListener,MyMSGObserver,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private MyMSGAdapter adapter = null;
	
	private MsgEntity entity = null;
	
	private PullToRefreshListView pullToRefreshListView = null;
	private ListView actualListView = null;
	private LinearLayout promptView = null;
	private boolean isRefreshAction;
	private int currentPageCount = 0;
	private int totalPageCount;
	
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	private int tempUnreadMsgCnt = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_msg);
		MyMSGLogic.getInstance().addObserver(this);
		
		entity = new MsgEntity();
		
		initialization();
	}
	
	public void initialization(){
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(getResources().getString(R.string.my_userinfo));
		titleLeft.setOnClickListener(this);
		titleLeft.setBackgroundResource(R.drawable.btn_selector_title_back);
		if(HealthApplication.mAPPCache.getMainActivityContent() != null && HealthApplication.mAPPCache.getMainActivityContent().getData() != null){
			tempUnreadMsgCnt = HealthApplication.mAPPCache.getUnReadMsgCnt();
		}

		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.fragment_pulltorefresh_listview);
		adapter = new MyMSGAdapter(this);
		
		actualListView = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(adapter);

		entity = HealthApplication.mAPPCache.getMyMSGList();
		if(entity != null && entity.getData() != null){
			adapter.setNewsList(entity.getData());
			adapter.notifyDataSetChanged();
		}
		
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.poll_refresh_down_refreshing));
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));
		pullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnLastItemVisibleListener(this);
		pullToRefreshListView.setOnItemClickListener(this);//响应列表单项点击事件
		promptView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.net_request_prompt, null);
		pullToRefreshListView.setEmptyView(promptView);
		isRefreshAction = true;
		if(entity != null){
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		mHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onGetMyMSGSucc(MsgEntity result) {
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		if(result.getData() != null) {
			HealthApplication.mAPPCache.setMyMSGList(JsonUtil.toJson(result));
		}
		if (result.getData() == null) {
			showPromptView(false,getResources().getString(R.string.temp_no_data), 1);
		}
		entity = result;

		if(!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(MyMSGActivity.this, result.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		if(result.getData() != null){
			HealthApplication.mUserCache.setToken(result.getToken());
			adapter.setNewsList(result.getData());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetMyMSGFail(int errorCode,String msg) {
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		if(!TextUtils.isEmpty(msg)) {
			Toast.makeText(MyMSGActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
		if (errorCode == 200) {
			HealthApplication.mUserCache.setLogined(false);
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
		if(errorCode == 17){
			showPromptView(false, getResources().getString(R.string.temp_no_data),1);
		}else{//网络请求出错
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
		}
	}

	
	@Override
	protected void onDestroy() {
		MyMSGLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}
	
	
	@Override
	public void onLastItemVisible() {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (refreshView.isHeaderShown()) {//下拉刷新，获取最新消息
				isRefreshAction = true;
				MyMSGLogic.getInstance().getMyMSG("MessagesList");
			} else {
				isRefreshAction = false;
				MyMSGLogic.getInstance().getMyMSG("MessagesList");
			}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MyMSGDetailActivity.class);
		intent.putExtra("id", entity.getData().get(position - 1).getId());
		intent.putExtra("isRead", entity.getData().get(position - 1).getIsread() != 1);
		if (entity.getData().get(position - 1).getIsread() == 1) {
			CLog.e("vip",String.valueOf(tempUnreadMsgCnt));
			tempUnreadMsgCnt = tempUnreadMsgCnt -1;
			CLog.e("vip",String.valueOf(tempUnreadMsgCnt));
			HealthApplication.mAPPCache.setUnReadMsgCnt(tempUnreadMsgCnt);
		}
		startActivity(intent);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					pullToRefreshListView.setRefreshing();
					break;
				default:
					break;
			}
		}
	};
	private void showPromptView(boolean isProgressShow,String text,int type){
		mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage=(ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		final View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
		final TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
		if(type == 0){
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if (isProgressShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			promptTextView.setText(text);
		}else if(type==1){
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}else if(type==2){//加载失败
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyMSGLogic.getInstance().getMyMSG("MessagesList");
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}
	
}
