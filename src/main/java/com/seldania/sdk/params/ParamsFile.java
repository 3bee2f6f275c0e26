/*
 * Holds the settings read from the params XML: enabled flag, server and page URLs, launch beacon
 * id, conversion ids, extra request args, expiry data and the raw XML text, as a Serializable
 * object.
 */
package com.seldania.sdk.params;

import android.util.Log;

import com.seldania.sdk.util.BtLog;

import java.io.Serializable;
import java.util.List;

/**
 * Defines the contents of the params file.
 */
public class ParamsFile implements Serializable {

   private static final long serialVersionUID = -3303224300247033233L;

   public boolean enabled;
   public String baseServerUrl;
   public String appWallUrl;
   public String appIntersitialUrl;
   public String launchBeaconAuid;
   public List<String> conversionIds;
   public String customRequestArgs;

   public long validUntil;
   public long fileExpiryInterval;

   public String xmlString;


   // ----- member-methods ------

   public void setFileExpiryInterval(long value) {
      BtLog.log(Log.DEBUG, String.format("File EXPIRY INTERVAL - %d", value));
      fileExpiryInterval = value;
      // The interval is in seconds and validUntil is an absolute time in milliseconds, e.g. 3600
      // gives now plus 3,600,000 ms.
      validUntil = System.currentTimeMillis() + (1000 * value);
   }
}
