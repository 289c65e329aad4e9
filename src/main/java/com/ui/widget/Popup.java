/*
 * A group panel that shows a pointer image anchored at a point for an owner button, then on the
 * owner's release picks the button under the pointer as target. show must run before
 * releasePointer, which otherwise returns at once.
 */
package com.ui.widget;

import java.util.ArrayList;

import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;

public final class Popup extends GroupPanel {
	public static ArrayList hitCandidates = new ArrayList();

	public static Popup current;

	public BitmapImage pointer;

	public int anchorX;

	public int anchorY;

	public Button owner;

	public Button target;

	public com.c.draw.Sprite bubble;

	/**
	 * Offsets the sprite by half its size and by its top point: cx 100, width 40 and top-point x 5
	 * give posX 75.
	 */
	private void positionBubble(com.c.draw.Sprite bubble, int cx, int cy) {
		this.bubble = bubble;
		bubble.setFrameIndex(0);
		int x = bubble.getTopPointX();
		int y = bubble.getTopPointY();
		this.bubble.posX = (cx - bubble.getWidth() / 2 - x);
		this.bubble.posY = (cy - bubble.getHeight() / 2 - y);
	}

	private com.c.draw.Sprite getBubble() {
		return this.bubble;
	}

	@Override
	public final void draw(CanvasDrawer canvas) {
		super.draw(canvas);
		if (this.pointer != null) {
			canvas.setColorAndSave(-2030043136);
			// Drawn at twice the image size from anchor minus one image size, so the pointer is
			// centred on the anchor.
			canvas.drawBitmapScaled(this.pointer, 0, this.anchorX
					- this.pointer.getWidth(), this.anchorY
					- this.pointer.getHeight(), 2.0F, 2.0F);
			canvas.restoreColor();
		}
		if (this.bubble != null) {
			this.bubble.draw(canvas);
			this.bubble.advanceFrame();
		}
	}

	public final void show(BitmapImage pointer, int anchorX, int anchorY,
			Button owner) {
		this.owner = owner;
		this.pointer = pointer;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	// When the owner is released, picks the first button overlapping the pointer area as target.
	public final void releasePointer(View object) {
		if ((object != this.owner) || (this.pointer == null)) {
			return;
		}
		this.target = null;
		hitCandidates = new ArrayList();
		collectButtons();
		for (int i = 0; i < hitCandidates.size(); i++) {
			Button o = (Button) hitCandidates.get(i);

			// The hit box matches the drawn pointer: anchor (100,100) with a 10x10 pointer spans
			// 90 to 110 both ways, and touching edges count as overlap.
			int hitX = this.anchorX - this.pointer.getWidth();
			int hitY = this.anchorY - this.pointer.getHeight();
			int hitW = this.pointer.getWidth() * 2;
			int hitH = this.pointer.getHeight() * 2;
			boolean hit = (hitX <= o.left + o.height)
					&& (hitY <= o.top + o.width)
					&& (hitX + hitW >= o.left)
					&& (hitY + hitH >= o.top);
			if (!hit)
				continue;
			this.target = o;
			break;
		}
		// Clearing the pointer makes later calls return early; owner survives only if a target was
		// found.
		this.pointer = null;
		if (this.target == null)
			this.owner = null;
	}
}
