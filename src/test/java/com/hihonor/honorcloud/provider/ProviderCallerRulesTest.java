package com.hihonor.honorcloud.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.filemanager.TestHost;
import com.hihonor.filemanager.businesscenter.util.ProviderCallPermission;
import com.hihonor.filemanager.service.IIxveTroService;
import com.hihonor.filemanager.service.IxveTroService;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.util.ProviderCallPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Installs an app under the package name, as a system app or as one the user installed. */
    private static void install(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("0102")});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void nameOnlyCallersAreTrustedAsSystemAppsOrByCertificate() {
        Context context = RuntimeEnvironment.getApplication();
        install("com.hihonor.systemserver", false);
        install("com.hihonor.lens", false);
        install("com.hihonor.notepad", false);
        assertFalse(ProviderCallPermission.isTrustApp(context, "com.hihonor.systemserver"));
        assertFalse(ProviderCallPermissionUtil.isTrustApp(context, "com.hihonor.systemserver"));
        assertFalse(ProviderCallPermissionUtil.isTrustApp(context, "com.hihonor.lens"));
        assertFalse("without the notepad's certificate", ProviderCallPermissionUtil.isTrustApp(context, "com.hihonor.notepad"));

        install("com.hihonor.systemserver", true);
        assertTrue(ProviderCallPermission.isTrustApp(context, "com.hihonor.systemserver"));
        assertTrue(ProviderCallPermissionUtil.isTrustApp(context, "com.hihonor.systemserver"));
    }
}
