package com.ui.widget;

public final class OptionPanel extends GroupPanel {
	public boolean visible2 = true;
	public boolean checked = false;
	public boolean hovered2 = false;
}
