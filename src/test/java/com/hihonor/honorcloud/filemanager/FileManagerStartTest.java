package com.hihonor.honorcloud.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.filemanager.TestHost;

import app.filemanager.app.FileManagerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the application starts, asks for the agreement once, and the main screen opens with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class FileManagerStartTest {
    private FileManager activity;

    @Before
    public void start() throws Exception {
        TestHost.prepare();
        activity = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
    }

    private View view(String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void agreeingOpensTheMainScreenWithItsTabs() throws Exception {
        assertNull("the main screen waits for the agreement", view("view_pager"));
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(1000);
        ViewPager tabs = (ViewPager) view("view_pager");
        assertEquals("recent, my files and browse", 3, tabs.getAdapter().getCount());
        assertTrue("the browse tab lists the categories", view("category_image").isShown());
    }

    @Test
    public void laterStartsOpenTheMainScreenWithoutAsking() throws Exception {
        TestHost.click(activity, "confirm_btn");
        activity.finish();
        TestHost.settle(500);
        activity = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1500);
        assertNull("the agreement is not asked again", view("confirm_btn"));
        assertEquals("recent, my files and browse", 3, ((ViewPager) view("view_pager")).getAdapter().getCount());
        assertTrue("the browse tab lists the categories", view("category_image").isShown());
    }

    /**
     * FileManager.db as an older install left it (schema 5, the recent documents only): the app's
     * start (MainApplication's init) opens it, and it then has the cloud transfer table.
     */
    @Test
    public void olderFileDatabaseGetsTheTransferTable() throws Exception {
        activity.deleteDatabase("FileManager.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("FileManager.db"), null);
        old.execSQL("CREATE TABLE tab_recent_doc (_id INTEGER PRIMARY KEY AUTOINCREMENT,file_name TEXT,"
            + " file_path TEXT UNIQUE, last_access_date INTEGER UNIQUE );");
        old.setVersion(5);
        old.close();
        FileManagerApplication.getInstance().init(activity.getApplicationContext());
        TestHost.settle(1000);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("FileManager.db").getPath(), null,
            SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals("opened and upgraded", 7, db.getVersion());
            assertEquals("cloud_file_trans_table", 1, DatabaseUtils.queryNumEntries(db, "sqlite_master",
                "type = 'table' AND name = 'cloud_file_trans_table'"));
        } finally {
            db.close();
        }
    }

    @Test
    public void exitAsksBeforeLeavingWithoutAgreeing() throws Exception {
        TestHost.click(activity, "cancel_btn");
        assertTrue("exit asks first", ShadowDialog.getLatestDialog().isShowing());
        assertNull(view("view_pager"));
    }
}
