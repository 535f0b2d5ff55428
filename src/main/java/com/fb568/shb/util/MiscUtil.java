/*
 * Groups small Android and text helpers: reading display density and package version, formatting
 * dates for display, masking and validating 11-digit mainland phone numbers, and deriving an index
 * letter from a name. Each method works on its own arguments and keeps no state. isEmpty is also
 * the blank check used by JsonUtil.
 */
package com.fb568.shb.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.fb568.shb.response.VersionResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public class MiscUtil {
	/**
	 * android获取当前手机像素密度方法
	 * */
	public static float getScreenDensity(Activity activity) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}

	/**
	 * Android获取版本号等信息
	 * 
	 * @throws NameNotFoundException
	 */
	public static VersionResult getVersionInfo(Context ctx) throws PackageManager.NameNotFoundException {
		// Flag 0 asks only for basic package info; throws NameNotFoundException if the package
		// lookup fails.
		PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		VersionResult result = new VersionResult();
		// versionCode goes into versioncode as text, and versionName goes into illustrate.
		result.setVersioncode(String.valueOf(packInfo.versionCode));
		result.setIllustrate(packInfo.versionName);
		return result;
	}

	/**
	 * 格式化显示时间
	 */
	public static String formatDisplayTime(Date sendtime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日 ");
		String day = dateFormat.format(sendtime.getTime());

		// The hour (0–23) picks the period word; the clock part below uses a 12-hour "h", so 14:05
		// on 5 March gives "3月5日 下午2:05" and 00:30 gives "凌晨12:30".
		int hour = sendtime.getHours();
		String time = "";
		if (0 <= hour && hour < 6) {
			time = day + "凌晨";
		} else if (6 <= hour && hour < 9) {
			time = day + "早上";
		} else if (9 <= hour && hour < 12) {
			time = day + "上午";
		} else if (12 <= hour && hour < 13) {
			time = day + "中午";
		} else if (13 <= hour && hour < 19) {
			time = day + "下午";
		} else {
			time = day + "晚上";
		}
		SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
		time += timeFormat.format(sendtime.getTime());

		return time;

	}

	/**
	 * 去掉string array，转换成list
	 * 
	 * @param arrays
	 * @return
	 */
	public static List<String> toList(String[] arrays) {
		List<String> list = new ArrayList<String>();
		for (String s : arrays) {
			list.add(s);
		}
		return list;
	}

	/**
	 * true：空串 false：非空串
	 * 
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty, unlike a plain length check.
		return (str == null) || str.trim().equals("");
	}

	/*
	 * 111***1111
	 */
	public static String maskPhone(String phone) {
		// Spaces are removed before "+86" is handled; when "+86" occurs, the first three
		// characters are dropped. "+86 138 1234 5678" becomes "138***5678", and any other length
		// returns "".
		String p = phone.replace(" ", "");
		if (p.contains("+86")) {
			p = p.substring(3);
		}
		if (p.length() != 11) {
			return "";
		}
		return new StringBuffer().append(p.substring(0, 3)).append("***")
				.append(p.substring(7, p.length())).toString();
	}

	public static String formatDateTime(Date date) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return formatter.format(date.getTime());
	}

	public static String formatDateMinute(Date date) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return formatter.format(date);
	}

	static public boolean isMobileNumber(String mobileNum) {
		// Only a leading "+86" is removed; the rest must then be exactly 11 characters matching 1
		// followed by ten digits.
		if (mobileNum.startsWith("+86")) {
			mobileNum = mobileNum.substring(3).trim();
		}
		if (mobileNum.trim().length() != 11) {
			return false;
		}
		Pattern p = Pattern.compile("^[1][0-9][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobileNum);
		return m.matches();
	}

	/**
	 * 判断是否全部为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		// Needs at least one digit, so "" gives false.
		Pattern p = Pattern.compile("^\\d+$");
		Matcher m = p.matcher(str);

		return m.matches();

	}

	/*
	 * 根据str，获取首字母：英文字母转换为大写，其他字符返回空格
	 */
	public static String getFirstLetter(String strChar) {

		if (strChar == null || strChar.trim().length() == 0)
			return " ";
		else {
			// Only the first non-blank character is looked at; it is returned upper-cased if it is
			// an ASCII letter, otherwise a single space.
			String strFirstChar = strChar.trim().substring(0, 1);
			char c = strFirstChar.charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches())
				return (c + "").toUpperCase();
			else
				return " ";
		}

	}

	/**
	 * 获取拼音首字母
	 * 
	 * @param str
	 * @return
	 */
	public static String getPinyinInitial(String str) {
		
		// Null gives "#", but a blank string gives "".
		if (str == null) {
			return "#";
		}
		str = str.trim();
		String pinyin = "";
		if (str != null && str.length() > 0) {
			char word = str.charAt(0);
			// pinyin4j returns null for non-Chinese characters; for a Chinese character, only the
			// first reading's first letter is kept, lowercase, e.g. "z" for 中.
			String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
			if (pinyinArray != null) {
				pinyin += pinyinArray[0].charAt(0);
			} else {// 获取的字段不是汉字
				pinyin += word;
			}
		}

		return pinyin;
	}
}
