/*
 * Shows a doctor group's profile page. onCreate reads the group id and open mode from the intent
 * and builds the adapters and listeners in initView, which ends by asking the DoctorGroupViewLogic
 * singleton for the group's data; after that the activity registers itself as that singleton's
 * observer. A successful callback stores the entity and calls updateView, which fills the header
 * and lists, or shows the empty panel when the state is 3; a failed or empty result shows the
 * retry panel. The showView flag lets scrolling fade the title bar only while loaded data is on
 * screen.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthConsult.adapter.DoctorSupportAdapter;
import com.vellator.lovehealth.healthConsult.adapter.DoctorTeamEvulateAdapter;
import com.vellator.lovehealth.healthConsult.adapter.DoctorTeamIntroductionAdapter;
import com.vellator.lovehealth.healthConsult.adapter.DoctorTeamServiceAdapter;
import com.vellator.lovehealth.healthConsult.adapter.SpecialityAdapter;
import com.vellator.lovehealth.healthConsult.controller.DoctorGroupViewLogic;
import com.vellator.lovehealth.healthConsult.observer.DoctorGroupViewObserver;
import com.vellator.lovehealth.task.HorizontalListView;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.picasso.Picasso;

/**
 * 医生组介绍页面
 *
 */
public class DoctorGroupIntroduceActivity extends BaseForegroundAdActivity implements View.OnClickListener, DoctorGroupViewObserver, ListenableScrollView.OnScrollListener {

