/*
 * Treats null, blank and the literal text "null" (after trimming) as empty.
 */
package com.fb568.shb.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		boolean result = true;

		if (s != null) {
			s = s.trim();
			if (s.length() != 0 && !s.equals("null")) {
				result = false;
			}
		}

		return result;
	}
}
