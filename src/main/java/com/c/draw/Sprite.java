/*
 * Holds one animated game object: its position, movement target, flags and a set of Animation
 * clips loaded from a binary asset, where the clip at frameIndex is the current one. A caller
 * picks a clip with setFrameIndex and calls advanceFrame once per tick. advanceFrame steps through
 * the clip's first action list and leaves the frame to draw in frameValue, which the draw methods
 * pass to the current Animation together with position and flip flags. copy builds a new Sprite
 * that shares the Animation array but gets its own copies of bounds, extraData and tags, and
 * release recycles every loaded Animation.
 */
package com.c.draw;

import android.graphics.Rect;

import com.game.menu.Viewport;
import com.tools.Utils;
import com.veldalia.Animation;
import com.veldalia.ZJLMRSJActivity;

import java.io.DataInputStream;
import java.io.IOException;

public final class Sprite {

	public int 	posX, posY;
	public int 	targetX, targetY;
	/**
	 * Pixels moved on each axis by one moveTowardTarget call.
	 */
	public int 	speedX = 10, speedY = 10;

	public short 	layer;
	public short 	type;

	public Animation[] 	animations;
	int 	animationCount;

	/**
	 * Index into animations of the clip being played; change it through setFrameIndex so the
	 * playback counters reset.
	 */
	public int 	frameIndex;
	public int 	lastFrameIndex;

	/**
	 * Frame number within the current clip, taken from the low 10 bits of the active action entry
	 * and handed to Animation.draw.
	 */
	public int 	frameValue;
	/**
	 * Position within the current clip's first action list.
	 */
	public int 	actionStep;

	/**
	 * Ticks since actionStep last changed, compared against the current entry's duration.
	 */
	public int 	frameTimer;

	public boolean 	looping = true;

	public boolean 	dead;
	public boolean 	locked = false;

	public boolean 	active = true;

	public boolean 	visible;

	public boolean 	mirrored = false;

	public boolean 	paused = false;

	public boolean 	flipX, flipY;

	public boolean 	enabled = true;

	/**
	 * True only for the tick on which the final entry becomes current, because advanceFrame clears
	 * it at the start of every call.
	 */
	public boolean 	lastActionFrame = false;
	/**
	 * Set once playback runs past the end of the list, and stays set until setFrameIndex or
	 * resetState clears it.
	 */
	public boolean 	actionEnded;

	public boolean 	collidable = true;
	public boolean 	hittable = true;

	public int hitOffsetX;
	public int hitOffsetY;
	public int hitWidth;

	public int 	prevFrameIndex;
	public int 	delay = 0;

	public int []	bounds = new int[0];

	private static final int[] ANIM_SEQUENCE = { 
		0, 1, 2, 3, 4, 5, 12 };
	private static final int[] DEFAULT_SEQUENCE = { 0, 1 };

	public int []	extraData = new int[4];

	public int		drawLayer;
	public int		stateValue;
	public int		stateTimer;

	public Sprite[]		children;
	public int			childCount;

	public int [] 		tags = new int[0];

	public int				id;
	public String resourcePath;

	public static Sprite	current;
	public static int		spawnCounter = 0;
	public static int		instanceCount = 0;

	/**
	 * Switching to a different clip records the old one in lastFrameIndex and restarts playback at
	 * the first entry. Passing the index already in use does nothing, so calling this every tick
	 * with the same value never restarts the clip. frameTimer is not reset here.
	 */
	public void setFrameIndex(int newFrame) {
		if (frameIndex != newFrame) {
			lastFrameIndex = frameIndex;
			frameIndex = newFrame;
			frameValue = 0;
			actionStep = 0;
			actionEnded = false;
			lastActionFrame = false;
		}
	}

