/*
 * Shows a pull-to-refresh list of banner images fetched through GetADImageLogic with request type
 * "2", above three entry rows that open the store, activities and news screens. The list first
 * shows the app cache's copy, then refreshes on a pull from the top, on a delayed automatic pull
 * after the view is built, on refresh() or on the retry image. Replies reach onGetImageSucc or
 * onGetImageFail only while the fragment is resumed, because it registers as observer in onResume
 * and unregisters in onPause. Tapping an item opens a screen chosen by the item's image type, and
 * the store row first loads parameters through ParameterLogic to get an encrypted shop URL.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.fragments.BaseNetFragment;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.PhoneUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.sydevex.baseframework.controller.GetADImageLogic;
import com.sydevex.baseframework.observer.GetADImageObserver;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.entity.DistrictImgItem;
import com.vellator.lovehealth.entity.ParameterEntity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.subject.TopicDetailActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.HomeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发现
 *
 */
public class DiscoverFragment extends BaseNetFragment implements GetADImageObserver,View.OnClickListener,ParameterObserver{
	/**
	 * Used both as the banner request type and as the cache key; the GetADImageLogic constructor
	 * gets it parsed to an int, while getAdImage and the cache get the string.
	 */
	private final String IMAGE_REQUEST_TYPE = "2";
	/**
	 * onGetImageSucc applies a reply only while this is true; a pull with the header hidden sets
	 * it false, and the retry click leaves it unchanged.
	 */
	private boolean isRefreshAction;  //是否是刷新操作
	private PullToRefreshListView discoverListView;
	private TextView titleCenter,titleLeft;
	private DistrictImgEntity districtImgEntity;
	private GetADImageLogic headerImageLogic;
	private DiscoverListAdapter discoverListAdapter;
	private RelativeLayout rlDiscoverShop, rlDiscoverActivity, rlDiscoverNews;
	private LinearLayout promptView;
	private LinearLayout llQuickReturnView;
	private HomeLayout ad_layout;
	private Context mContext;

	/**
	 * 等待时提示布局
	 */
	private LinearLayout mLoadingHint = null;
	/**
	 * 请求后获得的数据为0的提示布局
	 */
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	
	
	/**
	 * 构造
	 */
	public static DiscoverFragment newInstance(Bundle bundle) {

		DiscoverFragment discoverFragment = new DiscoverFragment();
		// Only this factory retains the instance across configuration changes; the no-argument
		// factory leaves the default.
		discoverFragment.setRetainInstance(true);
		discoverFragment.setArguments(bundle);
		return discoverFragment;
	}

	public static DiscoverFragment newInstance(){
		
		DiscoverFragment discoverFragment = new DiscoverFragment();
		Bundle bundle = new Bundle();  
		discoverFragment.setArguments(bundle);
		return discoverFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
		initialize(rootView);
		return rootView;
	}

	/**
	 * Called from onCreateView, which runs before onResume, so headerImageLogic exists by the time
	 * onResume registers the observer on it.
	 */
	void initialize(View rootView) {
		mContext = getActivity();

		headerImageLogic=new GetADImageLogic(Integer.parseInt(IMAGE_REQUEST_TYPE));
		titleCenter=(TextView)rootView.findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.discover_discovery);
		titleLeft=(TextView)rootView.findViewById(R.id.btn_title_left); 
		titleLeft.setVisibility(View.GONE);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		discoverListView = (PullToRefreshListView)rootView.findViewById(R.id.discover_list);
		rlDiscoverShop = (RelativeLayout) rootView.findViewById(R.id.rl_discover_shop);
		rlDiscoverShop.setOnClickListener(this);

		rlDiscoverActivity = (RelativeLayout) rootView.findViewById(R.id.rl_discover_activity);
		rlDiscoverActivity.setOnClickListener(this);

