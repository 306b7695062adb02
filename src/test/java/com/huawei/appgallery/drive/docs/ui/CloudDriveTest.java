package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.cloud.CloudGuideActivity;
import com.hihonor.honorcloud.view.activity.hishare.JumpEmptyActivity;
import com.huawei.appgallery.drive.docs.threadpool.TaskObject;

import app.appctx.AppContextHolder;
import app.cloud.util.CloudDriveHelper;
import app.cloudconfig.CloudUtil;
import app.docs.core.AppManager;
import app.docs.core.DocKitReceiverManager;
import app.docs.core.TaskSubmitManager;
import contract.CloudFileContract;
import contract.DownloadContract;
import contract.RecentShieldContract;
import device.DeviceInfo;
import upload.policy.UploadPolicy;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Job 12: the cloud drive, from the intent other apps send, against the drive server's replacement
 * in a folder (drive.server.url), on a phone on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class CloudDriveTest {
    private static final File SERVER = new File("target/drive-server").getAbsoluteFile();

    /** The activity whose control opened the drive's start. */
    private static Activity opener;

    @Test
    public void signInUploadListFolderDownloadDelete() throws Exception {
        CloudDriveActivity drive = openDrive();
        // Signing in leaves the app's day/night theme to the system.
        assertNotEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "first file".getBytes());
        Files.write(new File(docs, "b.txt").toPath(), "second".getBytes());

        // Upload: the create menu's "Upload file" opens the picker; the two files are checked there.
        TestHost.click(drive, "upload_floating_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(id(drive, "upload_file")).performClick();
        TestHost.settle(500);
        Intent pickIntent = shadowOf(drive).getNextStartedActivity();
        SelectLocalForUploadActivity pick =
            Robolectric.buildActivity(SelectLocalForUploadActivity.class, pickIntent).setup().get();
        TestHost.settle(1000);
        AdapterView<?> rows = pick.uploadFragment.listView;
        tap(rows, texts(rows).get(0), false);
        tap(rows, "Docs", false);
        tap(rows, "a.txt", false);
        tap(rows, "b.txt", false);
        shadowOf(pick).clickMenuItem(id(pick, "menu_img_ok"));
        shadowOf(drive).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        TestHost.settle(3000);
        AdapterView<?> list = drive.findViewById(id(drive, "cloud_disk_listview"));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("a.txt", "b.txt")));

        // A new folder opens; the path bar's head goes back to the drive's root.
        makeFolder(drive, "Reports");
        assertTrue(texts(drive.findViewById(id(drive, "navigation_pane"))).contains("Reports"));
        ((ViewGroup) drive.findViewById(id(drive, "navigation_pane"))).getChildAt(0).performClick();
        TestHost.settle(2000);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Reports", "a.txt", "b.txt")));

        // Download: the file lands on the phone's storage with the same bytes.
        tap(list, "a.txt", true);
        shadowOf(drive).clickMenuItem(id(drive, "menu_download_button"));
        TestHost.settle(3000);
        List<File> downloaded = FileUtils.listFiles(Environment.getExternalStorageDirectory(), null, true).stream()
            .filter(file -> file.getName().equals("a.txt") && !file.getParentFile().equals(docs))
            .collect(Collectors.toList());
        assertEquals(downloaded.toString(), 1, downloaded.size());
        assertArrayEquals("first file".getBytes(), Files.readAllBytes(downloaded.get(0).toPath()));

        // Delete, confirmed: gone from the list and from the drive.
        tap(list, "b.txt", true);
        shadowOf(drive).clickMenuItem(id(drive, "menu_delete_button"));
        TestHost.settle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(3000);
        assertFalse(texts(list).toString(), texts(list).contains("b.txt"));
        assertEquals(1, new File(SERVER, "drive/cn").list((dir, name) -> name.endsWith(".content")).length);

        // The transfer list shows the uploads.
        shadowOf(drive).clickMenuItem(id(drive, "menu_view_transfer"));
        DownAndUpActivity transfers =
            Robolectric.buildActivity(DownAndUpActivity.class, shadowOf(drive).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        assertTrue(texts(transfers.getWindow().getDecorView()).containsAll(List.of("a.txt", "b.txt")));
    }

    /** Back ends a long press's selection; a second back leaves the drive. */
    @Test
    public void backEndsTheSelectionThenLeaves() throws Exception {
        CloudDriveActivity drive = openDrive();
        makeFolder(drive, "Reports");
        ((ViewGroup) drive.findViewById(id(drive, "navigation_pane"))).getChildAt(0).performClick();
        TestHost.settle(2000);
        CharSequence title = drive.getActionBar().getTitle();
        tap(drive.findViewById(id(drive, "cloud_disk_listview")), "Reports", true);
        assertNotEquals(title, drive.getActionBar().getTitle());

        TestHost.pressBack(drive);
        assertEquals(title, drive.getActionBar().getTitle());
        assertFalse(drive.isFinishing());
        TestHost.pressBack(drive);
        assertTrue(drive.isFinishing());
    }

    /** In the grid view a drag down on the files moves through them; the screen stays open. */
    @Test
    public void dragOnTheGridKeepsTheScreen() throws Exception {
        CloudDriveActivity drive = openDrive();
        TestHost.click(drive, "view_type_switch_iv");
        View grid = drive.findViewById(id(drive, "grid_view_cloud_disk"));
        assertTrue(grid.isShown());
        long now = SystemClock.uptimeMillis();
        View pane = drive.findViewById(id(drive, "refresh_view"));
        pane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pane.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pane.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        TestHost.settle(500);
        assertTrue(grid.isShown());
    }

    /** The list screen's Search lists the drive's file whose name holds the typed text. */
    @Test
    public void searchListsTheMatchingFile() throws Exception {
        CloudDriveActivity drive = openDrive();
        // Two files on the drive's server (the drive's client is not for the main thread).
        Executors.newSingleThreadExecutor().submit(() -> {
            for (String name : new String[] {"report.txt", "notes.txt"}) {
                CloudDriveHelper.getDrive().files().create(
                    new com.huawei.cloud.services.drive.model.File().setFileName(name).setMimeType("text/plain")).execute();
            }
            return null;
        }).get();
        shadowOf(drive).clickMenuItem(id(drive, "menu_img_search"));
        SearchActivity search =
            Robolectric.buildActivity(SearchActivity.class, shadowOf(drive).getNextStartedActivity()).setup().get();
        editText(search.getWindow().getDecorView()).setText("rep");
        TestHost.settle(2000);
        List<String> shown = texts(search.findViewById(id(search, "search_recyclerview")));
        assertTrue(shown.toString(), shown.contains("report.txt") && !shown.contains("notes.txt"));
    }

    /**
     * A new folder with the name of one the drive's folder holds is refused in the dialog; none is
     * made. The drive is opened from the phone's browse tab, its Locations' row.
     */
    @Test
    public void folderNameThatExistsIsRefused() throws Exception {
        CloudDriveActivity drive = openDrive(true);
        makeFolder(drive, "Reports");
        ((ViewGroup) drive.findViewById(id(drive, "navigation_pane"))).getChildAt(0).performClick();
        TestHost.settle(2000);

        AlertDialog dialog = makeFolder(drive, "Reports");
        assertTrue(dialog.isShowing());
        String sameName = drive.getString(drive.getResources().getIdentifier(
            "zenrodor_dest_same_dir", "string", drive.getPackageName()));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(sameName));
        AdapterView<?> list = drive.findViewById(id(drive, "cloud_disk_listview"));
        assertEquals(List.of("Reports"), texts(list).stream().filter("Reports"::equals).collect(Collectors.toList()));
    }

    /**
     * Signed in through the guide's Sign in (no account on the phone before), the browse tab's drive
     * row opens the drive itself the second time, not the guide again.
     */
    @Test
    public void rowOpensTheDriveOnceSignedIn() throws Exception {
        openDrive(true);
        TestHost.click(opener, "category_netdisk");
        TestHost.settle(1000);
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertEquals(CloudDriveActivity.class.getName(),
            opener.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    /**
     * With all-files access given in the settings (an app op, which the runtime permission does not
     * show) and the camera allowed, the create menu's "Upload photo" opens the camera.
     */
    @Test
    public void uploadPhotoOpensTheCameraWithAllFilesAccess() throws Exception {
        CloudDriveActivity drive = openDrive();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(drive.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            drive.getApplicationInfo().uid, drive.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(Environment.isExternalStorageManager());

        TestHost.click(drive, "upload_floating_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(id(drive, "upload_photo")).performClick();
        TestHost.settle(500);
        Intent camera = shadowOf(drive).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera == null ? null : camera.getAction());
    }

    /** On Wi-Fi an upload is allowed. */
    @Test
    public void uploadIsAllowedOnWifi() throws Exception {
        TestHost.prepare();
        TestHost.joinWifi();
        assertTrue(UploadPolicy.isUploadAllowed(1024));
    }

    /** A batch on the drive's file list that fails rolls back and lets the next write in. */
    @Test
    public void failedBatchLetsTheNextWriteIn() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues file = new ContentValues();
        file.put("fileName", "a.txt");
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(CloudFileContract.CONTENT_URI).withValues(file).build());
        batch.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(CloudFileContract.CONTENT_URI, 99))
            .withValues(file).withExpectedCount(1).build());
        assertThrows(OperationApplicationException.class,
            () -> resolver.applyBatch(CloudFileContract.CONTENT_URI.getAuthority(), batch));
        assertNotNull(Executors.newSingleThreadExecutor()
            .submit(() -> resolver.insert(CloudFileContract.CONTENT_URI, file)).get(5, TimeUnit.SECONDS));
    }

    /** An update on one row's URI changes that row only; one on the whole list, every row. */
    @Test
    public void updateOfOneRowChangesThatRow() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (Uri list : new Uri[] {RecentShieldContract.CONTENT_URI, DownloadContract.CONTENT_URI}) {
            ContentValues row = new ContentValues();
            row.put("fileId", "a");
            Uri first = resolver.insert(list, row);
            resolver.insert(list, row);
            row.put("fileId", "b");
            assertEquals(list.toString(), 1, resolver.update(first, row, null, null));
            assertEquals(list.toString(), 2, resolver.update(list, row, null, null));
        }
    }

    /** An account change stops the drive's transfer queues; a download sent after it still runs. */
    @Test
    public void downloadRunsAfterTheTransferQueuesStop() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        TaskObject download = new TaskObject() {
            @Override
            public void runTask() {
                ran.countDown();
            }

            @Override
            public void onCancelTask() {
            }
        };
        TaskSubmitManager.submitDownload(download);
        CloudUtil.cleanUpTasks();
        TaskSubmitManager.submitDownload(download);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    private static CloudDriveActivity openDrive() throws Exception {
        return openDrive(false);
    }

    /**
     * A new account on a new drive server folder: the drive's start (the action other apps send, or
     * the drive's row in the browse tab after the first start's agreement) opens the sign-in guide,
     * whose confirm button signs in and opens the drive.
     */
    private static CloudDriveActivity openDrive(boolean fromLocations) throws Exception {
        TestHost.prepare();
        // The drive's fast-click guard keeps the time of an earlier test's last click, and the clock
        // starts again each test (a phone's never goes back).
        Field lastClick = DeviceInfo.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // The drive kit's start is the process's: an earlier test's left it started, its receiver
        // registered in that test's application, which the sign-in's logout then unregisters.
        AppContextHolder.context = null;
        Field initialized = AppManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(AppManager.getInstance(), false);
        Field receiver = DocKitReceiverManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(DocKitReceiverManager.getInstance(), null);
        FileUtils.deleteDirectory(SERVER);
        System.setProperty("drive.server.url", SERVER.toURI().toString());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        if (fromLocations) {
            opener = Robolectric.buildActivity(FileManager.class).setup().get();
            TestHost.click(opener, "confirm_btn");
            TestHost.click(opener, "category_netdisk");
        } else {
            Intent start = new Intent("com.huawei.hidisk.cloud.CLOUD_DISK_HONOR");
            opener = Robolectric.buildActivity(JumpEmptyActivity.class, start).setup().get();
            TestHost.settle(500);
        }
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertEquals(CloudGuideActivity.class.getName(),
            opener.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        CloudGuideActivity guide = Robolectric.buildActivity(CloudGuideActivity.class, started).setup().get();
        TestHost.click(guide, "confirm_btn");
        TestHost.settle(1000);
        Intent driveIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CloudDriveActivity drive =
            Robolectric.buildActivity(CloudDriveActivity.class, driveIntent).setup().windowFocusChanged(true).get();
        TestHost.settle(2000);
        return drive;
    }

    /** The operate bar's new-folder icon, the name typed and confirmed. */
    private static AlertDialog makeFolder(Activity drive, String name) throws InterruptedException {
        TestHost.click(drive, "left_icon");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(2000);
        return dialog;
    }

    /** Taps (or long-presses, which selects) the row with this name. */
    private static void tap(AdapterView<?> list, String name, boolean longPress) throws InterruptedException {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                int position = list.getPositionForView(row);
                if (longPress) {
                    list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
                } else {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                TestHost.settle(1000);
                return;
            }
        }
        throw new AssertionError(name + " is not shown in " + texts(list));
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = editText(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
