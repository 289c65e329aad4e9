/*
 * Holds the asset path fragments and file extensions joined into resource names, such as
 * MUSIC_PATH + "bg" + MP3_EXT for the background track played by GameDirector and MainMenuScreen.
 */
package com.game.core;

public final class ResourcePaths {
    public static final String DATA_PATH = "@/data/da/data/";
    public static final String FONT_PATH = "data/da/ziti/tf.ttf";
    public static final String GUIDE_PATH = "/data/da/guide/";
    public static final String GUIDE_PATH_RELATIVE = "data/da/guide";
    public static final String MUSIC_PATH = "/data/da/music/";
    public static final String MP3_EXT = ".mp3";

    public static final String PNG_EXT = ".png";
    public static final String PIC_PATH = "/data/pic/";
    public static final String READ_PATH = "/read/";
    public static final String SAVE_FILE = "/save.data";
    public static final String SC_SCRIPT_PATH = "/data/da/sc.p";
    public static final String XB_SCRIPT_PATH = "/data/da/xb.p";
}
