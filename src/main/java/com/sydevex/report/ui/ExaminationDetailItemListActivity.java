/*
 * Shows a list of TxtItem entries in a ListView through ExaminationHistoryListAdapter, under a
 * title made of the passed title plus a history-list suffix. Callers use the static launcher,
 * which stores the title, list and type in static fields before starting the activity. onCreate
 * reads those fields, so the launcher must run first in the same process. If the activity is
 * recreated from saved state while the static list is null, it finishes at once.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.R;
import com.sydevex.report.R2;
import com.sydevex.report.adapter.ExaminationHistoryListAdapter;

import java.util.ArrayList;

public class ExaminationDetailItemListActivity extends BaseForegroundAdActivity implements  View.OnClickListener {

    @BindView(R2.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R2.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R2.id.btn_title_right)
    TextView shareBtn;
    @BindView(R2.id.lv_ecg)
    ListView lv_ecg;
    @BindView(R2.id.ask_btn)
    Button ask_btn;
    @BindView(R2.id.ll_ask)
    LinearLayout ll_ask;

    private Context mContext;
    /**
     * These are static and are not put in the Intent, so they hold only the arguments of the most
     * recent launch.
     */
    private static ArrayList<TxtItem> dataArrayList;
    private static int mType;
    private static String mtitle;

    private ExaminationHistoryListAdapter reportAdapter;

    /**
     * The Intent carries no extras; the arguments reach onCreate only through the static fields
     * set just before it.
     */
    public static void actionToExaminationDetailItemListActivity(Context context, String title, ArrayList<TxtItem> list, int type) {
        mtitle = title;
        dataArrayList = list;
        mType = type;
        Intent intent = new Intent(context, ExaminationDetailItemListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && dataArrayList == null) {
            // The static arguments were lost with the process; they cannot be restored here.
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_list);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mContext = this;
        reportAdapter = new ExaminationHistoryListAdapter(mContext, dataArrayList, mType, mtitle);
        lv_ecg.setAdapter(reportAdapter);
        ((ViewGroup) lv_ecg.getParent()).addView(promptView);
        lv_ecg.setEmptyView(promptView);
        textTitleCenter.setText(mtitle + getString(R.string.histoty_list));
        btnTitleLeft.setOnClickListener(this);
        // The ask area is always hidden on this screen, and ask_btn gets no listener here.
        ll_ask.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检报告详情页面";
    }
}
