/*
 * Gathers the app's string and integer constants: numeric code strings, type tags, an asset URL,
 * cache and jump keys, the page size and flag values. All are compile-time constants, so Java
 * copies their values into the classes that use them, and a changed value only takes effect once
 * those classes are recompiled.
 */
package com.syvitra.sass.constant;

/**
 * 应用的一些key
 */
public class AppKeys {

    /**
     * CODE_11 through CODE_37 each hold their own number as text, such as "11"; they are Strings,
     * so comparing one with the int 11 requires a conversion first.
     */
    public static final String CODE_11 = "11";
    public static final String CODE_12 = "12";
    public static final String CODE_13 = "13";
    public static final String CODE_14 = "14";
    public static final String CODE_15 = "15";
    public static final String CODE_16 = "16";
    public static final String CODE_17 = "17";
    public static final String CODE_18 = "18";
    public static final String CODE_19 = "19";
    public static final String CODE_20 = "20";
    public static final String CODE_21 = "21";
    public static final String CODE_22 = "22";
    public static final String CODE_23 = "23";
    public static final String CODE_24 = "24";
    public static final String CODE_25 = "25";
    public static final String CODE_26 = "26";
    public static final String CODE_27 = "27";
    public static final String CODE_28 = "28";
    public static final String CODE_29 = "29";
    public static final String CODE_30 = "30";
    public static final String CODE_31 = "31";
    public static final String CODE_32 = "32";
    public static final String CODE_33 = "33";
    public static final String CODE_34 = "34";
    public static final String CODE_35 = "35";
    public static final String CODE_36 = "36";
    public static final String SASS_TAG = "sass";

    public static final String CODE_37 = "37";

    public static final String HOTFIX_TYPE = "hotfix";
    public static final String USER_TYPE = "user";
    public static final String DB_TYPE = "db";
    public static final String NET_TYPE = "net";

    /**
     * A file URL into the Android asset folder that points at a bundled PNG image.
     */
    public static final String PLAY_ICON_PATH = "file:///android_asset/icon_video_play.png";

    public static final String USER_CACHE_KEY = "cache_user";
    public static final String HOME_CACHE_KEY = "cache_home";
    public static final String SHARE_CACHE_KEY = "cache_share";
    public static final String COLLECT_CACHE_KEY = "cache_collect";
    public static final String READ_CACHE_KEY = "cache_already_read";

    public static final String JUMP_SIGN_KEY = "jump_sign";

    /**
     * 每页数据条数
     */
    public static final int PAGE_SIZE = 20;


    /**
     * FLAG_1_A, FLAG_1_B and FLAG_1_C are all "1", and FLAG_2_A and FLAG_2_B are both "2", so the
     * value alone cannot tell which constant produced it.
     */
    public static final String FLAG_1_A = "1";
    public static final String FLAG_1_B = "1";
    public static final String FLAG_2_A = "2";
    public static final String FLAG_1_C = "1";


    public static final String FLAG_2_B = "2";


    /**
     * FLAG_3 through FLAG_10 follow with one distinct value each, running from "3" to "10".
     */
    public static final String FLAG_3 = "3";

    public static final String FLAG_4 = "4";

    public static final String FLAG_5 = "5";

    public static final String FLAG_6 = "6";

    public static final String FLAG_7 = "7";

    public static final String FLAG_8 = "8";

    public static final String FLAG_9 = "9";

    public static final String FLAG_10 = "10";

}
