/*
 * Base widget holding position, size and visibility, with focus and gesture mode shared statically
 * across views. Bounds run from left to left + height horizontally and from top to top + width
 * vertically, and the touch helpers test against that rectangle. onTouch keeps hovered in step
 * with touches; onPress makes this view the focused one.
 */
package com.ui.widget;

import android.graphics.Rect;
import com.game.core.TouchEvent;
import com.game.menu.MenuManager;
import com.c.draw.CanvasDrawer;

public abstract class View implements Cloneable {

    /**
     * Reset to 0 by a release inside a visible view.
     */
    public static int gestureMode;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    /**
     * Shared by all views; set by onPress and read by subclasses such as Label.
     */
    public static View focused = null;
    public int formGroup;
    public int id;
    public boolean visible;
    public int offsetX;
    public int offsetY;
    public int group;
    public int tag;
    public int top;
    public int left;
    public int width;
    public int height;
    public boolean dirty;
    public boolean hovered;
    public String name;
    public String category;

    public View() {
        visible = true;
        dirty = true;
        hovered = false;
        name = null;
        category = "ui";
    }

    private static void clearFocus() {
    }

    /**
     * True only when a visible focused view contains the touch point.
     */
    public static boolean isFocusedAt(TouchEvent touchEvent) {
        return focused != null && focused.visible && focused.getBounds().contains(touchEvent.getX(), touchEvent.getY());
    }

    private static void resetFocus() {
    }

    /**
     * Builds a new Rect on each call; e.g. left 10, top 20, height 50, width 30 give Rect(10, 20,
     * 60, 50).
     */
    public final Rect getBounds() {
        return new Rect(left, top, left + height, top + width);
    }

    public abstract void draw(CanvasDrawer canvas);

    public void onDrag(TouchEvent start, TouchEvent current, float dx, float dy) {
        if (!(new Rect(left, top, left + height, top + width)).contains(start.getX(), start.getY())) {
        }
    }

    public void onDragEnd(TouchEvent start, TouchEvent current, float dx, float dy) {
    }

    public View findByTag(int tag) {
        return this.tag != tag ? null : this;
    }

    public abstract void layoutAt(int dx, int dy);

    public void onPress(TouchEvent event) {
        if ((new Rect(left, top, left + height, top + width)).contains(event.getX(), event.getY())) {
            focused = this;
        }
    }

    /**
     * Inside visible bounds, a press or drag sets hovered unless the menu touch lock is on, and a
     * release clears hovered and gestureMode. Outside the bounds or while invisible, hovered is
     * cleared.
     */
    public void onTouch(TouchEvent event) {
        if (visible && getBounds().contains(event.getX(), event.getY())) {
            switch (event.getAction()) {
                default:
                    break;

                case TouchEvent.ACTION_PRESS:
                case TouchEvent.ACTION_DRAG:
                    if (!MenuManager.touchLocked) {
                        hovered = true;
                        return;
                    }
                    break;

                case TouchEvent.ACTION_RELEASE:
                    hovered = false;
                    gestureMode = 0;
                    break;
            }
        } else {
            hovered = false;
        }
    }

    public abstract void update();

    public boolean isSame(View view) {
        return this == view;
    }

    public void setOffset(int dx, int dy) {
        offsetX = dx;
        offsetY = dy;
    }

    /**
     * Object.clone makes a shallow copy.
     */
    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
