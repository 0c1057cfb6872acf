/*
 * Keeps a single process-wide first-in, first-out queue of DocumentData items waiting to upload.
 * addDocument appends to the back, getDocument removes from the front and returns null once the
 * queue is empty, and removeImages empties it. Every access locks on the list itself.
 */
package com.sydevex.report.util;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.report.entity.DocumentData;

import java.util.LinkedList;

public class DocumentTaskManager {

	/**
	 * Creates the instance on first use. The class-level lock stops two threads from each building
	 * a separate queue.
	 */
	public static synchronized DocumentTaskManager getInstance() {
		if (uploadManager == null) {
			uploadManager = new DocumentTaskManager();
		}
		return uploadManager;
	}

	private static DocumentTaskManager uploadManager;
	
	private LinkedList<DocumentData> documents;

	private DocumentTaskManager() {
		documents = new LinkedList<DocumentData>();
	}


	public void addDocument(DocumentData image) {
		synchronized (documents) {
			documents.addLast(image);
			CLog.e("manager", documents.size() + "等待上传");
		}

	}

	public void removeImages() {
		synchronized (documents) {
			documents.clear();
		}
	}

	public DocumentData getDocument() {
		DocumentData image = null;
		synchronized (documents) {
			if (documents.size() > 0) {
				System.out.println("下载管理器增加下载任务：取出任务");
				CLog.e("---UploadManger----", "取出上传任务");
				image = documents.removeFirst();
			} else {
				image = null;
			}
		}
		return image;
	}

}
