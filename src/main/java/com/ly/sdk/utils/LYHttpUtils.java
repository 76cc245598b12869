package com.ly.sdk.utils;

import com.ly.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 和服务器通信的http工具。
 * 请求失败（网络异常或返回码不是200）时返回null，不抛出异常。
 */
public class LYHttpUtils {

	private static final int TIMEOUT = 10 * 1000;

	private static final String CHARSET = "UTF-8";

	/**
	 * GET请求，参数按UTF-8编码拼在url后面
	 *
	 * @return 返回内容，失败时为null
	 */
	public static String httpGet(String url, Map<String, String> params) {
		try {
			String query = urlEncode(params);
			String fullUrl = query.length() > 0 ? url + "?" + query : url;
			byte[] result = request(fullUrl, "GET", null, null);
			return result == null ? null : new String(result, CHARSET);
		} catch (IOException e) {
			Log.e("LYSDK", "httpGet failed. url = " + url, e);
			return null;
		}
	}

	/**
	 * POST表单请求（application/x-www-form-urlencoded，UTF-8）
	 *
	 * @return 返回内容，失败时为null
	 */
	public static String httpPost(String url, Map<String, String> params) {
		try {
			byte[] body = urlEncode(params).getBytes(CHARSET);
			byte[] result = request(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8", body);
			return result == null ? null : new String(result, CHARSET);
		} catch (IOException e) {
			Log.e("LYSDK", "httpPost failed. url = " + url, e);
			return null;
		}
	}

	/**
	 * POST二进制内容
	 *
	 * @return 返回的原始字节，失败时为null
	 */
	public static byte[] httpPostByte(String url, byte[] data) {
		try {
			return request(url, "POST", "application/octet-stream", data);
		} catch (IOException e) {
			Log.e("LYSDK", "httpPostByte failed. url = " + url, e);
			return null;
		}
	}

	/**
	 * key=value&key=value，key和value都按UTF-8编码；值为null的参数不发送
	 */
	private static String urlEncode(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append("=")
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	/**
	 * 发送请求，返回码为200时返回内容，否则返回null
	 */
	private static byte[] request(String url, String method, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				try {
					os.write(body);
					os.flush();
				} finally {
					os.close();
				}
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.e("LYSDK", "http " + method + " " + url + " response code = " + code);
				return null;
			}
			InputStream is = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = is.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				is.close();
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
