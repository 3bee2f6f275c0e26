/*
 * Runs SDK start-up as a background AsyncTask. It first gets a params file, either the cached copy
 * when the debug flag allows it or a fresh copy over HTTP. It then publishes that file so the
 * listener receives it on the UI thread. After that it waits for the device ID, sends the launch
 * beacon, and on a first launch sends each conversion and marks the launch done. Last, it writes
 * the params file to the cache. Any failure along the way is logged and recorded as a debug event,
 * and the task returns null.
 */
package com.seldania.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.seldania.sdk.except.RetriesExhaustedException;
import com.seldania.sdk.params.ParamsFile;
import com.seldania.sdk.params.ParamsFileParser;
import com.seldania.sdk.util.BtLog;
import com.seldania.sdk.util.http.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class InitializeTask extends AsyncTask<String, ParamsFile, Void>
{
	private static final String CACHED_PARAMS_FILE_NAME = "cachedParamsFile";
	
	private final HttpHelper httpHelper;
	private final UrlBuilder urlBuilder;
	private final OpenXHttpClient httpClient;
	private final EnvironmentInfo envInfo;
	private final CompletionListener completionListener;
	
	public InitializeTask(UrlBuilder urlBuilder, EnvironmentInfo envInfo, CompletionListener listener)
	{
		this.httpClient = new OpenXHttpClient(envInfo);
		this.urlBuilder = urlBuilder;
		this.envInfo = envInfo;
		this.completionListener = listener;
		// The helper subclass casts the client to OpenXHttpClient, so requests made through it
		// must use this task's own httpClient.
		this.httpHelper = new InitializeTaskHttpHelper();
	}
	
	@Override
	protected Void doInBackground(String... params) 
	{
		envInfo.debug.recordStartEvent("Initialization");
		
		try 
		{
			initializeSdk();
			// The end event is recorded only when every step succeeded; either catch below ends
			// the task after logging.
			envInfo.debug.recordEndEvent("Initialization");
		} 
		catch (RetriesExhaustedException e) 
		{
			BtLog.log(Log.ERROR, "Failed to initialize. No more retries");
			envInfo.debug.recordOneTimeEvent("Error initializing");
		} 
		catch (Exception e) 
		{
			BtLog.log(Log.ERROR, "An exception occurred while attempting to initialize");
			BtLog.log(Log.ERROR, Log.getStackTraceString(e));
			envInfo.debug.recordOneTimeEvent("Error initializing");
		} 
		
		return null;
	}

	@Override
	protected void onProgressUpdate(ParamsFile... paramsFile) 
	{
		// AsyncTask delivers this on the UI thread while doInBackground keeps running, so the
		// listener receives the params before the beacon is sent.
		if (completionListener != null && paramsFile.length > 0)
		{	
			completionListener.onInitializationComplete(paramsFile[0]);
		}
	}
	
	private void initializeSdk() throws Exception
	{
		ParamsFile paramsFile = fetchParamsFile();
		
		// Publishing first lets views use the params even if the beacon or conversions later fail.
		publishProgress(paramsFile);
		
		ensureDeviceIdPresent();
		sendLaunchBeacon(paramsFile);
		
		// The flag is cleared only after every conversion was sent; if one throws, the next launch
		// sends all conversions again.
		if(envInfo.isFirstLaunch()) 
		{
			sendConversions(paramsFile);
			
			envInfo.setFirstLaunch(true);
		}
		
		// Runs last, so a failure in an earlier step means nothing is cached; a file that came
		// from the cache is written back unchanged.
		cacheParamsFile(paramsFile);
	}
	
	/**
	 * Fetches the params file, using the cached copy when caching is enabled
	 * and the cached copy has not expired.
	 * 
	 * @return A valid params file
	 * @throws Exception Something went wrong
	 */
	protected ParamsFile fetchParamsFile() throws Exception, RetriesExhaustedException
	{
		ParamsFile paramsFile = null;
		
		// Without the debug flag the cache is never read, although cacheParamsFile still writes
		// it.
		if (envInfo.debug.paramsCacheEnabled)
		{
			paramsFile = getCachedParamsFile();
		}
		
		if (paramsFile == null || hasParamsFileExpired(paramsFile))
		{
			envInfo.debug.recordStartEvent("Fetch params file");
		
			String url = urlBuilder.getParamsUrl();
		
			try
			{
				BtLog.log(Log.DEBUG, String.format("Loading params file, url=\"%s\"", url));
				HttpGet request = new HttpGet(url);
				HttpResponse response = httpHelper.executeHttpRequest(httpClient, request);
				paramsFile = parseParamsFromStream(response.getEntity().getContent());
			}
			catch(Exception ex)
			{
				BtLog.log(Log.ERROR, "Unable to fetch params file");
				// Rethrown so doInBackground logs it; the end event for the fetch is then not
				// recorded.
				throw ex;
			}
			
			envInfo.debug.recordEndEvent("Fetch params file");
			
			BtLog.log(Log.INFO, "Params file fetched, url=\"" + url + "\"");
		}
		else
		{
			BtLog.log(Log.INFO, "Using cached params file");
		}
		
		return paramsFile;
	}
	
	private boolean hasParamsFileExpired(ParamsFile paramsFile)
	{
		// validUntil is compared with epoch milliseconds; a value equal to the current time
		// already counts as expired.
		return paramsFile.validUntil <= System.currentTimeMillis();
	}
	
	private ParamsFile getCachedParamsFile()
	{
		File cacheDir = envInfo.context.getCacheDir();
		File cacheFile = new File(cacheDir, CACHED_PARAMS_FILE_NAME);
		if (!cacheFile.exists())
		{
			return null;
		}
		else
		{
			FileInputStream fileStream = null;
			try
			{
				// Assigning fileStream inside the call lets the finally block close the file even
				// if the ObjectInputStream constructor throws while reading the stream header.
				ObjectInputStream objectStream = new ObjectInputStream(fileStream = new FileInputStream(cacheFile));
				return (ParamsFile)objectStream.readObject();
			}
			catch(Exception ex)
			{
				BtLog.log(Log.WARN, "An exception occurred while attempting to deserialize the cached params file");
				BtLog.log(Log.WARN, Log.getStackTraceString(ex));
				BtLog.log(Log.WARN, "Falling back on fetching params file from web");
				return null;
			}
			finally
			{
				if (fileStream != null)
				{
					try
					{
						fileStream.close();
					}
					catch(Exception ignored)
					{
						// ignore
					}
				}
			}
		}
	}
	
	private void cacheParamsFile(ParamsFile paramsFile)
	{
		File cacheDir = envInfo.context.getCacheDir();
		File cacheFile = new File(cacheDir, CACHED_PARAMS_FILE_NAME);
		FileOutputStream fileStream = null;
		ObjectOutputStream objectOutputStream = null;
		try
		{
			objectOutputStream = new ObjectOutputStream(fileStream = new FileOutputStream(cacheFile));
			objectOutputStream.writeObject(paramsFile);
		}
		catch(Exception ex)
		{
			BtLog.log(Log.WARN, "An exception occurred while attempting to serialize and cache the params file");
			BtLog.log(Log.WARN, Log.getStackTraceString(ex));
		}
		finally
		{
			// Closing the object stream when it exists also flushes its buffer and closes the file
			// beneath it; otherwise only the file stream is closed.
			if (fileStream != null)
			{
				try
				{
					(objectOutputStream != null ? objectOutputStream : fileStream).close();
				}
				catch(Exception ignored)
				{
					// ignore
				}
			}
		}
	}
	
	private void ensureDeviceIdPresent()
	{
		// this call blocks until a device ID is created
		envInfo.__getInitializerRequirementFuture().getDeviceId();
	}
	
	protected void sendLaunchBeacon(ParamsFile paramsFile) throws RetriesExhaustedException
	{	
		BtLog.log(Log.INFO, "Sending launch beacon, launchBeaconAuid=" + paramsFile.launchBeaconAuid);
		envInfo.debug.recordStartEvent("Send launch beacon");
		
		HttpGet request = new HttpGet(urlBuilder.getLaunchBeaconUrl(paramsFile));
		httpHelper.executeHttpRequest(httpClient, request);
		
		envInfo.debug.recordEndEvent("Send launch beacon");
		BtLog.log(Log.INFO, "Launch beacon sent");
	}
	
	protected void sendConversions(ParamsFile paramsFile) throws RetriesExhaustedException
	{
		envInfo.debug.recordStartEvent("Send conversions");
		
		// Sent one at a time; the first exception stops the loop and skips the remaining
		// conversions.
		for (String conversionId: paramsFile.conversionIds)
		{
			sendConversion(paramsFile, conversionId);
		}
		
		envInfo.debug.recordEndEvent("Send conversions");
	}
	
	protected void sendConversion(ParamsFile paramsFile, String conversionId) throws RetriesExhaustedException
	{
		BtLog.log(Log.INFO, "Sending conversion, conversionId=" + conversionId);
		
		HttpGet request = new HttpGet(urlBuilder.getConversionUrl(paramsFile, conversionId));
		httpHelper.executeHttpRequest(httpClient, request);
		
		BtLog.log(Log.INFO, "Conversion sent");
	}
	
	protected ParamsFile parseParamsFromStream(InputStream stream) throws Exception
	{
		return new ParamsFileParser().parse(stream);
	}
	
	public static interface CompletionListener
	{
		public void onInitializationComplete(ParamsFile paramsFile);
	}
	
	/**
	 * Starts a new task from SeldaNia's static state, which is set only by initWithAppId.
	 */
	public static void __beginTask() 
	{
		SeldaNia.beginInitializeTask();
	}
	
	private class InitializeTaskHttpHelper extends HttpHelper
	{	
		@Override
		protected HttpResponse _executeHttpRequest(HttpClient httpClient, HttpUriRequest request) throws Exception
		{
			return ((OpenXHttpClient)httpClient).executeOpenXRequest(request);
		}
	}
}
