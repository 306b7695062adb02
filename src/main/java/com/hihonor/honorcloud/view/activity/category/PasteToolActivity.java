/*
 * Hosts the paste screen after three checks: the calling app's signature, storage permission and
 * the agreement state. When permission is held and agreement is still unconfirmed, onCreate shows
 * FileManagerExplicitBehaviorFragment. That fragment reports back through sendMessageValue, which
 * either records agreement and swaps in PasteToolFragment or closes the activity. When storage
 * permission is missing, onCreate only requests it and places no fragment.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import app.drive.cloud.PackageSignatureUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.view.fragment.category.PasteToolFragment;

import app.util3.HiDiskCommonUtil;

import app.permission.PermissionAuthHolder;

import app.log3.FileLog;

import app.res3.ResourceIds;

import app.res3.LayoutIds;

import broadcast.LocalBroadcastHelper;

public class PasteToolActivity extends HiDiskBaseActivity implements FileManagerExplicitBehaviorFragment.AgreementExplicit {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signature check runs before setContentView, so a rejected caller never gets a
        // layout, and the return stops the rest of onCreate from running after finish().
        if (!PackageSignatureUtil.checkCallingAppPermission(this)) {
            FileLog.e("HiDiskBaseActivity", "checkCallingAppPermission fail");
            this.finish();
            return;
        }
        setContentView(LayoutIds.paste_tool_activity_layout);
        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }

        if (PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The agreement fragment goes on the back stack, while the content fragment placed by
            // replaceContentFragment does not.
            if (!AppManager.getInstance().checkAgreementState()) {
                FileLog.i("HiDiskBaseActivity", "Agreement is not confirmed");
                FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
                transaction.replace(ResourceIds.fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                replaceContentFragment();
            }
        } else {
            // Only the permission request is made in this branch, so the container stays empty
            // here.
            PermissionAuthHolder.getAuth().checkStoragePermission(this);
        }
    }

    /**
     * Replaces whatever occupies fragment_container, including the agreement fragment, with a new
     * PasteToolFragment on every call.
     */
    public final void replaceContentFragment() {
        getFragmentManager().beginTransaction().replace(ResourceIds.fragment_container, new PasteToolFragment()).commit();
    }

    @Override
    public void sendMessageValue(int value) {
        // Only 25 counts as confirmation; every other value closes the activity.
        if (value == 25) {
            FileLog.i("HiDiskBaseActivity", "agreement confirmed");
            // The agreement is recorded in both HiDiskCommonUtil and AppManager, and the local
            // broadcast is sent, before the content fragment replaces the agreement screen.
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());

            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);
            replaceContentFragment();
        } else {
            FileLog.i("HiDiskBaseActivity", "sendMessageValue finish");
            PasteToolActivity.this.finish();
        }
    }
}
