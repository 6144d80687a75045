/*
 * Converts Chinese text to lower-case toneless pinyin with pinyin4j, either as full syllables or
 * as one letter per character, and derives a one-letter sort key that is "#" for anything not
 * starting with a Latin letter.
 */
package com.gartetro.yxzj.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MyPinYinHelper {

	/**
	 * 获取汉字串拼音，英文字符不变
	 * 
	 * @param chinese
	 *            汉字串
	 * @return 汉语拼音
	 */
	public static String getPinYin(String chinese) {
		StringBuffer pinYin = new StringBuffer();
		HanyuPinyinOutputFormat defaultPYFormat = new HanyuPinyinOutputFormat();
		// 输出拼音全部小写
		defaultPYFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		// 不带声调
		defaultPYFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		if (chinese != null && chinese.length() > 0) {
			char[] str = chinese.toCharArray();
			for (char c : str) {
				try {
					String[] ph = PinyinHelper.toHanyuPinyinStringArray(c,
							defaultPYFormat);
					if (ph != null) {
						// Only the first listed reading of a character is used; characters without
						// a reading, such as Latin letters or digits, are copied unchanged, so
						// "张三" gives "zhangsan".
						pinYin.append(ph[0]);
					} else {
						pinYin.append( c);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					pinYin.append( c);
				}
			}
		}
		return pinYin.toString();
	}

	/**
	 * 获取汉字串拼音首字母，英文字符不变
	 * 
	 * @param chinese
	 *            汉字串
	 * @return 汉语拼音首字母
	 */
	public static String getPinYinSample(String chinese) {
		StringBuffer pinYin = new StringBuffer();
		HanyuPinyinOutputFormat defaultPYFormat = new HanyuPinyinOutputFormat();
		// 输出拼音全部小写
		defaultPYFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		// 不带声调
		defaultPYFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		if (chinese != null && chinese.length() > 0) {
			char[] str = chinese.toCharArray();
			for (char c : str) {
				try {

					String[] ph = PinyinHelper.toHanyuPinyinStringArray(c,
							defaultPYFormat);
					if (ph != null) {
						// Keeps the first letter of the first reading, so "张三" gives "zs" and "a1"
						// stays "a1".
						pinYin.append(ph[0].charAt(0));
					} else {
						pinYin.append( c);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					pinYin.append( c);
				}
			}
		}
		return pinYin.toString();
	}

	/**
	 * 获取汉字串拼音的首字母
	 * 
	 * @param chinese
	 * @return
	 */
	public static String getFirstLetter(String chinese) {
		// Null, empty or blank input becomes "#", which then falls into the non-letter case below.
		if (TextUtils.isEmpty(chinese) || TextUtils.isEmpty(chinese.trim())) {
			chinese = "#";
		}
		// Only the first character matters: "张三" gives "zhangsan", whose "z" becomes "Z", and
		// "abc" gives "A".
		String sortStr = MyPinYinHelper.getPinYin(chinese.trim())
				.substring(0, 1).toUpperCase();

		// Digits, punctuation and characters without pinyin fail the single A-Z match and map to
		// "#", so "1号" gives "#".
		if (!sortStr.matches("[A-Z]")) {
			sortStr = "#";
		}
		return sortStr;
	}

	public static boolean isChinese(char c) {
		int i = (int) c;
		// Compares the char's UTF-16 value, so 'a' (97) returns false and any char at 19968 or
		// above returns true.
		return (i >= 19968 && i <= 171941);
	}

}
