/*
 * A paged grid that builds a rows × columns array of GridCell clones from a template, shows one
 * row per page, and draws a dot per row under it. Horizontal drags queue their dx values in
 * pendingOffsets, and the next draw shifts every cell by their sum. On release, a drag past a
 * third of the view changes selectedRow. settleScroll then slides the cells in steps until row 0's
 * left equals offsetX - selectedRow * cell height. Touch, press, drag and tag lookups go only to
 * rows selectedRow through selectedRow + visibleRows - 1. The sprite's height is used as its
 * horizontal extent and its width as its vertical one.
 */
package com.ui.widget;

import android.graphics.Rect;

import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;
import com.game.core.ScreenConfig;
import com.game.core.TouchEvent;
import com.game.menu.MenuManager;

import java.util.ArrayList;

public final class ScrollGrid extends Sprite {
	public boolean scrolling;
	private GridCell template;
	public GridCell[][] cells;
	public int columns;
	public int rows;
	public int visibleRows;

	public int centerX;
	public int centerY;
	/**
	 * Dot radius and the gap between dots, in pixels, used by drawDots.
	 */
	private int dotSize = 3;
	private int dotGap = 4;
	/**
	 * Both values are 0 when no horizontal drag is recorded. onTouch forwards taps only in that
	 * state, and draw shows only the selected row whenever the two values are equal.
	 */
	private int touchStartX;
	private int touchEndX;
	/**
	 * Raw dx values from onDrag, waiting for the next draw to apply them as one shift.
	 */
	private ArrayList pendingOffsets;

	/**
	 * The per-frame step of the settle animation.
	 */
	private int lastOffset;
	public int selectedRow;
	
	private static final int activeColor = 0xFFFFFF;
	private static final int inactiveColor = 0x8B8989;
	public int state = 0;
	private String overlayText;
	private static final int defaultCount = 3;
	/**
	 * Added to every cell tag, so the tags start at 1000.
	 */
	private static final int zOrderBase = 1000;

	public ScrollGrid() {
		this.scrolling = false;
		this.pendingOffsets = new ArrayList();
		this.overlayText = "";
	}

	private void setOverlayText(String text) {
		this.overlayText = text;
	}

	private void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	/**
	 * Does the same steps as the body of draw, without the dirty and empty-grid checks.
	 */
	private void drawCells(CanvasDrawer canvas) {
		int column;
		if (this.pendingOffsets.size() != 0) {
			float total = 0.0F;

			int index;
			for (index = 0; index < this.pendingOffsets.size(); ++index) {
				total += ((Float) this.pendingOffsets.get(index)).floatValue();
			}

			for (index = 0; index < this.rows; ++index) {
				for (column = 0; column < this.columns; ++column) {
					if (this.cells[index][column] != null) {
						this.cells[index][column].layoutAt(-((int) total), 0);
					}
				}
			}

			this.pendingOffsets = new ArrayList();
		}

		int row;
		if (MenuManager.actionType == TouchEvent.ACTION_RELEASE && !this.scrolling) {
			row = this.touchEndX - this.touchStartX;
			if (row >= this.height / 3) {
				if (this.selectedRow > 0) {
					--this.selectedRow;
				}
			} else if (row <= -(this.height / 3)
					&& this.selectedRow < this.rows - this.visibleRows) {
				++this.selectedRow;
			}

			this.scrolling = true;
			this.touchStartX = 0;
			this.touchEndX = 0;
			this.pendingOffsets = new ArrayList();
			this.lastOffset = (this.cells[0][0].left - (this.cells[0][0].offsetX - this.selectedRow * this.cells[0][0].height)) / 3;
			if (this.lastOffset == 0) {
				this.lastOffset = this.cells[0][0].left
						- (this.cells[0][0].offsetX - this.selectedRow * this.cells[0][0].height);
			}
		}

		if (this.scrolling
				&& this.cells[0][0].left != this.cells[0][0].offsetX
						- this.selectedRow * this.cells[0][0].height) {
			this.settleScroll();
		}

		canvas.setClipReplace(this.left, 0, this.height, ScreenConfig.designHeight);
		if (this.touchStartX == this.touchEndX) {
			this.cells[this.selectedRow][0].draw(canvas);
		} else {
			for (row = 0; row < this.rows; ++row) {
				for (column = 0; column < this.columns; ++column) {
					if (this.cells[row][column] != null) {
						this.cells[row][column].draw(canvas);
					}
				}
			}
		}

		canvas.setClipReplace(0, 0, ScreenConfig.designWidth,
				ScreenConfig.designHeight);
		this.drawDots(canvas);
	}
	
