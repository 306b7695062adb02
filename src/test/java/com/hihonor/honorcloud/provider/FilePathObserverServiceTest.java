package com.hihonor.honorcloud.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.notificationManger.FileOperationNotification;
import com.hihonor.honorcloud.receiver.FilePathObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Job 16: the system starts the file path observer for a saved file, which offers it in a notification. */
@RunWith(RobolectricTestRunner.class)
public class FilePathObserverServiceTest {
    @Test
    public void aSavedFileIsOfferedInANotification() throws Exception {
        TestHost.prepare();
        File file = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        // The program keeps its notifier in static fields, which live on from test to test; this
        // test's phone starts without one, as a fresh process does.
        ReflectionHelpers.setStaticField(FileOperationNotification.class, "sFileOperationNotification", null);
        ReflectionHelpers.setStaticField(FileOperationNotification.class, "sNotificationManager", null);

        Intent start = new Intent("NOTIFICATION_ACTION").putExtra("filePath", file.getPath());
        Robolectric.buildService(FilePathObserverService.class, start).create().startCommand(0, 1);

        // The program posts it from its task pool.
        ShadowNotificationManager notifications = shadowOf(fm.getSystemService(NotificationManager.class));
        for (int wait = 0; wait < 100 && notifications.size() == 0; wait++) {
            Thread.sleep(50);
        }
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("report.pdf", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("share, then copy or move", 2, shown.actions.length);
    }
}
