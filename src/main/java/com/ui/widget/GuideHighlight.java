/*
 * A guide-step overlay that highlights one screen area and answers whether a given target matches
 * the step. The constructor parses the step's params in one of two ways: kind 0 holds a plain
 * integer target id, and kind 1 holds a UI action tuple of form group, action type, target and
 * arg. It also loads the touch icon and three corner and three centre frame images. setBounds
 * fixes the highlight rectangle once. After that, each draw dims the screen, centres a pulse on
 * the area and slides the touch icon, and handleTouch reports hits inside the rectangle.
 * matchesTarget and matchesArgs compare callers' values against whichever form was parsed.
 */
package com.ui.widget;

import android.graphics.Rect;

import com.tools.ImageCache;
import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.game.core.PulseBar;
import com.game.core.SceneManager;
import com.game.core.ScreenConfig;
import com.game.core.StepData;
import com.game.core.TouchEvent;
import com.game.core.ResourcePaths;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

public final class GuideHighlight extends Component {
	
	private Rect bounds;
	private int frameIndex;
	private int kind;
	private int targetId;
	private BitmapImage touchImage;
	private int actionType;
	private int actionTarget;
	private int actionArg;
	private int formGroup;
	private BitmapImage[] cornerFrames;
	private BitmapImage[] centerFrames;
	int tick;
	PulseBar pulse;
	
	public GuideHighlight(SceneManager scene, StepData step) {
		super(scene, step);
		this.tick = 0;
		this.pulse = new PulseBar();
		this.touchImage = ImageCache.getInstance().getImage(ResourcePaths.GUIDE_PATH + "touch.png");
		this.done = false;
		String[] params = step.params;
		// Kind is 1 only when params[0] is "ui" in any letter case, and 0 for any other word. Kind
		// 0 needs params[1]. Kind 1 reads params[1] through params[4], so it needs at least five
		// entries.
		this.kind = parseIntValue(params[0]);
		if (this.getKind() == 0) {
			this.targetId = Integer.parseInt(params[1]);
		} else {
			this.formGroup = readStaticInt(ZJLMRSJCompConsts.class, params[1]);
			// parseMode maps "show" to 1, "tab" to 2, and anything else, including unknown words,
			// to 0. That 0 falls into the last branch below.
			this.actionType = parseMode(params[2]);
			if (this.actionType == 1) {
				if (params[3].contains("MENU")) {
					// MENU constants are stored as -(value) - 1, so 0 becomes -1 and 4 becomes -5.
					// This keeps them apart from literal ids parsed in the other branch, as long
					// as those ids are not negative.
					this.actionTarget = readStaticInt(ZJLMRSJCompConsts.class,
							params[3])
							* -1 - 1;
					this.actionArg = Integer.parseInt(params[4]);
				} else {
					this.actionTarget = Integer.parseInt(params[3]);
					this.actionArg = Integer.parseInt(params[4]);
				}
			} else if (this.actionType == 2) {
				this.actionTarget = readStaticInt(ZJLMRSJCompConsts.class,
						params[3]);
				this.actionArg = Integer.parseInt(params[4]);
			} else {
				// Mode 0 resolves its target against ZJLMRSJCustomConst, while modes 1 and 2 use
				// ZJLMRSJCompConsts.
				this.actionTarget = readStaticInt(ZJLMRSJCustomConst.class,
						params[3]);
				this.actionArg = Integer.parseInt(params[4]);
			}
		}

		this.cornerFrames = new BitmapImage[3];
		this.centerFrames = new BitmapImage[3];

		// Loads the images numbered 7, 8 and 9 for both frame kinds. The arrays must hold at least
		// three entries, because frameIndex / 3 indexes up to 2.
		for (int index = 0; index < 3; ++index) {
			this.cornerFrames[index] = ImageCache.getInstance().getImage(ResourcePaths.PIC_PATH + "frameCornerTp" + (index + 7) + ResourcePaths.PNG_EXT);
			this.centerFrames[index] = ImageCache.getInstance().getImage(ResourcePaths.PIC_PATH + "frameCenterTp" + (index + 7) + ResourcePaths.PNG_EXT);
		}

	}
	
	private int getKind() {
		return this.kind;
	}
	
	private static int parseIntValue(String value) {
		return value.equalsIgnoreCase("ui") ? 1 : 0;
	}
	
