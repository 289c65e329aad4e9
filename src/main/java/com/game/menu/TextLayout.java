/*
 * Breaks marked-up text into display lines and draws them on a CanvasDrawer. Text may hold hard
 * breaks written as '#' and inline codes enclosed in '&' pairs, each code a hex color with an
 * optional font mode after ';'. setText must run first: it fills the shared lines list by wrapping
 * at a width of 250 and counting only visible characters, while the codes stay inside the stored
 * lines. draw then hands those lines to drawLines, which applies each code as it reaches it and
 * places text by the alignment mode held in offsetY.
 */
package com.game.menu;

import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;
import java.util.ArrayList;

public final class TextLayout {
	/**
	 * Wrapped lines, rebuilt by setText and read by both drawing paths; entries may still contain
	 * '&' codes.
	 */
	private ArrayList<String> lines = new ArrayList<String>();

	/**
	 * offsetY 对齐方式，padding 绘制时附加的行间距
	 */
	public int offsetY = 0, padding = 0;
	/** 字体类型 */
	public int lineCount;

	/** 去除两个&之间的颜色标记，只保留正文 */
	private static String stripCodes(String text) {
		// Each '&' flips the flag, and a character is kept only while the flag is off, so
		// "ab&0xFF0000&cd" yields "abcd"; an unpaired '&' drops everything after it.
		String newstr = "";
		Boolean flag = false;
		char tmp;

		for (int i = 0; i < text.length(); i++) {
			tmp = text.charAt(i);

			if (tmp == '&') {
				if (flag) {
					flag = false;
				} else {
					flag = true;
				}
			}

			if (flag == false && tmp != '&') {
				newstr += tmp;
			}
		}

		return newstr;
	}

	/**
	 * @param text
	 *            文本
	 * @param width
	 *            每行宽度
	 * @param fontMode
	 *            字体类型
	 * @return 断行后的各行文字
	 */
	private static ArrayList<String> wrapText(String text, int width,
			int fontMode) {
		// Uses the same wrapping as setText but with a caller-given width; a text that fits yields
		// a single line.
		TextMeter style = TextLayout.getFont(fontMode);
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		ArrayList<String> lines = new ArrayList<String>();
		ArrayList<Integer> breaks = new ArrayList<Integer>();
		String[] sstr = text.split("&");
		String newstr = "";
		for (int i = 0; i < sstr.length; i++) { // 去除颜色标记 不参与文字换行
			if (!sstr[i].contains("0x"))
				newstr += sstr[i];
		}
		for (int i = 0; i < newstr.length(); i++) {
			char c = newstr.charAt(i);
			int w = style.measureChar(c);
			lineWidth += w;
			if (lineWidth > width) {
				line = new StringBuffer();
				line.append(c);
				lineWidth = w;
				breaks.add(i);
			} else
				line.append(c);
		}
		if (breaks.size() > 0
				&& breaks.get(breaks.size() - 1).intValue() != newstr.length())
			breaks.add(newstr.length());
		String str = "";
		int last = 0; // 上一次换行位置
		int breakLen;
		int len = 0;
		for (int i = 0; i < breaks.size(); i++) {
			int bi = breaks.get(i).intValue();
			breakLen = bi - last;
			int cnt = 0;
			int btLen = 0;// 子串截取长度
			boolean colorMode = false;
			while (cnt < breakLen) {
				// Copies from the original text so that codes stay with their line; only
				// characters outside '&' pairs count toward breakLen.
				char c = text.charAt(len + btLen);
				str += c;
				btLen++;
				if (c == '&') {
					if (colorMode == true) {
						colorMode = false;
					} else {
						colorMode = true;
					}
				}
				if (colorMode == false && c != '&') {
					cnt++;
				}
			}
			lines.add(str);
			str = "";
			last = bi;
			len = len + btLen;
		}
		if (lines.size() == 0) {
			lines.add(text);
		}
		return lines;
	}

