/*
 * Draws a white circle at a set point that grows and fades, advancing one step per call to
 * drawPulse.
 */
package com.game.core;

import com.c.draw.CanvasDrawer;

public final class PulseBar {
    /**
     * 圈中心X
     */
    private int x = 0;
    /**
     * 圈中心Y
     */
    private int y = 0;
    /**
     * 多少帧播完
     */
    private static int cycleLength = 10;
    /**
     * 当前帧
     */
    private int tick;
    /**
     * 0~80
     */
    private static final int BAR_WIDTH = 80;
    private static final int BAR_MARGIN = 5;

    private int getX() {
        return this.x;
    }

    private int getY() {
        return this.y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final boolean drawPulse(CanvasDrawer c) {
        // Over the 10-tick cycle, alpha falls from 255 at tick 0 to 25 at tick 9 while the radius
        // grows from 5 to 41. At tick 5, alpha is 127 and the radius is 40/2 + 5 = 25. drawPulse
        // always returns false.
        int alpha = (cycleLength - tick) * 255 / cycleLength;
        c.setColorAndSave(alpha << 24 | 0xffffff);
        // 这里是一个公式：通过当前帧（tick）判断当前圆的半径（0~80）
        int radius2 = tick * BAR_WIDTH / cycleLength;
        c.drawCircle(x, y, radius2 / 2 + BAR_MARGIN);
        tick++;
        if (tick >= cycleLength) {
            tick = 0;
        }
        return false;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
