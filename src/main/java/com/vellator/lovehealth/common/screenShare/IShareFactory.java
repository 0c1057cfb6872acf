package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;

/**
 * Opens the share board; the chosen platform goes to the callback.
 */
public interface IShareFactory {

    void createShowPage(Activity activity, boolean isStory, IShareCallBackInterface callBackInterface);
}
