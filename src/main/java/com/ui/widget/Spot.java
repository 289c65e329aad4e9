package com.ui.widget;

/**
 * 新手引导：每个引导只显示一次，以下为其在存储中的键
 */
public final class Spot {
	public static final String mainMenuGuide = "guide_1_tc";
	public static final String mapGuide = "guide_3_tc";
	public static final String libraryGuide = "guide_7_tc";

	// 引导步骤的类型，写作数字
	public static int parseId(String s) {
		return Integer.parseInt(s.trim());
	}
}
