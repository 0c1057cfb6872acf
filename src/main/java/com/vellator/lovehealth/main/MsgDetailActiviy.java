/*
 * Shows the messages of one chat. The static launcher packs the chat id, name, head image and
 * first message id into the intent, and onCreate reads them back, registers with the shared
 * MsgDetailLogic and builds the list. Each onResume asks that logic to load the messages, and the
 * results come back through the observer callbacks, which close the wait dialog, refresh the
 * adapter and toggle the empty view. Tapping a row asks the logic for that message's event, and a
 * returned URL opens in a web page. The observer stays registered from onCreate to onDestroy.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.ChatMsgEntity;
import com.sydevex.baseframework.entity.GetChatMsgEventEntity;
import com.sydevex.baseframework.util.Utils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.main.adapter.MsgDetailAdapter;
import com.vellator.lovehealth.main.controller.MsgDetailLogic;
import com.vellator.lovehealth.main.observer.MsgDetailObserver;

import java.util.ArrayList;

/**
 * 消息详情页
 */
public class MsgDetailActiviy extends BaseForegroundAdActivity implements
        View.OnClickListener, MsgDetailObserver {

    private RelativeLayout rlNoMsg;
    private TextView btnLeft, titleCenter;

    private Context mContext;

    private ListView msgListView;
    private long chatId;
    private String chatName;
    private String headImg;
    private long firstMsgId;
    /**
     * The last list delivered by onSucc. It is null until the first load that carries a list, and
     * it is kept as is when a later result has no list.
     */
    private ArrayList<ChatMsgEntity.MsgData> msgList;
    private MsgDetailAdapter msgDetailAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this page with a non-Activity context. The extra
     * keys must match the ones read in onCreate.
     */
    public static void action2MsgDetailActiviy(Context context, long chatId, String chatName, String headImg, long firstMsgId) {
        Intent intent = new Intent(context, MsgDetailActiviy.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("headImg", headImg);
        intent.putExtra("firstMsgId", firstMsgId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Missing id extras default to 0, and the name and head image are null when absent.
        chatId = intent.getLongExtra("chatId", 0);
        chatName = intent.getStringExtra("chatName");
        headImg = intent.getStringExtra("headImg");
        firstMsgId = intent.getLongExtra("firstMsgId", 0);

        // Registration happens before the first load in onResume, so the callback for that load
        // has a receiver.
        MsgDetailLogic.getInstance().addObserver(this);
        showLoading();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the web page, always with the
        // ids fixed at creation.
        MsgDetailLogic.getInstance().getEntity(chatId, firstMsgId);
    }

    private void init() {
        mContext = this;
        /**
         * 标题栏
         */
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(chatName);
        btnLeft.setOnClickListener(this);

        /* msgBody */
        rlNoMsg = (RelativeLayout) findViewById(R.id.ll_msg_no_msg);

        /* msgList */
        msgListView = (ListView) findViewById(R.id.msg_list);
        msgDetailAdapter = new MsgDetailAdapter(this, chatName, headImg);
        msgListView.setAdapter(msgDetailAdapter);
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The bounds check keeps a tap from indexing past msgList, which is null before
                // the first load. Utils.isFastClick drops quick repeat taps, so one tap sends one
                // request.
                if ((null != msgList) && (msgList.size() > position)) {
                    if (Utils.isFastClick()) {
                        return;
                    }
                    ChatMsgEntity.MsgData msgData = msgList.get(position);

                    // The answer to this request arrives in onEventSucc.
                    MsgDetailLogic.getInstance().getMsgEvent(msgData.fp);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super keeps the singleton logic from holding this activity after it
        // is destroyed.
        MsgDetailLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    public void showLoading() {
        HaloToast.showNewWaitDialog(this, true, "");
    }

    private void showEmptyView() {
        if ((null == msgList) || (msgList.size() == 0)) {
            rlNoMsg.setVisibility(View.VISIBLE);
        } else {
            rlNoMsg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this exact request and result pair closes the page; every other result goes to the
        // base class.
        if (requestCode == 11111 && resultCode == 124) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        // The server message is shown only when it is non-empty. The empty view then reflects the
        // list kept from earlier, so a failed reload leaves old rows visible.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

        showEmptyView();
    }

    @Override
    public void onSucc(ChatMsgEntity entity) {
        HaloToast.dismissWaitDialog();
        // A null anywhere along entity.data.list leaves msgList and the adapter unchanged. An
        // empty list replaces the old one and makes the empty view show.
        if ((null != entity) && (null != entity.data) && (null != entity.data.list)) {
            msgList = entity.data.list;

            msgDetailAdapter.refresh(msgList);
        }

        showEmptyView();
    }

    @Override
    public void onEventSucc(GetChatMsgEventEntity getChatMsgEventEntity) {
        // Nothing happens when the event carries no URL.
        if ((null != getChatMsgEventEntity) && (null != getChatMsgEventEntity.data) && (null != getChatMsgEventEntity.data.url)) {
            ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(this, getChatMsgEventEntity.data.url, null, true);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "消息详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true opts this page into the base class's foreground ad.
        return true;
    }
}
