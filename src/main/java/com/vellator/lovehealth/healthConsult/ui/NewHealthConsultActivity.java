package com.vellator.lovehealth.healthConsult.ui;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;

/**
 * Host of the consultation chat (PersonalConversationFragment): what the chat reads from its host
 * (the consultation, a pending command to send once, how the service was opened) and what it
 * stores there after each load. Nothing in the current code starts it yet.
 */
public class NewHealthConsultActivity extends BaseForegroundAdActivity {

    /** Ids of the consultation on screen, kept by the chat after each load. */
    public static String mServiceId;
    public static String mRecordId;
    public static int mConsultId;
    public static String mItemId;

    /** The consultation this host was opened for; non-zero means its auto-reply was already handled. */
    public int consultId;
    /** A command to send as a text message once the first page of the chat has loaded. */
    private String cmd;
    private boolean isRequest;
    private int openMode;
    private int groupType;

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康咨询页面";
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public String getCmd() {
        return cmd;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
