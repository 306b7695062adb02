package com.hihonor.controlcenter_aar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.controlcenter_aar.bean.DccResult;
import com.hihonor.controlcenter_aar.common.DccAarLog;
import com.hihonor.controlcenter_aar.utils.JsonUtils;

import java.util.Optional;

/**
 * Provider of control center AAR
 *
 */
public class ControlCenterAARProvider extends ContentProvider {
    private static final String TAG = ControlCenterAARProvider.class.getSimpleName();
    // 操作不支持
    private static final int ACTION_NOT_SUPPORT = -1;

    /**
     * 发布Provider供application call
     *
     * @param methodName provider method name
     * @param arg        extra info
     * @param extras     Bundle info
     * @return result
     */
    @Override
    public Bundle call(@NonNull String methodName, String arg, Bundle extras) {
        DccAarLog.info(TAG, "AAR PROVIDER call() func is invoked, method is : " + methodName);
        DccResult dccResult = new DccResult();

        Intent service = new Intent(getContext(),DccAarService.class);
        service.putExtra("bundle", extras);
        getContext().startService(service);
        dccResult.setRetCodeAndMsg(1, "call, Start DccAarService completed");

        Bundle bundle = new Bundle();
        Optional<String> jsonOptional = JsonUtils.toJson(dccResult);
        if (jsonOptional.isPresent()) {
            bundle.putString("dccResult", jsonOptional.get());
            DccAarLog.warn(TAG,"call , [" + methodName + "] result : " + dccResult.toString());
        }
        return bundle;
    }

    /**
     * AAR框架不支持，直接返回
     *
     * @param uri           path
     * @param selection     selection
     * @param selectionArgs selection Args
     * @return -1
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        DccAarLog.error(TAG, "delete not supported");
        return ACTION_NOT_SUPPORT;
    }

    /**
     * AAR框架不支持，直接返回
     *
     * @param uri path
     * @return null
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * AAR框架不支持，直接返回
     *
     * @param uri    path
     * @param values ContentValues
     * @return uri null
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        DccAarLog.error(TAG, "insert not supported");
        return null;
    }

    /**
     * ControlCenterAARProvider created
     *
     * @return boolean result
     */
    @Override
    public boolean onCreate() {
        DccAarLog.info(TAG, ControlCenterAARProvider.class.getSimpleName() + " created");
        return false;
    }

    /**
     * AAR框架不支持，直接返回
     *
     * @param uri           path
     * @param projection    projection
     * @param selection     selection
     * @param selectionArgs selection arg
     * @param sortOrder     sort order
     * @return null
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        DccAarLog.error(TAG, "query not supported");
        return null;
    }

    /**
     * AAR框架不支持，直接返回
     *
     * @param uri           path
     * @param values        ContentValues
     * @param selection     selection
     * @param selectionArgs selection arg
     * @return -1
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        DccAarLog.error(TAG, "update not supported");
        return ACTION_NOT_SUPPORT;
    }
}
