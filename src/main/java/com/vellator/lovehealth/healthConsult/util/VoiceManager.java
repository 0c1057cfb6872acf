/*
 * Process-wide singleton that drives one voice message from recording to upload. startRecord asks
 * for the microphone permission, deletes the cache directory, resets the recorder and starts a new
 * recording whose info callback stops it and notifies the second callback. stopRecord releases the
 * recorder and stores its file path in mAudioPath. Every playback method and uploadVoice returns
 * silently while that path is empty. Playback goes through the static MediaManager, and
 * uploadVoice registers an observer on VoiceUpLogic that reports the server file id and then
 * deletes the local files.
 */
package com.vellator.lovehealth.healthConsult.util;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.VoiceUpEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.vellator.lovehealth.VellatorApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.VoiceUpLogic;
import com.vellator.lovehealth.healthConsult.observer.VoiceUpObserver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.List;

public class VoiceManager {
    private static final String TAG = "VoiceManager";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile VoiceManager sInst;
    /**
     * Created on the first granted permission and reused by every later recording; stopRecord does
     * nothing while it is null.
     */
    private AudioManager mAudioManager;
    /**
     * Set only by stopRecord; stays empty until a recording has been stopped, and delVoice does
     * not reset it.
     */
    private String mAudioPath;

    public static VoiceManager getInstance() {
        if (sInst == null) {
            synchronized (VoiceManager.class) {
                if (sInst == null) {
                    sInst = new VoiceManager();
                }
            }
        }
        return sInst;
    }

    private VoiceManager() {
    }

    public interface VoiceCallBack {
        void status(boolean isSuccess, String msg);
    }

    public interface Voice60CallBack {
        void status(boolean isSuccess, String msg);
    }

    /**
     * @param voiceCallBack
     * @param callBack60
     * @desc 开始录音
     */
    public void startRecord(final VoiceCallBack voiceCallBack, final Voice60CallBack callBack60) {
        // The application context is used, so callers need not pass an Activity for the permission
        // check.
        Context context = VellatorApplication.getContext();
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (voiceCallBack != null) {
                    voiceCallBack.status(true, "授权成功，开始录音");
                }
                if (mAudioManager == null) {
                    mAudioManager = AudioManager.getInstance(LoveHealthConstant.VOICE_CACHE);
                    mAudioManager.setOnAudioStaeListener(new AudioManager.AudioStateListener() {
                        @Override
                        public void prepared() {
                        }
                    });
                }

                //刚进入开始录音的时候，把以前的录音删除一遍
                delVoice();
                // Releasing first ends any recording still in progress before prepareAudio starts
                // a new one.
                mAudioManager.release();
                mAudioManager.prepareAudio(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        CLog.e(TAG, "已超过60秒，自动停止录音");
                        // Any info event from the recorder ends the recording through stopRecord,
                        // which also updates mAudioPath; with a null callBack60 nothing is
                        // reported.
                        stopRecord(null);
                        if (null == callBack60)
                            return;
                        callBack60.status(true, "已超过60秒，自动停止录音");
                    }
                });
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                ToastUtil.showToast("授权失败");
                if (null == voiceCallBack)
                    return;
                voiceCallBack.status(false, "授权失败");
            }
        };
        TedPermission.with(context)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(context.getString(R.string.permission_tips))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .check();//录音权限
    }

    /**
     * @desc 停止录音
     */
    public void stopRecord(final VoiceCallBack voiceCallBack) {
        if (mAudioManager == null)
            return;
        mAudioManager.release();
        // Read after release so mAudioPath names the file just finished, which playback and upload
        // then use.
        mAudioPath = mAudioManager.getCurrentFilePath();
        CLog.e(TAG, mAudioPath);
        if (null == voiceCallBack)
            return;
        voiceCallBack.status(true, "停止录音:" + mAudioPath);
    }

    /**
     * @desc 播放录音
     */
    public void playVoice(final VoiceCallBack voiceCallBack, final Voice60CallBack callBack) {
        if (TextUtils.isEmpty(mAudioPath))
            return;
        // A null voiceCallBack also skips playback, so callers must pass one to hear the
        // recording.
        if (null == voiceCallBack)
            return;
        voiceCallBack.status(true, "开始播放");
        // The completion listener reports the end of playback through the second callback, if one
        // was given.
        MediaManager.playSound(mAudioPath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (null == callBack)
                    return;
                callBack.status(true, "播放结束");
            }
        });
    }

    /**
     * @desc 暂停播放录音
     */
    public void pauseVoice(final VoiceCallBack voiceCallBack) {
        if (TextUtils.isEmpty(mAudioPath))
            return;
        MediaManager.pause();
        if (null == voiceCallBack)
            return;
        voiceCallBack.status(true, "暂停播放");
    }

    /**
     * @desc 继续播放录音
     */
    public void resumeVoice(final VoiceCallBack voiceCallBack) {
        if (TextUtils.isEmpty(mAudioPath))
            return;
        MediaManager.resume();
        if (null == voiceCallBack)
            return;
        voiceCallBack.status(true, "继续播放");
    }

    /**
     * @desc 停止播放录音
     */
    public void stopVoice(final VoiceCallBack voiceCallBack) {
        if (TextUtils.isEmpty(mAudioPath))
            return;
        // Releasing the player ends playback entirely, unlike pause, which resume can continue.
        MediaManager.release();
        if (null == voiceCallBack)
            return;
        voiceCallBack.status(true, "停止播放");
    }

    /**
     * @desc 删除录音
     */
    public void delVoice() {
        // Playback is stopped before the whole cache directory, current recording included, is
        // deleted.
        stopVoice(null);
        FileUtil.deleteDir(new File(LoveHealthConstant.VOICE_CACHE));
    }

    /**
     * @desc 上传语音
     */
    public interface VoiceUploadCallBack {
        void uploadSuccess(boolean isSuccess, String audioFile);
    }

    public void uploadVoice(final VoiceUploadCallBack voiceUploadCallBack) {
        if (TextUtils.isEmpty(mAudioPath))
            return;
        // The observer is registered before the upload starts so it can receive that upload's
        // result.
        VoiceUpLogic.getInstance().addObserver(new VoiceUpObserver() {
            @Override
            public void success(VoiceUpEntity baseEntity) {
                // On success the server's file id, not the local path, is passed on; the local
                // files are then deleted.
                voiceUploadCallBack.uploadSuccess(true,baseEntity.data.fileid);
                //上传完删除本地
                delVoice();
            }

            @Override
            public void fail(int code, String errorMsg) {
                ToastUtil.showToast(errorMsg);
                // On failure the error text is passed in place of a file id, and the local
                // recording is kept.
                voiceUploadCallBack.uploadSuccess(false,errorMsg);
            }
        });
        VoiceUpLogic.getInstance().upload(mAudioPath);
    }


}
