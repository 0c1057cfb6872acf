/*
 * Drives a service hall screen for one organisation, identified by mHmoId. Data is requested
 * through the ServiceHallLogic singleton and arrives in the getServiceHallSuccess and
 * getServiceHallFail callbacks, which store the response and let dofillUI show or hide each
 * section. A pull to refresh goes authLocationPermission, then locationRefresh, and then either
 * starts LocationService and waits for locationSuccess, or requests at once with the last stored
 * coordinates. mServiceHallEntity, mHmoId, mLat and mLng are shared by the fill code, every click
 * handler and the popup for switching organisation. Observers are added in onCreateView, onResume
 * and pageShow, and removed in onDestroyView, onPause and pageHide.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.GoodsEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HmoCorporationEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.view.common.webview.JsDataObserver;
import com.sydevex.baseframework.view.common.webview.JsLogic;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.sydevex.report.ui.ReportIntroduceActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.MoreHealthCardActivity;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.SotaActivity;
import com.vellator.lovehealth.healthInformation.InformationAdapter;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.AddFamilyActivity;
import com.vellator.lovehealth.main.AppointmentActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.myapps.HealthToolsActivity;
import com.vellator.lovehealth.main.servicehall.ProjectManagerActivity;
import com.vellator.lovehealth.main.servicehall.adapter.CommonServiceAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.HmoGoodsAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.HmoHealthCardsAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.ServiceHallPopAdapter;
import com.vellator.lovehealth.main.servicehall.adapter.ServiceItemAdapter;
import com.vellator.lovehealth.main.servicehall.controller.HmoAttentionLogic;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.main.servicehall.observer.HmoAttentionObserver;
import com.vellator.lovehealth.main.servicehall.observer.ServiceHallObserver;
import com.vellator.lovehealth.medicalassistant.MedicalAssistantActivity;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.pufaecard.ui.MyPufaAccountActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.view.DividerGridItemDecoration;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.UnScrollGridView;
import com.githang.statusbar.StatusBarCompat;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the observer for several singleton logic classes, so its callbacks can arrive only
 * while it is registered with them; each registration is matched by a removal elsewhere in this
 * class.
 */
public class ServiceHallFragment extends BaseNetFragment implements View.OnClickListener, ServiceHallObserver, JsDataObserver, ListenableScrollView.OnScrollListener, InformationAdapter.ClickRefreshListener, HmoAttentionObserver, MyEcardInfoObserver {

