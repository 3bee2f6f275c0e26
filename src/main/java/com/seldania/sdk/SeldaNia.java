package com.seldania.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seldania.sdk.params.ParamsFile;
import com.seldania.sdk.phonegap.api.BTWebViewDelegate;
import com.seldania.sdk.util.BtLog;
import com.seldania.sdk.util.Debug;

/**
 * Static holder for the SDK. initWithAppId must succeed before any view getter is called.
 */
public class SeldaNia
{	
	public static final String VERSION = "1.3.8";
	/**
	 * One shared debug object. initWithAppId may set its staging flag before anything is built
	 * from it.
	 */
	private static Debug debug = Debug.DEBUGGING_OFF;
	private static Activity hostActivity;
	private static String hostAppId;
	private static Application hostApplication;
	private static EnvironmentInfo envInfo;
	private static UrlBuilder urlBuilder;
	private static BTWebViewDelegate appWallDelegate;
	private static BTWebViewDelegate appInterstitialDelegate;
	private static BTWebViewDelegate bannerDelegate;
	private static boolean isInitialized = false;
	/**
	 * Holds the state of whichever view getter ran last.
	 */
	private static boolean disabled = false;
	private static boolean closeButton = false;
	
	public static boolean isInitialized()
	{
		return isInitialized;
	}
	
	public static boolean isDisabled()
	{
		return disabled;
	}
	
	public static boolean getCloseButton()
	{
		return closeButton;
	}
	
	/**
	 * A null Boolean throws NullPointerException on unboxing.
	 */
	public static void setCloseButton(Boolean closeButtonFlag) 
	{
			closeButton = closeButtonFlag;
	}
		
	/**
	 * Returns a View which displays an app wall. This view is a WebView
	 * managed by a WebViewClient, and so many of the methods of WebView apply to the
	 * View returned by this method.
	 * 
	 * getAppWall() shows a header with navigation buttons by default.
	 * 
	 * @return		A subclass of View objects.
	 */
	public static View getAppWall()
	{
		return getAppWall(true);
	}
	
	/**
	 * Returns a View which displays an app wall. This view is a WebView
	 * managed by a WebViewClient and so many of the methods of WebView apply to the
	 * View objects returned by this method.
	 * 
	 * @param showHeader	Boolean value which determines if navigation buttons should be shown in the header.
	 * @return		A subclass of View objects.
	 */
	public static View getAppWall(boolean showHeader)
	{
		if (isInitialized != true) 
		{	
			throw new IllegalStateException("Blu Trumpet SDK is not initialized. Please call initWithAppId()");
		}
		// The view is detached from any old parent so the caller can add it again. Adding a view
		// that still has a parent throws.
		removeFromParent(appWallDelegate);
		appWallDelegate.setHeaderShown(showHeader);
		// Each getter overwrites the shared flag, so isDisabled reports the view fetched last.
		disabled = appWallDelegate.checkDisabled();
		return appWallDelegate.getAppView();
	}
	
	/**
	 * Returns a View which displays an interstitial ad. This view is a
	 * WebView managed by a WebViewClient and so many of the methods of WebView apply
	 * to the View objects returned by this method.
	 * In order to display the interstitial ad to the user, you must insert and 
	 * remove it from the view hierarchy at the proper time.
	 * 
	 * @return		A subclass of View class.
	 */
	public static View getAppInterstitial()
	{
		if (isInitialized != true) 
		{	
			throw new IllegalStateException("Blu Trumpet SDK is not initialized. Please call initWithAppId()");
		} 
		removeFromParent(appInterstitialDelegate);
		disabled = appInterstitialDelegate.checkDisabled();
		return appInterstitialDelegate.getAppView();
	}
	
	/**
	 * Obtains a banner ad view. The view returned by this method is a WebView
	 * managed by a WebViewClient. As a result, many of the methods of WebView
	 * apply to the view returned by this method. 
	 * 
	 * @return			A subclass of View class.
	 */
	public static View getBanner()
	{
		if (isInitialized != true) 
		{	
			throw new IllegalStateException("Blu Trumpet SDK is not initialized. Please call initWithAppId()");
		}
		removeFromParent(bannerDelegate);
		disabled = bannerDelegate.checkDisabled();
		return bannerDelegate.getAppView();
	}
	
	/**
	 * Initializes the Blu Trumpet SDK.
     * 
     * @note			Only the first call has an effect; later calls are logged and ignored.
	 * 
	 * @param appId		The App ID assigned to your app.
	 * @param storeType		The App Store that carries your app.
	 * @param activity  The activity the SDK should use to display ads.
	 */
	public static void initWithAppId(String appId, StoreType storeType, Activity activity)
	{
		initWithAppId(appId, storeType, null, activity, false);
	}

