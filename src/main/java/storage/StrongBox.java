/*
 * Describes one safe box stored under a storage volume root and persists the current box as a
 * fixed set of keys in the FileManager_SP preferences. The path constructor either makes a new
 * box, filling in model name, creation time, a hashed device id and a random folder name, or
 * adopts an existing box folder by its name. saveToDataDir, loadFromDataDir and clearSavedBox use
 * the same keys, and the cleared values (time 0, empty strings, cardPos 4) are exactly what
 * isValid rejects. Box paths are built as root plus /.File_SafeBox/ plus folder name; isSameBox
 * compares only those paths, while equals compares every field.
 */
package storage;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.scan3.StoragePathManager;
import box.BoxFileHelper;
import crypto.Sha256Util;
import format.StringUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.util.Objects;

/**
 * 代表一个保险箱箱体，箱体之间按创建时间比较。
 */
public class StrongBox implements Comparable<StrongBox> {
    public boolean active = true;
    /**
     * Replaced by the add icon whenever setAdded is called.
     */
    public int iconRes = DrawableIds.hidisk_svg_blankpage_selectbox;
    public boolean added = false;
    public boolean popFinger = true;
    public boolean popFace = true;
    /**
     * 4 is the unset value written by clearSavedBox, read as the default by loadFromDataDir and
     * rejected by isValid.
     */
    public int cardPos;
    public String cardRootPath;
    public String cardUuid;
    public String boxName;
    public long createTime;
    public String device;
    public String deviceId;
    public String boxFolderName;

    /**
     * Hashed in place of an empty UDID so computeDeviceId still returns a hash.
     */
    private static final String DEFAULT_DISCLOSED_NAME = "123456789123456";
    private static final String TAG = "StrongBoxOject";

    public StrongBox() {
    }

    /**
     * 根据路径创建箱体。newBox为true时生成箱体名称、创建时间、设备信息和随机目录名，
     * 否则使用路径的文件名作为目录名
     */
    public StrongBox(String rootPath, boolean newBox) {
        cardPos = BoxFileHelper.getVolumeType(rootPath);
        cardRootPath = StoragePathManager.getInstance().getRootPathOrDefault(rootPath);
        // Without the flag cardUuid stays null here.
        if(ConfigConstants.SUPPORT_CARD_UUID){
            cardUuid = StoragePathManager.getInstance().getUuidByPath(cardRootPath);
        }
        if (newBox) {
            // The two -PD model strings are stored without that suffix; any other model is used
            // unchanged.
            String model = Build.MODEL;// 对于LON-AL00-PD和LON-L29-PD，需要兼容
            if ("LON-AL00-PD".equals(model)) {
                model = "LON-AL00";
            } else if ("LON-L29-PD".equals(model)) {
                model = "LON-L29";
            }
            boxName = model;
            createTime = System.currentTimeMillis();
            device = Build.DEVICE;
            deviceId = computeDeviceId();
            // 32 uppercase hex characters, or millisecond digits if key generation failed.
            boxFolderName = StringUtil.randomString();
        } else {
            // Here rootPath is the box folder itself, so its last path element is the folder name.
            boxFolderName = new File(rootPath).getName();
        }
    }

