/*
 * Relays an open-file intent to whichever app can handle it, then finishes at once. The copied
 * intent has its component cleared, so the system resolves it by action and data instead of back
 * to this class. If the launch throws, the file at the intent's data path is passed to
 * CommonFileHelper.deleteRecursively and a failure toast is shown.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;

import app.log3.FileLog;

import app.res3.StringResources;

import app.file3.CommonFileHelper;

import fileutil.FileUtils2;

public class BoxResolverActivity extends HiDiskBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent myIntent = getIntent();
        if (myIntent != null) {
            FileLog.i("BoxResolverActivity", "strongbox open file");
            Intent intent = new Intent(myIntent);
            intent.setComponent(null);
            // The exclude-from-recents bit is stripped from the copy so it does not carry over to
            // the target app.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // FORWARD_RESULT passes the target's result to whoever started this activity, and
            // PREVIOUS_IS_TOP treats this soon-finished activity as not being the top.
            int flag = Intent.FLAG_ACTIVITY_FORWARD_RESULT 
            | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP;
            intent.setFlags(intent.getFlags() | flag);
            try {
                startActivity(intent);
            } catch (Throwable ex) {
                Uri uri = intent.getData();
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    CommonFileHelper.deleteRecursively(FileUtils2.getFile(uri.getPath()));
                }
                Toast.makeText(
                    BoxResolverActivity.this, StringResources.open_failure_msg, Toast.LENGTH_SHORT)
                    .show();
            }
        }
        // Reached on every path, including a null intent, so this activity never stays visible.
        finish();
    }
}
