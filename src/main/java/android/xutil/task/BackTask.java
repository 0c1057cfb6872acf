package android.xutil.task;

import android.xutil.ThreadUtil;

/**
 * Runs onBack() on the shared worker pool (ThreadUtil). Constructed with true, the task starts at
 * once; with false, call execute().
 */
public abstract class BackTask {

    public BackTask(boolean start) {
        if (start) {
            execute();
        }
    }

    public void execute() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onBack();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    public abstract void onBack();
}
