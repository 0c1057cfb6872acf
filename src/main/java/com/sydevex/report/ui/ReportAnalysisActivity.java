/*
 * Shows the analysis of one report as a collapsing header with a list below it. onCreate takes the
 * report id, type and child type from the Intent, or from the static fields left by
 * actionToReportAnalysisActivity. It then registers with the PersonalityCustomizationLogic
 * singleton, requests the data and shows a wait dialog. The success callback stores the entity,
 * fills title and date, and getData flattens its danger, suv, suggest and plan fields into typed
 * rows for PersonalityCustomizationAdapter. Row clicks route by type, reading report fields from
 * the stored entity, and the app bar listener swaps status bar style, back icon and small title as
 * the header collapses.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppBarStateChangeListener;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.R2;
import com.sydevex.report.adapter.PersonalityCustomizationAdapter;
import com.sydevex.report.controller.PersonalityCustomizationLogic;
import com.sydevex.report.observer.PersonalityCustomizationObserver;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

/**
 * Report analysis screen. Its parameters travel in static fields and Intent extras set by
 * actionToReportAnalysisActivity, as strings.
 */
public class ReportAnalysisActivity extends BaseForegroundAdActivity implements PersonalityCustomizationObserver {

    /**
     * These are static, so the last launch's values survive; onCreate overwrites them when the
     * Intent holds "rptId". The type extra key here is "type", not "rptType" as in
     * RecheckSuggestActivity.
     */
    private static String mReportId;
    private static String mType;
    private static String mChildType;