	/**
	 * 绘制方法外露
	 * 
	 * @param d
	 *            画布
	 * @param cx
	 *            [component x]所在组件的x坐标
	 * @param cy
	 *            [component y]所在组件的y坐标
	 * @param cw
	 *            [component width]所在组件的宽度
	 * @param ch
	 *            [component height]所在组件的高度
	 */
	private void drawAt(CanvasDrawer d, int cx, int cy, int cw, int ch) {
		drawLines(d, lines, cx, cy, d.getTextStyle().getTextHeight(), cw, ch,
				offsetY, lineCount);
	}

	/**
	 * drawAt()的实现
	 * 
	 * @param d
	 *            画布
	 * @param strArray
	 *            每行的文字数组
	 * @param cx
	 *            [component x]所在组件的x坐标
	 * @param cy
	 *            [component y]所在组件的y坐标
	 * @param lineOffset
	 *            行高
	 * @param cw
	 *            [component width]所在组件的宽度
	 * @param ch
	 *            [component height]所在组件的高度
	 * @param offset
	 *            对齐方式
	 * @param fontMode
	 *            字体类型
	 */
	private static void drawLines(CanvasDrawer d,
			ArrayList<String> strArray, int cx, int cy,
			int lineOffset, int cw, int ch, int offset, int fontMode) {
		// Each line is split on '&' into text and code segments; dx advances past every drawn run
		// so differently colored runs sit side by side on one row.
		for (int i = 0; i < strArray.size(); i++) {
			String tempStr = strArray.get(i);
			int dx = 0;
			String[] sstr = tempStr.split("&");
			for (int j = 0; j < sstr.length; j++) {
				// A code such as "0x00FF00;2" sets the color from the hex digits after "0x". If a
				// ';' part is present, it also sets a font mode that stays in effect for later
				// segments and lines. Malformed digits make Integer.parseInt throw
				// NumberFormatException.
				if (sstr[j].contains("0x")) {
					String[] sstt = sstr[j].split(";");
					if (sstt.length > 1) {
						fontMode = Integer.parseInt(sstt[1]);
					}
					d.setTextStyle(TextLayout.getFont(fontMode));
					d.setColor(Integer.parseInt(sstt[0].substring(2), 16));
				} else {
					d.setTextStyle(TextLayout.getFont(fontMode));
					int startX = 0;
					int startY = 0;
					switch (offset) {
					case 0x00:
						startX = cx;
						startY = cy;
						break;
					case 0x01:
						// Centering measures the whole line with its codes stripped, so a
						// multi-colored line still centers as one unit.
						startX = cx + cw / 2 - d.measureText(stripCodes(tempStr)) / 2;
						startY = cy + ch / 2 - strArray.size() * lineOffset / 2;
						break;
					case 0x02:
						startX = cx;
						startY = cy + ch / 2 - strArray.size() * lineOffset / 2;
						break;
					case 0x04:
						startX = cx + cw / 2 - d.measureText(stripCodes(tempStr)) / 2;
						startY = cy;
						break;
					default:
						break;
					}
					d.drawAlignedTextWithShadow(sstr[j], startX + dx, startY
							+ lineOffset * i, 0);
					dx += d.getTextStyle().measureWidth(sstr[j]);
				}
			}
		}
	}

	/**
	 * 获取总的文字高度
	 * 
	 * @return 所有行的高度之和
	 */
	private int getTotalHeight() {
		// Line height comes from the font chosen by lineCount, so three lines of height 20 give
		// 60.
		int lineH = TextLayout.getFont(this.lineCount).getTextHeight();
		int h = lineH * lines.size();
		return h;
	}

	/**
	 * Only modes 0, 2 and 3 map to a TextMeter; any other mode returns null, and setText then
	 * fails with a NullPointerException when it measures a character.
	 */
	private static TextMeter getFont(int fontMode) {
		TextMeter f = null;
		switch (fontMode) {
		case 0:
			f = TextMeter.forStyle(0);
			break;
		case 2:
			f = TextMeter.forStyle(16);
			break;
		case 3:
			f = TextMeter.forStyle(28);
			break;
		default:
			break;
		}
		return f;
	}

