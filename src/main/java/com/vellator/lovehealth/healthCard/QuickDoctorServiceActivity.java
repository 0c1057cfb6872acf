/*
 * Shows the service items for the card and service item passed in through the Intent, and opens
 * the matching screen when one is tapped. action2QuickDoctorServiceActivity packs the card id,
 * service item id and title into extras, and onCreate reads them, registers with the
 * QuickDoctorServiceLogic singleton and sets up the list. Every onResume shows a wait dialog and
 * requests the services again. The logic answers through onGetQuickDoctorServiceSucc or
 * onGetQuickDoctorServiceFail, which close the dialog; a non-empty list is kept in result and
 * handed to the inner adapter, and taps read result by row position.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.healthCard.controller.QuickDoctorServiceLogic;
import com.vellator.lovehealth.healthCard.observer.QuickDoctorServiceObserver;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuickDoctorServiceActivity extends BaseForegroundAdActivity
        implements BaseRecyclerViewAdapter.OnItemClickListener, QuickDoctorServiceObserver, View.OnClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R. id.text_title_center)
    TextView textTitleCenter;

    private QuickDoctorServiceAdapter mQuickDoctorServiceAdapter;
    private String mCardId;
    private String mServiceItemId;
    private String mName;
    /**
     * The list from the last non-empty response, read by position in onItemClick. It stays null
     * until such a response arrives, and empty responses never replace it.
     */
    private ArrayList<QuickDoctorServiceEntity.Data.Service> result;

    /**
     * The extra keys written here must match the ones onCreate reads; a missing extra leaves the
     * matching field null.
     */
    public static void action2QuickDoctorServiceActivity(Context context, String cardId, String serviceItemId, String name) {
        Intent intent = new Intent();
        intent.setClass(context, QuickDoctorServiceActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("serviceItemId", serviceItemId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_doctor_service);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the singleton stops calling back once the
        // activity is destroyed.
        QuickDoctorServiceLogic.getInstance().addObserver(this);
        Intent intent = getIntent();
        if (null != intent) {
            mCardId = intent.getStringExtra("cardId");
            mServiceItemId = intent.getStringExtra("serviceItemId");
            mName = intent.getStringExtra("name");
        }
        // Runs after ButterKnife.bind and after the extras are read, because it uses the bound
        // views and sets the title from mName.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from a chat or web page reloads the current
        // statuses. Both result callbacks close this dialog.
        HaloToast.showNewWaitDialog(this, true, getString(R. string.please_wait));
        QuickDoctorServiceLogic.getInstance().getQuickDoctorService(mCardId, mServiceItemId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickDoctorServiceLogic.getInstance().removeObserver(this);
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) ;
        mQuickDoctorServiceAdapter = new QuickDoctorServiceAdapter(this) ;
        mRecyclerView.setLayoutManager(linearLayoutManager) ;
        mRecyclerView.setAdapter(mQuickDoctorServiceAdapter);
        mQuickDoctorServiceAdapter.setOnItemClickListener(this);
        // onClick finishes on any click, so this back button is the only view that may register
        // it.
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(mName);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only unused items (status 1) are routed by serviceType: 1 opens chat, 2 or 8 the report
        // import page, 9 the phone consult application with serviceId and recordId, and any other
        // type a web page for serviceUrl. Items with any other status always go to chat; for
        // example status 3 with type 2 still calls toIm.
        QuickDoctorServiceEntity.Data.Service service = result.get(position) ;
        /* 服务状态（1->未使用 2->使用中 3->已结束）*/
        if (service.serviceStatus == 1) {
            // 在线咨询
            if(1 == service.serviceType) {
                toIm(service);
            } else if(2 == service.serviceType || 8 == service.serviceType) {
                // 体检报告导入
                ImportReportWebActivity.actionToImportReportWebActivity(HealthApplication.getContext(), service.serviceUrl);
            } else if(9 == service.serviceType) {
                // 发起语音问诊,跳转申请问诊页面，将语音问诊套餐id传递过去
                ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(HealthApplication.getContext(), false,
                        "", "", service.serviceId, String.valueOf(service.recordId));
            } else {
                // Fallback for every unused item whose type is not 1, 2, 8 or 9; it opens
                // serviceUrl.
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(HealthApplication.getContext(), service.serviceUrl, null, true) ;
            }
        } else {
            // 跳转im
            toIm(service);

        }
    }

    /**
     * Asks ChatUrlLogic for a chat address, using serviceId as the plan id, an empty second
     * argument and recordId as text. No wait dialog is shown for this request; success opens the
     * returned address on the h5_im route, and failure only shows a non-empty message.
     */
    private void toIm(QuickDoctorServiceEntity.Data.Service service) {
        String planId = service.serviceId ;
        String recordId = String.valueOf(service.recordId) ;
        ChatUrlLogic.getInstance().getAskDoctorList(planId, "", recordId, new ChatUrlObserver() {

            @Override
            public void onSuccess(GetChatUrlEntity getChatUrlEntity) {
                // Reads data.chatUrl with no null check, so a success response must carry data.
                RTCModuleTool.launchNormal(QuickDoctorServiceActivity.this, "/application/h5_im", getChatUrlEntity.data.chatUrl) ;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(QuickDoctorServiceActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onGetQuickDoctorServiceSucc(QuickDoctorServiceEntity quickDoctorServiceEntity) {
        // Closed before the payload is checked, so the dialog never stays up on an empty reply.
        HaloToast.dismissWaitDialog();
        // A null entity, null data, null list or empty list leaves both result and the adapter
        // unchanged, so the previous rows stay on screen.
        if (null != quickDoctorServiceEntity
                && null != quickDoctorServiceEntity.data
                && null != quickDoctorServiceEntity.data.services
                && quickDoctorServiceEntity.data.services.size() > 0) {
            this.result = quickDoctorServiceEntity.data.services;
            // refresh copies the items into the adapter's own list in the same order, which keeps
            // row positions aligned with result.
            mQuickDoctorServiceAdapter.refresh(quickDoctorServiceEntity.data.services);
        }
    }

    @Override
    public void onGetQuickDoctorServiceFail(int resultCode, String message) {
        HaloToast.dismissWaitDialog();
        // Empty or null messages are dropped without a toast.
        if (!TextUtils.isEmpty(message)){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Uses one layout and a single view type for every row; convert fills each row from its
     * service item.
     */
    public class QuickDoctorServiceAdapter extends BaseRecyclerViewAdapter<QuickDoctorServiceEntity.Data.Service, BaseRecyclerViewViewHolder> {

        public QuickDoctorServiceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getType(int position) {
            return 0;
        }

        @Override
        public void refresh(List<QuickDoctorServiceEntity.Data.Service> datas) {
            // A null or empty list keeps the existing rows; only a non-empty list replaces them,
            // yet the view is notified either way.
            if (null != datas && datas.size() > 0) {
                clear();
                mDatas.addAll(datas) ;
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, QuickDoctorServiceEntity.Data.Service item, int position) {
            // Picasso loads the icon asynchronously into the row's image view.
            Picasso.get().load(item.serviceIcon).into(holder.getImageView(R.id.img));
            TextView hintTv = (TextView) holder.getView(R.id.hint);
            RelativeLayout view = holder.getRelativeLayout(R.id.view);
            TextView titleTv = (TextView) holder.getView(R.id.title);
            TextView stateTv = (TextView) holder.getView(R.id.state);
            TextView messageTv = (TextView) holder.getView(R.id.message);

            // Only ended items are dimmed to half opacity. The other branches reset opacity to 1
            // because a recycled holder may still carry the dimmed value from an ended row.
            if (item.serviceStatus == 3) { // 已结束
                view.setAlpha(0.5f);
                stateTv.setTextColor(Color.parseColor("#999999")) ;
                stateTv.setText(context.getString(R.string.ended));
                hintTv.setText(context.getString(R.string.see_history));
            } else if (item.serviceStatus == 2) { // 使用中
                stateTv.setTextColor(Color.parseColor("#75ac47")) ;
                stateTv.setText(context.getString(R.string.using));
                hintTv.setText(context.getString(R.string.into_consult));
                view.setAlpha(1.0f);
            } else { // 未使用
                stateTv.setTextColor(Color.parseColor("#999999")) ;
                stateTv.setText(context.getString(R.string.unused));
                hintTv.setText(context.getString(R.string.send_apply));
                view.setAlpha(1.0f);
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the unread flag changes.
            if (1 == item.unReadFlag){
                messageTv.setVisibility(View.VISIBLE);
            } else {
                messageTv.setVisibility(View.INVISIBLE);
            }

            titleTv.setText(item.serviceName);
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_quick_doctor_service_adapter;
        }

    }


    @Override
    protected String getBaiduCountPageName() {
        return "家庭医生子项服务列表页面";
    }

    /**
     * 是否展示开屏广告
     */
    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
