/*
 * Runs a guide script that GuideLoader.load reads from a path as a list of steps, each step being
 * a list of StepData. loadStep turns the first step into Components chosen by actionType and keeps
 * those not already done. dispatchTouch offers each touch to them from last to first, and
 * removeDoneActions then drops finished ones and, once none remain, removes the step and loads the
 * next. The script is finished when the step list is empty. draw paints cached background
 * animations, then the active components, then cached foreground animations.
 */
package com.game.core;

import com.game.menu.AnimationCache;
import com.game.menu.Callback;
import com.ui.widget.Component;
import com.ui.widget.GuideHighlight;
import com.ui.widget.GuideLoader;
import com.tools.FrameEffect;
import com.tools.MenuGuideView;
import com.c.draw.CanvasDrawer;
import com.c.draw.Sprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SceneManager {
    public Callback callback;
    // 动作集合
    private ArrayList activeActions;

    /**
     * 引导总集合，包含了所有的引导
     */
    private ArrayList scripts;
    private GuideLoader factory;
    private HashMap fgCache;
    private HashMap bgCache;
    /**
     * 当前正在进行中的引导步骤
     */
    private ArrayList steps;

    public SceneManager(String scriptPath) {
        factory = GuideLoader.getInstance();
        scripts = new ArrayList();
        steps = new ArrayList();
        activeActions = new ArrayList();
        fgCache = new HashMap();
        bgCache = new HashMap();

        // This replaces the empty list created above. loadStep reads scripts.get(0), so a script
        // with no steps throws IndexOutOfBoundsException here.
        scripts = GuideLoader.load(scriptPath);
        // 开始引导步骤
        loadStep();
    }

    private Component createAction(StepData link) {
        // Maps 3 and 4 to DialogNode, 1 to GuideHighlight, 0, 5 and 7 to FrameEffect, and 2 and 6
        // to MenuGuideView. Any other value returns null.
        Component c = null;
        switch (link.actionType) {
        case 3:
        case 4:
            c = new DialogNode(this, link);
            break;
        case 1:
            c = new GuideHighlight(this, link);
            break;
        case 0:
        case 5:
        case 7:
            c = new FrameEffect(this, link);
            break;
        case 2:
        case 6:
            c = new MenuGuideView(this, link);
            break;
        }
        return c;
    }

    /**
     * 加载并缓存动画
     *
     * @param aniName
     *            动画名称
     * @return 动画
     */
    private Sprite loadCachedImage(String aniName, boolean isRunningLE) {
        HashMap cache = new HashMap();
        // isRunningLE picks the foreground cache, otherwise the background cache. Each name is
        // loaded once per cache, so repeated calls return the same Sprite.
        if (isRunningLE) {
            cache = fgCache;
        } else {
            cache = bgCache;
        }

        if (!cache.containsKey(aniName)) {
            cache.put(aniName, AnimationCache.getInstance().getAnimation(aniName,
                    2));
        }
        return (Sprite) cache.get(aniName);
    }

    /**
     * 绘制并推进一层缓存的动画
     *
     * @param c
     */
    private static void drawLayer(CanvasDrawer c, HashMap layer) {
        // A sprite is drawn and advanced each frame unless it is non-looping and has ended. Ended
        // sprites stay in the map and are skipped.
        Iterator it = layer.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            Sprite ani = (Sprite) layer.get(key);
            // 是循环 或者 动画还没结束，动画才去绘制。
            boolean loop = ani.looping;
            boolean done = ani.actionEnded;
            if (!loop && done) {
            } else {
                // 绘制动画
                ((Sprite) layer.get(key)).draw(c);
                // 推进动画
                ((Sprite) layer.get(key)).advanceFrame();
            }
        }
    }

    private void removeCached(String aniName) {
        // Removes the name from both layers, since loadCachedImage can put it in either.
        fgCache.remove(aniName);
        bgCache.remove(aniName);
    }

    /**
     * 把编剧添加到活动动作中，等待交互响应。
     */
    private void loadStep() {
        // Always builds from the front step. removeDoneActions removes finished steps from the
        // front before calling this again.
        steps = (ArrayList) scripts.get(0);
        activeActions = new ArrayList();
        for (int i = 0; i < steps.size(); ++i) {
            StepData link = (StepData) steps.get(i);
            Component c = null;
            // Uses the same actionType mapping as createAction. Every value 0..7 is covered; any
            // other value leaves c null, and c.done then throws NullPointerException.
            switch (link.actionType) {
            case 0:
            case 5:
            case 7:
                c = new FrameEffect(this, link);
                break;
            case 1:
                c = new GuideHighlight(this, link);
                break;
            case 3:
            case 4:
                c = new DialogNode(this, link);
                break;
            case 2:
            case 6:
                c = new MenuGuideView(this, link);
                break;
            }
            // Components that are already done after construction are never added.
            if (!c.done) {
                activeActions.add(c);
            }
        }
    }

    /**
     * 处理触摸事件
     *
     * @param event
     *         触摸事件
     * @return int
     */
    public final int dispatchTouch(TouchEvent event) {
        int result = 1;
        // Walks from the newest component to the oldest. A result of 0 returns at once without
        // removing done components. A result of 2 stops the walk but still cleans up. Any other
        // result passes the event on. With no active components, the result stays 1.
        for (int i = activeActions.size() - 1; i >= 0; --i) {
            Component c = (Component) activeActions.get(i);
            result = c.handleTouch(event);
            if (result == 0) {
                return result;
            } else if (result == 2) {
                break;
            }
        }
        // 把已标记的动作从集合中清除掉
        removeDoneActions();
        // scripts集合的长度为0，则是所有的引导都执行完了。（剧本结束）
        if (isFinished()) {
            return 3;
        }
        return result;
    }

    /**
     * 查找第一个GuideHighlight动作
     *
     * @return 找到的动作，找不到返回null
     */
    public final GuideHighlight findHighlight() {
        // Returns the earliest-added GuideHighlight of the current step.
        for (int i = 0; i < activeActions.size(); ++i) {
            Component c = (Component) activeActions.get(i);
            if (c instanceof GuideHighlight) {
                return (GuideHighlight) c;
            }
        }
        return null;
    }

    public final void draw(CanvasDrawer g) {
        // Background animations go under the components and foreground animations over them.
        drawLayer(g, bgCache);
        for (int i = 0; i < activeActions.size(); ++i) {
            Component action = (Component) activeActions.get(i);
            action.draw(g);
        }
        drawLayer(g, fgCache);
    }

    /**
     * 判断引导是否已结束
     *
     * @return true or false
     */
    public final boolean isFinished() {
        return scripts.size() == 0;
    }

    /**
     * 清除所有已标记的动作，当前步骤为空时进入下一步
     */
    public final void removeDoneActions() {
        // Done components are collected first and removed afterward, so activeActions is not
        // changed while it is being iterated.
        ArrayList remove = new ArrayList();
        Iterator it = activeActions.iterator();
        while (it.hasNext()) {
            Component action = (Component) it.next();
            if (action.done) {
                remove.add(action);
            }
        }
        it = remove.iterator();
        while (it.hasNext()) {
            Component action = (Component) it.next();
            activeActions.remove(action);
        }
        // 如果没有引导了
        if (activeActions.size() == 0 && scripts.size() > 0) {
            scripts.remove(0);
            if (scripts.size() == 0) {
            } else {
                loadStep();
            }
        }
    }
}
