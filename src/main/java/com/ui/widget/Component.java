/*
 * Abstract base for step-driven components holding a scene manager, their StepData and a done flag
 * that starts true; handleTouch returns 1 unless overridden.
 */
package com.ui.widget;

import com.game.core.SceneManager;
import com.game.core.StepData;
import com.game.core.TouchEvent;
import com.c.draw.CanvasDrawer;

public abstract class Component {

    public boolean done;
    public SceneManager manager;
    public StepData step;

    public Component(SceneManager sceneManager, StepData actiondata) {
        done = true;
        manager = sceneManager;
        step = actiondata;
    }

    /**
     * Reads a static int field reflectively; any failure is printed and yields 0.
     */
    public static int readStaticInt(Class type, String name) {
        int i;
        try {
            i = type.getDeclaredField(name).getInt(null);
        } catch (Exception exception) {
            i = 0;
            exception.printStackTrace();
        }
        return i;
    }

    private static int parseInt(String s) {
        return Integer.parseInt(s);
    }

    public abstract void draw(CanvasDrawer canvas);

    public int handleTouch(TouchEvent event) {
        return 1;
    }
}
