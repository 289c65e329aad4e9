/*
 * Wraps an Android Canvas and one shared Paint so game code can draw rectangles, circles, text and
 * bitmaps at integer positions placed by anchor bit flags. Color, style, alpha, text size and text
 * alignment all live on that single Paint, so each call leaves its settings in place for the next
 * call unless that call resets them. The clip methods remember one earlier clip rectangle in
 * fields that restoreClip puts back. Transformed bitmap drawing wraps its scale, rotation and clip
 * in a canvas save and restore, and text placement takes its size and height from the current
 * TextMeter.
 */
package com.c.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import com.game.core.ScreenConfig;
import com.tools.Utils;

public final class CanvasDrawer {
	private Paint paint;
	private Canvas canvas;
	/**
	 * Clip rectangle in effect before the latest setClipReplace or clipRect call; only one level
	 * is kept, so a second call overwrites the first saved rectangle.
	 */
	int clipLeft;
	int clipTop;
	int clipWidth;
	int clipHeight;
	/**
	 * Running totals of every translate call, kept alongside the canvas translation itself.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Color in effect before the last setColorAndSave, which restoreColor reapplies.
	 */
	private int savedColor;
	private TextMeter textStyle;
	/**
	 * Last color set through setColor or setColorAndSave; the shadow text methods read it to
	 * decide whether to draw the outline, while setColorRgb and fillRectColor change the paint
	 * without updating it.
	 */
	private int color;
	

	/**
	 * Anchor bits are CENTERH=1, CENTERV=2, LEFT=4, RIGHT=8, TOP=16 and BOTTOM=32, combined with
	 * OR; the horizontal and vertical parts are resolved separately.
	 */
	public static final int ALIGN_LEFT     = 1<<2;
	public static final int ALIGN_RIGHT    = 1<<3;
	public static final int ALIGN_TOP      = 1<<4;
	public static final int ALIGN_BOTTOM   = 1<<5;
	public static final int ALIGN_CENTERV  = 1<<1;
	public static final int ALIGN_CENTERH = 1;
	public static final int ALIGN_CENTER = ALIGN_CENTERV | ALIGN_CENTERH;
	
	public CanvasDrawer(Canvas c) {
		// Opaque black, the default color of a new Paint, so the field and the paint agree from
		// the start.
		this.color = 0xFF000000;
		this.paint = new Paint();
		paint.setTypeface(Utils.getTypeface());
		textStyle=TextMeter.getDefault();
		canvas = c;
		canvas.save();
	}
	
	/**
	 * Covers the whole design area with black at alpha 0x88, so the scene stays partly visible;
	 * restoreColor afterwards brings back the earlier color.
	 */
	public final void dimBackground() {
		final int argb =0x88000000;
		
		setColorAndSave(argb);
		canvas.drawRect(0, 0, ScreenConfig.designWidth, ScreenConfig.designHeight, paint);
	}
	
	

	/**
	 * Keeps the alpha exactly as passed, unlike setColor, and remembers the previous color for
	 * restoreColor.
	 */
	public final void setColorAndSave(int rgb) {
		savedColor = color;
		paint.setColor(rgb);
		color = rgb;
	}
	
	/**
	 * Reapplies through setColorAndSave, which also saves the current color, so calling it twice
	 * in a row swaps back: with color A after setColorAndSave(B), the first call gives A and the
	 * second gives B again.
	 */
	public final void restoreColor() {
		setColorAndSave(savedColor);
	}
	
	/**
	 * Forces full opacity; for example, 0x00FF00 becomes 0xFF00FF00.
	 */
	public final void setColor(int rgb) {
		paint.setColor(rgb | 0xFF000000);
		color = rgb | 0xFF000000;
	}
	
	private void setColorRgb(int red, int green, int blue) {
		// Each channel is masked to 8 bits before shifting into place, and the alpha is forced to
		// 0xFF.
		paint.setColor(red << 16 & 0xFF0000 | green << 8 & 0xFF00 | blue & 0xFF | 0xFF000000);
	}
	
