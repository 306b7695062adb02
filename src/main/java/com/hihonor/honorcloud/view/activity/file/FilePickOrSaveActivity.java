/*
 * Hosts a file pick-or-save browser, choosing a single-item or multi-item fragment from the
 * support-multipick-items extra, and covers it with an agreement fragment until the user answers.
 * The agreement fragment answers through sendMessageValue: code 25 records consent, sends a local
 * confirmation broadcast and reveals the action bar and browser, and any other code closes the
 * screen. While the agreement is unconfirmed, back finishes the screen; after that, back asks the
 * active fragment to go up one level.
 */
package com.hihonor.honorcloud.view.activity.file;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.view.fragment.FileMultiPickOrSaveFragment;
import com.hihonor.honorcloud.view.fragment.FilePickOrSaveFragment;

import broadcast.LocalBroadcastHelper;
import app.common3.AppInfo2;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;

public class FilePickOrSaveActivity extends HiDiskBackBaseActivity
                                    implements FileManagerExplicitBehaviorFragment.AgreementExplicit {
    private static final String TAG = "FilePickOrSaveActivity";
    public FilePickOrSaveFragment singleFragment;
    public FileMultiPickOrSaveFragment multiFragment;
    public View agreementView;
    /**
     * Set once in onCreate from the intent; it decides which fragment field is created and used,
     * so the other field stays null.
     */
    public boolean multiPickEnabled = false;

    private void dealAgreement(int code) {
        if (code == 25) {
            FileLog.info(TAG, "agreement confirmed");
            // The flags and the time are recorded before the broadcast goes out, so they are
            // already set when AGREEMENT_CONFIRMED is sent.
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());

            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            // Hides the content frame that held the agreement fragment.
            if (agreementView != null) {
                agreementView.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendMessageValue(int msg) {
        FileLog.info(TAG,"sendMessageValue");
        dealAgreement(msg);
    }

    @Override
    public void onFinishAll() {
    }

    private void dealBackPressed() {
        // After confirmation, back only moves up inside the active fragment and never finishes the
        // activity from here.
        if (!AppManager.getInstance().checkAgreementState()) {
            finish();
            return;
        }

        if (multiPickEnabled) {
            if (multiFragment != null) {
                multiFragment.navigateUp();
            }
        } else {
            if (singleFragment != null) {
                singleFragment.navigateUp();
            }
        }
    }

    /**
     * Each call creates a new fragment, stores it in the matching field and replaces the chosen
     * frame with it; the caller commits the transaction.
     */
    public final void addFragment(FragmentTransaction transaction, int multiFrameId, int singleFrameId) {
        if (multiPickEnabled) {
            multiFragment = new FileMultiPickOrSaveFragment();
            transaction.replace(multiFrameId, multiFragment);
        } else {
            singleFragment = new FilePickOrSaveFragment();
            transaction.replace(singleFrameId, singleFragment);
        }
    }

    @Override
    public void dealBackInvoked() {
        dealBackPressed();
        super.dealBackInvoked();
    }

    @Override
    public void onBackPressed() {
        FileLog.info(TAG, "isAgreementConfirmed = " + AppManager.getInstance().isAgreementConfirmed());
        // Fast repeated presses are dropped. super.onBackPressed is never called, so back does not
        // pop the fragment back stack directly here.
        if (AppInfo2.isFastDoubleClick()) {
            return;
        }
        dealBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiDiskCommonUtil.showFileManagerFragment(this, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int currentLayoutResId = LayoutIds.folder_browser_activity;
        setContentView(currentLayoutResId);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Single pick is the default when the extra is missing; an exception while reading
                // extras is logged and leaves single pick.
                multiPickEnabled = intent.getBooleanExtra("support-multipick-items", false);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "get extra error");
        }
        int frameLayoutResId = ResourceIds.content;
        // The agreement fragment goes into the content frame, and agreementView keeps that frame
        // so dealAgreement can hide it later.
        HiDiskCommonUtil.showExplicitFragment(this, frameLayoutResId, TAG, null, getActionBar());
        agreementView = ViewUtil.findActivityView(this, frameLayoutResId);
        // Both frame ids are the same, so either fragment lands in the same container.
        addFragment(transaction, ResourceIds.folder_browser_fragment, ResourceIds.folder_browser_fragment);
        adjustPadding(findViewById(ResourceIds.folder_browser_fragment));
        transaction.addToBackStack(null);
        // The transaction opened above is committed only here, after the fragment is placed and
        // the padding adjusted.
        transaction.commit();
    }
}