    @BindView(R.id.btn_title_left_top)
    TextView btnTitleLeftTop;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.iv_group_head)
    CircleImageView ivGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_nums)
    TextView tvGroupNums;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.ll_num)
    LinearLayout llNum;

    @BindView(R.id.tv_organ_introduce)
    TextView tvOrganIntroduce;

    @BindView(R.id.grid_group_function)
    NoSlideGridView gridGroupFunction;
    @BindView(R.id.tv_rates)
    TextView tvRates;
    @BindView(R.id.tv_project_procedure)
    TextView tvProjectProcedure;
    @BindView(R.id.shopping_bus_img)
    ImageView shopping_bus_img;
    @BindView(R.id.lv_doctors)
    HorizontalListView lvDoctors;
    @BindView(R.id.lv_services)
    NoSlideListView lvServices;
    @BindView(R.id.lv_evulate)
    NoSlideListView lvEvulate;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.rl_top)
    RelativeLayout top;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout titleBar;
    @BindView(R.id.view)
    View viewBar;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_service_times)
    TextView tvServiceTimes;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_mode_introduce)
    TextView tvModeIntroduce;
    @BindView(R.id.list_support)
    NoSlideListView listSupport;
    @BindView(R.id.ll_group_project)
    LinearLayout llGroupProject;
    @BindView(R.id.ll_group_doctors)
    LinearLayout llGroupDoctors;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout llNoEvaluate;

    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.page_iv)
    ImageView pageIv;
    @BindView(R.id.page_bt)
    TextView pageBt;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    /**
     * Passed to getDoctorGroupView on the first load and on every retry from the no-network panel.
     */
    private String groupId;
    /**
     * 1 makes service rows open detail pages and shows the purchase-procedure link; 2 makes rows
     * inert and shows the mode introduction instead.
     */
    private int openMode;
    private SpecialityAdapter specialityAdapter;
    private DoctorTeamIntroductionAdapter doctorAdapter;
    private DoctorTeamServiceAdapter serviceAdapter;
    private DoctorTeamEvulateAdapter evulateAdapter;
    private DoctorSupportAdapter supportAdapter;
    /**
     * Holds the raw vertical offset of the latest scroll event, stored before the showView check
     * and before any clamping.
     */
    private int scrolly = 0;
    private boolean showView = false; // 数据加载完成后才响应滚动
    /**
     * Null until onGetDoctorViewSucc receives a non-null entity with data; the item-click and
     * organ-introduce handlers read it and assume a load has succeeded.
     */
    private DoctorGroupIntroduceEntity entity;

    /**
     * Puts the same two extras, "id" and "openMode", that onCreate reads back.
     */
    public static void actionToDoctorGroupIntroduceActivity(Context context, int mode, String id) {
        Intent intent = new Intent(context, DoctorGroupIntroduceActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("openMode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_group_introduce);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("id");
        // A missing extra defaults to 1, so the page then behaves as openMode 1 with clickable
        // services.
        openMode = intent.getIntExtra("openMode", 1);

        initView();

        // Balanced by removeObserver in onDestroy, so the singleton drops its reference to this
        // activity once the activity is destroyed.
        DoctorGroupViewLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorGroupViewLogic.getInstance().removeObserver(this);
    }

    private void initView() {

        // Above API 19 the status bar is made transparent. The top block is padded down by the
        // status-bar height, and viewBar gets that same height so it can fill the status-bar strip
        // once scrolling fades the title bar in.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, 0, false);
            int height = ScreenUtils.getStatusHeight(this);
            top.setPadding(0, height, 0, 0);
            ViewGroup.LayoutParams params = viewBar.getLayoutParams();
            params.height = height;
            viewBar.setLayoutParams(params);
        }

        specialityAdapter = new SpecialityAdapter(this);
        gridGroupFunction.setAdapter(specialityAdapter);
        tvProjectProcedure.setOnClickListener(this);

        doctorAdapter = new DoctorTeamIntroductionAdapter(this);
        lvDoctors.setAdapter(doctorAdapter);
        lvDoctors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes healthMd directly, the same list handed to
                // doctorAdapter in updateView.
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(
                        DoctorGroupIntroduceActivity.this,
                        entity.data.healthMd.get(position).userDetailUrl, null, true);
            }
        });

        serviceAdapter = new DoctorTeamServiceAdapter(this, openMode);
        lvServices.setAdapter(serviceAdapter);
        lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only openMode 1 reacts; a service with state 2 shows a "stopped" toast instead
                // of opening its detail page.
                if (openMode == 1) {
                    if (entity.data.services.get(position).state == 2) {
                        Toast.makeText(DoctorGroupIntroduceActivity.this, "该服务已停止~", Toast.LENGTH_SHORT).show();
                    } else {
                        VellatorMallWebviewActivity.actionToVellatorMallActivity(DoctorGroupIntroduceActivity.this, entity.data.services.get(position).detailUrl);
                    }

                }
            }
        });
        // Clickability follows the same openMode rule as the click handler above.
        if (openMode == 1) {
            lvServices.setClickable(true);
        } else {
            lvServices.setClickable(false);
        }


        evulateAdapter = new DoctorTeamEvulateAdapter(this);
        lvEvulate.setAdapter(evulateAdapter);

        supportAdapter = new DoctorSupportAdapter(this);
        listSupport.setAdapter(supportAdapter);

        listenableScrollView.setOnscrollListener(this);

        btnTitleLeft.setOnClickListener(this);
        llNoNetwork.setOnClickListener(this);
        tvOrganIntroduce.setOnClickListener(this);

        // The title text and the solid title bar stay hidden until onScroll reveals them after
        // data has loaded.
        textTitleCenter.setVisibility(View.INVISIBLE);
        titleBar.setVisibility(View.GONE);

        // Opens the wait dialog and issues the first data request.
        showLoading();
    }

    //加载完数据  更新页面控件
    private void updateView() {

        // From here on, onScroll updates the title bar; showLoading and showError set this back to
        // false.
        showView = true;
        btnTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
        btnTitleLeftTop.setOnClickListener(this);
        btnTitleLeft.setOnClickListener(this);

        listenableScrollView.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);

        // An empty logo URL loads the bundled logo directly; otherwise the bundled logo serves as
        // the placeholder while the URL loads.
        if (!TextUtils.isEmpty(entity.data.hmoLogo)) {
            Picasso.get().load(entity.data.hmoLogo).placeholder(R.drawable.hmo_logo).into(ivGroupHead);
        } else {
            Picasso.get().load(R.drawable.hmo_logo).into(ivGroupHead);
        }
        tvGroupName.setText(entity.data.serviceName);
        tvOrganName.setText("【" + entity.data.hmoName + "】");
        // State 3 is treated as having no usable data: the service count and praise rate show
        // "--", and below the content block is swapped for the empty panel.
        if (entity.data.state != 3) {
            tvServiceTimes.setText(String.valueOf(entity.data.serviceTimes));
        } else {
            tvServiceTimes.setText("--");
        }

        if (entity.data.state != 3) {
            if (TextUtils.isEmpty(entity.data.praiseRate)) {
                tvRates.setText("--");
            } else {
                tvRates.setText(entity.data.praiseRate);
            }
        } else {
            tvRates.setText("--");
        }

        if (entity.data.state != 3) {
            ll_content.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            //医生专长
            if (null != entity.data.speciality) {
                specialityAdapter.refresh(entity.data.speciality);
            }
            //组成员
            if (null != entity.data.healthMd) {
                // With fewer than two members, the list container is left-padded so that a single
                // item sits centred; see setMiddleView.
                if (entity.data.healthMd.size() < 2) {
                    setMiddleView(ll, 1);
                }
                doctorAdapter.refesh(entity.data.healthMd);
            }
            //服务项目
            if (null != entity.data.services) {
                serviceAdapter.refesh(entity.data.services);
            }
            // The member count falls back to 0 when healthMd is null.
            tvGroupNums.setText(getString(R.string.group_team_nums, null != entity.data.healthMd ? entity.data.healthMd.size() : 0));
            // A null or empty evaluation list leaves the adapter untouched and shows the
            // no-evaluation placeholder instead.
            if (null != entity.data.evaluationList&&entity.data.evaluationList.size()>0) {
                evulateAdapter.refesh(entity.data.evaluationList);
                llNoEvaluate.setVisibility(View.GONE);
            } else {
                llNoEvaluate.setVisibility(View.VISIBLE);
            }

            // Unlike evaluations, an empty support list hides its list view entirely.
            if (null != entity.data.support&&entity.data.support.size()>0) {
                supportAdapter.refesh(entity.data.support);
                listSupport.setVisibility(View.VISIBLE);
            } else {
                listSupport.setVisibility(View.GONE);
            }

            // Mode 2 keeps the space of the procedure link and shopping image (INVISIBLE) but
            // shows the mode introduction.
            if (openMode == 2) {
                tvModeIntroduce.setVisibility(View.VISIBLE);
                tvProjectProcedure.setVisibility(View.INVISIBLE);
                shopping_bus_img.setVisibility(View.INVISIBLE);
            } else {
                tvProjectProcedure.setVisibility(View.VISIBLE);
                tvModeIntroduce.setVisibility(View.GONE);
            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }


        // The collapsed-title text is set in every state, including state 3.
        textTitleCenter.setText(entity.data.serviceName);
    }

    // 按条目宽度让内容水平居中
    private void setMiddleView(View view, int origin) {
        // The left padding is half of the screen width minus origin items of 215dp each. For
        // example, on a 1080px screen at density 3 with origin 1, itemw is 645 and the padding is
        // (1080-645)/2 = 217 after integer division.
        int screenw = DensityUtil.getScreenWidth(this);
        int itemw = DensityUtil.dip2px(this, origin * 215);
        view.setPadding((screenw - itemw) / 2, 0, 0, 0);
    }


    /**
     * Same intent as actionToDoctorGroupIntroduceActivity, but the arguments come in the order id,
     * then mode.
     */
    public static void action2DoctorGroupIntroduceActivity(Context context, String groupId, int openMode) {

        Intent intent = new Intent(context, DoctorGroupIntroduceActivity.class);
        intent.putExtra("id", groupId);
        intent.putExtra("openMode", openMode);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left_top:
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_organ_introduce:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, entity.data.hmoDetailUrl);
                break;
            case R.id.ll_no_network:
                // Tapping the no-network panel retries the load with the same groupId.
                showLoading();
                break;
            case R.id.tv_project_procedure:
                // Anchors the purchase-procedure dialog to the link that was tapped.
                HaloToast.showBuyProcedureDialog(this, tvProjectProcedure);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDoctorViewSucc(DoctorGroupIntroduceEntity entity) {
        // A null entity or null data counts as a failure and shows the retry message instead of
        // rendering.
        if (null == entity || null == entity.data) {
            showError("网络有点状况 正在诊断中--\n您可以点击页面 重新加载");
        } else {
            HaloToast.dismissWaitDialog();
            this.entity = entity;
            updateView();
        }
    }

    /**
     * Hides the error panel and turns off scroll handling before requesting, so a stale scroll
     * cannot restyle the bar mid-load.
     */
    void showLoading() {
        HaloToast.showNewWaitDialog(this, true, "");
        llNoNetwork.setVisibility(View.GONE);
        showView = false;

        DoctorGroupViewLogic.getInstance().getDoctorGroupView(groupId);
    }

    /**
     * Hides the whole scroll view and shows the tappable no-network panel carrying the message.
     */
    void showError(String msg) {
        HaloToast.dismissWaitDialog();
        listenableScrollView.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.VISIBLE);
        pageBt.setText(msg);
        showView = false;
    }

    @Override
    public void onGetDoctorViewFail(int errorCode, String errorMsg) {
        // The server's message is shown as-is on the retry panel.
        showError(errorMsg);
    }

    @Override
    public void onScroll(ScrollView view, int x, int y, int oldx, int oldy) {
        scrolly = y;
        if (!showView) return;

        // Negative overscroll offsets are clamped to 0 so the alpha below never goes negative.
        if (y < 0) {
            y = 0;
        }
        // The title text appears only past 300, which is beyond the 255 cap applied next, so the
        // bar is already fully opaque when the text shows.
        if (y > 300) {
            textTitleCenter.setVisibility(View.VISIBLE);
        } else {
            textTitleCenter.setVisibility(View.INVISIBLE);
        }

        // The offset is capped to 255 so it can serve directly as a drawable alpha. For example,
        // y=400 gives opaque and y=100 gives alpha 100 with the white back button still in use.
        y = y > 255 ? 255 : y;
        // At the very top only the overlay back button shows; any downward scroll swaps in the
        // title bar.
        if (y > 0) {
            titleBar.setVisibility(View.VISIBLE);
            btnTitleLeftTop.setVisibility(View.GONE);
        } else {
            btnTitleLeftTop.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
        Drawable background = titleBar.getBackground();
        // mutate() gives this drawable its own state, so the alpha change does not leak to other
        // drawables loaded from the same resource.
        Drawable drawable = background.mutate();
        drawable.setAlpha(y);

        // 150 is the shared threshold for switching to the dark back icon and, further below, for
        // changing the status-bar flag.
        if (y >= 150) {// 标题栏变深后换成深色返回按钮
            btnTitleLeft.setBackgroundResource(R.drawable.back);
        } else {
            btnTitleLeft.setBackgroundResource(R.drawable.btn_back_white);
        }

        if (Build.VERSION.SDK_INT > 19) {
            // The third argument flips at the same 150 threshold as the back icon.
            StatusBarCompat.setStatusBarColor(this, 0, y >= 150);
            // The status-bar strip is hidden at offset 0 and otherwise fades in with the same
            // alpha as the title bar.
            viewBar.setVisibility(y <= 0 ? View.GONE : View.VISIBLE);
            viewBar.getBackground().mutate().setAlpha(y);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // Turns off the base class's foreground ad for this page.
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name handed to the base class's page-count hook.
        return "医生组介绍页面";
    }
}
