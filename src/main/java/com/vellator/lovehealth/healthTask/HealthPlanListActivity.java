/*
 * Shows a list of health plans fetched through the TaskLogic singleton and lets the user filter it
 * through HealthPlanSearchActivity. onCreate registers this activity as an observer of TaskLogic
 * and TaskTypeLogic; initialization then shows a wait dialog and requests the list. The answer
 * arrives in onGetTaskSucc or onGetTaskFail, which store it in mItems and hand it to
 * HealthPlanListAdapter through show. The search box starts the search screen for a result, and a
 * result code of 2 clears mItems and sends a new request filtered by type id or keyword. Item taps
 * open NewPlanDetailActivity, and scrolling the content fades in a white top bar before switching
 * it to a solid style.
 */
package com.vellator.lovehealth.healthTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.entity.PlanDataItem;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.healthTask.adapter.HealthPlanListAdapter;
import com.vellator.lovehealth.healthTask.adapter.NewTaskListAdapter2;
import com.vellator.lovehealth.healthTask.controller.TaskLogic;
import com.vellator.lovehealth.healthTask.controller.TaskTypeLogic;
import com.vellator.lovehealth.healthTask.observer.PlanListObserver;
import com.vellator.lovehealth.healthTask.observer.TaskTypeObserver;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.githang.statusbar.StatusBarCompat;
import com.huxq17.swipecardsview.SwipeCardsView;

import java.util.ArrayList;

/**
 * 健康方案列表
 *
 */
public class HealthPlanListActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        PlanListObserver, TaskTypeObserver, OnPromptViewClickListener, NewTaskListAdapter2.GoListener, SwipeCardsView.CardsFlingListener, AdapterView.OnItemClickListener, ListenableScrollView.OnScrollListener {
    private HealthPlanListAdapter mListAdapter;
    private NoSlideListView lvTaskList;
    private Context mContext;
    /**
     * Backing list for the adapter: each successful response replaces it and a search result
     * clears it, so the adapter must be refreshed after either change.
     */
    private ArrayList<PlanDataItem> mItems = new ArrayList<>();
    /**
     * Launch mode from the "type" extra, compared with the type1..type4 constants; it picks the
     * request's itemType in initialization and the detailtype passed in go2Detail.
     */
    private int listType = 1;
    private ListenableScrollView svContent;
    private RelativeLayout topBar;
    /**
     * Scroll offset from the previous onScroll call; the bar style for the current event is chosen
     * from this value, not from the new y.
     */
    private int lastScrollY = 0;
    /**
     * Scroll distance in pixels over which the bar's alpha rises, set to 100dp in initStatusBar;
     * once the previous offset reaches h / 2 the bar switches to its solid style.
     */
    private int h = 0;
    /**
     * RGB of the white colour with its alpha byte cleared, so onScroll can OR in its own alpha.
     */
    private int color = 0;

