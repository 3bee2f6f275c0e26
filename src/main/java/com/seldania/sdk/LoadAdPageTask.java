package com.seldania.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.seldania.sdk.util.BtLog;
import com.seldania.sdk.util.Util;
import com.seldania.sdk.util.http.GzippingHttpClient;
import com.seldania.sdk.util.http.HttpHelper;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;

/**
 * Loads an advertisement page (app wall, banner, or interstitial). The completionListener is notified on the UI thread.
 */
public class LoadAdPageTask extends AsyncTask<Void, Void, String> {

   public interface CompletionListener {
      void onAdPageLoaded(String contents);
      void onAdPageFailedToLoad(int responseCode, String message);
   }

   // ----- helper classes -----

   private static class LoadAdPageHttpHelper extends HttpHelper {
      /**
       * A failed request is tried up to 10 times, waiting 2 seconds between attempts.
       */
      private static final int NUM_ATTEMPTS = 10;
      private static final int SECONDS_BETWEEN_RETRIES = 2;
      public LoadAdPageHttpHelper() {
         super(NUM_ATTEMPTS, SECONDS_BETWEEN_RETRIES);
      }

      @Override
      protected boolean isSuccessfulResponse(HttpResponse response) {
         int responseCode = response.getStatusLine().getStatusCode();
         // Any 2xx or 3xx status counts as success, so a redirect that is not followed still ends
         // the retries.
         return  (200 <= responseCode && responseCode < 400);
      }
   }

   // ----- member variables -----

   private final CompletionListener completionListener;

   private final HttpHelper httpHelper;

   private final String userAgentString;

   public final String adPageUrl;

   // ----- constructors -----

   /**
    * Create a new task to download an advertisement page
    * @param adPageUrl
    *    The URL of the advertisement page to load
    * @param userAgentString
    *    The User Agent string
    * @param completionListener
    *    Optional listener notified upon completion
    */
   public LoadAdPageTask(String adPageUrl, String userAgentString, CompletionListener completionListener) {
      this.adPageUrl = adPageUrl;
      this.userAgentString = userAgentString;
      this.httpHelper = new LoadAdPageHttpHelper();
      this.completionListener = completionListener;
   }

   // ----- internal methods -----

   @Override
   protected String doInBackground(Void... params) {
      // Stays null when loading throws, so the listener is then told of the failure.
      String adPage = null;
      try {
         adPage = loadAdPage();
      } catch (Exception e) {
         // Every failure, including retries running out, is logged here.
         BtLog.log(Log.ERROR, String.format("Unable to load advertisement page, url=\"%s\"", adPageUrl), e);
      }
      return adPage;
   }

   /**
    * Runs on the background thread and returns the whole response body as a string.
    */
   private String loadAdPage() throws Exception {

      BtLog.log(Log.DEBUG, String.format("Loading ad page (app wall, banner, or interstitial), adPageUrl=\"%s\"", adPageUrl));

      GzippingHttpClient client = new GzippingHttpClient();
      // Redirects are followed so the final page is returned, not the redirect response.
      client.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true);
      HttpUriRequest req = new HttpGet(adPageUrl);
      req.addHeader("User-Agent", userAgentString);
      HttpResponse response = httpHelper.executeHttpRequest(client, req);
      InputStream content = response.getEntity().getContent();
      try {
         return Util.toString(content);
      } finally {
         try {
            // The body has already been read, or failed to read, so a failure while closing is ignored.
            content.close();
         } catch (Exception e) {
            // ignored
         }
      }

   }

   @Override
   protected void onPostExecute(String result) {
      super.onPostExecute(result);
      // The listener is optional, and the result is null after a failed load.
      if (completionListener != null && result == null) {
         completionListener.onAdPageFailedToLoad(0, "Unable to load advertisement page");
      } else if (completionListener != null) {
         completionListener.onAdPageLoaded(result);
      }
   }
}
