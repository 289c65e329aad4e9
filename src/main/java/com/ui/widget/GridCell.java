/*
 * A GroupPanel cell that can be cloned deeply. ScrollGrid stamps out its grid cells from one
 * template this way, and each copy gets its own list of child views.
 */
package com.ui.widget;

import com.c.draw.CanvasDrawer;

import java.util.ArrayList;

public final class GridCell extends GroupPanel implements Cloneable {

	@Override
	public final void draw(CanvasDrawer canvas) {
		super.draw(canvas);
	}

	// Deep copy: every child view is cloned as well.
	@Override
	protected final Object clone() {
		GridCell copy;
		try {
			copy = (GridCell) super.clone();
			// A fresh list, so adding the cloned children never changes this cell's own list. If
			// super.clone throws CloneNotSupportedException, the method returns null instead.
			copy.children = new ArrayList();

			for (int index = 0; index < this.children.size(); ++index) {
				copy.children
						.add((View) ((View) this.children.get(index)).clone());
			}

			return copy;
		} catch (CloneNotSupportedException e) {
			copy = null;
			return copy;
		}
	}

	public final ArrayList getChildren() {
		return this.children;
	}
}
