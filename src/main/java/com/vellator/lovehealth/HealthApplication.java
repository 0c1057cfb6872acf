/*
 * Sets up the process at startup: onCreate initializes the crash-reporting, push and community
 * SDKs and publishes static handles to the application context and main thread for code that has
 * no Context. It clears two SharedPreferences caches on the first launch that finds no stored
 * flag, and only then obtains the user and app cache singletons. It then configures the global
 * ImageLoader with memory and disk caches. Each instance also keeps weak references to registered
 * activities so that finishAll can close them together.
 */
package com.vellator.lovehealth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.xutil.ThreadUtil;

import cn.jpush.android.api.JPushInterface;

import com.dravodor.android.util.CLog;
import com.vellator.lovehealth.controller.cache.APPCache;
import com.vellator.lovehealth.controller.cache.UserCache;
import com.vellator.lovehealth.umeng.VellatorLoginImpl;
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
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import im.fir.sdk.FIR;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HealthApplication extends Application {

	// 提供上下文的静态实例
	private static Context mContext;
	// 主线程的handler对象
	private static Handler mMainThreadHandler;
	// 主线程的looper对象
	private static Looper mMainThreadLooper;
	// 主线程
	private static Thread mMainThread;
	// 主线程的Id
	private static int mMainThreadId;
	// 缓存全局变量
	public static UserCache mUserCache = null;
	/**
	 * Both cache fields stay null until onCreate assigns them; they are public and static, so any
	 * class reads them directly.
	 */
	public static APPCache mAPPCache = null;
	// 缓存所有的主页面
	private List<WeakReference<Activity>> mainActivity = new ArrayList<WeakReference<Activity>>();

	/**
	 * 获取上下文的静态实例
	 */
	public static Context getContext() {
		// Null until onCreate runs; once set it is the Application itself, so it outlives every
		// activity.
		return mContext;
	}
	
	/**
	 * 添加入栈
	 * @param act：参数必须为WeakReference类型，新建Activity即可
	 * 				如：WeakReference<Activity> act=new WeakReference<Activity>(this);
	 */
	public void addActivity(WeakReference<Activity> act){
		// Duplicates are not checked; an activity registered twice is still finished only once,
		// because after the first finish() isFinishing() returns true.
		mainActivity.add(act);
	}
	
	/**
	 * 销毁该应用其他Activity
	 */
	public void finishAll(){
		// Entries are never removed here; references already cleared by the garbage collector are
		// skipped, and activities that are already finishing are left alone.
		for (WeakReference<Activity> act:mainActivity) {
			Activity activity = act.get();
			if(activity==null)
				continue;
			if(!activity.isFinishing()){
				activity.finish();
			}
		}
	}

	public static Handler getMainThreadHandler() {
		return mMainThreadHandler;
	}

	public static Looper getMainThreadLooper() {
		return mMainThreadLooper;
	}

	public static Thread getMainThread() {
		return mMainThread;
	}

	public static int getMainThreadId() {
		return mMainThreadId;
	}

	@Override
	public void onCreate() {
		FIR.init(this); //FIR初始化代码
		super.onCreate();
		
		// 调试模式
		JPushInterface.setDebugMode(true);
		// 初始化推送
		JPushInterface.init(this);

		mContext = this;
		// A Handler built without a Looper binds to the calling thread's looper, and onCreate runs
		// on the main thread, so this handler, the thread and the id below all refer to the main
		// thread.
		mMainThreadHandler = new Handler();
		mMainThreadLooper = getMainLooper();
		mMainThread = Thread.currentThread();
		// This is the kernel thread id from Process.myTid(), not Thread.getId(), so callers must
		// compare it against Process.myTid().
		mMainThreadId = android.os.Process.myTid();
		// 设置log标记
		CLog.setLogable(false);
		CLog.setLogLevel(CLog.LogPriority.VERBOSE);
		// 删除上一个版本缓存
		clearLastVersionCache();
		// 线程池初始化
		ThreadUtil.init(3, 2);
		// 初始化用户缓存
		mUserCache = UserCache.getInstance();
		// 读取App缓存配置
		mAPPCache = APPCache.getInstance();
		// 崩溃日志路径
		String crashFilePath = LoveHealthConstant.FILE_PATH + "crash";
		// 初始化图片缓存
		initImageLoader();
		// 初始化友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);

		// The override calls super first, so notifications are still shown; the log line is its
		// only addition.
		mPushAgent.setMessageHandler(new UmengMessageHandler() {
			
			/**
			 * 重写自行处理消息子类
			 */
			@Override
			public void dealWithNotificationMessage(Context arg0, UMessage msg) {
				// 调用super，会展示通知，不调用super，则不展示通知
				super.dealWithNotificationMessage(arg0, msg);
				Log.e("", "### 自行处理推送消息");
			}
		});

		// 初始化UI社区sdk入口
		LoginSDKManager
		.getInstance().addAndUse(new VellatorLoginImpl());

	}

	/**
	 * 初始化图片缓存
	 */
	private void initImageLoader() {
		File cacheDir = new File(LoveHealthConstant.FILE_PATH + "images");
		// RGB_565 uses 2 bytes per pixel rather than the 4 of ARGB_8888, so a 1000×1000 image
		// takes about 2 MB instead of 4 MB.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_before_small)
				.showImageForEmptyUri(R.drawable.load_before_small)
				.showImageOnFail(R.drawable.load_before_small)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).build();
		// Sizes are in bytes: 3 * 1024 * 1024 is 3 MB of memory and 50 * 1024 * 1024 is 50 MB of
		// disk. The downloader waits up to 5000 ms to connect and 30000 ms to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext)
				.denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(3) // 线程池内加载的数量
				.memoryCache(new LruMemoryCache(3 * 1024 * 1024))
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(3 * 1024 * 1024) // 缓存到内存的最大值
				.memoryCacheSizePercentage(13) // 设置当前VM进行缓存的百分比
				.diskCache(createDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024)// 缓存的最大值
				.diskCacheFileCount(100).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(options)
				.imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 30 * 1000))
				.build();
		// ImageLoader rejects display calls until init has run, so this runs during application
		// startup.
		ImageLoader.getInstance().init(config);
	}

	private DiskCache createDiskCache(File cacheDir) {
		try {
			// The LRU cache caps the directory at 50 MB and 100 files, and null means no reserve
			// directory. If opening it throws IOException, the fallback cache has no size or
			// file-count limit.
			return new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(),
					50 * 1024 * 1024, 100);
		} catch (IOException e) {
			return new UnlimitedDiscCache(cacheDir);
		}
	}

	/**
	 * 清除之前版本缓存
	 */
	private void clearLastVersionCache() {
		SharedPreferences preferences = getSharedPreferences(
				"only_for_compatible",
				Context.MODE_PRIVATE);
		// The flag defaults to true, so the first launch with no stored flag clears both caches;
		// after false is written below, the clear never runs again unless app data is wiped.
		if (preferences.getBoolean("shouldClearCache", true)) {
			// 可以清除缓存了
			SharedPreferences appCache = getSharedPreferences(
					"cache_app", Context.MODE_PRIVATE);
			SharedPreferences.Editor appCacheEdit = appCache.edit();
			appCacheEdit.clear();
			// commit() writes synchronously, so the cleared data is on disk before onCreate
			// fetches the cache singletons.
			appCacheEdit.commit();
			SharedPreferences userCache = getSharedPreferences(
					"cache_user", Context.MODE_PRIVATE);
			SharedPreferences.Editor userCacheEdit = userCache.edit();
			userCacheEdit.clear();
			userCacheEdit.commit();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("shouldClearCache", false);
			// The flag is written last, so if the process dies before this commit, the clear
			// simply repeats on the next launch.
			editor.commit();
		}
	}
}
