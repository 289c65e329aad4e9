/*
 * Acts as the central game object that GameView builds once. The constructor publishes itself
 * through the static instance, loads save data, creates the menu layer, opens the first menu and
 * starts background music. Menu changes go through sendCommand, which forwards a command id to
 * MenuManager.openMenu. openList and openSceneWithData first write into the menu factory or into
 * static fields of the target screen, so those values are in place before the command is sent.
 * Each frame, draw paints the menu layer, then the guide overlay, then any message set by
 * showText, which grows and then disappears by a frame counter.
 */
package com.game.core;

import com.game.menu.ItemCatalog;
import com.game.menu.MenuManager;
import com.game.screens.CaptionScene;
import com.game.screens.ImageScene;
import com.ui.widget.IndexListener;
import com.ui.widget.ProgressConfig;
import com.tools.GuideManager;
import com.tools.Utils;
import com.c.draw.CanvasDrawer;
import com.c.draw.TextMeter;
import com.veldalia.ZJLMRSJCompConsts;

public final class GameDirector {
    public static final int LAYER_BG = 0;
    public static final int LAYER_UI = 1;
    public static final int LAYER_DIALOG = 2;
    public static final int LAYER_TOP = 3;
    private static final int TEXT_DISPLAY_FRAMES = 20;
    /**
     * Assigned in the constructor and read as GameDirector.instance by screens such as
     * MainMenuScreen. A later construction replaces it.
     */
    public static GameDirector instance;
    public GuideManager inputHandler;
    public MenuManager sceneLayer;
    public ProgressConfig screenStack;
    /**
     * 音效
     */
    public SoundManager soundManager;
    /*
     * 当前场景ID
     */
    private int currentScene;
    private String pendingText;
    private int textTimer = 0;

    public GameDirector() {
        // Set first, so it is already available before the menu is opened further down the
        // constructor.
        instance = this;
        // 存档加载
        screenStack = Utils.loadSaveData();

        ItemCatalog.getInstance();
        sceneLayer = new MenuManager();
        inputHandler = GuideManager.getInstance();

        // This must come after sceneLayer is created, because sendCommand calls
        // sceneLayer.openMenu and would throw NullPointerException earlier.
        sendCommand(ZJLMRSJCompConsts.MENU_SYCT);

        soundManager = SoundManager.getInstance();
        // The sound flag is set before playMusic, which plays nothing while sound is disabled.
        soundManager.setSoundEnabled(cn.cmgame.billing.api.GameInterface.isMusicEnabled());
        soundManager.playMusic(ResourcePaths.MUSIC_PATH + "bg" + ResourcePaths.MP3_EXT);
    }

    private int getCurrentScene() {
        return this.currentScene;
    }

    private void handleTouch(TouchEvent event) {
        // The menu layer only sees the event when the guide manager returns 1.
        // GameView.processEvents applies the same gate.
        if (inputHandler.handleTouch(event) == 1) {
            sceneLayer.handleTouch(event);
            switch (event.getAction()) {
            case TouchEvent.ACTION_RELEASE:
                if (sceneLayer.isRedrawNeeded()) {
                    sceneLayer.clearRedrawFlag();
                }
                break;
            }
        }
    }

    private void handleScroll(TouchEvent event0, TouchEvent event1, float distanceX, float distanceY) {
        sceneLayer.onDrag(event0, event1, distanceX, distanceY);
    }

    private void openScene(String message, IndexListener listener) {
        // The message and listener are handed over in static fields of CaptionScene, so they are
        // written before the command that opens it. A second call before then overwrites them.
        CaptionScene.message = message;
        CaptionScene.listener = listener;
        sendCommand(ZJLMRSJCompConsts.MENU_TSDCK);
    }

    private String getPendingText() {
        return this.pendingText;
    }

    private void handlePress(TouchEvent event) {
        sceneLayer.onPress(event);
    }

    private void handleFling(TouchEvent startEvent, TouchEvent endEvent, float velocityX, float velocityY) {
        sceneLayer.onFling(startEvent, endEvent, velocityX, velocityY);
    }

