/*
 * Shared constants: the frame interval in milliseconds and the design resolution used by all
 * drawing and touch coordinates.
 */
package com.game.core;

public final class ScreenConfig {
    public static final int FRAME_MS = 70;
    public static final boolean SHOW_FPS = true;
    public static final boolean LOW_QUALITY = false;
    public static final int DEFAULT_STATE = 0;

    public static int designWidth = 480;
    public static int designHeight = 800;
}
