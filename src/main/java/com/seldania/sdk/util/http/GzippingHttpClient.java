package com.seldania.sdk.util.http;

import org.apache.http.client.protocol.RequestAcceptEncoding;
import org.apache.http.client.protocol.ResponseContentEncoding;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * An HttpClient that asks for a gzipped answer and inflates it.
 */
@SuppressWarnings("deprecation")
public class GzippingHttpClient extends DefaultHttpClient
{
	public GzippingHttpClient()
	{
		// Adds the Accept-Encoding header. The response interceptor then inflates gzip or deflate
		// bodies before callers read them.
		addRequestInterceptor(new RequestAcceptEncoding());
		addResponseInterceptor(new ResponseContentEncoding());
	}
}
