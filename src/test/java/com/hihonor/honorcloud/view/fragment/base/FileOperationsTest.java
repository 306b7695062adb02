package com.hihonor.honorcloud.view.fragment.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import app.filecache.FileCache;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** File operations: in a folder of internal storage, the menu's New folder makes the folder the user names, and Rename renames it. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {
    @Test
    public void newFolderIsMadeAndRenamed() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        folder.mkdirs();
        Intent intent = new Intent().putExtra("curr_dir", folder.getPath());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        FileBrowserFragment browser = storage.storageFragment;

        // The menu's New folder: the dialog offers a name; the user types another and confirms.
        browser.onPopWindowItemClick(null, 15, null, null);
        TestHost.settle(500);
        browser.inputDialog.getInputView().setText("Plans");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue("the new folder is made", new File(folder, "Plans").isDirectory());
        FileCache plans = browser.getCurrentFileList().stream()
            .filter(item -> "Plans".equals(item.getFileName())).findFirst().orElse(null);
        assertNotNull("the list shows it", plans);

        // Its menu's Rename.
        browser.onPopWindowItemClick(null, 6, plans, null);
        TestHost.settle(500);
        browser.mFileActionDialog.getInputView().setText("Plans 2027");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue("renamed", new File(folder, "Plans 2027").isDirectory());
        assertFalse("the old name is gone", new File(folder, "Plans").exists());
    }
}
