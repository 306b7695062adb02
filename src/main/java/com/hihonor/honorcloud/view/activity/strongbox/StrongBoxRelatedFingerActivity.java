/*
 * Offers to link the strong-box password to fingerprint unlock: onCreate reads the password from
 * the launching intent, and the bind button hands it to FingerprintAuth.writePasswdToFile. On
 * success it sets the association and the biometric-verify value, shows a success toast and
 * closes; on failure it shows a failure toast and stays open.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.view.ViewUtil;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

/**
 * 保险箱设置关联开关界面
 */
public class StrongBoxRelatedFingerActivity extends StrongBoxBaseActivity implements
        View.OnClickListener {

    /**
     * Set from the "passwd" extra in onCreate and passed to writePasswdToFile without any check;
     * it is null when the extra is absent.
     */
    public String password;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.strongbox_bind_finger) {
            // The association and the verify value are written only after the password file write
            // reports success.
            if (FingerprintAuth.getInstance().writePasswdToFile(password)) {
                FingerprintAuth.getInstance().setAssociation(true);
                FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                Toast.makeText(this, StringResources.strongbox_bind_fingerprint_succes, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, StringResources.strongbox_bind_fingerprint_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ResourceIds.strongbox_cancel_bind_finger) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_strongbox_related_finger);
        HwButton btnCancel = (HwButton) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_cancel_bind_finger);
        btnCancel.setOnClickListener(this);
        HwButton btnBind = (HwButton) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_bind_finger);
        btnBind.setOnClickListener(this);
        // The launching intent is wrapped in CloudSafeIntent before the extra is read.
        CloudSafeIntent intent = new CloudSafeIntent(getIntent());
        password = intent.getStringExtra("passwd");
    }
}
