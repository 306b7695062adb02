package com.hihonor.honorcloud.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 16: the phone-clone app moves the bookmarks through the backup provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class BackupProviderTest {
    @Test
    public void restoredBookmarkOfAFileIsAnsweredToTheNextBackup() throws Exception {
        TestHost.prepare();
        File file = new File(Environment.getExternalStorageDirectory(), "Documents/plan.txt");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        TestHost.settle(500);

        // Another app's calls arrive on a binder thread, not on the main thread.
        ContentResolver resolver = fm.getContentResolver();
        Uri bookmarks = Uri.parse("content://com.hihonor.honorcloud.provider.FileManagerClientBackupProvider/bookmark");
        ContentValues row = new ContentValues();
        row.put("file_path", file.getPath());
        row.put("file_name", file.getName());
        row.put("file_type", "0");
        String[] answer = new String[3];
        Thread binder = new Thread(() -> {
            resolver.insert(bookmarks, row);
            resolver.insert(bookmarks, row);
            try (Cursor cursor = resolver.query(bookmarks, null, null, null, null)) {
                cursor.moveToFirst();
                answer[0] = String.valueOf(cursor.getCount());
                answer[1] = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
                answer[2] = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
            }
        });
        binder.start();
        binder.join(10000);

        assertEquals("one bookmark a path", "1", answer[0]);
        assertEquals(file.getPath(), answer[1]);
        assertEquals("plan.txt", answer[2]);
    }
}