    /**
     * Defaults match the values clearSavedBox writes, so a never-saved or cleared store loads as a
     * box that isValid rejects. With no context, or when the preferences throw
     * IllegalStateException, the fields keep their constructor values and only the path fields
     * below are filled in.
     */
    public static StrongBox loadFromDataDir() {
        StrongBox strongBox = new StrongBox();
        // 从应用的SharedPreferences读取当前箱体信息
        if (AppManager.getInstance().getContext() != null) {
            try{
                SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "FileManager_SP");
                if (sharedPreferences != null) {
                    strongBox.setCreateTime(sharedPreferences.getLong("createTime", 0L));
                    strongBox.setDeviceId(sharedPreferences.getString("deviceId", ""));
                    strongBox.setBoxName(sharedPreferences.getString("boxName", ""));
                    strongBox.setBoxFolderName(sharedPreferences.getString("boxFolderName", ""));
                    strongBox.setCardPos(sharedPreferences.getInt("cardPos", 4));
                    // The key is spelled cardRootpath here and in both writers; the three must
                    // stay identical.
                    strongBox.setCardRootPath(sharedPreferences.getString("cardRootpath", ""));
                    strongBox.setCardUuid(sharedPreferences.getString("cardUuid", ""));
                    // A missing popFinger key reads as true, matching the field default and
                    // clearSavedBox.
                    strongBox.setPopFinger(sharedPreferences.getBoolean("popFinger", true));
                    strongBox.setPopFace(sharedPreferences.getBoolean("popFace", true));
                } else {
                    FileLog.error(TAG, "getCurrBoxFromDataDir sharedPreferences null");
                }
            }catch (IllegalStateException e){
                FileLog.error(TAG, "getCurrBoxFromDataDir error: IllegalStateException.");
            }
        }
        // The root path is derived from cardPos and the UUID first, because the UUID lookup below
        // needs a root path.
        if (TextUtils.isEmpty(strongBox.getCardRootPath())) {
            strongBox.setCardRootPath(BoxFileHelper.getVolumeRootPath(strongBox.getCardPos(), strongBox.getCardUuid()));
        }
        if (TextUtils.isEmpty(strongBox.getCardUuid())) {
            strongBox.setCardUuid(StoragePathManager.getInstance().getUuidByPath(strongBox.getCardRootPath()));
        }
        return strongBox;
    }

    //保证DeviceID不为null
    public static String computeDeviceId() {
        // The result is the SHA-256 hex of the UDID; a null hash result becomes an empty string,
        // which isValid then treats as unset.
        String udid = BaseCommonUtil.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = DEFAULT_DISCLOSED_NAME;
        }
        String disclosed = Sha256Util.sha256Hex(udid);
        return disclosed == null ? "" : disclosed;
    }

    //重置保存的箱体信息
    public static void clearSavedBox() {
        SharedPreferences sharedPreferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "FileManager_SP");
        if (sharedPreferences == null) {
            FileLog.error(TAG, "resetCurrBoxInDataDir sharedPreferences null");
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Writes the same defaults loadFromDataDir reads for missing keys, so either way the next
        // load yields an unset box.
        edit.putLong("createTime", 0L);
        edit.putString("deviceId", "");
        edit.putString("boxName", "");
        edit.putString("boxFolderName", "");
        edit.putInt("cardPos", 4);
        edit.putString("cardRootpath", "");
        edit.putString("cardUuid", "");
        edit.putBoolean("popFinger", true);
        edit.putBoolean("popFace", true);
        // commit writes synchronously; its boolean result is not checked.
        edit.commit();
    }

    public void setAdded(boolean added) {
        this.added = added;
        // The icon changes even when added is false, and nothing here restores the blank-page
        // icon.
        this.iconRes = DrawableIds.hidisk_svg_add_strongbox;
    }

    public void setPopFace(boolean popFace) {
        this.popFace = popFace;
    }

    public void setPopFinger(boolean popFinger) {
        this.popFinger = popFinger;
    }

    public void setCardRootPath(String cardRootPath) {
        this.cardRootPath = cardRootPath;
    }

    public void setCardUuid(String cardUuid) {
        this.cardUuid = cardUuid;
    }

    /**
     * All nine keys go in one commit, so the stored box is replaced as a whole; the two pop flags
     * can also be written alone through savePopFace and savePopFinger.
     */
    public void saveToDataDir() {
        SharedPreferences cardSharePreferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "FileManager_SP");
        if (cardSharePreferences == null) {
            FileLog.error(TAG, "writeCurrBoxToDataDir sharedPreferences null");
            return;
        }
        SharedPreferences.Editor edit = cardSharePreferences.edit();
        edit.putLong("createTime", createTime);
        edit.putString("deviceId", deviceId);
        edit.putString("boxName", boxName);
        edit.putString("boxFolderName", boxFolderName);
        edit.putInt("cardPos", cardPos);
        edit.putString("cardRootpath", cardRootPath);
        edit.putString("cardUuid", cardUuid);
        edit.putBoolean("popFinger", popFinger);
        edit.putBoolean("popFace", popFace);
        edit.commit();
    }

    public void savePopFace() {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP", "popFace", popFace);
    }

    public void savePopFinger() {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "FileManager_SP", "popFinger", popFinger);
    }

    /**
     * Null gives 1, and an added box sorts after boxes that are not. Otherwise the older createTime
     * sorts first.
     */
    @Override
    public int compareTo(StrongBox other) {
        // Example: non-added boxes with createTime 100 and 200 give -1; if either is added the
        // times are ignored, and two added boxes compare equal. Longs are compared rather than
        // subtracted, so large gaps cannot overflow an int.
        if (other == null) {
            return 1;
        } else if (this.added || other.added) {
            return this.added == other.added ? 0 : (this.added ? 1 : -1);
        } else if (createTime == other.createTime) {
            return 0;
        }
        return createTime > other.createTime ? 1 : -1;
    }

    public String getBoxFolderName() {
        return boxFolderName;
    }

    public String getBoxName() {
        return boxName;
    }

    public int getCardPos() {
        return cardPos;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StrongBox that = (StrongBox) o;
        // Compares all thirteen fields, including the display state active, iconRes and added;
        // hashCode hashes the same thirteen, keeping the two consistent.
        return createTime == that.createTime && cardPos == that.cardPos && active == that.active && iconRes == that.iconRes && added == that.added && popFinger == that.popFinger && popFace == that.popFace && Objects.equals(boxName, that.boxName) && Objects.equals(device, that.device) && Objects.equals(deviceId, that.deviceId) && Objects.equals(cardUuid, that.cardUuid) && Objects.equals(cardRootPath, that.cardRootPath) && Objects.equals(boxFolderName, that.boxFolderName);
    }

    public String getDisplayPath() {
        String rootPath = getCardRootPath();
        if (TextUtils.isEmpty(rootPath)) {
            FileLog.error(TAG, "getCurrBoxDisplayPath ERROR");
            return "";
        }
        // Example: root /storage/emulated/0 and folder AB12 give
        // /storage/emulated/0/.File_SafeBox/AB12, which is then turned into its display form.
        StringBuilder sb = new StringBuilder(getCardRootPath());
        sb.append("/")
                .append(".File_SafeBox")
                .append("/")
                .append(boxFolderName);
        return StoragePathManager.getInstance().getDisplayPath(sb.toString());
    }

    public String getBoxPath() {
        // A null folder name gives null, which matchesBoxPath and isSameBox treat as no match;
        // cardRootPath must be non-null here, as the StringBuilder constructor rejects null.
        if (boxFolderName == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(getCardRootPath());
        sb.append("/").append(".File_SafeBox").append("/").append(boxFolderName);
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(boxName, createTime, device, deviceId, cardPos, cardUuid, cardRootPath, active, iconRes, boxFolderName, added, popFinger, popFace);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getRestorePath() {
        // The restore folder sits directly under the volume root, not inside .File_SafeBox;
        // getRawRestorePath returns the same path without display conversion.
        StringBuilder sb = new StringBuilder(getCardRootPath());
        sb.append("/File_Restore");
        return StoragePathManager.getInstance().getDisplayPath(sb.toString());
    }

    public String getRawRestorePath() {
        StringBuilder sb = new StringBuilder(getCardRootPath());
        sb.append("/File_Restore");
        return sb.toString();
    }

    public String getCardRootPath() {
        return cardRootPath;
    }

    public String getCardUuid() {
        return cardUuid;
    }


    public boolean isValid() {
        // Each check targets one cleared value from clearSavedBox; the three string fields must be
        // non-null, since equals is called on them.
        return (createTime != 0 && !deviceId.equals("") && !boxName.equals("") && !boxFolderName.equals("") && cardPos != 4);
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isPopFace() {
        return popFace;
    }

    public boolean isPopFinger() {
        return popFinger;
    }

    public boolean matchesBoxPath(String path) {
        if (path == null) {
            return false;
        }

        String boxPath = getBoxPath();

        if (boxPath == null) {
            return false;
        }
        // Exact string match with no normalization, so a trailing slash or another spelling of the
        // same folder does not match.
        return path.equals(boxPath);
    }

    public boolean isSameBox(StrongBox strongBox) {
        if (this == strongBox) {
            return true;
        }
        if (strongBox == null) {
            return false;
        }

        // Only the box paths are compared, so boxes that differ in name, time or flags but share a
        // root and folder name count as the same box.
        return matchesBoxPath(strongBox.getBoxPath());
    }

    public void setBoxFolderName(String boxFolderName) {
        this.boxFolderName = boxFolderName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setCardPos(int currBoxCardPos) {
        this.cardPos = currBoxCardPos;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
