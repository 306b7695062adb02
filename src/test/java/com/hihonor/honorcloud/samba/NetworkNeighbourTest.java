package com.hihonor.honorcloud.samba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hihonor.filemanager.SambaHost;
import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.model.file.been.SambaFileCache;
import com.hihonor.honorcloud.samba.cache.SambaCache;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import app.filecache.FileCache;
import app.res3.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Job 11 against a share server on this machine: from the browse tab's network neighbourhood, the
 * server the phone met before is found, a wrong password is refused, the share's log-on lists its
 * shares, the share and a subfolder open, and a file is copied to internal storage.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkNeighbourTest {
    @Test
    public void findLogOnBrowseAndCopyToThePhone() throws Exception {
        TestHost.prepare();
        try (SambaHost host = new SambaHost()) {
            byte[] bytes = "first quarter".getBytes(StandardCharsets.UTF_8);
            new File(host.share, "Reports").mkdirs();
            Files.write(new File(host.share, "Reports/q1.txt").toPath(), bytes);
            // The phone is on the Wi-Fi, and its history of neighbours holds the server's address.
            TestHost.joinWifi();
            SambaFile known = new SambaFile(host.address, SambaFile.FileType.SERVER, null);
            known.setIp(host.address);
            SambaCache.updateIpHistory(known);

            FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
            TestHost.click(fm, "confirm_btn");
            TestHost.click(fm, "category_network");
            StorageActivity page = Robolectric.buildActivity(StorageActivity.class,
                shadowOf(fm).getNextStartedActivity()).setup().get();
            StorageFragment browser = page.storageFragment;
            FileCache server = waitForItem(browser, host.address);

            logOn(browser, server, "wrong");
            assertEquals("refused", "Incorrect user name or password", ShadowToast.getTextOfLatestToast());
            logOn(browser, server, SambaHost.PASSWORD);
            open(browser, waitForItem(browser, SambaHost.SHARE));
            open(browser, waitForItem(browser, "Reports"));
            FileCache report = waitForItem(browser, "q1.txt");

            // The file's menu Copy, internal storage opened and Paste.
            browser.startMultiMode();
            browser.onItemViewClick(null, positionOf(browser, report));
            browser.onPopWindowItemClick(null, 3, report, null);
            browser.viewSelectedFolder(Environment.getExternalStorageDirectory());
            TestHost.settle(1000);
            browser.handleClipboardMenuItem(new RoboMenuItem(ResourceIds.menu_paste_button));
            File copy = new File(Environment.getExternalStorageDirectory(), "q1.txt");
            for (int i = 0; i < 50 && !copy.exists(); i++) {
                TestHost.settle(200);
            }
            assertArrayEquals("the same bytes on the phone", bytes, Files.readAllBytes(copy.toPath()));
        }
    }

    private static void logOn(StorageFragment browser, FileCache server, String password) throws Exception {
        open(browser, server);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(ResourceIds.user_account)).setText(SambaHost.USER);
        ((TextView) dialog.findViewById(ResourceIds.user_password)).setText(password);
        dialog.findViewById(ResourceIds.samba_logon_dialog_ok_btn).performClick();
        TestHost.settle(2000);
    }

    /** A tap on the item's row. */
    private static void open(StorageFragment browser, FileCache item) throws InterruptedException {
        AdapterView<?> list = browser.getCurrView();
        int position = positionOf(browser, item);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        TestHost.settle(1000);
    }

    private static int positionOf(StorageFragment browser, FileCache item) {
        for (int position = 0; position < browser.mAdapter.getCount(); position++) {
            if (browser.getFileCacheAt(position) == item) {
                return position;
            }
        }
        throw new AssertionError(item.getFileName() + " has no row");
    }

    /** The item of that name (or, for a server, address) once the list shows it. */
    private static FileCache waitForItem(StorageFragment browser, String name) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            for (FileCache item : browser.getCurrentFileList()) {
                if (name.equals(item.getFileName()) || item instanceof SambaFileCache
                        && name.equals(((SambaFileCache) item).getSambaFile().getIp())) {
                    return item;
                }
            }
            TestHost.settle(500);
        }
        List<String> shown = browser.getCurrentFileList().stream().map(FileCache::getFileName).collect(Collectors.toList());
        throw new AssertionError(name + " is not shown in " + shown + " at " + browser.getCurrentPath());
    }
}
