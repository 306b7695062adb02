// Stand-in for the account kit's privacy alert screen. The account service cannot be reached
// here, so the alert never records an agreement: it closes at once with RESULT_CANCELED, and the
// caller keeps its agreement check.
package com.huawei.appgallery.drive.docs.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class AuthPrivacyAlertActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
