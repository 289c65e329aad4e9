/*
 * Holds a section label, picked by 1-based number from five fixed labels, with its items; numbers
 * outside 1–5 throw.
 */
package com.ui.widget;

import java.util.ArrayList;

public final class SectionEntry {
	public String sectionName;
	public ArrayList items;
	public boolean enabled;
	public String[] sectionNames = new String[]{"第一节", "第二节", "第三节", "第四节", "第五节"};

	public SectionEntry(int number, ArrayList items) {
		this.sectionName = this.sectionNames[number - 1];
		this.items = items;
	}
}
