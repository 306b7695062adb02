/*
 * Holds the fixed numeric and string values of the strongbox feature: request and jump codes,
 * intent and extra keys, error codes, business and box state values, file type, media and
 * operation codes, and the column layout of two database tables. Apart from three static getters
 * that return fixed values, nothing here holds state or runs logic. The primitive and String
 * constants are compile-time constants, so Java copies their values into every class that reads
 * them. Changing one therefore needs a rebuild of every class that reads it, and each value must
 * stay distinct from the others in its group.
 */
package com.hihonor.honorcloud.common.constants.strongbox;

public final class StrongboxConstants {
    public static final String LOCK_IS_FROM_PROXY = "lockIsFromProxy";
    public static final String KEY_SCREEN_EXPIRED = "screenExpired";

    public static final String KEY_TITLE_NAME = "key_title_name";
    public static final String KEY_TYPE = "key_type";

    public static final int REQ_SETSECURITY         =       1000;   // 设置安全问题，密保
    public static final int REQ_SETTING             =       1001;   // 转密保箱，修改密码，去内存分区
    public static final int REQ_PICK_FILE           =       1002;   // 添加文件
    public static final int REQ_CODE_VERIFY_PASS    =       1003;   // 验证密码

    public static final int REQ_CHOOSE_PATH                  =           1004; //选择的目为路径
    /**
     * Unlike its neighbours in the 1000 range, this request code is 3. Request codes only need to
     * be unique among the codes matched by the same result handler, so check that handler before
     * reusing 3 or any other low number.
     */
    public static final int REQ_CHOOSE_RESTORE_PATH          =           3;  //选择的目为路径
    public static final int REQ_CHOOSE_BOX                  =            1005; //选择保箱 重置保箱

        //KEY
    public static final String KEY_PATH  = "key_path";
    public static final String KEY_FILE_NAME  = "key_file_name";

    public static final String KEY_RECOVER_ALL_FLIE  = "key_recover_all_file";
    public static final String KEY_RESULT  = "key_result";

    //Action
    public static final int RESULT_RESET_BOX_SUCCESS  = 1;


    /**
     * CONSTANTS_ID and ERR_CODE_NOERR are both 0. Success is 0, and each failure code below is
     * negative, so a caller can tell success from failure by the sign alone.
     */
    public static final int CONSTANTS_ID                			=       0;
    public static final int ERR_CODE_NOERR                  =       0;
    public static final int CUSTOM_QUESTION_ID              =       100;
    /**
     * The default of -1 lies outside the single valid value 1, so a default is never mistaken for
     * the valid marker.
     */
    public static final int VALUE_SCREEN_EXPIRED_VALID      =        1;
    public static final int VALUE_SCREEN_EXPIRED_DEFAULT    =       -1;


    /**
     * Failure codes run from -2 down to -10 in steps of one, and -255 is kept apart for an
     * undefined failure. No error code uses -1, so a new failure code should take -11 or lower to
     * stay distinct from the existing ones.
     */
    public static final int ERR_CODE_UNDEFINE               =       -255;
    public static final int ERR_CODE_INVALID_PARAM              =       -2;
    public static final int ERR_CODE_BY_BOX_STATE               =       -3;
    public static final int ERR_CODE_BY_BUSINESS_STATE          =       -4;
    public static final int ERR_CODE_IO_FAIL                    =       -5;
    public static final int ERR_CODE_DATABASEWR_FAIL            =       -6;
    public static final int ERR_CODE_NOT_ENOUGH_SPACE           =       -7;
    public static final int ERR_CODE_TOO_LARGE_FILE              =       -8;
    public static final int ERR_CODE_FILE_NOT_EXIST              =       -9;
    public static final int ERR_CODE_USB_NOT_SUPPORT              =       -10;


//@MyInfo {
    public static final class MyInfoCons {
        /**
         * Layout of table "mf". Each int constant is numbered 1 to 19, and each FD_ string is the
         * matching short column name. The two are paired by their shared name, except that
         * COLUMN_SALT pairs with FD_SALT.
         */
        public static final String TABLE_NAME = "mf";

