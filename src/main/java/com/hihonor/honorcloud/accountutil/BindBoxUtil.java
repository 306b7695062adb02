package com.hihonor.honorcloud.accountutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.security.hwassetmanager.HwAssetManager;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-box state in the account_bind_box preferences, keyed by box id. The value is a bound user
 * id, a decline counter ONE/TWO/THREE, or empty.
 */
public class BindBoxUtil {
    private static volatile BindBoxUtil sBindBox = null;

    private static final String TAG = BindBoxUtil.class.getSimpleName();

    private static final String SPNAME = "account_bind_box";

    private static final String FILE_NAME_PASSWD_AFTER_MAGIC_UI = "com.hihonor.filemanager.strongboxpwd";
    public static final String HAS_RESET_BIND_ACCOUNT = "hasResetBindAccount";

    public static final String HAS_GET_BIND_FROM_HIDISK = "hasGetBindFromHidisk";

    /**
     * Second time for using safe box.
     * To determine whether need to pop up window for choosing the relation of functions
     */
    private static final String ONE = "ONE";

    /**
     * Third time for using safe box.
     * To determine whether need to pop up window for choosing the relation of functions
     */
    private static final String TWO = "TWO";

    /**
     * The check box is cleared and can't be popped up again
     */
    private static final String THREE = "THREE";

    /**
     * The check box is empty, there is no relation
     */
    private static final String NONERELATED = "NONERELATED";

    private static Object mLock = new Object();


    /**
     * Read once at class load; true when the property is absent.
     */
    public static final boolean IS_SUPPROT_BIND_HONORID =
            SystemUtil.SystemPropertiesInvoke.getBoolean("ro.config.safebox_bind_honorid", true);

    private static boolean IS_OPEN_SYS_FP_MASK = false;

    private HwAssetManager mAssetMgr;
    private String mAssetHandle;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor shareEditor;


    /**
     * With a null context only mAssetMgr is set, and every preference method then returns early or
     * gives false or empty values.
     */
    private BindBoxUtil(Context context) {
        mAssetMgr = HwAssetManager.getInstance();
        if (context == null) {
            return;
        }
        sharedPreferences = SharedPreferenceUtil.getSharedPreferences(context, SPNAME);
        if (sharedPreferences != null) {
            shareEditor = sharedPreferences.edit();
        }
    }

    /**
     * Instance BindBoxUtil
     *
     * @return Instance of BindBoxUtil
     */
    public static BindBoxUtil getInstance() {
        if (sBindBox == null) {
            synchronized (BindBoxUtil.class) {
                if (sBindBox == null) {
                    sBindBox = new BindBoxUtil(AppManager.getInstance().getApplicationContext());
                }
            }
        }
        return sBindBox;
    }

    public void writeBoxID(String boxID) {
        writeBoxIDAndUuidToDataDir(boxID, NONERELATED);
    }

    /**
     * NONERELATED, matched ignoring case, advances the counter: empty to ONE, then TWO, then
     * THREE, and it stays at THREE. Any other value is stored as the bound user and also sets the
     * reset flag for this box in FileManager_SP.
     */
    public void writeBoxIDAndUuidToDataDir(String boxID, String uuid) {
        if (shareEditor == null || sharedPreferences == null) {
            return;
        }
        if (NONERELATED.equalsIgnoreCase(uuid)) {
            // A stored bound user id matches none of the branches and is left unchanged.
            String isFirst = sharedPreferences.getString(boxID, "");
            if (TextUtils.isEmpty(isFirst)) {
                shareEditor.putString(boxID, ONE);
            } else if (ONE.equals(isFirst)) {
                shareEditor.putString(boxID, TWO);
            } else if (TWO.equals(isFirst)) {
                shareEditor.putString(boxID, THREE);
            } else if (THREE.equals(isFirst)) {
                FilesLogger.e(TAG,
                                     "allready none Related over three times,return");
            }
        } else {
            shareEditor.putString(boxID, uuid);
            //Tracking relation behavior; the bind account from hiDisk; delete: reset the status
            SharedPreferences fileManagerSP = SharedPreferenceUtil.getSharedPreferences(
                    AppManager.getInstance().getApplicationContext(), "FileManager_SP");
            if (fileManagerSP != null) {
                fileManagerSP.edit().putBoolean(HAS_RESET_BIND_ACCOUNT + boxID, true).commit();
            }
        }
        // One commit writes whichever branch ran.
        shareEditor.commit();
    }

