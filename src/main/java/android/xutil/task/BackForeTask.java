package android.xutil.task;

import android.os.Handler;
import android.os.Looper;
import android.xutil.ThreadUtil;

/**
 * Runs onBack() on the shared worker pool (ThreadUtil), then onFore() on the main thread through
 * the main Looper. Constructed with true, the task starts at once; with false, call execute().
 * onFore() runs after onBack() returns, also when onBack() threw (the exception is printed), so
 * fields written in onBack() are visible in onFore().
 */
public abstract class BackForeTask {

    public BackForeTask(boolean start) {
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
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onFore();
                    }
                });
            }
        });
    }

    static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public abstract void onBack();

    public abstract void onFore();
}
