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

    public static int readStaticInt(Class class1, String s) {
        int i;
        try {
            i = class1.getDeclaredField(s).getInt(null);
        } catch (Exception exception) {
            i = 0;
            exception.printStackTrace();
        }
        return i;
    }

    private static int parseInt(String s) {
        return Integer.parseInt(s);
    }

    public abstract void draw(CanvasDrawer s1);

    public int handleTouch(TouchEvent s1) {
        return 1;
    }
}
