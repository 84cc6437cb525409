/*
 * Static helpers used across the package: reading streams into strings or bytes, converting a
 * map's keys or values, adding time to a Date, formatting and parsing dates, converting values
 * that may be null, comparing byte arrays, and rounding. toString is the one BasicDAO depends on:
 * it maps both null and the text "null" to "", so a SQL NULL reaches its parsers as an empty
 * string.
 */
package com.talrarix.dataLoad;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Set;

/**
 * 杂七糅八的小型工具方法合集
 */
public class ZhmjUtils {

	/**
	 * IO流变成string
	 */
	public static String transIStoJsonString(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream jsonByte = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1, then closes the caller's stream.
		int i = inputStream.read();
		while (i != -1) {
			jsonByte.write(i);
			i = inputStream.read();
		}
		// The bytes are decoded with the platform's default charset.
		String jsonString = jsonByte.toString();
		jsonByte.close();
		inputStream.close();
		return jsonString;
	}

	/**
	 * hasMap中key统一变成大写
	 * 
	 * @param hashMap
	 * @return hashMap
	 */
	public static HashMap uperCaseKeys(HashMap hashMap) {
		Set<String> keySet = hashMap.keySet();
		HashMap newHashMap = new HashMap();
		for (String key : keySet) {
			// Keys that differ only in case collide, and the one iterated last wins, in HashMap's
			// unspecified order.
			newHashMap.put(key.toUpperCase(), hashMap.get(key));
		}
		return newHashMap;
	}

	/**
	 * hashMap中的obj全部变为String类型
	 * 
	 * @param hashMap
	 * @return hashMap
	 */
	public static HashMap<String, String> transMapObjToStr(
			HashMap<String, ?> hashMap) {
		Set<String> keySet = hashMap.keySet();
		HashMap<String, String> newHashMap = new HashMap<String, String>();
		for (String key : keySet) {
			// Null values and "null" text values become "".
			newHashMap.put(key, ZhmjUtils.toString(hashMap.get(key)));
		}
		return newHashMap;
	}

	/**
	 * 获取一段时间（秒）之后的时间
	 */
	public static Date getDateAfterSeconds(Date date, int seconds) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Calendar.add carries into minutes, hours and days. A negative count moves the time
		// backwards.
		calendar.add(Calendar.SECOND, seconds);
		return calendar.getTime();

	}

	/**
	 * 获取一段时间（毫秒）之后的时间
	 */
	public static Date getDateAfterMilliSeconds(Date date, int milliSeconds) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Same as getDateAfterSeconds but in milliseconds, so 1500 adds one and a half seconds.
		calendar.add(Calendar.MILLISECOND, milliSeconds);
		return calendar.getTime();

	}

	/**
	 * 把Date类型转化成String类型
	 */
	public static String dateToString(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss SSS");
		return formatter.format(date);// 将Date类型转化成String类型

	}

	/**
	 * 把Date类型转化成String类型
	 */
	public static String dateToString(Date date, String structure) {
		// structure is a SimpleDateFormat pattern, and a new formatter is made on each call.
		SimpleDateFormat formatter = new SimpleDateFormat(structure);
		return formatter.format(date);// 将Date类型转化成String类型

	}

	/**
	 * 把String类型转化成Date类型
	 */
	public static Date stringToDate(String date) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss SSS");
		return formatter.parse(date);

	}

	/**
	 * 把object转化成Int类型 如果转化错误的话则返回0
	 */
	public static int toInt(Object object) {
		double d;
		try {
			// Parsing goes through double, so "3.9" gives 3 and "-3.9" gives -3. null and "" fail
			// to parse and give 0. Values past the int range clamp to Integer.MAX_VALUE or
			// MIN_VALUE.
			d = Double.parseDouble(toString(object));
		} catch (Exception e) {
			return 0;
		}
		return (int) d;
	}

	/**
	 * object变为String 自动转化null
	 */
	public static String toString(Object obj) {
		if (obj == null)
			return "";
		// Text "null" in any case is treated like a real null.
		if (String.valueOf(obj).equalsIgnoreCase("null"))
			return "";
		return String.valueOf(obj);
	}

	/**
	 * InputStream变为byte数组
	 */
	public static byte[] InputStreamToByte(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Copies byte by byte. The caller's stream is left open, unlike in transIStoJsonString.
		int i = inputStream.read();
		while (i != -1) {
			byteArrayOutputStream.write(i);
			i = inputStream.read();
		}
		byte[] b = byteArrayOutputStream.toByteArray();// 以字节数组的形式返回此输出流的当前内容
		byteArrayOutputStream.close();
		return b;
	}

	/**
	 * byte数组转成InputStream
	 */
	public static InputStream byteToInputStream(byte[] byteData)
			throws Exception {
		// ByteArrayInputStream reads the given array directly, so later changes to the array show
		// through.
		return new ByteArrayInputStream(
				byteData);
	}

	/**
	 * InputStream转成string，每行末尾加换行符
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		if (is != null) {
			StringBuilder builder = new StringBuilder();
			try {
				// Decodes as UTF-8. Every line, the last included, ends with "\n", and "\r\n" line
				// ends become "\n".
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
					builder.append("\n");
				}
			} finally {
				is.close();
			}
			return builder.toString();
		} else {
			// A null stream gives "" instead of throwing.
			return "";
		}
	}

	/**
	 * 从文件中得到byte数组
	 */
	public static byte[] getBytes(String filePath) {
		// Stays null when the file cannot be opened or read.
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			// Copies the file in chunks of at most 1000 bytes.
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * 比较两个byte数组
	 */
	public static boolean Equals(byte[] bytes1, byte[] bytes2) {
		// The same reference, including both null, counts as equal.
		if (bytes1 == bytes2)
			return true;
		if (bytes1 == null || bytes2 == null)
			return false;
		int length = bytes1.length;
		// Arrays of different lengths differ without their contents being compared.
		if (bytes2.length != length)
			return false;
		for (int i = 0; i < length; i++) {
			if (bytes1[i] != bytes2[i])
				return false;
		}
		return true;
	}

	/**
	 * 打印错误信息
	 */
	public static void sysOut(String out) {
		try {
			// Throwing and catching makes printStackTrace show the message along with the caller's
			// stack.
			throw new Exception(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 小数展示
	 */
	public static double formatNum(double in) {
		// Rounds to two decimals: 1.236 gives 123.6, which rounds to 124, then 1.24.
		return (double) Math.round((in * 100)) / 100;
	}

}
