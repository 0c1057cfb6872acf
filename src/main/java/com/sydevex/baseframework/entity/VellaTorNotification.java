/*
 * Holds the state of one progress notification: the progress value, whether the task has ended, a
 * title, a text and a small icon id. Each field has a getter and a setter.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Progress of a report upload or download, as shown in a notification.
 */
public class VellaTorNotification implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int that nothing here limits to a range.
     */
    private int progress;
    /**
     * Starts false and changes only through setTaskEnded.
     */
    private boolean taskEnded;
    private String contentTitle;
    private String contentText;
    /**
     * An int id that stays 0 until setSmallIcon is called.
     */
    private int smallIcon;

    public int getProgress() {
        return progress;
    }

    public boolean isTaskEnded() {
        return taskEnded;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTaskEnded(boolean taskEnded) {
        this.taskEnded = taskEnded;
    }
}