    private TextView tvTitleLeft;
    private TextView tvSearch;
    /**
     * Category sent to getTaskList: 1 for the type1 list, 2 for any other list mode, 3 for a
     * search by type id or keyword.
     */
    private int itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_plan_list);
        mContext = this;
        TaskLogic.getInstance().addObserver(this);
        TaskTypeLogic.getInstance().addObserver(this);
        // initialization must run first because it looks up topBar, which initStatusBar pads.
        initialization();
        initStatusBar();
    }

    private void initStatusBar() {
        h = DensityUtil.dip2px(mContext, 100);
        // Masking with 0x00ffffff keeps only the RGB bytes; opaque white 0xFFFFFFFF becomes
        // 0x00FFFFFF.
        color = ContextCompat.getColor(mContext, R.color.white) & 0x00ffffff;
        // Above API 19 the status bar is made fully transparent so the content can draw under it.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, true);
        }
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later the layout extends behind the status bar; onScroll swaps these
            // flags as the user scrolls.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Before Lollipop no padding is added; from Lollipop on the bar is pushed down by the
        // status-bar height so its buttons stay below the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            topBar.setPadding(0, 0, 0, 0);
        } else {
            topBar.setPadding(0, DensityUtil.getStatusBarHeight(), 0, 0);
        }
    }


    /**
     * Opens the list in type 1 mode, so itemType becomes 1 and detail pages get detailtype 1.
     */
    public static void action2PlanListActivity(Context context) {
        Intent intent = new Intent(context, HealthPlanListActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    private LinearLayout ll_health_noplan;
    private String title;
    private int typeid;
    private String typeName;
    public void initialization() {
        // A missing extra defaults to type1, which gives the same mode as action2PlanListActivity.
        listType = getIntent().getIntExtra("type", type1);
        svContent = findViewById(R.id.sv_detail_content);
        svContent.setOnscrollListener(this);
        ll_health_noplan = findViewById(R.id.ll_health_noplan);
        tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        tvTitleLeft.setOnClickListener(this);
        topBar = (RelativeLayout) findViewById(R.id.title_bar_top);
        topBar.setOnClickListener(this);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        lvTaskList = (NoSlideListView) findViewById(R.id.lv_task_list);
        lvTaskList.setOnItemClickListener(this);
        title = getResources().getString(R.string.title_list_history);
        // Any listType other than type1 keeps itemType 2; only type1 switches it to 1.
        itemType = 2;
        if (listType == type2) {
            title = getResources().getString(R.string.title_list_history);
        }else if (listType == type1) {
            itemType = 1;
        }
        // The dialog is dismissed in onGetTaskSucc or onGetTaskFail.
        HaloToast.showNewWaitDialog(this, true, "");

        // typeid and typeName still hold their defaults (0 and null) here; onActivityResult later
        // sends this call again with the values returned by the search screen.
        TaskLogic.getInstance().getTaskList(1000, 1, true, itemType, typeid, typeName);
    }

    // 汇总展示，仅生成并渲染UI
    private void show() {
        // The adapter is created once, on the first response; later responses reuse it and only
        // pass in the new mItems.
        if (mListAdapter == null) {
            mListAdapter = new HealthPlanListAdapter(this, mItems);
            lvTaskList.setAdapter(mListAdapter);
        } else {
            doRetry();
        }
    }

    // 用当前数据刷新列表
    public void doRetry() {
        // Expects mListAdapter to exist already, which holds when show reaches its else branch.
        if (mItems != null) {
            mListAdapter.refresh(mItems, false);
        }
    }


    private int curIndex;//当前滑到第几张卡片了
    /**
     * Runs when the slide-in animation from onRightFling ends, and binds the current mItems again.
     */
    public void swipeToPre() {
        if (mItems != null) {
            mListAdapter.refresh(mItems, false);//刷新列表
        }
    }

    @Override
    public void onGoClick(int position) {
        go2Detail(mItems.get(position));
    }



    @Override
    public void onLeftFling(int index) {
        // Example: with 5 items, a fling at index 4 or above shows the last-card toast; lower
        // indexes do nothing here.
        if (index >= mItems.size() - 1) {
            Toast.makeText(this, "已经是最后一张卡片了", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRightFling(View cardView) {

        // curIndex is reset to 0 on each successful load, and in that state the first-card toast
        // is shown instead of the animation.
        if (curIndex<=0){
            Toast.makeText(this, "已经是第一张卡片了", Toast.LENGTH_SHORT).show();
        }else {
            AnimationSet set1 = new AnimationSet(true);
            // The card starts below and to the left of its place and slides to (left, top) in 500
            // ms; with a height of 400 px it starts at x = -700, y = 700.
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                    -(cardView.getHeight()/2+500), TranslateAnimation.ABSOLUTE, cardView.getLeft(),
                    TranslateAnimation.ABSOLUTE, cardView.getHeight()/2+500, TranslateAnimation.ABSOLUTE,
                    cardView.getTop());
            set1.addAnimation(translateAnimation);
            set1.setDuration(500);
            cardView.startAnimation(set1);
            // When the animation ends, SlideInAnimationListener calls swipeToPre to refresh the
            // list.
            translateAnimation.setAnimationListener(new SlideInAnimationListener());
        }

    }
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_search:
                // The current filter is passed so the search screen can highlight the chosen type
                // or prefill the keyword; go2Detail uses the same request code 0x63.
                Intent intent = new Intent(mContext, HealthPlanSearchActivity.class);
                intent.putExtra("typeid", typeid);
                intent.putExtra("keyword", typeName);
                startActivityForResult(intent, 0x63);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Observers are removed here and again in onDestroy, which also covers destruction
        // without finish().
        TaskLogic.getInstance().removeObserver(this);
        TaskTypeLogic.getInstance().removeObserver(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        TaskLogic.getInstance().removeObserver(this);
        TaskTypeLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 自定义设置窗口类 <br/>
     *  
     *
     */
    class HmoPopUpWindow extends PopupWindow {
        /**
         * Must be an Activity, because dismiss casts it to reach its window.
         */
        private Context myContext;
        @Override
        public void dismiss() {
            // Sets the host window's alpha back to 1.0 before the popup closes.
            WindowManager.LayoutParams lp = ((Activity) myContext).getWindow().getAttributes();
            lp.alpha = 1.0f;
            ((Activity) myContext).getWindow().setAttributes(lp);
            super.dismiss();
        }
        /**
         * 构造函数 <br/>
         * 加载view显示和设置弹出框的宽、高
         */
        public HmoPopUpWindow(Context context, View v, int width, int height) {
            super(v, width, height);
            this.myContext = context;
        }
    }

    @Override
    public void onGetTaskSucc(PlanListEntity entity) {
        HaloToast.dismissWaitDialog();
        // A null entity or null data counts as empty: the empty view is shown and mItems keeps its
        // earlier content.
        if (entity != null && entity.getData() != null) {
            ll_health_noplan.setVisibility(View.GONE);
            // The new list replaces the old one, and the card index restarts at 0.
            mItems = entity.getData().getData();
            curIndex = 0;
            show();
        }else {
            ll_health_noplan.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onGetTaskFail(int error, String msg) {
        // The empty view appears only when no items are held; a failed reload keeps the previous
        // rows on screen.
        if(mItems.size()==0){
            ll_health_noplan.setVisibility(View.VISIBLE);
        }
        // Code 200 with a non-empty message is also shown as a toast; every failure dismisses
        // the wait dialog.
        if (error == 200 && !TextUtils.isEmpty(msg)) {
            HaloToast.dismissWaitDialog();
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            HaloToast.dismissWaitDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the code HealthPlanSearchActivity.backToQuery returns; requestCode is not checked,
        // so any activity started for a result that returns code 2 reloads the list.
        if(resultCode == 2){
            // data must be non-null here; backToQuery always attaches an intent.
            typeid = data.getIntExtra("typeid", 0);
            typeName = data.getStringExtra("keyword");
            tvSearch.setText(typeName);
            // Old rows are cleared from the screen before the wait dialog appears and the new
            // request is sent.
            mItems.clear();
            if (mListAdapter != null) {
                mListAdapter.refresh(mItems, false);
            }
            HaloToast.showNewWaitDialog(this, true, "");
            // A non-zero type id wins and is sent without the keyword; otherwise a non-blank
            // keyword is searched with type 0; otherwise the itemType 1 list is loaded. Example:
            // tapping the label with id 5 returns typeid 5 and its name, which is shown in the
            // box, but only 5 is sent.
            if(typeid != 0){
                itemType = 3;
                TaskLogic.getInstance().getTaskList(1000, 1, true, itemType, typeid, null);
            }else if(!StringUtil.isEmpty(typeName, true)){
                itemType = 3;
                TaskLogic.getInstance().getTaskList(1000, 1, true, itemType, typeid, typeName);
            }else{
                itemType = 1;
                TaskLogic.getInstance().getTaskList(1000, 1, true, itemType, typeid, null);
            }
        }
    }

    @Override
    public void onPromptViewClick(View view) {

    }

    @Override
    public void onGetTaskTypeSucc(PlanTypeEntity entity) {
        int size = 0;
        if(entity.getData() != null){
            size = entity.getData().size();
        }
    }

    @Override
    public void onGetTaskTypeFail(int error, String msg) {

    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void go2Detail(PlanDataItem item) {
        Intent intent = new Intent(mContext, NewPlanDetailActivity.class);
        // Maps list mode to detail mode: type2 gives 3, type3 gives 4, and any other value gives
        // 1.
        if(listType == type2) {
            intent.putExtra("detailtype", type3);
        }else if(listType == type3) {
            intent.putExtra("detailtype", type4);
        }else {
            intent.putExtra("detailtype", type1);
        }
        intent.putExtra("planid", item.getPlanid());
        startActivityForResult(intent, 0x63);
    }

    /**
     * Shared codes for the "type" extra of this screen and the "detailtype" extra sent to the
     * detail screen.
     */
    private final static int type1 = 1;
    private final static int type2 = 2;
    private final static int type3 = 3;
    private final static int type4 = 4;

    private class SlideInAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            swipeToPre();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        go2Detail(mItems.get(position));
    }

    private int mScrollY;
    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int x2, int y2) {

        // Example with h = 300 px: while the previous offset is under 150, the bar is white with
        // alpha 255 * min(300, y) / 300, so y = 150 gives alpha 127 (0x7FFFFFFF), with white icons
        // and text. From 150 on, the bar uses its drawable background, dark icons and a light
        // status bar.
        if (lastScrollY < h / 2) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Capping at h keeps alpha at 255 or less.
            mScrollY = Math.min(h, y);
            if (mScrollY > h) {
                mScrollY = h;
            }
            int alpha = 255 * mScrollY / h;

            topBar.setBackgroundColor((alpha << 24) | color);
            tvTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
            tvSearch.setBackgroundResource(R.drawable.shape_search_plan);
            tvSearch.setTextColor(Color.WHITE);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            topBar.setBackgroundResource(R.drawable.group_bottom_line_bg);
            tvTitleLeft.setBackgroundResource(R.drawable.back);
            tvSearch.setBackgroundResource(R.drawable.shape_search_plan_cp);
            tvSearch.setTextColor(Color.BLACK);
        }
        // Stored after styling, so the next event picks its branch from this y.
        lastScrollY = y;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康方案列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
