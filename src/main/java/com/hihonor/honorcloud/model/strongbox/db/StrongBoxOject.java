package com.hihonor.honorcloud.model.strongbox.db;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import crypto.Sha256Util;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import format.StringUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;

import java.io.File;
import java.util.Objects;

/**
 * Strongbox operation class
 */
public class StrongBoxOject implements Comparable<StrongBoxOject> {
    private static final String TAG = "StrongBoxOject";

    /**
     * Preference keys inside "FileManager_SP". Renaming any of them makes values already stored
     * unreadable, and getCurrBoxFromDataDir then falls back to its defaults.
     */
    private static final String CTEATETIME = "createTime";
    private static final String BOXNAME = "boxName";
    private static final String DEVICEID = "deviceId";
    private static final String CARDPOS = "cardPos";
    private static final String CARDROOTPATH = "cardRootpath";
    private static final String CARDUUID = "cardUuid";
    private static final String BOXFOLDERNAME = "boxFolderName";
    public StrongBoxOject() {

    }

    /**
     * Constructor
     * @param path File address
     * @param isCreate Whether to create a new
     */
    public StrongBoxOject(String path, boolean isCreate) {
        // The storage position, root path and uuid are always derived from the given path, both
        // for new and for existing boxes.
        cardPos = BoxFileHelper.getFilePosition(path);
        rootPath = PathManager.getInstance().getRootPathByCurrentPath(path);
        // The uuid is looked up only when IS_MORE_6VERSION0 is set. Otherwise it stays null until
        // a setter or getCurrBoxFromDataDir fills it.
        if (ConfigConstants.IS_MORE_6VERSION0){
            uuid = PathManager.getInstance().getUuidByCurPath(rootPath);
        }
        if (isCreate) {
            String marketingName = Build.MODEL;
            // The two "-PD" model strings are stored without the suffix, e.g. "LON-AL00-PD"
            // becomes "LON-AL00". All other models are kept as they are.
            if ("LON-AL00-PD".equals(marketingName)) {
                marketingName = "LON-AL00";
            } else if ("LON-L29-PD".equals(marketingName)) {
                marketingName = "LON-L29";
            }

            this.boxName = marketingName;
            this.createTime = System.currentTimeMillis();
            this.deviceType = Build.DEVICE;
            // Only a SHA-256 digest of the device id is kept, never the raw id.
            this.deviceId = getEncryptDeviceId();
            this.boxFolderName = StringUtil.randomString();
        } else {
            // An existing box takes its folder name from the last path segment, e.g.
            // ".../.File_SafeBox/abc" gives "abc". Time, name and device id are left unset here.
            this.boxFolderName = new File(path).getName();
        }
    }

    /**
     * Hashed in place of the device id when BaseCommonUtil returns an empty one.
     */
    private static final String DEFAULT_DEVICE_ID = "123456789123456";

    /**
     * Create time
     */
    public long createTime;

    /**
     * Device type
     */
    public String deviceType;

    /**
     * Device id
     */
    public String deviceId;

    /**
     * Box name, by default the model of this phone
     */
    public String boxName;

    /**
     * Folder name of the box, a random string for a newly created box
     */
    public String boxFolderName;

    /**
     * Storage position of the box, 4 when not set
     */
    private int cardPos;

    /**
     * Root path of the storage
     */
    private String rootPath;

    /**
     * uuid
     */
    private String uuid;

    public boolean isCompatibleVersion = true;

    /**
     * Blank-page icon by default. setNeedCreateBox replaces it.
     */
    private int mDefaultIcon = R.drawable.hidisk_svg_blankpage_selectbox;

    private boolean isNeedCreateBox = false;
    private static final String GET_FROM_DRIVE_FLAG_KEY = "hasGetFromDrive";

    private boolean popFinger = true;
    private boolean popFace = true;
    private static final String POPFINGER = "popFinger";
    private static final String POPFACE = "popFace";

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBoxFolderName() {
        return boxFolderName;
    }

