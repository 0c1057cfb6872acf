/*
 * Shows one type of the user's topics (1, 2 or 3, from the "type" argument) as a paged
 * pull-to-refresh list. Cached entries from HealthApplication.mAPPCache are shown first. Loads go
 * through a MyTopicLogic instance that this fragment observes: pulling down or an auto refresh
 * fetches page 1, and pulling up fetches the next page, ten items at a time ordered by "time".
 * Results arrive in onGetMyTopicSuccess or onGetMyTopicFailed, which use isRefreshAction to choose
 * between replacing and appending rows and set the pull mode from the page count. Tapping a row
 * opens TopicDetailActivity with request 18, and an OK result reloads page 1.
 */
package com.vellator.lovehealth.subject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.entity.MyTopicEntity;
import com.vellator.lovehealth.entity.MyTopicItem;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * @描述：我的话题列表
 */
public class MyTopicFragment extends Fragment implements MyTopicObserver, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView pullToRefreshListView;
	private ListView actualListView;
	private MyTopicListAdapter myTopicListAdapter;
	private Context mContext;
	private int mType = 0; //类型 1.发表 2.回复 3.收藏 
	private MyTopicLogic logic;
	/**
	 * The page count reported by the last successful response; it is compared with
	 * currentPageCount to stop pull-up at the last page.
	 */
	private int totalPageCount;
	/**
	 * Pages currently in the list: 0 when empty, 1 after a refresh or a cached load, plus one for
	 * each load-more.
	 */
	private int currentPageCount = 0;	  
	/**
	 * Set before each request and read when the result arrives: true replaces the rows with page
	 * 1, false appends.
	 */
	private boolean isRefreshAction;
	private MyTopicEntity mMyTopicEntity;
	private LinearLayout promptView;
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	private boolean isAutoRefresh = false; //是否自动刷新		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments must carry "type"; the activity sets it before handing the fragment to the
		// adapter.
		mType = getArguments().getInt("type");
		mContext = getActivity();
		logic = new MyTopicLogic();
		// Registering here means onResume finds one observer and does not add a second.
		logic.addObserver(this);
		View rootView = inflater.inflate(R.layout.fragment_pulltorefresh_listview, container, false);
		initialize(rootView);		

		return rootView;
	}

	private void initialize(View rootView) {
		  pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_pulltorefresh_listview);		
		  myTopicListAdapter = new MyTopicListAdapter();

	      // 拿到实际的ListView
	      actualListView = pullToRefreshListView.getRefreshableView();

		  // Need to use the Actual ListView when registering for Context Menu
		  registerForContextMenu(actualListView);
	      actualListView.setAdapter(myTopicListAdapter);		  
		  
		  // BOTH enables pull-down to refresh and pull-up for the next page; the labels set below
		  // apply only to the pull-up footer.
		  pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		  pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));
		  pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.poll_refresh_down_refreshing));
		  pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));
		  pullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");	
		  pullToRefreshListView.setOnRefreshListener(this);
		  pullToRefreshListView.setOnLastItemVisibleListener(this);
		  pullToRefreshListView.setOnItemClickListener(this);
		  // The cached page is shown before any network result and counts as page 1, so the first
		  // load-more asks for page 2.
		  mMyTopicEntity = HealthApplication.mAPPCache.getMyTopic(mType);
		  if (mMyTopicEntity != null && mMyTopicEntity.getData() != null) {				
				myTopicListAdapter.refresh(mMyTopicEntity.getData().getData());	
				currentPageCount = 1;
			}	

		promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.net_request_prompt, null);
		pullToRefreshListView.setEmptyView(promptView);	
		
		// Only type 1 loads on its own, after 500 ms; the other types wait for the activity's
		// refresh call.
		if (mType == 1) { //默认是发表帖子
		  mHandler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public void onPause() {
		// While paused the fragment is unregistered, so results that finish meanwhile are not
		// delivered to it.
		logic.removeObserver(this);
		super.onPause();
	} 

	@Override
	public void onResume() {
		// Re-adds the observer only when none is registered, which avoids a duplicate after the
		// registration in onCreateView.
		if (logic.getObservers().size() == 0) {
			logic.addObserver(this);
		}
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView,
			int position, long itemViewId) {
		// The adapter index is the position minus one, so the first topic, at list position 1,
		// maps to item 0.
		MyTopicItem.MyTopicDetail myTopicDetail = (MyTopicItem.MyTopicDetail)myTopicListAdapter.getItem(position - 1);
		
		Intent intent = new Intent(mContext, TopicDetailActivity.class);
		intent.putExtra("topicId", myTopicDetail.getId());
		startActivityForResult(intent, 18);
	}

	@Override
	public void onLastItemVisible() {
		if (pullToRefreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {		

		// isAutoRefresh marks a refresh started by mHandler's setRefreshing call, which loads page
		// 1 even though the user did not pull the header. It is cleared so that a later pull-up
		// loads the next page.
		if (refreshView.isHeaderShown() || isAutoRefresh) { //下拉刷新	
			isAutoRefresh = false;
			isRefreshAction = true;
			logic.getMyTopic(10, 1, mType, "time");
		} else { //上拉加载更多
			isRefreshAction = false;
			// Requests the page after those already loaded: with 2 pages shown, page 3 is
			// requested.
			logic.getMyTopic(10, currentPageCount + 1, mType, "time");			
		}		

	}
		
	/**
	 * Called by the activity with type equal to the page index plus one; the load itself starts
	 * 500 ms later through mHandler.
	 */
	public void refresh(int type) {
		isRefreshAction = true;
		mType = type;
		mHandler.sendEmptyMessageDelayed(1, 500);		
	}	

	@Override
	public void onGetMyTopicSuccess(MyTopicEntity result) {	
		pullToRefreshListView.onRefreshComplete();
		
		// A response without data is treated as an empty list: the rows are cleared, the page
		// count is reset, the cached entry for this type is blanked and the no-data prompt is
		// shown.
		if (result.getData() == null) {
			
			showPromptView(false, getString(R.string.topic_nodata),
					1);
			myTopicListAdapter.clear();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			currentPageCount = 0;
			HealthApplication.mAPPCache.setMyTopic(mType, "");
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
			return;
		}		
		
		totalPageCount = result.getData().getPagecount();
		
	   // For example, a refresh that reports 1 page sets PULL_FROM_START, so pull-up is off. With
	   // 3 pages the mode stays BOTH, and after two load-mores currentPageCount reaches 3 and
	   // pull-up is turned off.
	   if (isRefreshAction) { //下拉刷新
		   myTopicListAdapter.refresh(result.getData().getData());
		   currentPageCount = 1;
		   
           // The time of this refresh is shown as the header's last-updated label.
           String label = DateUtils.formatDateTime(
                   mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

           // 更新时间
           pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
           
           if (1 == totalPageCount) {
        	   pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
           } else {
        	   pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
           }
           
	   } else {
		   myTopicListAdapter.add(result.getData().getData());
		   ++currentPageCount;
		   
		   if (currentPageCount >= totalPageCount) { //最后一页
			   pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		   }
	   }
	}

	@Override
	public void onGetMyTopicFailed(int errorCode, String msg) {
		pullToRefreshListView.onRefreshComplete();
		// Error code 17 gets the same empty-list handling as a response without data. Any other
		// failure keeps the rows, shows the message as a toast and offers tap-to-retry.
		if (errorCode == 17) { 
			showPromptView(false, getString(R.string.topic_nodata),
					1);
			myTopicListAdapter.clear();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			currentPageCount = 0;
			HealthApplication.mAPPCache.setMyTopic(mType, "");
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);			
			
		} else {
			HaloToast.show(mContext, msg);
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
		}
	}	

	/**
	 * type selects the prompt: 0 shows loading text with an optional progress bar, 1 shows the
	 * no-data image and text, and 2 shows a retry image that reloads page 1 when tapped. The views
	 * are looked up in promptView on each call, and they appear only while the list is empty,
	 * because promptView is the list's empty view.
	 */
	private void showPromptView(boolean isProgressShow, String text, int type) {
		mAfterLodingHint = (LinearLayout) promptView
				.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View progressBar = promptView
				.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView
				.findViewById(R.id.net_request_prompt_textView);
		promptView.setClickable(false);

		if (type == 0) { // 显示loading
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);

			if (isProgressShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}

			promptTextView.setText(text);
		} else if (type == 1) { // 没有最新数据

			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);

		} else if (type == 2) { // 需点击重新加载
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);

			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {
					  logic.getMyTopic(10, 1, mType, "time");
				}
			});

			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // This is the result of the detail screen started from onItemClick; on OK the list is
            // reloaded from page 1 as a refresh.
            if (requestCode == 18) {
                    getActivity();
                    if (resultCode == Activity.RESULT_OK) {
                    	isRefreshAction = true;
						logic.getMyTopic(10, 1, mType, "time");
                    }
            }
            super.onActivityResult(requestCode, resultCode, data);
    } 
	
	/**
	 * Holds the rows shown in the list. refresh adopts the given list object as its backing list,
	 * and add appends to that list.
	 */
	private class MyTopicListAdapter extends BaseAdapter {

		private ArrayList<MyTopicItem.MyTopicDetail> mList;

		public MyTopicListAdapter() {
			mList = new ArrayList<MyTopicItem.MyTopicDetail>();
		}

		public void refresh(ArrayList<MyTopicItem.MyTopicDetail> arrayList) {
			mList.clear();
			mList = arrayList;
			notifyDataSetChanged();
		}

		public void add(ArrayList<MyTopicItem.MyTopicDetail> arrayList) {
			mList.addAll(arrayList);
			notifyDataSetChanged();
		}
		
		public void clear() {
			mList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return mList.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			return paramInt;
		}

		/**
		 * Reuses row views through ViewHolder tags, then fills them from the item at position,
		 * shortening long text.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder ;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.mytopic_list_item, null);
				holder = new ViewHolder();
				holder.topicName = (TextView) view.findViewById(R.id.tv_topic_name);
				holder.topicContent = (TextView) view.findViewById(R.id.tv_topic_content);
				holder.coloumnName = (TextView) view.findViewById(R.id.column);
				holder.topicTime = (TextView) view.findViewById(R.id.sendtime);
				holder.topicGoodCnt = (TextView) view.findViewById(R.id.tv_good);
				holder.topicReplyCnt = (TextView) view.findViewById(R.id.tv_replay);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			MyTopicItem.MyTopicDetail myTopicDetail = (MyTopicItem.MyTopicDetail) getItem(position);
			
			// A 35-character title shows its first 30 characters plus "..."; content is cut the
			// same way at 80 characters.
			if (myTopicDetail.getTitle().length() > 30) { //帖子名称超过30字
				String temp = myTopicDetail.getTitle().substring(0, 30);
				holder.topicName.setText(temp + "...");
			} else {
				holder.topicName.setText(myTopicDetail.getTitle());
			}

			if (myTopicDetail.getContent().length() > 80) { //内容超过80字
			  String temp = myTopicDetail.getContent().substring(0, 80);
			  holder.topicContent.setText(temp + "...");
			} else {
			   holder.topicContent.setText(myTopicDetail.getContent());
			}  

			// Names over 8 characters keep only 6: a 10-character name shows 6 characters plus
			// "...".
			if (myTopicDetail.getSectname().length() > 8) { //栏目名称超过8字
				holder.coloumnName.setText(myTopicDetail.getSectname().substring(0, 6) + "...");
			} else {
				holder.coloumnName.setText(myTopicDetail.getSectname());
			}

			holder.topicTime.setText(myTopicDetail.getCreate_time());
			holder.topicGoodCnt.setText(myTopicDetail.getGoodcnt() + "");
			holder.topicReplyCnt.setText(myTopicDetail.getDiscusscnt() + "");
			

			return view;
		}

		
		private  class ViewHolder {
            public TextView topicName;
            public TextView topicContent; 
            public TextView coloumnName; 
            public TextView topicTime; 
            public TextView topicGoodCnt;
            public TextView topicReplyCnt;
        }
	}
	
	   /**
	    * Message 1, sent with a 500 ms delay by initialize and refresh, puts the list into its
	    * refreshing state, and isAutoRefresh lets onRefresh treat that as a page-1 reload.
	    */
	   Handler mHandler = new Handler() {
	    	    @Override
	    	    public void handleMessage(Message msg) {
	    	        super.handleMessage(msg);
	    	        switch (msg.what) {
	    	        case 1:
	    	        	isAutoRefresh = true;
	    				pullToRefreshListView.setRefreshing();			
	    				break;
	    	        }
	    	    }
	    	};
}