	/**
	 * Does the same steps as the body of draw, but on a given area instead of the stored bounds.
	 */
	private void drawHighlightFrame(CanvasDrawer canvas, Rect area) {
		canvas.dimBackground();
		// frameIndex cycles through 0 to 8, and dividing by 3 picks image 0, 1 or 2. Each image
		// therefore lasts three draws.
		int frame = this.frameIndex / 3;
		int frameLeft = area.left - this.cornerFrames[frame].getWidth() / 2;
		int frameTop = area.top - this.cornerFrames[frame].getHeight() / 2;
		int frameWidth = area.width() + this.cornerFrames[frame].getWidth();
		int areaHeight = area.height();
		int frameHeight = this.cornerFrames[frame].getHeight() + areaHeight;
		canvas.setColor(0);
		canvas.setClipReplace(0, 0, ScreenConfig.designWidth, ScreenConfig.designHeight);
		this.frameIndex = (this.frameIndex + 1) % (this.centerFrames.length * 3);
		this.pulse.setX(frameWidth / 2 + frameLeft);
		this.pulse.setY(frameHeight / 2 + frameTop);
		this.pulse.drawPulse(canvas);
		if (this.tick >= 10) {
			this.tick = 0;
		}

		canvas.drawBitmap(this.touchImage, frameLeft + frameWidth / 2 - this.tick,
				frameHeight / 2 + frameTop - this.tick, 0);
		++this.tick;
	}
	
	/**
	 * Always false for kind 1 steps, whatever the id.
	 */
	private boolean matchesTarget(int id) {
		return this.getKind() == 0 && this.targetId == id;
	}
	
	private static int parseMode(String value) {
		return value.equalsIgnoreCase("show") ? 1 : (value.equalsIgnoreCase("tab") ? 2 : 0);
	}

	@Override
	public final int handleTouch(TouchEvent event) {
		// Returns 0 until setBounds has supplied a rectangle, then returns 1 for a point inside
		// it.
		return this.bounds == null ? 0 : (this.bounds.contains(event.getX(), event.getY()) ? 1 : 0);
	}

	public final void setBounds(Rect bounds) {
		// The first non-null rectangle wins and later calls are ignored. Passing null leaves the
		// field unset, so a later call can still set it.
		if (this.bounds == null) {
			this.bounds = bounds;
		}

	}
	
	@Override
	public final void draw(CanvasDrawer canvas) {
		if (this.bounds != null) {
			Rect area = this.bounds;
			canvas.dimBackground();
			int frame = this.frameIndex / 3;
			// The frame grows by half a corner image on every side. For example, area
			// (100,50)-(200,90) with a 20×20 corner gives left 90, top 40, width 120 and height
			// 60, so the pulse centres at (150,70).
			int frameLeft = area.left - this.cornerFrames[frame].getWidth() / 2;
			int frameTop = area.top - this.cornerFrames[frame].getHeight() / 2;
			int frameWidth = area.width()
					+ this.cornerFrames[frame].getWidth();
			int frameHeight = area.height()
					+ this.cornerFrames[frame].getHeight();

			canvas.setColor(0);
			// Resets the clip to the whole design screen so the dimming and pulse are not cut by
			// an earlier clip.
			canvas.setClipReplace(0, 0, ScreenConfig.designWidth,
					ScreenConfig.designHeight);
			this.frameIndex = (this.frameIndex + 1)
					% (this.centerFrames.length * 3);
			this.pulse.setX(frameWidth / 2 + frameLeft);
			this.pulse.setY(frameHeight / 2 + frameTop);
			this.pulse.drawPulse(canvas);
			// tick runs from 0 to 9, moving the touch icon up and left by one pixel per draw from
			// the frame centre, then jumping back.
			if (this.tick >= 10) {
				this.tick = 0;
			}

			canvas.drawBitmap(this.touchImage,
					frameLeft + frameWidth / 2 - this.tick,
					frameHeight / 2 + frameTop - this.tick,
					0);
			++this.tick;
		}

	}
	
	/**
	 * Kind 0 steps never match here, and all four values must be equal.
	 */
	public final boolean matchesArgs(int formGroup, int actionType, int actionTarget, int actionArg) {
		return this.getKind() == 1 && this.formGroup == formGroup
				&& this.actionType == actionType && this.actionTarget == actionTarget && this.actionArg == actionArg;
	}
}
