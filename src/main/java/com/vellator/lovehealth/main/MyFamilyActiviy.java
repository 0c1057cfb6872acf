/*
 * Shows the home page of one related family member. The launcher passes a person id and a relation
 * id, and onCreate binds the views and registers with the shared RelationHomeLogic. Every onResume
 * and every retry from the error view requests the relation home data again. getRelationSuccess
 * either shows the empty state or fills in the title, the risk prompt marquee, the head image and
 * a list or placeholder, chosen by whether the member is bound and has entries. The loaded entity
 * is kept for onClick, which opens the attention, info, report, device and record pages, while
 * scrolling fades in a title bar that starts hidden.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.Prompt;
import com.sydevex.baseframework.entity.RelationHomeEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.family.AttentionFamliyActivity;
import com.vellator.lovehealth.family.FamiliesInfoMindActivity;
import com.vellator.lovehealth.main.adapter.RelationAdapter;
import com.vellator.lovehealth.main.controller.RelationHomeLogic;
import com.vellator.lovehealth.main.observer.RelationHomeObserver;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.MarqueeView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 我的家庭
 */
public class MyFamilyActiviy extends BaseForegroundAdActivity implements RelationHomeObserver, View.OnClickListener, ListenableScrollView.OnScrollListener {

    @BindView(R.id.listview)
    NoSlideListView mListView;
    @BindView(R.id.btn_title_left)
    TextView btnBack;
    @BindView(R.id.text_title_center)
    TextView btnCenter;
    @BindView(R.id.tv_mine_risk_title)
    TextView mTitleHint;
    @BindView(R.id.iv_mine_risk_head)
    CircleImageView mHeadPic;
    @BindView(R.id.mq_mine_risk)
    MarqueeView mMarqueeView;//健康提示滚动条
    @BindView(R.id.tv_marquee)
    TextView mHintContent;
    @BindView(R.id.report)
    TextView mReport;
    @BindView(R.id.device)
    TextView mDevice;
    @BindView(R.id.department)
    TextView mDepartment;
    @BindView(R.id.setting)
    TextView mSetting;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout titleBar;
    @BindView(R.id.write_resource)
    LinearLayout write_resource;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.btn_go_write)
    TextView btn_go_write;
    @BindView(R.id.rl_mine_no_record)
    RelativeLayout rlNoRecord;

    /**
     * These are the request parameters. mRelationId is replaced by the id returned in each
     * successful load.
     */
    private String mPersonId;
    private String mRelationId;

    /**
     * Set on each load that returned data and null before that. onClick uses the null to ignore
     * every view except the two back views.
     */
    RelationHomeEntity relationHomeEntity;
    RelationAdapter relationAdapter;


    /**
     * Both ids may be null; they are passed to RelationHomeLogic as given.
     */
    public static void action2MyFamilyActiviy(Context context, String personId, String relationId) {
        Intent intent = new Intent(context, MyFamilyActiviy.class);
        intent.putExtra("personId", personId);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_family_activiy);
        ButterKnife.bind(this);
        mPersonId = getIntent().getStringExtra("personId");
        mRelationId = getIntent().getStringExtra("relationId");
        // Registration happens before the first request in onResume, so its callback is received.
        RelationHomeLogic.getInstance().addObserver(this);
        showLoading();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on pages opened from here appear, and then
        // returns the scroll position to the top.
        RelationHomeLogic.getInstance().getRelationHome(mPersonId, mRelationId);
        listenableScrollView.smoothScrollTo(0,0);
    }


    private void init() {
        btnBack.setOnClickListener(this);
        mBack.setOnClickListener(this);
        btn_go_write.setOnClickListener(this);
        mHeadPic.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mDevice.setOnClickListener(this);
        mDepartment.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        listenableScrollView.setOnscrollListener(this);
        relationAdapter = new RelationAdapter(this);
        mListView.setAdapter(relationAdapter);
        // The title bar stays hidden until the page is scrolled past 40 px; see onScroll.
        titleBar.setVisibility(View.GONE);
        // Tapping the error or empty view retries the same request with the current ids.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                RelationHomeLogic.getInstance().getRelationHome(mPersonId, mRelationId);
                showLoading();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RelationHomeLogic.getInstance().removeObserver(this);
    }

    public void showLoading() {
        // Switching to the content state under the wait dialog clears a previous error or empty
        // view while the reload runs.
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

    @Override
    public void getRelationSuccess(RelationHomeEntity entity) {
        // A null data block means there is nothing to show. Otherwise the data is displayed and
        // its relate id is kept, so later reloads ask for that id.
        if (entity.getData() == null) {
            showEmpty();
        } else {
            showActivity();
            setData(entity);
            mRelationId = entity.getData().getRelateid();
        }
    }

    private void setData(RelationHomeEntity entity) {
        relationHomeEntity = entity;
        updateRisk(entity.getData().getRiskPrompt().getPrompts(), entity.getData().getRelatName());
        // Falls back to the bundled default head image when no head URL is given.
        if (TextUtils.isEmpty(entity.getData().getHead())) {
            Picasso.get().load(R.drawable.user_head).into(mHeadPic);
        } else {
            Picasso.get().load(entity.getData().getHead()).into(mHeadPic);
        }
        // Picks one of three layouts. Entries plus a person id shows the list. No person id shows
        // write_resource, whose button opens the attention page. A person id but no entries shows
        // the no-record view. Exactly one of the three views is visible afterwards.
        if (entity.getData().getNewdyna() != null && entity.getData().getNewdyna().size() > 0 && !TextUtils.isEmpty(entity.getData().getPersonid())) {
            //有消息有绑定
            mListView.setVisibility(View.VISIBLE);
            rlNoRecord.setVisibility(View.GONE);
            write_resource.setVisibility(View.GONE);
            relationAdapter.refresh(entity.getData().getNewdyna());
        } else if (TextUtils.isEmpty(entity.getData().getPersonid())) {
            //未绑定
            mListView.setVisibility(View.GONE);
            write_resource.setVisibility(View.VISIBLE);
            rlNoRecord.setVisibility(View.GONE);
        } else {
            //无消息有绑定
            mListView.setVisibility(View.GONE);
            write_resource.setVisibility(View.GONE);
            rlNoRecord.setVisibility(View.VISIBLE);
        }

        // Starting the marquee is posted to the UI thread's queue, so it runs after this method
        // returns and the new prompt text is set.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mMarqueeView.startMarquee();
            }
        });

    }

    @Override
    public void getRelationFailure(int code, String msg) {
        // Every failure, whatever its code, shows the error state, and the retry click reloads
        // from there.
        showError();
    }

    /**
     * Joins the prompts with newlines into the marquee text. Each prompt is cut to about one
     * screen width, estimated as character count times text size in pixels. For example, with a
     * 1080 px screen and 40 px text, a 30-char prompt gives 1200 > 1080 and is cut to 1080 / 40 =
     * 27 chars, while a 20-char prompt (800) stays whole.
     */
    void updateRisk(ArrayList<Prompt> prompts, String name) {
        StringBuffer stringBuffer = new StringBuffer();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; //得到宽度
        for (int i = 0; i < prompts.size(); i++) {
            if (!TextUtils.isEmpty(prompts.get(i).getPrompt())) {
                if (prompts.get(i).getPrompt().length() * mHintContent.getTextSize() > screenWidth) {
                    int maxChars = (int) (screenWidth / mHintContent.getTextSize());
                    stringBuffer.append(prompts.get(i).getPrompt().substring(0, maxChars));
                } else {
                    stringBuffer.append(prompts.get(i).getPrompt());
                }
            } else if (prompts.get(i).getPrompt() != null) {
                stringBuffer.append(prompts.get(i).getPrompt());
            }

            // No newline follows the last prompt.
            if (i != prompts.size() - 1) {
                stringBuffer.append("\n");
            }
        }
        String contact = stringBuffer.toString();
        mHintContent.setText(contact);
        // The header title and the fading title bar get the same formatted name. With no name,
        // both keep their previous text.
        if (!TextUtils.isEmpty(name)) {
            mTitleHint.setText(getString(R.string.personal_risk_title, name));
            btnCenter.setText(getString(R.string.personal_risk_title, name));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this page when request 11111 ends with FamiliesInfoMindActivity.CANCEL_ATTENTION;
        // other results go to the base class.
        if (requestCode == 11111 && resultCode == FamiliesInfoMindActivity.CANCEL_ATTENTION) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (relationHomeEntity == null && v.getId() != R.id.back && v.getId() != R.id.btn_title_left) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_go_write:
                // relationHomeEntity is set only after a load that returned data. These actions
                // are ignored until it is set.
                AttentionFamliyActivity.antionToAttentionFamliyActivity(this,relationHomeEntity.getData().getRelateid());
                break;
            case R.id.iv_mine_risk_head:
            case R.id.setting:
                FamiliesInfoMindActivity.action2FamiliesInfoMindActivity(this, relationHomeEntity.getData().getRelateid());
                break;
            case R.id.report:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, relationHomeEntity.getData().getRptUrl(), null, true);
                break;
            case R.id.device:
                // Both branches open the device page with the same arguments. Only the last flag
                // differs, and it is true when no person id is bound.
                if (TextUtils.isEmpty(relationHomeEntity.getData().getPersonid())) {
                    MyDeviceActivity.actionToMyDeviceActivity(this, relationHomeEntity.getData().getPersonid(), 1, relationHomeEntity.getData().getRelateid(), true);
                } else {
                    MyDeviceActivity.actionToMyDeviceActivity(this, relationHomeEntity.getData().getPersonid(), 1, relationHomeEntity.getData().getRelateid(), false);
                }
                break;
            case R.id.department:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, relationHomeEntity.getData().getRecordUrl(), null, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        // At 40 px of scroll or less the bar is hidden. Beyond that, its opacity follows t clamped
        // to 0..210, so t = 105 gives alpha 0.5 and t of 210 or more gives full opacity.
        if (t<=40){
            titleBar.setVisibility(View.GONE);
        }else {
            titleBar.setVisibility(View.VISIBLE);
        }
        if (t < 0) {
            t = 0;
        }
        if (t > 210) {
            t = 210;
        }
        titleBar.setBackgroundResource(R.drawable.group_bottom_line_bg);
        // The title text fades together with the bar, using the same clamped ratio.
        btnCenter.setAlpha(t / 210.0f);
        titleBar.setAlpha(t / 210.0f);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的家庭页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true opts this page into the base class's foreground ad.
        return true;
    }
}
