/*
 * Draws a horizontal progress bar: two end caps, a stretched track, a thumb at each end of the
 * filled part, a scaled badge as the fill, and an optional "current/total" label. The sprite's
 * height field serves as the bar's horizontal length. Nothing is drawn until the sprite is dirty
 * and startCap is set.
 */
package com.ui.widget;

import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;

public final class ProgressBar extends Sprite {
	public BitmapImage badge;
	public BitmapImage startCap;
	public BitmapImage track;
	public BitmapImage thumb;
	public int totalCount;
	public int currentCount;
	public boolean showLabel;
	
	public ProgressBar() {
		this.startCap = null;
		this.track = null;
		this.thumb = null;
		this.badge = null;
		// Defaults of 1/1 draw a full bar.
		this.totalCount = 1;
		this.currentCount = 1;
		this.showLabel = true;
	}
	
	private void drawBar(CanvasDrawer canvas) {
		canvas.drawBitmap(this.startCap, this.left, this.top, 0);
		// Draws the same cap at the right end with transform 2, placed so that its right edge
		// meets left + height.
		canvas.drawBitmapRotated(this.startCap, this.startCap.getWidth(),
				this.startCap.getHeight(), 2,
				this.left + this.height - this.startCap.getWidth(), this.top);
		// Stretches the track across the span between the caps. With a length of 200, a cap width
		// of 10 and a track width of 20, the scale is (200 - 20) / 20 = 9.0.
		canvas.drawBitmapScaled(this.track, 0, this.left + this.startCap.getWidth(),
				this.top,
				(float) (this.height - this.startCap.getWidth() * 2)
						/ this.track.getWidth(), 1.0F);
		int current = this.currentCount;
		int total = this.totalCount;
		// A count of 0 skips the thumbs and fill, leaving only the caps, the track and the label.
		if (current != 0) {
			// A finished count is drawn as a full bar.
			if (current >= total) {
				total = 1;
				current = 1;
			}

			// Guards the divisions below against a total of 0.
			if (total == 0) {
				total = 1;
			}

			canvas.drawBitmap(this.thumb, this.left,
					this.top + this.startCap.getHeight() / 2
							- this.thumb.getHeight() / 2, 0);
			// Places the right thumb after the filled fraction of the inner span. With length 200,
			// thumb width 10, current 3 and total 6, x = left + 10 + 180 * 3 / 6 = left + 100.
			canvas.drawBitmapRotated(
					this.thumb,
					this.thumb.getWidth(),
					this.thumb.getHeight(),
					2,
					this.left
							+ this.thumb.getWidth()
							+ (this.height - this.thumb.getWidth() * 2) * current
							/ total,
					this.top + this.startCap.getHeight() / 2
							- this.thumb.getHeight() / 2);
			// Scales the badge so its drawn width equals the filled span. Using the same numbers,
			// the scale is 180 * 3 / (badgeWidth * 6).
			canvas.drawBitmapScaled(
					this.badge,
					0,
					this.left + this.thumb.getWidth(),
					this.top + this.track.getHeight() / 2
							- this.badge.getHeight() / 2,
					(this.height - this.thumb.getWidth() * 2) * current
							/ ((float) this.badge.getWidth() * total),
					1.0F);
		}

		if (this.showLabel) {
			// Uses the unclamped fields, so a count of 7 out of 5 shows "7/5" while the bar draws
			// full.
			String label = String.valueOf(this.currentCount) + "/"
					+ this.totalCount;
			canvas.setColor(16777215);
			canvas.setTextStyle(TextMeter.forStyle(16));
			// Centres the text horizontally over the bar length and vertically against the badge
			// height.
			canvas.drawAlignedTextWithShadow(label, this.left + this.height / 2
					- canvas.getTextStyle().measureWidth(label) / 2, this.top
					+ this.badge.getHeight() / 2
					- canvas.getTextStyle().getTextHeight() / 2, 0);
			canvas.setColor(0);
		}

	}

	@Override
	public final void draw(CanvasDrawer canvas) {
		super.draw(canvas);
		if (this.dirty && this.startCap != null) {
			this.drawBar(canvas);
		}

	}
}
