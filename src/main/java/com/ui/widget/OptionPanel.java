/*
 * GroupPanel adding three public boolean flags and no behaviour of its own.
 */
package com.ui.widget;

public final class OptionPanel extends GroupPanel {
	public boolean dismissable = true;
	public boolean checked = false;
	public boolean hovered2 = false;
}
