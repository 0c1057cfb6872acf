/*
 * Writes downloaded streams into a pdf folder under LoveHealthConstant.FILE_PATH.
 * write2CardFromInput creates the folder and file and copies the input in 4096-byte chunks. After
 * each chunk it pushes a percentage to the notification and the listener. It returns the file path
 * on success, or "unfinish" when an I/O error interrupts it. The finally block marks the
 * notification ended on both outcomes, so a progress poller stops either way.
 */
package com.vellator.lovehealth.examinationReport.picture.util;

import com.dravodor.android.util.CLog;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.examinationReport.picture.callback.DownloadProgressListener;
import com.vellator.lovehealth.examinationReport.picture.entity.VellaTorNotification;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

public class FileUtils {

	public static File createFile(String name) {
		String sdCardpath = LoveHealthConstant.FILE_PATH;
		File file = new File(sdCardpath + "pdf/" + name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static File createDir() {
		String sdCardpath = LoveHealthConstant.FILE_PATH;
		File dir = new File(sdCardpath + "/pdf");
		dir.mkdir();
		return dir;
	}

	public boolean isFileExist(String sdCardPath, String fileName) {
		File file = new File(sdCardPath + "/" + fileName);
		return file.exists();
	}

	public static String write2CardFromInput(int id,String filename, InputStream input,
			long totalLength, DownloadProgressListener listener,VellaTorNotification notification) {
		OutputStream output = null;
		// The folder must exist before createFile runs, because createNewFile throws an
		// IOException if the parent is missing, and that exception is only printed.
		createDir();
		File file = createFile(filename);
		try {
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int temp = -1;
			float total=0;
			while ((temp = input.read(buffer)) != -1) {
				total+=temp;
				// Bytes read so far are compared against totalLength. For example, 8192 of 16384
				// bytes gives 50. Progress is reported before the chunk is written to the file.
				int progress= (int) (total*100/totalLength);
				CLog.w("下载进度", progress+ "---+"+total+"----"+totalLength);
				notification.setProgress(progress);
				listener.transferred(id,progress);
				output.write(buffer, 0, temp);
			}
			output.flush();
			return file.getPath();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			notification.setTaskEnded(true);
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "unfinish";
	}

	
	
}
