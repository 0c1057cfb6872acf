/*
 * Downloads the text at a URL on a BackForeTask and hands the whole body to each
 * ReadRemoteFileObserver. onBack fills a StringBuffer and replaces it with null on any exception.
 * onFore then turns null or empty content into a failure with code -1 and anything else into a
 * success.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.main.observer.ReadRemoteFileObserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// 读取远程文件逻辑
public class ReadRemoteFileLogic extends BaseLogic<ReadRemoteFileObserver> {
	
	
	public static ReadRemoteFileLogic getInstance() {
		return Singlton.getInstance(ReadRemoteFileLogic.class);
	}
	
	public void read(final String fileUrlStr)
	{
		new BackForeTask(true)
		{
			private StringBuffer result = null;
			
			@Override
			public void onBack()
			{
				result = new StringBuffer();
				HttpURLConnection conn = null;
				InputStream inStream = null;
				try{
					final URL url = new URL(fileUrlStr);
					// The connect phase is limited to 6000 ms, and caching is turned off so each
					// call goes to the server.
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(6000);
					conn.setDoInput(true);
					conn.setDoOutput(false);
					conn.setUseCaches(false);

					inStream = conn.getInputStream();
					// Decodes with the platform default charset, since none is passed to the
					// reader.
					final InputStreamReader reader = new InputStreamReader(inStream);

					// Reads in 4096-char chunks until read() returns -1 at end of stream.
					final char[] buf = new char[4096];
					int len;
					while(true)
					{
						len = reader.read(buf);
						if(len == -1)
						{
							break;
						}
						
						result.append(buf, 0, len);
					}

					inStream.close();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					// Discards any partial text so that a download which failed midway is never
					// reported as a success.
					result = null;
				}
				finally
				{
					if(inStream != null)
					{
						try
						{
							inStream.close();
						}
						catch(IOException ignored)
						{
						}
					}
					if(conn != null)
					{
						conn.disconnect();
					}
				}
			}
			
			@Override
			public void onFore()
			{
				
				// A body that downloaded but was empty is treated the same as a failed download
				// and gets code -1.
				if(result == null || result.toString().equals(""))
				{
					fireReadRemoteFileFail(-1);
				}
				else
				{
					fireReadRemoteFileFileSuccess(result.toString());
				}
				
			}
		};
	}
	
	private void fireReadRemoteFileFail(int retcode)
	{
		for(ReadRemoteFileObserver observer :getObservers())
		{
			observer.onReadRemoteFileFailure(retcode);
		}
	}
	
	private void fireReadRemoteFileFileSuccess(String result)
	{
		for(ReadRemoteFileObserver observer : getObservers())
		{
			observer.onReadRemoteFileSuccess(result);
		}
	}
}
