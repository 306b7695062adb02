package com.hihonor.filemanager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityClient;
import android.app.ActivityTaskManager;
import android.app.Application;
import android.app.IActivityClientController;
import android.app.IRequestFinishCallback;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import com.hihonor.fileservice.labelprocess.LabelProcessProvider;
import app.cloudfile.FileListManager;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import net.sf.sevenzipjbinding.SevenZip;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the phone holds around the program, for the start command and the tests: the other apps
 * whose services the program binds are not installed, and the device's own resource package
 * (id 0x02; stand-in built from stubs/vendor-res) is there. Also the user's first steps.
 */
public final class TestHost {
    private static final String VENDOR_RESOURCES = "target/res-config/vendor-res.apk";

    private TestHost() {
    }

    /**
     * Call first, before the test makes files and before the first activity starts. Internal
     * storage is one fixed folder, emptied here, as a phone's path stays the same (the program
     * keeps storage paths in static fields, which live on from test to test).
     */
    public static void prepare() throws Exception {
        // The JDK's socket natives are loaded here, on the test thread: an SMB connection thread
        // loading them while a later test loaded Robolectric's natives once crashed the JVM.
        java.nio.channels.SocketChannel.open().close();
        loadDeviceLibrary("wb_security");
        // 7-Zip-JBinding copies its library to java.io.tmpdir/SevenZipJBinding-<build>, one file for
        // every JVM on the machine, and rewrites it in place on every start (its hash check writes a
        // byte below 0x10 as one digit, so it never matches). That truncation drops the relocated
        // pages of each JVM that has the file loaded, which then crashes at exit in the library's own
        // exit handler. The archives' first SevenZip.openInArchive finds it loaded from a folder of
        // this sandbox's own, which no other JVM or sandbox writes; the folder goes at exit.
        if (!SevenZip.isInitializedSuccessfully()) {
            File folder = Files.createTempDirectory("sevenzipjbinding").toFile();
            folder.deleteOnExit();
            SevenZip.initSevenZipFromPlatformJAR(folder);
            File[] copied = SevenZip.getTemporaryArtifacts();
            for (int i = copied.length - 1; i >= 0; i--) {
                copied[i].deleteOnExit();
            }
        }
        Application application = RuntimeEnvironment.getApplication();
        File storage = new File("target/test-storage").getAbsoluteFile();
        // The labels and bookmarks database lives in that folder; an earlier test's open one, and the
        // bookmarks read from it, go first.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
        if (BookMarkManager.sInstance != null) {
            BookMarkManager.sInstance.getBookMarks().clear();
        }
        delete(storage);
        storage.mkdirs();
        // A file operation an earlier test left waiting (its screen never returned) is dropped, as a
        // fresh process starts without one.
        FileListManager.getInstance().clearFileList(false);
        FileListManager.getInstance().updateCurrState(0);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // The user's storage folder, which the all-files access check (isExternalStorageManager) reads.
        ShadowEnvironment.addExternalDir(storage.getPath());
        // On a phone bindService returns false for an app that is not installed; Robolectric would
        // connect it with a null binder.
        ShadowApplication shadow = shadowOf(application);
        for (String component : new String[] {
            "com.hihonor.fileservice/.cloudsync.HnFileService",
            "com.hihonor.fileservice/.filepreview.service.ThumbnailService",
            "com.hihonor.handoff/.service.HandoffService",
            "com.hihonor.systemserver/.talrorel.TalroRelService"}) {
            shadow.declareComponentUnbindable(ComponentName.unflattenFromString(component));
        }
        for (String action : new String[] {
            "com.hihonor.action.floatball", "com.hihonor.hncloud.OPEN",
            "com.hihonor.handoff.service.HandoffService",
            "com.hihonor.talrorel.action.SDK_BIND_ONE_TOUCH_SERVER"}) {
            shadow.declareActionUnbindable(action);
        }
        // and unbinding a service that never connected tells the connection nothing.
        shadow.setUnbindServiceCallsOnServiceDisconnected(false);
        // The phone's internal storage: one primary, emulated, mounted volume, Robolectric's external
        // storage folder, which the tests fill,
        shadowOf(application.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
            "emulated;0", Environment.getExternalStorageDirectory(), "Internal storage",
            UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // with 1 GiB of its 4 GiB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        // The device's key store (stand-in in stubs/).
        devicekeystore.AndroidKeyStore.install();
        // and the data partition that holds the app's cache, which the program finds by its first
        // folder (/data on a phone), with room as well.
        String dataPartition = "/" + application.getCacheDir().getPath().split("/")[1];
        ShadowStatFs.registerStats(dataPartition, 1 << 20, 1 << 18, 1 << 18);
        // The system's media store, which lists each media table by its type.
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        // The label app's provider (stand-in in stubs/), which holds the labels and the files that carry them.
        Robolectric.setupContentProvider(LabelProcessProvider.class, LabelProcessProvider.AUTHORITY);
        // The manifest's android:enableOnBackInvokedCallback, which Robolectric's package parser
        // predates: the application gets the flag as a phone's package manager gives it, so the back
        // key goes to the screens' back callbacks.
        String manifest =
            new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        application.getApplicationInfo().setEnableOnBackInvokedCallback(
            manifest.contains("android:enableOnBackInvokedCallback=\"true\""));
        // An activity's own flag comes before it: the screens that take the back key themselves opt out.
        Matcher ownBack = Pattern.compile(
            "<activity android:name=\"([^\"]+)\"[^>]*android:enableOnBackInvokedCallback=\"false\"").matcher(manifest);
        while (ownBack.find()) {
            for (ActivityInfo activity : shadowOf(application.getPackageManager())
                    .getInternalMutablePackageInfo(application.getPackageName()).activities) {
                if (activity.name.equals(ownBack.group(1))) {
                    activity.privateFlags |= ActivityInfo.PRIVATE_FLAG_DISABLE_ON_BACK_INVOKED_CALLBACK;
                }
            }
        }
        // The device's resources: activities get them as a shared library, the application's
        // own resources through its asset manager.
        String vendor = new File(VENDOR_RESOURCES).getAbsolutePath();
        application.getApplicationInfo().sharedLibraryFiles = new String[] {vendor};
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(application.getAssets(), vendor);
    }

    /**
     * The device's library that the program loads (a stand-in from stubs/, on java.library.path). A
     * native library binds to one class loader, and Robolectric gives each configuration its own:
     * in a sandbox after the one that loaded it, a copy is loaded, for the program's classes here.
     */
    private static void loadDeviceLibrary(String name) throws IOException {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError boundToAnotherSandbox) {
            for (String folder : System.getProperty("java.library.path").split(File.pathSeparator)) {
                File library = new File(folder, System.mapLibraryName(name));
                if (library.exists()) {
                    File copy = File.createTempFile(name, ".so");
                    copy.deleteOnExit();
                    Files.copy(library.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.getPath());
                    return;
                }
            }
            throw boundToAnotherSandbox;
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The phone joins a Wi-Fi network (its neighbours are on it), its active network with internet. */
    public static void joinWifi() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper (and the clock) for the given time, as background work posts to it. */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps, or long-presses, the list's row that shows this name, and lets the screen settle. */
    public static void tapRow(AdapterView<?> list, String name, boolean longPress) throws InterruptedException {
        int label = list.getResources().getIdentifier("file_name", "id", list.getContext().getPackageName());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(label);
            if (text != null && name.contentEquals(text.getText())) {
                int position = list.getPositionForView(row);
                if (longPress) {
                    row.performLongClick();
                } else {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                settle(1000);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Taps the action bar's item, through the overflow button's menu when the bar has no room for it. */
    public static void tapMenuItem(Activity activity, String idName) throws InterruptedException {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View button = activity.findViewById(id);
        if (button != null) {
            button.performClick();
        } else {
            overflowButton(activity.getWindow().getDecorView()).performClick();
            settle(200);
            ListView options = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
            int position = 0;
            while (((MenuItem) options.getItemAtPosition(position)).getItemId() != id) {
                position++;
            }
            options.performItemClick(options.getChildAt(0), position, id);
        }
        settle(1000);
    }

    private static View overflowButton(View view) {
        if ("OverflowMenuButton".equals(view.getClass().getSimpleName()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = overflowButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The back key, as the phone hands it to the focused window. A screen that leaves it to the
     * default back reaches the system (ActivityClient.onBackPressed), which Robolectric never
     * answers; the phone's system then asks the activity to finish, as here.
     */
    public static void pressBack(Activity activity) throws InterruptedException {
        IActivityClientController system;
        try {
            system = ActivityTaskManager.getService().getActivityClientController();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
        IActivityClientController phone = (IActivityClientController) Proxy.newProxyInstance(
            IActivityClientController.class.getClassLoader(), new Class<?>[] {IActivityClientController.class},
            (proxy, method, args) -> {
                if (method.getName().equals("onBackPressed")) {
                    ((IRequestFinishCallback) args[1]).requestFinish();
                    return null;
                }
                return method.invoke(system, args);
            });
        // The controller set before (the setter hands back the new one).
        IActivityClientController before = ReflectionHelpers.getField(
            ReflectionHelpers.getStaticField(ActivityClient.class, "INTERFACE_SINGLETON"), "mKnownInstance");
        ActivityClient.setActivityClientController(phone);
        try {
            ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
            long now = SystemClock.uptimeMillis();
            window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            settle(1000);
        } finally {
            ActivityClient.setActivityClientController(before);
        }
    }

    /** Clicks the view with the given id name, as a user would, and lets the screen settle. */
    public static void click(Activity activity, String idName) throws InterruptedException {
        View target = activity.getWindow().getDecorView().findViewById(
            activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        assertNotNull("no view with id " + idName + " on the screen", target);
        target.performClick();
        settle(500);
    }
}
