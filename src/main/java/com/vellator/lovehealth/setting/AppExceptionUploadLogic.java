/*
 * Uploads saved exception-report files one at a time in a background task, deleting each file once
 * the server accepts it. uploadException lists the files at the given path only when FileUtil
 * reports an SD card. It sorts the names, reads each file as text and sends non-empty text through
 * ProtocolImpl.uploadException. The foreground step does nothing.
 */
package com.vellator.lovehealth.setting;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.FileUtil;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

/**
 * 上传APP异常日志 controller
 *
 */
public class AppExceptionUploadLogic extends
		BaseLogic<AppExceptionObserver> {

	public static AppExceptionUploadLogic getInstance() {
		AppExceptionUploadLogic accountLogic = Singlton
				.getInstance(AppExceptionUploadLogic.class);
		return accountLogic;
	}

	public void uploadException(final String filePath) {
		new BackForeTask(true) {
			BaseEntity result = null;

			@Override
			public void onFore() {

			}

			@Override
			public void onBack() {
				try {
					if (FileUtil.isSdCardExist()) {
						List<String> reportsFileNames = FileUtil
								.getFileList(filePath);
						if (reportsFileNames != null
								&& reportsFileNames.size() > 0) {
							// The TreeSet orders names lexically and drops duplicates, so files go
							// out in name order, e.g. a_10.log before a_2.log.
							TreeSet<String> sortedFiles = new TreeSet<String>();
							sortedFiles.addAll(reportsFileNames);
							for (String fileName : sortedFiles) {
								String exception = FileUtil
										.readFileToText(fileName);
								// Files whose text is empty are skipped and stay on disk.
								if (!TextUtils.isEmpty(exception)) {
									result = ProtocolImpl.getInstance()
											.uploadException("vellator",
													exception);

									// Only a non-null reply with retcode 0 deletes the file, so a
									// rejected upload leaves it to be listed and sent again by a
									// later call.
									if (result != null && result.getRetcode() == 0) {
										File file = new File(fileName);
										file.delete();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// An exception stops the loop at the current file; the remaining files stay on
					// disk until uploadException runs again.
					e.printStackTrace();
				}
			}
		};
	}

	private void fireUploadExceptionFail(int errorCode, String msg) {
		List<AppExceptionObserver> tmpList = getObservers();
		for (AppExceptionObserver o : tmpList) {

			o.upLoadFailed(errorCode, msg);
		}
	}

	private void fireUploadExceptionSucc(String token, String message) {
		List<AppExceptionObserver> tmpList = getObservers();
		for (AppExceptionObserver o : tmpList) {
			o.upLoadSuccess(token, message);
		}
	}
}
