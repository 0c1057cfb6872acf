/*
 * Shows health plans as a deck of swipeable cards, with a pop-up grid for picking a plan type. On
 * creation it registers as an observer of the TaskLogic and TaskTypeLogic singletons and then
 * starts requests. Plan results replace mItems and feed NewTaskListAdapter2, and type results are
 * appended to typeItems. The fields listType, itemType, typeid, curIndex and currentPostion form
 * shared state: the callbacks, the pop-up and the card listeners all read and write it. Tapping a
 * card or its go control opens NewPlanDetailActivity for a result, which may be passed on to this
 * activity's caller.
 */
package com.vellator.lovehealth.healthTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.PlanDataItem;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.healthTask.adapter.NewTaskListAdapter2;
import com.vellator.lovehealth.healthTask.adapter.TaskPopAdapter;
import com.vellator.lovehealth.healthTask.controller.TaskLogic;
import com.vellator.lovehealth.healthTask.controller.TaskTypeLogic;
import com.vellator.lovehealth.healthTask.observer.PlanListObserver;
import com.vellator.lovehealth.healthTask.observer.TaskTypeObserver;
import com.huxq17.swipecardsview.SwipeCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案列表
 */
public class PlanListActivity2 extends BaseForegroundAdActivity implements View.OnClickListener, PlanListObserver, TaskTypeObserver, OnPromptViewClickListener, NewTaskListAdapter2.GoListener, SwipeCardsView.CardsFlingListener {

    private SwipeCardsView swipeCardsView;

    private MultiStateView mMultiStateView;
    private NewTaskListAdapter2 mListAdapter;

    private TextView tvTitleLeft, tvTitleCenter, tv_current_page, tv_all_page;
    private ImageView btnRight;
    private RelativeLayout titleBar;

    private Context mContext;

    private String title;
    /**
     * Comes from the "type" extra and defaults to 1; 2 picks the history title, and go2Detail maps
     * the value to a detail type.
     */
    private int listType = 1;
    private ArrayList<PlanDataItem> mItems = new ArrayList<PlanDataItem>();
    /**
     * Position of the card on top, set by onShow and reset to 0 when a new list or type arrives;
     * swipeToPre steps back from it.
     */
    private int curIndex;

    private LinearLayout ll_indicator;
    /**
     * Selected index in the type grid; index 0 is the entry that addTypeItems seeds locally, not
     * one from the server.
     */
    private int currentPostion = 0;

    // 自定义弹出窗口
    private PopupWindow pw;

    private List<PlanTypeItem> typeItems;

    private TaskPopAdapter hmoPopAdapter;

    private boolean isRefreshAction;
    /**
     * Category passed to getTaskList: 2 for history, 1 when listType is 1 or when grid entry 0 is
     * chosen, 3 when a server type is chosen.
     */
    private int itemType;

