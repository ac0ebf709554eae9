/*
 * Holds fallback values for the book screens: titles, labels, hex colors, plain names, flags
 * stored as the strings "true" or "false", and a few counts, grouped by screen and by config
 * generation. Every member is a public static field read by class name; there are no instances and
 * no methods. Only the two TOC text colors and TOC_DEFAULT_EXPANDABLE are final, so assigning any
 * other field anywhere changes the default for every later reader. Each array field is one shared
 * array, so writing into an element changes it for all readers.
 */
package com.talmelin.core.config.v3.book;

public class ConfJsonDefaultConst
{
    //SPLASHSCREEN
    public static String SPLASHSCREEN_DEFAULT_LOGO_VISIBLE = "true";
    public static String SPLASHSCREEN_DEFAULT_TITLE = "Login view";
    /**
     * The splash backgrounds are six-digit hex colors; the forgot-password group repeats the first
     * two values and has no box color.
     */
    public static String SPLASHSCREEN_DEFAULT_BACKGROUND = "#173247";
    public static String SPLASHSCREEN_DEFAULT_BACKGROUND_INTERMEDIATE = "#222222";
    public static String SPLASHSCREEN_DEFAULT_BACKGROUND_BOX = "#1d1d1e";
    // FORGOTPASSWORD
    public static String FORGOTPASSWORD_DEFAULT_LOGO_VISIBLE = "true";
    public static String FORGOTPASSWORD_DEFAULT_TITLE = "Forgot password view";
    public static String FORGOTPASSWORD_DEFAULT_BACKGROUND = "#173247";
    public static String FORGOTPASSWORD_DEFAULT_BACKGROUND_INTERMEDIATE = "#222222";

    // REGISTER
    public static String REGISTER_DEFAULT_BACKGROUND = "background";
    /**
     * These defaults are plain names, not hex colors like the splash and forgot-password
     * backgrounds, so they can't be parsed as colors.
     */
    public static String REGISTER_DEFAULT_LOGO = "logo";
    public static String REGISTER_DEFAULT_NEGATIVE_BUTTON_TEXT = "Cancel";
    public static String REGISTER_DEFAULT_POSITIVE_BUTTON_TEXT = "Ok";
    /**
     * These flags are strings, as in the splash and forgot-password groups, while the TOC v1 flags
     * further down are primitive booleans.
     */
    public static String REGISTER_DEFAULT_LOGO_VISIBLE = "true";
    public static String REGISTER_DEFAULT_DISPLAY_TERMS = "false";
    public static String REGISTER_DEFAULT_TITLE = "Register view";
    public static String REGISTER_DEFAULT_USERNAME_TEXT = "username";
    public static String REGISTER_DEFAULT_EMAIL_TEXT = "email";
    public static String REGISTER_DEFAULT_REPASSWORD_TEXT = "re password";
    public static String REGISTER_DEFAULT_PASSWORD_TEXT = "password";
    public static String REGISTER_DEFAULT_URL_TERMS = "";
    public static String REGISTER_DEFAULT_ANIMATION = "";
    public static String REGISTER_DEFAULT_ACTION = "";

    //TOC
    public static String TOC_DEFAULT_TITLE = "Default title";
    public static int TOC_DEFAULT_INDEX = -1;

    public final static String TOC_DEFAULT_TEXT_COLOR = "#FFFFFF";
    /**
     * Eight hex digits, unlike the six-digit colors elsewhere; the same literal is the
     * text_background_color default in ConfigBookToc.
     */
    public final static String TOC_DEFAULT_BACKGROUND_TEXT_COLOR = "#88000000";

    public final static Boolean TOC_DEFAULT_EXPANDABLE = true;

    public static String[] TOC_DEFAULT_THUMBNAIL_BACKGROUNDS = {
            "#2969ef", "#4383ff", "#9fc1ff", "#8d9cd5"
    };

    /**
     * Four identical entries, each equal to TOC_DEFAULT_BACKGROUND; the secondary list below
     * repeats TOC_DEFAULT_THUMBNAIL_BACKGROUNDS value for value.
     */
    public static String[] TOC_DEFAULT_THUMBNAIL_BACKGROUNDS_PRIMARY = {
            "#7d9cd5","#7d9cd5","#7d9cd5","#7d9cd5"
    };

    public static String[] TOC_DEFAULT_THUMBNAIL_BACKGROUNDS_SECONDARY = {
            "#2969ef", "#4383ff", "#9fc1ff", "#8d9cd5"
    };
    public static int TOC_DEFAULT_NB_ITEM_TABLET = 4;
    public static int TOC_DEFAULT_NB_ITEM_MOBILE = 2;
    public static String TOC_DEFAULT_BACKGROUND = "#7d9cd5";


    // TOC v1
    public static boolean TOC_V1_DEFAULT_ALLOW_SWITCH = true;
    public static boolean TOC_V1_DEFAULT_ALLOW_GO_TO = true;
    public static boolean TOC_DEFAULT_BACKGROUND_THUMBNAIL = false;
    public static int TOC_V1_DEFAULT_BACKGROUND_THUMBNAIL_TYPE = 0;


