// Stand-in for the IM kit's Config (the kit is not published): the settings the app reads and sets.
package cn.brimetec.chat.kit;

public class Config {
    /** Address of the organization server; empty: the stand-in runs none, so none is registered. */
    public static String ORG_SERVER_ADDRESS = "";

    /** Longest voice message, in seconds. */
    public static int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 60;

    // Where the kit keeps media; the app points them at its private directories.
    public static String VIDEO_SAVE_DIR;
    public static String AUDIO_SAVE_DIR;
    public static String PHOTO_SAVE_DIR;
    public static String FILE_SAVE_DIR;
}
