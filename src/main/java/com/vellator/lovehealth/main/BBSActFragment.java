/*
 * Shows a paged, pull-to-refresh list of items from ActListLogic, seeded from the application
 * cache, and opens ActDetailActivity for a tapped row. The fragment registers as an observer of
 * ActListLogic and BusinessClickLogic in onCreateView and removes itself in onDestroy;
 * ActListLogic answers getActList(page) through onRequestSuccess or onRequestFailed. A pull from
 * the top asks for page 1 and replaces the rows, a pull from the bottom asks for the next page and
 * appends, and isRefreshAction carries that choice from the request to its callback.
 * currentPageCount and totalPageCount decide whether bottom pulls stay enabled, and the list's
 * empty view shows a no-data or tap-to-retry prompt.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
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

import com.baidu.mobstat.StatService;
import com.dravodor.android.fragments.BaseNetFragment;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.acts.ActListLogic;
import com.vellator.lovehealth.acts.ActLogicObserver;
import com.vellator.lovehealth.entity.ActDataItem;
import com.sydevex.baseframework.entity.ActEntity;
import com.vellator.lovehealth.subject.BusinessClickLogic;
import com.vellator.lovehealth.subject.BusinessClickObserver;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 帖子列表页面
 */
public class BBSActFragment extends BaseNetFragment implements BusinessClickObserver, ActLogicObserver {
    private Context mContext;
    private PullToRefreshListView actListView;
    private ActListAdapter actListAdapter;
    private ActEntity actEntity;
    private LinearLayout mLoadingHint = null;
    private LinearLayout mAfterLodingHint = null;
    /**
     * Last page loaded: 1 after a cache hit or a page-1 result, 0 after the no-data failure, and
     * the base for the next bottom-pull request (currentPageCount + 1).
     */
    private int currentPageCount;
    /**
     * Page count reported by the latest successful response; compared with currentPageCount to
     * switch off loading from the bottom.
     */
    private int totalPageCount;
    /**
     * Set just before each request from a pull or refresh(), and read in onRequestSuccess to
     * choose between replacing and appending rows.
     */
    private boolean isRefreshAction;
    private ImageView mHintImage = null;
    private TextView mHintTxt = null;
    /**
     * Empty view of the list; showPromptView swaps its content between loading, no-data and retry
     * layouts.
     */
    private LinearLayout promptView;
    /**
     * Pixel size given to every row image, computed once in initialize from the screen width.
     */
    private int bigImageHeight, bigImageWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_act, container, false);
        // Registered before initialize so that list results can reach this fragment; onDestroy
        // unregisters both, and onResume re-adds the list observer when the list logic has none.
        ActListLogic.getInstance().addObserver(this);
        BusinessClickLogic.getInstance().addObserver(this);
        initialize(v);

        return v;
    }

    public void initialize(View v) {
        mContext = getActivity();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Image width is the screen width less DensityUtil.dip2px(mContext, 20), and height is
        // 0.52 of that, truncated: if that helper returns 60 on a 1080-pixel-wide screen, width is
        // 1020 and height is (int) 530.4 = 530.
        bigImageHeight = (int) ((outMetrics.widthPixels - DensityUtil.dip2px(mContext, 20)) * 0.52);
        bigImageWidth = outMetrics.widthPixels - DensityUtil.dip2px(mContext, 20);
        actListView = (PullToRefreshListView) v.findViewById(R.id.act_list);

        // The cached list lets the page show rows before any request; the adapter then holds the
        // cache entity's own list object, so later clear() and addAll() calls act on that list.
        actEntity = HealthApplication.mAPPCache.getActList();
        // 如果缓存里有帖子列表
        if (actEntity != null && actEntity.getData() != null) {
            actListAdapter = new ActListAdapter(mContext, actEntity.getData().getDatas());
            // Cached data counts as page 1, so the first bottom pull asks for page 2.
            currentPageCount = 1;
        } else {
            actListAdapter = new ActListAdapter(mContext, new ArrayList<ActDataItem>());
        }

        ListView actualListView = actListView.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setAdapter(actListAdapter);
        // BOTH enables the header pull (reload page 1) and the footer pull (next page); the
        // success and failure handlers narrow or restore this.
        actListView.setMode(Mode.BOTH);
        // Only the footer's labels are set here (the proxy for the end, not the start); the
        // header's last-updated label is filled after each page-1 success.
        actListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));
        actListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.poll_refresh_down_refreshing));
        actListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));
        actListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        actListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header being shown means the pull came from the top.
                if (refreshView.isHeaderShown()) {
                    isRefreshAction = true;
                    ActListLogic.getInstance().getActList(1);
                } else {
                    isRefreshAction = false;
                    ActListLogic.getInstance().getActList(currentPageCount + 1);
                }
            }
        });
        // 点击列表的回调方法
        actListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long itemId) {
                // Positions count the header row that the pull-to-refresh list puts above the
                // adapter rows, so position 1 is the adapter's item 0.
                ActDataItem item = actListAdapter.getActList().get(position - 1);
                // Reports the tap through BusinessClickLogic; its answers arrive in
                // onBusinessClickSucc and onBusinessClickFail, which do nothing here.
                BusinessClickLogic.getInstance().getBusinessClick("1", String.valueOf(item.getId()), 1, 1);

                int isEnrolled = item.getEnroll_state();
                int canEnroll = item.getIs_enroll();
                int isPublic = item.getIs_public();
                String title = item.getName();
                String url = item.getApp_url();
                String iconUrl = item.getIcon();
                String shareUrl = item.getShare_url();
                int id = item.getId();
                int curState = item.getState();

                Intent it = new Intent(mContext, ActDetailActivity.class);
                it.putExtra("id", id);
                it.putExtra("title", title);
                // The integer flags are passed as booleans, true only when the value is exactly 1.
                it.putExtra("isEnroll", isEnrolled == 1);
                it.putExtra("canEnroll", canEnroll == 1);
                it.putExtra("isPublic", isPublic == 1);
                it.putExtra("url", url);
                it.putExtra("iconUrl", iconUrl);
                it.putExtra("shareUrl", shareUrl);
                it.putExtra("isNeedLoad", true);
                it.putExtra("curState", curState);

                startActivity(it);
            }
        });

        promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.net_request_prompt, null);
        // The list shows promptView while the adapter has no rows, which is when the no-data or
        // retry prompt becomes visible.
        actListView.setEmptyView(promptView);
    }

    /**
     * Reloads page 1 from outside the list, handled in onRequestSuccess the same way as a header
     * pull.
     */
    public void refresh() {
        isRefreshAction = true;
        ActListLogic.getInstance().getActList(1);
    }

    /**
     * 获取贴子列表回调方法
     */
    @Override
    public void onRequestFailed(int failedCode, String msg) {
        // An empty message skips the toast, but the refresh spinner is still stopped.
        if (!msg.equals("")) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        actListView.onRefreshComplete();

        // 17: 无数据
        if (failedCode == 17) {
            // The no-data code empties the rows, the page counter and the cached list, so the next
            // bottom pull requests page 1 and the cache no longer seeds the old rows.
            actListAdapter.clear();
            // Restores both pull directions in case an earlier last page had left only
            // PULL_FROM_START.
            actListView.setMode(Mode.BOTH);

            currentPageCount = 0;

            HealthApplication.mAPPCache.setActList("");
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        } else {
            // Any other failure keeps the rows and shows the tappable retry prompt, which is seen
            // only when the list is empty.
            showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
        }
    }

    @Override
    public void onRequestSuccess(ActEntity result) {
        actListView.onRefreshComplete();
        // Read before either branch so that the last-page checks below use this response's page
        // count.
        totalPageCount = result.getData().getPageCnt();

        // Example with three pages: a header pull sets currentPageCount to 1 and keeps BOTH; two
        // footer pulls raise it to 2 and then 3, and at 3 >= 3 the mode drops to PULL_FROM_START
        // so no page 4 is requested.
        if (isRefreshAction) {
            actListAdapter.refresh(result.getData().getDatas());
            currentPageCount = 1;
            // Timestamp of this reload, shown in the header as its last-updated text.
            String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            actListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
            if (1 == totalPageCount) {
                actListView.setMode(Mode.PULL_FROM_START);
            } else {
                actListView.setMode(Mode.BOTH);
            }
        } else {
            actListAdapter.add(result.getData().getDatas());
            currentPageCount += 1;
            // Once the last page is appended, only the header pull remains.
            if (currentPageCount >= totalPageCount) {
                actListView.setMode(Mode.PULL_FROM_START);
            }
        }
        // A null row list has already reached the adapter above (refresh swaps in an empty list,
        // add ignores it) before the no-data prompt is set.
        if (result.getData().getDatas() == null) {
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        }
    }

    @Override
    public void onBusinessClickSucc(String clickType, String id) {
    }

    @Override
    public void onBusinessClickFail(int failedCode, String msg) {
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(getActivity(), "BBSActFragment");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ActListLogic.getInstance().removeObserver(this);
        BusinessClickLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Checks the total observer count of ActListLogic, not whether this fragment is among
        // them, so the fragment is re-added only when no observer is registered at all.
        if (ActListLogic.getInstance().getObservers().size() == 0) {
            ActListLogic.getInstance().addObserver(this);
        }
        StatService.onPageStart(getActivity(), "BBSActFragment");
        super.onResume();
    }

    /**
     * 帖子列表适配器
     */
    private class ActListAdapter extends BaseAdapter {
        private ArrayList<ActDataItem> actList;
        private Context mContext;
        /**
         * Values of item.getState() that getView maps to a start date, an in-progress label or an
         * ended label.
         */
        private final int ACT_NOTSTART = 1, ACT_STARTED = 2, ACT_END = 3;

        public ActListAdapter(Context context, ArrayList<ActDataItem> list) {
            actList = list;
            mContext = context;
        }

        public void refresh(ArrayList<ActDataItem> list) {
            // The old list is emptied before being replaced; when it is the cache's list, the
            // cache's rows are emptied with it. A null list becomes an empty one so that getCount
            // never meets null.
            actList.clear();
            actList = list != null ? list : new ArrayList<ActDataItem>();
            notifyDataSetChanged();
        }

        /**
         * Appends a later page; a null page adds nothing but still notifies the list.
         */
        public void add(ArrayList<ActDataItem> list) {
            if (list != null) {
                actList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void clear() {
            actList.clear();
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
            // The row position doubles as its id.
            return position;
        }

        public ArrayList<ActDataItem> getActList() {
            return actList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are inflated once and their child views kept in a ViewHolder tag, so
            // recycled rows skip the findViewById calls.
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
            // When is_enroll is 2 the count is hidden outright; otherwise it shows only for a
            // positive count, e.g. 12 followed by the count suffix string.
            if (item.getIs_enroll() == 2) {
                viewHolder.actCount.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.actCount.setVisibility(View.VISIBLE);
                if (item.getEnrollcnt() > 0) {
                    viewHolder.actCount.setVisibility(View.VISIBLE);
                    viewHolder.actCount.setText(item.getEnrollcnt() + getString(R.string.act_list_count_suffix));
                } else {
                    viewHolder.actCount.setVisibility(View.INVISIBLE);
                }
            }

            // Other state values leave the time text unchanged.
            switch (item.getState()) {
            case ACT_NOTSTART:
                // A not-started item shows the first ten characters of its start time plus a
                // suffix string; the start time must have at least ten characters or substring
                // throws.
                viewHolder.actTime.setText(item.getStarttime().substring(0, 10)
                        + getString(R.string.act_list_starttime_suffix));
                break;
            case ACT_STARTED:
                viewHolder.actTime.setText(getString(R.string.act_list_acting));
                break;
            case ACT_END:
                viewHolder.actTime.setText(getString(R.string.act_list_actend));
                break;
            }

            // Every row image gets the precomputed width and height, so the images keep the same
            // proportion whatever their source size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bigImageWidth, bigImageHeight);
            viewHolder.actImage.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(item.getIcon(), viewHolder.actImage);
            // Returning false leaves each touch unconsumed, so it is passed on rather than stopped
            // at the image.
            viewHolder.actImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // Only provider_type 1 shows the provider label; other rows hide it with GONE so it
            // takes no space.
            if (item.getProvider_type() == 1) {
                viewHolder.actProvider.setText(getString(R.string.act_list_provider_vellator));
                viewHolder.actProvider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actProvider.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView actImage;
            public TextView actTime;
            public TextView actTitle;
            public TextView actCount;
            public TextView actProvider;

        }
    }

    // 根据状态显示界面
    private void showPromptView(boolean isProgressShow, String content, int state) {
        // The hint views are looked up again on every call and stored in the fields.
        mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
        mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
        mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
        mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

        View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
        TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
        // State 0 shows the loading layout, optionally with the progress bar; 1 shows the no-data
        // image and text; 2 shows the retry image, whose tap requests page 1.
        if (state == 0) {
            mLoadingHint.setVisibility(View.VISIBLE);
            mAfterLodingHint.setVisibility(View.GONE);

            if (isProgressShow) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            promptTextView.setText(content);
        } else if (state == 1) {
            mLoadingHint.setVisibility(View.GONE);
            mHintImage.setClickable(false);
            mHintImage.setImageResource(R.drawable.not_data);
            mHintTxt.setText(content);

            mAfterLodingHint.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            promptView.setClickable(true);
            mLoadingHint.setVisibility(View.GONE);

            mHintImage.setImageResource(R.drawable.click_refresh_selector);
            mHintTxt.setText(content);
            mHintImage.setClickable(true);
            mHintImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This request leaves isRefreshAction unchanged, so its result goes through
                    // whichever branch the last pull or refresh() selected.
                    ActListLogic.getInstance().getActList(1);
                }
            });
            mAfterLodingHint.setVisibility(View.VISIBLE);
        }
    }
}
