/*
 * Stand-in for the datetime library's StringUtil, written for this project: a null-safe string
 * comparison.
 */
package datetime.util;

public class StringUtil {

	/** True when both are null or both hold the same text. */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
