package com.hihonor.honorcloud.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;

import app.label.LabelDataRepository;

import backup.BackupDispatcher;

import backup.FileBackupHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import storage.StrongBoxDbHelper;

import app.log3.FileLog;

public class FileManagerClientBackupProvider extends ContentProvider {
    private static final String TAG = "FileManagerClientBackupProvider";
    public static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext();
        return false;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] strArr, @Nullable String str, @Nullable String[] strArr2, @Nullable String str2) {
        Cursor cursor = null;
        FileLog.info(TAG, "old phone query uri is: " + uri.toString());
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        if (TextUtils.isEmpty(path) || pathSegments == null || pathSegments.isEmpty()) {
            return null;
        }
        String str3 = pathSegments.get(0);
        if (TextUtils.equals(str3, "label")) {
            cursor = LabelDataRepository.getInstance().getLabelCursor();
        } else if (TextUtils.equals(str3, "bookmark")) {
            cursor = AppDatabase.getDatabase().bookMarkDao().getCursor();
        } else if (TextUtils.equals(str3, "label_item")) {
            cursor = LabelDataRepository.getInstance().getLabelItemCursor();
        } else if (TextUtils.equals(str3, "table_file_info")) {
            cursor = FileBackupHelper.queryFileInfoCursor(appContext);
        } else {
            // Other segments: the first two characters name the table, from the fourth on the strong box directory
            String substring = str3.substring(3);
            String substring2 = str3.substring(0, 2);
            if (!isPlainDirName(substring)) {
                FileLog.error(TAG, "query strong box dir name is invalid");
                return null;
            }
            StrongBoxDbHelper strongBoxDbHelper = new StrongBoxDbHelper(ConfigConstants.A + File.separator + substring + File.separator + "msb.db");
            try {
                SQLiteDatabase openReadableDb = strongBoxDbHelper.openReadableDb();
                if (openReadableDb != null) {
                    cursor = openReadableDb.query(substring2, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
                    FileLog.info(TAG, "query table is: " + substring2);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                } else {
                    cursor = null;
                }
            } catch (Exception unused) {
                FileLog.error(TAG, "query strong box db file error");
            } finally {
                strongBoxDbHelper.close();
            }
        }
        return cursor;
    }

    private static boolean isPlainDirName(String name) {
        return !name.contains("/") && !name.contains("\\") && !name.contains(File.separator)
                && !"..".equals(name) && name.indexOf('\0') < 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        FileLog.info(TAG, "old phone query uri is: " + uri.toString());
        if (contentValues == null) {
            FileLog.error(TAG, "insert value is null!");
            return uri;
        }
        try {
            String path = uri.getPath();
            List<String> pathSegments = uri.getPathSegments();
            if (!TextUtils.isEmpty(path) && pathSegments != null && !pathSegments.isEmpty()) {
                String str = pathSegments.get(0);
                if (TextUtils.equals(str, "label")) {
                    FileBackupHelper.restoreLabel2(contentValues);
                } else if (TextUtils.equals(str, "bookmark")) {
                    FileBackupHelper.restoreBookMark2(contentValues);
                } else if (TextUtils.equals(str, "label_item")) {
                    FileBackupHelper.restoreLabelItem2(contentValues);
                } else if (TextUtils.equals(str, "table_file_info")) {
                    FileBackupHelper.restoreAutoBookMarkItem(contentValues, appContext);
                } else {
                    FileBackupHelper.insertStrongBoxRecord(contentValues, appContext, str);
                }
            }
            return uri;
        } catch (Exception unused) {
            FileLog.error(TAG, "new phone insert data exception");
            return uri;
        } catch (Throwable unused) {
            return uri;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String str, @Nullable String[] strArr) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String str, @Nullable String[] strArr) {
        return 0;
    }

    @Override
    public Bundle call(@NonNull String str, @Nullable String str2, @Nullable Bundle bundle) {
        FileLog.info(TAG, "call method: " + str + ", arg: " + str2 + ", extras: " + (bundle == null ? "NULL" : bundle.toString()));
        return BackupDispatcher.handle(getContext(), str, str2, bundle);
    }

    @Override
    @Nullable
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String str) throws FileNotFoundException {
        return null;
    }
}
