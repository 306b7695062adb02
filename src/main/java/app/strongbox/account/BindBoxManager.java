/*
 * Ties each account id to an entry in the HwAssetManager asset store and keeps the local record in
 * the account_bind_box preferences, with the account id as key. insertBoxAsset stores the data,
 * takes the handle the store returns and saves it encrypted under that key. queryBoundAccount and
 * unbindAccount decrypt that key back into a handle before selecting or deleting. The
 * currentAssetHandle field carries the handle between those steps, so deleteBoxAsset depends on an
 * earlier read having set it. The same key also holds bind states, including the ONE, TWO and
 * THREE counter that updateBindState steps, and isAccountBound reads it.
 */
package app.strongbox.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.security.hwassetmanager.HwAssetManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.util3.HiDiskCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.common3.AppInfo2;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;

public class BindBoxManager {
    public static volatile BindBoxManager instance;

    /**
     * Static, so every instance shares it; it serializes the asset-store calls in deleteBoxAsset,
     * queryAccount and insertAccountSafe.
     */
    public static Object lock = new Object();

    /**
     * Read once at class load from a system property, with true passed as the default.
     */
    public static final boolean isSafeboxBindConfigured =
        AppInfo2.SystemPropertyReader.getBoolean("ro.config.safebox_bind_honorid", true);

    public static boolean bindDisabled = false;

    @SuppressLint({"NewApi", "MagicNewApi"})
    public HwAssetManager assetManager = HwAssetManager.getInstance();

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    /**
     * Shared by the asset calls below; each read of the stored record (when prefs exists) or
     * successful insert overwrites it.
     */
    public String currentAssetHandle;

    public BindBoxManager(Context context) {
        // With no context, prefs and editor stay null and the methods below skip their preference
        // reads and writes; one editor is reused for every write.
        if (context == null) {
            return;
        }
        prefs = SharedPreferenceUtil.getSharedPreferences(context, "account_bind_box");
        if (prefs != null) {
            editor = prefs.edit();
        }
    }

