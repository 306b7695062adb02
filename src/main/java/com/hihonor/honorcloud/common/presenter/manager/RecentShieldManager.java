/*
 * Keeps a persisted set of "shielded" source apps in a SharedPreferences file, keyed by package
 * name with a label as the value, and marks recent-file rows as deleted through a content provider
 * batch. A single shared instance is handed out by getInstance, and the static shieldChanged flag
 * records that shield entries were cleared so other code can poll and reset it. getAllShieldSource
 * renames at most one legacy key per call before it returns the whole map. takeShieldSources
 * builds on it, dropping two fixed package entries from the returned map and from storage.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;

import java.util.ArrayList;
import java.util.Map;

import app.common3.SharedPreferenceUtil;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.provider.MediaStoreConstants;

import model.SortableItem;

public class RecentShieldManager {

    private static final String TAG = "RecentShieldManager";

    /**
     * Created on the first getInstance call; the context passed by later callers is ignored.
     */
    public static RecentShieldManager instance;

    public static String shieldPreferenceName = "recent_shield_preference";

    /**
     * Set to true by the bulk and list cancel methods, never reset in this class; callers clear it
     * with setShieldChanged(false).
     */
    public static boolean shieldChanged = false;

    public SharedPreferences shieldPrefs;

    public RecentShieldManager(Context context) {
        // Takes the application context, so the long-lived singleton does not keep a reference to
        // the caller's Activity or Service.
        shieldPrefs = SharedPreferenceUtil.getSharedPreferences(context.getApplicationContext(), shieldPreferenceName);
    }

    public synchronized static RecentShieldManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecentShieldManager(context);
        }

        return instance;
    }

    public static boolean isShieldChanged() {
        return shieldChanged;
    }

    public static void setShieldChanged(boolean isChanged) {
        shieldChanged = isChanged;
    }

    /**
     * Clears every shield entry, and raises the changed flag even when the preferences are
     * missing.
     */
    public void cancelAllShieldSource() {
        if (shieldPrefs != null) {
            shieldPrefs.edit().clear().apply();
        } else {
            FileLog.error(TAG, "cancelAllShieldSource mShieldSP null ");
        }
        setShieldChanged(true);
    }


    /**
     * The flag is raised inside the loop, so an empty list applies an edit that changes nothing
     * and leaves the flag untouched.
     */
    public void cancelShieldSource(ArrayList<SortableItem> sourceList) {
        if (shieldPrefs == null) {
            FileLog.error(TAG, "cancelShieldSource mShieldSP null ");
            return;
        }

        SharedPreferences.Editor editor = shieldPrefs.edit();
        for (SortableItem source : sourceList) {
            // Entries are keyed by package name, so this expects description to hold that package
            // name.
            editor.remove(source.description);
            setShieldChanged(true);
        }
        editor.apply();
    }


    /**
     * Unlike the two methods above, this removal does not raise the changed flag.
     */
    public void cancelSingleShieldSource(String sourcePackageName) {
        if (shieldPrefs == null) {
            FileLog.error(TAG, "cancelSingleShieldSource mShieldSP null ");
            return;
        }

        SharedPreferences.Editor editor = shieldPrefs.edit();
        editor.remove(sourcePackageName);
        editor.apply();

    }


    @SuppressLint({"NewApi", "MagicNewApi"})
    public final Map<String, String> getAllShieldSource() {
        if (shieldPrefs == null) {
            FileLog.error(TAG, "getAllShieldSource mShieldSP == null ");
            return null;
        }

        // 旧包名迁移为新包名

        // 相机换新包名
        if (shieldPrefs.contains(GtaPkgNameConstant.GTA_PACKAGE_NAME_CAMERA)) {
            shieldPrefs.edit().remove(GtaPkgNameConstant.GTA_PACKAGE_NAME_CAMERA).apply();
            shieldPrefs.edit().putString("com.hihonor.camera", "com.hihonor.camera").apply();
        } else if (shieldPrefs.contains(GtaPkgNameConstant.GTA_PACKAGE_NAME_INSTANTSHARE)) {
            // 一碰传换包名
            shieldPrefs.edit().remove(GtaPkgNameConstant.GTA_PACKAGE_NAME_INSTANTSHARE).apply();
            shieldPrefs.edit().putString("com.hihonor.android.instantshare", "com.hihonor.android.instantshare").apply();
        } else if (shieldPrefs.contains(GtaPkgNameConstant.GTA_PACKAGE_NAME_WFDFT)) {
            // wfdft换包名
            shieldPrefs.edit().remove(GtaPkgNameConstant.GTA_PACKAGE_NAME_WFDFT).apply();
            shieldPrefs.edit().putString("com.hihonor.android.wfdft", "com.hihonor.android.wfdft").apply();
        }

        Map<String, String> sourcePkgMap = null;
        // getAll() only fails this check when it returns null; the cast trusts that every stored
        // value is a String, which shieldSource keeps.
        if (shieldPrefs.getAll() instanceof Map) {
            sourcePkgMap = (Map<String, String>) shieldPrefs.getAll();
        }
        return sourcePkgMap;
    }


    @SuppressLint({"NewApi", "MagicNewApi"})
    public Map<String, String> takeShieldSources() {
        Map<String, String> sources = this.getAllShieldSource();
        if (sources != null) {
            // An entry is dropped from the returned map only when its label equals its key; for
            // example, a stored label "Files" would stay in the map.
            if ("com.hihonor.honorcloud".equals(sources.get("com.hihonor.honorcloud"))) {
                sources.remove("com.hihonor.honorcloud");
            }
            if ("com.hihonor.filemanager".equals(sources.get("com.hihonor.filemanager"))) {
                sources.remove("com.hihonor.filemanager");
            }
        }
        // These removals run whether or not the map held the entries, so both keys are gone from
        // storage after every call.
        cancelSingleShieldSource("com.hihonor.honorcloud");
        cancelSingleShieldSource("com.hihonor.filemanager");

        return sources;
    }

    /**
     * 屏蔽  最近文件
     */
    public void shieldFiles(ArrayList<FileCache> fileCaches) {
        // A null or empty list returns before any resolver call is made.
        if (fileCaches == null || fileCaches.size() == 0) {
            return;
        }
        try {
            ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
            ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
            // 标记为已删除
            for (FileCache file : fileCaches) {
                // Rows without a path are skipped; if every path is empty, applyBatch still runs
                // with an empty list.
                if (TextUtils.isEmpty(file.getFilePath())) {
                    continue;
                }
                operationList.add(ContentProviderOperation.newUpdate(MediaStoreConstants.recentItemsUri)
                        .withSelection("file_path =? ", new String[]{file.getFilePath()})
                        .withValue("deleted", 1)
                        .build());
            }
            resolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", operationList);

        } catch (RemoteException e) {
            FileLog.error(TAG, "shieldFile RemoteException");
        } catch (OperationApplicationException e) {
            FileLog.error(TAG, "shieldFile OperationApplicationException");
        }
    }


    public void shieldSource(String pkgName, String label) {
        if (shieldPrefs == null) {
            FileLog.error(TAG, "shieldSource mShieldSP null");
            return;
        }
        // Writing an existing package name replaces its label rather than adding a second entry.
        shieldPrefs.edit().putString(pkgName, label).apply();
    }

}
