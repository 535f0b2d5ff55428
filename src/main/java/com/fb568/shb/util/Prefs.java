/*
 * Wraps one private SharedPreferences file with typed getters and setters. Getters take an
 * optional varargs default and fall back to false, 0L or "" when it is omitted; only the first
 * extra value is used. Each put opens its own editor and commits synchronously, so a value can be
 * read back right after the call.
 */
package com.fb568.shb.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	/**
	 * Every Prefs instance opens this same file, so separately constructed instances see the same
	 * keys.
	 */
	private final String PREFS_NAME = "transportsxclient";
	private SharedPreferences prefs = null;

	public Prefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// 读取boolean
	// 用法: getBoolean("key");
	// getBoolean("key", true);
	// getBoolean("key", false);
	@SuppressWarnings("unchecked")
	public Boolean getBoolean(String key, Boolean... defaultValue) {
		// With no default given, a missing key reads as false.
		return defaultValue.length > 0 ? prefs.getBoolean(key, defaultValue[0]) : prefs.getBoolean(key, false);
	}

	// 读取long
	// 用法: getLong("key");
	// getLong("key", 0L);
	@SuppressWarnings("unchecked")
	public Long getLong(String key, Long... defaultValue) {
		return defaultValue.length > 0 ? prefs.getLong(key, defaultValue[0]) : prefs.getLong(key, 0L);
	}

	// 读取String
	// 用法: getString("key");
	// getString("key", "value");
	@SuppressWarnings("unchecked")
	public String getString(String key, String... defaultValue) {
		return defaultValue.length > 0 ? prefs.getString(key, defaultValue[0]) : prefs.getString(key, "");
	}

	// 保存参数
	@SuppressWarnings("unchecked")
	public void putBoolean(String key, Boolean value) {
		// commit() writes to disk on the calling thread before returning; its success flag is
		// ignored.
		prefs.edit().putBoolean(key, value).commit();
	}

	// 保存参数
	@SuppressWarnings("unchecked")
	public void putInt(String key, Integer value) {
		prefs.edit().putInt(key, value).commit();
	}

	// 保存参数
	@SuppressWarnings("unchecked")
	public void putLong(String key, Long value) {
		prefs.edit().putLong(key, value).commit();
	}

	// 保存参数
	@SuppressWarnings("unchecked")
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Unlike the other getters, this one has no implicit default, so the caller must supply one.
	 */
	public int getInt(String key, Integer defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
}
