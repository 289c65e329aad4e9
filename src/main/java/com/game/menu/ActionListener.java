/*
 * Listener with one callback when an action starts and one when it stops.
 */
package com.game.menu;

public interface ActionListener {
    /**
     * 开始执行
     */
    void onStart();

    /**
     * 执行结束
     */
    void onStop();
}
