/*
 * Shared static settings for the puzzle app: tuning numbers, server and asset locations, and the
 * names of preference files, preference keys and JSON fields. Most fields are compile-time
 * constants. GRID_PAGE_SIZE and SHOW_INTERSTITIAL_EVERYLEVEL are not final, so any code can change
 * them at runtime, and every reader then sees the new value.
 */
package com.torravex.batman.spiderman.antman.utils;

public class Constant {
    public static final int PHIT_TINY_BLOCKS_NUM = 5; //拼图的图片切割大小
    public static final int PAGE_SIZE = 18;
    /**
     * Not final, unlike its neighbours, so its value can change while the app runs.
     */
    public static int GRID_PAGE_SIZE = 8;
    public static final int MAX_LEVEL = 7;
    public static final int IMG_PADDING = 0;
    public static int SHOW_INTERSTITIAL_EVERYLEVEL = 3;
    public static final boolean DEBUG_MODE = false;
    /**
     * Shares its host and path with URL_IMAGES_INFO_JSON below. Image paths are built under this
     * prefix, and PIC_SUFFIX supplies the extension.
     */
    public static final String IMAGE_PREFIX_SERVER = "http://pic.puzzlehost.example/puzzle/superhero/";
    public static final String IMAGE_PREFIX_LOCAL = "assets://levels/";

    public static final int SHARE_TO_UNLOCK_TRIG_LEVEL = 12;
    public static final Integer TAG_OF_SCROLL_BOTTOM = 90001;
    public static final int I_SETTING_WIFI_REQUEST = 10001;
    /**
     * APP_JSON_FOLDER is String plus int, so it concatenates to "superhero2". It depends on
     * APP_ALIA_NAME being declared first in the same statement.
     */
    public static final String APP_ALIA_NAME = "superhero", APP_JSON_FOLDER = APP_ALIA_NAME+2;
    /**
     * Evaluates to "TPuzzlePic_superhero". Changing APP_ALIA_NAME changes this folder name too.
     */
    public static final String SAVE_SD_FOLDER = "TPuzzlePic_"+APP_ALIA_NAME;
    public static final int DEFAULT_TOTAL_IMAGE_COUNT = 19;
    public static final int FROM_SERVER_START_NUM = 1;

    /**
     * Each *_PREF name below pairs with a *_KEY name: the first names a preference file and the
     * second names an entry in it.
     */
    public static final String LIST_INFO_PREFERENCE = "listInfoPreference";
    public static final String LIST_INFO_TOTAL_JSONSTRING = "listInfoJsonString";
    public static final String K_CURRENT_PIC_NO = "kCurrentPicNo";//选择的图片
    public static final String K_CURRENT_DIFFICULT = "kCurrentDifficult";
    public static final String K_GRID_PAGE_NUM = "kGridPageNum";
    public static final String K_VALUE_TO_RATE_PREF = "kValueToRatePreference";
    public static final String K_VALUE_TO_RATE_KEY = "kValueToRateKey";
    public static final String K_IF_SHOW_HOW_TO_PLAY_PREF = "kShowHowToPlayPreference";
    public static final String K_IF_SHOW_HOW_TO_PLAY = "kShowHowToPlay";
    public static final String K_CHECKBOX_VIBRATOR = "kCheckboxVibrator";
    public static final String K_FINISHED_LEVEL_PREF = "kFinishedLevelPreference";
    public static final String K_FINISHED_LEVEL_KEY = "kFinishedLevelKey";
    public static final String K_JIGSAW_DIFFICULTY = "kJigsawDifficultyPreference";
    public static final String K_JIGSAW_MODE = "kJigsawModePreference";

    public static final String URL_IMAGES_INFO_JSON = "http://pic.puzzlehost.example/puzzle/superhero/superhero2_101.txt";
    public static final String JSON_IMAGES_COUNT_TRUE = "imagescounttrue";
    public static final String JSON_IMAGES_COUNT_HIDE = "imagescounthide";
    public static final String JSON_SHOW_ALL_IMAGES = "showallimages";
    public static final boolean DOWNLOAD_IMAGES_FROM_SERVER = true;
    public static final boolean CHECK_IMAGESINFO_FROM_SERVER = true;
    public static final boolean PICASSO_SHOWINDICATORS = false;

    public static final String PIC_SUFFIX = ".jpg";

    /**
     * The bracketed text in each label gives the grid size, from 3x3 up to 8x8. The declarations
     * are not in size order.
     */
    public static final String EASY = "[4x4] Easy";
    public static final String VERY_HARD = "[7x7] Very Hard";
    public static final String HARD = "[6x6] Hard";
    public static final String NORMAL = "[5x5] Normal";
    public static final String VERY_EASY = "[3x3] Very Easy";
    public static final String CRAZY = "[8x8] Crazy";
}
