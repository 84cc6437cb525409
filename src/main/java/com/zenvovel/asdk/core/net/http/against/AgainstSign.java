/*
 * Builds the signature and the request body for a parameter map under one AgainstSignKey. getSign
 * hashes the sorted non-empty parameters with the key's 32-character signKey. get adds that
 * signature to the map as Base64 JSON and hides the key letter and a second key fragment in the
 * text. The one-argument constructor picks a random letter for sending, and the two-argument one
 * reuses a given letter to verify a reply.
 */
package com.zenvovel.asdk.core.net.http.against;

import android.text.TextUtils;

import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.encrypt.rsa.Base64Util;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.NumberUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 防刷包装请求签名
 *
 */
public class AgainstSign {

	private final Map<String, Object> params = new HashMap<>();
	private final AgainstSignKey againstSignKey;

	/**
	 * The map is copied, so later changes to the caller's map do not alter the signature. It must
	 * not be null.
	 */
	public AgainstSign(Map<String, Object> param) {
		params.putAll(param);
		this.againstSignKey = AgainstSignKey.create();
	}

	public AgainstSign(Map<String, Object> param,int ch) {
		params.putAll(param);
		this.againstSignKey = AgainstSignKey.create(ch);
	}

	public String get() {
		//转为json后base64
		final String base64Json = jsonToBase64Value();
		//动态密钥插入指定位置
		final StringBuilder builder = new StringBuilder(base64Json);
		final String sumSignKey = againstSignKey.getSumSignKey();
		final int randomSum = againstSignKey.getRandomIntSum();
		// Letter 'H' (72) gives digit sum 9, so the nine-character sumSignKey is inserted after
		// the first nine Base64 characters. 'H' then goes in front, giving H, nine characters, the
		// key, then the rest.
		builder.insert(randomSum, sumSignKey);
		builder.insert(0, againstSignKey.getCh());
		return builder.toString();
	}

	/**
	 * 转为json后base64
	 *
	 * @return
	 */
	private String jsonToBase64Value() {
		final String paramsToJson = paramsToJson();
		return Base64Util.encode(paramsToJson);
	}

	/**
	 * params转为json字符串，并加入当前params的sign值
	 *
	 * @return
	 */
	private String paramsToJson() {
		// The signature is computed over params without a sign entry and added only to this copy.
		final Map<String, Object> map = new HashMap<>(params);
		map.put("sign", getSign());
		return GsonHelper.getGson().toJson(map);
	}

	/**
	 * 参数连接后混入签名key [a=b&c=d + 签名key]进行计算
	 * 这里map非TreeMap，需要先对key排序
	 *
	 * @return
	 */
	public String getSign() {
		// The map {b:"x", a:0, c:true, d:""} skips a and d and writes true as 1, so "b=x&c=1"
		// followed by signKey is hashed.
		final String[] keys = params.keySet().toArray(new String[]{});
		if (keys == null) {
			LogUtils.d("getSign keys is null,return");
			return "";
		}
		final StringBuilder builder = new StringBuilder();
		Arrays.sort(keys);
		for (String key : keys) {
			Object value = params.get(key);
			if (needAppend(value)) {
				builder.append(key);
				builder.append("=");
				if (value instanceof Boolean) {
					value = 1;
				}
				builder.append(value);
				builder.append("&");
			}
		}
		if (builder.toString().endsWith("&")) {
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append(againstSignKey.getSignKey());
		return AuthCodeUtil.MD52(builder.toString());
	}

	/**
	 * 如果object为空，跳过
	 * 如果object为数字，值为0，跳过
	 * 如果object为boolean，false，跳过
	 */
	private boolean needAppend(Object object) {
		boolean append = true;
		if (object == null) {
			append = false;
		} else if (object instanceof String) {
			append = !TextUtils.isEmpty((String) object);
		} else if (object instanceof Number) {
			// Numbers are compared as doubles, so 0, 0L and 0.0 are all skipped. Values that are
			// not a String, Number or Boolean are always appended by their toString.
			append = NumberUtil.parseDouble(object + "") != 0;
		} else if (object instanceof Boolean) {
			append = (boolean) object;
		}
		return append;
	}
}
