package cn.dravato.fang.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP GET for the api package: the parameters go into a UTF-8 query string (null values
 * are left out) and the body comes back as a string.
 */
public class HttpUtil {

	public static String get(String url, HashMap<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			// The first kept parameter gets '?' and the rest get '&'. For example, {a=1, b=null,
			// c="x y"} gives ?a=1&c=x+y, in the HashMap's order.
			query.append(query.length() == 0 ? '?' : '&');
			query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		// The query is appended directly, so url must not carry one of its own.
		HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
		// 15 s each to connect and to read. A timeout surfaces as an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			int code = conn.getResponseCode();
			// Any status but 200, other 2xx codes included, is thrown as an error.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on both success and error.
			conn.disconnect();
		}
	}
}
