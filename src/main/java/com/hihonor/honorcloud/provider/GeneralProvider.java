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
    public int delete(@NonNull Uri uri, @Nullable String str, @Nullable String[] strArr) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "GeneralProvider onCreate");
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] strArr, @Nullable String str, @Nullable String[] strArr2, @Nullable String str2) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String str, @Nullable String[] strArr) {
        return 0;
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String str, @Nullable String str2, @Nullable Bundle bundle) {
        Log.i(TAG, "call method: " + str + ", arg: " + str2);
        if (!str.equals("getToken")) {
            return null;
        }
        if (bundle == null) {
            Log.w(TAG, "get token extras is null");
            return null;
        }
        String string = bundle.getString("packageName");
        if (TextUtils.isEmpty(string)) {
            Log.w(TAG, "get token packageName is null");
            return null;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("token", UuidKeyStore.getInstance().createToken(string));
        return bundle2;
    }
}