	public final void drawCircle(int x,int y,int r){
		// Uses whatever paint style the last fill or stroke call left, so the circle may be filled
		// or outlined.
		canvas.drawCircle(x, y, r, paint);
	}
	
	public final void fillCircle(int x,int y,int r){
		paint.setStyle(Style.FILL);
		canvas.drawCircle(x, y, r,paint );
	}
	
	public final void fillRect(int x, int y, int w, int h) {
		// A negative width or height draws nothing; zero still reaches drawRect.
		if(w<0||h<0)
			return;
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x+w, y+h, paint);
	}
	
	private void fillRectFromRect(Rect r){
		fillRect(r.left, r.top, r.width(), r.height());
	}
	
	public final void fillRoundRect(int x, int y, int w, int h, int r) {
		paint.setStyle(Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x+w, y+h), r, r, this.paint);
	}
	
	
	
	private void strokeRoundRect(int x, int y, int w, int h, int r) {
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(new RectF(x, y, x+w, y+h), r, r, paint );
	}
	
	
	public final void setTextStyle(TextMeter ts) {
		textStyle = ts;
		paint.setTextSize(ts.getTextSize());
	}
	
	public final TextMeter getTextStyle() {
		return textStyle;
	}
	
	/**
	 * Keeps the caller's x and y as the top-left corner unless the anchor says otherwise; a 40x20
	 * bitmap with ALIGN_CENTER at (100, 50) is drawn from (80, 40).
	 */
	public final void drawBitmap(BitmapImage b, int x, int y, int anchor) {
		if (b.getBitmap() != null && !b.getBitmap().isRecycled()) {
		// Resets the paint to opaque black with alpha 255 so the bitmap is not faded by an earlier
		// alpha; this also replaces the stored color.
		setColor(0x0);
		// A set LEFT bit takes priority, then CENTERH, then RIGHT; with none of them set, x stays
		// the left edge.
		if ((anchor & ALIGN_LEFT) == 0) {
			if ((anchor & ALIGN_CENTERH) != 0) {
				x -= b.getWidth() >> 1;
			} else if ((anchor & ALIGN_RIGHT) != 0) {
				x -= b.getWidth();
			}
		}
		
		// Same priority for the vertical bits: TOP, then CENTERV, then BOTTOM, with y as the top
		// edge by default.
		if ((anchor & ALIGN_TOP) == 0) {
			if ((anchor & ALIGN_CENTERV) != 0) {
				y -= b.getHeight() >> 1;
			} else if ((anchor & ALIGN_BOTTOM) != 0) {
				y -= b.getHeight();
			}
		}
		
		
		if ((b != null) && b.getBitmap()!=null&&!b.getBitmap().isRecycled()) {
			try{
				canvas.drawBitmap(b.getBitmap(), x, y, paint);
			}catch(Exception e){
				System.err.println("draw faild");
			}
		}
		}
	}
	
	// Vertical offset of a transformed bitmap, by transform (0..7) and anchor.
	private static int getVerticalOffset(BitmapImage b, int trans, int anchor) {
		int offsetY = 0;
		
		// Matches only the exact anchor values listed; any other combination, and any transform a
		// case does not name, gives 0.
		switch(anchor) {
		case ALIGN_CENTER : {
			switch(trans) {
			case 0 : case 2 : case 4 : case 6 :
				offsetY = -(b.getHeight() >> 1);
				break;
			case 1 : case 3 : case 5 : case 7 :
				offsetY = b.getHeight() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_LEFT | ALIGN_CENTERV : {
			switch(trans) {
			case 0 : case 2 :
				offsetY = -(b.getHeight() >> 1);
				break;
			case 1 : case 3 :
				offsetY = b.getHeight() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_RIGHT | ALIGN_CENTERV : {
			switch(trans) {
			case 0 :
				offsetY = -(b.getHeight() >> 1);
				break;
			case 1 : case 3 :
				offsetY = b.getHeight() >> 1;
				break;
			case 2 :
				offsetY = -b.getHeight() >> 1;
				break;
			case 4 : case 6 :
				offsetY = -b.getHeight();
				break;
			case 5 : case 7 :
				offsetY = b.getHeight();
				break;
			}
			
			break;
		}
		
		case ALIGN_TOP | ALIGN_CENTERH : {
			switch(trans) {
			case 4 : case 6 :
				offsetY = -(b.getHeight() >> 1);
				break;
			case 5 : case 7 :
				offsetY = b.getHeight() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_TOP | ALIGN_RIGHT : {
			switch(trans) {
			case 4 : case 6 :
				offsetY = -b.getHeight();
				break;
			case 5 : case 7 :
				offsetY = b.getHeight();
				break;
			}
			
			break;
		}
		
		case ALIGN_BOTTOM | ALIGN_CENTERH : {
			switch(trans) {
			case 0 : case 2 :
				offsetY = -b.getHeight();
				break;
			case 1 : case 3 :
				offsetY = b.getHeight();
				break;
			case 4 : case 6 :
				offsetY = -(b.getHeight() >> 1);
				break;
			case 5 : case 7 :
				offsetY = b.getHeight() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_BOTTOM | ALIGN_LEFT : {
			switch(trans) {
			case 0 : case 2 :
				offsetY = -b.getHeight();
				break;
			case 1 : case 3 :
				offsetY = b.getHeight();
				break;
			}
			
			break;
		}
		
		case ALIGN_BOTTOM | ALIGN_RIGHT : {
			switch(trans) {
			case 0 : case 2 : case 4 : case 6 :
				offsetY = -b.getHeight();
				break;
			case 1 : case 3 : case 5 : case 7 :
				offsetY = b.getHeight();
				break;
			}
			
			break;
		}
		}
		
		return offsetY;
	}
	
	// Horizontal offset of a transformed bitmap, by transform (0..7) and anchor.
	private static int getHorizontalOffset(BitmapImage b, int trans, int anchor) {
		int offsetX = 0;
		
		// As in the vertical version, only the exact anchor values listed give a nonzero result.
		switch(anchor) {
		case ALIGN_CENTERV : {
			offsetX = -b.getWidth() >> 1;
			
			break;
		}
		
		case ALIGN_CENTER : {
			switch(trans) {
			case 0 : case 1 : case 4 : case 5 :
				offsetX = -(b.getWidth() >> 1);
				break;
			case 2 : case 3 : case 6 : case 7 :
				offsetX = b.getWidth() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_LEFT | ALIGN_CENTERV : {
			switch(trans) {
			case 0 : case 1 : case 2 : case 3 :
				break;
			case 6 : case 7 :
				offsetX = b.getWidth() >> 1;
				break;
			// Reached for transforms 4 and 5 here, and for any value outside 0..7.
			default :
				offsetX = -b.getWidth() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_RIGHT | ALIGN_CENTERV : {
			switch(trans) {
			case 0 : case 1 :
				offsetX = -b.getWidth();
				break;
			case 2 : case 3 :
				offsetX = b.getWidth();
				break;
			case 4 : case 5 :
				offsetX = -(b.getWidth() >> 1);
				break;
			case 6 : case 7 :
				offsetX = b.getWidth() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_TOP | ALIGN_CENTERH : {
			switch(trans) {
			case 0 : case 1 :
				offsetX = -(b.getWidth() >> 1);
				break;
			case 2 : case 3 :
				offsetX = b.getWidth() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_TOP | ALIGN_RIGHT : {
			switch(trans) {
			case 0 : case 1 :
				offsetX = -b.getWidth();
				break;
			case 2 : case 3 :
				offsetX = b.getWidth();
				break;
			}
			
			break;
		}
		
		case ALIGN_BOTTOM | ALIGN_CENTERH : {
			switch(trans) {
			case 0 : case 1 :
				offsetX = -(b.getWidth() >> 1);
				break;
			case 2 : case 3 :
				offsetX = b.getWidth() >> 1;
				break;
			case 4 : case 5 :
				offsetX = -b.getWidth();
				break;
			case 6 : case 7 :
				offsetX = b.getWidth();
				break;
			}
			
			break;
		}
		
		case ALIGN_BOTTOM | ALIGN_LEFT : {
			switch(trans) {
			case 0 : case 1 : case 2 : case 3 :
				break;
			case 4 : case 5 :
				offsetX = -b.getWidth();
				break;
			case 6 : case 7 :
				offsetX = b.getWidth();
				break;
			// Reached only for transform values outside 0..7, because every value from 0 to 7 has
			// its own case above.
			default :
				offsetX = -b.getWidth() >> 1;
				break;
			}
			
			break;
		}
		
		case ALIGN_BOTTOM | ALIGN_RIGHT : {
			switch(trans) {
			case 0 : case 1 : case 4 : case 5 :
				offsetX = -b.getWidth();
				break;
			case 2 : case 3 : case 6 : case 7 :
				offsetX = b.getWidth();
				break;
			}
			
			break;
		}
		}
		
		return offsetX;
	}
	
	private void drawBitmapAligned(BitmapImage b, int x, int y, int anchor, int alpha) {
		if (b.getBitmap()!=null&&!b.getBitmap().isRecycled()) {
			// The alpha (0..255) stays on the shared paint after this call and affects later
			// draws.
			paint.setAlpha(alpha);
			if ((anchor & ALIGN_LEFT) == 0) {
				if ((anchor & ALIGN_CENTERH) != 0) {
					x -= b.getWidth() >> 1;
				} else if ((anchor & ALIGN_RIGHT) != 0) {
					x -= b.getWidth();
				}
			}
			
			if ((anchor & ALIGN_TOP) == 0) {
				if ((anchor & ALIGN_CENTERV) != 0) {
					y -= b.getHeight() >> 1;
				} else if ((anchor & ALIGN_BOTTOM) != 0) {
					y -= b.getHeight();
				}
			}
			
			canvas.drawBitmap(b.getBitmap(), x, y, paint);
		}
	}
	
	private void drawPixels(int[] rgbData,int offset,int scanlength,int x,int y,int width,int height,boolean processAlpha){
		// Draws an ARGB int array as pixels: offset is the index of the first pixel and scanlength
		// is the stride between rows.
		canvas.drawBitmap(rgbData,offset, scanlength, x, y, width, height, processAlpha, paint );
	}

	
	
	public final void setClipReplace(int x, int y, int w, int h) {
		// Saves the current clip bounds as left, top, width and height so restoreClip can replace
		// the clip with them later.
		clipLeft=canvas.getClipBounds().left;
		clipTop=canvas.getClipBounds().top;
		clipWidth=canvas.getClipBounds().right-canvas.getClipBounds().left;
		clipHeight=canvas.getClipBounds().bottom-canvas.getClipBounds().top;
		// Op.REPLACE discards the existing clip, so the new rectangle may be larger than the old
		// one.
		canvas.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
	}


	public final void clipRect(int x, int y, int w, int h) {
		clipLeft=canvas.getClipBounds().left;
		clipTop=canvas.getClipBounds().top;
		clipWidth=canvas.getClipBounds().right-canvas.getClipBounds().left;
		clipHeight=canvas.getClipBounds().bottom-canvas.getClipBounds().top;
		// Intersects with the current clip, so the drawable area can only shrink.
		canvas.clipRect(x, y, x + w, y + h, Region.Op.INTERSECT);
		
	}

	

	/**
	 * Works through setClipReplace, which first saves the clip that is being replaced, so calling
	 * this twice toggles between two rectangles.
	 */
	public final void restoreClip() {
		setClipReplace(clipLeft, clipTop, clipWidth, clipHeight);
	}

	private void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	private int getClipTop() {
		return canvas.getClipBounds().top;
	}

	private int getClipHeight() {
		return canvas.getClipBounds().height();
	}
	
	public final int getClipLeft(){
		return canvas.getClipBounds().left;
	}
	
	public final int getClipWidth(){
		return canvas.getClipBounds().width();
	}

	private void translate(int i, int j) {
		offsetX += i;
		offsetY += j;
		canvas.translate(i, j);
	}

	private void setCanvas(Canvas c) {
		// A null canvas is ignored, and the current one is kept.
		if (c != null)
			canvas = c;
	}

	
	

	private void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
		
	}

	public final int measureText(String text) {
		return textStyle.measureWidth(text);	
	}
	
	/**
	 * Shared by the text methods, which add it to y so that the y passed in marks the top of the
	 * text rather than its baseline.
	 */
	public final int getTextHeight() {
		return this.textStyle.getTextHeight();
	}
	
	public final void drawTextWithShadow(String text,int x,int y){
		Align align=Align.LEFT;
		paint.setAntiAlias(true);
		
		paint.setTextAlign(align);
		// Soft black glow with blur radius 5 and no offset; it is cleared again at the end so
		// later drawing is unaffected.
		paint.setShadowLayer(5, 0, 0, 0xCC000000);
		canvas.save();
		
		int prevColor=color;
		// The outline is skipped when the color's RGB part is black or the paint is fully
		// transparent, since black copies would add nothing there.
		if((color & 0x00FFFFFF)!=0&&paint.getAlpha()!=0){
			// Draws four black copies one pixel left, right, up and down to form an outline, then
			// puts back the saved color, which setColor makes opaque again.
			setColor(0);
			canvas.drawText(text, x+1,y+textStyle.getTextHeight(), paint);
			canvas.drawText(text, x-1, y+textStyle.getTextHeight(), paint);
			canvas.drawText(text, x, y+1+textStyle.getTextHeight(), paint);
			canvas.drawText(text, x, y-1+textStyle.getTextHeight(), paint);
			setColor(prevColor);
		}
		canvas.drawText(text, x,y+textStyle.getTextHeight(), paint);
		
		canvas.restore();
		// Antialiasing is on only while text is drawn; the text alignment set here stays on the
		// paint.
		paint.setAntiAlias(false);
		paint.clearShadowLayer();
	}
	
	public final void drawAlignedTextWithShadow(String text,int x,int y,int anchor){
		Align align=Align.LEFT;
		// CENTERH wins over RIGHT; vertical anchor bits are ignored, and y is always the top of
		// the text.
		if ((anchor & ALIGN_CENTERH) != 0) {
			align=Align.CENTER;
		} else if ((anchor & ALIGN_RIGHT) != 0) {
			align=Align.RIGHT;
		}
		paint.setAntiAlias(true);
		paint.setTextAlign(align);
		canvas.save();
		
		int prevColor=color;
		if((color & 0x00FFFFFF)!=0&&paint.getAlpha()!=0){
			setColor(0);
			canvas.drawText(text, x+1,y+textStyle.getTextHeight(), paint);
			canvas.drawText(text, x-1, y+textStyle.getTextHeight(), paint);
			canvas.drawText(text, x, y+1+textStyle.getTextHeight(), paint);
			canvas.drawText(text, x, y-1+textStyle.getTextHeight(), paint);
			setColor(prevColor);
		}
		canvas.drawText(text, x,y+textStyle.getTextHeight(), paint);
		
		canvas.restore();
		paint.setAntiAlias(false);
	}
	
	private void drawChar(char c,int x,int y, int anchor){
		// Draws a single character with the outline and anchor rules of drawAlignedTextWithShadow.
		drawAlignedTextWithShadow(c+ "", x, y, anchor);
	}
	
	public final void drawAlignedText(String text, int x, int y, int anchor){
		Align align=Align.LEFT;
		if ((anchor & ALIGN_CENTERH) != 0) {
			align=Align.CENTER;
		} else if ((anchor & ALIGN_RIGHT) != 0) {
			align=Align.RIGHT;
		}
		paint.setAntiAlias(true);
		paint.setTextAlign(align);
		
		
		canvas.save();
		canvas.drawText(text, x,y+textStyle.getTextHeight(), paint);
		canvas.restore();
		paint.setAntiAlias(false);
	}

	private void strokeRect(int x, int y, int w, int h) {
		paint.setStyle(Style.STROKE);
		canvas.drawRect(x, y, x + w, y +h, paint);
		
	}
	
	private void fillRectColor(int x, int y, int w, int h, int color) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}
	
	private void applyDrawFilter(){
		// Clears no paint flags and turns on bitmap filtering and antialiasing for every later
		// draw on this canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
	}
	
	
	
	/**
	 * Passes the full bitmap size as the clip size, so nothing is cropped.
	 */
	public final void drawBitmapScaled(BitmapImage b, int trans, int x, int y, float scaleX, float scaleY) {
		drawBitmapTransformed(b, b.getWidth(), b.getHeight(), trans, x, y, scaleX, scaleY);
	}

	public final void drawBitmapRotated(BitmapImage b, int width, int height, int trans, int x, int y) {
		drawBitmapTransformed(b, width, height, trans, x, y, 1.0F, 1.0F);
	}
	
	private void drawBitmapMatrix(BitmapImage b,int x,int y,float scaleX,float scaleY){
		Matrix m=new Matrix();
		m.reset();
		
		// Scales about the origin, then translates, so the scaled top-left corner ends up at (x,
		// y); a 10x10 bitmap at scale 2 placed at (5, 5) covers 5 to 25.
		m.postScale(scaleX, scaleY);
		m.postTranslate(x, y);
		
		if(b.getBitmap()!=null&&!b.getBitmap().isRecycled())
			canvas.drawBitmap(b.getBitmap(), m,paint );
	}

	/**
	 * Draws the bitmap scaled and transformed (0..7) about (x, y), clipped to the given size.
	 */
	public final void drawBitmapTransformed(BitmapImage b, int cliprWitdh, int cliprHeight, int trans, int x, int y, float scaleX, float scaleY) {
		// The save here and the restore at the end keep the scale, rotation and clip from leaking
		// into later draws.
		canvas.save();
		int shiftX = 0;
		int shiftY = 0;
		
		// Flips and rotates happen about (x, y), and the shift moves the drawn rectangle so its
		// image lands back at x..x+width and y..y+height.
		switch(trans) {
		case 0:
			canvas.scale(scaleX, scaleY, x, y);
			
			break;
		case 1:
			canvas.scale(-scaleX, scaleY, x, y);
			canvas.rotate(180.0F, x, y);
			shiftY = cliprHeight;
			
			break;
		case 2:
			// Mirrors horizontally about x; with x=100 and width 40, the bitmap is drawn at
			// 60..100 and shows at 100..140.
			canvas.scale(-scaleX, scaleY, x, y);
			shiftX = cliprWitdh;
			
			break;
		case 3:
			canvas.scale(scaleX, scaleY, x, y);
			// A 180-degree turn about (x, y) maps the rectangle drawn at (x-w, y-h) onto x..x+w,
			// y..y+h.
			canvas.rotate(180.0F, x, y);
			shiftY = cliprHeight;
			shiftX = cliprWitdh;
			
			break;
		case 4:
			canvas.scale(-scaleX, scaleY, x, y);
			canvas.rotate(90.0F, x, y);
			
			break;
		case 5:
			canvas.scale(scaleX, scaleY, x, y);
			canvas.rotate(90.0F, x, y);
			shiftY = cliprHeight;
			
			break;
		case 6:
			canvas.scale(scaleX, scaleY, x, y);
			canvas.rotate(270.0F, x, y);
			shiftX = cliprWitdh;
			
			break;
		case 7:
			canvas.scale(-scaleX, scaleY, x, y);
			canvas.rotate(270.0F, x, y);
			shiftY = cliprHeight;
			shiftX = cliprWitdh;
			
			break;
		default:
			break;
		}
		
		int left = x - shiftX;
		int top = y - shiftY;
		// The clip lies in the transformed coordinates, so it crops the bitmap to the given width
		// and height at the same spot where the bitmap is drawn.
		canvas.clipRect(left, top, left + cliprWitdh, top + cliprHeight);
		if(b.getBitmap()!=null&&!b.getBitmap().isRecycled())
			canvas.drawBitmap(b.getBitmap(), left, top, paint);
		canvas.restore();
	}
}
