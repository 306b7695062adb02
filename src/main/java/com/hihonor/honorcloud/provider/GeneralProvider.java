/*
 * Content provider whose only active entry point is call with method "getToken". That call returns
 * a Bundle with a token that UuidKeyStore creates for the package named in the extras. The query,
 * insert, update, delete and getType methods return null or 0.
 */
package com.hihonor.honorcloud.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recent4.UuidKeyStore;

public class GeneralProvider extends ContentProvider {
    private static final String TAG = "GeneralProvider";

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "GeneralProvider onCreate");
        // Returns true so the provider is reported as loaded.
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Log.i(TAG, "call method: " + method + ", arg: " + arg);
        // Any method name other than "getToken" gets a null result.
        if (!method.equals("getToken")) {
            return null;
        }
        if (extras == null) {
            Log.w(TAG, "get token extras is null");
            return null;
        }
        // A missing or empty "packageName" extra returns null, and no token is created.
        String packageName = extras.getString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            Log.w(TAG, "get token packageName is null");
            return null;
        }
        Bundle result = new Bundle();
        // The token is returned under the key "token".
        result.putString("token", UuidKeyStore.getInstance().createToken(packageName));
        return result;
    }
}
