/*
 * Gathers device and app facts for the SDK: model, OS version, package, a device ID, a Wi-Fi MAC
 * address and the screen size in dp. The public constructor reads them from Android at once, while
 * the protected one takes them as arguments. The device ID and MAC address are also passed to an
 * InitializeTaskRequirementFuture, which other threads use to wait for the ID. A first-launch flag
 * is kept in the SDK's private SharedPreferences file.
 */
package com.seldania.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seldania.sdk.util.BtLog;
import com.seldania.sdk.util.Debug;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnvironmentInfo 
{
	private static final String TAG = "EnvironmentInfo";
	
	private static final String FIRST_LAUNCH_PREFS_KEY = "firstLaunch";
	private static final String SDK_SHARED_PREFS_NAME = "com.seldania.sdk";
	private static final String PLATFORM = "Android";
	
	public static String hostingPlatform;
	
	public String deviceId;
	public String macAddress;
	public final String deviceName;
	public final String osVersion;
	public final String appPackage;
	public final String platform;
	public final String seldaNiaAppId;
	public final String customUserId;
	public final StoreType storeType;
	public int deviceWidthInDp;
	public int deviceHeightInDp;
	public final Debug debug;
	
	protected final Context context;
	protected final Activity activity;
	protected final SharedPreferences preferences;
	
	/**
	 * Created in each constructor and handed out by __getInitializerRequirementFuture, so a
	 * background task can block until a device ID exists.
	 */
	private final InitializeTaskRequirementFuture initializeTaskFuture;
	
	public EnvironmentInfo(Context context, Activity activity, String seldaNiaAppId, StoreType storeType, String customUserId, Debug debug)
	{
		this.platform = PLATFORM;
		this.context = context;
		this.activity = activity;
		// The preferences file is private to the app and is read and written by isFirstLaunch and
		// setFirstLaunch.
		this.preferences = context.getSharedPreferences(SDK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		this.seldaNiaAppId = seldaNiaAppId;
		this.storeType = storeType;
		this.customUserId = customUserId;
		this.debug = debug;
		// Must exist before identifyDevice and identifyMacAddress run below, because their setters
		// forward values to it.
		this.initializeTaskFuture = new InitializeTaskRequirementFuture();
		
		this.deviceName = Build.MODEL;
		this.osVersion = getOsVersion(Build.VERSION.RELEASE);
		
		this.appPackage = context.getApplicationInfo().packageName;
		
		measureScreen();
		identifyDevice();
		identifyMacAddress();
	}
	
	/**
	 * Builds an instance from the given values instead of querying the device.
	 */
	protected EnvironmentInfo(String deviceId, String macAddress, String deviceName, 
			@SuppressWarnings("unused") String osCodename, String osVersion,
			String appPackage, String seldaNiaAppId, StoreType storeType, String customUserId, 
			Debug debug, Context context, Activity activity, SharedPreferences preferences, 
			InitializeTaskRequirementFuture initializeTaskFuture)
	{
		this.platform = PLATFORM;
		this.deviceId = deviceId;
		this.macAddress = macAddress;
		this.deviceName = deviceName;
		this.osVersion = osVersion;
		this.appPackage = appPackage;
		this.seldaNiaAppId = seldaNiaAppId;
		this.storeType = storeType;
		this.customUserId = customUserId;
		// The screen is not measured here; with height 507, getScreenSize falls between 470 and
		// 640 and returns LARGE.
		this.deviceWidthInDp = 304;
		this.deviceHeightInDp = 507;
		this.debug = debug;
		this.context = context;
		this.activity = activity;
		this.preferences = preferences;
		this.initializeTaskFuture = initializeTaskFuture;
	}
	
	public static enum ScreenSize 
	{
		SMALL, NORMAL, LARGE, XLARGE;
	}
	
	/**
	 * When the key has never been written, the default of true makes a fresh install count as a
	 * first launch.
	 */
	public boolean isFirstLaunch() 
	{
		// if actLikeFirstRun is true, this method *always* returns true
		return debug.actLikeFirstRun || preferences.getBoolean(FIRST_LAUNCH_PREFS_KEY, true);
	}
	
	public void setFirstLaunch(boolean flag) 
	{
		// the flag is ignored; the first launch is always marked as done
		boolean done = false;
		// commit writes synchronously and returns whether the change was stored, so the loop
		// repeats the write until it reports success.
		while(!done) 
		{
			done = preferences.edit().putBoolean(FIRST_LAUNCH_PREFS_KEY, false).commit();
		}
	}
	
	public InitializeTaskRequirementFuture __getInitializerRequirementFuture()
	{
		return initializeTaskFuture;
	}
	
	protected void setDeviceId(String deviceId)
	{
		// Both setters forward to the future, which wakes any thread blocked in its getDeviceId.
		BtLog.d(TAG, String.format("Device identified, id=\"%s\"", deviceId));
		this.deviceId = deviceId;
		initializeTaskFuture.setDeviceId(deviceId);
	}
	
	protected void setMacAddress(String macAddress)
	{
		// A null MAC leaves the field and the future unchanged.
		if (macAddress != null)
		{
			this.macAddress = macAddress;
			initializeTaskFuture.setMacAddress(macAddress);
		}
	}
	
	protected String getOsVersion(String rawVersion)
	{
		String version;
		// Takes the first run of digits with an optional dotted minor part; the patch level is
		// dropped.
		Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
		Matcher matcher = pattern.matcher(rawVersion);
		
		if (!matcher.find())
		{
			BtLog.w(TAG, "Unable to extract {major}.{minor} from rawVersion. Using 2.1, rawVersion=\"%s\"", rawVersion);
			version = "2.1";
		}
		else
		{
			BtLog.d(TAG, "Extracted version, version=\"%s\"", matcher.group(0));
			// A bare major number gets ".0" appended: "10" gives "10.0", while "4.4.2" gives
			// "4.4", and text with no digits such as "abc" falls back to "2.1".
			String zeroPatch = matcher.group(1) == null ? ".0" : "";
			version = matcher.group(0) + zeroPatch;
		}
		
		return version;
	}
	
	protected void measureScreen()
	{
		// screen dimensions
		DisplayMetrics displayMetrics = getDisplayMetrics();
		
		// screen dimensions in Dps
		int realWidth = displayMetrics.widthPixels;
		int realHeight = displayMetrics.heightPixels;
		// Pixels are divided by density and truncated: 1080x1920 px at density 3.0 gives 360x640
		// dp.
		deviceWidthInDp = (int)(realWidth / displayMetrics.density);
		deviceHeightInDp = (int)(realHeight/ displayMetrics.density);
		
		// The smaller side is always stored as the width, so a landscape reading of 640x360
		// becomes width 360, height 640.
		if (deviceWidthInDp > deviceHeightInDp)
		{
			// swap
			int tmp = deviceHeightInDp;
			deviceHeightInDp = deviceWidthInDp;
			deviceWidthInDp = tmp;
		}
	}
	
	public ScreenSize getScreenSize()
	{
		// Only the height in dp is used: 426 gives SMALL, 470 gives NORMAL, 640 gives LARGE and
		// 641 gives XLARGE.
		if (deviceHeightInDp <= 426)
		{
			return ScreenSize.SMALL;
		}
		else if (deviceHeightInDp <= 470)
		{
			return ScreenSize.NORMAL;
		}
		else if (deviceHeightInDp <= 640)
		{
			return ScreenSize.LARGE;
		}
		else
		{
			return ScreenSize.XLARGE;
		}
	}
	
	protected DisplayMetrics getDisplayMetrics()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}
	
	protected void identifyDevice()
	{
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// "emulator" replaces a missing ANDROID_ID, so setDeviceId always gets a non-null value
		// and waiters on the future are released.
		deviceId = deviceId == null ? "emulator" : deviceId;
		setDeviceId(deviceId);
	}
	
	protected void identifyMacAddress()
	{
		WifiManager wifiMan = (WifiManager)context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		
		String macAddr = null;
		
		if(wifiInf != null)
		{
			macAddr =  wifiInf.getMacAddress();
		}
		
		// If Wi-Fi info or its MAC is null, macAddress stays unset; otherwise colons are stripped,
		// so "12:34:56:78:9a:bc" becomes "123456789abc".
		if (macAddr != null)
		{
			macAddr = wifiInf.getMacAddress().replaceAll(":", "");
			setMacAddress(macAddr);
		}
	}
	
	@Override
	public String toString() 
	{
		String formatted = "EnvironmentInfo(deviceId=\"%s\" deviceName=\"%s\" osVersion=\"%s\" appPackage=\"%s\" platform=\"%s\" debug=%b)";
		return String.format(formatted, this.deviceId, this.deviceName, this.osVersion, this.appPackage, this.platform, this.debug);
	}
	
	public class InitializeTaskRequirementFuture
	{
		private String deviceId;
		private String macAddress;
		private Object lock;
		
		public InitializeTaskRequirementFuture()
		{
			lock = new Object();
		}
		
		/**
		 * Blocks until a non-null ID is set; an interrupt does not end the wait, because the loop
		 * re-checks and waits again.
		 */
		public String getDeviceId()
		{
			synchronized(lock)
			{
				while (deviceId == null)
				{
					try
					{
						lock.wait();
					}
					catch(InterruptedException ex)
					{
						// do nothing and try again
					}
				}
				
				return deviceId;
			}
		}
		
		public void setDeviceId(String deviceId)
		{
			synchronized(lock)
			{
				this.deviceId = deviceId;
				// notifyAll wakes every thread blocked in getDeviceId, not just one.
				lock.notifyAll();
			}
		}
		
		public void setMacAddress(String macAddress)
		{
			synchronized(lock)
			{
				this.macAddress = macAddress;
				lock.notifyAll();
			}
		}
	}
}
