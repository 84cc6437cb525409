/*
 * Derives two key fragments from the fixed SIGN_TEXT, both chosen by one letter code that is
 * random from 65 to 89 or given. signKey is the 32 characters starting at that code. sumSignKey
 * runs from the code's digit sum to twice it, so 72 gives sum 9 and characters 9 to 17.
 */
package com.zenvovel.asdk.core.net.http.against;

import com.zenvovel.asdk.core.util.NumberUtil;

import java.util.Random;

/**
 * 防刷包装请求签名KEY
 *
 */
public class AgainstSignKey {

	private static final String SIGN_TEXT = "LNAq6Duiyt8fdxa9klsc1rqef4de7weJafdsF8DTtF5Rv5VCD5GDreqte4uJS4KHv4mauox8THENZGtwk720nrHDYEBH7986hdjuhJFDYUEHV8943F6F2G34I53i7n8a4qy";
	//随机
	private final int chAscii;
	//封装ch
	private char ch;
	//动态key
	private String signKey;
	private String sumSignKey;


	public static AgainstSignKey create() {
		return new AgainstSignKey();
	}

	public static AgainstSignKey create(int ch) {
		return new AgainstSignKey(ch);
	}


	private AgainstSignKey() {
		// nextInt(25) yields 0 to 24, so codes run from 'A' to 'Y' and never reach 'Z'.
		chAscii = new Random().nextInt(25) + 65;
		init();
	}

	private AgainstSignKey(int ch) {
		chAscii = ch;
		init();
	}

	private void init() {
		ch = (char) chAscii;
		signKey = SIGN_TEXT.substring(chAscii, chAscii + 32);
		int randomSum = getRandomIntSum();
		sumSignKey = SIGN_TEXT.substring(randomSum, randomSum * 2);
	}

	public char getCh() {
		return ch;
	}

	public String getSignKey() {
		return signKey;
	}


	/**
	 * Adds the decimal digits of the code, so 89 gives 17. The result is fixed by chAscii.
	 */
	public int getRandomIntSum() {
		final String[] split = String.valueOf(chAscii).split("");
		int sum = 0;
		for (String s : split) {
			sum += NumberUtil.parseInteger(s);
		}
		return sum;
	}

	public String getSumSignKey() {
		return sumSignKey;
	}
}
