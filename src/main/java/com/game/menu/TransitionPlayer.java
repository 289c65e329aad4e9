/*
 * Animates the switch between two menu forms. attachBackground snapshots the outgoing form, and
 * start snapshots the incoming form and sets up the transition. Each advance call then draws one
 * step of the transition and counts it. Once the step index reaches the count, advance draws
 * nothing and returns false. Types 1 and 6 zoom the new frame over the background in two steps,
 * and types 2 to 5 slide both images along one axis.
 */
package com.game.menu;

import com.game.core.ScreenConfig;
import com.ui.widget.GroupPanel;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;

public final class TransitionPlayer {
	public static final int STATE_NONE = 0;
	public static final int STATE_SLIDE_LEFT = 1;
	public static final int STATE_SLIDE_RIGHT = 2;
	public static final int STATE_SLIDE_UP = 3;
	public static final int STATE_SLIDE_DOWN = 4;
	public static final int STATE_FADE = 5;
	public static final int STATE_SCALE = 6;
	private int count;
	private BitmapImage frame;
	private int state;
	/**
	 * Steps a slide takes to cross the screen; it is also the divisor of getStep and getStepY.
	 */
	private int duration = 6;
	/**
	 * Extra slide steps after the crossing. In those steps drawShift places the frame at
	 * offsets[index - duration], and offsets has three entries, so delay must stay at 3 or below.
	 */
	private int delay = 0;
	private int index;
	private BitmapImage background;
	/**
	 * Fixed positions used in the delay steps after a slide, in order: 10, -10, then 0.
	 */
	private int[] offsets = new int[] { 10, -10, 0 };
	/**
	 * Zoom factors for type 1 at steps 0 and 1; altScales is the same for type 6.
	 */
	private float[] scales = new float[] { 0.8F, 1.0F };
	private float[] altScales = new float[] { 1.2F, 1.0F };

	/**
	 * For slides, count minus delay equals duration, so each step moves designWidth / 6. For
	 * example, that is 80 px for a width of 480.
	 */
	private int getStep() {
		return ScreenConfig.designWidth / (this.count - this.delay);
	}

	private void drawBackground(CanvasDrawer canvas, int x, int y) {
		canvas.drawBitmap(this.background, x, y, 0);
	}

	/**
	 * During the first duration steps the frame is drawn at the moving position. After that it
	 * sits at the fixed offsets, and an axis index of -1 means 0 on that axis.
	 */
	private void drawShift(CanvasDrawer canvas, int x, int y, int offsetXIndex, int offsetYIndex) {
		if (this.index < this.duration) {
			canvas.drawBitmap(this.frame, x, y, 0);
		} else {
			int i = offsetXIndex != -1 ? this.offsets[offsetXIndex] : 0;
			int j = offsetYIndex != -1 ? this.offsets[offsetYIndex] : 0;
			canvas.drawBitmap(this.frame, i, j, 0);
		}
	}

	private int getStepY() {
		return ScreenConfig.designHeight / (this.count - this.delay);
	}

	/**
	 * Takes the same frame snapshot as start, without changing state, index or count.
	 */
	private void attachFrame(GroupPanel group) {
		this.frame = BitmapImage.create(ScreenConfig.designWidth, ScreenConfig.designHeight);
		CanvasDrawer canvas = this.frame.getCanvas();
		System.out.println("container" + group);
		group.draw(canvas);
	}

