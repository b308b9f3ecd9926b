/*
 * A plain HttpURLConnection client. get, post and download run fetch on a shared cached thread
 * pool and post onSuccess or onFailure to the main thread. getSync and downloadSync run fetch on
 * the caller's thread and turn any IOException into null. fetch returns the body as a UTF-8
 * string, or writes it to the target file and returns that file. Status codes of 400 and above
 * become HttpStatusException, whose code reaches onFailure as errorNo.
 */
package com.qdxwModel.afinal.http;

import android.os.Handler;
import android.os.Looper;

import com.qdxwModel.afinal.http.core.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: 在后台线程请求, 结果回到主线程的AjaxCallBack
 */
public class FinalHttp {

	/**
	 * Shared by all instances; a cached pool starts threads as needed and reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * 15 seconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 15 * 1000;

	public void get(String url, AjaxCallBack<String> callBack) {
		send("GET", url, null, callBack);
	}

	public void post(String url, AjaxCallBack<String> callBack) {
		// Sends no body, so parameters can only travel in the URL.
		send("POST", url, null, callBack);
	}

	/**
	 * 下载文件到target, 成功时回调下载好的文件
	 */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		// fetch writes the body into the file, and onSuccess receives that File.
		send("GET", url, new File(target), callBack);
	}

	/**
	 * 同步GET, 失败时返回null
	 */
	public Object getSync(String url) {
		try {
			return fetch("GET", url, null);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 同步下载到target, 失败时返回null
	 */
	public File downloadSync(String url, File target) {
		try {
			return (File) fetch("GET", url, target);
		} catch (IOException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private <T> void send(final String method, final String url, final File target,
			final AjaxCallBack<T> callBack) {
		// Bound to the main looper, so callbacks reach the UI thread whichever thread called send.
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = fetch(method, url, target);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Unchecked cast: the result is a String when target is null and a
							// File otherwise, and it must match the callback's T.
							callBack.onSuccess((T) result);
						}
					});
				} catch (final IOException e) {
					// Connection and read failures carry no status, so errorNo is 0 for them.
					final int errorNo = e instanceof HttpStatusException ? ((HttpStatusException) e).code : 0;
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		});
	}

	/**
	 * 返回响应文本, 或者写好的target文件
	 */
	private static Object fetch(String method, String url, File target) throws IOException {
		HttpURLConnection connection = open(method, url);
		// Without a target the body is buffered in memory; with one it is streamed into the file,
		// replacing any earlier content.
		OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
		try {
			copy(connection.getInputStream(), out);
		} finally {
			// Closed in finally, so the file handle is released even when reading fails.
			out.close();
		}
		// Decoded as UTF-8 whatever charset the server declares.
		return target == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : target;
	}

	private static HttpURLConnection open(String method, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// getResponseCode sends the request, so the connection is made here, before fetch reads
		// the stream.
		int code = connection.getResponseCode();
		if (code >= 400) {
			connection.disconnect();
			throw new HttpStatusException(code, url);
		}
		return connection;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			// The input is closed here in every case; fetch closes the output.
			in.close();
		}
	}

	static class HttpStatusException extends IOException {
		final int code;

		HttpStatusException(int code, String url) {
			// E.g. a 404 gives the message "HTTP 404: " followed by the URL.
			super("HTTP " + code + ": " + url);
			this.code = code;
		}
	}
}
