/*
 * Sends one HTTP request asynchronously through a single shared OkHttp client and reports either
 * the body string or an error code with message to a ZenvovelHttpCallback. A Builder collects the
 * url, extra headers, body and post flag, and build copies them into an immutable instance. Its
 * async method assembles and enqueues the request, which is a GET unless post is set.
 */
package com.zenvovel.asdk.core.net.http;

import android.text.TextUtils;

import com.zenvovel.asdk.core.net.ZenvovelGzipInterceptor;
import com.zenvovel.asdk.core.net.ZenvovelHttpCallback;
import com.zenvovel.asdk.core.net.NetHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ZenvovelHttp {

	public static final String DEFAULT_MEDIA_TYPE = "application/json;charset=utf-8";
	private static final String HEADER_USER_AGENT = "User-Agent";
	private static final String HEADER_ACCEPT = "Accept";
	/**
	 * All three limits are in milliseconds, so 1000 * 10 gives ten seconds each.
	 */
	private final static int CONNECT_TIMEOUT = 1000 * 10;
	private final static int READ_TIMEOUT = 1000 * 10;
	private final static int WRITE_TIMEOUT = 1000 * 10;

	/**
	 * One client is shared by every instance, so all requests reuse its connection pool and
	 * dispatcher and all pass through the gzip interceptor.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
			.writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
			.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
			.addInterceptor(new ZenvovelGzipInterceptor())
			.build();

	private final String url;
	private final Map<String, String> headerMap;
	private final String postData;
	private final boolean post;

	private ZenvovelHttp(Builder builder) {
		this.url = builder.url;
		this.postData = builder.postData;
		this.headerMap = builder.headerMap;
		this.post = builder.post;
	}

	public void async(final ZenvovelHttpCallback zenvovelHttpCallback) {
		final Request.Builder request = new Request.Builder()
				.url(url)
				.addHeader(HEADER_ACCEPT, NetHelper.getInstance().getAccept())
				.removeHeader(HEADER_USER_AGENT)
				.addHeader(HEADER_USER_AGENT, NetHelper.getInstance().getUserAgent());

		// Extra headers are added after the defaults, and addHeader appends rather than replaces,
		// so a map entry named Accept or User-Agent yields a second header. Entries with an empty
		// or null key or value are dropped.
		if (headerMap != null && headerMap.size() > 0) {
			for (Map.Entry<String, String> entry : headerMap.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					request.addHeader(key, value);
				}
			}
		}

		// Without post the builder keeps its default GET method and postData is ignored.
		if (post) {
			RequestBody body = RequestBody.create(MediaType.parse(DEFAULT_MEDIA_TYPE), postData);
			request.post(body);
		}

		final Request req = request.build();
		final Call call = okHttpClient.newCall(req);
		// OkHttp runs these callbacks on its own worker thread, not on the caller's thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Every transport error, such as a timeout or a refused connection, becomes code
				// -1, and the exception is not passed on.
				zenvovelHttpCallback.onFail(-1, "网络连接失败");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (!response.isSuccessful()) {
					response.close();
					zenvovelHttpCallback.onFail(response.code(), response.message());
				} else {
					final ResponseBody body = response.body();
					// When a successful response has no body, neither onSuccess nor onFail is
					// called.
					if (body != null) {
						zenvovelHttpCallback.onSuccess(body.string());
					}
				}
			}
		});
	}


	public static final class Builder {
		private String url;
		private String postData;
		private Map<String, String> headerMap;
		private boolean post;

		public Builder() {
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder postData(String postData) {
			this.postData = postData;
			return this;
		}

		public Builder headerMap(Map<String, String> headerMap) {
			this.headerMap = headerMap;
			return this;
		}

		public Builder post(boolean post) {
			this.post = post;
			return this;
		}

		public ZenvovelHttp build() {
			return new ZenvovelHttp(this);
		}
	}


}
