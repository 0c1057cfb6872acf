package com.sydevex.baseframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.xutil.ThreadUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.UserCache;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Application of the framework and the static holder of the app context and caches. It keeps the
 * list of open activities (the base activity adds and removes itself), initialises the caches, the
 * image loader and the router, and names the server every request goes to.
 */
public class HealthApplication extends Application {

    /**
     * Server endpoint of every protocol request.
     */
    private static final String HOST_URL = "http://api.service.example/Service";

    /**
     * Source app sent in the request header; the TaiKang build sends "1" on its own.
     */
    private static final String SOURCE_APP = "0";

    // 提供上下文的静态实例
    private static Context mContext;
    // 本应用实例
    public static Application application;
    // 缓存全局变量
    public static UserCache mUserCache = null;
    public static APPCache mAPPCache = null;
    /**
     * Whether a failed Huawei cloud sync may open the re-authorisation page; the page clears it,
     * so it opens at most once per run.
     */
    public static boolean hwCloud = true;
    /**
     * Huawei push token, sent in the request header; "" until the Huawei push registration gives
     * one.
     */
    private static String mHwToken = "";

    // 缓存所有打开的页面
    private final List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();

    /**
     * 获取上下文的静态实例
     */
    public static Context getContext() {
        return mContext;
    }

    public static String getHostURL() {
        return HOST_URL;
    }

    public static String getSourceApp() {
        return SOURCE_APP;
    }

    public static String getHwToken() {
        return mHwToken;
    }

    public static void setHwToken(String hwToken) {
        mHwToken = hwToken == null ? "" : hwToken;
    }

    /**
     * Licence of the bank's password keyboard (PFPassGuardEdit). The licence is issued by the bank
     * for the signed app and is not part of this source, so none is given and the keyboard gives
     * no ciphertext (the licence check stays in force).
     */
    public static String getPufaLicence() {
        return "";
    }

    /**
     * 添加入栈
     */
    public void addActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.add(new WeakReference<Activity>(activity));
        }
    }

    /**
     * 出栈; entries whose activity is gone are dropped too.
     */
    public void removeActivity(Activity activity) {
        synchronized (mActivities) {
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                Activity act = mActivities.get(i).get();
                if (act == null || act == activity) {
                    mActivities.remove(i);
                }
            }
        }
    }

    /**
     * The most recently opened live activity of the given class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        synchronized (mActivities) {
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                Activity act = mActivities.get(i).get();
                if (act != null && act.getClass().equals(cls)) {
                    return act;
                }
            }
        }
        return null;
    }

    /**
     * 销毁该应用所有Activity, including the caller if it was added.
     */
    public void finishAll() {
        for (Activity activity : liveActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 销毁该应用其他Activity: every tracked activity whose class is not the given one.
     */
    public void finishOthersActivity(Class<?> cls) {
        for (Activity activity : liveActivities()) {
            if (!activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * A copy of the live activities, so finishing one (which removes it) does not disturb the loop.
     */
    private List<Activity> liveActivities() {
        List<Activity> list = new ArrayList<Activity>();
        synchronized (mActivities) {
            for (WeakReference<Activity> act : mActivities) {
                Activity activity = act.get();
                if (activity != null) {
                    list.add(activity);
                }
            }
        }
        return list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        mContext = this;
        application = this;
        // 删除上一个版本缓存
        clearLastVersionCache();
        // 线程池初始化
        ThreadUtil.init(3, 2);
        // 初始化用户缓存
        mUserCache = UserCache.getInstance();
        // 读取App缓存配置
        mAPPCache = APPCache.getInstance();
        // 初始化图片缓存
        initImageLoader();
        // 初始化路由
        ARouter.init(this);
    }

    /**
     * 初始化图片缓存
     */
    private void initImageLoader() {
        File cacheDir = new File(LoveHealthConstant.FILE_PATH + "images");
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_before_small)
                .showImageForEmptyUri(R.drawable.load_before_small)
                .showImageOnFail(R.drawable.load_before_small)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).build();
        DiskCache diskCache;
        try {
            diskCache = new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            diskCache = new UnlimitedDiscCache(cacheDir);
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(3) // 线程池内加载的数量
                .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(3 * 1024 * 1024) // 缓存到内存的最大值
                .memoryCacheSizePercentage(13) // 设置当前VM进行缓存的百分比
                .diskCache(diskCache)
                .diskCacheSize(50 * 1024 * 1024)// 缓存的最大值
                .diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 清除之前版本缓存: on the first launch without the "only_for_compatible" preferences both
     * cache files are emptied once.
     */
    private void clearLastVersionCache() {
        SharedPreferences preferences = getSharedPreferences(
                "only_for_compatible",
                Context.MODE_PRIVATE);
        if (preferences.getBoolean("shouldClearCache", true)) {
            SharedPreferences appCache = getSharedPreferences(
                    "cache_app", Context.MODE_PRIVATE);
            SharedPreferences.Editor appCacheEdit = appCache.edit();
            appCacheEdit.clear();
            appCacheEdit.commit();
            SharedPreferences userCache = getSharedPreferences(
                    "cache_user", Context.MODE_PRIVATE);
            SharedPreferences.Editor userCacheEdit = userCache.edit();
            userCacheEdit.clear();
            userCacheEdit.commit();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("shouldClearCache", false);
            editor.commit();
        }
    }
}
