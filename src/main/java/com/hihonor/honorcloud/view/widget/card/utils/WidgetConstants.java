/*
 * Shared keys and codes for the file manager widget: bundle keys, source and folder type codes,
 * card sizes, Handler message codes, widget database names and list view types. It also holds the
 * launcher call that opens the widget editor. Several int groups must agree with other code, such
 * as the card sizes matching CardSizeEnum.
 */
package com.hihonor.honorcloud.view.widget.card.utils;

import android.net.Uri;

public class WidgetConstants {
    /**
     * Bundle and extra keys. Readers and writers must use the same constant, because a typo in a
     * literal key silently reads a default.
     */
    public static final String CARD_SIZE = "card_size";
    public static final String WIDGET_ID = "widget_id";
    public static final String SOURCE_TYPE = "source_type";
    /**
     * Source type codes. Smart recommendation is 0, the same value as WIDGET_SOURCE_TYPE_SMART.
     */
    public static final int SOURCE_TYPE_SMART_RECOMMENDATION = 0;
    public static final int SOURCE_TYPE_CHOOSE_FOLDER = 1;
    public static final String FOLDER_NAME = "folder_name";
    public static final String FOLDER_PATH = "folder_path";
    public static final String FOLDER_TYPE = "folder_type";
    /**
     * Same string as EDIT_FOLDER_INDEX_KEY, so in one Bundle both keys address a single entry.
     */
    public static final String FOLDER_INDEX = "folder_index";
    public static final String FOLDER_PACKAGE_NAME = "folder_package_name";
    public static final String KEY_BUNDLE_SOURCE_FOLDER = "key_bundle_source_folder";
    public static final String KEY_SOURCE_FOLDER = "source_folder";
    public static final String FOLDER_SOURCE_BEAN = "folder_source_bean";
    /**
     * These equal CardSizeEnum's card sizes, small 0 and medium 1. Changing one without the other
     * makes the enum's lookups fall back to the medium card.
     */
    public static final int WIDGE_TYPE_S = 0;
    public static final int WIDGE_TYPE_M = 1;
    public static final int WIDGET_SOURCE_TYPE_SMART = 0;
    /**
     * Four folders fit on a card, matching the slot indices FOLDER_INDEX_FIRST (0) through
     * FOLDER_INDEX_FOURTH (3).
     */
    public static final int WIDGET_SOURCE_FOLDER_MAX_COUNT = 4;
    public static final int WIDGET_INVALID_VALUE = -1;
    public static final int WIDGET_OPERATION_ADD = 1;
    public static final int WIDGET_OPERATION_DELETE = 2;
    public static final int WIDGET_OPERATION_EDIT = 3;
    /**
     * Folder type codes. -1 means no type has been chosen.
     */
    public static final int FOLDER_TYPE_UNDEFINED = -1;
    public static final int FOLDER_TYPE_DOCUMENT = 0;
    public static final int FOLDER_TYPE_PHONE = 1;
    public static final int FOLDER_TYPE_COLLECT = 2;
    public static final int FOLDER_TYPE_SOURCE = 3;
    public static final int FOLDER_TYPE_RECENT = 4;
    /**
     * Differs from EMPTY_PACKAGE_NAME, which is the empty string that SourceFolder uses for a
     * missing package and source bean.
     */
    public static final String EMPTY_SOURCE_FOLDER = "com.sourcefolder.empty";
    public static final String EMPTY_PACKAGE_NAME = "";
    public static final String ACTION_SOURCE_FOLDER_CLICK = "action_source_folder_click";
    public static final String ACTION_STORAGE_FOLDER_CLICK = "action_storage_folder_click";
    public static final String ACTION_LOCK_CHANGE_ACTION = "com.hihonor.systemmanager.LOCKCHANGE";

    // 标记从widget跳转而来
    public static final String KEY_FROM_WIDGET = "key_from_widget";

