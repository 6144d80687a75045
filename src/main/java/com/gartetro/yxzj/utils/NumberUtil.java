/*
 * Reports whether a double lies strictly within 0.0001 of zero.
 */
package com.gartetro.yxzj.utils;

public class NumberUtil {
	public static boolean isZero(double value) {
		return value < 0.0001 && value > -0.0001;
	}
}