    public void setBoxFolderName(String boxFolderName) {
        this.boxFolderName = boxFolderName;
    }

    public int getCardPos() {
        return cardPos;
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public boolean isPopFinger() {
        return popFinger;
    }

    public void setPopFinger(boolean popFinger) {
        this.popFinger = popFinger;
    }

    public boolean isPopFace() {
        return popFace;
    }

    public void setPopFace(boolean popFace) {
        this.popFace = popFace;
    }

    public String getDeviceID() {
        return deviceId;
    }

    public void setDeviceID(String deviceID) {
        this.deviceId = deviceID;
    }

    public int getDefaultIcon() {
        return mDefaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.mDefaultIcon = defaultIcon;
    }

    /**
     * The icon becomes the add-box drawable on every call, whatever flag is passed.
     */
    public void setNeedCreateBox(boolean needCreateBox) {
        this.isNeedCreateBox = needCreateBox;
        this.mDefaultIcon = R.drawable.hidisk_svg_add_strongbox;
    }

    public boolean isNeedCreateBox() {
        return isNeedCreateBox;
    }

    /**
     * Return the display address of the restore folder, storage type + restore file
     * @return String display address
     */
    public String getDefaultRestoreDisplayPath() {
        // The root path must not be null, because StringBuilder(null) throws NullPointerException.
        // For example, root "/storage/emulated/0" gives "/storage/emulated/0/File_Restore".
        StringBuilder builder = new StringBuilder(getRootPath());
        builder.append("/File_Restore");
        return PathManager.getInstance().getDisplayPath(builder.toString());
    }

    /**
     * Return restore folder address, storage type + restore file
     * @return String address
     */
    public String getDefaultRestorePath() {
        StringBuilder builder = new StringBuilder(getRootPath());
        builder.append("/File_Restore");
        return builder.toString();
    }

    /**
     * Get the safe deposit box file path of the display path encapsulated within the object
     * @return String file displayed path
     */
    public String getCurrBoxDisplayPath() {
        // An empty or null root path yields "" so that PathManager never sees a partial path.
        if (TextUtils.isEmpty(getRootPath())) {
            FilesLogger.e(TAG, "getCurrBoxDisplayPath ERROR");
            return "";
        }
        StringBuilder builder = new StringBuilder(getRootPath());
        builder.append("/.File_SafeBox");
        builder.append("/");
        builder.append(boxFolderName);
        return PathManager.getInstance().getDisplayPath(builder.toString());
    }

    /**
     * Get the storage path of the safe deposit box.
     * @return Storage location
     */
    public String getCurrBoxPath() {
        // A null folder name yields null, which isSameBox treats as "no match". A null root path
        // still throws in the StringBuilder constructor.
        if (boxFolderName == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getRootPath());
        builder.append("/.File_SafeBox");
        builder.append("/");
        builder.append(boxFolderName);
        return builder.toString();
    }

    /**
     * Write the current StrongBoxOject object to the data directory file
     */
    public void writeCurrBoxToDataDir() {
        // Persists the fields read back by getCurrBoxFromDataDir. deviceType, isCompatibleVersion,
        // the icon and the need-create flag are not stored.
        SharedPreferences prefs = SharedPreferenceUtil.getSharedPreferences(AppManager
            .getInstance().getApplicationContext(), "FileManager_SP");
        if (prefs == null) {
            FilesLogger.e(TAG, "writeCurrBoxToDataDir sharedPreferences null");
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(CTEATETIME, createTime);
        edit.putString(DEVICEID, deviceId);
        edit.putString(BOXNAME, boxName);
        edit.putString(BOXFOLDERNAME, boxFolderName);
        edit.putInt(CARDPOS, cardPos);
        edit.putString(CARDROOTPATH, rootPath);
        edit.putString(CARDUUID, uuid);
        edit.putBoolean(POPFINGER, popFinger);
        edit.putBoolean(POPFACE, popFace);
        // commit() writes synchronously, so a following getCurrBoxFromDataDir sees these values.
        // Its boolean result is not checked.
        edit.commit();
    }

    /**
     * Write the fingerprint prompt flag to the preferences
     */
    public void writePopFingerToDataDir() {
        // Updates only the fingerprint flag and leaves the other box keys as they are.
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(), "FileManager_SP",
            POPFINGER, popFinger);
    }

    public void writePopFaceToDataDir() {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(), "FileManager_SP",
            POPFACE, popFace);
    }

