/*
 * Holds a lesson label, picked by 1-based number from ten fixed labels, with its items; a number
 * outside 1–10 throws.
 */
package com.ui.widget;

import java.util.ArrayList;

public final class LessonEntry {
	public String chapterName;
	public ArrayList items;
	public boolean enabled;
	public String[] chapterNames = new String[]{"第一课", "第二课", "第三课", "第四课", "第五课", "第六课", "第七课", "第八课", "第九课", "第十课"};

	public LessonEntry(int number, ArrayList items) {
		this.chapterName = this.chapterNames[number - 1];
		this.items = items;
	}
}