        public static final int WORKTYPE                            = 1;
        public static final int WORKINFO1                           = 2;
        public static final int WORKINFO2                           = 3;
        public static final int WORKINFO3                           = 4;
        public static final int ENCRYPTSALT01                       = 5;
        public static final int ENCRYPTSALT02                       = 6;
        public static final int QTID                                = 7;
        public static final int COLUMN_SALT                         = 8;
        public static final int CREATETIME                          = 9;
        public static final int CREATERTYPE                         = 10;
        public static final int CREATERID                           = 11;
        public static final int ORIGINPOS                           = 12;
        public static final int ALIAS                               = 13;
        public static final int USERID                              = 14;
        public static final int CUSTOMQUESTION                      = 15;
        public static final int ANSWERWORKTYPE                      = 16;
        public static final int QTID2                             = 17;
        public static final int CUSTOMQUESTION2                       = 18;
        public static final int QUESTIONTYPE                               = 19;

        //Sql create
        public static final String FD_WORKTYPE                      = "wt";
        public static final String FD_WORKINFO1                     = "wf1";
        public static final String FD_WORKINFO2                     = "wf2";
        public static final String FD_WORKINFO3                     = "wf3";
        /**
         * FD_QTID is declared ahead of FD_ENCRYPTSALT01 and FD_ENCRYPTSALT02. Yet QTID (7) comes
         * after ENCRYPTSALT01 (5) and ENCRYPTSALT02 (6), so the declaration order of the names
         * does not follow the numbering above.
         */
        public static final String FD_QTID                          = "qd";
        public static final String FD_ENCRYPTSALT01                 = "es1";
        public static final String FD_ENCRYPTSALT02                 = "es2";
        public static final String FD_SALT                          = "st";
        public static final String FD_CREATETIME                    = "ct";
        public static final String FD_CREATERTYPE                   = "cp";
        public static final String FD_CREATERID                     = "cd";
        public static final String FD_ORIGINPOS                     = "op";
        public static final String FD_ALIAS                         = "al";
        public static final String FD_USERID                        = "ut";
        public static final String FD_CUSTOMQUESTION                = "cq";
        public static final String FD_ANSWERWORKTYPE                = "awt";
        public static final String FD_QTID2                       = "qd2";
        public static final String FD_CUSTOMQUESTION2                 = "cq2";
        public static final String FD_QUESTIONTYPE                          = "qt";

    }

//@}


//@FileInfo {
    public static class FileInfoCons {
        /**
         * Layout of table "ff", numbered 1 to 15 with matching FD_ names. Several names repeat
         * those of MyInfoCons ("wt", "ct", "ut"), and FD_CARDDESCRIPTION reuses "cd", which
         * MyInfoCons uses for FD_CREATERID. A column name therefore only identifies a column
         * together with its table.
         */
        public static final String TABLE_NAME = "ff";

        /**
         * Same-named constants carry different numbers in the two tables: WORKTYPE is 2 here but 1
         * in MyInfoCons, and CREATETIME is 11 here but 9 there. Always read a number through the
         * class of the table being accessed.
         */
        public static final int FILETYPE                            = 1;
        public static final int WORKTYPE                            = 2;
        public static final int SRCPATH                             = 3;
        public static final int DESTPATH                            = 4;
        public static final int DISPLAYNAME                         = 5;
        public static final int SRCSIZE                             = 6;
        public static final int DESTSIZE                            = 7;
        public static final int THUMBPATH                           = 8;
        public static final int POSITION                            = 9;
        public static final int FILESTATE                           = 10;
        public static final int CREATETIME                          = 11;
        public static final int LASTMODIFIED                        = 12;
        public static final int USERID                              = 13;
        public static final int CARDUUID                            = 14;
        public static final int CARDDESCRIPTION                     = 15;