	/**
	 * Counts one tick and, once the current entry's duration has elapsed, moves to the next entry.
	 * Example: an entry of 0x0C05 has duration 0x0C05 >> 10 = 3 and frame 5, so on the third tick
	 * the step advances and frameValue takes the low 10 bits of the next entry. The method returns
	 * after only counting the tick when frameIndex is out of range, the clip is null, or
	 * actionStep is already past the list.
	 */
	public void advanceFrame() { 
		lastActionFrame = false;
		frameTimer++;
		if (frameIndex >= animations.length) {
			return;
		}
		if(animations[frameIndex] == null){
			return;
		}
		if (actionStep >= animations[frameIndex].actions[0].length) {
			return;
		}
		// bits 10-15 of an action entry hold its duration in ticks, bits 0-9 the frame
		if (frameTimer < (animations[frameIndex].actions[0][actionStep] & 0xFFFF) >> 10) {
			return;
		}
		actionStep++;
		// With a one-entry list this never matches, because actionStep goes from 0 to 1.
		if (actionStep == (animations[frameIndex].actions[0].length - 1)) {
			lastActionFrame = true;
		}
		if (actionStep >= animations[frameIndex].actions[0].length) {
			actionEnded = true;
			// A looping clip wraps to its first entry; a non-looping clip stays on its last entry,
			// and each later expiry lands here again and sets actionEnded once more.
			if (looping) {
				actionStep = 0;
			} else {
				actionStep--;
			}
		}
		frameValue = animations[frameIndex].actions[0][actionStep] & 0x3FF;
		// Restarting the count here means each entry's duration is measured from the moment it
		// became current.
		frameTimer = 0;
	}

	private int getFrameIndex() {
		return frameIndex;
	}

	/**
	 * Static counterpart of copy that duplicates the same set of fields in the same way.
	 */
	private static Sprite transform(Sprite source) {
		Sprite dest = new Sprite();
		dest.type = source.type;
		dest.animations = source.animations;
		dest.frameIndex = 0;
		dest.lastFrameIndex = source.lastFrameIndex; 
		dest.actionStep = source.actionStep;
		dest.frameValue = source.frameValue;
		dest.frameTimer = source.frameTimer;
		dest.looping = source.looping;
		dest.actionEnded = source.actionEnded;
		dest.lastActionFrame = source.lastActionFrame;
		dest.hitOffsetX = source.hitOffsetX;
		dest.hitOffsetY = source.hitOffsetY; 
		dest.hitWidth = source.hitWidth;
		dest.flipX = source.flipX; 
		dest.flipY = source.flipY; 
		dest.active = source.active;
		dest.dead = source.dead;
		dest.enabled = source.enabled;
		dest.visible = source.visible;
		dest.paused = source.paused;
		dest.posX = source.posX; 
		dest.posY = source.posY; 
		dest.speedX = source.speedX; 
		dest.speedY = source.speedY;
		dest.mirrored = source.mirrored; 
		dest.bounds = new int[source.bounds.length];
		System.arraycopy(source.bounds, 0, dest.bounds, 0, source.bounds.length);

		dest.extraData = new int[source.extraData.length];
		System.arraycopy(source.extraData, 0, dest.extraData, 0, source.extraData.length);

		dest.tags = new int[source.tags.length];
		System.arraycopy(source.tags, 0, dest.tags, 0, source.tags.length);
		dest.resourcePath = source.resourcePath; 
		dest.id = source.id; 
		return dest;
	}

    /**
     * Copies fields one by one. The Animation array and resourcePath are shared, the three int
     * arrays are copied, and frameIndex restarts at 0. layer, the targets, children, delay, the
     * state fields, collidable, hittable and locked are left at their defaults.
     */
    public Sprite copy() {
    	Sprite dest = new Sprite();
        dest.type = this.type;
        dest.animations = this.animations;
        dest.frameIndex = 0;
        dest.lastFrameIndex = this.lastFrameIndex;
        dest.actionStep = this.actionStep;
        dest.frameValue = this.frameValue;
        dest.frameTimer = this.frameTimer;
        dest.looping = this.looping;
        dest.actionEnded = this.actionEnded;
        dest.lastActionFrame = this.lastActionFrame;
        dest.hitOffsetX = this.hitOffsetX;
        dest.hitOffsetY = this.hitOffsetY;
        dest.hitWidth = this.hitWidth;
        dest.flipX = this.flipX;
        dest.flipY = this.flipY;
        dest.active = this.active;
        dest.dead = this.dead;
        dest.enabled = this.enabled;
        dest.visible = this.visible;
        dest.paused = this.paused;
        dest.posX = this.posX;
        dest.posY = this.posY;
        dest.speedX = this.speedX;
        dest.speedY = this.speedY;
        dest.mirrored = this.mirrored;
        dest.bounds = new int[this.bounds.length];
        System.arraycopy(this.bounds, 0, dest.bounds, 0, this.bounds.length);
        dest.extraData = new int[this.extraData.length];
        System.arraycopy(this.extraData, 0, dest.extraData, 0, this.extraData.length);
        dest.tags = new int[this.tags.length];
        System.arraycopy(this.tags, 0, dest.tags, 0, this.tags.length);
        dest.resourcePath = this.resourcePath;
        dest.id = this.id;
        return dest;
    }

