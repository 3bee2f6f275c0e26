/*
 * Builds the URLs the SDK requests: the params file location, the launch beacon, conversion
 * reporting, and the app wall, interstitial and banner pages. The EnvironmentInfo given at
 * construction supplies device, app and user values. A ParamsFile passed to each call supplies the
 * server base URL and page templates, so every method except getParamsUrl needs a parsed
 * ParamsFile. getAdRequestParamMap collects ad request parameters as a map, and appendParams and
 * encodeParamPart serialize it. The page URLs instead fill a {platform} placeholder and add query
 * or path parts with Uri.Builder.
 */
package com.seldania.sdk;

import android.net.Uri;
import android.util.Log;

import com.seldania.sdk.params.ParamsFile;
import com.seldania.sdk.util.BtLog;
import com.seldania.sdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class UrlBuilder {

   // ----- constants -----

   public static final String AD_UNIT_PARAM_NAME = "auid";
   public static final String CACHE_BUSTER_PARAM_NAME = "cb";
   public static final String COOKIE_STATE_PARAM_NAME = "cs";
   public static final String TIMINGS_PARAM_NAME = "c.timing";
   public static final String USER_DEVICE_PARAM_NAME = "c.userdevice";
   public static final String USER_OS_PARAM_NAME = "c.useros";
   public static final String USER_PLATFORM_PARAM_NAME = "c.userplatform";
   public static final String APP_WALL_TYPE_PARAM_NAME = "c.app_wall_type";
   public static final String SDK_VERSION_PARAM_NAME = "c.sdk_version";
   public static final String HOST_PLATFORM_PARAM_NAME = "c.host_platform";
   public static final String SCREEN_SIZE_PARAM_NAME = "c.screen_size";
   public static final String APP_ID_PARAM_NAME = "c.app_id";
   public static final String CUSTOM_USER_ID_PARAM_NAME = "c.custom_xid";
   public static final String STORE_TYPE_PARAM_NAME = "c.store_type";
   public static final String XID_PARAM_NAME = "xid";
   public static final String MAC_ADDRESS_PARAM_NAME = "mac_address";
   public static final String CONVERSION_ID_PARAM_NAME = "cvid";
   public static final String CUSTOM_APPWALL_TYPE = "custom_appwall";
   public static final String BANNER_TYPE = "banner";
   public static final String INTERSTITIAL_TYPE = "interstitial";


   // ----- private constants -----

   private static final String PARAMS_FILE_URL_FORMAT_RELEASE = "https://params.adsdk.example/%s.params.xml";
   private static final String PARAMS_FILE_URL_FORMAT_DEBUG   = "https://uat-params.adsdk.example/%s.params.xml";
   private static final String LAUNCH_BEACON_URL_FORMAT = "%s/api/1.0/ad_index.xml?%s";
   private static final String LAUNCH_TYPE               = "launch";
   private static final String CONVERSION_URL_FORMAT = "%s/api/1.0/ad_install.json?cvid=%s&cb=%s&xid=%s";

   // ----- fields -----

   private final EnvironmentInfo envInfo;
   private final String paramsFileUrlFormat;

   public UrlBuilder(EnvironmentInfo envInfo) {
      this.envInfo = envInfo;
      // Picks the staging params host when the debug flag asks for it, otherwise the release host,
      // and keeps that choice for the builder's lifetime.
      paramsFileUrlFormat = envInfo.debug.fetchParamsFromStaging ?
         PARAMS_FILE_URL_FORMAT_DEBUG :
         PARAMS_FILE_URL_FORMAT_RELEASE;
   }

   public String getParamsUrl() {
      // The app id fills the single %s in the chosen format.
      return String.format(paramsFileUrlFormat, envInfo.seldaNiaAppId);
   }

   public String getLaunchBeaconUrl(ParamsFile paramsFile) {

      StringBuilder params = new StringBuilder();

      // Passing the launch type makes getAdRequestParamMap leave out the timing parameter, so no
      // timings are given here.
      Map<String, String> openXParamMap = getAdRequestParamMap(LAUNCH_TYPE);

      openXParamMap.put(AD_UNIT_PARAM_NAME, paramsFile.launchBeaconAuid);

      BtLog.log(Log.INFO, "openXParamMap" + openXParamMap);

      // Each pair is followed by '&', so the string ends with '&' and the custom args can be
      // appended right after it; those args are added as they are, without encoding.
      appendParams(params, openXParamMap);

      if (paramsFile.customRequestArgs != null) {
         params.append(paramsFile.customRequestArgs);
      }

      return String.format(LAUNCH_BEACON_URL_FORMAT,
                           paramsFile.baseServerUrl,
                           params.toString());
   }

   public String getConversionUrl(ParamsFile paramsFile, String conversionId) {
      // Only the device id is URL-encoded; the base URL and conversion id are inserted verbatim,
      // and each call gets a fresh cache buster.
      return String.format(CONVERSION_URL_FORMAT,
                           paramsFile.baseServerUrl,
                           conversionId,
                           generateCacheBuster(),
                           encodeParamPart(envInfo.deviceId));

   }

   public String getAppWallUrl(ParamsFile paramsFile, boolean keepHeader) {

      // Fills the {platform} placeholder with the device size in dp, e.g. 360 by 640 dp gives
      // android-360x640, which URL encoding leaves unchanged.
      String result = paramsFile.appWallUrl.replace("{platform}",
                                                    encodeParamPart(getAndroidPlatformPathPart()));

      // Unless the header is kept, header=0 is appended through Uri.Builder, which encodes it and
      // keeps any query already present.
      if (!keepHeader) {
         Uri uri = Uri.parse(result);
         result = uri.buildUpon()
                     .appendQueryParameter("header", "0")
                     .build()
                     .toString();
      }

      return result;
   }
   
   public String getInterstitialUrl(ParamsFile paramsFile) {
       String interstitialUrl = paramsFile.appIntersitialUrl.replace("{platform}",
                                                                     encodeParamPart(getAndroidPlatformPathPart()));

       // Unlike the app wall, the interstitial URL always gets header=0.
       return Uri.parse(interstitialUrl)
                   .buildUpon()
                   .appendQueryParameter("header", "0")
                   .build()
                   .toString();
   }

   public String getBannerUrl(ParamsFile paramsFile) {

       BtLog.log(Log.INFO, "ZED HERE IS THE paramsFile - " + paramsFile);
       
       // Starts from the app wall URL with its header kept and appends a banner path segment,
       // which Uri.Builder places before any query string.
       return Uri.parse(getAppWallUrl(paramsFile, true))
                 .buildUpon()
                 .appendPath("banner")
                 .build()
                 .toString();
   }

   public Map<String, String> getAdRequestParamMap(String appWallTypeValue, Long... timings) {

      // Cookie state and cache buster each call generateCacheBuster, so they get independent
      // random values.
      Map<String,String> paramMap = Util.mapWithKeysValues(
          COOKIE_STATE_PARAM_NAME, generateCacheBuster(),
          CACHE_BUSTER_PARAM_NAME, generateCacheBuster(),

          USER_DEVICE_PARAM_NAME, envInfo.deviceName,
          USER_OS_PARAM_NAME, envInfo.osVersion,
          USER_PLATFORM_PARAM_NAME, "Android",

          APP_ID_PARAM_NAME, envInfo.seldaNiaAppId,
          SDK_VERSION_PARAM_NAME, SeldaNia.VERSION,
          APP_WALL_TYPE_PARAM_NAME, appWallTypeValue,

          XID_PARAM_NAME, envInfo.deviceId,
          SCREEN_SIZE_PARAM_NAME, envInfo.getScreenSize().toString().toLowerCase()
      );

      // Optional values are added only when non-null, so an absent value leaves its key out of the
      // query instead of sending it empty.
      if (envInfo.storeType.parameterValue != null) {
         paramMap.put(STORE_TYPE_PARAM_NAME, envInfo.storeType.parameterValue);
      }

      if (envInfo.customUserId != null) {
         paramMap.put(CUSTOM_USER_ID_PARAM_NAME, envInfo.customUserId);
      }

      if (envInfo.macAddress != null) {
         paramMap.put(MAC_ADDRESS_PARAM_NAME, envInfo.macAddress);
      }

      if (EnvironmentInfo.hostingPlatform != null) {
         paramMap.put(HOST_PLATFORM_PARAM_NAME, EnvironmentInfo.hostingPlatform);
      }

      // Every type except launch gets the timings, passed to Util.join with a comma separator.
      if (!LAUNCH_TYPE.equals(appWallTypeValue)) {
         paramMap.put(TIMINGS_PARAM_NAME, Util.join(",", (Object[]) timings));
      }

      return paramMap;
   }


   // ----- protected methods -----

   protected String getAndroidPlatformPathPart() {
      // Width and height in dp come from envInfo, joined as android-WIDTHxHEIGHT.
      return "android-" + envInfo.deviceWidthInDp + "x" + envInfo.deviceHeightInDp;
   }


   protected static String generateCacheBuster() {
      // Gives a decimal string from 0 to 9999999, using a new Random on each call.
      return "" + new Random().nextInt(10000000);
   }

   protected static void appendParams(StringBuilder params,
                                      Map<String, String> paramMap) {
      for (Map.Entry<String, String> e : paramMap.entrySet()) {
         params.append(encodeParamPart(e.getKey()))
               .append('=')
               .append(encodeParamPart(e.getValue()))
               .append('&');
      }
   }

   /**
    * URLEncoder turns spaces into '+', so "a b" becomes "a+b"; the empty-string fallback is only
    * reached on an UnsupportedEncodingException, which UTF-8, a charset Java always supports, does
    * not raise.
    */
   protected static String encodeParamPart(String param) {
      String encoded = "";
      try {
         encoded = URLEncoder.encode(param,
                                     "utf-8");
      } catch (UnsupportedEncodingException e) { }
      return encoded;
   }

}