	// One dot per row, centered on centerX; the selected row is highlighted.
	private void drawDots(CanvasDrawer canvas) {
		// Shifts left by half the dot row's total span, so the dots centre on centerX for both odd
		// and even row counts.
		int startX = this.centerX - (this.rows / 2 * 2 * this.dotSize
				+ (this.rows / 2 - 1) * this.dotGap + this.dotGap / 2)
				- this.rows % 2 * (this.dotSize + this.dotGap / 2);

		for (int row = 0; row < this.rows; ++row) {
			if (row == this.selectedRow) {
				canvas.setColor(activeColor);
			} else {
				canvas.setColor(inactiveColor);
			}

			canvas.fillCircle((this.dotSize * 2 + this.dotGap) * row + startX, this.centerY, this.dotSize);
		}

	}
	
	private void setRowCount(int rows) {
		this.rows = rows;
		this.rebuildCells();
	}

	/**
	 * Does nothing until a template exists, so setRowCount before setTemplate leaves cells
	 * unbuilt.
	 */
	private void rebuildCells() {
		if (this.template != null) {
			int cellHeight = this.template.height;
			int cellWidth = this.template.width;
			this.cells = new GridCell[this.rows][this.columns];

			for (int row = 0; row < this.rows; ++row) {
				for (int column = 0; column < this.columns; ++column) {
					GridCell cell = (GridCell) this.template.clone();
					// Integer arithmetic applies here. With visibleRows 1, columns 1 and rows 3,
					// the term visibleRows * columns / rows is 0, so the tags are 1000, 1001 and
					// 1002.
					cell.tag = row + column * this.visibleRows + this.visibleRows * this.columns
							/ this.rows + zOrderBase;
					// Rows sit one cell height apart along x. setOffset records each start
					// position, which offsetX is later compared against.
					cell.layoutAt(row * cellHeight, column * cellWidth);
					cell.setOffset(cell.left, cell.top);
					this.cells[row][column] = cell;
				}
			}
		}

	}
	
	/**
	 * Sums the queued dx values and shifts all cells by the negated, truncated total. For example,
	 * dx values of 4.5 and 3.0 give a shift of -7. The queue is then emptied so the same drag is
	 * never applied twice.
	 */
	private void applyPendingOffsets() {
		float total = 0.0F;

		int index;
		for (index = 0; index < this.pendingOffsets.size(); ++index) {
			total += ((Float) this.pendingOffsets.get(index)).floatValue();
		}

		for (index = 0; index < this.rows; ++index) {
			for (int column = 0; column < this.columns; ++column) {
				if (this.cells[index][column] != null) {
					this.cells[index][column].layoutAt(-((int) total), 0);
				}
			}
		}

		this.pendingOffsets = new ArrayList();
	}

	// A drag longer than a third of the view moves the selection by one row.
	private void snapToRow() {
		// For a view length of 300 the threshold is 100. A drag right of 120 selects the previous
		// row, and a drag left of -150 selects the next one, capped at rows - visibleRows.
		int delta = this.touchEndX - this.touchStartX;
		if (delta >= this.height / 3) {
			if (this.selectedRow > 0) {
				--this.selectedRow;
			}
		} else if (delta <= -(this.height / 3)
				&& this.selectedRow < this.rows - this.visibleRows) {
			++this.selectedRow;
		}

		this.scrolling = true;
		this.touchStartX = 0;
		this.touchEndX = 0;
		this.pendingOffsets = new ArrayList();
		// The step is a third of the remaining gap, so a gap of 300 moves 100 per frame. Gaps
		// under 3 would give a step of 0, so the whole gap is used instead and the animation still
		// finishes.
		this.lastOffset = (this.cells[0][0].left - (this.cells[0][0].offsetX - this.selectedRow * this.cells[0][0].height)) / 3;
		if (this.lastOffset == 0) {
			this.lastOffset = this.cells[0][0].left
					- (this.cells[0][0].offsetX - this.selectedRow * this.cells[0][0].height);
		}

	}

