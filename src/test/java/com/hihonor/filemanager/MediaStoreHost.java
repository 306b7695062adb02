package com.hihonor.filemanager;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.fakes.FakeMediaProvider;

import java.io.FileNotFoundException;

/**
 * The phone's media store: Robolectric's FakeMediaProvider keeps the rows, and this adds what the
 * system's provider does by table: a row entered through the images, audio or video table gets that
 * media type, and those tables list only their own type.
 */
public class MediaStoreHost extends ContentProvider {
    private final FakeMediaProvider store = new FakeMediaProvider();

    @Override
    public boolean onCreate() {
        store.attachInfo(getContext(), null);
        return true;
    }

    /** The media type of the table the uri names, or 0 for the files table. */
    private static int mediaType(Uri uri) {
        String table = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        switch (table) {
            case "images":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "audio":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "video":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Bundle args = queryArgs == null ? new Bundle() : new Bundle(queryArgs);
        int type = mediaType(uri);
        if (type != 0) {
            String selection = args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
            args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                "media_type=" + type + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"));
        }
        return store.query(uri, projection, args, signal);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = store.insert(uri, values);
        if (row != null && mediaType(uri) != 0) {
            ContentValues type = new ContentValues();
            type.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType(uri));
            store.update(row, type, null, null);
        }
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return store.update(uri, values, selection, selectionArgs);
    }

    /** Where no row matches, the phone's provider deletes none and answers 0 (Robolectric's throws). */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return store.delete(uri, selection, selectionArgs);
        } catch (SecurityException noRowMatched) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return store.openFile(uri, mode);
    }
}