	/**
	 * 重置文字的内边距
	 */
	private void resetPadding() {
		this.padding = 8;
	}

	private void setOffsetY(int y) {
		this.offsetY = y;
	}

	public final void draw(CanvasDrawer d) {
		final int COM_TEXT_START_X = 110;
		final int COM_TEXT_START_Y = 380;
		TextLayout.drawLines(d, this.lines, COM_TEXT_START_X,
				COM_TEXT_START_Y, this.padding
						+ d.getTextStyle().getTextHeight(), 0, 0,
				this.offsetY, this.lineCount);
	}

	/**
	 * 设置文字正文
	 * 
	 * @param text
	 *            文字String 换行符按照#分离断行
	 * @param paramsInts
	 *            第一个值为字体类型，缺省为0
	 */
	public final synchronized void setText(String text, int... paramsInts) {
		// The first extra int picks the font mode, kept in lineCount and used for both wrapping
		// and drawing; with no extra ints it is 0.
		if (paramsInts != null && paramsInts.length > 0) {
			this.lineCount = paramsInts[0];
		} else {
			this.lineCount = 0;
		}
		// Each '#' starts a hard line. String.split drops trailing empty pieces, so a final '#'
		// adds nothing, while an empty piece in the middle becomes one blank line.
		String[] strs = text.split("#");
		// Clearing first makes each call replace the earlier text rather than append to it.
		this.lines.clear();
		for (int i = 0; i < strs.length; i++) {
			String str = strs[i];
			TextMeter f = TextLayout.getFont(this.lineCount);
			StringBuffer line = new StringBuffer();
			int lineWidth = 0;
			ArrayList<String> tempLines = new ArrayList<String>();
			ArrayList<Integer> breaks = new ArrayList<Integer>();
			String[] sstr = str.split("&");
			String newstr = "";
			for (int j = 0; j < sstr.length; j++) { // 去除颜色标记 不参与文字换行
				if (!sstr[j].contains("0x"))
					newstr += sstr[j];
			}
			for (int j = 0; j < newstr.length(); j++) {
				char c = newstr.charAt(j);
				int w = f.measureChar(c);
				lineWidth += w;
				// A character that pushes the running width past 250 starts a new line. If every
				// character is 20 wide, the thirteenth makes 260, so index 12 becomes a break and
				// the width restarts at 20; 30 characters give breaks 12 and 24, plus 30 added
				// below, for lines of 12, 12 and 6 visible characters.
				if (lineWidth > 250) {
					line = new StringBuffer();
					line.append(c);
					lineWidth = w;
					breaks.add(j);
				} else
					line.append(c);
			}
			if (breaks.size() > 0
					&& breaks.get(breaks.size() - 1).intValue() != newstr
							.length())
				breaks.add(newstr.length());
			String tempStr = "";
			int last = 0; // 上一次换行位置
			int breakLen;
			int ptr = 0;// 字符指针
			for (int k = 0; k < breaks.size(); k++) {
				int bi = breaks.get(k).intValue();
				breakLen = bi - last;
				int cnt = 0;
				int tPtr = 0;// 字符临时指针
				boolean colorMode = false;// 标记当前是否处于颜色标记之中
				while (cnt < breakLen) {
					// ptr carries across lines through the marked-up segment. Copying stops right
					// after the last counted visible character, so with paired codes each line
					// begins outside a pair and colorMode can restart at false.
					char c = str.charAt(ptr + tPtr);
					tempStr += c;
					tPtr++;
					if (c == '&') {
						if (colorMode == true) {
							colorMode = false;
						} else {
							colorMode = true;
						}
					}
					if (colorMode == false && c != '&') {// 颜色标记中的字符不计入cnt
						cnt++;
					}
				}
				tempLines.add(tempStr);
				tempStr = "";
				last = bi;
				ptr = ptr + tPtr;
			}
			// A segment that fits within 250 records no breaks and is kept whole, codes included.
			if (tempLines.size() == 0) {
				tempLines.add(str);
			}
			this.lines.addAll(tempLines);
		}
	}
}