        //Sql create
        public static final String FD_FILETYPE                      = "ft";
        public static final String FD_WORKTYPE                      = "wt";
        public static final String FD_SRCPATH                       = "sp";
        public static final String FD_DESTPATH                      = "dp";
        public static final String FD_DISPLAYNAME                   = "dn";
        public static final String FD_SRCSIZE                       = "ss";
        public static final String FD_DESTSIZE                      = "ds";
        public static final String FD_THUMBPATH                     = "tp";
        public static final String FD_POSITION                      = "pt";
        public static final String FD_FILESTATE                     = "fs";
        public static final String FD_CREATETIME                    = "ct";
        public static final String FD_LASTMODIFIED                  = "lm";
        public static final String FD_USERID                        = "ut";
        public static final String FD_CARDUUID                      = "cu";
        public static final String FD_CARDDESCRIPTION               = "cd";

    }
//@}
//@ Constants for mutexes
    public static final int BUSINESS_STATE_IDLE              = 0;
    /**
     * Business states take 0 to 7 and 10 to 16, with 13 declared apart below; 8 and 9 are unused.
     * Each state needs a value of its own, so that a stored state matches exactly one operation.
     */
    public static final int BUSINESS_STATE_BOX_ENABLING      = 1;
    public static final int BUSINESS_STATE_BOX_INITING       = 2;
    public static final int BUSINESS_STATE_BOX_LOGINING      = 3;
    public static final int BUSINESS_STATE_BOX_CLOSEING      = 4;
    public static final int BUSINESS_STATE_BOX_RESETING      = 5;
    public static final int BUSINESS_STATE_FILE_ADDING       = 6;
    public static final int BUSINESS_STATE_FILE_RECOVERING   = 7;
    public static final int BUSINESS_STATE_FILE_OPENING      = 10;
    public static final int BUSINESS_STATE_FILE_CLOSING      = 11;
    public static final int BUSINESS_STATE_FILE_DELETING      = 12;
    public static final int BUSINESS_STATE_PASSWD_PROTECT_SETTING = 14;
    public static final int BUSINESS_STATE_FILE_RECOVERING_BEFORE_RESET = 15;
    public static final int BUSINESS_STATE_FILE_DELETEING_BEFORE_RESET = 16;

    /**
     * Sits numerically between BUSINESS_STATE_FILE_DELETING (12) and
     * BUSINESS_STATE_PASSWD_PROTECT_SETTING (14), even though it is declared after 16.
     */
    public static final int BUSINESS_STATE_PASSWD_SETTING      = 13;


//@ }


//@ cons for boxstate {

    public static final int BOX_STATE_INACTIVE = -1;
    /**
     * Box states split by sign. -1 to -3 cover inactive, removed and deleted, while 0 to 2 cover
     * uninit, inited and logined, so a test such as state < 0 separates the two groups.
     */
    public static final int BOX_STATE_REMOVED = -2;
    public static final int BOX_STATE_DELETED = -3;

    public static final int BOX_STATE_UNINIT = 0;
    public static final int BOX_STATE_INITED  = 1;
    public static final int BOX_STATE_LOGINED = 2;

    /**
     * Six UI states. Any code that stores or compares ordinal() depends on this declaration order,
     * so new states belong at the end.
     */
    public static enum UIState {
        UNKNOWN,
        StartupUI,
        StartupSecurityUI,
        LoginUI,
        StrongBoxUI,
        SELECTBOX;
    }

//@}

//@ cons for filetype {

    public static final int FILE_TYPE_IMAGE    = 1;
    /**
     * File types are single bits (1, 2, 4, 8), so they can be OR-ed into a mask. For example,
     * IMAGE | AUDIO gives 5, and 5 & FILE_TYPE_AUDIO is non-zero. A new type needs the next free
     * bit, 16.
     */
    public static final int FILE_TYPE_VIDEO    = 2;
    public static final int FILE_TYPE_AUDIO    = 4;
    public static final int FILE_TYPE_OTHER    = 8;

//@ }



    public static final class InvokeFrom {
        //保险箱主界面
        public static final int FROM_CRATE_NEW_BOX = 0;     // 创建新保险箱
        public static final int FROM_FORGET_PASSWORD = 1;   // 忘记密码
        //file manager
        public static final int FROM_FM_CAT_ICON = 0;       // FileManager Cat ICON
        /**
         * The values 0, 1 and 2 are each used twice in this class: CRATE_NEW_BOX and FM_CAT_ICON,
         * FORGET_PASSWORD and FM_CONTEXT_MENU, CHANGE_PASSWORD and FM_ACTION_MENU. A value read
         * under INTENT_FROM only has one meaning once the reader knows which set the sender used.
         */
        public static final int FROM_FM_CONTEXT_MENU = 1;   // FileManager contextmenu
        public static final int FROM_FM_ACTION_MENU = 2;    // FileManager actionmenu
        /**
         * -1 lies outside both number ranges in this class, so it cannot collide with any other
         * code here.
         */
        public static final int FROM_FM_DEFAULT = -1;       // FileManager

