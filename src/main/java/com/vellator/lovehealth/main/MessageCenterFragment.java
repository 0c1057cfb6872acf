/*
 * Message center fragment that fetches a PersonChatEntity through the shared MsgCenterLogic
 * singleton and shows its message list in a ListView inside a MultiStateView. init, called from
 * onCreateView, registers the fragment as a MsgCenterObserver, and onDestroy removes it. Results
 * come back through onSucc and onFail, which switch the view state and the wait dialog. refresh
 * requests the entity for mHmoId plus chat reminders, and runs on every onResume, on pageShow and
 * when the state view is clicked. The isAct argument decides whether the top message bar is shown.
 */
package com.vellator.lovehealth.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.PersonChatEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.ChatReminderLogic;
import com.vellator.lovehealth.main.adapter.MsgCenterAdapter;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.controller.MsgCenterLogic;
import com.vellator.lovehealth.main.observer.MsgCenterObserver;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MessageCenterFragment extends BaseNetFragment
        implements View.OnClickListener, MsgCenterObserver {

    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String PARAM = "isAct";
    private static final String PARAM2 = "hmoId";

    private boolean mIsAct;
    private String mHmoId;

    @BindView(R.id.rl_msg)
    View rlMsg;
    @BindView(R.id.tv_right)
    View tvRight;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    private MsgCenterAdapter mAdapter;

    public MessageCenterFragment() {
    }

    public static MessageCenterFragment newInstance(boolean isAct, String hmoId) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM, isAct);
        args.putString(PARAM2, hmoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults isAct to false, so the message bar is shown and the status bar adjusted.
     */
    public static MessageCenterFragment newInstance(String hmoId) {
        return newInstance(false, hmoId);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without arguments, mIsAct stays false and mHmoId stays null, and refresh then requests
        // with a null id.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mIsAct = args.getBoolean(PARAM);
        mHmoId = args.getString(PARAM2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_msg_center, container, false);
        ButterKnife.bind(this, v);
        // When isAct is true the bar is hidden and the status bar is left alone. Otherwise, above
        // KitKat, the root gets a top margin equal to the status bar height and a fully
        // transparent status bar color (alpha 0).
        if (mIsAct) {
            rlMsg.setVisibility(View.GONE);
        } else {
            rlMsg.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                BarUtils.addMarginTopEqualStatusBarHeight(v);
                StatusBarCompat.setStatusBarColor(mActivity, 0x00FFFFFF, true);
            }
        }
        init();

        return v;
    }

    private void init() {
        // Registration happens with every created view, while removal happens only in onDestroy.
        MsgCenterLogic.getInstance().addObserver(this);

        tvRight.setOnClickListener(this);
        iv_notice.setOnClickListener(this);

        // Tapping the state view repeats the request.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                refresh();
            }
        });

        mAdapter = new MsgCenterAdapter(mActivity);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Opens the "/application/vellator_mall" route with the url the adapter holds for
                // the tapped row.
                RTCModuleTool.launchNormal(mActivity, "/application/vellator_mall", mAdapter.getUrlByPos(position));
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The hmoId from the arguments scopes the request; the answer arrives through onSucc or
        // onFail.
        MsgCenterLogic.getInstance().getEntity(mHmoId);
        ChatReminderLogic.getInstance().getChatReminder();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Called through the base fragment. It reapplies the transparent status bar above KitKat and
     * requests again.
     */
    @Override
    protected void pageShow() {
        super.pageShow();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(mActivity, 0x00FFFFFF, true);
        }
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgCenterLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                PersonItemActivity.action2AskDoctorActivity(getContext(), "");
                break;
            case R.id.iv_notice:
                MsgCenterActiviy.action2MsgCenterActiviy(getContext());
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        // showLoading and showActivity both set state 0. They differ only in whether the wait
        // dialog is opened or dismissed.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(mActivity, true, "");
    }

    public void showEmpty() {
        // State 2 is the one showEmpty uses, both for a missing body and for an empty list.
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onFail(int errorCode, String errMsq) {
        // Every failure shows state 1 regardless of code, and the message is not displayed.
        showError();
    }

    @Override
    public void onSucc(PersonChatEntity entity) {
        // A null entity or data counts as empty and also calls HomePageLogic.onMsgRead. An empty
        // list further down shows the empty state without that call.
        if (entity == null || entity.data == null) {
            showEmpty();
            HomePageLogic.getInstance().onMsgRead();
            return;
        }

        ArrayList<PersonChatEntity.MsgData> msgList = entity.data.list;

        // State 0 is set before the list check, so an empty list switches to state 2 right after.
        showActivity();

        if (msgList != null && !msgList.isEmpty()) {
            mAdapter.refresh(msgList);
        } else {
            showEmpty();
        }
    }
}
