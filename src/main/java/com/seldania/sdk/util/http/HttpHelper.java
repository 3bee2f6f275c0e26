package com.seldania.sdk.util.http;

import android.util.Log;

import com.seldania.sdk.except.RetriesExhaustedException;
import com.seldania.sdk.util.BtLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	
	private static final int DFLT_NUM_ATTEMPTS           = 10;
	private static final int DFLT_SECONDS_BETWEEN_RETRIES = 3;

	private int numAttempts;
	private int secondsBetweenRetries;
	
	/**
	 * Constructs HttpHelper with the default retry parameters
	 */
	public HttpHelper() {
		this(DFLT_NUM_ATTEMPTS, DFLT_SECONDS_BETWEEN_RETRIES);
	}
	
	/**
	 * 
	 * @param numAttempts total number of times to attempt a connection
	 * @param secondsBetweenRetries number of seconds to sleep after each
	 * failed attempt
	 */
	public HttpHelper(int numAttempts, int secondsBetweenRetries) { 
		// Zero would skip the loop and throw RetriesExhaustedException without ever sending the
		// request.
		if(numAttempts <= 0) {
			throw new IllegalArgumentException("numAttempts must be positive");
		}
		
		this.numAttempts = numAttempts;
		this.secondsBetweenRetries = secondsBetweenRetries;
	}
	
	/**
	 * Attempts to execute the given HTTP request, re-trying the request 
	 * various times as needed.
	 * 
	 * @return If any of the attempts succeed, the result of that attempt
	 * @throws RetriesExhaustedException If all attempts fail
	 */
	public HttpResponse executeHttpRequest(
			HttpClient httpClient, HttpUriRequest httpUriRequest
	) throws RetriesExhaustedException {
		// Each pass makes one attempt, so numAttempts is the total try count, not the retry count.
		// With the defaults that is 10 attempts and up to 30 seconds of sleeping.
		for(int currAttemptNum=0; currAttemptNum < numAttempts; ++currAttemptNum) {
			try {
				HttpResponse response = _executeHttpRequest(
						httpClient, httpUriRequest);
				// A non-2xx response is not returned and is retried like a thrown exception; it is
				// not logged, and its body is released so that the retry can use the connection.
				if(isSuccessfulResponse(response)) {
					return response;
				}
				EntityUtils.consumeQuietly(response.getEntity());
	        }
			catch(Exception e) {
				BtLog.log(Log.ERROR, String.format(
						"Failed to load %s", httpUriRequest.getURI().toString()));
				BtLog.log(Log.ERROR, Log.getStackTraceString(e));
			}

			// The sleep also runs after the last failed attempt, so failure is reported only after
			// one more full wait.
			try {
				// A negative secondsBetweenRetries makes sleep throw IllegalArgumentException,
				// which leaves the loop.
				Thread.sleep(secondsBetweenRetries * 1000);
			} catch(InterruptedException e) {
				// interruption only shortens the wait; keep retrying
			}
		}
		
		// Reached only when every attempt threw or returned a non-2xx status.
		throw new RetriesExhaustedException();
	}
	
	/**
	 * This method attempts to execute a single request without retries. Note
	 * that some responses are considered failures. Callers wishing this 
	 * behavior should use 
	 * 
	 * executeHttpRequest(HttpClient, HttpUriRequest)
	 * 
	 * instead
	 * 
	 * @return result of the http request, even failures.
	 * @throws Exception
	 */
	protected HttpResponse _executeHttpRequest(
			HttpClient httpClient, HttpUriRequest httpUriRequest
	) throws Exception {
		
		return httpClient.execute(httpUriRequest);
	}
	
	/**
	 * Decides whether the input response should be considered a success
	 */
	protected boolean isSuccessfulResponse(HttpResponse response) {
		// Only the 200 to 299 range counts; redirects and errors alike lead to a retry.
		int sc = response.getStatusLine().getStatusCode();
		return (200 <= sc) && (sc < 300);
	}
}