    /**
     * Get the information of the current safe deposit box from the data directory
     * @return StrongBoxOject Current safe deposit box information object
     */
    public static StrongBoxOject getCurrBoxFromDataDir() {
        // Always returns an object, never null. Without a context or preferences its fields keep
        // their Java defaults: null strings and cardPos 0.
        StrongBoxOject currentBox = new StrongBoxOject();
        if (AppManager.getInstance().getApplicationContext() != null) {
            try {
                SharedPreferences prefs = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance()
                    .getApplicationContext(), "FileManager_SP");
                if (prefs != null) {
                    currentBox.setCreateTime(prefs.getLong(CTEATETIME, 0));
                    currentBox.setDeviceID(prefs.getString(DEVICEID, ""));
                    currentBox.setBoxName(prefs.getString(BOXNAME, ""));
                    currentBox.setBoxFolderName(prefs.getString(BOXFOLDERNAME, ""));
                    currentBox.setCardPos(prefs.getInt(CARDPOS, 4));
                    currentBox.setRootPath(prefs.getString(CARDROOTPATH, ""));
                    currentBox.setUuid(prefs.getString(CARDUUID, ""));
                    // A missing fingerprint flag reads as true, matching resetCurrBoxInDataDir.
                    currentBox.setPopFinger(prefs.getBoolean(POPFINGER, true));
                    currentBox.setPopFace(prefs.getBoolean(POPFACE, true));
                } else {
                    FilesLogger.e(TAG, "getCurrBoxFromDataDir sharedPreferences null");
                }
            } catch (IllegalStateException e) {
                FilesLogger.e(TAG, "getCurrBoxFromDataDir error: IllegalStateException.");
            }
        }

        // When no root path is stored, it is rebuilt from the card position and the uuid. The uuid
        // may itself be empty at this point.
        if (TextUtils.isEmpty(currentBox.getRootPath())) {
            currentBox.setRootPath(BoxFileHelper.getRootPathByUuidAndPos(
                currentBox.getCardPos(), currentBox.getUuid()));
        }

        // Must run after the root path step, because the uuid is derived from the path resolved
        // above.
        if (TextUtils.isEmpty(currentBox.getUuid())) {
            currentBox.setUuid(PathManager.getInstance().getUuidByCurPath(currentBox.getRootPath()));
        }

