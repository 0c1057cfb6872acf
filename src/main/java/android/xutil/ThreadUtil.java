package android.xutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared worker pool that runs the background half of every task in android.xutil.task.
 */
public class ThreadUtil {

    private static final int DEFAULT_CORE_SIZE = 3;
    private static final int DEFAULT_MAX_SIZE = 3;

    private static ThreadPoolExecutor executor;

    private ThreadUtil() {
    }

    /**
     * Sets the pool sizes, as ThreadPoolExecutor takes them. The queue is unbounded, so the pool
     * runs corePoolSize threads; a maximum below the core size is raised to it. A later call
     * resizes the existing pool.
     */
    public static synchronized void init(int corePoolSize, int maximumPoolSize) {
        int core = Math.max(1, corePoolSize);
        int max = Math.max(core, maximumPoolSize);
        if (executor == null) {
            executor = new ThreadPoolExecutor(core, max, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new WorkerFactory());
        } else if (core > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(max);
            executor.setCorePoolSize(core);
        } else {
            executor.setCorePoolSize(core);
            executor.setMaximumPoolSize(max);
        }
    }

    /**
     * The shared executor. Before init it is created with 3 threads.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            init(DEFAULT_CORE_SIZE, DEFAULT_MAX_SIZE);
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    private static class WorkerFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutil-worker-" + count.incrementAndGet());
            // Daemon threads do not keep the process (or a test JVM) alive.
            thread.setDaemon(true);
            return thread;
        }
    }
}
