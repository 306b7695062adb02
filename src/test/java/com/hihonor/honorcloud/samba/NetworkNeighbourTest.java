package com.hihonor.honorcloud.samba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.filemanager.SambaHost;
import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.model.file.been.SambaFileCache;
import com.hihonor.honorcloud.samba.cache.SambaCache;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import app.filecache.FileCache;
import app.res3.ResourceIds;
import app.scan2.ScanImpl;
import file.list.FileNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Job 11 against a share server on this machine: from the browse tab's network neighbourhood, the
 * server the phone met before is found, its log-on dialog's Cancel and Sign in close it, a wrong
 * password is refused, the share's log-on lists its shares, the share and a subfolder open, and a
 * file is copied to internal storage and from there into the share, each time through Copy and the
 * destination picker; the page then shows the destination under its own root, and back leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkNeighbourTest {
    @Test
    public void findLogOnBrowseAndCopyBothWays() throws Exception {
        TestHost.prepare();
        try (SambaHost host = new SambaHost()) {
            byte[] bytes = "first quarter".getBytes(StandardCharsets.UTF_8);
            new File(host.share, "Reports").mkdirs();
            Files.write(new File(host.share, "Reports/q1.txt").toPath(), bytes);
            // The phone is on the Wi-Fi, and its history of neighbours holds the server's address.
            TestHost.joinWifi();
            File inbox = new File(Environment.getExternalStorageDirectory(), "Inbox");
            inbox.mkdirs();
            SambaFile known = new SambaFile(host.address, SambaFile.FileType.SERVER, null);
            known.setIp(host.address);
            SambaCache.updateIpHistory(known);

            FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
            TestHost.click(fm, "confirm_btn");
            TestHost.click(fm, "category_network");
            StorageActivity page = Robolectric.buildActivity(StorageActivity.class,
                shadowOf(fm).getNextStartedActivity()).setup().windowFocusChanged(true).get();
            StorageFragment browser = page.storageFragment;
            FileCache server = waitForItem(browser, host.address);
            // The server's log-on: Cancel closes it, as Sign in does (logOn).
            open(browser, server);
            Dialog cancelled = ShadowDialog.getLatestDialog();
            cancelled.findViewById(ResourceIds.samba_logon_dialog_cancel_btn).performClick();
            assertFalse("Cancel closes the log-on", cancelled.isShowing());

            logOn(browser, server, "wrong");
            assertEquals("refused", "Incorrect user name or password", ShadowToast.getTextOfLatestToast());
            logOn(browser, server, SambaHost.PASSWORD);
            open(browser, waitForItem(browser, SambaHost.SHARE));
            open(browser, waitForItem(browser, "Reports"));
            waitForItem(browser, "q1.txt");

            // The file's Copy, then Other location: My phone, Inbox, OK.
            TestHost.tapRow(browser.getCurrView(), "q1.txt", true);
            File copy = new File(inbox, "q1.txt");
            copyTo(page, copy, "My phone", "Inbox");
            assertArrayEquals("the same bytes on the phone", bytes, Files.readAllBytes(copy.toPath()));
            // The page shows Inbox under the phone's storage; back goes to its root, and from there leaves.
            assertEquals(Arrays.asList("Internal s...", "Inbox"), trail(page));
            TestHost.pressBack(page);
            assertFalse(page.isFinishing());
            TestHost.pressBack(page);
            assertTrue("back from the storage's root leaves", page.isFinishing());

            // Back the other way, from the phone's storage into the share: the picker opens at the
            // folder last chosen, back goes up to My phone and the path bar's head to the locations,
            // then the server and its share.
            TestHost.click(fm, "category_storage");
            StorageActivity storage = Robolectric.buildActivity(StorageActivity.class,
                shadowOf(fm).getNextStartedActivity()).setup().windowFocusChanged(true).get();
            TestHost.settle(1000);
            TestHost.tapRow(storage.storageFragment.getCurrView(), "Inbox", false);
            TestHost.tapRow(storage.storageFragment.getCurrView(), "q1.txt", true);
            File shared = new File(host.share, "q1.txt");
            copyTo(storage, shared, null, "Browse", "Network neighbor", host.address, SambaHost.SHARE);
            assertArrayEquals("the same bytes in the share", bytes, Files.readAllBytes(shared.toPath()));
            // The share's top, its own root, and back from there leaves.
            assertEquals(Arrays.asList(SambaHost.SHARE), trail(storage));
            TestHost.pressBack(storage);
            assertTrue("back from the share's root leaves", storage.isFinishing());
        }
    }

    /**
     * Signing in and listing the shares as no one (no user name, no password) fail here on the
     * share library's side: both report it, instead of a success with no shares.
     */
    @Test
    public void aFailedSignInOrListingIsNoSuccess() throws Exception {
        TestHost.prepare();
        try (SambaHost host = new SambaHost()) {
            FileNode server = new FileNode(host.address, FileNode.NodeType.SERVER, null);
            server.setName(host.address);
            ScanImpl scan = ScanImpl.getInstance(RuntimeEnvironment.getApplication());
            assertFalse("sign-in", scan.logOn(server));
            assertFalse("listing", scan.getShares(server));
        }
    }

    /**
     * The selected file's Copy, Other location, in the picker back (for no name) or the rows (scrolled
     * to) or path bar items with these names, OK; the file is pasted there.
     */
    private static void copyTo(Activity list, File copy, String... names) throws Exception {
        TestHost.tapMenuItem(list, "menu_copy_button");
        TestHost.tapMenuItem(list, "menu_btn_other_position");
        Intent started = shadowOf(list).getNextStartedActivity();
        PickPathActivity picker = Robolectric.buildActivity(PickPathActivity.class, started).setup()
            .windowFocusChanged(true).get();
        TestHost.settle(1000);
        RecyclerView rows = picker.findViewById(ResourceIds.file_listview);
        for (String name : names) {
            if (name == null) {
                TestHost.pressBack(picker);
                continue;
            }
            View row = null;
            for (int position = 0; row == null && position < rows.getAdapter().getItemCount(); position++) {
                rows.scrollToPosition(position);
                TestHost.settle(100);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    TextView label = rows.getChildAt(i).findViewById(ResourceIds.file_name);
                    if (label != null && name.contentEquals(label.getText())) {
                        row = rows.getChildAt(i);
                    }
                }
            }
            row = row != null ? row : textView(picker.findViewById(ResourceIds.path_navi_control_Layout), name);
            assertTrue(name + " is listed", row != null);
            row.performClick();
            TestHost.settle(3000);
        }
        TestHost.click(picker, "confirm_button_area");
        shadowOf(list).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        for (int i = 0; i < 50 && !copy.exists(); i++) {
            TestHost.settle(200);
        }
        TestHost.settle(1000);
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = textView(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The words of the page's path bar, its head first (a long head cut, as the bar shows it). */
    private static List<String> trail(Activity page) {
        List<String> words = new ArrayList<>();
        List<View> views = new ArrayList<>(Arrays.asList(page.findViewById(ResourceIds.ll_navigator_path_title)));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
                views.add(((ViewGroup) view).getChildAt(child));
            }
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                words.add(((TextView) view).getText().toString());
            }
        }
        return words;
    }

    private static void logOn(StorageFragment browser, FileCache server, String password) throws Exception {
        open(browser, server);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(ResourceIds.user_account)).setText(SambaHost.USER);
        ((TextView) dialog.findViewById(ResourceIds.user_password)).setText(password);
        dialog.findViewById(ResourceIds.samba_logon_dialog_ok_btn).performClick();
        assertFalse("Sign in closes the log-on", dialog.isShowing());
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
