/*
 * Finishes itself right after base setup in onCreate, so starting it displays no content of its
 * own.
 */
package com.hihonor.honorcloud.view.activity.about;

import android.os.Bundle;

import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;

public class EmptyLicenseActivity extends FitNotchActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