    // SHELF & STORE v1
    public static String SHELF_AND_STORE_V1_SHELF_BACKGROUND_DEFAULT = "background_shelf";
    public static String SHELF_AND_STORE_V1_STORE_BACKGROUND_DEFAULT = "background_store";
    public static String SHELF_AND_STORE_V1_GO_TO_STORE_BUTTON_TEXT_DEFAULT = "Store";
    public static String SHELF_AND_STORE_V1_GO_TO_SHELF_BUTTON_TEXT_DEFAULT = "Shelf";
    public static String SHELF_AND_STORE_V1_GO_TO_STORE_HOME_BUTTON_TEXT_DEFAULT = "Store home";
    public static String SHELF_AND_STORE_V1_GO_TO_SHELF_HOME_BUTTON_TEXT_DEFAULT = "Shelf home";
    public static String SHELF_AND_STORE_V1_SEARCH_BAR_TEXT_DEFAULT = "Search";
    /**
     * Item variants are the plain words "image" or "text" in both the v1 and v2 groups.
     */
    public static String SHELF_AND_STORE_V1_SHELF_ITEM_VARIANT_DEFAULT = "image";
    public static String SHELF_AND_STORE_V1_STORE_ITEM_VARIANT_DEFAULT = "image";

    // SHELF & STORE v2
    public static String SHELF_AND_STORE_V2_COLLECTION_TAB_VARIANT_V2_DEFAULT = "text";
    public static String SHELF_AND_STORE_V2_HOME_TAB_VARIANT_V2_DEFAULT = "image";
    public static String SHELF_AND_STORE_V2_BACKGROUND_DEFAULT = "background";
    public static String SHELF_AND_STORE_V2_SHELF_BACKGROUND_DEFAULT = "background_shelf";
    public static String SHELF_AND_STORE_V2_STORE_BACKGROUND_DEFAULT = "background_store";
    public static String SHELF_AND_STORE_V2_GO_TO_STORE_BUTTON_TEXT_DEFAULT = "Store";
    public static String SHELF_AND_STORE_V2_GO_TO_SHELF_BUTTON_TEXT_DEFAULT = "Shelf";
    public static String SHELF_AND_STORE_V2_GO_TO_STORE_AND_SHELF_HOME_BUTTON_TEXT_DEFAULT = "Home";
    public static String SHELF_AND_STORE_V2_SEARCH_BAR_TEXT_DEFAULT = "Search";
    public static String SHELF_AND_STORE_V2_SHELF_ITEM_VARIANT_DEFAULT = "image";
    public static String SHELF_AND_STORE_V2_STORE_ITEM_VARIANT_DEFAULT = "image";

    // SHELF & STORE (V1 config) v2
    public static String SHELF_AND_STORE_V2_COLLECTION_TAB_VARIANT_V1_DEFAULT = "text";
    public static String SHELF_AND_STORE_V2_HOME_TAB_VARIANT_V1_DEFAULT = "image";

    /** READER DEFAULT **/
    public static String READER_DEFAULT_BACKGROUND = "#c391a1";
    public static int READER_DEFAULT_ZOOM_LEVEL = 2;
    public static String READER_MENU_SELECTION_COLOR = "#000000";
    public static String READER_MENU_TEXT_COLOR = "#FFFFFF";

    /**
     * These four greys differ from the LEVEL_0 to LEVEL_3 constants below, so the menu shade for a
     * level depends on which of the two a reader uses.
     */
    public static String[] READER_MENU_BACKGROUND_COLOR = {
            "#444444","#666666","#888888","#AAAAAA"
    };

    public static String READER_MENU_BACKGROUND_COLOR_LEVEL_0 = "#212121";
    public static String READER_MENU_BACKGROUND_COLOR_LEVEL_1 = "#333333";
    public static String READER_MENU_BACKGROUND_COLOR_LEVEL_2 = "#413f40";
    public static String READER_MENU_BACKGROUND_COLOR_LEVEL_3 = "#5b585a";
    public static String READER_MENU_UNDERLINE_COLOR = "#FFFFFF";

    // SPECIAL FEATURES
    // v1
    public static String SPECIAL_FEATURES_V1_BACKGROUND_DEFAULT = "#3c3c46";
    public static String SPECIAL_FEATURES_V1_TEXT_COLOR_DEFAULT = "#FFFFFF";
    public static String SPECIAL_FEATURES_V1_ITEM_COLOR_DEFAULT = "#111111";
    public static String SPECIAL_FEATURES_V1_ITEM_TEXT_COLOR_DEFAULT = "#FFFFFF";
    public static String SPECIAL_FEATURES_V1_ICON_COLOR_DEFAULT = "#fb8602";
    // v2
    public static String SPECIAL_FEATURES_V2_BACKGROUND_DEFAULT = "background";

    // MY LEARNING
    // v1
    public static String MY_LEARNING_V1_BACKGROUND_DEFAULT = "#3c3c46";
    public static String MY_LEARNING_V1_TEXT_COLOR_DEFAULT = "#FFFFFF";
    public static String MY_LEARNING_V1_ITEM_COLOR_DEFAULT = "#111111";
    public static String MY_LEARNING_V1_ITEM_TEXT_COLOR_DEFAULT = "#FFFFFF";
    public static String MY_LEARNING_V1_ICON_COLOR_DEFAULT = "#fb8602";

}
