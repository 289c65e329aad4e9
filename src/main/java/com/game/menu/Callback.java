/*
 * Single-method hook invoked to signal an update.
 */
package com.game.menu;

public interface Callback {
    void onUpdate();
}
