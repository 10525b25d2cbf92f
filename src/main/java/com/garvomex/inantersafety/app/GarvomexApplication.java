/*
 * Process-wide application object that builds shared services at startup and exposes them to the
 * rest of the app. onCreate stores itself in a static field for getApp and loads the global
 * settings. It then sets up the Volley image loader, a receiver for foreground and background
 * broadcasts, the TCP client, the click sound and the crash handler. It also keeps the list of
 * tracked activities, a target activity class switched by the broadcasts, and holders for the data
 * transfer object, the password-check thread and page-state flags that other code sets and reads.
 */
package com.garvomex.inantersafety.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.util.LruCache;

import com.dallevan.global.MobileAccess;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.garvomex.filemanager.SDCardFileManager;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.DeviceOperateActivity;
import com.garvomex.inantersafety.activity.WelcomingActivity;
import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.inantersafety.entity.GlobalVar;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.service.IDataTransfer;
import com.garvomex.inantersafety.util.CheckPasswordThread;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CrashHandler;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.tcpclient.tcpclientservice;

import java.util.ArrayList;
import java.util.HashMap;

public class GarvomexApplication extends Application implements Consts{

	public static final GlobalVar globalvar = new GlobalVar();
	//用来管理整个软件中的activity的信息，当前类随着软件的启动而启动，随着软件的退出而销毁
	private ArrayList<Activity> activityList;
	
	private IDataTransfer dataTransfer;
	private BroadcastReceiver receiver;
	private Class<?> cls;
	
	private CheckPasswordThread thread;
	
	private boolean onMainPage = true;
	private boolean applicationBroughtToBackground = false;
	
	
	private static ImageLoader loader;
	private static RequestQueue myQueue;
	private MyImageCache imageCache;
	private static GarvomexApplication app;
	public SoundPool pool;
	private HashMap<Integer, Integer> soundMap;
	private boolean haveSound = true;
	@Override
	public void onCreate()
	{
		// Set first so that getApp returns this instance to any code run during the rest of
		// startup.
		app = this;
		// Must run before the reads below, because the cloud settings, clearCache's user info and
		// initSound's sound switch all come from globalvar.
		globalvar.initGlobalVar();//初始化全局变量信息
		activityList = new ArrayList<Activity>();
		initImageLoader();//初始化图片加载
		initBroadcastReceiver();
		
		Cloud cloud = globalvar.getCloud();
		tcpclientservice.getInstance().setUsedPrivateCloudServer(cloud.isEnable());
		tcpclientservice.getInstance().setPrivateCloudServer(cloud.getIp(), cloud.getPort());
		tcpclientservice.getInstance().init(getApplicationContext());
		//将原先保存的登录信息解析填充到MobileAccess的类中
		MobileAccess.getInstance().fromLoginInfoConfigFile();
		
		initSound();
		
		clearCache();
		SDCardFileManager.creatSDCardDir("/garvomex/DalleVan/devices/zones");
		SDCardFileManager.creatSDCardDir("/garvomex/DalleVan/devices/systems");
		
		// Installed last, so the handler only catches uncaught exceptions raised after the rest of
		// onCreate.
		initExceptionAccess();
	}
	
	/**
	 * 注册一个广播接收器，用来监听界面当前是在前台还是后台运行。
	 */
	private void initBroadcastReceiver()
	{
		// The null check keeps a second call from registering another receiver.
		if(receiver == null)
		{
			receiver = new AppRunStateBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("app_run_on_back");//界面在后台运行的广播
			filter.addAction("app_run_on_front");//界面在前端运行的广播
			
			registerReceiver(receiver, filter);
		}
	}
	