	private void nextRow() {
		if (this.selectedRow < this.rows - this.visibleRows) {
			++this.selectedRow;
		}

	}

	private void previousRow() {
		if (this.selectedRow > 0) {
			--this.selectedRow;
		}

	}
	
	private void settleScroll() {
		int remaining = this.cells[0][0].left
				- (this.cells[0][0].offsetX - this.selectedRow
						* this.cells[0][0].height);
		// Once the gap is no bigger than the step, the last move uses the exact gap and scrolling
		// stops. For example, a gap of 301 with step 100 settles as 100, 100, 100 and then 1.
		if (Math.abs(remaining) <= Math.abs(this.lastOffset)) {
			this.lastOffset = remaining;
			this.scrolling = false;
		}

		for (int row = 0; row < this.rows; ++row) {
			for (int column = 0; column < this.columns; ++column) {
				if (this.cells[row][column] != null) {
					this.cells[row][column].layoutAt(-this.lastOffset, 0);
				}
			}
		}

	}

	// True while a button in any cell is pressed or a page is open.
	private boolean hasActiveChild() {
		// Checks every row, not only the visible ones. The page pointer test is only reached when
		// a non-null cell exists.
		if (this.cells.length <= 0) {
			return false;
		} else {
			for (int row = 0; row < this.cells.length; ++row) {
				for (int column = 0; column < this.cells[row].length; ++column) {
					GroupPanel cell = this.cells[row][column];
					if (this.cells[row][column] != null) {
						boolean pressed = false;

						int index;
						View child;

						for (index = 0; index < cell.children.size(); ++index) {
							child = (View) cell.children.get(index);
							if (child instanceof Button && (((Button) child).pressed)) {
								pressed = true;
								break;
							}
						}

						if (pressed || MenuManager.instance.getPage().pointer != null) {
							return true;
						}
					}
				}
			}

			return false;
		}
	}
	
	private GridCell getSelectedCell() {
		return this.cells[this.selectedRow][0];
	}

	
	@Override
	public final View findByTag(int tag) {
		// Searches the grid's own tree first, then only the visible rows, bounded by the array
		// length.
		View found = super.findByTag(tag);
		if (found == null) {
			for (int row = this.selectedRow; row < this.selectedRow
					+ this.visibleRows && row < this.cells.length; ++row) {
				for (int column = 0; column < this.cells[row].length; ++column) {
					found = this.cells[row][column].findByTag(tag);
					if (found != null) {
						return found;
					}
				}
			}

			return null;
		} else {
			return found;
		}
	}

	@Override
	public final void onTouch(TouchEvent event) {
		super.onTouch(event);
		// Cells receive taps only while no drag is recorded. This loop has no array bound, so
		// selectedRow + visibleRows must not exceed rows.
		if (this.cells.length > 0 && this.touchStartX == 0 && this.touchEndX == 0) {
			for (int row = this.selectedRow; row < this.selectedRow + this.visibleRows; ++row) {
				for (int column = 0; column < this.cells[row].length; ++column) {
					if (this.cells[row][column] != null) {
						this.cells[row][column].onTouch(event);
					}
				}
			}

		}
	}