		rlDiscoverNews = (RelativeLayout) rootView.findViewById(R.id.rl_discover_news);
		rlDiscoverNews.setOnClickListener(this);
		// Seeds the adapter with the cached entity so earlier data shows before any reply; without
		// a cache an empty list is passed, so the adapter never holds null.
		districtImgEntity=HealthApplication.mAPPCache.getDistrictImgEntity(IMAGE_REQUEST_TYPE);
		if(districtImgEntity!=null && districtImgEntity.getData()!=null){
			discoverListAdapter = new DiscoverListAdapter(mContext, districtImgEntity.getData().getData());
		}else{
			discoverListAdapter = new DiscoverListAdapter(mContext, new ArrayList<DistrictImgItem.DistrictImgDetail>());			
		}
		ListView actualListView = discoverListView.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(discoverListAdapter);
		discoverListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		discoverListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.poll_refresh_down_loadmore));
		discoverListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.poll_refresh_down_refreshing));
		discoverListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.poll_refresh_down_release));
		discoverListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"");
		discoverListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// In PULL_FROM_START mode a pull shows the header, so this branch marks a
						// refresh and asks for the banners again.
						if(refreshView.isHeaderShown()){
							isRefreshAction = true;
							headerImageLogic.getAdImage(IMAGE_REQUEST_TYPE);
						}else{
							isRefreshAction = false;
						}
					}
				});
		discoverListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long itemId) {
				// The pull-to-refresh list puts its header row before the adapter's items, so list
				// position 1 is adapter item 0.
				DistrictImgItem.DistrictImgDetail districtImgDetail = discoverListAdapter.getActList().get(position-1);
				// 1 活动，2 专题，0 外链，4 外链需分享，3 行业资讯
				int imgType = districtImgDetail.getImg_type();
				Intent intent = new Intent();
				if(imgType == 1)
				{
					intent.setClass(mContext, ActDetailActivity.class);
					// For activity and topic items the url field carries a numeric id; a
					// non-numeric value throws NumberFormatException here.
					intent.putExtra("id",Integer.parseInt(districtImgDetail.getUrl()));
					intent.putExtra("title", districtImgDetail.getContent());
					intent.putExtra("iconUrl", districtImgDetail.getImg_url());
					
					intent.putExtra("isNeedLoad", true);
				}
				else if(imgType == 2)
				{
					
					intent.setClass(mContext, TopicDetailActivity.class);
					intent.putExtra("isNeedLoad", true);
					intent.putExtra("topicId",Integer.parseInt(districtImgDetail.getUrl()));
					intent.putExtra("title", districtImgDetail.getContent());
					intent.putExtra("image", districtImgDetail.getImg_url());
					
                }
				else if(imgType == 0)
				{
					intent.setClass(mContext, CommonWebActivity.class);
					intent.putExtra("title", districtImgDetail.getContent());
					intent.putExtra("url", districtImgDetail.getUrl());
					CLog.e("share","discovery");
					intent.putExtra("isStoreShare", true);
					
                }
				else if(imgType == 3)
				{
					
					intent.setClass(mContext, InformationDetailActivity.class);
					intent.putExtra("imgtype",1);
					// Null title and url are sent as empty strings so the detail screen always
					// gets a String extra.
					if (districtImgDetail.getContent()==null) {
						intent.putExtra("title", "");
					}else {
						intent.putExtra("title", districtImgDetail.getContent());
					}
					if (districtImgDetail.getUrl()==null) {
						intent.putExtra("weburl", "");
					}else {
						intent.putExtra("weburl", districtImgDetail.getUrl());
					}
					// The description is capped at 100 characters: a 150-character content sends
					// characters 0 to 99, and null or empty content sends "".
					if (TextUtils.isEmpty(districtImgDetail.getContent())) {
						intent.putExtra("desc", "");
					} else if (districtImgDetail.getContent().length()>100) {
						intent.putExtra("desc", districtImgDetail.getContent().subSequence(0, 100));
					} else {
						intent.putExtra("desc", districtImgDetail.getContent());
					}
					intent.putExtra("imgurl", districtImgDetail.getImg_url());
					intent.putExtra("id", districtImgDetail.getServiceid());
                }
				else if(imgType == 4)
				{
					intent.setClass(mContext, CommonWebActivity.class);
					intent.putExtra("title", districtImgDetail.getContent());
					intent.putExtra("url", districtImgDetail.getUrl());
					intent.putExtra("isStoreShare", true);
                }
				startActivity(intent);
			}
			
		});

		// Set as the list's empty view, so the prompt shows only while the adapter has zero items.
		promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.net_request_prompt, null);
		discoverListView.setEmptyView(promptView);
		isRefreshAction = true;
		// After 500 ms the header is shown as refreshing, which runs the refresh listener with the
		// header shown and so sends the first request.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				discoverListView.setRefreshing();
			}
		},500);
		llQuickReturnView = (LinearLayout) rootView.findViewById(R.id.ll_quickReturn);
		ad_layout = (HomeLayout) rootView.findViewById(R.id.ad_layout);
		ad_layout.setTopBanner(llQuickReturnView);
	}
	/**
	 * Same request as a pull from the top, but without showing the refreshing header.
	 */
	public void refresh(){
		isRefreshAction = true;
		headerImageLogic.getAdImage(IMAGE_REQUEST_TYPE);
	}
	
	@Override
	public void onPause() {
		// Removed on pause so replies that arrive while the fragment is not resumed are not
		// delivered to it.
		headerImageLogic.removeObserver(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		headerImageLogic.addObserver(this);
		super.onResume();
	}

	/**
	 * viewVisibility picks the state: 0 shows the loading hint, with the progress bar only if
	 * isProgressShow; 1 shows the no-data image; 2 shows a clickable retry image. Any other value
	 * changes nothing, and the child views are looked up again on every call.
	 */
	private void showPromptView(boolean isProgressShow,String Text,int viewVisibility){
		mAfterLodingHint =(LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

		View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView)promptView.findViewById(R.id.net_request_prompt_textView);

		//加载中
		if(viewVisibility == 0){
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if(isProgressShow){
				progressBar.setVisibility(View.VISIBLE);
			}else{
				progressBar.setVisibility(View.GONE);
			}
			promptTextView.setText(Text);
		}
		//返回数据没有
		else if(viewVisibility == 1){
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(Text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
		//请求失败，点击重试
		else if(viewVisibility == 2){
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(Text);
			mHintImage.setClickable(true);
			// A retry sends the request again without changing isRefreshAction.
			mHintImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					headerImageLogic.getAdImage(IMAGE_REQUEST_TYPE);
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onGetImageSucc(DistrictImgEntity result, int flag) {
		// The header is closed before the flag check, so it stops spinning even when the reply is
		// not applied.
		discoverListView.onRefreshComplete();
		if(isRefreshAction){
			discoverListAdapter.refresh(result.getData().getData());
			// Formats the current time with date, time and abbreviated names for the header's
			// last-updated label.
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			discoverListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		}
		
	}

	@Override
	public void onGetImageFail(int errorCode, String msg, int flag) {
		// A toast appears only for a non-empty message; the prompt below is set either way.
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
		discoverListView.onRefreshComplete();
		// Error code 17 clears the list and stores an empty string as the cached entity, then
		// shows the no-data prompt; every other code shows the retry prompt.
		if(errorCode == 17){
			discoverListAdapter.clear();
			HealthApplication.mAPPCache.setDistrictImgEntity(IMAGE_REQUEST_TYPE, "");
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		}else{
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
		}
	}
	private class DiscoverListAdapter extends BaseAdapter{
		private Context mContext;
		private ArrayList<DistrictImgItem.DistrictImgDetail> discoverList;
		
		public DiscoverListAdapter(Context context,ArrayList<DistrictImgItem.DistrictImgDetail> arrayList){
			discoverList = arrayList;
			mContext = context;
		}
		/**
		 * The old list is emptied before the reference is replaced, then the view is told to
		 * redraw.
		 */
		public void refresh(ArrayList<DistrictImgItem.DistrictImgDetail> arrayList){
			discoverList.clear();
			discoverList = arrayList;
			notifyDataSetChanged();
		}
		/**
		 * Appends to the current list instead of replacing it.
		 */
		public void add(ArrayList<DistrictImgItem.DistrictImgDetail> arrayList){
			discoverList.addAll(arrayList);
			notifyDataSetChanged();
		}
		public void clear(){
			discoverList.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return discoverList.size();
		}

		@Override
		public Object getItem(int position) {
			return discoverList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position serves as the item id.
			return position;
		}
		
		public ArrayList<DistrictImgItem.DistrictImgDetail> getActList(){
			return this.discoverList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and tags a holder only for new rows; recycled rows reuse the tagged holder,
			// so the image view is looked up once per row view.
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.discover_list_item, null);
				viewHolder=new ViewHolder();
				viewHolder.actImage=(ImageView)convertView.findViewById(R.id.ad_list_item_image);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			DistrictImgItem.DistrictImgDetail actItem=(DistrictImgItem.DistrictImgDetail)getItem(position);
			ImageLoader.getInstance().displayImage(actItem.getImg_url(),viewHolder.actImage);
			// Returning false leaves the touch unconsumed, so the list still gets the item click.
			viewHolder.actImage.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			return convertView;
		}
		private class ViewHolder{
			public ImageView actImage;
		}
	}
	@Override
	public void onClick(View v) {
		// Each row sends a StatService event with the constant channel before navigating; other
		// ids do nothing.
		switch (v.getId()) {
		case R.id.rl_discover_shop:
			StatService.onEvent(mContext, "JK_ShangCheng", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			goToStore();
			break;
		case R.id.rl_discover_activity:
			StatService.onEvent(mContext, "HuoDong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			goToActivity();
			break;
		case R.id.rl_discover_news:
			StatService.onEvent(mContext, "JK_ZiXun", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			goToNews();
			break;
		default:
			break;
		}
	}
	
	private void goToActivity(){
		Intent activity_intent = new Intent();
		activity_intent.setClass(mContext, ActivityActivity.class);
		mContext.startActivity(activity_intent);
	}
	private void goToNews(){
		Intent news_intent = new Intent();
		news_intent.setClass(mContext,NewsActivity.class);
		news_intent.putExtra("categoryid", "0");
		news_intent.putExtra("categoryname",getString(R.string.health_notice_new));
		mContext.startActivity(news_intent);
	}
	
	/**
	 * The observer must be added before the request is sent so the reply is delivered here; the
	 * wait dialog stays until one of the two parameter callbacks closes it.
	 */
	private void goToStore(){
		ParameterLogic.getInstance().addObserver(this);
		ParameterLogic.getInstance().getParameterEntity();
		HaloToast.showNewWaitDialog(getActivity(), false, getString(R.string.loading));
	}
	@Override
	public void onGetParameterFail(int errorcode, String errorMesg) {
		// Dismiss and unregister come first so the dialog closes and later ParameterLogic notices
		// skip this fragment on either path.
		HaloToast.dismissWaitDialog();
		ParameterLogic.getInstance().removeObserver(this);
		Toast.makeText(getActivity(), errorMesg, Toast.LENGTH_LONG).show();
	}
	@Override
	public void onGetParameterSucc(ParameterEntity result) {
		HaloToast.dismissWaitDialog();
		ParameterLogic.getInstance().removeObserver(this);
		/**
		 * 将返回的加密数据string解密出来，并进行html5跳转
		 */
		if(result!=null && result.getData()!=null && !TextUtils.isEmpty(result.getData().getShopUrl())){
			try{
				// The shop URL arrives encrypted and is decrypted with a DesPlus built from the
				// device IMEI.
				DesPlus des = new DesPlus(PhoneUtil.getIMEI());
				CLog.e("shopUrl",result.getData().getShopUrl()) ;
				String  shopUrl = des.decrypt(result.getData().getShopUrl());
				CLog.e("shopUrl",shopUrl) ;
		        Intent intent=new Intent(getActivity(), CommonWebActivity.class);
				intent.putExtra("title",getString(R.string.app_store));
				intent.putExtra("share", false);
				intent.putExtra("from", "store");
				intent.putExtra("shareType", true);
				intent.putExtra("hasTitle", true);
				intent.putExtra("isStoreShare", true);
				intent.putExtra("getTitle", true);//获取H5标题
				intent.putExtra("url", shopUrl);
				startActivity(intent);
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), getActivity().getString(R.string.parameter_fail), Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getActivity(), getActivity().getString(R.string.parameter_fail), Toast.LENGTH_LONG).show();
		}
	}
}