    public static BindBoxManager getInstance() {
        if (instance == null) {
            synchronized (BindBoxManager.class) {
                if (instance == null) {
                    instance = new BindBoxManager(AppManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    public static boolean isBoxSupported(Context context) {
        return HiDiskCommonUtil.isTestDemo(context);
    }

    public static boolean isBindDisabled() {
        return bindDisabled;
    }

    public boolean unbindAccount(String accountId) {
        // The account's own handle is read before its record is cleared.
        if (prefs != null) {
            currentAssetHandle = BoxAccountCrypto.decryptString(prefs.getString(accountId, ""));
        }
        clearBindingRecord(accountId);
        // deleteBoxAsset uses accountId only for its null check and deletes by currentAssetHandle,
        // which keeps an earlier call's value when prefs is null.
        return deleteBoxAsset(accountId);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final boolean deleteBoxAsset(String accountId) {
        if (accountId == null) {
            return false;
        }
        FileLog.info("BindBoxUtil", "clearCurrBoxForTA boxID:" + accountId);
        synchronized (lock) {
            Context context = AppManager.getInstance().getContext();
            Bundle assetBundle = buildAssetBundle();
            assetBundle.putString(HwAssetManager.BUNDLE_APPTAG, "com.hihonor.filemanager");
            assetBundle.putString(HwAssetManager.BUNDLE_ASSETHANDLE, currentAssetHandle);
            HwAssetManager.AssetResult result = assetManager.assetDelete(context, assetBundle);
            return result.resultCode == 0;
        }
    }

    public void clearBindingRecord(String accountId) {
        if (editor != null) {
            // An empty string is written instead of removing the key, and isAccountBound treats
            // empty as no record, so it may ask the cloud provider again if that account's fetch
            // flag is unset.
            editor.putString(accountId, "");
            editor.commit();
        }
    }

    public final String passThrough(String value) {
        return value;
    }

    public final Bundle buildAssetBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(HwAssetManager.BUNDLE_ASSETTYPE, 0);
        bundle.putString(HwAssetManager.BUNDLE_APPTAG, "com.hihonor.filemanager");
        return bundle;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final String queryBoundAccount(String accountId) {
        Context context = AppManager.getInstance().getContext();
        Bundle bundle = buildAssetBundle();
        bundle.putInt(HwAssetManager.BUNDLE_RESETFLAG, 0);
        if (prefs != null) {
            currentAssetHandle = BoxAccountCrypto.decryptString(prefs.getString(accountId, ""));
        }
        // If prefs is null, the handle from the previous call is used as is.
        bundle.putString(HwAssetManager.BUNDLE_ASSETHANDLE, currentAssetHandle);
        HwAssetManager.AssetResult result = assetManager.assetSelect(context, bundle);
        // Only the first result entry is parsed as JSON; an empty result or a JSON error gives
        // null.
        if (result.resultInfo != null && result.resultInfo.size() > 0) {
            String value = (String) result.resultInfo.get(0);
            try {
                return passThrough(new JSONObject(value).getString(""));
            } catch (JSONException e) {
                FileLog.error("BindBoxUtil", "queryAccountDetail: JSONException.");
            }
        }
        return null;
    }

    public boolean isAccountBound(String accountId) {
        if (prefs == null) {
            return false;
        }
        String boundAccount = prefs.getString(accountId, "");
        Context context = AppManager.getInstance().getContext();
        SharedPreferences spFile = SharedPreferenceUtil.getSharedPreferences(
            context, "FileManager_SP");
        // No local record yet: fetch the binding once from the cloud provider.
        if (TextUtils.equals("", boundAccount) &&
            spFile != null &&
            !spFile.getBoolean("hasGetBindFromHidisk" + accountId, false)) {
            Uri uri = Uri.parse("content://com.hihonor.android.cloud.provider/get_file_manager_data");
            Cursor cursor = null;
            try {
                // accountId is passed as the selection string; the fetch flag is set only when a
                // row comes back, so an empty result lets the next call query again.
                cursor = context.getContentResolver().query(uri, null, accountId, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    spFile.edit().putBoolean("hasGetBindFromHidisk" + accountId, true).commit();
                    boundAccount = cursor.getString(cursor.getColumnIndex("bindUserId"));

                    // The provider value is stored as returned, unencrypted, unlike the handles
                    // written by insertBoxAsset.
                    if (editor != null) {
                        editor.putString(accountId, boundAccount);
                        editor.commit();
                    }
                }
            } catch (Exception e) {
                FileLog.error("BindBoxUtil", "getBindAccount from Hidisk error.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Any non-empty value except the three counter values counts as bound, so an encrypted
        // handle or a plain provider value returns true while ONE returns false.
        if (!TextUtils.isEmpty(boundAccount) && isBoundValue(boundAccount)) {
            FileLog.info("BindBoxUtil", "account is binded box");
            return true;
        }
        FileLog.info("BindBoxUtil", "account is not binded box");
        return false;
    }

    // "ONE", "TWO" and "THREE" count declined bindings and do not name an account.
    public final boolean isBoundValue(String value) {
        return !"ONE".equals(value) && !"TWO".equals(value) && !"THREE".equals(value);
    }

    public String queryAccount(String accountId) {
        synchronized (lock) {
            return queryBoundAccount(accountId);
        }
    }

    public boolean insertAccountSafe(String accountId, String data) {
        synchronized (lock) {
            return insertBoxAsset(accountId, data);
        }
    }

    public boolean bindAccount(String accountId, String bindState, String data) {
        boolean ok = insertAccountSafe(accountId, data);
        if (ok) {
            // insertBoxAsset has just committed the encrypted handle under accountId. A state
            // other than NONERELATED then overwrites that key, while NONERELATED finds the handle,
            // matches none of its counter branches and leaves it.
            updateBindState(accountId, bindState);
        }
        return ok;
    }

    public void updateBindState(String accountId, String bindState) {
        if (editor == null || prefs == null) {
            return;
        }
        // NONERELATED steps the counter from empty to ONE to TWO to THREE, one step per call; at
        // THREE it only logs, and a value outside the counter is left unchanged.
        if ("NONERELATED".equalsIgnoreCase(bindState)) {
            String current = prefs.getString(accountId, "");
            if (TextUtils.isEmpty(current)) {
                editor.putString(accountId, "ONE");
            } else if ("ONE".equals(current)) {
                editor.putString(accountId, "TWO");
            } else if ("TWO".equals(current)) {
                editor.putString(accountId, "THREE");
            } else if ("THREE".equals(current)) {
                FileLog.error("BindBoxUtil", "allready none Related over three times,return");
            }
        } else {
            // Any other state replaces the record and sets the hasResetBindAccount flag for this
            // account in FileManager_SP.
            editor.putString(accountId, bindState);
            SharedPreferences spFile = SharedPreferenceUtil.getSharedPreferences(
                AppManager.getInstance().getContext(), "FileManager_SP");
            if (spFile != null) {
                spFile.edit().putBoolean("hasResetBindAccount" + accountId, true).commit();
            }
        }
        editor.commit();
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final boolean insertBoxAsset(String accountId, String data) {
        boolean ok = false;
        Context context = AppManager.getInstance().getContext();
        Bundle bundle = buildAssetBundle();
        bundle.putString(HwAssetManager.BUNDLE_BATCHASSET, "com.hihonor.filemanager.strongboxpwd");
        bundle.putString(HwAssetManager.BUNDLE_AEADASSET, data);
        HwAssetManager.AssetResult result = assetManager.assetInsert(context, bundle);
        if (result != null && result.resultCode == 0) {
            ok = true;
            // On success, the first entry of resultInfo is taken as the new handle; it becomes
            // currentAssetHandle and is saved encrypted and hex-encoded under accountId.
            currentAssetHandle = (String) result.resultInfo.iterator().next();
            if (editor != null) {
                editor.putString(accountId, BoxAccountCrypto.encryptString(currentAssetHandle));
                editor.commit();
            }
        }
        return ok;
    }
}