	@Override
	public final void onDrag(TouchEvent start, TouchEvent current, float dx, float dy) {
		super.onDrag(start, current, dx, dy);
		// Passes the gesture to the visible cells when nothing is queued and it is vertical
		// (gestureMode 0 with |dx| < |dy|) or gestureMode is 2. Otherwise it is treated as a
		// horizontal page drag.
		if ((this.pendingOffsets == null || this.pendingOffsets.size() == 0)
				&& (View.gestureMode == 0 && Math.abs(dx) < Math.abs(dy) || View.gestureMode == 2)) {
			if (this.cells.length > 0) {
				for (int row = this.selectedRow; row < this.selectedRow + this.visibleRows; ++row) {
					for (int column = 0; column < this.cells[row].length; ++column) {
						if (this.cells[row][column] != null) {
							this.cells[row][column].onDrag(start, current, dx, dy);
						}
					}
				}

				MenuManager.touchLocked = true;
				if (View.focused != null) {
					View.focused.hovered = false;
					View.focused = null;
				}
			}
		} else if (this.cells.length > 0) {
			int blocked = 0;
			boolean pressed = false;

			int row;
			View child;

			scan:
			for (row = 0; row < this.cells.length; ++row) {
				for (int column = 0; column < this.cells[row].length; ++column) {
					GroupPanel cell = this.cells[row][column];
					if (this.cells[row][column] != null) {
						pressed = false;

						int index;
						for (index = 0; index < cell.children.size(); ++index) {
							child = (View) cell.children.get(index);
							if (child instanceof Button && ((Button) child).pressed) {
								pressed = true;
								break;
							}
						}

						if (pressed || MenuManager.instance.getPage().pointer != null) {
							blocked = 1;
							break scan;
						}
					}
				}
			}

			// Does not scroll while any button is pressed, while a page pointer is set, or when
			// the drag started outside the grid rectangle.
			if (blocked != 0
					|| !(new Rect(this.left, this.top, this.left + this.height, this.top
							+ this.width)).contains(start.getX(), start.getY())) {
				return;
			}

			this.touchStartX = start.getX();
			this.touchEndX = current.getX();
			this.pendingOffsets.add(Float.valueOf(dx));
			this.scrolling = false;
			// Setting gestureMode to 1 routes the rest of this gesture into this branch. The
			// queued offset forces this branch as well until draw consumes it.
			View.gestureMode = 1;
			MenuManager.touchLocked = true;
			if (View.focused != null) {
				View.focused.hovered = false;
				View.focused = null;
			}
		}

		// Drops the focus when the drag began outside the focused view.
		if (View.focused != null && !View.focused.getBounds().contains(start.getX(), start.getY())) {
			View.focused.hovered = false;
			View.focused = null;
		}

	}

	@Override
	public final void onDragEnd(TouchEvent start, TouchEvent current, float dx, float dy) {
		// Clearing this flag lets the next draw on a release run the snap to a row.
		this.scrolling = false;
	}

	public final void setTemplate(GridCell template) {
		this.template = template;
		this.rebuildCells();
	}

	@Override
	public final void draw(CanvasDrawer canvas) {
		super.draw(canvas);
		if (this.dirty) {
			// An empty grid shows only overlayText, centred over the view.
			if (this.cells.length == 0) {
				canvas.setTextStyle(TextMeter.getDefault());
				canvas.setColor(16776960);
				canvas.drawAlignedTextWithShadow(this.overlayText, this.left
						+ this.height / 2, this.top + this.width / 2, 1);
				return;
			}

			int column;
			int index;
			if (this.pendingOffsets.size() != 0) {
				float total = 0.0F;

				for (index = 0; index < this.pendingOffsets.size(); ++index) {
					total += ((Float) this.pendingOffsets.get(index)).floatValue();
				}

				for (index = 0; index < this.rows; ++index) {
					for (column = 0; column < this.columns; ++column) {
						if (this.cells[index][column] != null) {
							this.cells[index][column].layoutAt(-((int) total), 0);
						}
					}
				}

				this.pendingOffsets = new ArrayList();
			}

			int delta;
			// Follows the same snap rules as snapToRow: decide the row, clear the drag, then
			// compute the settle step.
			if (MenuManager.actionType == TouchEvent.ACTION_RELEASE && !this.scrolling) {
				delta = this.touchEndX - this.touchStartX;
				if (delta >= this.height / 3) {
					if (this.selectedRow > 0) {
						--this.selectedRow;
					}
				} else if (delta <= -(this.height / 3)
						&& this.selectedRow < this.rows - this.visibleRows) {
					++this.selectedRow;
				}

				this.scrolling = true;
				this.touchStartX = 0;
				this.touchEndX = 0;
				this.pendingOffsets = new ArrayList();
				this.lastOffset = (this.cells[0][0].left - (this.cells[0][0].offsetX - this.selectedRow * this.cells[0][0].height)) / 3;
				if (this.lastOffset == 0) {
					this.lastOffset = this.cells[0][0].left
							- (this.cells[0][0].offsetX - this.selectedRow * this.cells[0][0].height);
				}
			}

			if (this.scrolling
					&& this.cells[0][0].left != this.cells[0][0].offsetX
							- this.selectedRow * this.cells[0][0].height) {
				this.settleScroll();
			}

			canvas.setClipReplace(this.left, 0, this.height,
					ScreenConfig.designHeight);
			// With no drag in progress only the selected row is drawn. While dragging, every cell
			// is drawn so that neighbouring pages slide into view.
			if (this.touchStartX == this.touchEndX) {
				this.cells[this.selectedRow][0].draw(canvas);
			} else {
				for (index = 0; index < this.rows; ++index) {
					for (column = 0; column < this.columns; ++column) {
						if (this.cells[index][column] != null) {
							this.cells[index][column].draw(canvas);
						}
					}
				}
			}

			canvas.setClipReplace(0, 0, ScreenConfig.designWidth,
					ScreenConfig.designHeight);
			this.drawDots(canvas);
		}

	}

