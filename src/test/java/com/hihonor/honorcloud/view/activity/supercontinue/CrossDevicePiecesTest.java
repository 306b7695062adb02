package com.hihonor.honorcloud.view.activity.supercontinue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hihonor.controlcenter_aar.bean.HnBusinessInfo;
import com.hihonor.controlcenter_aar.bean.HnDeviceProductType;
import com.hihonor.controlcenter_aar.bean.LinkDevice;
import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.receiver.floatball.TipDialogActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.hishare.JumpEmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.List;

/** Job 17: the cross-device pieces open from their intents and hand on to the file manager, or close. */
@RunWith(RobolectricTestRunner.class)
public class CrossDevicePiecesTest {
    @Test
    public void handOffShareJumpAndCollectTipDoTheirWorkAndClose() throws Exception {
        TestHost.prepare();
        File received = new File(Environment.getExternalStorageDirectory(), "Download");
        received.mkdirs();
        new File(received, "notes.txt").createNewFile();
        Activity fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");
        TestHost.settle(1000);

        Intent launch = new Intent("com.hihonor.handover.ACTION_LAUNCH_APP");
        HandOffActivity handOff = Robolectric.buildActivity(HandOffActivity.class, launch).setup().get();
        assertTrue("a phone without hand-off closes", handOff.isFinishing());
        assertNull(shadowOf(handOff).getNextStartedActivity());
        ShadowSystemProperties.override("msc.super_device.capability_level", "2, 1");
        handOff = Robolectric.buildActivity(HandOffActivity.class, launch).setup().get();
        Intent started = shadowOf(handOff).getNextStartedActivity();
        assertEquals(FileManager.class.getName(), started.getComponent().getClassName());
        assertTrue(handOff.isFinishing());

        Intent jump = new Intent("com.hihonor.honorcloud.notify.jump")
            .putExtra("com.hihonor.honorcloud.notify.param", 1000)
            .putExtra("openUDiskFileFolderPath", received.getPath());
        JumpEmptyActivity share = Robolectric.buildActivity(JumpEmptyActivity.class, jump).setup().get();
        started = shadowOf(share).getNextStartedActivity();
        assertEquals(FileManager.class.getName(),
            share.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals(received.getPath(), started.getStringExtra("curr_dir"));
        assertTrue(share.isFinishing());
        // The file manager it starts shows the folder's files; closed, it ends without an error.
        ActivityController<FileManager> jumped = Robolectric.buildActivity(FileManager.class, started).setup();
        StorageActivity folder = Robolectric.buildActivity(StorageActivity.class,
            shadowOf(jumped.get()).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        TestHost.tapRow(folder.findViewById(folder.getResources().getIdentifier("storage_list", "id",
            folder.getPackageName())), "notes.txt", false);
        jumped.pause().stop().destroy();
        TestHost.settle(500);

        TipDialogActivity tip = Robolectric.buildActivity(TipDialogActivity.class,
            new Intent().putExtra("type", 1).putExtra("packageName", "com.example.notes")).setup().get();
        TestHost.settle(500);
        assertEquals(tip.getString(tip.getResources().getIdentifier("file_collect_guide_title", "string",
            tip.getPackageName())), ((TextView) tip.mDialog.findViewById(tip.getResources().getIdentifier(
            "guide_dialog_second_title", "id", tip.getPackageName()))).getText().toString());
        tip.mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.settle(500);
        assertTrue("OK closes the tip", tip.isFinishing());
    }

    @Test
    public void newerProfileReadsRecordOnlyFromItsBit() {
        // Under a newer profile the level is a bit mask: schedule type 1's record-only bit is 0x1.
        HnBusinessInfo info = new HnBusinessInfo("files", "local");
        info.setProfileParseVersion("2.00");
        info.setManagementLevel(0x1 | 0x8);
        assertTrue(info.isRecordOnly(1));
        info.setManagementLevel(0x8);
        assertFalse(info.isRecordOnly(1));
    }

    @Test
    public void businessPutAfterAListShowsInTheNextList() {
        LinkDevice device = new LinkDevice("dev", "Tablet", HnDeviceProductType.Phone, "node", false, List.of());
        device.putIntoOrUpdateBusinessMapLocked(new HnBusinessInfo("files", "local"));
        assertEquals(1, device.getBusinessList(null).size());
        device.putIntoOrUpdateBusinessMapLocked(new HnBusinessInfo("notes", "local"));
        assertEquals(2, device.getBusinessList(null).size());
    }
}
