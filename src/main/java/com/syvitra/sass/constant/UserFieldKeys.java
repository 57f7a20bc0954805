/*
 * String keys for the user model's fields, plus a key for a sort JSON entry.
 */
package com.syvitra.sass.constant;

public class UserFieldKeys {

    /**
     * 用户模型有关key
     */
    public static final String SORT_JSON_KEY = "all_sort_json";
    public static final String ID_KEY = "id";
    public static final String ACCOUNT_KEY = "account";
    /**
     * The value is "ps", so a lookup using the word "password" will not match this key.
     */
    public static final String PASSWORD_KEY = "ps";
    /**
     * The trade keys use the spelling trad_id and trad_name in their values.
     */
    public static final String TRADE_ID_KEY = "trad_id";    //行业序号
    public static final String TRADE_NAME_KEY = "trad_name";    //行业名字
    public static final String HEAD_IMG_URL_KEY = "headimg_url";    //用户头像
    public static final String NAME_KEY = "name";    //姓名
    public static final String NICK_KEY = "nick";    //昵称
    public static final String SEX_KEY = "sex";      //性别
    public static final String LEVEL_KEY = "level";     // 等级
    /**
     * LOGO_URL_KEY and HEAD_IMG_URL_KEY are separate keys with different values.
     */
    public static final String LOGO_URL_KEY = "logo_url";
    public static final String PROVINCE_KEY = "province";   //省份
    public static final String CITY_KEY = "city";      //城市
    public static final String AREA_KEY = "area";       //地区
    public static final String STREET_KEY = "street";     //街道
}