	public Sprite(){}

	/**
	 * Load errors are printed and swallowed, so the object is still built, with animations null if
	 * the asset could not be opened; dead is set to false either way.
	 */
	public Sprite(String filename, int id){

		try {

			this.resourcePath = filename;
			this.id = id;
			loadAnimations(filename);
		} catch (Exception e) {

			e.printStackTrace();
		}
		dead=false;
	}

	/**
	 * Reads the current clip, so frameIndex must name a loaded, non-null entry; the same holds for
	 * the draw and top-point methods.
	 */
	public int getWidth() {
		return animations[frameIndex].getWidth();
	}

	public int getHeight() {
		return animations[frameIndex].getHeight();
	}

	public void draw(CanvasDrawer drawer) {
		animations[frameIndex].draw(drawer, posX, posY, flipX, flipY,
				frameValue, 1f);
	}

	public void drawScaled(CanvasDrawer drawer, float scale) {
		animations[frameIndex].draw(drawer, posX, posY, flipX, flipY,
				frameValue, scale);
	}

	/**
	 * Recycles each loaded clip but keeps the array. Sprites made by copy share these clips.
	 */
	public void release() {

		if (animations != null) {
			for (int i = 0; i < animations.length; i++) {
				if(animations[i] != null){
					animations[i].recycle();
				}
			}

		}
	}

	public int getTopPointX() {
		return animations[frameIndex].getTopPoint(posX + 0, posY + 0, flipX, flipY).x;
	}

	public int getTopPointY() {
		return animations[frameIndex].getTopPoint(posX + 0, posY + 0, flipX, flipY).y;

	}

	private void drawAt(CanvasDrawer drawer, int offsetX, int offsetY) {
		animations[frameIndex].draw(drawer, offsetX + posX, offsetY + posY,
				flipX, flipY, frameValue, 1f);
	}