    /**
     * Set in the success callback and read later by the row click handler and by the
     * collapsed-title branch of the app bar listener.
     */
    private PersonalityCustomizationEntity entity;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.date)
    TextView mDate;
    @BindView(R2.id.tv_title)
    TextView tv_title;


    private PersonalityCustomizationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personality_customization);
        // The status bar is made fully transparent only above KitKat; the app bar listener uses
        // the same version check before recoloring it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // 设置全透明
            BarUtils.setStatusBarAlpha(this, 0);
        }
        ButterKnife.bind(this);

        Intent launchIntent = getIntent();
        if (launchIntent != null && launchIntent.hasExtra("rptId")) {
            mReportId = launchIntent.getStringExtra("rptId");
            mType = launchIntent.getStringExtra("type");
            mChildType = launchIntent.getStringExtra("childType");
        }
        // The observer is registered before the request so the reply can reach this screen;
        // onDestroy removes it.
        PersonalityCustomizationLogic.getInstance().addObserver(this);
        PersonalityCustomizationLogic.getInstance().getPersonalityCustomizationList(mReportId, mType, mChildType);
        HaloToast.showNewWaitDialog(this, true, "");
        init();
    }

    /**
     * Both numbers are turned into strings because the static fields and the extras hold strings,
     * e.g. typeId 3 becomes "3".
     */
    public static void actionToReportAnalysisActivity(Context context, String rptId, int typeId, int childType) {
        mReportId = rptId;
        mType = String.valueOf(typeId);
        mChildType = String.valueOf(childType);
        Intent intent = new Intent(context, ReportAnalysisActivity.class);
        intent.putExtra("rptId", mReportId);
        intent.putExtra("type", mType);
        intent.putExtra("childType", mChildType);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PersonalityCustomizationLogic.getInstance().removeObserver(this);
    }


    private void init() {
        setupCollapsingToolbar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new PersonalityCustomizationAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list is refreshed with null at setup; real rows arrive later from
        // onGetPersonalityCustomizationObserverSucc through getData.
        mAdapter.refresh(null);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PersonalityCustomizationEntity.Item.MyItem item
                        = (PersonalityCustomizationEntity.Item.MyItem) mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Row types come from getData. Type 1 opens the mall route with the row's url, 2
                // opens the health task home, and 4 opens RecheckSuggestActivity; type 3 rows fall
                // to default and do nothing on click.
                switch (item.type) {
                    case 1:
                        String url = item.url;
                        RTCModuleTool.launchNormal(ReportAnalysisActivity.this, "/application/vellator_mall", url);
                        break;
                    case 2:
                        // With read_flag 3 the task screen is opened with isPerform false, and
                        // with any other value with isPerform true; both pass isCustom true and
                        // the report's id, type and child type.
                        if (entity.data.rpt.read_flag == 3) {
                            RTCModuleConfig.HealthTaskParameter healthTaskPara = new RTCModuleConfig.HealthTaskParameter();
                            healthTaskPara.rptId = entity.data.rpt.id;
                            healthTaskPara.type = entity.data.rpt.type;
                            healthTaskPara.childType = entity.data.rpt.child_type;
                            healthTaskPara.isPerform = false;
                            healthTaskPara.isCustom = true;
                            RTCModuleTool.launchNormal(ReportAnalysisActivity.this, "/healthtask/home", healthTaskPara);
                        } else {
                            RTCModuleConfig.HealthTaskParameter healthTaskPara = new RTCModuleConfig.HealthTaskParameter();
                            healthTaskPara.rptId = entity.data.rpt.id;
                            healthTaskPara.type = entity.data.rpt.type;
                            healthTaskPara.childType = entity.data.rpt.child_type;
                            healthTaskPara.isPerform = true;
                            healthTaskPara.isCustom = true;
                            RTCModuleTool.launchNormal(ReportAnalysisActivity.this, "/healthtask/home", healthTaskPara);
                        }
                        break;
                    case 4:
                        // Type and child_type are passed through String.valueOf because
                        // action2RecheckSuggestActivity takes strings.
                        RecheckSuggestActivity.action2RecheckSuggestActivity(ReportAnalysisActivity.this, entity.data.rpt.id,String.valueOf(entity.data.rpt.type),String.valueOf(entity.data.rpt.child_type));
                       break;
                    default:
                        break;

                }

            }
        });
    }

    private void setupCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapsingToolbarLayout.setStatusBarScrimColor(Color.parseColor("#f6f6f6"));
        // The built-in collapsing title is turned off so only tv_title, managed in the offset
        // listener below, shows a title.
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setTitle("");
        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Expanded: the status bar is transparent with the third flag false, the back icon
                // is white and the small title text is cleared. Collapsed: the title is shown and
                // the flag and icon are switched. Any other state hides tv_title.
                if (state == State.EXPANDED) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        //设置状态栏的颜色
                        StatusBarCompat.setStatusBarColor(ReportAnalysisActivity.this, Color.TRANSPARENT, false);
                    }
                    //导航图标
                    mToolbar.setNavigationIcon(R.drawable.back_btn_white);
                    //tv-title为空
                    tv_title.setText("");
                } else if (state == State.COLLAPSED) {
                    // The title text needs the report, so before data arrives a collapse only
                    // changes padding, status bar and icon.
                    if (entity != null && entity.data != null && entity.data.rpt != null) {
                        tv_title.setText(entity.data.rpt.name +"-分析结果");
                        tv_title.setVisibility(View.VISIBLE);
                    }
                    DisplayMetrics metric = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metric);
                    float width = metric.widthPixels;
                    float height = metric.heightPixels;
                    // Tall screens get a 15dp left padding: 1080x2160 gives 2160/1080 = 2.0 > 1.9
                    // and is padded, while 1080x1920 gives about 1.78 and gets zero padding.
                    if (height / width > 1.9) {
                        tv_title.setPadding(DensityUtil.dip2px(ReportAnalysisActivity.this, 15), 0, 0, 0);
                    } else {
                        tv_title.setPadding(0, 0, 0, 0);
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        // The third argument of StatusBarCompat.setStatusBarColor is the light
                        // status bar flag, true here and false in the expanded branch.
                        StatusBarCompat.setStatusBarColor(ReportAnalysisActivity.this, Color.TRANSPARENT, true);
                    }
                    mToolbar.setNavigationIcon(R.drawable.back);
                } else {
                    tv_title.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onGetPersonalityCustomizationObserverSucc(PersonalityCustomizationEntity entity) {
        // The dialog is dismissed before any check, so it closes even when the entity turns out
        // unusable.
        HaloToast.dismissWaitDialog();
        this.entity = entity;
        // The entity, its data and rpt must be present and the name non-empty; otherwise the
        // entity is still stored, but the title, date and list keep their previous content.
        if (entity != null && entity.data != null && entity.data.rpt != null && !TextUtils.isEmpty(entity.data.rpt.name)) {
            title.setText(this.entity.data.rpt.name + "-分析结果");
            mDate.setText(this.entity.data.rpt.exec_date);
            PersonalityCustomizationEntity.Item customizationItem = getData(entity.data);
            mAdapter.refresh(customizationItem.item);
        }
    }

    private PersonalityCustomizationEntity.Item getData(PersonalityCustomizationEntity.Data data) {
        // Item is an inner class, so it is created through a fresh PersonalityCustomizationEntity,
        // and each MyItem and Content is in turn created through item.
        PersonalityCustomizationEntity.Item item = new PersonalityCustomizationEntity().new Item();
        item.item = new ArrayList<>();

        // Rows are added in a fixed order, each only when its source is present: danger (type 3),
        // suv (type 1), suggest (type 4), plan (type 2).
        if (data.danger != null && data.danger.size() > 0) {
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 3;
            myItem.item = new ArrayList<>();
            for (PersonalityCustomizationEntity.Data.Danger danger : data.danger) {
                PersonalityCustomizationEntity.Item.Content content = item.new Content();
                content.title = danger.title;
                content.url = danger.url;
                content.state = danger.state;
                myItem.item.add(content);
            }
            item.item.add(myItem);
        }
        if (data.suv != null && data.suv.size() > 0) {
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 1;
            // Only the first suv entry's url is used; any further entries are ignored.
            myItem.url = data.suv.get(0).url;
            item.item.add(myItem);
        }
        if (!TextUtils.isEmpty(data.suggest)) {
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 4;
            myItem.item = new ArrayList<>();
            // Each comma-separated part becomes one content row, e.g. "A,B" gives titles "A" and
            // "B"; String.split drops trailing empty parts, so "A," gives only "A".
            String[] split = data.suggest.split(",");
            for (String str : split) {
                PersonalityCustomizationEntity.Item.Content content = item.new Content();
                content.title = str;
                myItem.item.add(content);
            }
            item.item.add(myItem);
        }
        // The plan row is added only when plan equals 1. It carries no content, only the type that
        // the click handler maps to the health task screen.
        if (data.plan == 1) {
            PersonalityCustomizationEntity.Item.MyItem myItem = item.new MyItem();
            myItem.type = 2;
            item.item.add(myItem);
        }
        // Example: two dangers, no suv, suggest "A,B" and plan 1 give three rows: type 3 with two
        // contents, type 4 with two contents, then type 2.
        return item;
    }

    @Override
    public void onGetPersonalityCustomizationObserverFailed(int code, String desc) {
        // A failure only closes the dialog; the list stays as init left it, and the title and date
        // stay unset.
        HaloToast.dismissWaitDialog();
    }

    /**
     * 百度统计页面名称
     */
    @Override
    protected String getBaiduCountPageName() {
        return "报告分析页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
