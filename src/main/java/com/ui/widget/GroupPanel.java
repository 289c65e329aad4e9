/*
 * A container view that keeps an ordered list of child views, paints its own background, an
 * optional centred emblem and either a stretched bordered frame or a plain filled box, then draws
 * the children on top. Layout moves, offsets, touch events, tag lookups and identity checks
 * recurse through the children, so nested panels form a tree. Throughout, the `height` field
 * serves as the horizontal extent and `width` as the vertical one.
 */
package com.ui.widget;

import android.graphics.Rect;

import java.util.ArrayList;

import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;
import com.game.core.TouchEvent;

public class GroupPanel extends View {
	public BitmapImage background;
	public BitmapImage emblem;
	/**
	 * Raw list whose elements every loop casts to View. Its order sets drawing order, so later
	 * children paint over earlier ones, and search priority in findByTag and isSame.
	 */
	public ArrayList children = new ArrayList();
	public boolean highlighted = false;
	public BitmapImage topBorder = null, bottomBorder = null, sideBorder = null,
			header = null;
	public boolean showEmblem = false;
	public int alpha = 0;
	public int margin = 2;
	public int spacing = 2;
	private int index = -1;

	/**
	 * Centres the emblem in the panel box: height 100 and an emblem 20 wide give x = left + 50 -
	 * 10 = left + 40.
	 */
	private void drawEmblem(CanvasDrawer canvas) {
		if (this.emblem != null)
			canvas.drawBitmap(this.emblem, this.left + this.height / 2
					- this.emblem.getWidth() / 2, this.top + this.width / 2
					- this.emblem.getHeight() / 2, 0);
	}

	/**
	 * Fills the panel first, then draws the side edges, header and bottom edge, and the four
	 * corner pieces last so they sit over the edge ends. draw calls this whenever topBorder is
	 * set, so bottomBorder, sideBorder and header must be non-null too.
	 */
	private void drawBorders(CanvasDrawer canvas) {
		canvas.setColorAndSave(this.alpha);
		canvas.fillRoundRect(this.left, this.top, this.height, this.width,
				this.bottomBorder.getWidth());
		canvas.restoreColor();
		canvas.setColor(0);
		// Each scale stretches an edge image across the gap between two corner pieces, e.g. height
		// 100, topBorder 10 wide and header 40 high give (100 - 20) / 40 = 2.0.
		float headerScale = (float) (this.height - this.topBorder.getWidth() * 2)
				/ this.header.getHeight();
		float bottomScale = (float) (this.height - this.bottomBorder.getWidth() * 2)
				/ this.sideBorder.getHeight();
		// Vertical stretch for the sides: width 200, top and bottom corners 20 high each and a
		// sideBorder 40 high give 160 / 40 = 4.0.
		float sideScale = (float) (this.width - this.topBorder.getHeight() - this.bottomBorder
				.getHeight()) / this.sideBorder.getHeight();
		canvas.drawBitmapScaled(this.sideBorder, 0, this.left, this.top
				+ this.topBorder.getHeight(), 1.0F, sideScale);
		canvas.drawBitmapScaled(this.sideBorder, 2, this.left + this.height
				- this.sideBorder.getWidth(), this.top
				+ this.topBorder.getHeight(), 1.0F, sideScale);
		canvas.drawBitmapScaled(this.header, 5, this.left
				+ this.topBorder.getWidth(), this.top, headerScale, 1.0F);
		canvas.drawBitmapScaled(this.sideBorder, 7, this.left
				+ this.bottomBorder.getWidth(), this.top + this.width
				- this.sideBorder.getWidth(), bottomScale, 1.0F);
		canvas.drawBitmapRotated(this.topBorder, this.topBorder.getWidth(),
				this.topBorder.getHeight(), 0, this.left, this.top);
		canvas.drawBitmapRotated(this.topBorder, this.topBorder.getWidth(),
				this.topBorder.getHeight(), 2, this.left + this.height
						- this.topBorder.getWidth(), this.top);
		canvas.drawBitmapRotated(this.bottomBorder, this.bottomBorder.getWidth(),
				this.bottomBorder.getHeight(), 3, this.left + this.height
						- this.bottomBorder.getWidth(), this.top + this.width
						- this.bottomBorder.getHeight());
		canvas.drawBitmapRotated(this.bottomBorder, this.bottomBorder.getWidth(),
				this.bottomBorder.getHeight(), 1, this.left, this.top
						+ this.width - this.bottomBorder.getHeight());
	}

	@Override
	public final boolean isSame(View o) {
		if (super.isSame(o))
			return true;
		for (int i = 0; i < this.children.size(); i++) {
			if (((View)this.children.get(i)).isSame(o))
				return true;
		}
		return false;
	}

