/*
 * Downloads a text file from a URL on a BackForeTask and hands its contents to registered
 * observers. onBack fills a buffer over an HttpURLConnection. onFore turns a null or empty buffer
 * into a failure with code -1, and anything else into a success carrying the full text.
 */
package com.vellator.lovehealth.main;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ReadRemoteFileLogic extends BaseLogic<ReadRemoteFileObserver> {


    public static ReadRemoteFileLogic getInstance() {
        return Singlton.getInstance(ReadRemoteFileLogic.class);
    }

    public void read(final String fileUrlStr) {
        new BackForeTask(true) {

            // Null marks an exception during the download, and an empty buffer means the body had
            // no characters; onFore treats both as the same failure.
            StringBuffer result = null;

            @Override
            public void onBack() {
                result = new StringBuffer();
                try {

                    URL fileUrl = new URL(fileUrlStr);

                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();

                    // Only the connect phase is bounded, at 6000 ms; no read timeout is set, so a
                    // stalled body can keep onBack waiting.
                    conn.setConnectTimeout(6000);

                    conn.setDoInput(true);

                    conn.setDoOutput(false);

                    conn.setUseCaches(false);

                    InputStream in = conn.getInputStream();  //获得文件的数据流

                    // Reads in 4 KB chunks, decoding the stream with the platform default charset.
                    InputStreamReader reader = new InputStreamReader(in);
                    char[] b = new char[1024 * 4];
                    int n = -1;
                    try {
                        // Each read returns up to 4096 chars; for example, a 10,000-char file
                        // could arrive as 4096, 4096 and 1808 before -1 ends the loop.
                        while ((n = reader.read(b)) != -1) {
                            result.append(b, 0, n);
                        }
                    } finally {
                        // The raw stream is closed even if a read throws; the outer catch then
                        // drops any partial text by nulling the buffer.
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
            }

            @Override
            public void onFore() {
                if (result == null || result.toString().equals("")) {
                    fireReadRemoteFileFail(-1);
                } else {
                    fireReadRemoteFileFileSuccess(result.toString());
                }
            }
        };
    }

    private void fireReadRemoteFileFail(int errorCode) {

        List<ReadRemoteFileObserver> tmpList = getObservers();
        for (ReadRemoteFileObserver o : tmpList) {
            o.onReadRemoteFileFailure(errorCode);
        }
    }

    private void fireReadRemoteFileFileSuccess(String result) {
        List<ReadRemoteFileObserver> tmpList = getObservers();
        for (ReadRemoteFileObserver o : tmpList) {
            o.onReadRemoteFileSuccess(result);
        }
    }
}
