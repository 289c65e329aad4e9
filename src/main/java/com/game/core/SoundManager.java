/*
 * Provides a lazily created singleton that plays looping music from assets through two
 * MediaPlayers and a short effect through a SoundPool. The instance initializer reads the
 * music-stream volume and loads one raw effect under key 0, so ZJLMRSJActivity.instance must exist
 * before the first getInstance. Music assets are copied to a temporary file whose descriptor feeds
 * MediaPlayer.setDataSource. soundEnabled gates playMusic, pauseMusic, resumeMusic,
 * releaseMusicPlayer and playEffect, but not stopMusic or the second player.
 */
package com.game.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.sc.gslts.R;
import com.tools.Utils;
import com.veldalia.ZJLMRSJActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class SoundManager {
    private static SoundManager instance;
    private MediaPlayer musicPlayer = new MediaPlayer();
    private MediaPlayer bgmPlayer = new MediaPlayer();
    private boolean soundEnabled = true;
    private boolean musicPaused = false;
    /**
     * Allows up to 100 simultaneous streams on stream type 3, which is AudioManager.STREAM_MUSIC.
     */
    private SoundPool soundPool = new SoundPool(100, 3, 100);
    /**
     * Maps key 0 to the id returned by SoundPool.load. playEffect unboxes that entry, so key 0
     * must be present.
     */
    private HashMap soundIds = new HashMap();
    // 返回当前AudioManager对象的音量值
    private int volume;

    {
        AudioManager audioMgr = (AudioManager) ZJLMRSJActivity.instance.getSystemService(Context.AUDIO_SERVICE);
        volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundIds.put(0, soundPool.load(ZJLMRSJActivity.instance, R.raw.kakaka, 0));
    }

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            // The first call creates the instance and later calls return it. There is no locking.
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * 循环播放第二个播放器的音乐
     *
     * @param soundName
     */
    private void playLoopingMusic(String soundName) {
        try {
            // reset returns the player to idle so a new source can be set. Any exception,
            // including one from a null descriptor, is printed, and playback does not start.
            bgmPlayer.reset();
            bgmPlayer.setDataSource(toFileDescriptor(soundName));
            bgmPlayer.prepare();
            bgmPlayer.setLooping(true);
            bgmPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static FileDescriptor toFileDescriptor(String soundName) {
        try {
            InputStream in = Utils.openAssetStream(ZJLMRSJActivity.instance, soundName);
            // The temporary file is created in the app's files directory, with the suffix "mp3"
            // and no dot.
            File buf = File.createTempFile("mediaplayertmp", "mp3".replace(".", ""),
                    ZJLMRSJActivity.instance.getFilesDir());
            FileOutputStream fo = new FileOutputStream(buf);
            BufferedOutputStream dis = new BufferedOutputStream(fo);
            byte[] bt = new byte[128];
            int count = 0;
            // Copies the asset in 128-byte chunks until read returns -1 at the end of the stream.
            while ((count = in.read(bt)) > 0) {
                dis.write(bt, 0, count);
            }
            dis.close();
            fo.close();
            in.close();
            FileInputStream fi = new FileInputStream(buf);
            // 已打开的文件在关闭前仍可读取，临时文件可以先删除
            buf.delete();
            // The FileInputStream stays open so the returned descriptor remains valid for the
            // player. On any exception, the method returns null.
            return fi.getFD();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private void releaseMusicPlayer() {
        // A fresh player is installed only if sound is on and the current player is playing. A
        // paused player is left as it is.
        if (soundEnabled) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = new MediaPlayer();
            }
        }
    }

    private void releaseBgmPlayer() {
        if (bgmPlayer.isPlaying()) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = new MediaPlayer();
        }
    }

    private void resetSoundPool() {
        // This leaves the pool and id map empty, so loadSoundEffects must run before playEffect;
        // otherwise playEffect unboxes a missing id.
        soundPool = new SoundPool(100, 3, 100);
        soundIds = new HashMap();
        AudioManager audioMgr = (AudioManager) ZJLMRSJActivity.instance.getSystemService(Context.AUDIO_SERVICE);
        volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void loadSoundEffects() {
        soundIds.put(0, soundPool.load(ZJLMRSJActivity.instance, R.raw.kakaka, 0));
    }

    public final void playMusic(String soundName) {
        if (soundEnabled) {
            try {
                // Resetting first lets the same player switch to another track, which then starts
                // from its beginning.
                musicPlayer.reset();
                musicPlayer.setDataSource(toFileDescriptor(soundName));
                musicPlayer.prepare();
                musicPlayer.setLooping(true);
                musicPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setSoundEnabled(boolean enabled) {
        // Only changes the flag. Music that is already playing keeps playing.
        this.soundEnabled = enabled;
    }

    public final boolean isSoundEnabled() {
        return this.soundEnabled;
    }

    /**
     * 暂停第二个播放器的播放
     */
    public final void pauseBgm() {
        if (bgmPlayer.isPlaying()) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
            }
        }
    }

    public final void pauseMusic() {
        if (soundEnabled) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.pause();
                // musicPaused records that pauseMusic stopped playback, so resumeMusic restarts
                // the player only in that case.
                musicPaused = true;
            }
        }
    }

    public final void resumeMusic() {
        if (soundEnabled) {
            if (musicPaused) {
                musicPlayer.start();
                musicPaused = false;
            }
        }
    }

    public final void stopMusic() {
        // Also covers a paused player through musicPaused. The player is released and replaced, so
        // the next playMusic starts on a fresh one. This runs even when sound is disabled.
        if (musicPlayer.isPlaying() || musicPaused) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = new MediaPlayer();
            musicPaused = false;
        }
    }

    public final void playEffect() {
        if (soundEnabled) {
            // Plays the effect at equal left and right volume, priority 1, no repeats (loop 0) and
            // normal rate.
            soundPool.play(((Integer) soundIds.get(0)).intValue(), volume, volume, 1, 0, 1.0F);
        }
    }
}
