/*
 * Shows an AgreementFragment. When the back key is pressed, it sets result 1001 if the fragment's
 * isAgreementSigned2 returns true, or 1002 otherwise, with an empty intent wrapped in SafeIntent.
 * onCreate always adds a new fragment into the login_info container and keeps it in loginFragment,
 * which onKeyDown reads.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.settings.ui.AgreementFragment;
import app.cloud.util.SideModeInsetsHelper;

import com.huawei.secure.android.common.intent.SafeIntent;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

public class AgreementActivity extends FragmentActivity {
    public AgreementFragment loginFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SideModeInsetsHelper.applyInsets(this);
        setContentView(ZenrodorLayoutIds.zenrodor_doc_recent_docs_main);
        addFragment(ViewIds.login_info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, so it is already in place if the back
        // press then closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            SafeIntent safeIntent = new SafeIntent(intent);
            this.setResult(loginFragment.isAgreementSigned2()
                ? 1001 :
                1002, safeIntent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Called first so that the null written after it replaces the fragment state this super
        // call saved.
        super.onSaveInstanceState(outState);
        // 清除Fragments状态
        outState.putParcelable("android:support:fragments", null);
    }

    private void addFragment(int resId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        loginFragment = new AgreementFragment();
        transaction.add(resId, loginFragment);
        transaction.commit();
    }
}
