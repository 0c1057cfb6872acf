/*
 * Shows the doctor services offered for one specialId and hmoId: a header image, a coloured
 * background, a list, and a hint line that reports the outcome. The static launcher packs ids,
 * title and colours into the Intent, and onCreate reads them back. onCreate then builds the list
 * in init, registers with ProjectMangerLogic as an observer and requests the list while a wait
 * dialog is shown. One of the two callbacks closes the dialog and either fills the adapter or sets
 * a hint. The observer is removed in onDestroy.
 */
package com.vellator.lovehealth.main.servicehall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.main.servicehall.adapter.ProjectManagerAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.picasso.Picasso;

public class ProjectManagerActivity extends BaseForegroundAdActivity implements View.OnClickListener, ProjectManagerObserver {

    @BindView(R.id.btn_title_left)
    TextView mBack;
    @BindView(R.id.text_title_center)
    TextView mTitleContent;

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.content)
    NestedScrollView mContent;
    @BindView(R.id.hint)
    TextView hint;

    private ProjectManagerAdapter mAdatper;

    private ProjectManagerEntity entity;
    private String mSpecialId;
    private String mHeaderImg;
    private String mViewColor;
    private String mHmoId;
    private String mName;
    private String mLabelColor;
    private String mTextColor;

    /**
     * The extra keys must match those read in onCreate. viewColor has to be a string
     * Color.parseColor accepts, such as "#F6F6F7", or init throws IllegalArgumentException.
     */
    public static void action2ProjectManagerActivity(Context context, String specialId, String hmoId, String name, String headerImg, String viewColor, String labelColor, String textColor) {
        Intent intent = new Intent(context, ProjectManagerActivity.class);

        intent.putExtra("hmoId", hmoId);
        intent.putExtra("specialId", specialId);
        intent.putExtra("name", name);
        intent.putExtra("headerImg", headerImg);
        intent.putExtra("viewColor", viewColor);
        intent.putExtra("labelColor", labelColor);
        intent.putExtra("textColor", textColor);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_manager);
        ButterKnife.bind(this);

        // Registering before the request starts means the result callback reaches this activity.
        ProjectMangerLogic.getInstance().addObserver(this);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFF6F6F7, true);
        }

        // The extras are read before init, because init uses the title, the ids, the colours and
        // the header image.
        Intent intent = getIntent();
        if (null != intent) {
            mSpecialId = intent.getStringExtra("specialId");
            mHmoId = intent.getStringExtra("hmoId");
            mName = intent.getStringExtra("name");
            mHeaderImg = intent.getStringExtra("headerImg");
            mLabelColor = intent.getStringExtra("labelColor");
            mTextColor = intent.getStringExtra("textColor");
            mViewColor = intent.getStringExtra("viewColor");

        }

        init();

        // The request starts only after init, so mAdatper already exists when the success callback
        // calls refresh on it. Both callbacks dismiss the wait dialog shown next.
        ProjectMangerLogic.getInstance().getProjectManagerList(mHmoId, mSpecialId);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectMangerLogic.getInstance().removeObserver(this);
    }

    private void init() {
        mTitleContent.setText(mName);
        mBack.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter receives specialId and the two colours. A tap on an item opens
        // DoctorGroupIntroduceActivity with that item's serviceId.
        mAdatper = new ProjectManagerAdapter(this, mSpecialId, mTextColor, mLabelColor);
        mAdatper.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(ProjectManagerActivity.this, mAdatper.getItem(pos).serviceId, 1);
            }
        });

        // The list sits inside the NestedScrollView mContent. Turning off its own nested scrolling
        // lets the whole page scroll as one.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdatper);

        Picasso.get().load(mHeaderImg).into(mImg);

        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; any other string makes it
        // throw IllegalArgumentException.
        mContent.setBackgroundColor(Color.parseColor(mViewColor));
    }

    @Override
    public void onClick(View view) {
        // Only the back button is given this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }


    @Override
    public void getProjectManagerListSuccess(ProjectManagerEntity projectManagerEntity) {
        HaloToast.dismissWaitDialog();
        // A null entity, null data and an empty list all show the same hint, which names the
        // service using mName. entity is kept and the adapter refreshed only when there is at
        // least one item.
        if (null == projectManagerEntity || null == projectManagerEntity.data || projectManagerEntity.data.size() == 0) {
            hint.setText("当前机构暂无医生提供" + mName + "服务");
        } else {
            this.entity = projectManagerEntity;
            mAdatper.refresh(entity.data);

            hint.setText("医生服务由当前医院提供");

        }
    }

    @Override
    public void getProjectManagerListFail(int retCode, String message) {
        HaloToast.dismissWaitDialog();
        // Code 17 gets the same no-doctor hint as an empty success. Other failures show the
        // message, or a generic request-failed text when the message is null or empty.
        if (retCode == 17) {
            hint.setText("当前机构暂无医生提供" + mName + "服务");
        } else {
            if (TextUtils.isEmpty(message)) {
                hint.setText("数据请求失败");
            } else {
                hint.setText(message);
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "功能管理页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
