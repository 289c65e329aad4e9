/*
 * A view that draws one bitmap at its left/top position, skipping it when the bitmap lies wholly
 * outside the ScreenConfig design area, and passes drags on only when they fall inside its bounds.
 */
package com.ui.widget;

import android.graphics.Rect;

import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.game.core.ScreenConfig;
import com.game.core.TouchEvent;

public class Sprite extends View {
	public BitmapImage image = null;

	private void drawImage(CanvasDrawer e) {
		if ((this.left > ScreenConfig.designWidth)
				|| (this.top > ScreenConfig.designHeight)
				|| (this.left + this.image.getWidth() < 0)
				|| (this.top + this.image.getHeight() < 0))
			return;
		e.drawBitmap(this.image, this.left, this.top, 0);
	}

	@Override
	public void onDrag(TouchEvent e, TouchEvent old, float dx, float dy) {
		if (new Rect(this.left, this.top, this.left + this.height, this.top
				+ this.width).contains(e.getX(), e.getY())) {
			super.onDrag(e, old, dx, dy);
		}
	}

	@Override
	public final void update() {
	}

	@Override
	public final void layoutAt(int dx, int dy) {
		this.left += dx;
		this.top += dy;
	}

	@Override
	public void draw(CanvasDrawer e) {
		if ((!this.dirty) || (!this.visible) || (this.image == null)) {
			return;
		}
		// Off-screen cull: a 30-wide image at left -31 ends at -1 and is skipped, while at left
		// -30 it ends at 0 and is drawn.
		if ((this.left > ScreenConfig.designWidth)
				|| (this.top > ScreenConfig.designHeight)
				|| (this.left + this.image.getWidth() < 0)
				|| (this.top + this.image.getHeight() < 0))
			return;
		e.drawBitmap(this.image, this.left, this.top, 0);
	}

	@Override
	public void onPress(TouchEvent e) {
		super.onPress(e);
	}

	/**
	 * Without an image the size falls back to the view's own extents, height across and width
	 * down.
	 */
	private int getDrawWidth() {
		return this.image != null ? this.image.getWidth() : this.height;
	}

	private int getDrawHeight() {
		return this.image != null ? this.image.getHeight() : this.width;
	}
}