	/**
	 * Depth-first: this view's own match wins, then each child in list order; the first non-null
	 * hit is returned, or null if none.
	 */
	@Override
	public final View findByTag(int tag) {
		View o = super.findByTag(tag);
		if (o != null) {
			return o;
		}
		for (int i = 0; i < this.children.size(); i++) {
			o = ((View)this.children.get(i)).findByTag(tag);
			if (o != null)
				return o;
		}
		return null;
	}

	@Override
	public final void setOffset(int dx, int dy) {
		super.setOffset(dx, dy);
		for (int i = 0; i < this.children.size(); i++) {
			((View)this.children.get(i)).setOffset(dx, dy);
		}
	}

	/**
	 * Moves this panel and all descendants by the same delta directly, without calling the
	 * superclass version.
	 */
	@Override
	public final void layoutAt(int dx, int dy) {
		this.left += dx;
		this.top += dy;
		for (int i = 0; i < this.children.size(); i++) {
			((View)this.children.get(i)).layoutAt(dx, dy);
		}
	}

	/**
	 * Paint order is background, emblem, frame or plain fill, then children.
	 */
	@Override
	public void draw(CanvasDrawer canvas) {
		if (this.background != null)
			canvas.drawBitmap(this.background, this.left, this.top, 0);
		if (this.showEmblem) {
			drawEmblem(canvas);
		}
		if (this.topBorder != null) {
			drawBorders(canvas);
		} else {
			canvas.setColorAndSave(this.alpha);
			canvas.fillRect(this.left, this.top, this.height, this.width);
			canvas.restoreColor();
		}
		for (int i = 0; i < this.children.size(); i++)
			((View)this.children.get(i)).draw(canvas);
	}

	// Collects every button in this panel and its nested panels and grids into Popup.hitCandidates.
	public final void collectButtons() {
		// Appends without clearing, so callers must reset Popup.hitCandidates first, as
		// Popup.releasePointer does.
		for (int i = 0; i < this.children.size(); i++) {
			View o = (View)this.children.get(i);
			if ((o instanceof Button)) {
				Popup.hitCandidates.add((Button) o);
			} else if ((o instanceof GroupPanel)) {
				((GroupPanel) o).collectButtons();
			} else if ((o instanceof ScrollGrid)) {
				for (int j = 0; j < ((ScrollGrid) o).cells.length; j++)
					for (int k = 0; k < (((ScrollGrid) o).cells[j]).length; k++)
						((ScrollGrid) o).cells[j][k].collectButtons();
			}
		}
	}

	@Override
	public final void onPress(TouchEvent e) {
		super.onPress(e);
		for (int i = 0; i < this.children.size(); i++) {
			((View)this.children.get(i)).onPress(e);
		}
	}

	@Override
	public final void onTouch(TouchEvent e) {
		super.onTouch(e);
		for (int i = 0; i < this.children.size(); i++) {
			((View)this.children.get(i)).onTouch(e);
		}
	}

	/**
	 * Forwarded only when the point is inside the panel; android.graphics.Rect.contains excludes
	 * the right and bottom edges, so with left 10 and height 50 only x from 10 to 59 passes.
	 */
	@Override
	public final void onDrag(TouchEvent e, TouchEvent old, float dx, float dy) {
		if (new Rect(this.left, this.top, this.left + this.height, this.top
				+ this.width).contains(e.getX(), e.getY())) {
			super.onDrag(e, old, dx, dy);
			for (int i = 0; i < this.children.size(); i++)
				((View)this.children.get(i)).onDrag(e, old, dx, dy);
		}
	}

	/**
	 * No bounds check here, unlike onDrag, so children still see the end of a drag that left the
	 * panel.
	 */
	@Override
	public final void onDragEnd(TouchEvent e, TouchEvent old, float dx, float dy) {
		super.onDragEnd(e, old, dx, dy);
		for (int i = 0; i < this.children.size(); i++)
			((View)this.children.get(i)).onDragEnd(e, old, dx, dy);
	}

	private boolean hasPressedButton() {
		boolean flag = false;
		for (int i = 0; i < this.children.size(); i++) {
			View o = (View)this.children.get(i);
			if (!(o instanceof Button))
				continue;
			if (((Button) o).pressed) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private void removeChild(View v) {
		this.children.remove(v);
	}

	/**
	 * Snapshots the tail first so removals do not shift indices mid-scan; a start at or past the
	 * size removes nothing.
	 */
	private void removeChildrenFrom(int start) {
		int num = this.children.size();
		ArrayList remove = new ArrayList();
		for (int i = start; i < num; i++) {
			remove.add(this.children.get(i));
		}
		for (int i = 0; i < remove.size(); i++) {
			View o = (View) remove.get(i);
			this.children.remove(o);
		}
	}

	private boolean hasChild(View v) {
		return this.children.contains(v);
	}

	@Override
	public final void update() {
	}

	public final void addChild(View v) {
		this.children.add(v);
	}
}
