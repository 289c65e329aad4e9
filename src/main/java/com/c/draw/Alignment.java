/*
 * Holds one public int constant, ANCHOR_BOTTOM, as a named anchor value.
 */
package com.c.draw;

public final class Alignment {
    public static final int ANCHOR_BOTTOM=80;
}
