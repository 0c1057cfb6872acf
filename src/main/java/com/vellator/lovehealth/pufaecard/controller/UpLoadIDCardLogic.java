/*
 * Uploads queued images one at a time and reports the outcome to registered observers. Callers
 * fill the queue with creatImageQueue and then call upImg. setCoordinates should be called before
 * setExtra so the coordinates key appears in the JSON extra, which is built from device, location
 * and region codes. Only one upload run is active at a time: upImg returns at once while
 * isUpLoading is set, and onFore clears the flag. Observers get a single success carrying the last
 * item's response, or a failure for the first item that did not upload.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.SystemUtils;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.UpLoadImageObserver;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadIDCardLogic extends BaseLogic<UpLoadImageObserver> {

    private String coordinates;//经纬度


    public static UpLoadIDCardLogic getInstance() {
        return Singlton.getInstance(UpLoadIDCardLogic.class);
    }

    /**
     * Holds at most two pending uploads. Extra items make addAll throw IllegalStateException, and
     * the items added before that stay queued.
     */
    private LinkedBlockingQueue<PicPostEntity.PicPostRequestData> basket = new LinkedBlockingQueue<PicPostEntity.PicPostRequestData>(2);

    public void creatImageQueue(List<PicPostEntity.PicPostRequestData> recordBans) {
        // Adds to whatever is still queued, including an item a failed run left at the head.
        basket.addAll(recordBans);
    }

    /**
     * 上传的时候是否正在执行上传的网络请求
     */
    private boolean isUpLoading = false;

    private String extra;

    public String getExtra() {
        return extra;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * 要增加的上传的额外信息
     */
    public void setExtra(Context context, int provCode, int cityCd, int cntyCode,int ocpCode) {
        JSONObject extraJson = new JSONObject();//存放属性
        try {
            extraJson.put("terminalInfo", PermissionUtil.getImei(context));
            extraJson.put("mac", SystemUtils.getMacAddress(context));
            CLog.e("mac===", SystemUtils.getMacAddress(context) + "==");
            // org.json drops a key whose value is null, so without an earlier setCoordinates call
            // the JSON has no coordinates entry.
            extraJson.put("coordinates", getCoordinates());
            extraJson.put("provCode", provCode);
            extraJson.put("cityCd", cityCd);
            extraJson.put("cntyCode",cntyCode);
            extraJson.put("ocpCode",ocpCode);
            extra = extraJson.toString();
        } catch (JSONException e) {
            // On a JSONException the extra field is not assigned and keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 依次上传队列中的图片，正在上传时不重复启动
     */
    public synchronized void upImg(final ProgressListener progressListener, final String extra) {
        // Calls made while a run is active are ignored, not queued. Items added in the meantime
        // may still be picked up, because the running loop reads the shared basket.
        if (isUpLoading) {
            return;
        }
        isUpLoading = true;

        new BackForeTask(true) {
            PicPostEntity result = null;

            @Override
            public void onBack() {
                isUpLoading = true;
                while (!basket.isEmpty()) {
                    // peek keeps the item queued until its upload succeeds, so a failed item stays
                    // at the head for the next upImg call.
                    PicPostEntity.PicPostRequestData data = basket.peek();
                    if (!TextUtils.isEmpty(data.filePath)) {
                        // Sends the extra argument, not the field set by setExtra.
                        result = ProtocolImpl.getInstance().newUploadImg(data.type, data.id, data.filePath, data.ordernum, progressListener, data.fileSize, data.fileType, data.fileName,extra);
                        if (result == null) {
                            CLog.e("result==", "上传失败");
                            return;
                        }
                        if (result.getRetcode() != 0) { //上传失败
                            CLog.e("result ==", result.getRetcode() + "失败");
                            return;
                        }

                        // The item is removed only now. For example, with two items where the
                        // second fails, the first is gone, the second stays queued and observers
                        // get the failure.
                        basket.poll();
                        if (basket.isEmpty()) {
                            CLog.e("result2 ==", "队列为空，上传完了");
                            return;
                        }
                        CLog.e("result3 ==", "队列不为空，继续上传");
                    } else {
                        // 没有文件路径的项跳过
                        basket.poll();
                    }
                }


            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUpImgFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg2));
                } else if (result.getRetcode() != 0) {
                    fireGetUpImgFailed(result.getRetcode(), result.getMessage());
                } else {
                    CLog.e("result4 ==", "上传结束");
                    fireGetUpImgSucc(result);
                }
                // Cleared after notifying, so an upImg call made from inside an observer callback
                // returns immediately.
                isUpLoading = false;
            }
        };
    }


    /**
     * 通知上传图片成功
     */
    public void fireGetUpImgSucc(PicPostEntity entity) {
        for (UpLoadImageObserver observer : getObservers()) {
            observer.onGetUpImgSucc(entity);
        }
    }

    /**
     * 通知上传图片失败
     */
    public void fireGetUpImgFailed(int code, String message) {
        for (UpLoadImageObserver observer : getObservers()) {
            observer.onGetUpImgFailed(code, message);
        }
    }
}
