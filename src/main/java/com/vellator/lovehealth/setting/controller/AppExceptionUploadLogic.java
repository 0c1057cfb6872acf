package com.vellator.lovehealth.setting.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.FileUtil;
import com.vellator.lovehealth.setting.observer.AppExceptionObserver;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

/**
 * Uploads crash reports to the server on background tasks. uploadException walks every file in a
 * folder and deletes each one the server accepts, while onSendException sends one string. Neither
 * onFore calls any observer, so upload results stay inside this class.
 */
public class AppExceptionUploadLogic extends BaseLogic<AppExceptionObserver> {

    public static AppExceptionUploadLogic getInstance() {
        return Singlton.getInstance(AppExceptionUploadLogic.class);
    }

    public void uploadException(final String filePath) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                // Any exception stops the loop, so files after the failing one stay for the next
                // call.
                try {
                    // 判断SdCard是否存在
                    boolean sdCardExist = FileUtil.isSdCardExist();
                    if (sdCardExist) {
                        //获取异常文件夹下的所有文件
                        List<String> fileList = FileUtil.getFileList(filePath);
                        if (fileList != null && fileList.size() > 0) {
                            // The TreeSet puts paths in natural string order and drops duplicates,
                            // so files upload in name order.
                            TreeSet<String> treeSet = new TreeSet<>();
                            treeSet.addAll(fileList);
                            for (String fileName : treeSet) {
                                String readFileToText = FileUtil.readFileToText(fileName);
                                // Empty or unreadable files are skipped and never deleted, so they
                                // stay in the folder.
                                if (!TextUtils.isEmpty(readFileToText)) {
                                    result = ProtocolImpl.getInstance().uploadException("vellator", readFileToText);
                                    // A file is deleted only when its upload returns retcode 0;
                                    // failed uploads are kept and retried on a later call.
                                    if (result != null && result.getRetcode() == 0) {
                                        new File(fileName).delete();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFore() {
            }

        };
    }


    public void onSendException(final String content) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                // The reply is stored but never read, so a failed send is neither retried nor
                // reported.
                result = ProtocolImpl.getInstance().uploadException("vellator", content);
            }

            @Override
            public void onFore() {
            }

        };
    }

    private void fireUploadExceptionFail(int retCode, String failMsg) {
        for (AppExceptionObserver observer : getObservers()) {
            observer.upLoadFailed(retCode, failMsg);
        }
    }

    @SuppressWarnings("unused")
    private void fireUploadExceptionSucc(String token, String msg) {
        for (AppExceptionObserver observer : getObservers()) {
            observer.upLoadSuccess(token, msg);
        }

    }
}