    /**
     * Write the password to the asset store
     *
     * @param boxID box id
     * @return Whether the file is written successfully
     */
    public boolean wirtePwdOrBoxIdToFile(String boxID, String password) {
        // mLock serialises insert, select and delete, which all share mAssetHandle.
        synchronized (mLock) {
            return writePasswdToFile(boxID, password);
        }
    }

    /**
     * Write password to the file
     *
     * @param boxID The id of the currently login account
     * @return Whether successfully written inside
     */
    private boolean writePasswdToFile(String boxID, String password) {
        Context context = AppManager.getInstance().getApplicationContext();
        Bundle assetOption = getBundle();
        assetOption.putString(HwAssetManager.BUNDLE_BATCHASSET, FILE_NAME_PASSWD_AFTER_MAGIC_UI);
        assetOption.putString(HwAssetManager.BUNDLE_AEADASSET, password);
        HwAssetManager.AssetResult ra = mAssetMgr.assetInsert(context, assetOption);
        if (ra != null && ra.resultCode == 0) {
            // Only the first handle from the result is kept, and it is stored encrypted under
            // boxID.
            mAssetHandle = ra.resultInfo.iterator().next();
            if (shareEditor != null) {
                shareEditor.putString(boxID, BoxAccountUtil.encryptBySecureCbc(mAssetHandle));
                shareEditor.commit();
            }
            return true;
        }
        return false;
    }

    /**
     * Get the login key
     *
     * @param boxID currentbox id
     * @return Return Key from file
     */
    public String readPasswdFromFile(String boxID) {
        synchronized (mLock) {
            return getPasswdFromFile(boxID);
        }
    }

    /**
     * Get the password from the file
     *
     * @param boxID The id of the currently login account
     * @return If the password is successfully read file
     */
    private String getPasswdFromFile(String boxID) {
        Context context = AppManager.getInstance().getApplicationContext();

        Bundle option = getBundle();
        option.putInt(HwAssetManager.BUNDLE_RESETFLAG, 0);
        if (sharedPreferences != null) {
            // Without preferences, the handle left by the last insert or read is used.
            mAssetHandle = BoxAccountUtil.decryptBySecureCbc(sharedPreferences.getString(boxID, ""));
        }
        option.putString(HwAssetManager.BUNDLE_ASSETHANDLE, mAssetHandle);
        HwAssetManager.AssetResult ra = mAssetMgr.assetSelect(context, option);
        // A JSON entry without AEADAsset throws JSONException, so the method logs it and returns
        // null.
        if (ra.resultInfo != null && ra.resultInfo.size() > 0) {
            String key = ra.resultInfo.get(0);
            try {
                JSONObject json = new JSONObject(key);
                return decode(json.getString("AEADAsset"));
            } catch (JSONException e) {
                FilesLogger.e(TAG,
                                     "queryAccountDetail: JSONException.");
            }
        }
        return null;
    }

    /**
     * Build the base asset option bundle
     */
    private Bundle getBundle() {
        // Every asset call starts from this bundle, so the type and the app tag match across
        // insert, select and delete.
        Bundle option = new Bundle();
        option.putInt(HwAssetManager.BUNDLE_ASSETTYPE, 0);

        option.putString(HwAssetManager.BUNDLE_APPTAG, "com.hihonor.filemanager");
        return option;
    }

    /**
     * The preference entry is written only after the password reached the asset store; on failure
     * the method returns false and writes nothing.
     */
    public boolean writeBoxBindAccountInfo(String boxID, String userId, String password) {
        boolean isWriteBoxIdToFileSuccess;
        isWriteBoxIdToFileSuccess = wirtePwdOrBoxIdToFile(boxID, password);
        if (isWriteBoxIdToFileSuccess) {
            writeBoxIDAndUuidToDataDir(boxID, userId);
        }
        return isWriteBoxIdToFileSuccess;
    }

    /**
     * The dialog shows while the box has no entry or has been declined fewer than three times.
     * THREE or a bound user id hides it.
     */
    public boolean isNeedShowAccountBindDialog(String boxID) {
        if (sharedPreferences == null) {
            return false;
        }
        String isShared = sharedPreferences.getString(boxID, "");
        return TextUtils.isEmpty(isShared) || ONE.equals(isShared) || TWO.equals(isShared);
    }

