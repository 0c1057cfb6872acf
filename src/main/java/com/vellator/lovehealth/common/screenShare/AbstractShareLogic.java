package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;

/**
 * Shares one ShareVellaTor to the platform chosen on the board. The texts and images come from
 * the IShareParameter, which ShareSDKProvider fills with the same ShareVellaTor.
 */
public abstract class AbstractShareLogic implements IShareCallBackInterface {

    protected final IShareParameter mShareParameter;
    protected Activity mActivity;
    protected ShareVellaTor mShareVellator;

    public AbstractShareLogic(IShareParameter shareParameter) {
        mShareParameter = shareParameter;
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public void setShareVellator(ShareVellaTor shareVellator) {
        mShareVellator = shareVellator;
    }
}
