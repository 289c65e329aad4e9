/*
 * Names the orientation codes that BitmapImage's transform switch and Animation.draw pass around:
 * identity, rotations and mirrored rotations.
 */
package com.c.draw;

public final class TransformMode {
    public static final int NONE=0;

    public static final int ROT180=3;

    public static final int ROT90=5;

    public static final int ROT270=6;

    public static final int FLIP=2;

    public static final int FLIP_ROT90=7;

    public static final int FLIP_ROT180=1;

    public static final int FLIP_ROT270=4;
}
