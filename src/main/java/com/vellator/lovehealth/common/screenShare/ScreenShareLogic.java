/*
 * Uploads one image at a time through the protocol layer, reports the outcome to every registered
 * ScreenShareObserver, and also renders views into share image files. upImg sets the isUpLoading
 * flag and arms a 40-second timeout on a Handler. It then runs a background task whose foreground
 * step cancels the timeout, notifies observers and clears the flag. The getShareImageFile
 * overloads capture a view, list or scroll view, can merge it with a decoded drawable resource,
 * and write the result under the shared cache path.
 */
package com.vellator.lovehealth.common.screenShare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ImgUtil;
import com.vellator.lovehealth.R;

import java.io.File;

@SuppressWarnings("unchecked")
public class ScreenShareLogic extends BaseLogic<ScreenShareObserver> {

	public static ScreenShareLogic getInstance() {
		return Singlton.getInstance(ScreenShareLogic.class);
	}

	/**
	 * Set true in upImg before the background task starts and cleared in onFore. While it is true,
	 * upImg calls are ignored and the timeout reports failure.
	 */
	private volatile boolean isUpLoading = false;

	/**
	 * 上传图片
	 *
	 * @param type
	 * @param userID
	 * @param image
	 * @param dietType
	 */
	public synchronized void upImg(final int type, final String userID, final String image, final int dietType) {
		// A second call while an upload is in flight is dropped with no callback to its caller.
		if (!isUpLoading) {
			isUpLoading = true;

			// new Handler() binds to the calling thread's Looper, so upImg must be called from a
			// thread that has one, such as the main thread.
			final Handler handler = new Handler();
			// 超时仍在上传时通知失败
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// This only reports; the background request is not cancelled, so onFore still
					// runs when it returns.
					if (isUpLoading) {
						fireGetUpImgFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg2));
					}
					handler.removeCallbacks(this);
				}

			}, 40000L);

			new BackForeTask(true) {

				PicPostEntity result = null;

				@Override
				public void onFore() {
					// Cancels the pending timeout runnable, since the actual result is about to be
					// delivered.
					handler.removeCallbacksAndMessages(null);
					// A null result carries no server code, so retcode -1 and the generic network
					// error text are reported instead.
					if (null == result) {
						fireGetUpImgFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg2));
					} else if (result.getRetcode() != 0) {
						fireGetUpImgFailed(result.getRetcode(), result.getMessage());
					} else {
						fireGetUpImgSucc(result);
					}
					// Cleared only after observers are notified, so an upImg call made from inside
					// an observer callback is still ignored.
					isUpLoading = false;
				}

				@Override
				public void onBack() {
					isUpLoading = true;
					result = ProtocolImpl.getInstance().upImg(type, userID, image, dietType);
				}
			};
		}
	}

	public void fireGetUpImgSucc(PicPostEntity result){
		for (ScreenShareObserver observer : getObservers()) {
			CLog.e("fireGetUpImgSucc=====", "111222");
			observer.onGetUpImgSucc(result);
		}
	}

	public void fireGetUpImgFailed(int retCode, String message){
		for (ScreenShareObserver observer : getObservers()) {
			observer.onGetUpImgFailed(retCode, message);
		}
	}

	/**
	 * 功能: 获取View截图,以及本地分享图片
	 *
	 * @param ctx
	 * @param viewGroup
	 * @param inLayoutId
	 */
	public File getShareImageFile(Context ctx, View viewGroup, int inLayoutId) {
		// Decodes the drawable resource inLayoutId into a bitmap that ImgUtil merges with the
		// view's screenshot.
		Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), inLayoutId);
		return ImgUtil.takeScreenShotAndMerge(viewGroup,
				bmp,
				getShareImgCachePath());
	}

	public File getShareImageFile(Context ctx, View viewGroup, View viewGroup1, View viewGroup2, int inLayoutId) {
		Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), inLayoutId);
		return ImgUtil.takeScreenShotAndMerge1(viewGroup, viewGroup1, viewGroup2,
				bmp,
				getShareImgCachePath());
	}

	/**
	 * Takes the screenshot only, with no resource bitmap merged in.
	 */
	public File getShareImageFile(Context ctx, View viewGroup) {
		return ImgUtil.takeScreenShot(viewGroup,
				getShareImgCachePath());
	}

    /**
     * 功能: 获取ScrollView截图,以及本地分享图片
     *
     * @param ctx
     * @param viewGroup
     * @param inLayoutId
     */
    public File getShareImageFile(Context ctx, ScrollView viewGroup, int inLayoutId) {
        Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), inLayoutId);
        return ImgUtil.takeScreenShotAndMergeScrollView(viewGroup,
                bmp,
                getShareImgCachePath());
    }

	public File getShareImageFile(Context ctx, ListView viewGroup, int inLayoutId) {
		Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), inLayoutId);
		return ImgUtil.takeScreenShotAndMergeListView(viewGroup,
				bmp,
				getShareImgCachePath());
	}

	/**
	 * Every overload writes under this one path, LoveHealthConstant.SHARE_IMG_CACHE.
	 */
	private String getShareImgCachePath(){
		return LoveHealthConstant.SHARE_IMG_CACHE;
	}
}
