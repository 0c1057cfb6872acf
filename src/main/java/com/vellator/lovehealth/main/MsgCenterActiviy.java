/*
 * Standalone message-center screen that shows the message list fetched through the shared
 * MsgCenterLogic singleton. onCreate registers the activity as an observer, opens the wait dialog
 * and builds the views. onResume requests the entity with an empty id each time the screen
 * returns. onSucc and onFail both dismiss the dialog and toggle the no-message layout from
 * msgList, and only onSucc changes that list. onDestroy unregisters before the base teardown.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.PersonChatEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.adapter.MsgCenterAdapter;
import com.vellator.lovehealth.main.controller.MsgCenterLogic;
import com.vellator.lovehealth.main.observer.MsgCenterObserver;

import java.util.ArrayList;

public class MsgCenterActiviy extends BaseForegroundAdActivity implements View.OnClickListener, MsgCenterObserver {

    private ListView msgListView;
    private Context mContext;
    private TextView btnLeft, titleCenter;
    private MsgCenterAdapter msgCenterAdapter;
    private RelativeLayout rlNoMsg;
    private ArrayList<PersonChatEntity.MsgData> msgList;

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    public static void action2MsgCenterActiviy(Context context) {
        Intent intent = new Intent(context, MsgCenterActiviy.class);
        // With SINGLE_TOP, an instance already on top of the task is reused instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);
        // Registered before the first request in onResume, so that result reaches onSucc or onFail
        // here.
        MsgCenterLogic.getInstance().addObserver(this);
        showLoading();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests with an empty id, unlike the fragment, which passes its hmoId.
        MsgCenterLogic.getInstance().getEntity("");
    }

    private void init() {
        mContext = this;
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText("消息中心");
        btnLeft.setOnClickListener(this);
        rlNoMsg = (RelativeLayout) findViewById(R.id.ll_msg_no_msg);
        msgListView = (ListView) findViewById(R.id.msg_list);

        msgCenterAdapter = new MsgCenterAdapter(MsgCenterActiviy.this);
        msgListView.setAdapter(msgCenterAdapter);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "消息中心页面";
    }

    @Override
    public void onDestroy() {
        MsgCenterLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    public void showLoading() {
        HaloToast.showNewWaitDialog(this, true, "");
    }

    private void showEmptyView() {
        // Depends only on the last successful list. For example, a failure after a list of 5 rows
        // keeps those rows and the empty layout stays hidden.
        if (msgList != null && msgList.size() != 0) {//有消息
            rlNoMsg.setVisibility(View.GONE);
        } else {//没有消息，显示空布局
            rlNoMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only for request code 11111 with result code 124; every other result goes to
        // the base class.
        if (requestCode == 11111 && resultCode == 124) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onFail(int errCode, String errMsq) {
        HaloToast.dismissWaitDialog();
        // A non-empty server message is toasted. msgList and the adapter keep their previous
        // contents.
        if (!TextUtils.isEmpty(errMsq)) {
            Toast.makeText(this, errMsq, Toast.LENGTH_SHORT).show();
        }

        //空布局
        showEmptyView();
    }

    @Override
    public void onSucc(PersonChatEntity entity) {
        HaloToast.dismissWaitDialog();
        // A response without data.list leaves msgList and the adapter unchanged, so earlier rows
        // stay visible and the empty layout follows them.
        boolean succ = entity != null && entity.data != null && entity.data.list != null;
        if (succ) {
            msgList = entity.data.list;
            msgCenterAdapter.refresh(msgList);
        }

        //空布局
        showEmptyView();
    }
}
