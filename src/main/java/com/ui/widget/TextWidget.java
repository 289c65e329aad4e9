/*
 * Draws a widget that can show a background image or a frame built from corner and edge images, an
 * optional icon, one line of text, and a block of wrapped, scrollable multi-line text with inline
 * colour and size markup. Multi-line text goes from setMultilineText or rewrapLines through
 * wrapInto, which splits paragraphs on '#', into wrapText, which breaks each paragraph at a pixel
 * width. draw then hands the stored lines to drawLinesAligned, which reads the markup while
 * placing each segment. Vertical drags in onDrag move scrollOffset, and the shared static
 * View.gestureMode records that this widget has claimed the gesture. Throughout the class, height
 * serves as the horizontal extent and width as the vertical one.
 */
package com.ui.widget;

import android.graphics.Rect;

import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;
import com.game.core.PunctuationTable;
import com.game.core.TouchEvent;

import java.util.ArrayList;

public final class TextWidget extends Sprite {

	/**
	 * These are compared as exact values, not combined as bit flags. draw also accepts 3, which
	 * centres on both axes. In drawLinesAligned, CENTER centres both ways, MIDDLE only
	 * horizontally and END only vertically.
	 */
	public static final int ALIGN_START = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_MIDDLE = 1 << 2;
	public static final int ALIGN_END = 1 << 1;
	public static final int ALIGN_BOTTOM = 1 << 4;
	private static final int DEFAULT_LINE_SPACING = 5;
	public String text = null;
	public int textColor = 0xff000000;
	public int fontSize = 0;
	public int textAlign = ALIGN_START;
	public int indent = 0;
	private int getIndent() {return indent;}
	
	/**
	 * Wrapped lines as Strings that still hold their '&' markup; setMultilineText and rewrapLines
	 * each replace it with a new list.
	 */
	private ArrayList lines = new ArrayList();
	private int getLineCount() {return lines.size();}

	private BitmapImage icon = null;
	public int iconAlign = ALIGN_CENTER;

	private int lineSpacing = DEFAULT_LINE_SPACING;
	private int getLineSpacing() {return lineSpacing;}
	
	/**
	 * Uses the fontSize index, so fontSize must be 0 to 5, or fontForSize returns null.
	 */
	public final int getLineHeight() {
		return fontForSize(fontSize).getTextHeight() + lineSpacing;
	}
	
	public final void setScrollOffset(float offset) {
		scrollOffset = offset;
	}

	public int textOffsetX = 0;
	public int textOffsetY = 0;
	
	/**
	 * Pixels the multi-line block is shifted up. onDrag keeps it between 0 and contentHeight() -
	 * width + DEFAULT_LINE_SPACING, but setScrollOffset stores any value.
	 */
	private float scrollOffset;
	public final float getScrollOffset() {return scrollOffset;}
	
	// scrollability properties
	private boolean scrollable = false;

	// Frame properties
	public BitmapImage cornerTop = null;
	public BitmapImage cornerBottom = null;
	public BitmapImage edgeTop = null;
	public BitmapImage edgeBottom = null;
	public int backgroundColor = 0;

