/*
 * Shows a paged, pull-to-refresh list of activities: the list is first filled from the application
 * cache, then page 1 is reloaded through ActListLogic, whose results come back through
 * onRequestSuccess and onRequestFailed. A pull on the header asks for page 1 and a pull on the
 * footer asks for currentPageCount+1. The shared isRefreshAction flag is set before each request
 * and decides whether the reply replaces or extends the adapter's rows. Once the last page is
 * loaded, the mode drops to PULL_FROM_START so that footer loading stops. Tapping a row opens
 * ActDetailActivity, and promptView acts as the empty view that shows the no-data or tap-to-retry
 * state.
 */
package com.vellator.lovehealth.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.entity.ActDataItem;
import com.sydevex.baseframework.entity.ActEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActActivity extends BaseActivity implements OnClickListener,ActLogicObserver{
    private PullToRefreshListView actListView;
    private ActListAdapter actListAdapter;
    private ActEntity actEntity;
    /**
     * The image sizes are computed once in initialization and applied to every row; totalPageCount
     * comes from the latest successful reply, and currentPageCount counts the pages currently in
     * the adapter.
     */
    private int totalPageCount, currentPageCount,bigImageHeight,bigImageWidth;
    /**
     * True while the pending request is for page 1 and should replace the rows; false while it is
     * a load-more request whose rows are appended.
     */
    private boolean isRefreshAction;
    /**
     * Inflated once and used as the list's empty view; showPromptView reconfigures it for each
     * state.
     */
    private LinearLayout promptView;
    private LinearLayout mLoadingHint = null;
    private LinearLayout mAfterLodingHint = null;
    private ImageView mHintImage = null;
    private TextView mHintTxt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_act);
	// This registration is paired with removeObserver in finish() and onDestroy().
	ActListLogic.getInstance().addObserver(this);
	initialization();
    }

    public void initialization() {
	TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);
	TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
	titleCenter.setText(getResources().getString(R.string.title_act));
	titleLeft.setOnClickListener(this);
	//计算手机分辨率，设置图片尺寸
	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	DisplayMetrics outMetrics = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(outMetrics);
	//图片高宽比0.52，左右共留20dp边距
	bigImageHeight = (int)((outMetrics.widthPixels-DensityUtil.dip2px(this, 20))*0.52);
	bigImageWidth = outMetrics.widthPixels-DensityUtil.dip2px(this, 20);
	actListView = (PullToRefreshListView) findViewById(R.id.act_list);
	// Cached data is shown at once, and currentPageCount is set to 1 so that a footer pull asks
	// for page 2 even before the network reply arrives.
	actEntity = HealthApplication.mAPPCache.getActList();
	if (actEntity != null&& actEntity.getData() != null) {
	    actListAdapter = new ActListAdapter(this, actEntity.getData().getDatas());
	    currentPageCount = 1;
	} else {
	    // With no cached data, currentPageCount keeps its default of 0, so a footer pull asks for
	    // page 1.
	    actListAdapter = new ActListAdapter(this, new ArrayList<ActDataItem>());	
	}
	ListView actualListView = actListView.getRefreshableView();
	registerForContextMenu(actualListView);
	actualListView.setAdapter(actListAdapter);
	// BOTH enables the header pull (reload) and the footer pull (load more); the proxy calls with
	// (false, true) below give the footer its load-more labels.
	actListView.setMode(Mode.BOTH);
	actListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));
	actListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.poll_refresh_down_refreshing));
	actListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));
	// 关闭下方刷新时间显示
	actListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
	actListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
	    @Override
	    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The header is shown when the user pulled down from the top, which means a full reload;
		// otherwise the footer was pulled.
		if (refreshView.isHeaderShown()) {
		    ActActivity.this.isRefreshAction = true;
		    ActListLogic.getInstance().getActList(1);
		} else {
		    isRefreshAction = false;
		    // Example: with two pages loaded this asks for page 3; the count only grows on
		    // success, so a failed load-more asks for the same page again.
		    ActListLogic.getInstance().getActList(currentPageCount+1);
		}
	    }
	});
	actListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
	    @Override
	    public void onLastItemVisible() {
		// The mode is PULL_FROM_START only after the last page has been reached or the list has a
		// single page, so reaching the bottom then means there is no more data.
		if (actListView.getMode() == Mode.PULL_FROM_START) {
		    Toast.makeText(ActActivity.this, getString(R.string.poll_refresh_nomoredata), Toast.LENGTH_SHORT).show();
		}
	    }
	});
	
	actListView.setOnItemClickListener(new OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> listView, View view, int position, long itemId) {
			    // The refreshable ListView counts its header row as position 0, so the position is
			    // shifted down by one to get the adapter index.
			    ActDataItem item = actListAdapter.getActList().get(position-1);
			    int isEnrolled = item.getEnroll_state();
			    int canEnroll = item.getIs_enroll();
			    int isPublic = item.getIs_public();
			    String title = item.getName();
			    String url = item.getApp_url();
			    String iconUrl = item.getIcon();
			    String shareUrl = item.getShare_url();
			    int curState = item.getState();
			    int id = item.getId();
			    Intent intent = new Intent(ActActivity.this, ActDetailActivity.class);
			    intent.putExtra("id", id);
			    intent.putExtra("title", title);
			    // Only the value 1 becomes true for these three flags; any other value becomes
			    // false.
			    intent.putExtra("isEnroll", isEnrolled == 1 ? true : false);
			    intent.putExtra("canEnroll", canEnroll == 1 ? true : false);
			    intent.putExtra("isPublic", isPublic == 1 ? true : false);
			    intent.putExtra("url", url);
			    intent.putExtra("iconUrl", iconUrl);
			    intent.putExtra("shareUrl", shareUrl);
			    intent.putExtra("isNeedLoad", true);
			    intent.putExtra("curState", curState);
			    ActActivity.this.startActivity(intent);
	    }
	});
	promptView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.net_request_prompt, null);
	TextView tv = new TextView(this); 
	tv.setText(getString(R.string.act_nodata));
	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	tv.setGravity(Gravity.CENTER);
	actListView.setEmptyView(tv);	
	// The second call replaces the TextView set just above, so promptView is what appears when the
	// adapter has no rows.
	actListView.setEmptyView(promptView);
	// The first load always reloads page 1, and its reply replaces any cached rows.
	isRefreshAction = true;
	ActListLogic.getInstance().getActList(1);	
    }

    @Override
    public void onClick(View view) {
	int id = view.getId();
	switch (id) {
	case R.id.btn_title_left:
	    finish();
	    break;
	}
    }

    @Override
   public void onRequestFailed(int errorCode, String msg) {
       // An empty message shows no toast.
       if (!msg.equals("")) {
    	   Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
       }
       actListView.onRefreshComplete();
       // Code 17 is treated as no data: the rows and the paging count are reset, the cached list
       // is overwritten with an empty string, and the no-data prompt is shown. Any other code
       // keeps the existing rows and shows the tap-to-retry prompt.
       if (errorCode == 17) {
    	   actListAdapter.clear();
    	   actListView.setMode(Mode.BOTH);
    	   currentPageCount = 0;
    	   HealthApplication.mAPPCache.setActList("");
    	   showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
       }else{
    	   showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);   
       }
   }
 
   @Override
   public void onRequestSuccess(ActEntity result) {
       actListView.onRefreshComplete();;
       // The total page count is refreshed from every reply, whether it is a reload or a
       // load-more.
       totalPageCount = result.getData().getPageCnt();
       if (isRefreshAction) {
    	   actListAdapter.refresh(result.getData().getDatas());
    	   currentPageCount = 1;
    	   String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
    	   actListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    	   // With a single page there is nothing further to load, so the footer pull is turned
    	   // off.
    	   if(1 == totalPageCount){
    		 actListView.setMode(Mode.PULL_FROM_START);
    	   }else{
    		 actListView.setMode(Mode.BOTH);
    	   }
        } else {
    	   actListAdapter.add(result.getData().getDatas());
    	   currentPageCount++;
    	   // Example: with totalPageCount 3, loading page 3 raises currentPageCount to 3, and 3 >=
    	   // 3 turns the footer pull off.
    	   if (currentPageCount >= totalPageCount) {
    		 actListView.setMode(Mode.PULL_FROM_START);
    	   }
        }	
       // A null page still counts as loaded above: refresh swaps in an empty list and add skips
       // the null, and then the no-data prompt is shown.
       if(result.getData().getDatas() == null){
    	   showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
       }
     }
      
	@Override
	  public void finish() {
	      // The observer is removed here and again in onDestroy, so a closing screen gets no more
	      // list callbacks.
	      ActListLogic.getInstance().removeObserver(this);
	      super.finish();
	  }

	@Override
	  protected void onDestroy() {
	      ActListLogic.getInstance().removeObserver(this);
	      super.onDestroy();
	  }
