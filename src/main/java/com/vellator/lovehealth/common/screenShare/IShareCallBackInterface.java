package com.vellator.lovehealth.common.screenShare;

/**
 * Told which platform the user chose on the share board.
 */
public interface IShareCallBackInterface {

    void onStart(ShareVellaTor.MediaType type);
}
