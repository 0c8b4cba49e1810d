/*
 * Builds random strings of letters or decimal digits of a given length, using a new
 * java.util.Random on each call. A zero or negative length gives an empty string.
 */
package com.lorsadex.mobile.utils;

import java.util.Random;

public class RandomUtils {

	public static String generateLowerString(int length) {
		return randomLowerString(length);
	}

	public static String generateNumberString(int length) {
		return randomDigits(length);
	}
	public static String randomLowerString(int length){
		// The pool has 52 letters, so after lowercasing each of a–z appears twice and every letter
		// stays equally likely.
		return randomLetters(length).toLowerCase();
	}
	public static String randomLetters(int length){
		StringBuffer sb=new StringBuffer();
		String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random r=new Random();
		for(int i=0;i<length;i++){
			int num=r.nextInt(str.length());
			sb.append(str.charAt(num));
		}
		return sb.toString();
	}
	public static String randomDigits(int length){
		//生成length个[0,9]范围内的随机数，拼成字符串
		StringBuffer sb=new StringBuffer();
		Random r=new Random();
		for(int i=0;i<length;i++){
			int k=r.nextInt(10);
			// Leading zeros are kept, so length 3 can give "042".
			sb.append(k);
		}
		return sb.toString();
		
	}
}