	@Override
	public final boolean isSame(View view) {
		if (!super.isSame(view)) {
			for (int row = this.selectedRow; row < this.selectedRow
					+ this.visibleRows && row < this.cells.length; ++row) {
				for (int column = 0; column < this.cells[row].length; ++column) {
					if (this.cells[row][column] != null
							&& this.cells[row][column].isSame(view)) {
						return true;
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public final GridCell[][] getCells() {
		return this.cells;
	}

	public final void selectRow(int row) {
		this.selectedRow = row;
		// Jumps at once with no animation. With left 0, offsetX 0, cell height 300 and row 2, the
		// shift is 600, so the cells move by -600. The row must be within 0 to rows - 1 for draw
		// to index it.
		int shift = this.cells[0][0].left
				- (this.cells[0][0].offsetX - this.cells[0][0].height * row);

		for (int index = 0; index < this.rows; ++index) {
			for (int column = 0; column < this.columns; ++column) {
				if (this.cells[index][column] != null) {
					this.cells[index][column].layoutAt(-shift, 0);
				}
			}
		}

	}
	
	// Five items per row; surplus children of the last row are removed.
	public final void selectPage(int count) {
		// For a count of 12, the values are 2 full pages and a remainder of 2, giving 3 rows whose
		// last cell keeps only its first two children. A count of 10 gives 2 rows and removes
		// nothing. A count of 0 builds no rows and skips selectRow.
		int pages = count / 5;
		int remainder = count % 5;
		pages = remainder == 0 ? pages : pages + 1;
		this.setRowCount(pages);
		if (count != 0) {
			GroupPanel lastCell = this.cells[pages - 1][0];
			if (remainder != 0) {
				// Collects the surplus children before removing them, so that removal does not
				// shift the indices still being read. Only the cloned cell loses them, never the
				// template.
				ArrayList extra = new ArrayList();

				for (int index = remainder; index < lastCell.children.size(); ++index) {
					extra.add((View) lastCell.children.get(index));
				}

				for (int index = 0; index < extra.size(); ++index) {
					View child = (View) extra.get(index);
					lastCell.children.remove(child);
				}
			}

			this.selectRow(0);
		}

	}

	public final void selectPageBySize(int count, int pageSize) {
		// For example, 7 items with pageSize 3 give 3 rows. A pageSize of 0 throws
		// ArithmeticException.
		this.setRowCount(count / pageSize + (count % pageSize == 0 ? 0 : 1));
		if (count != 0) {
			this.selectRow(0);
		}

	}

	/**
	 * Returns selectedRow without changing any state.
	 */
	public final int resetFocus() {
		return this.selectedRow;
	}
	
	@Override
	public final void onPress(TouchEvent event) {
		super.onPress(event);
		// Like onTouch, this loop assumes the visible rows lie within the array.
		if (this.cells.length > 0) {
			for (int row = this.selectedRow; row < this.selectedRow
					+ this.visibleRows; ++row) {
				for (int column = 0; column < this.cells[row].length; ++column) {
					if (this.cells[row][column] != null) {
						this.cells[row][column].onPress(event);
					}
				}
			}
		}

	}
}
