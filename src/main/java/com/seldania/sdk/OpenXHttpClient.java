package com.seldania.sdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * The client of the ad server's requests. Each answer is read whole before it is handed back, so
 * that the connection is free for the next request whether or not the caller reads the body.
 */
@SuppressWarnings("deprecation")
public class OpenXHttpClient extends DefaultHttpClient
{
	public OpenXHttpClient(EnvironmentInfo envInfo)
	{
		// For example "SeldaNia/1.3.8 (platform osVersion; deviceName)", built from the
		// environment.
		HttpProtocolParams.setUserAgent(getParams(), 
				"SeldaNia/" + SeldaNia.VERSION + " (" + envInfo.platform + " " + envInfo.osVersion + "; " + envInfo.deviceName + ")");
	}
	
	public HttpResponse executeOpenXRequest(HttpUriRequest request) throws Exception
	{
		HttpResponse response = execute(request);
		if (response.getEntity() != null)
		{
			// BufferedHttpEntity reads a non-repeatable body fully into memory. A response without
			// a body is returned unchanged.
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
		}
		return response;
	}
}
