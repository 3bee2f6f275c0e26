/*
 * Logs under the "SeldaNia" tag, filtered by one static level that starts at INFO. The throwable
 * variant and the formatted d and w variants all pass through the same level check.
 */
package com.seldania.sdk.util;

import android.util.Log;

/**
 * The SDK's log; messages below the set level are dropped.
 */
public class BtLog
{
	private static final String TAG = "SeldaNia";
	
	private static int logLevel = Log.INFO;
	
	public static void setLogLevel(int level)
	{
		logLevel = level;
	}
	
	public static void log(int priority, String message)
	{
		// At the default INFO level, messages from d() and Debug's DEBUG timings are dropped until
		// setLogLevel lowers the level.
		if (priority >= logLevel)
		{
			Log.println(priority, TAG, message);
		}
	}
	
	public static void log(int priority, String message, Throwable throwable)
	{
		log(priority, message + '\n' + Log.getStackTraceString(throwable));
	}
	
	public static void d(String tag, String format, Object... args)
	{
		log(Log.DEBUG, tag + ": " + String.format(format, args));
	}
	
	public static void w(String tag, String format, Object... args)
	{
		log(Log.WARN, tag + ": " + String.format(format, args));
	}
}
