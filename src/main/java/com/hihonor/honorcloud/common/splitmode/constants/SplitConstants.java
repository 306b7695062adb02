/*
 * Shared constants for split mode: fragment and bundle keys, view tag ids taken from resources,
 * undo command type codes, copy status and config-load states, preference names and broadcast
 * actions.
 */
package com.hihonor.honorcloud.common.splitmode.constants;

import com.hihonor.honorcloud.common.R;

public class SplitConstants {
    public static final String IS_BACK_TO_NEW_PAGE = "IS_BACK_TO_NEW_PAGE";
    public static final double DEVICE_SIZE_55 = 5.5;

    public static final double DEVICE_SIZE_80 = 8.0;

    /**
     * Generated resource ids, so their values come from the build rather than from fixed numbers.
     */
    public static final int DRAG_FILE_CACHE_TAG = R.id.Drag_File_Tag;
    public static final int VIEW_TYPE_KEY = R.id.View_Type_Key;
    public static final String FRAGMENT_MAIN_VIEW = "FRAGMENT_MAIN_VIEW";
    public static final String FRAGMENT_SUB_VIEW = "FRAGMENT_SUB_VIEW";
    public static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    public static final String FRAGMENT_TYPE_KEY = "FRAGMENT_TYPE_KEY";
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    public static final String FRAGMENT_ADD_STACK = "FRAGMENT_ADD_STACK";
    public static final String FRAGMENT_REMOVE_STACK = "FRAGMENT_REMOVE_STACK";
    public static final long FAST_KEY_PRESSED_TIME = 400L;
    /**
     * Cloud command types 3 and 4 differ from the local types FILE_PASTE 0, FILE_RENAME 1 and
     * FILE_RECOVER 2 below, so a type code alone tells the two apart.
     */
    public static final int CLOUD_FILE_PASTE = 3;
    public static final int CLOUD_FILE_RENAME = 4;
    public static final String MAIN_PATH = "/storage/emulated/0";
    /**
     * The flag bit 0x10 lies inside FILE_MASK 0xFF, so masking keeps it. For example, 0x12 & 0xFF
     * is 0x12, and 0x12 & 0x10 is non-zero.
     */
    public static final int LOCAL_FILE_FLAG = 0x10;
    // cloud & local mask
    public static final int FILE_MASK = 0xFF;
    public static final int INTEGER_2 = 2;
    public static final int INTEGER_3 = 3;
    public static final int FILE_UNKOWN = -1;
    /**
     * Values returned by getCommandType: CommandPaste gives 0, CommandRename 1 and CommandRecover
     * 2. FILE_UNKOWN (-1) lies outside that range.
     */
    public static final int FILE_PASTE = 0;
    public static final int FILE_RENAME = 1;
    public static final int FILE_RECOVER = 2;
    // 0 正常状态 ； 1 复制状态 2 : 禁止状态
    public static final int NORMAL_STATUS = 0;
    public static final int COPY_STATUS = 1;
    public static final int FORBID_STATUS = 2;
    // config load state
    public static final int CONFIG_UNLOADED = -1;
    public static final int CONFIG_TRUE = 1;
    public static final int CONFIG_FALSE = 2;

    public static final String MINE_STRONG_BOX_FRAGMENT_TAG = "mine_strong_box_fragment_tag";
    public static final String MINE_SETTING_FRAGMENT_TAG = "mine_setting_tag";
    public static final int INVALID_POINTER_ID = -1;

    /**
     * Width keys come in landscape and portrait pairs, so each orientation keeps its own saved
     * width and its own earlier stretch width.
     */
    public static final String SAVED_WIDTH_KEY_LANDSPACE = "SAVED:WIDTH:KEY:LANDSPACE";
    public static final String SAVED_WIDTH_KEY_PORTRAIT = "SAVED:WIDTH:KEY:PORTRAIT";
    public static final String OLD_STRETCH_WIDTH_KEY_LANDSPACE = "OLD:STRECH:WIDTH:KEY:LANDSPACE";
    public static final String OLD_STRETCH_WIDTH_KEY_PORTRAIT = "OLD:STRECH:WIDTH:KEY:PORTRAIT";

    /**
     * strongBox reset
     */
    public static final String ACTION_STRONG_BOX_RESET = "com.hihonor.honorcloud.strongbox.reset";
    public static final String UPLOAD_SETTING_CHANGE_ACTION = "com.hihonor.honorcloud.autoupload.change";

    public static final String PREFERENCE_MINE_NAME = "PadMineCommon";
    public static final String PREFERENCE_CATEGORY_NAME = "PadCategoryCommon";

    /**
     * selected background space
     */
    public static final int SELECTED_BACKGOUND_SPACE = 5;

    /**
     * scroll distance for switching to the prev or next file
     */
    public static final int SCROLL_NEXT_PRE_DISTANCE = 100;

    public static final String NETDISK_ROOT_PATH = "/Netdisk";
}