        public static final int FROM_CHANGE_PASSWORD = 2;   // 修改密码
        public static final int FROM_SCREEN_OFF = 3;        // 屏幕关闭
        public static final int FROM_RESET_BOX = 4;         // 重置保险箱
        public static final int FROM_SETTING_SWITCH = 5;    // 从设置里切换
        public static final int FROM_STARTUP_SWITCH = 6;    // 启动器切换
        public static final int FROM_MAIN_SWITCH = 7;       // 主切换
        public static final int FROM_FINGER_SETTING = 8;    // 指纹界面设置
        public static final int FROM_RESET_BOX_BACK_FOREGROUND = 9; //重置完成后返回前台
        public static final int FROM_FACE_SETTING = 10;     //识别人脸界面设置
        public static final String INTENT_FILES = "intent_key_files";
        public static final String INTENT_FROM = "intent_key_from";
        public static final String INTENT_FROM_SETTING = "isFromFingerOrFace";
        public static final String INTENT_FILES_POSITION = "intent_key_files_position";
    }

    public static class BoxFileOperation {
        public static final int DELETE               = 0;//删除
        public static final int OPEN                 = 1;//转出
        public static final int ADD                  = 2;//添加
        public static final int DECRYPT              = 3;//解密
    }
    public static class BoxFileOperState {
        /**
         * Each getter returns the constant of the same name, so it yields exactly the value of
         * reading the field directly. INTERRUPTED has no getter and is read through its field.
         */
        public static int getDONE() {
            return DONE;
        }

        public static int getSTART() {
            return START;
        }

        public static int getERROE() {
            return ERROE;
        }

        public static final int DONE          = 0;//文件操作操作完成
        public static final int INTERRUPTED   = 1;//文件操作操作暂停
        public static final int START         = 2;//文件操作操作开始
        public static final int ERROE         = 3;//文件操作操作失败
    }

    public static class EncryptVersion {
        /**
         * Each value is one above the digit in its name: V0 is stored as 1 and V1 as 2. Compare
         * against these constants, not against the digit.
         */
        public static final int V0   = 1;
        public static final int V1   = 2;

    }

    public static class BoxOrPathType{
        public static final int BOX = 0;
        public static final int PATH_ROOT = 1;
    }

    public static class BoxMediaType{
        /**
         * Media types count from 0 to 4 and are not bit values. IMAGE here is 4 while
         * FILE_TYPE_IMAGE is 1, so the two numberings cannot be swapped for each other.
         */
        public static final int AUDIO     = 0;
        public static final int VIDEO     = 1;
        public static final int IMAGE_BUCKET = 2;
        public static final int DOCUMENT  = 3;
        public static final int IMAGE     = 4;
    }

    public static final String NEED_UPDATE = "strongbox_needupdate";
    public static final String KEY_PASSWD = "passwd";
    public static final String KEY_PASSWD_FOR_BOX = "strongbox_passwd";
    public static final String KEY_SHOW_BIND_ACCOUNT_MSG = "strongbox_show_bind_account";
    public static final String KEY_CURRENT_ANS = "key_current_answer";

    public static class JumpCode {
        public static final int REQ_SELECT_ADD_FILE = 1;

        /**
         * The four jump codes are 1 to 4 but are declared out of numeric order. RESULT_ADD_FILE_OK
         * is 3.
         */
        public static final int REQ_PICK_FOLDER_PATH = 4;
        public static final int REQ_VIEW_FILE = 2;
        public static final int RESULT_ADD_FILE_OK = 3;
    }

    public static final int PRIME = 31;


    public static final class ActivityResult {
        /**
         * The results run from 1 to 4 and none is 0, so a zero result matches none of them.
         */
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;
        public static final int CANCEL = 3;
        public static final int ERROR = 4;
    }


}