	/**
	 * 初始化异常补获进程
	 */
	private void initExceptionAccess()
	{
		CrashHandler crashHandler = new CrashHandler();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);//启动对异常的捕获机制
	}
	
	class AppRunStateBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The broadcast only chooses which class getCls returns: foreground picks
			// DeviceOperateActivity and background picks WelcomingActivity, while any other action
			// leaves it unchanged.
			if("app_run_on_front".equals(action))
			{
				cls = DeviceOperateActivity.class;
			}
			else if("app_run_on_back".equals(action))
			{
				cls = WelcomingActivity.class;
			}
		}
	}
	
	public ArrayList<Activity> getActivityList() {
		return activityList;
	}
	
	public void finishActivity()
	{
		// Finishes every tracked activity, then ends the whole process.
		for(Activity activity : activityList)
		{
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}
	
	//首次进入时清楚缓存中的内容
	private void clearCache()
	{
		UserInfo info = globalvar.getUserInfo();
		if(info.isFirstIn())
		{
			FileAccessUtil.deleteCache();
		}
	}
	
	private void initImageLoader()
	{
		// The queue is created before the loader because getQueue reads this static field.
		myQueue = Volley.newRequestQueue(this);
		imageCache = new MyImageCache();
		loader = new ImageLoader(getQueue(), imageCache);
	}
	
	@SuppressLint("UseSparseArrays")
	private void initSound()
	{
		// At most two streams play at once; the click sound's id is stored under key 1, which
		// play_flush looks up.
		pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();
		soundMap.put(1, pool.load(getApplicationContext(), R.raw.shuidi, 1));
		
		// The initial switch comes from the local setting, and setHaveSound can change it later
		// for this run.
		haveSound = globalvar.getLocalSetting().isSoundEnable();
	}
	
	/**
	 * 播放提示音的函数
	 */
	public void play_flush()
	{
		if(haveSound)
			pool.play(soundMap.get(1), 1, 1, 0, 0, 1);
	}
	
	public static GarvomexApplication getApp() {
		return app;
	}
	
	public void setHaveSound(boolean haveSound) {
		this.haveSound = haveSound;
	}
	
	class MyImageCache implements ImageLoader.ImageCache
	{
		/**
		 * The cache limit is a quarter of the maximum heap, counted in bytes because sizeOf
		 * returns each bitmap's byte count. For example, a 128 MB heap gives a 32 MB cache, and
		 * the least recently used bitmaps are evicted beyond that limit.
		 */
		private int maxMemory = (int) Runtime.getRuntime().maxMemory();
		private int max = maxMemory / 4;
		private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(max){

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		
		@Override
		public Bitmap getBitmap(String url) {
			return cache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			cache.put(url, bitmap);
		}
	}
	
	public CheckPasswordThread getThread() {
		return thread;
	}
	
	public void setCheckPasswordThread(CheckPasswordThread thread) {
		this.thread = thread;
	}
	
	public IDataTransfer getDataTransfer() {
		return dataTransfer;
	}
	
	public void setDataTransfer(IDataTransfer dataTransfer) {
		this.dataTransfer = dataTransfer;
	}
	
	public MyImageCache getImageCache() {
		return imageCache;
	}
	
	public void setImageCache(MyImageCache imageCache) {
		this.imageCache = imageCache;
	}
	
	public static RequestQueue getQueue() {
		return myQueue;
	}
	
	public static ImageLoader getImageLoader()
	{
		return loader;
	}
	
	public boolean isOnMainPage() {
		return onMainPage;
	}
	
	public void setOnMainPage(boolean onMainPage) {
		this.onMainPage = onMainPage;
	}
	
	public boolean isApplicationBroughtToBackground() {
		return applicationBroughtToBackground;
	}
	
	public void setApplicationBroughtToBackground(
			boolean applicationBroughtToBackground) {
		this.applicationBroughtToBackground = applicationBroughtToBackground;
	}

	public Class<?> getCls() {
		// Until a foreground or background broadcast has arrived, cls is null and
		// WelcomingActivity is returned.
		return cls == null ? WelcomingActivity.class : cls;
	}
}