    /**
     * Determine whether the current safe is a bound account
     *
     * @param boxID case ID
     * @return Is the current login account
     */
    public boolean isAccountBindBox(String boxID) {
        if (sharedPreferences == null) {
            return false;
        }
        String bindValue = sharedPreferences.getString(boxID, "");
        Context context = AppManager.getInstance().getApplicationContext();
        SharedPreferences fileManagerSP = SharedPreferenceUtil.getSharedPreferences(context,
                                                                                    "FileManager_SP");
        // Getting the relation to account for the first time, hiDisk does not tag yet
        if (TextUtils.equals("", bindValue) && fileManagerSP != null && !fileManagerSP
            .getBoolean(HAS_GET_BIND_FROM_HIDISK + boxID, false)) {
            Uri uri = Uri.parse(
                    "content://com.hihonor.android.cloud.provider/get_file_manager_data");
            Cursor cursor = null;
            try {
                // The box id is passed as the selection argument.
                cursor = context.getContentResolver().query(uri, null, boxID, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    fileManagerSP.edit().putBoolean(HAS_GET_BIND_FROM_HIDISK + boxID, true)
                            .commit();
                    bindValue = cursor.getString(cursor.getColumnIndex("bindUserId"));
                    if (shareEditor != null) {
                        shareEditor.putString(boxID, bindValue);
                        shareEditor.commit();
                    }

                }
            } catch (Exception e) {
                FilesLogger.e(TAG,
                                     "getBindAccount from Hidisk error.");
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        //If not equal to bindValue, that means it is a bound account,
        // if three times is not the relation,
        // shared deletion is considered not a bound account
        if (!TextUtils.isEmpty(bindValue) && isEqualBind(bindValue)) {
            FilesLogger.i(TAG,
                                "account is binded box");
            return true;
        }
        FilesLogger.i(TAG,
                            "account is not binded box");
        return false;
    }

    /**
     * Get account for BoxID.
     */
    public String getAccountForBindBox(String boxID) {
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(boxID, "");
    }

    /**
     * True for every value except the three counter markers; callers check for empty first.
     */
    private boolean isEqualBind(String bindValue) {
        return !(ONE.equals(bindValue) || TWO.equals(bindValue) || THREE.equals(bindValue));
    }

    public boolean clearCurrBox(String boxID) {
        clearCurrBoxForSP(boxID);
        return clearCurrBoxForAsset(boxID);
    }

    public void clearCurrBoxForSP(String boxID) {
        if (shareEditor == null) {
            return;
        }
        // Deleting SharedPreferences to refresh, the next login is deleted and then tagged
        shareEditor.putString(boxID, "");
        shareEditor.commit();
    }

    /**
     * Deletes the asset named by mAssetHandle, the handle from the most recent insert or read.
     * boxID is only checked for null and logged.
     */
    private boolean clearCurrBoxForAsset(String boxID) {
        if (boxID == null) {
            return false;
        }
        FilesLogger.i(TAG,
                            "clearCurrBoxForTA boxID:" + boxID);
        synchronized (mLock) {
            Context mContext = AppManager.getInstance().getApplicationContext();
            Bundle optionDelete = getBundle();
            optionDelete.putString(HwAssetManager.BUNDLE_APPTAG, "com.hihonor.filemanager");
            optionDelete.putString(HwAssetManager.BUNDLE_ASSETHANDLE, mAssetHandle);
            HwAssetManager.AssetResult ra = mAssetMgr.assetDelete(mContext, optionDelete);
            if (ra.resultCode == 0) {
                return true;
            }
        }
        return false;
    }

    private String decode(String encodedString) {
        return encodedString;
    }

    public void clearAllBox() {
        clearAllBoxForSP();
    }

    /**
     * Removes the entries of every box, counters included.
     */
    private void clearAllBoxForSP() {
        if (shareEditor == null) {
            return;
        }
        shareEditor.clear();
        shareEditor.commit();
    }

    public static boolean isGrayOn(Context context) {
        return HiDiskCommonUtil.getTestDemo(context);
    }

    public static boolean isIsOpenSysFpMask() {
        return IS_OPEN_SYS_FP_MASK;
    }

}