    private void handleRelease(TouchEvent event) {
        sceneLayer.onRelease(event);
    }

    private void handleMove(TouchEvent event) {
        sceneLayer.onMove(event);
    }

    private static void drawLogo(CanvasDrawer c) {
        c.setColor(0xff0000);
        c.drawAlignedTextWithShadow("logo", 0, 0, 0);
    }

    private void setCurrentScene(int sceneId) {
        this.currentScene = sceneId;
    }

    /**
     * 绘制start文字
     *
     * @param c
     */
    private static void drawStart(CanvasDrawer c) {
        c.setColor(0xff0000);
        c.drawAlignedTextWithShadow("start", 0, 0, 0);
    }

    /**
     * Uses the same message rendering and timer steps as the end of draw.
     */
    private void drawText(CanvasDrawer c) {
        if (pendingText != null) {
            c.setColor(0xffffff);
            int currentTick = textTimer;
            // 根据持续时间动态计算字号
            int textSize = currentTick * 3;
            if (textSize <= 0) {
                textSize = 1;
            }
            if (textSize > 26) {
                textSize = 26;
            }
            TextMeter style = TextMeter.ofSize(textSize);
            c.setTextStyle(style);
            int width = style.measureWidth(pendingText);
            int height = style.getTextHeight();
            int x = ScreenConfig.designWidth / 2 - width / 2;
            int y = ScreenConfig.designHeight / 2 - height / 2;
            c.drawTextWithShadow(pendingText, x, y);
            if (textTimer < TEXT_DISPLAY_FRAMES) {
                ++textTimer;
            } else {
                pendingText = null;
                textTimer = 0;
            }
        }
    }

    public final void openList(int mode) {
        // The list mode is stored on the menu factory before MENU_GQCT is sent, so it is already
        // set when the list opens.
        sceneLayer.factory.listMode = mode;
        sendCommand(ZJLMRSJCompConsts.MENU_GQCT);
    }

    public final void draw(CanvasDrawer c) {
        // Later layers paint over earlier ones: the guide overlay covers the menus, and the
        // message covers both.
        sceneLayer.draw(c);
        GuideManager.getInstance().draw(c);

        if (pendingText != null) {
            c.setColor(0xffffff);
            int currentTick = textTimer;
            // 根据持续时间动态计算字号
            int textSize = currentTick * 3;
            if (textSize <= 0) {
                textSize = 1;
            }
            if (textSize > 26) {
                textSize = 26;
            }
            TextMeter style = TextMeter.ofSize(textSize);
            c.setTextStyle(style);
            int width = style.measureWidth(pendingText);
            int height = style.getTextHeight();
            // The text is centered in design space using the size measured for the current font,
            // so it stays centered as it grows.
            int x = ScreenConfig.designWidth / 2 - width / 2;
            int y = ScreenConfig.designHeight / 2 - height / 2;
            c.drawTextWithShadow(pendingText, x, y);
            // textTimer runs from 0 to 20, so the text appears on 21 frames and is cleared on the
            // frame where the timer already equals TEXT_DISPLAY_FRAMES. At FRAME_MS of 70 that is
            // about 1.5 seconds.
            if (textTimer < TEXT_DISPLAY_FRAMES) {
                ++textTimer;
            } else {
                pendingText = null;
                textTimer = 0;
            }
        }
    }

    public final void showText(String text) {
        // Calling this while a message is showing replaces it and restarts the growth from size 1.
        pendingText = text;
        textTimer = 0;
    }

    public final void openSceneWithData(String bg, String bgName, IndexListener listener) {
        ImageScene.imageName = bg;
        ImageScene.caption = bgName;
        ImageScene.listener = listener;
        sendCommand(ZJLMRSJCompConsts.MENU_TYDCK);
    }

    public final void sendCommand(int command) {
        // Every menu switch in this class, including the constructor's first menu, ends here.
        sceneLayer.openMenu(command);
    }
}