	/**
	 * A name without a leading slash becomes /ani/<name>.bin and one with a slash becomes
	 * /ani<name>.bin, so "hero" and "/hero" both give /ani/hero.bin. The stream begins with an int
	 * count; each clip is then preceded by 4 skipped bytes and read by the Animation constructor.
	 * A clip that fails to parse is left null, and the loop continues from wherever that read
	 * stopped.
	 */
	private void loadAnimations(String filename) throws IOException {

		StringBuffer sb=new StringBuffer();
		if(!filename.startsWith("/")) sb.append("/ani/");
		else sb.append("/ani") ;
		sb.append(filename);
		sb.append(".bin");
		filename=sb.toString();
		DataInputStream str = new DataInputStream(Utils.openAssetStream(ZJLMRSJActivity.instance,filename));
		animationCount = str.readInt();
		int[] validImages = new int[animationCount];
		for(int i = 0;i<animationCount;i++){
			validImages[i] = i;
		}

		animations = new Animation[animationCount];
		for (int i = 0;i<animationCount;i++) {

			str.skip(4);
			if (Utils.containsInt(i, validImages)) {
				try {
					animations[i] = new Animation(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					new Animation(str, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				animations[i] = null;
			}
			if(i>=validImages[validImages.length-1]){
				break;
			}
		}
		str.close();
	}

	/**
	 * Hit-tests against a rectangle centred on posX that runs from one clip height above posY to 5
	 * pixels below it. Example: posX 100, posY 200, width 40, height 60 gives 80,140 to 120,205.
	 * Rect.contains excludes the right and bottom edges.
	 */
	private boolean containsPoint(int touchX, int touchY) {
		int x = posX - getWidth() / 2;
		int y = posY - getHeight();
		Rect bounds = new Rect(x, y, x + getWidth(), posY + 5);
		return bounds.contains(touchX, touchY);
	}

	/**
	 * Tests a point against a 200 by 1200 area centred on posX, starting 600 above posY and
	 * shifted by the offsets. Both edges count as inside.
	 */
	private boolean isInAttackRange(int px, int py, int offsetX, int offsetY) {
		if (px >= posX - getRangeWidth() / 2 + offsetX
				&& px <= posX - getRangeWidth() / 2 + offsetX + getRangeWidth()
				&& py >= getTop() + offsetY
				&& py <= getTop() + offsetY + getRangeHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same area as isInAttackRange, but places it around other's position and tests this
	 * sprite's position against it.
	 */
	private boolean isHitBy(Sprite other, int offsetX, int offsetY) {
		int px = this.posX;
		int py = this.posY;
		if (px >= other.posX - getRangeWidth() / 2 + offsetX
				&& px <= other.posX - getRangeWidth() / 2 + offsetX
						+ getRangeWidth()
				&& py >= other.getTop() + offsetY
				&& py <= other.getTop() + offsetY + getRangeHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * Uses a 40 by 40 box centred on both posX and posY. With zero offsets it covers posX-20 to
	 * posX+20 and posY-20 to posY+20, edges included.
	 */
	private boolean inHitBox(int px, int py, int offsetX, int offsetY) {
		if (px >= posX - getBoxWidth() / 2 + offsetX
				&& px <= posX - getBoxWidth() / 2 + offsetX + getBoxWidth()
				&& py >= posY - getBoxHeight() / 2 + offsetY
				&& py <= posY - getBoxHeight() / 2 + offsetY + getBoxHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * Point test of this sprite's position against other's 40 by 40 box; the sprites' sizes play
	 * no part.
	 */
	private boolean overlaps(Sprite other, int offsetX, int offsetY) {
		int px = this.posX;
		int py = this.posY;
		if (px >= other.posX - getBoxWidth() / 2 + offsetX
				&& px <= other.posX - getBoxWidth() / 2 + offsetX + getBoxWidth()
				&& py >= other.posY - getBoxHeight() / 2 + offsetY
				&& py <= other.posY - getBoxHeight() / 2 + offsetY + getBoxHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * Same shape as containsPoint, but the size comes from the caller and the bottom edge lies 25
	 * pixels below posY.
	 */
	private boolean inBarRect(int touchX, int touchY, int barWidth, int barHeight) {
		int x = posX - barWidth / 2;
		int y = posY - barHeight;
		Rect bounds = new Rect(x, y, x + barWidth, posY + 25);
		return bounds.contains(touchX, touchY);
	}

	/**
	 * Snapshots the viewport's x, y, width and height into bounds; later viewport changes are not
	 * reflected.
	 */
	private void initCollision() {
		this.bounds = new int[4];
		this.bounds[0] = Viewport.getInstance().x;
		this.bounds[1] = Viewport.getInstance().y;
		this.bounds[2] = Viewport.getInstance().width;
		this.bounds[3] = Viewport.getInstance().height;
	}

	private int getLeft() {
		return posX - 100;
	}

	private int getTop() {
		return posY - 600;
	}

	private static int getRangeWidth() {
		return 200;
	}

	private static int getRangeHeight() {
		return 1200;
	}

	private static int getBoxWidth() {
		return 40;
	}

	private static int getBoxHeight() {
		return 40;
	}

	private int getBoxLeft() {
		return posX - 20;
	}

	private int getBoxTop() {
		return posY - 20;
	}

	private void resetState() {
		frameValue = 0;
		actionStep = 0;
		actionEnded = false;
		lastActionFrame = false;
	}

	public static final int		MODE_NONE = 0;
	public static final int		MODE_ONE = 1;
	public static final int		MODE_TWO = 2;

	/**
	 * Scans from childCount-1 down to 0, so the highest-indexed match wins. With skipDead set,
	 * dead matches are passed over. Returns null when nothing matches.
	 */
	private Sprite findChild(int type, boolean skipDead) {
		Sprite result = null;
		for (int i = childCount - 1; i >= 0; i--) {
			if (children[i] != null && children[i].type == type) {
				if (!skipDead || !children[i].dead) {
					result = children[i];
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Moves one speed step toward the target on each axis, then snaps to the target once within
	 * one step. Example: posX 95, targetX 100, speedX 10 moves to 105, and since |105-100| = 5 is
	 * at most 10 it snaps to 100. A sprite already on target is first pushed away by speed and
	 * then snapped back.
	 */
	private void moveTowardTarget() {
		if (this.posX - this.targetX < 0) {
			this.posX += this.speedX;
		} else {
			this.posX -= this.speedX;
		}
		if (this.posY - this.targetY < 0) {
			this.posY += this.speedY;
		} else {
			this.posY -= this.speedY;
		}
		if (Math.abs(this.posX - this.targetX) <= Math.abs(this.speedX)) {
			this.posX = this.targetX;
		}
		if (Math.abs(this.posY - this.targetY) <= Math.abs(this.speedY)) {
			this.posY = this.targetY;
		}
	}

	public static final int RANGE_WIDTH = 200;
}
