/*
 * Wraps Gson so that callers get a fallback value instead of an exception. fromJson gives null for
 * blank or unparsable input. toJson builds a fresh GsonBuilder on each call from its flags and
 * returns "{}" or "[]" when serialization fails. The VERSION constants are meant for the version
 * argument, which Gson compares against @Since/@Until annotations.
 */
package com.fb568.shb.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class JsonUtil {
	public static final Double VERSION_1_0 = 1.0;
	public static final Double VERSION_1_1 = 1.1;
	public static final Double VERSION_1_2 = 1.2;



	public static <T> T fromJson(String json, Class<T> c) {

		return fromJson(json, c, null);

	}

	public static <T> T fromJson(String json, Class<T> c, String dateFormat) {
		// Stays null when json is null or whitespace only, and is reset to null on any parse
		// exception, so callers must null-check.
		T result = null;
		if (!MiscUtil.isEmpty(json)) {
			GsonBuilder gsonBuilder = new GsonBuilder();

			if (MiscUtil.isEmpty(dateFormat)) {

			}

			Gson gson = gsonBuilder.create();
			try {
				result = gson.fromJson(json, c);
			} catch (Exception e) {
				result = null;
			}
		}
		return result;
	}

	public static String toJson(Object src, Type type, boolean serializeNulls, Double version, String dateFormat,
			boolean excludeFieldsWithoutExpose) {
		if (src == null) {
			// A null source yields an empty object, never the string "null".
			return "{}";
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		if (serializeNulls) {
			gsonBuilder.serializeNulls();
		}
		if (version != null) {
			gsonBuilder.setVersion(version);
		}
		// Without a caller format, dates are written with millisecond precision, e.g. "2000-01-02
		// 03:04:05 006".
		gsonBuilder.setDateFormat((MiscUtil.isEmpty(dateFormat)) ? "yyyy-MM-dd HH:mm:ss SSS" : dateFormat);
		if (excludeFieldsWithoutExpose) {
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		}

		Gson gson = gsonBuilder.create();
		String result;
		try {
			// A Type is needed for generic collections, whose element type is erased at runtime.
			if (type != null) {
				result = gson.toJson(src, type);
			} else {
				result = gson.toJson(src);
			}
		} catch (Exception e) {
			/*
			 * 解析错误时 array或集合 默认返回[]
			 */
			if (src instanceof Collection || src instanceof Iterator || src instanceof Enumeration
					|| src.getClass().isArray()) {
				result = "[]";
			} else {
				result = "{}";
			}
		}
		return result;

	}

	public static String toJson(Object src, boolean excludeFieldsWithoutExpose) {
		return toJson(src, null, false, null, null, excludeFieldsWithoutExpose);
	}
}
