package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.main.observer.ReadRemoteFileObserver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 读取远程文件逻辑
public class ReadRemoteFileLogic extends BaseLogic<ReadRemoteFileObserver> {
	
	
	public static ReadRemoteFileLogic getInstance() {
		return Singlton.getInstance(ReadRemoteFileLogic.class);
	}
	
	/**
	 * Downloads the whole body of fileUrlStr as text and reports it to every
	 * ReadRemoteFileObserver.
	 */
	public void read(final String fileUrlStr)
	{
		new BackForeTask(true)
		{
			private StringBuffer result = null;
			
			@Override
			public void onBack()
			{
				result = new StringBuffer();
				try{
					final URL url = new URL(fileUrlStr);
					final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// 6000 ms, so connecting gives up after 6 seconds.
					conn.setConnectTimeout(6000);
					conn.setDoInput(true);
					conn.setDoOutput(false);
					conn.setUseCaches(false);

					final InputStream inStream = conn.getInputStream();

					// Reads in 4096-byte chunks until read() returns -1 at end of stream.
					final byte[] buf = new byte[4096];
					int len;
					while(true)
					{
						len = inStream.read(buf);
						if(len == -1)
						{
							break;
						}
						
						result.append(new String(buf, 0, len));
					}

					inStream.close();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					// Any exception throws away what was read so far, so onFore reports failure.
					result = null;
				}
			}
			
			@Override
			public void onFore()
			{
				
				// An empty body is treated like an error and reported as -1.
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
