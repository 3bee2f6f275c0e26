/*
 * Owns the WebView of one ad template and fills it once initialization hands over the params file.
 * If the params file marks ads as disabled, no request is made. Otherwise the template chooses the
 * ad URL, a close button may be added, and LoadAdPageTask fetches the page in the background. The
 * page's HTML is then loaded into the view with the ad URL as its base. setHeaderShown only
 * affects the app wall URL if it is called before onInitializationComplete.
 */
package com.seldania.sdk.phonegap.api;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.seldania.sdk.EnvironmentInfo;
import com.seldania.sdk.LoadAdPageTask;
import com.seldania.sdk.SeldaNia;
import com.seldania.sdk.UrlBuilder;
import com.seldania.sdk.params.ParamsFile;
import com.seldania.sdk.util.BtLog;

/**
 * Owns the web view of one ad template and shows its ad page once the params file is in.
 */
@SuppressWarnings("deprecation")
public class BTWebViewDelegate
{
	public static enum Template
	{
		APP_WALL, APP_INTERSTITIAL, BANNER;
	}
	
	private final UrlBuilder urlBuilder;
	private final EnvironmentInfo envInfo;
	private final Template template;
	private final WebView appView;
	private boolean headerShown = true;
	private ParamsFile paramsFile;
	
	public BTWebViewDelegate(Activity activity, UrlBuilder urlBuilder, EnvironmentInfo envInfo, Template template)
	{
		this.urlBuilder = urlBuilder;
		this.envInfo = envInfo;
		this.template = template;
		this.appView = new WebView(activity);
		appView.getSettings().setJavaScriptEnabled(true);
	}
	
	public WebView getAppView()
	{
		return appView;
	}
	
	public void setHeaderShown(boolean headerShown)
	{
		this.headerShown = headerShown;
	}
	
	/**
	 * @return true when the params file says that ads are not enabled
	 */
	public boolean checkDisabled()
	{
		// Before any params file arrives, paramsFile is null and ads count as enabled.
		return paramsFile != null && !paramsFile.enabled;
	}
	
	public void onInitializationComplete(ParamsFile paramsFile)
	{
		this.paramsFile = paramsFile;
		if (checkDisabled())
		{
			BtLog.log(Log.INFO, "Ads are disabled for app " + envInfo.seldaNiaAppId);
			return;
		}
		
		final String url;
		if (template == Template.APP_WALL)
		{
			url = urlBuilder.getAppWallUrl(paramsFile, headerShown);
		}
		else if (template == Template.APP_INTERSTITIAL)
		{
			url = urlBuilder.getInterstitialUrl(paramsFile);
		}
		else
		{
			url = urlBuilder.getBannerUrl(paramsFile);
		}
		
		// The child-count check stops a repeated initialization from adding a second button. The
		// button sits at 0,0 inside the WebView.
		if (SeldaNia.getCloseButton() && appView.getChildCount() == 0)
		{
			Button close = new Button(appView.getContext());
			close.setText("Close");
			close.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Hides the ad view without removing it, so SetVisibility can show it again.
					appView.setVisibility(View.GONE);
				}
			});
			appView.addView(close, new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
		}
		
		new LoadAdPageTask(url, appView.getSettings().getUserAgentString(), new LoadAdPageTask.CompletionListener()
		{
			@Override
			public void onAdPageLoaded(String contents)
			{
				// Null contents load nothing, and the view keeps whatever it showed before.
				if (contents != null)
				{
					// Using the ad URL as the base lets relative links in the page resolve against
					// it. UnityAdapterTest checks that this base ends in "/banner" for a banner.
					appView.loadDataWithBaseURL(url, contents, "text/html", "utf-8", null);
				}
			}
			
			@Override
			public void onAdPageFailedToLoad(int responseCode, String message)
			{
				BtLog.log(Log.ERROR, "Ad page failed to load, url=\"" + url + "\": " + responseCode + " " + message);
			}
		}).execute();
	}
}
