/*
 * Converts an Android MotionEvent into design-resolution coordinates plus its raw action code,
 * using the view size that GameView stores in surfaceCreated.
 */
package com.game.core;

import android.view.MotionEvent;

public final class TouchEvent {
    public static final int ACTION_DRAG = 2;
    /**
     * These values match MotionEvent's down, up and move codes.
     */
    public static final int ACTION_PRESS = 0;
    public static final int ACTION_RELEASE = 1;
    private int action;
    private int x;
    private int y;
    private boolean consumed;

    public TouchEvent(MotionEvent event) {
        // On a 720x1280 view, a touch at (360, 640) becomes (360*480/720, 640*800/1280) = (240,
        // 400).
        setX((int) (event.getX() * ScreenConfig.designWidth / GameView.viewWidth));
        setY((int) (event.getY() * ScreenConfig.designHeight / GameView.viewHeight));
        // getAction keeps pointer-index bits for multi-touch events, so codes other than the three
        // constants can appear.
        setAction(event.getAction());
    }

    private void setX(int x) {
        this.x = x;
    }

    private void setY(int y) {
        this.y = y;
    }

    private void setAction(int action) {
        this.action = action;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getAction() {
        return this.action;
    }

    public final void consume() {
        this.consumed = true;
    }

    @Override
    public final String toString() {
        return "[x:" + this.x + ",y:" + this.y + "]";
    }
}
