/*
 * Holds one public boolean constant, fixed at true at compile time.
 */
package com.app.core;

public final class DebugFlags {

    public static final boolean enabled = true;
}