	/**
	 * Draws the current step exactly like advance does, but without incrementing index.
	 */
	private void drawFrame(CanvasDrawer canvas) {
		float scale;
		int offsetX;
		int offsetY;
		switch (this.state) {
		case 1:
		case STATE_SCALE:
			scale = this.state == 1 ? this.scales[this.index] : this.altScales[this.index];
			offsetX = (int) (this.frame.getWidth() * (1.0F - scale) / 2.0F);
			offsetY = (int) (this.frame.getHeight() * (1.0F - scale) / 2.0F);
			if (scale != 1.0F) {
				canvas.setColor(0x87000000);
			}
			canvas.drawBitmap(this.background, 0, 0, 0);
			canvas.drawBitmapScaled(this.frame, 0, offsetX, offsetY, scale, scale);
			break;
		case 2:
			drawShift(canvas, -ScreenConfig.designWidth + getStep() * this.index, 0, this.index - this.duration,
					-1);
			drawBackground(canvas, getStep() * this.index, 0);
			break;
		case 3:
			drawShift(canvas, ScreenConfig.designWidth - getStep() * this.index, 0, this.index - this.duration,
					-1);
			drawBackground(canvas, -getStep() * this.index, 0);
			break;
		case 4:
			drawShift(canvas, 0, ScreenConfig.designHeight - getStepY() * this.index, -1,
					this.index - this.duration);
			drawBackground(canvas, 0, -getStepY() * this.index);
			break;
		case 5:
			drawShift(canvas, 0, -ScreenConfig.designHeight + getStepY() * this.index, -1,
					this.index - this.duration);
			drawBackground(canvas, 0, getStepY() * this.index);
			break;

		}
	}

	/**
	 * Without a background the state is forced to 0, and then neither branch below runs: index and
	 * count keep their earlier values, and advance draws nothing.
	 */
	public final void start(int type, GroupPanel group) {
		this.state = type;
		if (this.background == null)
			this.state = 0;
		this.frame = BitmapImage.create(ScreenConfig.designWidth, ScreenConfig.designHeight);
		CanvasDrawer canvas = this.frame.getCanvas();
		System.out.println("container" + group);
		group.draw(canvas);

		switch (this.state) {
		case 1:
		case STATE_SCALE:
			this.index = 0;
			// Two zoom steps: type 1 scales 0.8 then 1.0, and type 6 scales 1.2 then 1.0.
			this.count = 2;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			this.index = 0;
			this.count = (this.duration + this.delay);
		}
	}

	/**
	 * Must be called before start for any animation to play.
	 */
	public final void attachBackground(GroupPanel group) {
		this.background = BitmapImage.create(ScreenConfig.designWidth, ScreenConfig.designHeight);
		group.draw(this.background.getCanvas());
	}

	public final boolean advance(CanvasDrawer canvas) {
		boolean drawn = false;
		// Once index reaches count, no further steps are drawn, whatever the state.
		if (this.index == this.count)
			return drawn;
		float scale;
		int offsetX;
		int offsetY;
		switch (this.state) {
		case 1:
		case STATE_SCALE:
			scale = this.state == 1 ? this.scales[this.index] : this.altScales[this.index];
			offsetX = (int) (this.frame.getWidth() * (1.0F - scale) / 2.0F);
			// Centers the scaled frame. For example, a 480-wide frame at scale 0.8 is shifted by
			// 48, and at 1.2 by -48.
			offsetY = (int) (this.frame.getHeight() * (1.0F - scale) / 2.0F);
			// The color is set only on the non-final zoom step, where the scale is not 1.
			if (scale != 1.0F) {
				canvas.setColor(0x87000000);
			}
			canvas.drawBitmap(this.background, 0, 0, 0);
			canvas.drawBitmapScaled(this.frame, 0, offsetX, offsetY, scale, scale);
			break;
		case 2:
			// Type 2: the frame enters from the left while the background moves right by the same
			// step.
			drawShift(canvas, -ScreenConfig.designWidth + getStep() * this.index, 0, this.index - this.duration,
					-1);
			drawBackground(canvas, getStep() * this.index, 0);
			break;
		case 3:
			// Type 3 mirrors type 2: the frame enters from the right while the background moves
			// left.
			drawShift(canvas, ScreenConfig.designWidth - getStep() * this.index, 0, this.index - this.duration,
					-1);
			drawBackground(canvas, -getStep() * this.index, 0);
			break;
		case 4:
			// Types 4 and 5 slide vertically by designHeight / 6 per step, with the frame entering
			// from below and from above respectively.
			drawShift(canvas, 0, ScreenConfig.designHeight - getStepY() * this.index, -1,
					this.index - this.duration);
			drawBackground(canvas, 0, -getStepY() * this.index);
			break;
		case 5:
			drawShift(canvas, 0, -ScreenConfig.designHeight + getStepY() * this.index, -1,
					this.index - this.duration);
			drawBackground(canvas, 0, getStepY() * this.index);
			break;

		}

		this.index += 1;
		drawn = true;

		return drawn;
	}
}