    public static final int FOLDER_INDEX_FIRST = 0;
    public static final int FOLDER_INDEX_SECOND = 1;
    public static final int FOLDER_INDEX_THIRD = 2;
    public static final int FOLDER_INDEX_FOURTH = 3;

    public static final String ACTIVITY_OPTION = "activity_option";

    // handler message ---------------------------------------
    public static final int MESSAGE_DATA_READY = 1;
    /**
     * Handler message codes, distinguished by Message.what.
     */
    public static final int MESSAGE_WHAT_UPDATE_APP_WIDGET = 2;

    // 数据库相关----------------------------------------------
    public static final String DATABASE_NAME = "filemanager_widget_record.db";
    /**
     * Table columns are an id plus six reserved columns, whose meaning is set by the code that
     * reads and writes them.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "filemanager_card_item";
    public static final String ID = "id";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final String RESERVED3 = "reserved3";
    public static final String RESERVED4 = "reserved4";
    public static final String RESERVED5 = "reserved5";
    public static final String RESERVED6 = "reserved6";

    public static final int WIDGET_EXPAND_MAX_LEVEL = 20;

    public static final int BOOKMARKMESSAGESIZE = 4;

    public static final int ARRAYINDEXTWO = 2;

    public static final int ARRAYINDEXTHREE = 3;
    public static final int INDENTEDDP = 12;

    /**
     * Adapter view types, used as distinct row kinds, so each value must stay unique within this
     * group.
     */
    public static final int LOCATION_TITLE_VIEWTYPE = 0;
    public static final int NODES_ITEM_VIEWTYPE = 1;
    public static final int SOURCE_TITLE_VIEWTYPE = 2;
    public static final int SOURCE_ITEM_VIEWTYPE = 3;
    public static final int SOURCEGUIDE_TITLE_VIEWTYPE = 4;
    public static final int REQUEST_CODE_RATE = 10;
    /**
     * Both title constants are 1, so they are interchangeable wherever only the value is compared.
     */
    public static final int LOCATION_TITLE = 1;
    public static final int SOURCE_TITLE = 1;
    /** widget 编辑界面 - 桌面启动编辑界面的接口内容 */
    public static final Uri EDIT_LAUNCHER_URI = Uri.parse("content://com.hihonor.android.launcher.settings");
    /**
     * The launcher provider call that opens the editor. It passes the widget id, this package and
     * EDIT_ACTIVITY_NAME under these keys, so the class name must match the real editor activity.
     */
    public static final String EDIT_LAUNCHER_METHOD = "startEditActivity";
    public static final String EDIT_WIDGET_ID_KEY = "appWidgetId";
    public static final String EDIT_PACKAGE_KEY = "edit_package_name";
    public static final String EDIT_ACTIVITY_KEY = "edit_activity_name";
    public static final String EDIT_ACTIVITY_NAME = "com.hihonor.honorcloud.view.widget.card.activity.FileManagerWidgetEditorActivity";
    /** end  */

    // widget start edit activity from click value----------------------------------------------
    public static final String EDIT_FROM_CLICK_KEY = "start_edit_activity_from";
    // edit activity start from folder value
    public static final String EDIT_FOLDER_INDEX_KEY = "folder_index";


    // 方法名称
    public static final String METHOD_SET_BACKGROUND_RESOURCE = "setBackgroundResource";

    /**
     * Query status codes. COLLECT_QUERY_RESULT and DEFAULT_QUERY_CONTINUE sit well away from the
     * small message codes.
     */
    public static final int QUERY_OK = 2;
    public static final int COLLECT_QUERY_RESULT = 99;
    public static final int DEFAULT_QUERY_CONTINUE = 100;

    /**
     * Adding 0.5 before truncating to int rounds half up; for example, 2.5 + 0.5 = 3.0 gives 3 and
     * 2.4 + 0.5 = 2.9 gives 2.
     */
    public static final float ROUND_UP_ADJUST = 0.5f;

    public static final int DELAY_TIME = 1000;
}