	/**
	 * Returns a rightward nudge of half a full-width comma per character matching
	 * PunctuationTable.PUNCTUATION_MARKS; with a comma 16 wide and three marks, 16 * 3 / 2 = 24.
	 */
	private static int measureSpecialWidth(String str, CanvasDrawer canvas) {
		
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			for (int j = 0; j < PunctuationTable.PUNCTUATION_MARKS.length; j++) {
				if ((c+"").equals(PunctuationTable.PUNCTUATION_MARKS[j]))
					count++;
				
			}
		}
		return canvas.measureText("，") * count / 2;
	}

	/**
	 * Measures only the visible text, recording in wraps the index of each character that starts a
	 * new line, then walks the raw text copying that many visible characters per line plus any
	 * markup they pass. Example: stop 10, every char 4 wide, visible text abcdef gives wraps 2, 4,
	 * then 6 appended, so the lines are ab, cd and ef.
	 */
	private static ArrayList wrapText(String text, int stop, int fontSize) {

		TextMeter font = fontForSize(fontSize);
		StringBuffer buf = new StringBuffer();
		ArrayList wraps = new ArrayList();
		ArrayList textList = new ArrayList();

		// Drops every '&'-separated piece containing 0x, leaving only visible characters for
		// measuring.
		String[] subLines = text.split("&");
		String tmp = "";
		for(int i = 0; i < subLines.length; i++){
			if(!subLines[i].contains("0x"))
				tmp = tmp + subLines[i];
		}
		int width = 0;
		for (int i = 0; i < tmp.length(); i++) {
			char c = tmp.charAt(i);
			int w = font.measureChar(c);
			width += w;
			// An overflowing character starts the next line, and its own width seeds the new
			// running total; a character wider than stop still ends up alone on a line.
			if (width > stop) {
				buf = new StringBuffer();
				buf.append(c);
				width = w;
				wraps.add(i);
			} else {
				buf.append(c);
			}
		}

		// Closes the last line at the end of the text. If nothing wrapped, wraps stays empty and
		// the fallback below returns the paragraph whole.
		if (wraps.size() > 0 && (Integer)wraps.get(wraps.size() - 1) != tmp.length())
			wraps.add(tmp.length());

		String a = "";
		int b = 0;
		int pointer = 0;
		for (int i = 0; i < wraps.size(); i++) {
			int p = (Integer)wraps.get(i);

			// l counts the visible characters for this line. pointer runs ahead of b in the raw
			// text, because markup characters are copied without advancing j.
			int l = p - b;
			int j = 0;
			int pointer2 = 0;
			boolean isIconMode = false;
			while (j < l) {
				char c = text.charAt(pointer+pointer2);
				
				a += c;
				pointer2++;
				// Each '&' toggles markup mode; the delimiters and everything between them are
				// appended but not counted.
				if(c == '&'){
					if(!isIconMode)
						isIconMode = true;
					else
						isIconMode = false;
				}
				if(isIconMode)
					continue;
				if(c == '&')
					continue;
				j++;
				
			}
			textList.add(a);
			a = "";
			b = p;
			pointer += pointer2;
		}
		
		if(textList.size() == 0){
			textList.add(text);
		}
		return textList;
	}

	private static void drawLines(CanvasDrawer canvas, ArrayList textList, int x, int y, int step) {
		// Places the lines as ALIGN_START, with line height taken from the canvas's current text
		// style.
		drawLinesAligned(canvas, textList, x, y, canvas.getTextStyle().getTextHeight() + DEFAULT_LINE_SPACING, 0, 0, 0, step);
	}
	
	/**
	 * Draws line i at lineHeight * i below the start, moving left to right through its '&' pieces
	 * and advancing offset by each piece's width. A markup piece sets the colour and, after ';', a
	 * new size index; both carry into later pieces and lines, so step is only the starting size.
	 * Centring measures the whole line with its markup stripped.
	 */
	private static void drawLinesAligned(CanvasDrawer canvas, ArrayList textList, int x, int y, int lineHeight, int boxWidth, int boxHeight, int align, int step) {
		int j = 0;
		int offset = 0;
		int textHeight = step;
		for (int i = 0; i < textList.size(); i++) {
			String line = (String)textList.get(i);
			String[] subLines = line.split("&");
			offset = 0;
			for(j = 0; j < subLines.length; j++){
				if(!subLines[j].contains("0x")){
					canvas.setTextStyle(fontForSize(textHeight));
					int xPos = 0;
					int yPos = 0;
					switch (align) {
						case ALIGN_START:
							xPos = x;
							yPos = y;
							break;
						case ALIGN_CENTER:
							xPos = x + boxWidth / 2 - canvas.measureText(stripMarkup(line)) / 2;
							// Centres the whole block, so a box 100 high with 3 lines of 25 starts
							// at 50 - 37 = 13 below y.
							yPos = y + boxHeight / 2 - textList.size() * lineHeight / 2;
							break;
						case ALIGN_MIDDLE:
							xPos = x + boxWidth / 2 - canvas.measureText(stripMarkup(line)) / 2;
							yPos = y;
							break;
						case ALIGN_END:
							xPos = x;
							yPos = y + boxHeight / 2 - textList.size() * lineHeight / 2;
							break;
					}
					canvas.drawAlignedText(subLines[j], measureSpecialWidth(subLines[j], canvas) + xPos + offset, yPos + lineHeight * i, 0);
					offset += canvas.getTextStyle().measureWidth(subLines[j]);
				}else{
					// markup segment: hex colour, optionally followed by ";" and a font size
					String[] subSubLines = subLines[j].split(";");
					if(subSubLines.length > 1){
						textHeight = Integer.parseInt(subSubLines[1]);
					}
					canvas.setTextStyle(fontForSize(textHeight));
					// Integer.parseInt accepts no value above 7fffffff, so an eight-digit colour
					// whose first digit is 8 or more throws NumberFormatException. No alpha is
					// forced here, unlike in setTextColor.
					canvas.setColor(Integer.parseInt(subSubLines[0].substring(2), 16));
				}
			}
		}
	}
	
	public final void setIcon(BitmapImage icon) {
		this.icon = icon;
	}

	public final void setText(Object text) {
		// Concatenation turns null into the string null and any other object into its toString().
		this.text = text + "";
	}

	public final void setMultilineText(String text) {
		lines = new ArrayList();
		// Wraps at height pixels, the horizontal extent.
		wrapInto(text, lines, height, fontSize);
	}

	public final void setTextColor(int color) {
		// Forces full alpha, so 0x00ff00 becomes 0xff00ff00.
		textColor = color | 0xff000000;
	}
	
	public final void setIndent(int indent) {
		this.indent = indent;
	}

	@Override
	public final void onPress(TouchEvent event) {
		super.onPress(event);
		event.consume();
	}

	@Override
	public final void onDrag(TouchEvent start, TouchEvent current, float dx, float dy) {
		// Scrolls only if the drag began inside left..left+height by top..top+width and either no
		// mode is set and the move is more vertical than horizontal, or mode 2 is already claimed.
		// The upper clamp runs first, so content shorter than the box ends up at 0. Example:
		// content 245 in a box 100 high gives a maximum of 150.
		if (new Rect(left, top, left + height, top + width).contains(start.getX(), start.getY())
				&& (View.gestureMode == 0 && Math.abs(dx) < Math.abs(dy) || View.gestureMode == 2)) {
			super.onDrag(start, current, dx, dy);
			scrollOffset += dy;
			if (scrollOffset > contentHeight() - width + DEFAULT_LINE_SPACING) {
				scrollOffset = contentHeight() - width + DEFAULT_LINE_SPACING;
			}
			if (scrollOffset < 0.0F) {
				scrollOffset = 0.0F;
			}
			// Claims the gesture, so later moves keep scrolling even if they turn horizontal.
			View.gestureMode = 2;
		}
	}
	
	private void rewrapLines(String str, int width) {
		lines = new ArrayList();
		// The wrap width is height minus the width argument, which hides the field of the same
		// name.
		wrapInto(str, lines, this.height - width, fontSize);
	}

	// '#' separates paragraphs, each wrapped on its own
	private static synchronized void wrapInto(String text, ArrayList lines, int stop, int... fontSize) {
		// An empty fontSize array selects size 2. The list is cleared first, then each paragraph's
		// lines are appended in order.
		int size = 0;
		if(fontSize == null || fontSize.length <= 0)
			size = 2;
		else
			size = fontSize[0];
		String[] texts = text.split("#");
		lines.clear();
		for (int i = 0; i < texts.length; i++) {
			ArrayList textList = wrapText(texts[i], stop, size);
			lines.addAll(textList);
		}
	}

	private void updateScrollable(boolean scrollable) {
		this.scrollable = scrollable;
		// Turning scrolling off while content overflows jumps scrollOffset to its bottom-most
		// value.
		if (!scrollable && contentHeight() > width) {
			scrollOffset = contentHeight() - width + DEFAULT_LINE_SPACING;
		}
	}
	
	/**
	 * Removes each '&...&' run with its delimiters, so a&0xff0000&b becomes ab; an unpaired '&'
	 * drops everything after it.
	 */
	private static String stripMarkup(String source) {
		String mod = "";
		boolean isIconMode = false;
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if(c == '&'){
				if(!isIconMode)
					isIconMode = true;
				else
					isIconMode = false;
			}
			if(isIconMode)
				continue;
			if(c == '&')
				continue;
			mod += c;
		}
		
		return mod;
	}

	/**
	 * cornerTop, cornerBottom, edgeTop and edgeBottom must all be set, because each is
	 * dereferenced; draw checks only cornerTop.
	 */
	private void drawFrame(CanvasDrawer canvas) {
		canvas.setColor(backgroundColor);
		int x1 = left;
		int y1 = top;
		int x2 = height;
		int y2 = width;
		int r = cornerBottom.getWidth();
		cornerBottom.getHeight();
		canvas.fillRoundRect(x1, y1, x2, y2, r);

		// draw frame
		canvas.restoreColor();
		canvas.setColor(0);
		int hctc = cornerTop.getWidth() * 2;
		// The top edge stretches across the span between the corners: height 200, corners 20 wide
		// and edgeTop 8 high give 160 / 8 = 20.
		float hstw = (float)(height-hctc)/(float)edgeTop.getHeight();
		
		int vctc = cornerTop.getHeight() + cornerBottom.getHeight();
		float vstw = (float)(this.width-vctc)/(float)edgeBottom.getHeight();
		
		float hstbw = (float)(height-cornerBottom.getWidth() * 2)/(float)edgeBottom.getHeight();
		
		// draw the vertical edges		
		canvas.drawBitmapScaled(edgeBottom, 0, left                     , top+cornerTop.getHeight(), 1, vstw);
		canvas.drawBitmapScaled(edgeBottom, 2, left+height-edgeBottom.getWidth(), top+cornerTop.getHeight(), 1, vstw);
		
		// draw the horizontal edges
		canvas.drawBitmapScaled(edgeTop, 5, left+cornerTop.getWidth(), top       , hstw, 1);
		canvas.drawBitmapScaled(edgeBottom, 7, left+cornerBottom.getWidth(), top + width - edgeBottom.getWidth(), hstbw, 1);
		
		// draw the corners
		// upper left
		canvas.drawBitmapRotated(cornerTop, cornerTop.getWidth(), cornerTop.getHeight(), 0, this.left, this.top);
		// upper right
		canvas.drawBitmapRotated(cornerTop, cornerTop.getWidth(), cornerTop.getHeight(), 2, this.left+height-cornerTop.getWidth(), this.top);
		// bottom right
		canvas.drawBitmapRotated(cornerBottom, cornerBottom.getWidth(), cornerBottom.getHeight(), 3, this.left+height-cornerBottom.getWidth(), this.top+width-cornerBottom.getHeight());
		// bottom left
		canvas.drawBitmapRotated(cornerBottom, cornerBottom.getWidth(), cornerBottom.getHeight(), 1, this.left, this.top+width-cornerBottom.getHeight());
	}

	/**
	 * Only ALIGN_START, ALIGN_CENTER and ALIGN_BOTTOM set a position; any other iconAlign draws at
	 * 0, 0.
	 */
	private void drawIcon(CanvasDrawer canvas) {
		int xPos = 0;
		int yPos = 0;
		switch (iconAlign) {
			case ALIGN_START:
				xPos = left;
				yPos = top;
				break;
			case ALIGN_CENTER:
				xPos = left + height / 2 - icon.getWidth() / 2;
				yPos = top + width / 2 - icon.getHeight() / 2;
				break;
			case ALIGN_BOTTOM:
				xPos = left + height / 2 - icon.getWidth() / 2;
				yPos = top + width - icon.getHeight();
		}
		
		canvas.drawBitmap(icon, xPos, yPos, 0);
	}

	/**
	 * Maps size indexes 0 to 5 to TextMeter styles; any other index returns null.
	 */
	private static TextMeter fontForSize(int fontSize) {
		TextMeter font = null;
		switch (fontSize) {
			case 0:
				font = TextMeter.forStyle(0);
				break;
			case 1:
				font = TextMeter.forStyle(8);
				break;
			case 2:
				font = TextMeter.forStyle(16);
				break;
			case 3:
				font = TextMeter.forStyle(28);
				break;
			case 4:
				font = TextMeter.forStyle(32);
				break;
			case 5:
				font = TextMeter.forStyle(36);
				break;
		}
		return font;
	}
	
	private void drawScrolledLines(CanvasDrawer canvas) {
		// When scrolling is on and content overflows, the block is shifted up by the whole
		// overflow so its last line sits at the bottom; otherwise scrollOffset sets the shift.
		if (scrollable && contentHeight() > width) {
			drawLinesAligned(canvas, lines, left + textOffsetX, top - (contentHeight() - width + DEFAULT_LINE_SPACING) + textOffsetY,
					canvas.getTextStyle().getTextHeight() + lineSpacing, height, width, 0, fontSize);
		} else {
			
			drawLinesAligned(canvas, lines, left + textOffsetX, top - (int)scrollOffset + textOffsetY,
					canvas.getTextStyle().getTextHeight() + lineSpacing, height, width, indent, fontSize);
		}
	}

	private TextMeter currentFont() {
		return fontForSize(fontSize);
	}

	private void setTextAlign(int textAlign) {
		this.textAlign = textAlign;
	}

	private BitmapImage getIcon() {
		return icon;
	}

	private void setIconAlign(int iconAlign) {
		this.iconAlign = iconAlign;
	}

	private int getTextAlign() {
		return textAlign;
	}

	private void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	private int getIconAlign() {
		return iconAlign;
	}

	private int contentHeight() {
		// n lines plus n - 1 gaps: 10 lines of 20 with spacing 5 give 245, and an empty list gives
		// -lineSpacing.
		return (lines != null ? lines.size() * fontForSize(fontSize).getTextHeight() + lineSpacing * (lines.size()-1) : 0);
	}

	/**
	 * Draws only while the inherited dirty and visible flags are both set, layering background
	 * image or frame, icon, single-line text, then the clipped multi-line block.
	 */
	@Override
	public final void draw(CanvasDrawer canvas) {
		
		super.draw(canvas);
		if (dirty && visible) {

			if (image != null) {
				canvas.drawBitmap(image, left, top, 0);
			} else if (cornerTop != null) {
				drawFrame(canvas);
			}
			
			if (icon != null) {
				drawIcon(canvas);
			}
			canvas.setColor(textColor);
			TextMeter font = fontForSize(fontSize);
			canvas.setTextStyle(font);
			switch (textAlign) {
				default:
					canvas.drawAlignedText(text, left + textOffsetX, top + textOffsetY, 0);
					break;
				case ALIGN_CENTER:
					canvas.drawAlignedText(text, left + height / 2 - font.measureWidth(text) / 2, top, 0);
					break;
				// Centres on both axes within the background image if there is one, otherwise
				// within the widget box.
				case 3:
					int x = left;
					int y = top;
					if (image != null) {
						x += image.getWidth() / 2 - font.measureWidth(text) / 2;
						y += image.getHeight() / 2 - font.getTextHeight() / 2;
					} else {
						x += height / 2 - font.measureWidth(text) / 2;
						y += width / 2 - font.getTextHeight() / 2;
					}
					canvas.drawAlignedText(text, x, y, 0);
					break;
			}

			if (lines != null) {

				// Keeps the current clip's left and width but limits it vertically to the widget,
				// so scrolled lines outside the box are hidden until restoreClip.
				canvas.clipRect(canvas.getClipLeft(), top, canvas.getClipWidth(), width);

				if (scrollable && contentHeight() > width) {
					drawLinesAligned(canvas, lines, left + textOffsetX, top - (contentHeight() - width + DEFAULT_LINE_SPACING) + textOffsetY, canvas.getTextStyle().getTextHeight() + lineSpacing, height, width, 0, fontSize);
				} else {
					drawLinesAligned(canvas, lines, left + textOffsetX, top - (int)scrollOffset + textOffsetY, canvas.getTextStyle().getTextHeight() + lineSpacing, height, width, indent, fontSize);
				}
				
				canvas.restoreClip();
			}
		}
	}
	
}
