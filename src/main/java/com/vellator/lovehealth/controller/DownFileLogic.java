/*
 * Downloads a URL to a file on a background task, streaming 4096-byte chunks and posting progress,
 * completion or error events to the registered DownLoadObservers in the foreground through
 * ForeTask. The type argument selects which callbacks fire: TYPE_H5 uses the H5 progress and
 * finish events, TYPE_APK the plain ones, and any other type the plain progress event with no
 * finish event. A volatile stop flag, set through setNeedStopDownload, is checked before each
 * chunk is written. The flag is reset to false at the end of every attempt, so the next download
 * starts without a pending stop.
 */
package com.vellator.lovehealth.controller;

import android.xutil.Singlton;
import android.xutil.task.BackTask;
import android.xutil.task.ForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFileLogic extends BaseLogic<DownLoadObserver> {
	/**
	 * Volatile, so a value set on another thread is seen by the download loop on its background
	 * thread.
	 */
	private volatile boolean needStopDownload = false;

	public boolean isNeedStopDownload() {
		return needStopDownload;
	}

	public void setNeedStopDownload(boolean needStopDownload) {
		this.needStopDownload = needStopDownload;
	}

	private static final int TIMEOUT = 15000;
	public static final int HTTP_ERROR = 1001;

	public static final int TYPE_APK = 1;
	public static final int TYPE_H5 = 2;
	public static final int TYPE_FILE = 3;

    public static DownFileLogic getInstance() {
        return Singlton.getInstance(DownFileLogic.class);
    }

    public void downloadUpdateFile(final String down_url, final String filePath, final int type) {

        // These task fields carry the content length, byte count, response code and stop state
        // from the background work into the ForeTask callbacks that read them later.
        new BackTask(true) {
            int total = 0;
            int recieve = 0;
            int ret_code = 0;
            boolean stopped = false;

            @Override
            public void onBack() {
                File file = new File(filePath);

                InputStream is = null;
                OutputStream os = null;
                HttpURLConnection conn = null;

                try {
                    URL url = new URL(down_url);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(75000);
                    // getContentLength returns -1 when the server sends no length, so observers
                    // can receive a total of -1.
                    total = conn.getContentLength();

                    ret_code = conn.getResponseCode();

                    // Only HTTP 200 is streamed; any other code, such as 404, is reported as
                    // fireDataError(404, "") and no output stream is opened.
                    if (ret_code == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        // Passing false truncates any existing file at that path instead of
                        // appending to it.
                        os = new FileOutputStream(file, false);
                        byte[] b = new byte[4096];
                        int len;
                        while ((len = is.read(b)) != -1) {
                            // On stop, the partial file is closed and deleted before the loop
                            // exits, and no finish callback fires for it.
                            if(DownFileLogic.this.isNeedStopDownload()){
                                if(file.exists()){
                                    os.close();
                                    os = null;
                                    file.delete();
                                }
                                stopped = true;
                                break;
                            }
                            os.write(b, 0, len);
                            recieve += len;
                            // One foreground post is made per chunk, and each callback reads the
                            // shared counters when it runs, so it reports the byte count at that
                            // moment.
                            new ForeTask(true) {
                                @Override
                                public void onFore() {
                                    if(type == TYPE_H5) {
                                        DownFileLogic.this.fireH5DataUpdated(total, recieve);
                                    }else {
                                        DownFileLogic.this.fireDataUpdated(total, recieve);
                                    }
                                }
                            };
                        }

                        // Reached both after a complete read and after a stop, and clears the flag
                        // for the next download.
                        setNeedStopDownload(false);
                        new ForeTask(true) {
                            @Override
                            public void onFore() {
                                // A stopped download has already deleted its file, so no finish
                                // event is sent for it.
                                if(stopped) {
                                    return;
                                }
                                if(type == TYPE_APK) {
                                    DownFileLogic.this.fireUpdatedFinish();
                                }else if(type == TYPE_H5){
                                    DownFileLogic.this.fireH5UpdatedFinish();
                                }
                            }
                        };

                    } else {
                        setNeedStopDownload(false);
                        new ForeTask(true) {
                            @Override
                            public void onFore() {
                                DownFileLogic.this.fireDataError(ret_code, "");
                            }
                        };
                    }

                    // Cleanup on the normal path; os is already null if the stop branch closed it.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setNeedStopDownload(false);
                    if (conn != null) {
                        conn.disconnect();
                    }

                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // Any partial file is deleted, and observers receive the fixed HTTP_ERROR code
                    // 1001 instead of a response code.
                    if (file.exists()) {
                        file.delete();
                    }

                    new ForeTask(true) {
                        @Override
                        public void onFore() {
                            DownFileLogic.this.fireDataError(HTTP_ERROR, "");
                        }
                    };
                }
            }
        };

    }

    /**
     * These fire methods loop over getObservers() and are only called from ForeTask callbacks in
     * this class.
     */
    private void fireDataError(int errorCode, String errorMsg) {
        for (DownLoadObserver observer : getObservers()) {
            observer.onDataError(errorCode, errorMsg);
        }
    }

    private void fireDataUpdated(int total, int recieve) {
        for (DownLoadObserver observer : getObservers()) {
            observer.onDataUpdated(total, recieve);
        }
    }
    private void fireH5DataUpdated(int total, int recieve) {
        for (DownLoadObserver observer : getObservers()) {
            observer.onH5DataUpdated(total, recieve);
        }
    }

    private void fireUpdatedFinish() {
        for (DownLoadObserver observer : getObservers()) {
            observer.onUpdatedFinish();
        }
    }
    private void fireH5UpdatedFinish() {
        for (DownLoadObserver observer : getObservers()) {
            observer.onH5UpdateFinish();
        }
    }
}
