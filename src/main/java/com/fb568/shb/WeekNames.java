package com.fb568.shb;

/**
 * 页面间传递的全局静态值
 */
public class WeekNames {
	// 星期名称，下标为 getDayOfWeek() % 7 (7=星期日)
	public static String[] DAY_NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	// SystemActivity 显示的页面
	public static int systemPageType = 0;
	// 从地图选点
	public static boolean pickFromMap = false;
	/**
	 * Public static, so the value is shared by all screens and lasts until the process ends.
	 */
	public static int refreshState = 0;
}
