// Stand-in for the SeldaNia ad network's server (an ad service, not rebuilt here), on 127.0.0.1
// at a free port. It serves a params file built from the values its creator gives, remembers
// every request it gets, answers the launch beacon and the conversions with 200, and answers
// the app wall, interstitial and banner URLs with a page that names what was asked.
package com.seldania.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class AdServer implements HttpHandler {
	public String launchBeaconAuid = "1";
	public String conversionIds = "";
	public String customRequestArgs = "";
	public long fileExpiryInterval = 3600;
	public boolean enabled = true;

	private final List<String> requests = new ArrayList<String>();
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String paramsUrl(String appId) {
		return url() + "/" + appId + ".params.xml";
	}

	/** The path and query of each request so far, oldest first. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	public synchronized List<String> requests(String pathPrefix) {
		List<String> matching = new ArrayList<String>();
		for (String request : requests) {
			if (request.startsWith(pathPrefix)) {
				matching.add(request);
			}
		}
		return matching;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String request = exchange.getRequestURI().getRawQuery() == null ? path : path + "?" + exchange.getRequestURI().getRawQuery();
		synchronized (this) {
			requests.add(request);
		}
		String type = "text/html";
		String body;
		int status = 200;
		if (path.endsWith(".params.xml")) {
			type = "text/xml";
			body = "<params>\n"
					+ "  <base-server-url>" + url() + "</base-server-url>\n"
					+ "  <appwall-url>" + url() + "/appwall/{platform}</appwall-url>\n"
					+ "  <interstitial-url>" + url() + "/interstitial/{platform}</interstitial-url>\n"
					+ "  <launch-beacon-auid>" + launchBeaconAuid + "</launch-beacon-auid>\n"
					+ "  <cvid>" + conversionIds + "</cvid>\n"
					+ "  <custom-request-arg>" + customRequestArgs.replace("&", "&amp;") + "</custom-request-arg>\n"
					+ "  <file-expiry-interval>" + fileExpiryInterval + "</file-expiry-interval>\n"
					+ "  <enabled>" + enabled + "</enabled>\n"
					+ "</params>\n";
		} else if (path.equals("/api/1.0/ad_index.xml")) {
			type = "text/xml";
			body = "<ads/>";
		} else if (path.equals("/api/1.0/ad_install.json")) {
			type = "application/json";
			body = "{}";
		} else if (path.startsWith("/appwall/") || path.startsWith("/interstitial/")) {
			body = "<html><body><h1>Ad page " + request + "</h1></body></html>";
		} else {
			status = 404;
			body = "not found: " + path;
		}
		byte[] bytes = body.getBytes("UTF-8");
		String acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (acceptEncoding != null && acceptEncoding.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(zipped);
			gzip.write(bytes);
			gzip.close();
			bytes = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
