package com.hihonor.honorcloud.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.filemanager.TestHost;
import com.hihonor.filemanager.service.IIxveTroService;
import com.hihonor.filemanager.service.IxveTroService;
import com.hihonor.honorcloud.filemanager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the exported providers refuse callers that are not the trusted system apps. */
@RunWith(RobolectricTestRunner.class)
public class ProviderCallerRulesTest {
    @Test
    public void untrustedCallersAreRefused() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ContentResolver resolver = fm.getContentResolver();
        Object[] answers = new Object[4];
        Thread binder = new Thread(() -> {
            answers[0] = resolver.query(Uri.parse("content://com.hihonor.filemanager.fileInfoProvider/table_file_info"),
                null, null, null, null);
            answers[1] = resolver.call(Uri.parse("content://com.hihonor.filemanager.GeneralFileManagerProvider"),
                "getFileSwitch", null, null);
            Bundle caller = new Bundle();
            answers[2] = resolver.call(Uri.parse("content://com.hihonor.filemanager.GeneralProvider"), "getToken", null, caller);
            caller.putString("packageName", "com.hihonor.fileservice");
            answers[3] = resolver.call(Uri.parse("content://com.hihonor.filemanager.GeneralProvider"), "getToken", null, caller);
        });
        Throwable[] fault = new Throwable[1];
        binder.setUncaughtExceptionHandler((thread, error) -> fault[0] = error);
        binder.start();
        binder.join(10000);
        if (fault[0] != null) {
            throw new AssertionError("a provider threw", fault[0]);
        }

        assertNull("file info only for the file service", answers[0]);
        assertNull("the file switch only for the system apps", answers[1]);
        assertNull("a token needs the package it is for", answers[2]);
        assertNotNull(((Bundle) answers[3]).getString("token"));
    }

    @Test
    public void theCategoryServiceAnswersOnlyAfterTheAgreement() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        IIxveTroService service = (IIxveTroService) Robolectric.buildService(IxveTroService.class).create().get()
            .onBind(new Intent());
        assertEquals("no answer before the agreement", -2, service.getVersionCode());
        TestHost.click(fm, "confirm_btn");
        assertEquals(100007320, service.getVersionCode());
    }
}
