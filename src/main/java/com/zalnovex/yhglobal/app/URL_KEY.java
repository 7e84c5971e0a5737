/*
 * Holds public static final String constants used as keys, grouped by feature into URL, switch,
 * title and image sets. Since the values are compile-time constants, Java copies them into any
 * class that uses them, so changing one means recompiling those classes too.
 */
package com.zalnovex.yhglobal.app;

public class URL_KEY {
    /**
     * Most values repeat their field name, but not all, so code that matches keys by their text
     * must use the value.
     */
    public static final String URL_FINDPWD = "URL_FINDPWD";
    public static final String URL_REGISTER_PROTOCOL = "URL_REGISTER_PROTOCOL";
    /**
     * The value is URL_CONTACT_ZHICHI, not the field name.
     */
    public static final String URL_CONTACT = "URL_CONTACT_ZHICHI";

    /**
     * The value is SEARCH_DIALOG_RESULT, not the field name.
     */
    public static final String SEARCH_DIALOG_VALUE = "SEARCH_DIALOG_RESULT";
    public static final String SEARCH_DIALOG_TXT = "SEARCH_DIALOG_TXT";
    /**
     * Starts a four-key set of URL, switch, title and image.
     */
    public static final String PAY_ACTIVITY_URL = "PAY_ACTIVITY_URL";
    public static final String PAY_ACTIVITY_SWITCH = "PAY_ACTIVITY_SWITCH";
    public static final String PAY_ACTIVITY_TITLE = "PAY_ACTIVITY_TITLE";
    public static final String PAY_ACTIVITY_IMAGE = "PAY_ACTIVITY_IMAGE";
    public static final String URL_TELECOM_FLOW = "URL_TELECOM_FLOW";
    /**
     * Repeats the four-key pattern of the PAY_ACTIVITY keys above.
     */
    public static final String URL_DOOR = "URL_DOOR";
    public static final String URL_DOOR_SWITCH = "URL_DOOR_SWITCH";
    public static final String URL_DOOR_TITLE = "URL_DOOR_TITLE";
    public static final String URL_DOOR_IMAGE = "URL_DOOR_IMAGE";
    /**
     * 国内销售区域开关
     */
    public static final String URL_Domestic_sales ="URL_Domestic_sales";


    /**
     * 免税销售区域开关
     */
    public static final String URL_Free_sale ="URL_Free_sale";
    /**
     * 正品保障开关
     */
    public static final String URL_Genuine_guarantee ="URL_Genuine_guarantee";
    /**
     * 日淘集市开关
     */
    public static final String URL_HOME_JAPAN = "URL_HOME_JAPAN_SWITCH";



    /**
     * 纸尿裤省地区域开关
     */
    public static final String URL_Diaper_area ="URL_Diaper_area";
    /**
     * 奶粉地区域开关
     */
    public static final String URL_Milk_powder_area ="URL_Milk_powder_area";
    /**
     * 全球直采开关
     */
    public static final String URL_Global_direct_mining ="URL_Global_direct_mining";
    /**
     * APP切换subject
     */
    public static final String THEME_RESOURCE_NAME = "THEME_RESOURCE_NAME";
    /**
     * 地址数据版本
     */
    public  static  final String ADDRESS_VERSION ="addressVersion";
}
