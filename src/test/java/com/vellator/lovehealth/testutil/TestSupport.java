package com.vellator.lovehealth.testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.xutil.ThreadUtil;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.UserCache;

import backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Shared test steps: the backend stand-in, waiting for the app's background tasks, and a signed-in user.
 */
public final class TestSupport {

    /** The seed's demo user. */
    public static final String DEMO_PHONE = "13900000001";
    public static final String DEMO_PASSWORD = "demo1234";

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in (once per JVM) with its state reset to the seed, and binds the app's preference
     * caches to this test's application (they are singletons, so without this they keep the first test's values).
     */
    public static BackendServer backend() {
        awaitEarlierTasks();
        BackendServer server = BackendServer.start();
        server.reset();
        rebindCaches();
        forgetSingletons();
        enableButterKnifeClicks();
        forgetLastClick();
        // Picasso.get() takes its context from the PicassoProvider that picasso's AAR manifest declares; the
        // hand-written manifest has no manifest merge, so the provider is started here.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        startWorkManager();
        return server;
    }

    private static long waitBudgetMs = 60000;

    /**
     * Background tasks that an earlier test left running (a fetch started by its screens) would otherwise send their
     * old token or write the caches after this test's reset; they are given time to end first (60 s in all per run,
     * so a task that never ends can't slow every later test).
     */
    private static void awaitEarlierTasks() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.xutil.ThreadUtil.getExecutor();
        long start = System.currentTimeMillis();
        long end = start + Math.min(10000, waitBudgetMs);
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        waitBudgetMs -= System.currentTimeMillis() - start;
        // their replies (posted to the main looper) are handled now, before this test's reset and login, so that a
        // token they carry can't replace this test's
        try {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            // a reply for a screen of an earlier test may fail on that screen; it does not concern this test
        }
    }

    /**
     * On a device the manifest's WorkManagerInitializer provider starts WorkManager; Robolectric starts no providers,
     * so each test's application gets one here (in-memory database, work run on the calling thread).
     */
    private static void startWorkManager() {
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /**
     * ButterKnife drops a click until its static flag is set again by a task on the main looper; a test that ends
     * right after a click leaves that task unrun (the looper is reset), and every later test's clicks would be lost.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Utils.isFastClick drops a tap within a second of the last one by the looper clock, which starts anew in each
     * test: a tap of an earlier test would make this test's first tap look too fast.
     */
    private static void forgetLastClick() {
        try {
            Field last = com.sydevex.baseframework.util.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The logic classes are process-wide singletons (android.xutil.Singlton) whose observer lists would keep the
     * screens of earlier tests (a test never destroys its activities, so they never unregister); each test starts
     * with fresh ones, as a fresh process would.
     */
    private static void forgetSingletons() {
        try {
            Field instances = android.xutil.Singlton.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((java.util.Map<?, ?>) instances.get(null)).clear();
            // HaloToast's one wait dialog: one left showing by an earlier test's window would stop this test's
            // dialog from showing, and dismissing it would act on that old window
            Field waitDialog = com.sydevex.baseframework.view.common.dialogue.HaloToast.class.getDeclaredField("progressDialog");
            waitDialog.setAccessible(true);
            waitDialog.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void rebindCaches() {
        try {
            Field app = APPCache.class.getDeclaredField("mAPPCache");
            app.setAccessible(true);
            app.set(null, null);
            Field user = UserCache.class.getDeclaredField("mUserCache");
            user.setAccessible(true);
            user.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        HealthApplication.mAPPCache = APPCache.getInstance();
        HealthApplication.mUserCache = UserCache.getInstance();
    }

    /** The first view under v, depth first, that matches. */
    public static android.view.View find(android.view.View v, java.util.function.Predicate<android.view.View> match) {
        for (int i = 0; !match.test(v) && v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return match.test(v) ? v : null;
    }

    /**
     * Runs the main looper until the condition holds: BackForeTask runs onBack on a worker thread and posts onFore
     * to the main looper, so a test waits for both.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * This device synced the signed-in user's server readings before and has since lost them: the server's time is
     * stored as the last sync, so the sync a screen starts brings none of them down again.
     */
    public static void syncedBefore() throws Exception {
        HealthApplication.mAPPCache.setLastTime(ProtocolImpl.getInstance()
                .recodSync(new org.json.JSONObject().put("lasttime", "")).getData().getLasttime());
    }

    /** Signs the demo user in through the app's own request and stores the reply as LoginLogic does. */
    public static LoginEntity loginDemoUser() {
        LoginEntity result = ProtocolImpl.getInstance().login(DEMO_PHONE, DEMO_PASSWORD);
        HealthApplication.mUserCache.setToken(result.getToken());
        HealthApplication.mUserCache.update(result.getData());
        HealthApplication.mUserCache.setLogined(true);
        return result;
    }

    /** Keeps the app's worker threads busy until the latch is counted down, so a request started meanwhile waits. */
    public static CountDownLatch holdWorkers() {
        CountDownLatch hold = new CountDownLatch(1);
        ThreadPoolExecutor workers = (ThreadPoolExecutor) ThreadUtil.getExecutor();
        for (int i = 0; i < workers.getMaximumPoolSize(); i++) {
            workers.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        return hold;
    }

    /**
     * Taps the screen's save while the app's workers are held, takes the screen to the background, lets the
     * answer come while it is stopped, and brings the screen back, as a user who leaves while a save is out.
     */
    public static void saveWhileAway(ActivityController<?> screen, View save) {
        CountDownLatch hold = holdWorkers();
        save.performClick();
        screen.pause().stop();
        hold.countDown();
        ThreadPoolExecutor workers = (ThreadPoolExecutor) ThreadUtil.getExecutor();
        waitUntil(() -> workers.getActiveCount() == 0 && workers.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        screen.restart().start().resume();
    }
}
