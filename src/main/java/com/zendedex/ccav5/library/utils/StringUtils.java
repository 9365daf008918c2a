/*
 * Regex checks for phone numbers and e-mail addresses. Both need a whole-string match and throw
 * NullPointerException on null.
 */
package com.zendedex.ccav5.library.utils;

import java.util.regex.Pattern;

public class StringUtils {

	// 大陆手机号：1开头的11位数字
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isCellphone(String str) {
		return CELLPHONE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return EMAIL.matcher(str).matches();
	}
}
