package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Progress of a report upload or download, as shown in a notification.
 */
public class VellaTorNotification implements Serializable {
    private static final long serialVersionUID = 1L;

    private int progress;
    private boolean taskEnded;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTaskEnded(boolean taskEnded) {
        this.taskEnded = taskEnded;
    }
}
