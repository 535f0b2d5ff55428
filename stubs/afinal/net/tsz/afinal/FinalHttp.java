/*
 * Stand-in for afinal's FinalHttp, written for this project: post() sends the params as a
 * form-encoded POST with HttpURLConnection on a background thread and reports on the main thread
 * (onStart first, on the caller's thread; then onSuccess with the body text, or onFailure).
 * When the system property "api.server" is set (e.g. http://127.0.0.1:8088), the request goes to
 * that origin with the URL's own path and query.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static FinalHttp instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	public static synchronized FinalHttp getInstance() {
		if (instance == null) {
			instance = new FinalHttp();
		}
		return instance;
	}

	public void post(final String url, final AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		@SuppressWarnings("unchecked")
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		cb.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(targetUrl(url)).openConnection();
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					byte[] body = params.toFormBody().getBytes("UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					final int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					final String text = in == null ? "" : readText(in);
					conn.disconnect();
					if (code >= 200 && code < 300) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								cb.onSuccess(text);
							}
						});
					} else {
						final IOException e = new IOException("HTTP " + code);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								cb.onFailure(e, code, text);
							}
						});
					}
				} catch (final Throwable t) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cb.onFailure(t, 0, t.toString());
						}
					});
				}
			}
		}, "FinalHttp").start();
	}

	/** The URL itself, or with "api.server" set, that origin followed by the URL's path and query. */
	static String targetUrl(String url) throws IOException {
		String server = System.getProperty("api.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + new URL(url).getFile();
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
