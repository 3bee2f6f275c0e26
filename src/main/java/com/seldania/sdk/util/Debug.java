/*
 * Holds the SDK's debug switches and logs timed events at DEBUG level. Hosts sets paramsUrl on the
 * shared DEBUGGING_OFF instance to point the SDK at the test ad server, and clears it afterwards.
 * A timed event pairs recordStartEvent and recordEndEvent by name.
 */
package com.seldania.sdk.util;

import android.util.Log;

import com.seldania.sdk.EnvironmentInfo;
import com.seldania.sdk.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's debug settings, and its timed events. Setting paramsUrl points the SDK at another
 * params file (a test server on this machine, say).
 */
public class Debug
{
	/**
	 * Shared and mutable; setting a field here changes the settings for every user of this
	 * instance.
	 */
	public static final Debug DEBUGGING_OFF = new Debug();
	
	public boolean fetchParamsFromStaging = false;
	public boolean paramsCacheEnabled = true;
	public boolean actLikeFirstRun = false;
	public int logLevel = Log.INFO;
	public String paramsUrl;
	
	private long initializationTime;
	private final Map<String, Long> startTimes = new HashMap<String, Long>();
	
	public void markInitializationTime()
	{
		initializationTime = System.currentTimeMillis();
	}
	
	public synchronized void recordStartEvent(String name)
	{
		startTimes.put(name, System.currentTimeMillis());
	}
	
	public synchronized void recordEndEvent(String name)
	{
		// remove pairs each start with at most one end. An end with no matching start, or a second
		// end, logs nothing.
		Long start = startTimes.remove(name);
		if (start != null)
		{
			BtLog.log(Log.DEBUG, String.format("%s took %d ms", name, System.currentTimeMillis() - start));
		}
	}
	
	public void recordOneTimeEvent(String name)
	{
		// If markInitializationTime has not run, initializationTime is 0, so the figure counts
		// milliseconds since the epoch.
		BtLog.log(Log.DEBUG, String.format("%s, %d ms after initialization", name, System.currentTimeMillis() - initializationTime));
	}
	
	public boolean hasDebugUrls()
	{
		return paramsUrl != null;
	}
	
	/**
	 * The returned builder differs from a plain UrlBuilder only in the params URL, which it reads
	 * from paramsUrl at each call.
	 */
	public UrlBuilder getDebugUrlBuilder(EnvironmentInfo envInfo)
	{
		return new UrlBuilder(envInfo)
		{
			@Override
			public String getParamsUrl()
			{
				return paramsUrl;
			}
		};
	}
}
