/*
 * Holds the names and codes shared by the file-record database and its callers. It covers the
 * database file name and version, the single table and its column names, and the numeric type and
 * status values stored in those columns. It also builds the content URI prefix from the authority
 * and table name, and defines the result keys and codes that operations report back.
 */
package com.hihonor.filemanager.businesscenter.db;

/**
 * file info constants
 *
 */
public class FileInfoConstants {
    public static final String DATABASE_NAME = "fileinfo.db";

    /**
     * Passed to SQLiteOpenHelper by FileInfoDBHelper; an installed database with a lower stored
     * version makes the helper call onUpgrade instead of onCreate.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_FILE_INFO = "table_file_info";

    /**
     * 文件表主键 类型：TEXT
     */
    public static final String FILE_UUID = "_uuid";

    /**
     * 文件所属类型，1-私有，2-沙箱，3-公共 类型：INT8
     */
    public static final String TYPE = "type";

    /**
     * 文件名 类型：TEXT
     */
    public static final String FILE_NAME = "fileName";

    /**
     * 文件原路径 类型：TEXT UNIQUE
     */
    public static final String FILE_PATH = "filePath";

    /**
     * 文件复制后路径 类型：TEXT
     */
    public static final String MODIFY_FILE_PATH = "modifyFilePath";

    /**
     * 文件大小 类型：INT8
     */
    public static final String FILE_SIZE = "fileSize";

    /**
     * 文件哈希值 类型：TEXT
     */
    public static final String FILE_SHA_256 = "fileSha256";

    /**
     * 文件原修改时间 类型：TEXT
     */
    public static final String FILE_MODIFY_TIME = "fileModifyTime";

    /**
     * 文件所属包名 类型：TEXT
     */
    public static final String APP_PACKAGE = "packageName";

    /**
     * 文件复制的修改时间 类型：TEXT
     */
    public static final String MODIFY_TIME = "modifyTime";

    /**
     * 状态 类型：INTEGER
     */
    public static final String FILE_STATUS = "fileStatus";

    /**
     * 初始状态
     */
    public static final int FILE_STATUS_INITIAL = 0;

    // 复制中
    public static final int FILE_STATUS_COPYING = 1;

    // 复制完成
    public static final int FILE_STATUS_COPY_DONE = 2;

    // 删除
    public static final int FILE_STATUS_DELETE = 3;

    public static final String FILE_INFO_AUTHORITY = "com.hihonor.filemanagercenter.fileInfoProvider";

    /**
     * Joins the content scheme, the authority and the table name, and ends with a slash so a
     * record key can be appended directly to form one row's URI.
     */
    public static final String FILE_INFO_URI_PREFIX = "content://" + FILE_INFO_AUTHORITY + "/" + TABLE_FILE_INFO + "/";

    // 文件类型，1-个人文件
    public static final int TYPE_PRIVATE = 1;

    // 文件类型，2-沙箱文件
    public static final int TYPE_SANDBOX = 2;

    // 文件类型，3-公共文件
    public static final int TYPE_PUBLIC = 3;

    /**
     * The process codes are not in step order (failure -1, success 0, progress 1), so compare them
     * for equality rather than by size.
     */
    public static final int PROCESS_FAILURE = -1;
    public static final int PROCESS_PROGRESS = 1;
    public static final int PROCESS_SUCCESS = 0;

    /**
     * Key whose value is one of the RESULT_ codes below: 0 means success and 1 to 5 name the
     * failure cause.
     */
    public static final String METHOD_RENAME_SANDBOX_DATA_RESULT = "result";

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAIL_NOT_SANDBOX = 1;

    public static final int RESULT_FAIL_NOT_EXIST = 2;

    public static final int RESULT_FAIL_NEW_NAME_WRONG = 3;

    public static final int RESULT_FAIL_NEW_NAME_EXIST = 4;

    public static final int RESULT_FAIL_UNKNOWN = 5;

    /**
     * Key for the move outcome, paired with the RESULT_MOVE_ codes 0 to 2; these overlap
     * numerically with the rename codes, so the key decides how a number is read.
     */
    public static final String METHOD_MOVE_RESULT = "moveResult";

    public static final int RESULT_MOVE_SUCCESS = 0;

    public static final int RESULT_MOVE_FAIL_NOT_EXIST = 1;

    public static final int RESULT_MOVE_UNKNOWN = 2;

    /**
     * Callers must match the key's string value, which differs from the constant's own name.
     */
    public static final String METHOD_GET_RECYCLE_FILE_DATA_RESULT = "getSandboxDataResult";

    public static final int RESULT_GET_RECYCLE_FILE_DATA_SUCCESS = 0;

    public static final int RESULT_GET_RECYCLE_FILE_DATA_FAIL = 1;
}
