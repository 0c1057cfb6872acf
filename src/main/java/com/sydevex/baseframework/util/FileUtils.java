package com.sydevex.baseframework.util;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.util.http.DownloadProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Download targets in the app's storage folder (LoveHealthConstant.FILE_PATH).
 */
public class FileUtils {

	/** Name given to the last createFile(String, String, String); read back by getFileName(). */
	private static String fileName = "";

	/**
	 * An existing file is left in place. Creation errors are only printed, and the File is
	 * returned either way.
	 */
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

	/**
	 * Creates FILE_PATH + dirName + "/" + name for a download of url, keeping the extension of
	 * url's last path segment (e.g. ".zip"). The name is remembered for getFileName(). An
	 * existing file is replaced by an empty one.
	 */
	public static File createFile(String dirName, String name, String url) {
		File dir = new File(LoveHealthConstant.FILE_PATH + dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		fileName = name;
		String extension = "";
		if (url != null) {
			String path = url;
			int cut = path.indexOf('?');
			if (cut >= 0) {
				path = path.substring(0, cut);
			}
			String last = path.substring(path.lastIndexOf('/') + 1);
			int dot = last.lastIndexOf('.');
			if (dot >= 0) {
				extension = last.substring(dot);
			}
		}
		File file = new File(dir, name + extension);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * The name given to the last createFile(String, String, String), without extension.
	 */
	public static String getFileName() {
		return fileName;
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

	/**
	 * Copies the stream into the pdf directory in 4096-byte chunks, reporting percent after each
	 * chunk. Returns the file path on success or "unfinish" on any IOException. The notification
	 * is always marked ended so its timer stops.
	 */
	public static String write2CardFromInput(int id,String filename, InputStream input,
			long totalLength, DownloadProgressListener listener,VellaTorNotification notification) {
		OutputStream output = null;
		createDir();
		File file = createFile(filename);
		try {
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len = -1;
			float total=0;
			while ((len = input.read(buffer)) != -1) {
				total+=len;
				// A float total keeps the multiply from overflowing int. Example: 2048 of 8192
				// bytes gives 25.
				int progress= (int) (total*100/totalLength);
				CLog.w("下载进度", progress+ "---+"+total+"----"+totalLength);
				notification.setProgress(progress);
				listener.transferred(id,progress);
				output.write(buffer, 0, len);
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
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			notification.setTaskEnded(true);
		}
		return "unfinish";
	}

}