    /**
     * Server type id sent with itemType 3; it stays 0 otherwise.
     */
    private int typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_list3);

        BarUtils.setStatusBarAlpha(this, 1);

        this.mContext = this;

        // Observers are registered before initialization() so the callbacks for the requests it
        // starts reach this activity.
        TaskLogic.getInstance().addObserver(this);
        TaskTypeLogic.getInstance().addObserver(this);

        this.initialization();

    }

    public static void action2PlanListActivity(Context context) {
        Intent intent = new Intent(context, PlanListActivity2.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Keeps the content state under a blocking wait dialog; every other show* method dismisses
     * that dialog.
     */
    public void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        HaloToast.dismissWaitDialog();
    }

    public void initialization() {
        listType = getIntent().getIntExtra("type", 1);

        tv_current_page = (TextView) this.findViewById(R.id.tv_current_page);
        tv_all_page = (TextView) this.findViewById(R.id.tv_all_page);

        tvTitleLeft = (TextView) this.findViewById(R.id.btn_title_left);
        tvTitleLeft.setOnClickListener(this);
        tvTitleCenter = (TextView) this.findViewById(R.id.text_title_center);
        tvTitleCenter.setOnClickListener(this);
        btnRight = (ImageView) this.findViewById(R.id.btn_title_right);
        btnRight.setOnClickListener(this);
        titleBar = (RelativeLayout) this.findViewById(R.id.vellator_actionbar);

        mMultiStateView = (MultiStateView) this.findViewById(R.id.multiStateView);

        ll_indicator = (LinearLayout) this.findViewById(R.id.ll_indicator);
        itemType = 2;
        // The history title is the default, so a listType of 2 keeps it and does not fetch plan
        // types. Any other value gets the template title and a type request, and only listType 1
        // also switches itemType to 1.
        title = getResources().getString(R.string.title_list_history);
        if (listType == 2) {
            title = getResources().getString(R.string.title_list_history);
        } else {
            if (listType == 1) {
                // 老版本方案列表
                itemType = 1;

            }
            title = getResources().getString(R.string.popup_item_ttemplate);
            TaskTypeLogic.getInstance().getTaskTypeList();
        }
        tvTitleCenter.setText(title);

        swipeCardsView = (SwipeCardsView) findViewById(R.id.swipe_view);
        swipeCardsView.retainLastCard(true);
        swipeCardsView.enableSwipe(true);
        swipeCardsView.setCardsFlingListener(this);

        swipeCardsView.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
            @Override
            public void onShow(int index) {
                CLog.e("index====", "" + index);
                curIndex = index;
                // The index is zero-based, so it is shown as index + 1 to match the 1-based total
                // in tv_all_page.
                tv_current_page.setText(String.valueOf(curIndex + 1));
            }

            @Override
            public void onCardVanish(int index, SwipeCardsView.SlideType type) {
                switch (type) {
                    case LEFT:
                        CLog.e("LEFT====", "LEFT" + index);
                        break;
                    case RIGHT:
                        CLog.e("RIGHT====", "RIGHT" + index);
                        break;
                }
            }

            @Override
            public void onItemClick(View cardImageView, int index) {
                go2Detail(mItems.get(index));
            }
        });

        isRefreshAction = true;
        // Seeds typeItems with its fixed first entry; server types are appended after it.
        addTypeItems();
        TaskLogic.getInstance().getTaskList(1000, 1, true, itemType, typeid, null);
    }

    /**
     * The first result creates the adapter and attaches it to the card view. Later results go
     * through doRetry, which refreshes the same adapter and shows the deck again from card 0.
     */
    private void show() {
        if (mListAdapter == null) {
            mListAdapter = new NewTaskListAdapter2(this, mItems, listType);
            swipeCardsView.setAdapter(mListAdapter);
            mListAdapter.setGoListener(PlanListActivity2.this);
        } else {
            doRetry();
        }
    }

    public void doRetry() {
        if (mItems != null) {
            mListAdapter.refresh(mItems, itemType);
            swipeCardsView.notifyDatasetChanged(0);
        }
    }

    /**
     * Redraws the deck starting one card back, for example from curIndex 3 to card 2. At card 0
     * only the adapter data is refreshed.
     */
    public void swipeToPre() {
        if (mItems != null) {
            mListAdapter.refresh(mItems, itemType);
            if (curIndex > 0) {
                swipeCardsView.notifyDatasetChanged(curIndex - 1);
            }
        }
    }


    // 展示GrdiView样式
    private void showGridViewPopWindow(final Context mContext, View parent) {
        // Marks the title-bar button as selected while the pop-up is open; the dismiss listener
        // below clears it again.
        centerImgUp(true);
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.task_types_pop, null);

        TextView tv_current_city = (TextView) layout.findViewById(R.id.tv_current_city);
        GridView gridView = (GridView) layout.findViewById(R.id.gridView);
        TextView tvHmoAddr = (TextView) layout.findViewById(R.id.tv_hmo_address);

        TextView tvInfo1 = (TextView) layout.findViewById(R.id.tv_info1);

        tvHmoAddr.setVisibility(View.GONE);
        tvInfo1.setVisibility(View.GONE);


        hmoPopAdapter = new TaskPopAdapter(mContext, typeItems, currentPostion);
        gridView.setAdapter(hmoPopAdapter);
        gridView.setNumColumns(3);

        tv_current_city.setText(typeItems.get(currentPostion).getTypename());

        // 一个自定义的布局，作为显示的内容
        pw = new HmoPopUpWindow(mContext, layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0));

        pw.showAsDropDown(parent);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PlanListActivity2.this.centerImgUp(false);
            }
        });

        // Dims the activity window to half opacity; HmoPopUpWindow.dismiss() restores it to full.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(params);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView,
                                    int position, long id) {
                // Choosing the entry that is already selected only closes the pop-up. A new choice
                // resets the deck to its first card and sets a new category before the list is
                // requested again.
                if (currentPostion != position) {
                    curIndex = 0;
                    currentPostion = position;
                    hmoPopAdapter.setSeclection(currentPostion);

                    // Entry 0 requests category 1 with typeid 0 and ignores the typeid stored on
                    // that entry. Any other entry requests category 3 for that entry's server
                    // typeid.
                    if (position != 0) {
                        itemType = 3;
                        typeid = typeItems.get(position).getTypeid();
                        listType = 1;
                    } else {
                        itemType = 1;
                        typeid = 0;
                        listType = 1;
                    }

                    if (mListAdapter != null) {
                        mListAdapter.setListType(listType);
                    }
                    title = typeItems.get(position).getTypename();
                    tvTitleCenter.setText(title);

                    isRefreshAction = true;
                    TaskLogic.getInstance().getTaskList(1000, 1, true, itemType, typeid, null);
                }

                dismiss();
            }
        });
    }

    private void centerImgUp(boolean isUp) {
        btnRight.setSelected(isUp);
    }

    /**
     * Pop-up that keeps the activity context so that any dismissal going through dismiss()
     * restores the window opacity that showGridViewPopWindow lowered.
     */
    class HmoPopUpWindow extends PopupWindow {
        private Context myContext;

        @Override
        public void dismiss() {
            WindowManager.LayoutParams params = ((Activity) myContext).getWindow()
                    .getAttributes();
            params.alpha = 1f;
            ((Activity) myContext).getWindow().setAttributes(params);
            super.dismiss();
        }

        public HmoPopUpWindow(Context context, View contentView, int width, int height) {
            super(contentView, width, height);
            this.myContext = context;
        }

    }

    private void dismiss() {
        pw.dismiss();
    }

    @Override
    public void onGoClick(int index) {
        go2Detail(mItems.get(index));
    }

    @Override
    public void onLeftFling(int index) {
        // Shows a toast when the flung card is the last one; for example, with 5 items this
        // happens at index 4.
        if (index >= mItems.size() - 1) {
            Toast.makeText(this, "已经是最后一张卡片了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRightFling(View cardImageView) {
        // A right fling on any card but the first slides the card in from above-left, starting
        // half its height plus 500 px from its resting position. The deck only steps back through
        // swipeToPre once the animation ends.
        if (curIndex > 0) {
            AnimationSet set = new AnimationSet(true);

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, -(cardImageView.getHeight() / 2 + 500), Animation.ABSOLUTE,
                    cardImageView.getLeft(), Animation.ABSOLUTE,
                    cardImageView.getHeight() / 2 + 500, Animation.ABSOLUTE, cardImageView.getTop());

            set.addAnimation(translateAnimation);
            set.setDuration(500);
            cardImageView.startAnimation(set);
            translateAnimation.setAnimationListener(new SlideInAnimationListener());

        } else {
            Toast.makeText(this, "已经是第一张卡片了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
            case R.id.text_title_center:
                // The pop-up opens only once the type list holds at least one entry, and it is
                // anchored below the title bar.
                if (typeItems != null && typeItems.size() > 0) {
                    showGridViewPopWindow(mContext, titleBar);
                }
                break;
        }
    }

    /**
     * Observers are removed here and again in onDestroy(), so they do not outlive the activity.
     */
    @Override
    public void finish() {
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

    @Override
    public void onGetTaskSucc(PlanListEntity entity) {
        // A missing entity or missing data shows the empty state and hides the page indicator
        // instead of keeping the old cards.
        if (entity == null || entity.getData() == null) {
            showEmpty();
            ll_indicator.setVisibility(View.GONE);

        } else {
            showActivity();
            // The list is replaced, not merged. The total shown comes from the server's count
            // field, not from the size of mItems.
            mItems = entity.getData().getData();
            curIndex = 0;

            show();
            ll_indicator.setVisibility(View.VISIBLE);
            tv_all_page.setText(String.valueOf(entity.getData().getCount()));
        }
    }

    @Override
    public void onGetTaskFail(int errorCode, String errorMsg) {
        // Error code 17 counts as empty and 200 leaves the current screen unchanged; any other
        // code shows the error state. A non-empty message is shown as a toast in every case.
        if (errorCode == 17) {
            showEmpty();
            ll_indicator.setVisibility(View.GONE);
        } else if (errorCode != 200) {
            showError();
            ll_indicator.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 100 comes back from the detail screen. When it reports a created plan, the
        // planid and flag are passed to this activity's caller with the same code, and the screen
        // closes. Here data is read without a null check.
        if (resultCode == 100) {
            boolean isCreate = data.getBooleanExtra("isCreate", false);
            String planid = data.getStringExtra("planid");

            CLog.e("type3", planid);

            if (isCreate) {
                Intent intent = new Intent();
                intent.putExtra("planid", planid);
                intent.putExtra("isCreate", isCreate);
                setResult(100, intent);
                finish();
            }
        }
    }

    private class SlideInAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation anim) {

            swipeToPre();
        }

        @Override
        public void onAnimationRepeat(Animation anim) {

        }

        @Override
        public void onAnimationStart(Animation anim) {

        }
    }

    //类种类列表
    void addTypeItems() {
        // Rebuilt on every call, so it must run before server types are appended or they would be
        // lost.
        typeItems = new ArrayList<>();

        PlanTypeItem typeItem;
        typeItem = new PlanTypeItem();
        typeItem.setTypeid(1);
        typeItem.setTypename(getString(R.string.popup_item_ttemplate));
        typeItems.add(typeItem);

    }

    @Override
    public void onGetTaskTypeSucc(PlanTypeEntity entity) {
        // Server types are appended after the seeded entry, so grid positions from 1 onward map
        // directly to them.
        if (entity.getData() != null && entity.getData().size() > 0){
            typeItems.addAll(entity.getData());
        }
    }

    @Override
    public void onGetTaskTypeFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onPromptViewClick(View view) {

    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void go2Detail(PlanDataItem model) {
        Intent intent = new Intent(mContext, NewPlanDetailActivity.class);
        // Maps the list type to the detail screen's mode: 2 gives 3, 3 gives 4, and any other
        // value gives 1. Request code 99 starts the detail screen, and its reply is handled in
        // onActivityResult.
        if (listType == 2) {
            intent.putExtra("detailtype", 3);
        } else if (listType == 3) {
            intent.putExtra("detailtype", 4);
        } else {
            intent.putExtra("detailtype", 1);
        }

        intent.putExtra("planid", model.getPlanid());
        startActivityForResult(intent, 99);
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
