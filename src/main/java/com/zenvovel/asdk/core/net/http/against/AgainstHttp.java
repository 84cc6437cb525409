/*
 * Posts a parameter object to a url as a signed payload and hands back the server's data map only
 * after its signature checks out. async flattens the bean into a map, has AgainstSign turn it into
 * the post body and sends it with ZenvovelHttp. The reply goes through parse, which decodes it
 * into an AgainstResult and verifies it with checkSign before calling Callback.
 */
package com.zenvovel.asdk.core.net.http.against;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.ZenvovelHttpCallback;
import com.zenvovel.asdk.core.net.http.ZenvovelHttp;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.ObjectToMapUtils;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * 防刷包装请求
 *
 */
public class AgainstHttp<P> {

	private final P param;
	private final Callback callback;
	private final String url;

	private AgainstHttp(Builder<P> builder) {
		param = builder.param;
		callback = builder.callback;
		url = builder.url;
	}

	/**
	 * post异步请求
	 */
	public void async() {
		LogUtils.d("url:" + url);
		LogUtils.d("param:" + GsonHelper.getGson().toJson(param));
		final AgainstSign sign = new AgainstSign(ObjectToMapUtils.beanToMap(param));
		final String postData = sign.get();
		final ZenvovelHttp zenvovelHttp = new ZenvovelHttp.Builder().url(url).post(true).postData(postData).build();
		zenvovelHttp.async(new ZenvovelHttpCallback() {
			@Override
			public void onSuccess(String data) {
				LogUtils.d("data:" + data);
				parse(data, callback);
			}

			@Override
			public void onFail(int code, String msg) {
				LogUtils.d("code:" + code + ",msg:" + msg);
				callback.onFailed(code, msg);
			}
		});
	}

	/**
	 * 解析返回结果并验签
	 */
	private void parse(String response, Callback callback) {
		// Codes passed to onFailed are -2 when the body is not JSON or decodes to null, and -1
		// when the signature does not match, which is the same code ZenvovelHttp uses for a
		// network failure. Any other nonzero code comes with the server's own msg.
		AgainstResult againstResult = null;
		try {
			againstResult = GsonHelper.getGson().fromJson(response, AgainstResult.class);
		} catch (JsonParseException e) {
			// a body that is not JSON is answered as a parse failure below, as an empty one is
		}
		if (againstResult == null) {
			callback.onFailed(-2, "数据解析失败");
		} else if (againstResult.getCode() == 0) {
			if (checkSign(againstResult)) {
				callback.onSuccess(againstResult.getData());
			} else {
				LogUtils.d("Data verification failed");
				callback.onFailed(-1, "data数据验签失败");
			}
		} else {
			callback.onFailed(againstResult.getCode(), againstResult.getMsg());
		}
	}

	private boolean checkSign(AgainstResult againstResult) {
		if (againstResult.getSign() == null) {
			return false;
		}
		// The first character of the returned sign names the key letter, so "H..." means letter
		// code 72. The data map is signed again with that letter, and the result is compared with
		// the rest of the string.
		final String sign = new AgainstSign(againstResult.getData(), againstResult.getSign().charAt(0)).getSign();
		return againstResult.getSign().substring(1).equals(sign);
	}

	public static final class Builder<P> {
		private P param;
		private Callback callback;
		private String url;

		public Builder param(P param) {
			this.param = param;
			return this;
		}

		public Builder callback(Callback callback) {
			this.callback = callback;
			return this;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public AgainstHttp build() {
			return new AgainstHttp(this);
		}
	}

	/**
	 * Both methods are called on OkHttp's worker thread.
	 */
	public interface Callback {
		void onSuccess(Map<String, Object> data);

		void onFailed(int errCode, String errMsg);
	}

}
