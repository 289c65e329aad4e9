/*
 * Controls the main menu. onAttach starts the main-menu guide and syncs a music toggle label with
 * the sound settings. onAction maps menu action ids to effects: toggling music, opening other
 * menus through GameDirector.sendCommand, sending message 1 to the activity's handler, or showing
 * GameInterface's more-games page. Two actions open the same menu and differ only in the
 * HintScene.showHint value written just before the command.
 */
package com.game.screens;

import cn.cmgame.billing.api.GameInterface;

import com.game.core.GameDirector;
import com.game.core.SoundManager;
import com.game.core.ResourcePaths;
import com.game.menu.MenuControl;
import com.ui.widget.GroupPanel;
import com.ui.widget.Label;
import com.ui.widget.Spot;
import com.tools.GuideManager;
import com.tools.ImageCache;
import com.veldalia.ZJLMRSJActivity;
import com.veldalia.ZJLMRSJCompConsts;
import com.veldalia.ZJLMRSJCustomConst;

public final class MainMenuScreen extends MenuControl {
    public static boolean libraryMode;
    private Label musicLabel;
    private boolean musicOn = true;
    private SoundManager musicPlayer;

    /**
     * 处理菜单动作
     *
     * @param type
     *            动作id
     * @param subType
     *            附加参数
     */
    @Override
    public final void onAction(int type, int subType) {
        switch (type) {
        case ZJLMRSJCustomConst.CUSTOM_SZYX:
            // Flips only the local flag. updateMusicView then applies it to the icon, the sound
            // flag and playback.
            musicOn = !musicOn;
            updateMusicView();

            break;
        case ZJLMRSJCustomConst.CUSTOM_KSYX:
            GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_GQCT);
            break;
        case ZJLMRSJCustomConst.CUSTOM_TCYX:
            // Passes the request to the activity's handler instead of acting on it here.
            ZJLMRSJActivity.instance.handler.sendEmptyMessage(1);
            break;

        case ZJLMRSJCustomConst.CUSTOM_BZYX:
            // showHint is the only difference between this case and the next, and it is written
            // before the menu opens.
            HintScene.showHint = true;
            GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_BZGYDCK);
            break;
        case ZJLMRSJCustomConst.CUSTOM_GYYX:
            HintScene.showHint = false;
            GameDirector.instance.sendCommand(ZJLMRSJCompConsts.MENU_BZGYDCK);
            break;
        case ZJLMRSJCustomConst.CUSTOM_GDYX: // 更多游戏
            GameInterface.viewMoreGames(ZJLMRSJActivity.instance);
            break;
        }
    }

    @Override
    public final void onAttach(GroupPanel c) {
        GuideManager.getInstance().startGuide("1_tc", Spot.mainMenuGuide);
        // 查找背景音乐图片，初始化背景音乐资源
        musicLabel = (Label) c.findByTag(ZJLMRSJCompConsts.MENU_SYCT_SZYXAN);
        musicPlayer = SoundManager.getInstance();
        // musicOn takes the manager's earlier flag before that flag is set from
        // GameInterface.isMusicEnabled(). updateMusicView then writes musicOn back, so the earlier
        // value is what stays in effect.
        musicOn = musicPlayer.isSoundEnabled();
        musicPlayer.setSoundEnabled(GameInterface.isMusicEnabled());
        updateMusicView();
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void init() {

    }

    /**
     * 根据背景音乐的开关状态，更新背景音乐图片以及播放状态
     */
    private void updateMusicView() {
        // Turning music on calls playMusic, which resets the player and starts the track from the
        // beginning even if it was already playing. Turning it off stops and replaces the player.
        if (musicOn) {
            // 播放
            musicLabel.setLeftImage(ImageCache.getInstance().getImage("/data/pic/i7.png"));
        } else {
            musicLabel.setLeftImage(ImageCache.getInstance().getImage("/data/pic/i6.png"));
        }
        musicPlayer.setSoundEnabled(musicOn);
        if (musicOn) {
            musicPlayer.playMusic(ResourcePaths.MUSIC_PATH + "bg" + ResourcePaths.MP3_EXT);
        } else {
            musicPlayer.stopMusic();
        }
    }
}
