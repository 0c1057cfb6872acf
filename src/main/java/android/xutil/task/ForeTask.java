package android.xutil.task;

/**
 * Posts onFore() to the main thread through the main Looper, also when created on the main
 * thread. Constructed with true, it is posted at once; with false, call execute().
 */
public abstract class ForeTask {

    public ForeTask(boolean start) {
        if (start) {
            execute();
        }
    }

    public void execute() {
        BackForeTask.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onFore();
            }
        });
    }

    public abstract void onFore();
}
