/*
 * Measures text with an Android Paint whose size is set when the instance is built. forStyle maps
 * a constant to a preset size, ofSize takes a size directly, and getDefault returns one shared
 * instance built from STYLE_PLAIN, which gives size 20. Widths are truncated to int, and height
 * comes from the bounds of one fixed glyph.
 */
package com.c.draw;

import android.graphics.Paint;
import android.graphics.Rect;

public final class TextMeter {

	public static final int ALIGN_DEFAULT    = 0x00;
	public static final int ALIGN_LEFT       = 0x08;
	public static final int ALIGN_CENTER     = 0x10;

	public static final int STYLE_PLAIN        = 0x00;
	public static final int STYLE_BOLD         = 0x01;
	public static final int STYLE_ITALIC       = 0x02;
	public static final int STYLE_UNDERLINE    = 0x04;

	public static final int SIZE_LARGE  = 0x1C;
	public static final int SIZE_XLARGE = 0x20;
	public static final int SIZE_XXLARGE = 0x24;

	public static final int WRAP_NONE   = 0x00;
	public static final int WRAP_LINE   = 0x20;
	public static final int WRAP_PAGE   = 0x40;

	private int lineCount=0; 

	private	int textSize = 16;
	private	int		style;
	private	Paint	paint = new Paint();
	private static final TextMeter DEFAULT = new TextMeter(STYLE_PLAIN); 

	private int lineSpacing=0; 

	/**
	 * The switch compares the whole value against single constants. Combined flags or values with
	 * no case keep the default of 16, any value equal to 0 gets 20, and any value equal to 0x20,
	 * such as WRAP_LINE, gets 32.
	 */
	private TextMeter(int style) {
		this.style = style;
		switch (style) {
		case ALIGN_LEFT: 
			textSize = 18;
			break;
		case ALIGN_CENTER:
			textSize = 12;
			break;
		case SIZE_XLARGE:
			textSize = 32;
			break;
		case SIZE_LARGE:
			textSize = 28;
			break;
		case SIZE_XXLARGE: 
			textSize = 36;
			break;
		case STYLE_PLAIN:
			textSize = 20;
			break;
		}
		paint.setTextSize(textSize);
	}
	public static TextMeter getDefault() {
		return DEFAULT;
	}
	public static TextMeter ofSize(int size) {
		return new TextMeter(size, (byte)0);
	}
	/**
	 * The byte parameter only tells this overload apart from the style constructor; style stays 0.
	 */
	private TextMeter(int size, byte noop) {
		this.textSize = size;
		paint.setTextSize(size);
	}
	private void setPaint(Paint paint) {
		this.paint = paint;
	}
	public static TextMeter forStyle(int style){
		return new TextMeter(style);
	}

	public int measureChar(char c){
		StringBuilder sb = new StringBuilder();
		sb.append(c);
		return measureWidth(sb.toString());
	}

	/**
	 * The fractional width from Paint is truncated, so 37.8 becomes 37.
	 */
	public int measureWidth(String str){
		return (int)paint.measureText(str);
	}

	/**
	 * Returns the ink height of a single fixed character at the current size, not the font's line
	 * height, and allocates a new Rect on each call.
	 */
	public int getTextHeight(){
		Rect rec=new Rect();
		String str="\u6c49";
		paint.getTextBounds(str, 0, str.length(), rec);
	    return rec.height();
	}
	public int getTextSize() {
		return this.textSize;
	}
}
