/*
 * Decoded reply of a signed request, filled by Gson: status code, message, data map and signature.
 * A reply lacking code leaves it at 0, which AgainstHttp.parse treats as success.
 */
package com.zenvovel.asdk.core.net.http.against;

import java.util.Map;

/**
 * 防刷包装请求结果
 *
 */
public class AgainstResult {

	private int code;
	private String msg;
	private Map<String, Object> data;
	private String sign;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public String getSign() {
		return sign;
	}

	@Override
	public String toString() {
		return "AgainstCheatResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data=" + data +
				", sign='" + sign + '\'' +
				'}';
	}
}