    @BindView(R.id.iv_pufa_account)
    ImageView iv_pufa_account;
    @BindView(R.id.id_container)
    FrameLayout id_container;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.pt_service_hall)
    public SmartRefreshLayout pt_service_hall;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.title_bar)
    View title_bar;
    @BindView(R.id.rl_header_top)
    RelativeLayout rl_header_top;
    @BindView(R.id.iv_hmo_about)
    ImageView iv_hmo_about;
    @BindView(R.id.ll_hmo_scanner)
    LinearLayout ll_hmo_scanner;
    @BindView(R.id.ll_hmo_scanner1)
    LinearLayout ll_hmo_scanner1;
    @BindView(R.id.iv_hmo_logo)
    ImageView iv_hmo_logo;
    @BindView(R.id.tv_hmo_address_distance)
    TextView tv_hmo_address_distance;
    @BindView(R.id.rl_hmo_helper)
    LinearLayout rl_hmo_helper;
    @BindView(R.id.rl_hmo_helper1)
    LinearLayout rl_hmo_helper1;
    @BindView(R.id.ll_hmo_tel)
    LinearLayout ll_hmo_tel;
    @BindView(R.id.ll_hmo_tel1)
    LinearLayout ll_hmo_tel1;
    @BindView(R.id.service_item)
    RelativeLayout service_item;
    @BindView(R.id.service_item_recyclerview)
    RecyclerView service_item_recyclerview;
    @BindView(R.id.rl_commomn_service)
    RelativeLayout rl_commomn_service;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_center1)
    TextView tv_title_center1;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.rl_not_login)
    RelativeLayout rl_not_login;
    @BindView(R.id.fl_hmo)
    FrameLayout fl_hmo;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.rl_pufa)
    RelativeLayout rl_pufa;
    @BindView(R.id.ll_health_cards)
    LinearLayout ll_health_cards;
    @BindView(R.id.tv_health_cards_more)
    TextView tv_health_cards_more;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.tv_goods_more)
    TextView tv_goods_more;
    @BindView(R.id.rl_main_report)
    RelativeLayout rl_main_report;
    @BindView(R.id.rl_main_record)
    RelativeLayout rl_main_record;
    @BindView(R.id.rl_main_my_eva)
    RelativeLayout rl_main_my_eva;
    @BindView(R.id.iv_main_report)
    ImageView iv_main_report;
    @BindView(R.id.iv_main_record)
    ImageView iv_main_record;
    @BindView(R.id.iv_main_my_eva)
    ImageView iv_main_my_eva;
    @BindView(R.id.tv_main_report)
    TextView tv_main_report;
    @BindView(R.id.tv_main_record)
    TextView tv_main_record;
    @BindView(R.id.tv_eva)
    TextView tv_eva;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_title4)
    TextView tv_title4;
    @BindView(R.id.tv_title5)
    TextView tv_title5;
    @BindView(R.id.tv_title6)
    TextView tv_title6;
    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;
    @BindView(R.id.gv_goods)
    UnScrollGridView gv_goods;
    @BindView(R.id.common_service_recyclerview)
    RecyclerView common_service_recyclerview;
    @BindView(R.id.recyclerView_health_cards)
    RecyclerView recyclerView_health_cards;
    /**
     * Adapters are built once in init and refilled by dofillUI on every successful response.
     */
    private ServiceItemAdapter mServiceItemAdapter;
    private CommonServiceAdapter mCommonServiceAdapter;
    private HmoHealthCardsAdapter hmoHealthCardsAdapter;
    private HmoGoodsAdapter hmoGoodsAdapter;
    /**
     * Last response passed to getServiceHallSuccess; null until the first one arrives. It is
     * stored even when incomplete, so click handlers check its fields before use.
     */
    private ServiceHallEntity mServiceHallEntity;
    private Context mContext;
    /**
     * Organisation id sent with every request; it starts empty unless given to the constructor,
     * and is replaced by the id in each successful response, by a popup selection and by
     * updateHmoId.
     */
    private String mHmoId = "";
    private String mHmoNme = "";
    /**
     * Popup listing the organisations; changeCompany creates a new one each time it opens.
     */
    private PopupWindow pw;

    /**
     * Overlay shown while the popup is open and hidden again by its dismiss listener.
     */
    @BindView(R.id.pop_bg)
    View mPopBg;

    private ServiceHallPopAdapter hmoPopAdapter;
    /**
     * Index of the organisation last picked in the popup, given to ServiceHallPopAdapter; -1 means
     * nothing has been picked from the popup yet.
     */
    private int currentPostionHMO = -1;
    private ArrayList<String> imageUrlList;
    /**
     * Taken from the last full response and passed on in the report module configuration.
     */
    private String mPhyUrl;
    /**
     * Coordinates as strings; both stay null until locationSuccess runs, and doRequest then sends
     * nulls.
     */
    private String mLat = null;
    private String mLng = null;
    /**
     * Last seen value of "location permission granted and GPS on"; checkPermissionChange compares
     * against it to spot a change.
     */
    private boolean canlocation = false;
    /**
     * Running alpha for the large title bar: onScroll lowers it by 0.05 on each downward scroll
     * event, and onHeaderReleasing resets it to 1.
     */
    private float titleAlpha =1f;

    /**
     * No-argument constructor for the framework to re-create the fragment; mHmoId then stays
     * empty.
     */
    public ServiceHallFragment(){
    }

    /**
     * Keeps the id for the first request made from onResume.
     */
    public ServiceHallFragment(String hmoId){
        mHmoId = hmoId;
    }

    public static ServiceHallFragment newInstance(String hmoId){
        return new ServiceHallFragment(hmoId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is the host activity, which later code relies on when it casts mContext to
        // Activity.
        mContext = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_service_hall, container, false);
        ButterKnife.bind(this, contentView);
        // Makes the status bar fully transparent on API levels above 19 so the header draws behind
        // it.
        if(Build.VERSION.SDK_INT > 19){
            BarUtils.setStatusBarAlpha(getActivity(),0);
            StatusBarCompat.setStatusBarColor(getActivity(), 0x00000000, false);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        int height = dm.heightPixels;

        // In full screen mode both headers get 10dp of top padding and the popup overlay is pushed
        // 74dp down, below the title area.
        if(ScreenUtils.isFullScreen(getActivity())){
            rl_header_top.setPadding(0,DensityUtil.dip2px(mContext,10),0,0);
            title_bar.setPadding(0,DensityUtil.dip2px(mContext,10),0,0);
            FrameLayout.LayoutParams parmasPop = (FrameLayout.LayoutParams) mPopBg.getLayoutParams();
            parmasPop.setMargins(0, DensityUtil.dip2px(mContext,74), 0, 0);
            mPopBg.setLayoutParams(parmasPop);
        }

        // Header height keeps a 750:422 ratio to the screen width; the cast applies to width
        // before the integer math, so a 1080 px wide screen gives 1080 * 422 / 750 = 607 px.
        int hmoLogoHeight = (int) width * 422/ 750;
        fl_hmo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hmoLogoHeight));

        // The compact title bar starts hidden; onScroll shows it once the page is scrolled past
        // 40.
        title_bar.setVisibility(View.INVISIBLE);
        listenableScrollView.smoothScrollTo(0, 0);

        // Both registrations are undone in onDestroyView; without them the data and attention
        // results would not reach this fragment.
        ServiceHallLogic.getInstance().addObserver(this);
        HmoAttentionLogic.getInstance().addObserver(this);
        init();
        return contentView;
    }

    /**
     * Sets up click targets, pull-to-refresh behaviour and the four lists; the lists stay empty
     * until dofillUI feeds them.
     */
    private void init(){
        // The goods section title depends on a build check in AppUtil.
        if(AppUtil.isCiCheng(mContext)){
            tv_goods_title.setText("健康商城");
        }else{
            tv_goods_title.setText("精选优惠");
        }
        iv_pufa_account.setOnClickListener(this);
        titlebar.setOnClickListener(this);
        iv_hmo_about.setOnClickListener(this);
        ll_hmo_scanner.setOnClickListener(this);
        ll_hmo_scanner1.setOnClickListener(this);
        listenableScrollView.setOnscrollListener(this);
        rl_hmo_helper.setOnClickListener(this);
        rl_hmo_helper1.setOnClickListener(this);
        tv_hmo_address_distance.setOnClickListener(this);
        ll_hmo_tel.setOnClickListener(this);
        ll_hmo_tel1.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_title_center.setOnClickListener(this);
        tv_title_center1.setOnClickListener(this);
        tv_health_cards_more.setOnClickListener(this);
        tv_goods_more.setOnClickListener(this);

        rl_main_report.setOnClickListener(this);
        rl_main_record.setOnClickListener(this);
        rl_main_my_eva.setOnClickListener(this);

        mMultiStateView.setFocusable(true);
        mMultiStateView.setFocusableInTouchMode(true);
        mMultiStateView.requestFocus();
        // Retry tap on the state view requests again without coordinates.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                doRequest(mHmoId, null, null);
            }
        });
        // The large title bar is hidden once the header is pulled more than 100 px, and shown
        // again at full alpha when the release brings it back within 10 px, which also undoes the
        // fade that onScroll applied.
        pt_service_hall.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                CLog.e("onHeaderPulling y==", ""+offset);
                if(offset > 100){
                    titlebar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                if(offset <= 10 ){
                    titleAlpha = 1f;
                    titlebar.setAlpha(1);
                    titlebar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only pull-down refresh is used. A refresh runs the permission flow, which always ends in
        // locationRefresh, and the spinner stops in either data callback.
        pt_service_hall.setEnableAutoLoadMore(false);
        pt_service_hall.setEnableLoadMore(false);
        pt_service_hall.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                authLocationPermission();
            }
        });

        // Starts with one column; dofillUI later sets the span to the item count, up to 4.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        service_item_recyclerview.addItemDecoration(new DividerGridItemDecoration(mActivity, DensityUtil.dip2px(mContext,7)));
        service_item_recyclerview.setLayoutManager(layoutManager);
        mServiceItemAdapter = new ServiceItemAdapter(mContext);
        service_item_recyclerview.setAdapter(mServiceItemAdapter);
        service_item_recyclerview.setNestedScrollingEnabled(false);
        // Passes the tapped item's id, name, header image and three colour values to
        // ProjectManagerActivity, together with the current organisation id.
        mServiceItemAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String textColor = mServiceItemAdapter.getItem(position).textColor;
                String labelColor = mServiceItemAdapter.getItem(position).labelColor;
                String viewColor = mServiceItemAdapter.getItem(position).viewColor;
                String headerImg = mServiceItemAdapter.getItem(position).headerImg;
                String id = mServiceItemAdapter.getItem(position).id;
                String name = mServiceItemAdapter.getItem(position).name;
                ProjectManagerActivity.action2ProjectManagerActivity(mContext,id,mHmoId,name,headerImg,viewColor,labelColor,textColor);
            }
        });

        // The last cell is the 更多 placeholder that dofillUI appends, so tapping it opens the full
        // tool list instead of running a tool. For example, 7 tools plus the placeholder make 8
        // cells, and position 7 opens HealthToolsActivity.
        GridLayoutManager layoutManager_common_service = new GridLayoutManager(mContext, 4);
        common_service_recyclerview.setLayoutManager(layoutManager_common_service);
        mCommonServiceAdapter = new CommonServiceAdapter(mContext);
        common_service_recyclerview.setAdapter(mCommonServiceAdapter);
        common_service_recyclerview.setNestedScrollingEnabled(false);

        mCommonServiceAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position == mCommonServiceAdapter.getItemCount()-1){
                    HealthToolsActivity.action2HealthToolsActivity(mContext,mHmoId);
                }else{
                    int id = mCommonServiceAdapter.getItem(position).id;
                    onToolClick(id, mCommonServiceAdapter.getItem(position));
                }
            }
        });
        // A horizontal strip; dofillUI gives it at most three cards.
        LinearLayoutManager resumeLayoutManager = new LinearLayoutManager(mContext);
        resumeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hmoHealthCardsAdapter = new HmoHealthCardsAdapter(mContext);
        recyclerView_health_cards.setAdapter(hmoHealthCardsAdapter);
        recyclerView_health_cards.setNestedScrollingEnabled(false);
        recyclerView_health_cards.setLayoutManager(resumeLayoutManager);
        hmoHealthCardsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toBuyCards(position);
            }
        });

        // Goods taps go through toBuyGoods, which carries the login annotation.
        hmoGoodsAdapter = new HmoGoodsAdapter(mContext);
        gv_goods.setShowLine(false);
        gv_goods.setAdapter(hmoGoodsAdapter);
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toBuyGoods(position);
            }
        });

        // When AppUtil.isTaiKang reports true, the helper, phone and scanner entries are hidden in
        // both header variants.
        if(AppUtil.isTaiKang(mContext)){
            rl_hmo_helper.setVisibility(View.GONE);
            ll_hmo_tel.setVisibility(View.GONE);
            ll_hmo_scanner.setVisibility(View.GONE);

            rl_hmo_helper1.setVisibility(View.GONE);
            ll_hmo_tel1.setVisibility(View.GONE);
            ll_hmo_scanner1.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new location fix only when checkPermissionChange reports a change and the new state
     * allows location; the request is then made later, from locationSuccess. In every other case
     * it requests at once with the stored coordinates, which are null if no fix has arrived yet.
     * For example, on the first refresh after permission is granted with GPS on, canlocation goes
     * from false to true and a fix is requested; a second refresh sees no change and reuses the
     * stored coordinates.
     */
    private void locationRefresh(){
        if(checkPermissionChange() ){
            if(canlocation){
                getLocation();
            }else{ //没有权限，或者gps
                doRequest(mHmoId, mLng, mLat);
            }
        }else{
            doRequest(mHmoId, mLng, mLat);
        }

    }

    /**
     * Routes a tool id to its screen. The listed web ids, and any id not listed, open item.url in
     * the web view. Cases 10, 12 and 14 read mServiceHallEntity.data, and so does case 15 when it
     * checks hmoFlag, so these need a loaded response.
     */
    private void onMyToolClick(int toolId, HealthToolsListEntity.HealthTools.AppItem item) {
        switch (toolId) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 9:
            case 6:
            case 8:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, item.url);
                break;
            case 4://动作识别
                SotaActivity.action2Sota(mActivity);
                break;
            case 10://体检预约
                AppointmentActivity.actionToAppointmentActivity(mContext, mServiceHallEntity.data.tjyyUrl, false);
                break;
            case 11://远程会诊
                toIm();
                break;
            case 12://问医生
                AskDoctorActivity.action2AskDoctorActivity(mContext, mServiceHallEntity.data.hmo.id);
                break;
            case 13://报告解读
                ReportIntroduceActivity.actionToReportIntroduceActivity(mActivity);
                break;
            case 14:
                // 需要至少两份报告
                if(mServiceHallEntity.data.medNumber < 2){
                    Toast.makeText(mContext, getString(R.string.report_num_incomplete), Toast.LENGTH_SHORT).show();
                    return;
                }
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, item.url);
                break;

            case 15: {
                // The gate applies only when hmoFlag is 1. For e-card status 2 it shows a toast
                // and asks PufaMyEcardInfoLogic for a fresh status; the observer added here is
                // removed again in both of that class's callbacks. For status 5 or 3 it shows a
                // dialog whose cancel listener opens the supported bank list. Either branch
                // returns before the report module is launched.
                if(mServiceHallEntity.data.hmo.hmoFlag == 1){   //浦发机构
                    if(UserCache.getInstance().getMyECardStatus() == 2){
                        Toast.makeText(mContext, "只有成功开通了浦发电子银行账户才可查看该机构的报告（您已提交申请，正在审核中...）",Toast.LENGTH_SHORT).show();
                        PufaMyEcardInfoLogic.getInstance().addObserver(this);
                        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa","");
                        return ;
                    }else if(UserCache.getInstance().getMyECardStatus() == 5 || UserCache.getInstance().getMyECardStatus() == 3){
                        HaloToast.showNewDialog(mContext, mContext.getResources().getString(R.string.pufa_account_dialogue_title), mContext.getResources().getString(R.string.pufa_account_dialogue_msg), mContext.getResources().getString(R.string.str_cancel), mContext.getResources().getString(R.string.pufa_account_dialogue_open), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog mydialog) {
                                mydialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog mydialog) {
                                mydialog.dismiss();
                                OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                            }
                        });
                        return ;
                    }
                }

                // Any other case, including hmoFlag other than 1, launches the "/report/home"
                // route with the current organisation id and name, the stored phyUrl and the fixed
                // openFrom tag.
                RTCModuleConfig.HealthReportParameter config = new RTCModuleConfig.HealthReportParameter();
                config.hmoId = mHmoId;
                config.hmoNme = mHmoNme;
                config.phyUrl = mPhyUrl;
                config.openFrom = "CYFW";
                RTCModuleTool.launchNormal(mContext,"/report/home", config);
                break;
            }

            case 16://关联成员
                AddFamilyActivity.action2AddFamilyActivity(mActivity);
                break;
            case 17://我的助手
                MedicalAssistantActivity.action2MedicalAssistant(mActivity);
                break;
            case 18://我的设备
                MyDeviceActivity.actionToMyDeviceActivity(mActivity, UserCache.getInstance().getPersonId(), 1,
                        0, false);
                break;
            case 20:{ //慢病干预
                // Uses the attention id cached in HealthApplication, which getServiceHallSuccess
                // sets to the id of the loaded organisation.
                String hmoId = HealthApplication.mUserCache.getAttentionHmoId();
                MySpecialManagementActivity.action2MySpecialManagementActivity(mActivity, hmoId);
                break;
            }
            default:
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mActivity, item.url);
        }

    }

    /**
     * Asks for a chat URL with the response's serviceId and opens the "/application/h5_im" route
     * with it when the request succeeds; a failure is ignored without feedback. It reads
     * mServiceHallEntity, so it needs a loaded response.
     */
    private void toIm(){
        ChatUrlLogic.getInstance().getAskDoctorList(String.valueOf(mServiceHallEntity.data.serviceId), "", "", new ChatUrlObserver() {
            @Override
            public void onSuccess(GetChatUrlEntity entity) {
                RTCModuleTool.launchNormal(mContext,"/application/h5_im",  entity.data.chatUrl);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * The JsLogic observer is added before the service starts, so the locationSuccess callback,
     * which issues the request, can reach this fragment.
     */
    private void getLocation(){
        JsLogic.getInstance().addObserver(this);
        Intent intent = new Intent(mContext, LocationService.class);
        mContext.startService(intent);
    }

    /**
     * Removes the observers added in onCreateView; the JsLogic observer is handled in onPause and
     * pageHide.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceHallLogic.getInstance().removeObserver(this);
        HmoAttentionLogic.getInstance().removeObserver(this);
    }

    /**
     * Opens the organisation picker under the given view and does nothing when there is no list to
     * show. With down false (the large title was tapped), the compact bar and the
     * third-argument-true status bar setting are shown while the popup is open and reverted on
     * dismiss. Picking the current organisation just refreshes. Picking another one first stores
     * its id, name and list position, so the refresh that follows loads it. The parameter shadows
     * the field of the same name.
     */
    private void changeCompany(Context context, View view, ServiceHallEntity mServiceHallEntity, boolean down){
        if (mServiceHallEntity == null || mServiceHallEntity.data == null || mServiceHallEntity.data.hmoList == null || mServiceHallEntity.data.hmoList.size() < 1) {
            return;
        }
        if(!down){
            title_bar.setAlpha(1);
            title_bar.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT > 19){
                StatusBarCompat.setStatusBarColor(getActivity(), 0x00000000, true);
            }
        }
        // Switches both title arrows to the "up" drawables while the list is open; the dismiss
        // listener switches them back.
        btnCloseOpen(mServiceHallEntity.data,false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_servicehall_popwindow, null);
        ListView lvHmo = (ListView)layout.findViewById(R.id.lv_hmo);
        hmoPopAdapter = new ServiceHallPopAdapter(context, mServiceHallEntity.data.hmoList,currentPostionHMO);
        lvHmo.setAdapter(hmoPopAdapter);
        lvHmo.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HmoCorporationEntity currentHmoCorporation = hmoPopAdapter.getItem(position);
                if(currentHmoCorporation.id.equals(mHmoId)){
                    pw.dismiss();
                    //检查修改的地点
                    authLocationPermission();
                }else{
                    currentPostionHMO = position;
                    mHmoId = currentHmoCorporation.id;
                    mHmoNme = currentHmoCorporation.name;
                    pw.dismiss();
                    authLocationPermission();
                }
            }
        });


        // Height wraps the content and is capped at 500dp only when more than 10 organisations are
        // listed.
        pw = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int height = DensityUtil.dip2px(getActivity(), 500);
        pw.getContentView().measure(0, 0);
        if(mServiceHallEntity.data.hmoList.size() > 10)
            pw.setHeight(height);
        // Focusable and outside-touchable, so a tap outside closes the popup, and that runs the
        // dismiss listener below.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                pw.dismiss();
                mPopBg.setVisibility(View.INVISIBLE);
                if(!down){
                    title_bar.setVisibility(View.INVISIBLE);
                    if(Build.VERSION.SDK_INT > 19){
                        StatusBarCompat.setStatusBarColor(getActivity(), 0x00000000, false);
                    }
                }
                btnCloseOpen(mServiceHallEntity.data,true);
            }
        });


        // The popup is anchored under the given view; both title taps pass tv_title_center1.
        pw.showAsDropDown(view);
        pw.update();
        mPopBg.setVisibility(View.VISIBLE);
    }

    /**
     * Both the grant and the deny callbacks call locationRefresh, so a refresh always ends in a
     * request; on denial checkPermissionChange sees no permission and the request goes out without
     * a new fix.
     */
    private void authLocationPermission() {
        TedPermission.with(mActivity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        locationRefresh();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(mActivity, "定位授权失败", Toast.LENGTH_SHORT).show();
                        locationRefresh();
                    }
                })
                .setDeniedMessage(getString(R.string.permission_tips_location))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    /**
     * Centres a lone card by giving the list half of the spare width as left padding, where spare
     * width = screen − 250dp × size − 15dp. For example, a 1080 px screen at density 3 with one
     * card gives (1080 − 750 − 45) / 2 = 142 px.
     */
    private void setMiddleViewCards(View view, int size){
        int width = DensityUtil.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 250* size) - DensityUtil.dip2px(getActivity(), 15);
        view.setPadding(width/2, 0, 0, 0);
    }

    private void setMiddleViewDoctors(View view, int size){
        int width = DensityUtil.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 175* size);
        if(size == 2){
            width = width - DensityUtil.dip2px(getActivity(), 25);
        }else{
            width = width - DensityUtil.dip2px(getActivity(), 10);
        }
        view.setPadding(width/2, 0, 0, 0);
    }

    private void setMiddleView(View view, int size){
        int width = DensityUtil.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 120* size);
        view.setPadding(width/2, 0, 0, 0);
    }

    /**
     * open true sets the "down" drawables (list closed) and false sets the "up" ones. Nothing
     * changes when hmoList is null or empty.
     */
    private void btnCloseOpen(ServiceHallEntity.ServiceHallData data, boolean open){
        if (data.hmoList != null && data.hmoList.size() > 0) {
            Drawable drawable;
            Drawable drawable1;
            if (open) {
                drawable = getResources().getDrawable(R.drawable.drawable_healthcard_pull_down);
                drawable1 = getResources().getDrawable(R.drawable.company_arrow_down);
            } else {
                drawable = getResources().getDrawable(R.drawable.drawable_healthcard_pull_up);
                drawable1 = getResources().getDrawable(R.drawable.company_arrow_up);
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 这一步必须要做,否则不会显示.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

            tv_title_center.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 4));
            tv_title_center.setCompoundDrawables(null, null, drawable, null);

            tv_title_center1.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 4));
            tv_title_center1.setCompoundDrawables(null, null, drawable1, null);
        }
    }

    /**
     * Fills every section from one response; each section is shown or hidden from its own data, so
     * a response without that data clears what an earlier one showed. It expects data and data.hmo
     * to be non-null, which getServiceHallSuccess checks before calling it.
     */
    private void dofillUI(ServiceHallEntity runData) {
        ServiceHallEntity.ServiceHallData data = runData.data;

        //中间轮播图
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        // Banner height keeps a 375:211 ratio to the screen width, so a 1080 px screen gives 1080
        // * 211 / 375 = 607 px.
        int hmoLogoHeight = screenWidth * 211/ 375;
        iv_hmo_logo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, hmoLogoHeight));
        ImageLoader.getInstance().displayImage(data.hmo.banner, iv_hmo_logo);

        //合作机构距离
        if(TextUtils.isEmpty(data.hmo.distance) || data.hmo.distance.contains("-") || data.hmo.distance.contains("—")){
            tv_hmo_address_distance.setText(getString(R.string.hmo_distance, "--"));
        }else{
            DecimalFormat DF = new DecimalFormat("######0.0");//格式化小数
            try{
                tv_hmo_address_distance.setText(getString(R.string.hmo_distance, DF.format(Double.valueOf(data.hmo.distance)/1000)));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

        //健康卡
        if(data.healthcardGoods != null && data.healthcardGoods.size() > 0){
            ll_health_cards.setVisibility(View.VISIBLE);
            ArrayList<ServiceHallEntity.ServiceHallData.HealthCardEntity> healthCards = new ArrayList();
            if(data.healthcardGoods.size() > 3){
                healthCards.addAll(data.healthcardGoods.subList(0, 3));
            }else{
                healthCards.addAll(data.healthcardGoods);
            }
            hmoHealthCardsAdapter.refresh(healthCards);
            if(data.healthcardGoods.size() == 1){
                setMiddleViewCards(recyclerView_health_cards,1);
            }else{
                recyclerView_health_cards.setPadding(0, 0, 0, 0);
            }
        }else{
            ll_health_cards.setVisibility(View.GONE);
        }

        //服务项目
        if(UserCache.getInstance().isLogined() && data.serviceSpecialty != null && data.serviceSpecialty.size() > 0){
            service_item.setVisibility(View.VISIBLE);
            mServiceItemAdapter.refresh(data.serviceSpecialty);

            GridLayoutManager layoutManager = (GridLayoutManager) service_item_recyclerview.getLayoutManager();
            if (data.serviceSpecialty.size() < 4) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (data.serviceSpecialty.size() == 2) {
                    param.setMargins(DensityUtil.dip2px(getActivity(), 70), 0, DensityUtil.dip2px(getActivity(), 70), DensityUtil.dip2px(getActivity(), 15));
                } else {
                    param.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 15));
                }
                service_item_recyclerview.setLayoutParams(param);
                layoutManager.setSpanCount(data.serviceSpecialty.size());
            } else {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 15));
                service_item_recyclerview.setLayoutParams(param);
                layoutManager.setSpanCount(4);
            }
        }else{
            service_item.setVisibility(View.GONE);
        }

        //常用工具
        if(data.hmoHealthToolsCount > 0){
            rl_commomn_service.setVisibility(View.VISIBLE);
            ArrayList<HealthToolsListEntity.HealthTools.AppItem> tools = data.healthTools;
            if(tools == null){
                tools = new ArrayList();
            }

            HealthToolsListEntity.HealthTools.AppItem appItem = new HealthToolsListEntity.HealthTools.AppItem();
            appItem.name = "更多";
            tools.add(appItem);
            mCommonServiceAdapter.refresh(tools);
        }else{
            rl_commomn_service.setVisibility(View.GONE);
        }

        if(UserCache.getInstance().isLogined()){
            rl_not_login.setVisibility(View.GONE);
        }else{
            rl_not_login.setVisibility(View.VISIBLE);
        }

        // Only the first four goods are shown; the more link opens the full shop page.
        if(data.goodsList !=null && data.goodsList.size() > 0){
            ll_goods.setVisibility(View.VISIBLE);
            if(data.goodsList.size() > 4){
                ArrayList<GoodsEntity> sublist = new ArrayList();
                sublist.addAll(data.goodsList.subList(0, 4));
                hmoGoodsAdapter.refresh(sublist);
            }else{
                hmoGoodsAdapter.refresh(data.goodsList);
            }
        }else{
            ll_goods.setVisibility(View.GONE);
        }

        // After a refresh, the arrows go back to the closed state.
        btnCloseOpen(data, true);
        tv_title_center.setText(runData.data.hmo.name);
        tv_title_center1.setText(runData.data.hmo.name);
        // The account banner appears only when hmoFlag is 1 and keeps a 375:130 ratio to the
        // screen width, so a 1080 px screen gives 374 px.
        if(data.hmo.hmoFlag == 1){
            rl_pufa.setVisibility(View.VISIBLE);
            int screenWidth1 = DensityUtil.getScreenWidth((Activity)mContext)-DensityUtil.dip2px(mContext, 0);
            int varHeight = screenWidth1*130/375;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth1, varHeight);
            iv_pufa_account.setLayoutParams(params);
            Picasso.get().load(data.hmo.eCardBannerImg).into(iv_pufa_account);
        }else{
            rl_pufa.setVisibility(View.GONE);
        }

        // The three main tool tiles are filled only when at least three main tools are present.
        // Otherwise they are hidden.
        if(data.mainTools != null && data.mainTools.size() >= 3){
            rl_main_report.setVisibility(View.VISIBLE);
            rl_main_record.setVisibility(View.VISIBLE);
            rl_main_my_eva.setVisibility(View.VISIBLE);
            // Entry 0 fills the my_eva tile, entry 1 the record tile and entry 2 the report tile.
            ImageLoader.getInstance().displayImage(data.mainTools.get(0).bigLogo, iv_main_my_eva);
            tv_eva.setText(data.mainTools.get(0).name);
            tv_title1.setText(data.mainTools.get(0).descLine1);
            tv_title2.setText(data.mainTools.get(0).descLine2);

            ImageLoader.getInstance().displayImage(data.mainTools.get(1).bigLogo, iv_main_record);
            tv_main_record.setText(data.mainTools.get(1).name);
            tv_title3.setText(data.mainTools.get(1).descLine1);
            tv_title4.setText(data.mainTools.get(1).descLine2);

            ImageLoader.getInstance().displayImage(data.mainTools.get(2).bigLogo, iv_main_report);
            tv_main_report.setText(data.mainTools.get(2).name);
            tv_title5.setText(data.mainTools.get(2).descLine1);
            tv_title6.setText(data.mainTools.get(2).descLine2);

        }else{
            rl_main_report.setVisibility(View.GONE);
            rl_main_record.setVisibility(View.GONE);
            rl_main_my_eva.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is requested when the user is not logged in, and then neither data callback runs.
     */
    private void doRequest(String hmoId, String lng, String lat) {
        if(UserCache.getInstance().isLogined()){
            ServiceHallLogic.getInstance().getServiceHallData(hmoId, lng, lat);
        }
    }

    /**
     * Uses the same view state as showActivity, and also opens the wait dialog that the other
     * three state methods close.
     */
    public void showLoading(){
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(getActivity(), true, "");
    }

    public void showEmpty(){
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError(){
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity(){
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    /**
     * Handles the taps that need no login check and sends every other id to
     * onviewClickwithLoginCheck.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                RegistActivity.actionToRegistActivity(mContext);
                break;
            case R.id.ll_hmo_tel:
            case R.id.ll_hmo_tel1:
                // Calling needs CALL_PHONE; once it is granted the number is dialled only if the
                // loaded response has a non-empty phone number.
                TedPermission.with(mActivity)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if(mServiceHallEntity != null && mServiceHallEntity.data != null
                                        && mServiceHallEntity.data.hmo != null
                                        && !TextUtils.isEmpty(mServiceHallEntity.data.hmo.phone)){
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mServiceHallEntity.data.hmo.phone));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .check();
                break;
            // Opens the organisation's detail page only when the response holds a non-empty
            // detailUrl.
            case R.id.titlebar:
                if(mServiceHallEntity != null && mServiceHallEntity.data != null){
                    String detailUrl = mServiceHallEntity.data.hmo.detailUrl;
                    if(!TextUtils.isEmpty(detailUrl)){
                        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, detailUrl);
                    }
                }
                break;
            case R.id.tv_hmo_address_distance:
                if(mServiceHallEntity != null && mServiceHallEntity.data != null){
                    VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, mServiceHallEntity.data.hmo.addressUrl);
                }
                break;
            // The large title passes down false and the compact one passes true, which decides
            // whether the popup also switches the compact bar and the status bar.
            case R.id.tv_title_center:
                changeCompany(mContext, tv_title_center1, mServiceHallEntity, false);
                break;
            case R.id.tv_title_center1:
                changeCompany(mContext, tv_title_center1, mServiceHallEntity, true);
                break;
            default:
                onviewClickwithLoginCheck(v);
                break;
        }
    }

    /**
     * Carries CheckLoginAnnotation; its body opens the buy URL of the tapped goods item in the web
     * view.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toBuyGoods(int position){
        String buyUrl = hmoGoodsAdapter.getItem(position).buyUrl;
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, buyUrl);
    }

    /**
     * Same pattern as toBuyGoods, for the health card strip.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toBuyCards(int position){
        String buyUrl = hmoHealthCardsAdapter.getItem(position).buyUrl;
        VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, buyUrl);
    }

    /**
     * Carries the same login annotation and handles the remaining click targets.
     */
    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void onviewClickwithLoginCheck(View view){
        switch (view.getId()){
            case R.id.iv_pufa_account:
                //浦发电子账户
                if(UserCache.getInstance().getMyECardStatus() == 1 || UserCache.getInstance().getMyECardStatus() == 4){//开户状态
                    MyPufaAccountActivity.action2MyPufaAccountActivity(mContext);
                }else if(UserCache.getInstance().getMyECardStatus() == 2){
                    Toast.makeText(mContext, "正在开户中，请稍候再试..",Toast.LENGTH_LONG).show();
                    PufaMyEcardInfoLogic.getInstance().addObserver(this);
                    PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa","");
                }else if(UserCache.getInstance().getMyECardStatus() == 3){
                    Toast.makeText(mContext, "开卡失败，请稍候再试..",Toast.LENGTH_LONG).show();
                    OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                }else{
                    OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                }
                break;
            case R.id.ll_hmo_scanner:
            case R.id.ll_hmo_scanner1:
                new ScannerVellator.Builder().setContext(getActivity())
                        .setAbility(ScannerVellator.Ability.ALL)
                        .setPersonId(UserCache.getInstance().getPersonId())
                        .build()
                        .scanner();
                break;

            case R.id.rl_hmo_helper:
            case R.id.rl_hmo_helper1:
                toIm();
                break;
            case R.id.rl_main_report: {
                // Each main tile checks for at least three main tools, copies id, name, bigLogo
                // (as logo) and url of one entry into a new AppItem, and sends it through
                // onToolClick, so it follows the same routing as the tool grid.
                if (mServiceHallEntity == null || mServiceHallEntity.data == null || mServiceHallEntity.data.mainTools == null || mServiceHallEntity.data.mainTools.size() < 3) return;
                HealthToolsListEntity.HealthTools.AppItem appItem = new HealthToolsListEntity.HealthTools.AppItem();
                appItem.id = mServiceHallEntity.data.mainTools.get(1).id;
                appItem.name = mServiceHallEntity.data.mainTools.get(1).name;
                appItem.logo = mServiceHallEntity.data.mainTools.get(1).bigLogo;
                appItem.url = mServiceHallEntity.data.mainTools.get(1).url;
                onToolClick(mServiceHallEntity.data.mainTools.get(1).id, appItem);
                break;
            }
            case R.id.rl_main_record: {
                if (mServiceHallEntity == null || mServiceHallEntity.data == null || mServiceHallEntity.data.mainTools == null || mServiceHallEntity.data.mainTools.size() < 3) return;
                HealthToolsListEntity.HealthTools.AppItem appItem = new HealthToolsListEntity.HealthTools.AppItem();
                appItem.id = mServiceHallEntity.data.mainTools.get(0).id;
                appItem.name = mServiceHallEntity.data.mainTools.get(0).name;
                appItem.logo = mServiceHallEntity.data.mainTools.get(0).bigLogo;
                appItem.url = mServiceHallEntity.data.mainTools.get(0).url;
                onToolClick(mServiceHallEntity.data.mainTools.get(0).id, appItem);
                break;
            }
            case R.id.rl_main_my_eva: {
                if (mServiceHallEntity == null || mServiceHallEntity.data == null || mServiceHallEntity.data.mainTools == null || mServiceHallEntity.data.mainTools.size() < 3) return;
                HealthToolsListEntity.HealthTools.AppItem appItem = new HealthToolsListEntity.HealthTools.AppItem();
                appItem.id = mServiceHallEntity.data.mainTools.get(2).id;
                appItem.name = mServiceHallEntity.data.mainTools.get(2).name;
                appItem.logo = mServiceHallEntity.data.mainTools.get(2).bigLogo;
                appItem.url = mServiceHallEntity.data.mainTools.get(2).url;
                onToolClick(mServiceHallEntity.data.mainTools.get(2).id, appItem);
                break;
            }

            case R.id.tv_health_cards_more:
                MoreHealthCardActivity.action2MoreHealthCardActivity(mContext, mHmoId);
                break;
            case R.id.tv_goods_more:
                // Returns when no response has been loaded yet.
                if (mServiceHallEntity == null) return;
                String hmoShopUrl = mServiceHallEntity.data.hmo.hmoShopUrl;
                VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(mContext, hmoShopUrl);
                break;
        }
    }

    /**
     * The spinner stops on every result. A response with an organisation becomes the current one:
     * its id and name replace the stored ones, the attention id and the icon and name in the user
     * cache are updated, the host activity, cast to MainActivity, refreshes its logo, and the page
     * is filled. A response without data or hmo shows the empty state but is still stored.
     */
    @Override
    public void getServiceHallSuccess(ServiceHallEntity runData) {
        pt_service_hall.finishRefresh(true);
        this.mServiceHallEntity = runData;
        if(runData != null && runData.data != null && runData.data.hmo != null) {

            mPhyUrl = mServiceHallEntity.data.phyUrl;
            mHmoId = mServiceHallEntity.data.hmo.id;
            mHmoNme = mServiceHallEntity.data.hmo.name;
            HealthApplication.mUserCache.setAttentionHmoId(mHmoId);
            UserCache.getInstance().setServiceHallIcon(mServiceHallEntity.data.hmo.hmoIcon);
            UserCache.getInstance().setServiceHallName(mHmoNme);
            ((MainActivity)getActivity()).setLogo();
            showActivity();
            dofillUI(mServiceHallEntity);
        }else{
            showEmpty();
        }
    }

    /**
     * Code 17 shows the empty state. 403 opens the no-service screen with the current organisation
     * name. 200 only closes the wait dialog and keeps the current view. Any other code shows the
     * error state.
     */
    @Override
    public void getServiceHallFail(int errorCode, String errorMsg) {
        pt_service_hall.finishRefresh(true);
        if(errorCode == 17){ // 没机构服务
            showEmpty();
        }else if(errorCode == 403){
            NoServiceErrorActivity.action2NoServiceErrorActivity(mContext, mHmoNme, getResources().getString(R.string.hmo_service_end));
        }else if (errorCode == 200){
            HaloToast.dismissWaitDialog();
        }else{
            showError();
        }
    }

    /**
     * Shared entry point for tool launches: the tool grid and the three main tiles call it
     * directly, as well as through the interface.
     */
    @Override
    public void onToolClick(int toolId, HealthToolsListEntity.HealthTools.AppItem item) {
        onMyToolClick(toolId, item);
    }

    /**
     * Stores the fix as strings, requests with it, and hands the coordinates to UpLoadIDCardLogic
     * as "lng lat" joined by a space; for example, lat 10.5 and lng 20.25 give "20.25 10.5".
     */
    @Override
    public void locationSuccess(double lat, double lng, Location location) {
        CLog.e("locationSuccess==", "调用");
        mLat = String.valueOf(lat);
        mLng = String.valueOf(lng);
        doRequest(mHmoId, mLng, mLat);
        UpLoadIDCardLogic.getInstance().setCoordinates(mLng + " " +mLat);
    }

    @Override
    public void onRunSuccess(String url, String body) {

    }

    /**
     * If the fix fails, it falls back to a request without coordinates; the stored mLat and mLng
     * are left as they were.
     */
    @Override
    public void onRunFail(String url, String error) {
        doRequest(mHmoId, null, null);
    }

    /**
     * Takes the same fallback as onRunFail.
     */
    @Override
    public void openDialog(String url, int toAction) {
        doRequest(mHmoId, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause and on pageHide, and added back on resume and on pageShow, so location
        // results reach only the visible page.
        JsLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void pageHide() {
        super.pageHide();
        JsLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void pageShow() {
        super.pageShow();
        JsLogic.getInstance().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JsLogic.getInstance().addObserver(this);
        // Each resume reloads the current organisation with the stored coordinates; this is also
        // where the first request comes from after the view is created.
        doRequest(mHmoId, mLng, mLat);
        ParameterLogic30.getInstance().getParameterEntity30();
    }


    @Override
    public void onNoServiceActivityBack() {
    }

    /**
     * Returns true only when permission plus GPS changed since the last call, and updates
     * canlocation as a side effect. For example, with canlocation false and both now available it
     * returns true and stores true; an identical next call returns false. Turning GPS off later
     * returns true with canlocation false, and the request then goes out without a new fix.
     */
    private boolean checkPermissionChange() {
        boolean hasLocationPermission = PermissionUtil.hasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isGpsEnable = AppUtil.isGpsEnable(mActivity);
        boolean currentState = hasLocationPermission && isGpsEnable;
        if(currentState != canlocation){
            canlocation = currentState;
            return true;
        }
        return false;
    }

    /**
     * Up to a scroll of 40 the large title is shown with the default status bar; beyond that the
     * compact bar and the third-argument-true status bar setting are used instead.
     */
    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        CLog.e("y==", ""+y);
        if(y <= 40) {

            title_bar.setVisibility(View.INVISIBLE);
            titlebar.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT > 19){
                StatusBarCompat.setStatusBarColor(getActivity(), 0x00000000, false);
            }
        }else{
            title_bar.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.INVISIBLE);
            if(Build.VERSION.SDK_INT > 19){
                StatusBarCompat.setStatusBarColor(getActivity(), 0x00000000, true);
            }
        }

        // Only downward movement lowers the stored alpha, which nothing in this method raises
        // again; below 30 the bar is drawn at full alpha without resetting titleAlpha, so the next
        // downward step applies the lowered value again.
        if(y > oldy){
            titleAlpha -= 0.05f;
            titlebar.setAlpha(titleAlpha);
        }

        // The compact bar fades in over the first 210 of scroll: y = 105 gives alpha 0.5, and 300
        // is clamped to 210, which gives 1.
        if(y<0) {
            y = 0;
        }
        if(y>210) {
            y = 210;
        }
        if(y < 30){
            titlebar.setAlpha(1);
        }

        title_bar.setBackgroundColor(getResources().getColor(R.color.white));
        title_bar.setAlpha(y/210f);
    }



    @Override
    public void refresh() {

    }

    /**
     * Ignores null or empty ids and only stores the new one; the next doRequest, such as the one
     * in onResume, uses it.
     */
    public void updateHmoId(String hmoId){
        if(hmoId == null || hmoId.length() == 0){
            return;
        }
        mHmoId = hmoId;
    }

    @Override
    public void onHmoAttentionSucc(BaseEntity result) {
        // A change in attention reloads the page for the current organisation.
        doRequest(mHmoId, mLng, mLat);
    }

    @Override
    public void onHmoAttentionFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity entity) {
        // The observer was added only for this one status query, so it is removed first; the new
        // status decides the next e-card branch taken.
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        UserCache.getInstance().setMyECardStatus(entity.data.myECardStatus);
    }

    @Override
    public void onGetMyEcardInfoFail(int errorCode, String errorMsg) {
        // On failure it only unregisters, and the cached status stays as it was.
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
    }
}
