package com.hihonor.honorcloud.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.hihonor.honorcloud.view.fragment.recent.RecentFilesTest.putFile;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.hihonor.controlcenter_aar.ControlCenterAARProvider;
import com.hihonor.controlcenter_aar.DccAarService;
import com.hihonor.filemanager.TestHost;
import com.hihonor.filemanager.service.IDataCallback;
import com.hihonor.filemanager.service.IIxveTroService;
import com.hihonor.filemanager.service.IxveTroService;
import com.hihonor.filemanager.service.bean.SortOption;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;

import app.fileinfo.async.ParseThirdIntentUriTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 16: the calls that other apps make to the program's exported providers and services, each
 * arriving as a binder delivers it: on a binder thread, with the calling app's uid and package.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAppCallsTest {
    /** Installs another app under its own uid. */
    private static void install(String pkg, int uid, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs another app's call on a binder thread, where the binder gives the caller's uid. */
    private static <T> T onBinderThread(int callingUid, Callable<T> call) throws Exception {
        Object[] answer = new Object[2];
        Thread binder = new Thread(() -> {
            ShadowBinder.setCallingUid(callingUid);
            try {
                answer[0] = call.call();
            } catch (Throwable fault) {
                answer[1] = fault;
            }
        });
        binder.start();
        binder.join(10000);
        ShadowBinder.reset();
        if (answer[1] != null) {
            throw new AssertionError("the call failed", (Throwable) answer[1]);
        }
        return (T) answer[0];
    }

    /** The program's provider as another app's resolver reaches it: through its binder entry. */
    private static ContentProvider provider(String authority) {
        try (ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
            .acquireContentProviderClient(authority)) {
            return client.getLocalContentProvider();
        }
    }

    private static FileManager agreedMainScreen() throws Exception {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        return fm;
    }

    @Test
    public void trustedSystemAppsGetTheirAnswers() throws Exception {
        TestHost.prepare();
        agreedMainScreen();
        install("com.hihonor.fileservice", 10077, true);
        install("com.hihonor.systemserver", 10078, true);
        AttributionSource fileService =
            new AttributionSource.Builder(10077).setPackageName("com.hihonor.fileservice").build();
        AttributionSource systemServer =
            new AttributionSource.Builder(10078).setPackageName("com.hihonor.systemserver").build();

        // The file service reads the file records (this program writes none, so the columns come back alone),
        String fileInfo = onBinderThread(10077, () -> {
            try (Cursor table = provider("com.hihonor.filemanager.fileInfoProvider").getIContentProvider().query(
                fileService, Uri.parse("content://com.hihonor.filemanager.fileInfoProvider/table_file_info"),
                new String[] {"filePath", "fileStatus"}, null, null)) {
                return Arrays.toString(table.getColumnNames());
            }
        });
        // and the system server reads the file switch.
        Bundle fileSwitch = onBinderThread(10078, () -> provider("com.hihonor.filemanager.GeneralFileManagerProvider")
            .getIContentProvider().call(systemServer, "com.hihonor.filemanager.GeneralFileManagerProvider",
                "getFileSwitch", null, null));

        assertEquals("[filePath, fileStatus]", fileInfo);
        assertTrue("the pure file switch is on until turned off", fileSwitch.getBoolean("file_switch"));
    }

    @Test
    public void categoryServiceSendsTheDocumentsToAnAppOfTheSameSigner() throws Exception {
        TestHost.prepare();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/");
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "report.pdf");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        row.put(MediaStore.MediaColumns.SIZE, 3);
        Uri entered = app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        String report;
        try (Cursor cursor = app.getContentResolver().query(entered, new String[] {"_data"}, null, null, null)) {
            cursor.moveToFirst();
            report = cursor.getString(0);
        }
        new File(report).getParentFile().mkdirs();
        Files.write(new File(report).toPath(), new byte[] {1, 2, 3});
        agreedMainScreen();
        install("com.example.crossdevice", 10079, false);

        // The system binds the service for the client, which then calls through its proxy.
        IBinder binder = bindCategoryService();
        Answers callback = new Answers();
        List<String> answers = callback.answers;
        int queued = onBinderThread(10079, () -> new IIxveTroService.Stub.Proxy(binder).getCategoryData(3, callback));
        callback.await();

        assertEquals(0, queued);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("3 1 [{\"FilePath\":\"" + report.replace("/", "\\/") + "\""));
    }

    /** The client's callback: keeps the answers it gets, category and source data alike. */
    static class Answers extends IDataCallback.Stub {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onCategoryDataFinished(int category, int dataType, int status, SortOption sort, String json) {
            answers.add(category + " " + status + " " + json);
        }

        @Override
        public void onAlbumDataFinished(int category, String bucketId, int status, SortOption sort, String json) {
        }

        @Override
        public void onSourceDataFinished(String pkgName, int status, SortOption sort, String json) {
            answers.add(pkgName + " " + status + " " + json);
        }

        @Override
        public void onCategoryDataCountFinished(int category, long count) {
        }

        @Override
        public void onSourceDataCountFinished(String pkgName, long count) {
        }

        void await() throws InterruptedException {
            for (int wait = 0; wait < 50 && answers.isEmpty(); wait++) {
                TestHost.settle(100);
            }
        }
    }

    /** The system binds the category service for a client. */
    private static IBinder bindCategoryService() {
        Intent bind = new Intent().setClassName(RuntimeEnvironment.getApplication(), IxveTroService.class.getName());
        return Robolectric.buildService(IxveTroService.class, bind).create().get().onBind(bind);
    }

    @Test
    public void categoryServiceSendsASourceAppsFilesFromItsConfiguredFolder() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        String report = putFile("Download/WeiXin/", "report.pdf", "application/pdf");
        agreedMainScreen();
        install("com.example.crossdevice", 10079, false);
        IBinder binder = bindCategoryService();
        TestHost.settle(500);

        // The client asks for WeChat's files: the recent configuration names its folders.
        Answers callback = new Answers();
        onBinderThread(10079, () -> new IIxveTroService.Stub.Proxy(binder).getSourceData("com.tencent.mm", callback));
        callback.await();

        assertEquals(1, callback.answers.size());
        assertTrue(callback.answers.get(0), callback.answers.get(0).startsWith("com.tencent.mm 1 [{")
            && callback.answers.get(0).contains(report));
    }

    /**
     * The control center app's provider, which the program calls back; it keeps the calls it gets.
     * Like the library's own provider on the program's side, it answers call() alone.
     */
    public static class ControlCenterProvider extends ControlCenterAARProvider {
        static final List<String> CALLS = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            CALLS.add(extras == null ? method
                : method + " " + extras.getString("businessId") + " " + extras.getString("remoteDeviceId"));
            Bundle answer = new Bundle();
            answer.putString("dccResult", "{\"retCode\":1}");
            return answer;
        }
    }

    @Test
    public void controlCenterConnectReachesTheServiceAndIsHandedOnToTheControlCenter() throws Exception {
        TestHost.prepare();
        String authority = "com.hihonor.controlcenter.superdevice.ControlCenterProvider";
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = ControlCenterProvider.class.getName();
        info.packageName = "com.hihonor.controlcenter.superdevice";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(ControlCenterProvider.class, authority);
        ControlCenterProvider.CALLS.clear();
        FileManager fm = agreedMainScreen();

        // A remote device asks to connect: the control center calls the program's provider,
        Bundle command = new Bundle();
        command.putString("method", "callInnerBusiness");
        command.putString("CallBusinessMessage", "{\"operation\":1,\"sourceBusinessId\":\"HnCrossDevFileMgr\","
            + "\"destBusinessId\":\"HnCrossDevFileMgr\",\"sourceDeviceId\":\"tablet\",\"destDeviceId\":\"phone\","
            + "\"timestamp\":42}");
        command.putBoolean("isCalledByRemote", true);
        onBinderThread(1000, () -> fm.getContentResolver().call(
            Uri.parse("content://com.hihonor.filemanager.ControlCenterAARProvider"), "callInnerBusiness", null, command));
        // which starts the service that the system then runs with the command.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!DccAarService.class.getName().equals(started.getComponent() == null ? null
            : started.getComponent().getClassName()));
        Robolectric.buildService(DccAarService.class, started).create().startCommand(0, 1);
        TestHost.settle(500);

        assertEquals(List.of("callDistributedBusiness HnCrossDevFileMgr tablet"), ControlCenterProvider.CALLS);
    }

    /** Files another app shares by file Uri are taken from the phone's storage, not from the program's own folders. */
    @Test
    public void sharedFileUrisAreTakenFromStorageOnly() throws Exception {
        TestHost.prepare();
        File report = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        Files.write(report.toPath(), new byte[] {1});
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.txt");
        Files.write(own.toPath(), new byte[] {1});
        agreedMainScreen();
        PickPathActivity pick = Robolectric.buildActivity(PickPathActivity.class).setup().get();
        TestHost.settle(500);
        List<Object> parsed = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 97) {
                    parsed.add(msg.obj);
                }
            }
        };

        new ParseThirdIntentUriTask(screen, pick.fragment,
            new ArrayList<>(List.of(Uri.fromFile(report), Uri.fromFile(own)))).run();
        TestHost.settle(100);

        assertEquals(List.of(List.of(report.getPath())), parsed);
    }
}