        return currentBox;
    }

    /**
     * Clear the information of the current safe deposit box
     */
    public static void resetCurrBoxInDataDir() {
        SharedPreferences prefs = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance()
            .getApplicationContext(), "FileManager_SP");
        if (prefs == null) {
            FilesLogger.e(TAG, "resetCurrBoxInDataDir sharedPreferences null");
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        // These values are the "no box" state. With createTime 0 and cardPos 4, isBoxValid returns
        // false.
        edit.putLong(CTEATETIME, 0);
        edit.putString(DEVICEID, "");
        edit.putString(BOXNAME, "");
        edit.putString(BOXFOLDERNAME, "");
        edit.putInt(CARDPOS, 4);
        edit.putString(CARDROOTPATH, "");
        edit.putString(CARDUUID, "");
        edit.putBoolean(POPFINGER, true);
        edit.putBoolean(POPFACE, true);
        edit.commit();
    }

    /**
     * Determine the validity of this object
     * @return boolean true valid, false invalid
     */
    public boolean isBoxValid() {
        // Position 4 marks "not set". A null deviceId, boxName or boxFolderName throws
        // NullPointerException here. Only getCurrBoxFromDataDir with readable preferences replaces
        // them with "".
        return createTime != 0
            && !deviceId.equals("")
            && !boxName.equals("")
            && !boxFolderName.equals("")
            && cardPos != 4;
    }

    /**
     * Judge whether the given box has the same box path as this one
     * @param openedStrongBoxOject Judge object
     * @return boolean true if it is the same box
     */
    public boolean isSameBox(StrongBoxOject openedStrongBoxOject) {
        // Compares only box paths, not the other fields that equals checks.
        if (this == openedStrongBoxOject) {
            return true;
        }

        if (openedStrongBoxOject == null) {
            return false;
        }

        // Delegates to the path overload, so two objects with the same root and folder are the
        // same box.
        return isSameBox(openedStrongBoxOject.getCurrBoxPath());
    }

    /**
     * Determine whether it is consistent with a certain path
     * @param openedBoxPath Judgment path
     * @return true if the path equals the current box path, false otherwise
     */
    public boolean isSameBox(String openedBoxPath) {
        if (openedBoxPath == null) {
            return false;
        }
        // Null when the folder name is null, so two boxes without a folder never match.
        String currDevicePath = getCurrBoxPath();
        if (currDevicePath == null) {
            return false;
        }
        return openedBoxPath.equals(currDevicePath);
    }
    /**
     * Obtain the encrypted device identification code, and return an empty string when the encryption fails.
     * @return Encrypted device identification code
     */
    private static String getEncryptDeviceId() {
        // An empty UDID is replaced by DEFAULT_DEVICE_ID before hashing. A null digest becomes "",
        // which makes isBoxValid false.
        String id = BaseCommonUtil.getUDID();
        String newID = Sha256Util.sha256Hex(TextUtils.isEmpty(id) ? DEFAULT_DEVICE_ID : id);
        return newID == null ? "" : newID;
    }

    /**
     * Comparison method
     * @param another Comparison object
     * @return int comparison result
     */
    @Override
    public int compareTo(StrongBoxOject another) {
        // A non-null object sorts after null.
        if (another == null) {
            return 1;
        }
        // A box flagged as needing creation sorts after boxes without the flag.
        if (this.isNeedCreateBox || another.isNeedCreateBox) {
            return this.isNeedCreateBox == another.isNeedCreateBox ? 0 : (this.isNeedCreateBox ? 1 : -1);
        }
        // Ascending by creation time, compared explicitly instead of subtracting. For example, 100
        // against 200 gives -1. A result of 0 does not imply equals.
        return this.createTime == another.createTime ? 0
            : (this.createTime < another.createTime ? -1 : 1);
    }
    /**
     * Hash processing
     * @return Hash result
     */
    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so the two stay consistent.
        return Objects.hash(boxName, createTime, deviceType, deviceId, cardPos, uuid, rootPath,
            isCompatibleVersion, mDefaultIcon, boxFolderName, isNeedCreateBox, popFinger,
            popFace);
    }
    /**
     * Equality judgment
     * @param obj Judger object
     * @return Whether the result is the same
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StrongBoxOject that = (StrongBoxOject) obj;
        // Every field counts, including the icon and prompt flags, so two objects for the same box
        // path can be unequal.
        return createTime == that.createTime
            && cardPos == that.cardPos
            && isCompatibleVersion == that.isCompatibleVersion
            && mDefaultIcon == that.mDefaultIcon
            && isNeedCreateBox == that.isNeedCreateBox
            && popFinger == that.popFinger
            && popFace == that.popFace
            && Objects.equals(boxName, that.boxName)
            && Objects.equals(deviceType, that.deviceType)
            && Objects.equals(deviceId, that.deviceId)
            && Objects.equals(uuid, that.uuid)
            && Objects.equals(rootPath, that.rootPath)
            && Objects.equals(boxFolderName, that.boxFolderName);
    }
}
