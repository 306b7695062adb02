/*
 * Answers one provider call, getFileSwitch, after checking the calling package. The table
 * operations return null or 0 without touching any data. call checks the caller through
 * isCallerTrusted before anything else. For getFileSwitch it then returns a Bundle carrying the
 * current file switch preference.
 */
package com.hihonor.honorcloud.model.file.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log3.FileLog;
import app.util3.CloudPrefs;
import app.drive.cloud.PackageSignatureUtil;

public class GlobalFileManagerProvider extends ContentProvider {
    /**
     * Accepts the caller if its package is one of the two listed system packages. The only other
     * package accepted is the office package, and only when its SHA-256 signing fingerprint equals
     * the fixed value below. The fingerprint is looked up for every other package. A missing
     * fingerprint maps to null, which never equals the constant, so the result is false.
     */
    public final boolean isCallerTrusted() {
        String packageName = getCallingPackage();
        if (!("com.hihonor.systemserver".equals(packageName) || "com.hihonor.fileservice".equals(packageName))) {
            String sig = PackageSignatureUtil.getSignatureSha256(getContext(), packageName).orElse(null);
            if (!"com.hihonor.hnoffice".equals(packageName) || !"5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49".equals(sig)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        FileLog.i("GlobalFileManagerProvider", "GlobalFileManagerProvider onCreate");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // The caller check runs before the method name is read, so a rejected caller gets null for
        // every method.
        if (!isCallerTrusted()) {
            FileLog.w("GlobalFileManagerProvider", "caller is not trust app, packageName: " + getCallingPackage());
            return null;
        } else if (!"getFileSwitch".equals(method)) {
            // Any method other than getFileSwitch goes to the ContentProvider default, which
            // returns null.
            return super.call(method, arg, extras);
        } else {
            Bundle bundle = new Bundle();
            // Reports CloudPrefs.isPureFileSwitch() under the key file_switch, read at the moment
            // of the call.
            bundle.putBoolean("file_switch", CloudPrefs.isPureFileSwitch());
            return bundle;
        }
    }
}