	/**
	 * Initializes the Blu Trumpet SDK.
     * 
     * @note			Only the first call has an effect; later calls are logged and ignored.
	 * 
	 * @param appId		The App ID assigned to your app.
	 * @param storeType		The App Store that carries your app.
	 * @param activity  The Activity the SDK should use to display ads.
	 * @param isDebugEnabled		Makes the SDK fetch its params from staging.
	 */
	public static void initWithAppId(String appId, StoreType storeType, Activity activity, boolean isDebugEnabled)
	{
		initWithAppId(appId, storeType, null, activity, isDebugEnabled);
	}
	
	/**
	 * Initializes the Blu Trumpet SDK.
     * 
     * @note			Only the first call has an effect; later calls are logged and ignored.
	 * 
	 * @param appId		The App ID assigned to your app.
	 * @param storeType		The App Store that carries your app.
	 * @param customUserId	A unique identifier that can later be used to associate SeldaNia data with
     * your own user data. This parameter must be 64 characters or less in length.
     * Pass null if you don't want to use this feature.
	 * @param activity  The Activity the SDK should use to display ads
	 * @param debugEnabled		Makes the SDK fetch its params from staging.
	 */
	public static synchronized void initWithAppId(String appId, StoreType storeType, String customUserId, Activity activity,
			boolean debugEnabled)
	{	
		// validate parameters
		if (activity == null)
		{
			throw new IllegalArgumentException("You must provide a valid activity");
	    }
		else if (appId == null)
	    {
	    	throw new IllegalArgumentException("You must provide a valid appId");
	    }
		else if (storeType == null)
	    {
	    	throw new IllegalArgumentException("You must provide a non-null storeType");
	    }
		else if (customUserId != null && 
				customUserId.length() > 64)
		{
		    throw new IllegalArgumentException("customUserId parameter must be 64 characters or less in length");
		}
	    
		// Checked under the class lock, so concurrent first calls build only one set of delegates.
		// Argument checks come first, so a bad later call still throws.
		if (isInitialized)
		{
			BtLog.log(Log.INFO, "initWithAppId() called more than once");
			return;
		}
		
		if (debugEnabled)
		{
			// Must be set before the UrlBuilder is built, since its constructor picks the params
			// host. Once set, it stays set.
			debug.fetchParamsFromStaging = true;
		}
		
		debug.markInitializationTime();
		
		BtLog.setLogLevel(debug.logLevel);
		
		hostActivity = activity;
		hostAppId = appId;
		hostApplication = hostActivity.getApplication();
		envInfo = new EnvironmentInfo(hostApplication, hostActivity, 
				hostAppId, storeType, customUserId, debug);
		urlBuilder = debug.hasDebugUrls()? debug.getDebugUrlBuilder(envInfo): new UrlBuilder(envInfo);
		
		appWallDelegate = new BTWebViewDelegate(hostActivity, urlBuilder, 
				envInfo, BTWebViewDelegate.Template.APP_WALL);
		appInterstitialDelegate = new BTWebViewDelegate(hostActivity, urlBuilder, 
				envInfo, BTWebViewDelegate.Template.APP_INTERSTITIAL);
		bannerDelegate = new BTWebViewDelegate(hostActivity, urlBuilder, 
				envInfo, BTWebViewDelegate.Template.BANNER);
		
		BtLog.log(Log.INFO, "Initializing Blu Trumpet SDK " + VERSION + ", appId=\"" + hostAppId + "\"");
		
		// The task runs in the background, and the flag below is set before params arrive. Early
		// getters may return views with no page yet.
		beginInitializeTask();
		
		isInitialized = true;
	}
	
	/**
	 * Starts the initialization task, which hands the fetched params file
	 * to all web view delegates.
	 */
	static void beginInitializeTask()
	{	
		// Uses the static builder and environment as they are now. These are null before the first
		// initWithAppId.
		InitializeTask task = new InitializeTask(urlBuilder, envInfo, new InitializeTask.CompletionListener() 
		{
			@Override
			public void onInitializationComplete(ParamsFile paramsFile) 
			{
				appWallDelegate.onInitializationComplete(paramsFile);
				appInterstitialDelegate.onInitializationComplete(paramsFile);
				bannerDelegate.onInitializationComplete(paramsFile);
			}
		});
		
		task.execute();		
	}
	
	private SeldaNia()
	{
		// avoid instances
	}
	
	private static void removeFromParent(BTWebViewDelegate delegate)
	{
		// check if frame is parented
		// if parented, remove it so that it can be used again
		WebView frame = delegate.getAppView();
		// A delegate's view is reused across calls, so it may still sit in an earlier layout.
		if (frame.getParent() != null)
		{
			ViewGroup viewGroup = (ViewGroup)frame.getParent();
			viewGroup.removeView(frame);
		}
	}
}
