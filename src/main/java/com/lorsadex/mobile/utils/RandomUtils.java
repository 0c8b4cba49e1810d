package com.lorsadex.mobile.utils;

/**
 * 同RandomUtils2
 */
public class RandomUtils {

	public static String generateLowerString(int length) {
		return RandomUtils2.randomLowerString(length);
	}

	public static String generateNumberString(int length) {
		return RandomUtils2.randomDigits(length);
	}
}
