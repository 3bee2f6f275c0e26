/*
 * Turns a params XML stream into a ParamsFile by buffering the stream, parsing it with a DOM
 * builder and reading each setting from the first element with its tag. Small helpers convert that
 * text to a long, a boolean or a comma-separated list, each with its own default for a missing
 * element. Any failure is logged with its stack trace and rethrown to the caller.
 */
package com.seldania.sdk.params;

import android.util.Log;

import com.seldania.sdk.util.BtLog;
import com.seldania.sdk.util.Util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses a params file.
 */
public class ParamsFileParser {

   // ----- static private fields -----

   private static final String CONVERSION_IDS_TAG = "cvid";
   private static final String BASE_SERVER_URL_TAG = "base-server-url";
   private static final String APP_WALL_URL_TAG = "appwall-url";
   private static final String APP_INTERSTITIAL_URL_TAG = "interstitial-url";
   private static final String CUSTOM_REQUEST_ARGS_TAG = "custom-request-arg";
   private static final String LAUNCH_BEACON_AUID_TAG = "launch-beacon-auid";
   private static final String FILE_EXPIRY_INTERVAL_TAG = "file-expiry-interval";
   private static final String ENABLED_TAG = "enabled";


   // ----- public methods -----

   public ParamsFile parse(InputStream in) throws Exception {

      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      try {
         // Rejecting DOCTYPE declarations blocks external entities and entity expansion; a parser
         // without the feature throws, which is ignored, leaving its defaults.
         docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException e) {
         // feature not supported by this parser
      }
      try {
         // The stream is read fully so the same bytes feed both the parser and the raw xmlString
         // copy.
         byte[] xmlFileBytes = Util.toByteArray(in);
         in = new ByteArrayInputStream(xmlFileBytes);
         DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
         Document doc = docBuilder.parse(in);
         Element root = doc.getDocumentElement();
         ParamsFile paramsFile = new ParamsFile();
         // Set first so validUntil counts from parse time; a missing interval gives 0, making
         // validUntil the current time.
         paramsFile.setFileExpiryInterval(getLong(root, FILE_EXPIRY_INTERVAL_TAG));
         paramsFile.baseServerUrl = getString(root, BASE_SERVER_URL_TAG);
         paramsFile.appWallUrl = getString(root, APP_WALL_URL_TAG);
         paramsFile.appIntersitialUrl = getString(root, APP_INTERSTITIAL_URL_TAG);
         paramsFile.launchBeaconAuid = getString(root, LAUNCH_BEACON_AUID_TAG);

         paramsFile.conversionIds = getStringList(root, CONVERSION_IDS_TAG);
         paramsFile.customRequestArgs = getString(root, CUSTOM_REQUEST_ARGS_TAG);
         // Decoded with the platform default charset.
         paramsFile.xmlString = new String(xmlFileBytes);
         // A missing enabled element leaves enabled true.
         paramsFile.enabled = getBool(root, ENABLED_TAG);

         return paramsFile;
      } catch (Exception e) {
         BtLog.log(Log.ERROR, "Error parsing params.xml");
         BtLog.log(Log.ERROR, Log.getStackTraceString(e));
         // Rethrown after logging, so callers still see the failure, e.g. a NumberFormatException
         // from a bad interval.
         throw e;
      }
   }

   private long getLong(Element root, String valueTag) {
      String str = getString(root, valueTag);
      // A missing element gives 0; empty or non-numeric text throws NumberFormatException.
      return str == null ? 0 : Long.parseLong(str, 10);
   }

   private boolean getBool(Element root, String valueTag) {
      String str = getString(root, valueTag);
      // A missing element gives true; any text other than true, in any letter case, gives false,
      // so an empty element is false.
      return str == null ? true : Boolean.parseBoolean(str);
   }

   private String getString(Element root, String valueTag) {
      // getElementsByTagName searches all descendants in document order, so only the first match
      // anywhere under the root counts.
      NodeList elementNodes = root.getElementsByTagName(valueTag);
      String value = null;
      if (elementNodes.getLength() > 0) {
         Node childNode = elementNodes.item(0).getFirstChild();
         // Only the first child node is read; an empty element gives the empty string, while null
         // means the tag is absent.
         value = childNode == null ? "" : childNode.getNodeValue().trim();
      }
      return value;
   }

   private List<String> getStringList(Element root, String valueTag) {
      String conversionRecords = getString(root, CONVERSION_IDS_TAG);
      // Splits on commas and removes blank entries, so "a,,b, " becomes [a, b]; no element gives [].
      List<String> list = Util.asLinkedList(conversionRecords == null ? new String[0] : conversionRecords.split(","));

      for (Iterator<String> stringIter = list.iterator(); stringIter.hasNext();) {
         String listMember = stringIter.next();
         // Blank entries are removed through the iterator, which needs a list that supports
         // removal; kept entries are not trimmed, so "a, b" keeps " b".
         if (listMember.trim().length() == 0) {
            stringIter.remove();
         }
      }

      return list;
   }
}
