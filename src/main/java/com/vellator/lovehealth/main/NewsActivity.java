/*
 * Shows one news category as a pull-to-refresh list whose first row, when headline items exist, is
 * an auto-advancing image carousel, with thumbnail, title and summary rows below it. On creation
 * it reads the category from the intent and fills the list from the app cache; if nothing is
 * cached, it puts the list into its refreshing state shortly after. Pull-down and pull-up call
 * HealthInformationLogic, which reports back through the observer callbacks. A refresh replaces
 * the list and rewrites the cache, while a load-more appends after the last loaded id. Tapping a
 * row or a carousel image opens InformationDetailActivity, and onDestroy stops the timers and
 * detaches the observer.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.InformationItem;
import com.sydevex.baseframework.entity.InformationListEntity;
import com.vellator.lovehealth.healthInformation.HealthInformationLogic;
import com.vellator.lovehealth.healthInformation.HealthInformationObsever;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registered as an observer of logic in onCreate, so every list request made in this class comes
 * back through onGetHealthInformationListSucc or onGetHealthInformationListFailed.
 */
public class NewsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,// ViewPager切换监听方法
										AdapterView.OnItemClickListener ,HealthInformationObsever{	//列表项点击监听方法
	
	private Context mContext = null;
	private TextView btnLeft,titleCenter;
	private HealthInformationLogic logic;
	/**
	 * Set in onRefresh before each request: true makes the next success replace the list and
	 * rewrite the cache, false makes it append. It is also set true at the end of initialization,
	 * so the first automatic refresh is handled as a replace.
	 */
	private boolean isRefreshAction;
	
	private HealthInformationListAdapter listViewAdapter;//整个列表的数据适配器(包含头部图片和列表项)
	/**
	 * Runs MyPageTask on its own thread every 2 seconds after a 2 second delay; it is shut down in
	 * onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutor;//定时任务执行器
	private int currentItem;//记录ViewPager当前图片的序号
	private PullToRefreshListView mPullToRefreshListView;//下拉列表
	private InformationListEntity listEntity = null;	 //列表数据实体类
	private ListView listView;
	
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	private LinearLayout promptView;

	/**
	 * Read from the intent extra "categoryid"; it keys both the list requests and the cached list
	 * in HealthApplication.mAPPCache.
	 */
	private String mCategoryid = "";
	private String mCategoryname = "";
	/**
	 * Paging cursor sent with each request: "0" asks for the first page, otherwise it holds the id
	 * of the last item in the latest successful response.
	 */
	private String startPage = String.valueOf(0);
	/**
	 * Reset to true on every refresh success and cleared once that refresh delivers a list or any
	 * load-more returns, which gates whether load-more results are appended.
	 */
	private boolean isFirstLoadData = true;
	
	/**
	 * Thumbnail size derived from the screen width in initialization; a 1080 px wide screen gives
	 * 226 x 169 (1080*0.21 = 226.8 truncated, then 226*0.75 = 169.5 truncated).
	 */
	private int smallImageWidth;
	private int smallImageHeight;
	/**
	 * Carousel height, 52% of the screen width (561 px on a 1080 px screen); both adapters read it
	 * in their constructors, so it must be set before they are built.
	 */
	private int bigImageHeight;
	
	
	/**
	 * Order matters: the observer is registered and the category extras are read before
	 * initialization, which uses them for the title, the cache lookup and the first request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);		
		logic = new HealthInformationLogic(); 
		logic.addObserver(this);
		mContext = this;
		listEntity = new InformationListEntity();
		Intent intent = getIntent();
		mCategoryid = intent.getStringExtra("categoryid");
		mCategoryname = intent.getStringExtra("categoryname");
		initialization();
		//定时递增当前图片序号，见MyPageTask.run()
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// MyPageTask only posts to handler, so the increment of currentItem runs on the main
		// thread rather than on the executor thread.
		scheduledExecutor.scheduleAtFixedRate(new MyPageTask(), 2, 2, TimeUnit.SECONDS);			
	}
	
		
	/**
	 * Builds the screen in dependency order: image sizes first because the adapters read them,
	 * then the title bar, list and adapter, then cached data, and last the refresh listeners and
	 * the empty view.
	 */
	public void initialization(){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);//获取代表宽和高的度量信息
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics); //获取屏幕宽和高
		smallImageWidth = (int) (outMetrics.widthPixels * 0.21);
		smallImageHeight = (int) (smallImageWidth * 0.75);
		bigImageHeight = (int) (outMetrics.widthPixels * 0.52);
		
		btnLeft = (TextView)findViewById(R.id.btn_title_left);
		titleCenter = (TextView)findViewById(R.id.text_title_center);
		btnLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}		
		});
		
		titleCenter.setText(mCategoryname);
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.infomation_list);//多类型列表控件,不清楚该控件说明见PullToRefreshListView详情
		listView = mPullToRefreshListView.getRefreshableView();
		listViewAdapter = new HealthInformationListAdapter(new ArrayList<InformationItem.InfolistItem>(),new ArrayList<InformationItem.InfolistItem>()); //列表正确的显示需要依赖listViewAdapter
		registerForContextMenu(listView);
		listView.setAdapter(listViewAdapter);
		
		// Cached content for this category is shown at once, header and rows together, and the
		// cursor is left at "0".
		listEntity = HealthApplication.mAPPCache.getNewsList(mCategoryid);
		if (listEntity != null) {
			if (listEntity.getData() != null
					&& listEntity.getData().getHeadlist() != null) {
				listViewAdapter.refreshHeader(listEntity.getData()
						.getHeadlist());
			}

			if (listEntity.getData() != null
					&& listEntity.getData().getInfolist() != null) {
				listViewAdapter.refreshList(listEntity.getData().getInfolist());
				startPage = String.valueOf(0);
			}
		}
		
		// BOTH enables pull-down refresh and pull-up load-more; a load-more that returns no list
		// narrows this to PULL_FROM_START until the next refresh succeeds or error code 17
		// arrives.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setBackgroundColor(0);
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));// 拉动时提示信息
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.poll_refresh_down_refreshing));// 刷新时提示信息
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));// 释放时提示信息
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");// 更新日期标签
		// 执行下拉刷新监听
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {// 下拉列表刷新,相应事件OnRefreshListener
			// Header shown means a pull-down, which resets the cursor to "0" and asks with
			// direction "up" for a fresh page of 8. Otherwise the request asks with "down" for the
			// next 8 after the last received id.
			@Override
			public void onRefresh(PullToRefreshBase<ListView>  refreshView) {//判断是上拉(下拉)
				// 判断是上拉还是下拉
	            if (refreshView.isHeaderShown()) {
	                isRefreshAction = true;
	                startPage = String.valueOf(0);
		            logic.getHealthInformationList(mCategoryid,startPage,"up",8);//分页获取医疗信息
					//网络请求。请求到首页推荐医疗的数据
	            } else {
	                isRefreshAction = false;
	                logic.getHealthInformationList(mCategoryid,startPage,"down",8);
	            }
			}
		});

		//滑到最后一项的监听
		mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (mPullToRefreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				}
			}
		});			
		mPullToRefreshListView.setOnItemClickListener(this);
		//请求数据时的提示界面
		promptView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.net_request_prompt, null);
		// promptView is shown when the adapter has no rows, and showPromptView switches what it
		// contains.
		mPullToRefreshListView.setEmptyView(promptView);
		startPage = String.valueOf(0);
		// With nothing cached, mHandler puts the list into its refreshing state after 500 ms;
		// because isRefreshAction is set true just below, a result arriving then replaces the
		// list.
		if(listEntity == null){
			mHandler.sendEmptyMessageDelayed(1, 500);
		}
		isRefreshAction = true;
		//首次默认为刷新动作
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Stores the selected page index; the handler driven by MyPageTask also increments this same
	 * field every 2 seconds.
	 */
	@Override
	public void onPageSelected(int position) {
		currentItem = position;
	}
	
	//下拉列表刷新
	@Override
	public void onGetHealthInformationListSucc(InformationListEntity result) {
		mPullToRefreshListView.onRefreshComplete();
		
		// The response becomes the current entity and is serialized with Gson up front, though the
		// JSON is written to the cache only on a refresh.
		listEntity = result;
		Gson gson = new Gson();
		String entityToStr = gson.toJson(result);
		
		// Moves the cursor to the last item's id for any non-empty list, on refresh and load-more
		// alike; a page ending with an item of id "x" leaves startPage at "x".
		if(result.getData() != null && result.getData().getInfolist() != null && !result.getData().getInfolist().isEmpty()){
			startPage = listEntity.getData().getInfolist().get(listEntity.getData().getInfolist().size() - 1).getId();//获取当前最后一条项目id
		}
		
		// Refresh: cache the raw response for this category, re-enable both pull directions,
		// replace the header and rows, and stamp the pull-down label with the current date and
		// time.
		if(isRefreshAction){
			HealthApplication.mAPPCache.setNewsList(mCategoryid, entityToStr);
            isFirstLoadData = true;                
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			if(result.getData() != null){
				if (result.getData().getHeadlist() != null) {
					listViewAdapter.refreshHeader(result.getData().getHeadlist());
				}
				
				if(result.getData().getInfolist() != null){
					listViewAdapter.refreshList(result.getData().getInfolist());
					isFirstLoadData = false;
				}
				
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
			}
		}else{
			if (result.getData() != null && result.getData().getInfolist() != null) {
				// While the cached list is shown, or after a refresh without data, the cursor is
				// "0" and isFirstLoadData is true. The first
				// load-more response therefore only moves startPage to its last id, and its items
				// are not appended.
				if(!isFirstLoadData){
					listViewAdapter.add(result.getData().getInfolist());
				}
			} else {
				// An empty load-more ends paging: the cursor returns to "0" and only pull-down
				// stays available.
				startPage = String.valueOf(0);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			isFirstLoadData = false;
		}
		// The no-data prompt appears only when data exists but both lists are null; a response
		// with null data adds no prompt.
		if (result.getData() != null && result.getData().getHeadlist() == null && result.getData().getInfolist() == null) {
			// 无数据时显示暂无数据提示
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		}
	}

	@Override
	public void onGetHealthInformationListFailed(int errorCode, String msg) {
		mPullToRefreshListView.onRefreshComplete();
		
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(mContext,msg, Toast.LENGTH_SHORT).show();
		}
		
		//错误码为17时清空列表并显示无数据提示
		if(errorCode == 17){
			// Clearing empties both adapter lists, so the empty view appears, and resetting the
			// cursor and pull mode makes the next pull start from the first page.
			listViewAdapter.clear();
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			startPage = String.valueOf(0);
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		}else{
			// Every other code leaves the current rows in place and puts a tap-to-retry image in
			// the prompt view.
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
		}
	}	
					
	/**
	 * Reconfigures the shared promptView by type: 0 shows the loading text with an optional
	 * progress bar, 1 a no-data image that ignores taps, and 2 a retry image whose tap requests
	 * the list again. The child views are looked up again on every call, and any other type
	 * changes nothing beyond those lookups.
	 */
	private void showPromptView(boolean isProgressShow, String text, int type){
		mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
		if (type == 0) {
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if (isProgressShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			promptTextView.setText(text);
		} else if (type == 1) {
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		} else if(type == 2){
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// Retries with direction "up" and the current cursor; isRefreshAction keeps
					// its last value, and that value decides whether the result replaces or
					// appends.
					logic.getHealthInformationList(mCategoryid,startPage,"up",8);
				}						
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}
	
	//列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext,InformationDetailActivity.class);
		// The click position is taken one lower before the adapter lookup, so list position 1 maps
		// to adapter row 0.
		InformationItem.InfolistItem item = (InformationItem.InfolistItem)listViewAdapter.getItem(position - 1);
		if(item != null){
			intent.putExtra("imgtype", 1);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("weburl", item.getWeburl());
			intent.putExtra("imgurl", item.getThumbn());
			intent.putExtra("id", item.getId());
			// A 150-character summary is sent as its first 99 characters, while one of exactly 100
			// is sent whole.
			if(item.getSummary().length() > 100)
				intent.putExtra("desc", item.getSummary().substring(0,99));
			else
				intent.putExtra("desc", item.getSummary());
		}
		// The detail screen is started even when no item is found, just without extras.
		startActivity(intent);

	}
	
	/**
	 * HealthInformationListAdapter是整个列表的数据适配器,
	 * 首页头部的图片轮播和普通列表项是两个不同的布局文件,
	 * 图片轮播布局文件对应着getView中的TYPE_HEAD，
	 * 普通列表项布局文件对应着TYPE_NORMAL。
	 */
	private class HealthInformationListAdapter extends BaseAdapter {
		
		private RelativeLayout.LayoutParams headerLayoutParams;
		private ArrayList<InformationItem.InfolistItem> mHeader;
		private ArrayList<InformationItem.InfolistItem> mList;
		
		/**
		 * Index of the carousel page last selected; it decides which dot is focused, which title
		 * is set and where the 10-second timer advances from.
		 */
		private int currentHeadlineIndex;	//当前标题的索引值
		/**
		 * Set by refreshHeader and cleared in getView once the pager has taken the new header
		 * list, so recycled header rows do not reset the pager on every bind.
		 */
		private boolean isNeedRefreshHeaderLayout;//是否需要刷新头部布局
		private final int TYPE_NORMAL = 1; //正常列表项
		private final int TYPE_HEAD = 0;// 轮播条目项

		private ImagePagerAdapter imageAdapter;
		/**
		 * Handler of the running carousel timer, kept so that a newly inflated header row or
		 * onDestroy can cancel it.
		 */
		private Handler carouselHandler;
		
		/**
		 * Both lists are kept by reference, and the pager adapter starts on the same header list
		 * object.
		 */
		public HealthInformationListAdapter(ArrayList<InformationItem.InfolistItem> header,ArrayList<InformationItem.InfolistItem> list) {
			this.mHeader = header;
			this.mList = list;
			imageAdapter = new ImagePagerAdapter(mHeader);
			headerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bigImageHeight);
		}
		
		/**
		 * Empties the previous header list before adopting the new one by reference; the pager
		 * picks up the new list only at the next carousel bind in getView.
		 */
		public void refreshHeader(ArrayList<InformationItem.InfolistItem> header) {
			mHeader.clear();
			mHeader = header;
            isNeedRefreshHeaderLayout = true;				
			notifyDataSetChanged();
		}
			
		/**
		 * Empties the old list before adopting the new one, so a list handed in earlier, such as a
		 * previous response's infolist, is emptied too.
		 */
		public void refreshList(ArrayList<InformationItem.InfolistItem> list){
			mList.clear();
			mList = list;
			notifyDataSetChanged();
		}
		
		/**
		 * Appends into the list currently held, which is the one adopted by the last refreshList.
		 */
		public void add(ArrayList<InformationItem.InfolistItem> list){
			mList.addAll(list);
			notifyDataSetChanged();
		}
		
		public void clear(){
			mHeader.clear();
			mList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemViewType(int position) {
			// Position 0 is the carousel only when there are header items; otherwise every row is
			// a normal item.
			if (position == 0 && mHeader.size() != 0)
				return TYPE_HEAD;

			return TYPE_NORMAL;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * @Description: getCount 如果头部有数据header ArrayList<InfolistItem>存放数据。
		 * 长度+1，否则返回normal ArrayList<InfolistItem>的长度
		 */
		@Override
		public int getCount() {
			// 3 header items and 8 rows give 9; no header items and 8 rows give 8.
			return (mHeader.size() == 0 ? mList.size() : mList.size() + 1);
		}

		@Override
		public Object getItem(int position) {
			// For the carousel row this returns the whole header list, which getView casts back.
			// For other rows the index shifts by one when a carousel holds row 0, so position 5
			// with a header gives mList.get(4).
			return (position == 0 && mHeader.size() != 0 ? mHeader : (position == 0 && mHeader.size() == 0 ? mList.get(0)
					: (position != 0 && mHeader.size() != 0 ? mList.get(position - 1) : mList.get(position))));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * getView(int position, View convertView, ViewGroup root)
		 * parameter:position：条目位置,从0开始;root：ListView根视图
		 * 
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup root) {
			// Views are inflated once per type and their holders stored as tags, so recycled views
			// are only rebound below.
			HeaderViewHolder headerViewHolder = null;
			NormalViewHolder normalViewHolder = null;

			int type = getItemViewType(position);
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				switch (type) {
				// 轮播数据
				case TYPE_HEAD:
					convertView = inflater.inflate(R.layout.grallery_item_layout, null);
					
					headerViewHolder = new HeaderViewHolder();
					headerViewHolder.viewPager = (ViewPager) convertView.findViewById(R.id.vp);
					headerViewHolder.descriptTV = (TextView)convertView.findViewById(R.id.title);

					// The pager is wired and its timer started only when a header view is
					// inflated, not when one is recycled.
					initViewPager(headerViewHolder);
					
					convertView.setTag(headerViewHolder);
					break;
				// 普通列表
				case TYPE_NORMAL:
					convertView = LayoutInflater.from(mContext).inflate(R.layout.app_recommend_item, null);
					normalViewHolder = new NormalViewHolder();
					///应用图片或页面其他可视技术可用的图片
					normalViewHolder.appPic = (ImageView) convertView.findViewById(R.id.app_pic);
					normalViewHolder.appName = (TextView) convertView.findViewById(R.id.app_name);
					normalViewHolder.appDetail = (TextView) convertView.findViewById(R.id.app_detail);
					normalViewHolder.btnDownLoad = (Button) convertView.findViewById(R.id.app_download);
					normalViewHolder.line = convertView.findViewById(R.id.fill_line);
					convertView.setTag(normalViewHolder);
					break;
				}
			} else {
				switch (type) {
				case TYPE_HEAD:
					headerViewHolder = (HeaderViewHolder) convertView.getTag();
					break;
				case TYPE_NORMAL:
					normalViewHolder = (NormalViewHolder) convertView.getTag();
					break;
				}
			}
			switch (type) {
			case TYPE_HEAD:
				ArrayList<InformationItem.InfolistItem> item2 = (ArrayList<InformationItem.InfolistItem>) getItem(position);
		        if(isNeedRefreshHeaderLayout) {
		        	imageAdapter.refresh(item2);
		        	isNeedRefreshHeaderLayout = false;
		        }
		        
			    headerViewHolder.descriptTV.setVisibility(View.GONE); //隐藏轮播条目数据项上的描述文字
				headerViewHolder.descriptTV.setText(item2.get(currentHeadlineIndex).getTitle());//给轮播条目项描述赋值
				break;
			case TYPE_NORMAL:
				InformationItem.InfolistItem item = (InformationItem.InfolistItem) getItem(position);
				// Each normal row fixes the thumbnail to the screen-derived size and loads the
				// image asynchronously through ImageLoader; the download button is hidden on every
				// bind.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(smallImageWidth, smallImageHeight);				
				normalViewHolder.appPic.setLayoutParams(lp);				
				ImageLoader.getInstance().displayImage(item.getThumbn(), normalViewHolder.appPic);
				normalViewHolder.appName.setText(item.getTitle());
				normalViewHolder.appDetail.setText(item.getSummary());
				normalViewHolder.btnDownLoad.setVisibility(View.GONE);
				normalViewHolder.line.setVisibility(View.VISIBLE);
				break;
			}
			// 返回converView对像;
			return convertView;
		}

		private class HeaderViewHolder {
			public ViewPager viewPager;
			public LinearLayout dotLayout;
			public TextView descriptTV;
		}
		
		private class NormalViewHolder {
			ImageView appPic;
			TextView appName;
			TextView appDetail;
			Button btnDownLoad;
			View line;
		}
		
		/**
		 * Rebuilds one 15x15 dot with a 5 px left margin per header item and focuses the dot at
		 * currentHeadlineIndex.
		 */
		private void initDotLayout(HeaderViewHolder headViewHolder) {
			headViewHolder.viewPager.setLayoutParams(headerLayoutParams);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(15, 15);
			dotParams.leftMargin = 5;

			headViewHolder.dotLayout.removeAllViews();
			for (int i = 0; i < mHeader.size(); i++) {
				ImageView dotImageView = new ImageView(mContext);
				dotImageView.setLayoutParams(dotParams);
				dotImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (i == currentHeadlineIndex) {
					dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.carousel_dot_focus));
				} else {
					dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.carousel_dot_normal));
				}
				headViewHolder.dotLayout.addView(dotImageView);
			}
		}

		private void initViewPager(HeaderViewHolder headViewHolder) {
			headViewHolder.viewPager.setAdapter(imageAdapter);
			// When a dot layout is present, a page change moves the focused dot from the old index
			// to the new one; the new index is then recorded for the timer.
			headViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
				@Override
				public void onPageSelected(int index) {
					
					if (headViewHolder.dotLayout != null && currentHeadlineIndex < mHeader.size()) {
						ImageView iv = (ImageView) headViewHolder.dotLayout.getChildAt(currentHeadlineIndex);//轮播条目点的图片
						iv.setImageDrawable(getResources().getDrawable(R.drawable.carousel_dot_normal));//设置轮播条目点的图片
					}
					
					if (headViewHolder.dotLayout != null) {
						ImageView iv = (ImageView) headViewHolder.dotLayout.getChildAt(index);
						iv.setImageDrawable(getResources().getDrawable(R.drawable.carousel_dot_focus));
					}
					currentHeadlineIndex = index;
				}
			});				
			// Each message dispatched here, including the posted runnable, first runs normally and
			// then moves the pager one page on, wrapping from the last page to 0; with 3 headers
			// the pages go 0, 1, 2, 0.
			Handler handler = new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if(currentHeadlineIndex < mHeader.size() - 1){
						headViewHolder.viewPager.setCurrentItem(currentHeadlineIndex + 1, true);
					}
					else{
						headViewHolder.viewPager.setCurrentItem(0, true);
					}
				}
			};			
			// Cancels the previous timer so that only one carousel timer runs per adapter.
			if (carouselHandler != null) {
				carouselHandler.removeCallbacksAndMessages(null);
			}
			carouselHandler = handler;
			// The runnable re-posts itself, so dispatchMessage fires every 10 seconds until the
			// handler's callbacks are removed.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					handler.postDelayed(this, 1000 * 10);
				}
			};			
			handler.postDelayed(runnable, 1000 * 10);			
		}		
	}	
	
	/**
	 * ImagePagerAdapter是顶部轮播图片的维护和适配器
	 */
	public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener{
		private ArrayList<InformationItem.InfolistItem> mList;
		private RelativeLayout.LayoutParams headerLayoutParams;

		public ImagePagerAdapter(ArrayList<InformationItem.InfolistItem> list){
			mList = list;
			headerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bigImageHeight);
		}
		
		/**
		 * Empties the list held so far before adopting the new one, then makes the pager rebuild
		 * its pages.
		 */
		public void refresh(ArrayList<InformationItem.InfolistItem> list) {
			clear();
			mList = list;
			notifyDataSetChanged();
		}
		
		public void clear(){
			mList.clear();
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is a new ImageView with a placeholder background under the loaded image,
			// and its position goes into the tag for onClick.
			ImageView headerImageView = new ImageView(mContext);
			headerImageView.setLayoutParams(headerLayoutParams);
			headerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			headerImageView.setBackgroundResource(R.drawable.load_before_big);
			
			ImageLoader.getInstance().displayImage(mList.get(position).getThumbn(), headerImageView);
			headerImageView.setTag(position);
			headerImageView.setOnClickListener(this);
			
			(container).addView(headerImageView);
			return headerImageView;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager recreate every page on
			// notifyDataSetChanged, so a new header list never keeps old page views.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == (View) obj;
		}

		@Override
		public void onClick(View v) {
			// Reads back the position stored by instantiateItem; the detail screen gets the same
			// extras as a list click, except desc.
			int i = (Integer)v.getTag();
			InformationItem.InfolistItem item = mList.get(i);
			Intent intent = new Intent(mContext, InformationDetailActivity.class);
			intent.putExtra("imgtype", 1);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("weburl", item.getWeburl());
			intent.putExtra("imgurl", item.getThumbn());
			intent.putExtra("id", item.getId());
			startActivity(intent);
		}
	}
	
	/**
	 * MyPageTask定时发送消息，使当前图片序号递增
	 */
	private class MyPageTask implements Runnable {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);//发消息采用Handler方式，故需要重写该类handleMessage() 
		}
	}
	
	/**
	 * 收到MyPageTask的消息后递增当前图片序号
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			currentItem++;
		}
	};

	@Override
	public void onPause() {		
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Detaches the observer, stops the executor and cancels the carousel timer, so no
		// scheduled callback reaches the views of the finished activity.
		logic.removeObserver(this);
		scheduledExecutor.shutdownNow();
		if (listViewAdapter.carouselHandler != null) {
			listViewAdapter.carouselHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Registers again only when logic has no observers at all.
		if(logic.getObservers().size() == 0){
			logic.addObserver(this);
		}
		super.onResume();
	}
	
	  /**
	   * Only what 1 is handled; it is sent once, 500 ms after start, when there is no cached list.
	   */
	  Handler mHandler = new Handler() {
		  @Override
		  public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					mPullToRefreshListView.setRefreshing();
					break;
				}
			}
	  };
	  
}