/**
 * 显示提示view
 * @param isProgressShow
 * @param text
 * @param type 0:加载 1:数据提示语 2:错误提醒
 */
    private void  showPromptView(boolean isProgressShow,String text,int type){
    	   // The views are looked up again from promptView on each call, and the hint fields are
    	   // reassigned every time.
    	   mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
    	   mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
    	   mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
    	   mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

    	   View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
    	   TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
    	   
    	   // Type 0 is the loading state, with the spinner shown only when isProgressShow is true;
    	   // types 1 and 2 hide the loading part and show the image-and-text hint.
    	   if (type == 0) {
    		   mLoadingHint.setVisibility(View.VISIBLE);
    		   mAfterLodingHint.setVisibility(View.GONE);
    	       if(isProgressShow){
    	    	 progressBar.setVisibility(View.VISIBLE);    	    	  
    	       }else{
    	    	 progressBar.setVisibility(View.GONE); 	    	 
    	       }
    	       promptTextView.setText(text);
    	   }else if(type == 1){
    		   mLoadingHint.setVisibility(View.GONE);
    		   mHintImage.setClickable(false);
    		   mHintImage.setImageResource(R.drawable.not_data);
    		   mHintTxt.setText(text);
    		   mAfterLodingHint.setVisibility(View.VISIBLE);
    	   }else if(type == 2){
    		   // In the error state the hint image becomes a retry button that asks for page 1
    		   // again.
    		   promptView.setClickable(true);
    		   mLoadingHint.setVisibility(View.GONE);
    		   mHintImage.setImageResource(R.drawable.click_refresh_selector);
    		   mHintTxt.setText(text);
    		   mHintImage.setClickable(true);
    		   mHintImage.setOnClickListener(new View.OnClickListener() {		
    		     @Override
    		     public void onClick(View v) {
    		    	 ActListLogic.getInstance().getActList(1);
    		     }
    		});
    	    mAfterLodingHint.setVisibility(View.VISIBLE);
    	   }
      }
    /**
     * Holds the rows in a list that it replaces or mutates in place; the outer click handler reads
     * the same list object through getActList.
     */
    private class ActListAdapter extends BaseAdapter {
	private ArrayList<ActDataItem> actList;
	private Context mContext;
	/**
	 * These values are matched against item.getState() to choose the time text of a row.
	 */
	private final int ACT_NOTSTART = 1;
	private final int ACT_STARTED = 2;
	private final int ACT_END = 3;

	public ActListAdapter(Context context, ArrayList<ActDataItem> actList) {
	    this.actList = actList;
	    mContext = context;
	}
	
	public void refresh(ArrayList<ActDataItem> actList){
	   // The old list object is emptied in place before the reference is swapped, so any list
	   // shared with it, such as the cached entity's data passed at construction, is emptied too.
	   this.actList.clear();
          // A null page becomes an empty list, so getCount never sees a null list.
          this.actList = actList != null ? actList : new ArrayList<ActDataItem>();
	   notifyDataSetChanged();
     }
	
	
	public void add(ArrayList<ActDataItem> actList){
	   // A null page is skipped, but observers are still notified.
	   if (actList != null) {
	       this.actList.addAll(actList);
	   }
	   notifyDataSetChanged();
      }	
	
	public void clear(){
	   this.actList.clear();
	   notifyDataSetChanged();
       } 	
	
	@Override
	public int getCount() {
	    return actList.size();
	}

	@Override
	public Object getItem(int position) {
	    return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
	    // The row position doubles as the item id.
	    return position;
	}

	public ArrayList<ActDataItem> getActList(){
		return actList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder;
	    // A recycled row reuses the child views stored in its tag instead of inflating and looking
	    // them up again.
	    if (convertView == null) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.act_list_item, null);
		viewHolder = new ViewHolder();
		viewHolder.actImage = (ImageView) convertView.findViewById(R.id.act_list_item_image);
		viewHolder.actTime = (TextView) convertView.findViewById(R.id.act_list_item_time);
		viewHolder.actTitle = (TextView) convertView.findViewById(R.id.act_list_item_title);
		viewHolder.actCount = (TextView) convertView.findViewById(R.id.act_list_item_count);
		viewHolder.actProvider = (TextView) convertView.findViewById(R.id.act_list_item_provider);
		convertView.setTag(viewHolder);
	    } else {
		viewHolder = (ViewHolder) convertView.getTag();
	    }
	    ActDataItem item = (ActDataItem) getItem(position);
	    viewHolder.actTitle.setText(item.getName());
	    // An is_enroll value of 2 hides the enrolment count; INVISIBLE keeps its space, so the row
	    // layout does not shift.
	    if(item.getIs_enroll()==2){
	    	 viewHolder.actCount.setVisibility(View.INVISIBLE);	
	    }else{
		    viewHolder.actCount.setVisibility(View.VISIBLE);
		    viewHolder.actCount.setText(item.getEnrollcnt() + getString(R.string.act_list_count_suffix));
	    }
	    switch (item.getState()) {
	    case ACT_NOTSTART:
		// This requires starttime to have at least ten characters, and only the first ten are
		// shown, for example the date part of a value shaped like yyyy-MM-dd HH:mm:ss.
		viewHolder.actTime.setText(item.getStarttime().substring(0, 10) + getString(R.string.act_list_starttime_suffix));
		break;
	    case ACT_STARTED:
		viewHolder.actTime.setText(getString(R.string.act_list_acting));
		break;
	    case ACT_END:
		viewHolder.actTime.setText(getString(R.string.act_list_actend));
		break;
	    }
		// Every row image gets the size computed from the screen width in initialization.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bigImageWidth,bigImageHeight);
		viewHolder.actImage.setLayoutParams(params);	
	    ImageLoader.getInstance().displayImage(item.getIcon(), viewHolder.actImage);
	    viewHolder.actImage.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {			
				// Returning false leaves the touch unconsumed, so the row click still reaches the
				// list's item listener.
				return false;
			}	    	
	    });
		// Only provider_type 1 shows the provider label; any other value removes it from the
		// layout.
		if (item.getProvider_type() ==1) {
			viewHolder.actProvider.setText(getString(R.string.act_list_provider_vellator));
			viewHolder.actProvider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.actProvider.setVisibility(View.GONE);
		}
	    return convertView;
	}

	private class ViewHolder {
	    public ImageView actImage;
	    public TextView actTime, actTitle, actCount, actProvider;
	}
    }

}
