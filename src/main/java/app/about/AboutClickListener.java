/*
 * Handles a tap on a clickable text span. When the listener holds a context and was built with
 * type 1, it opens an in-app web view activity on a bundled local HTML notice page. Any other type
 * does nothing.
 */
package app.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.view.activity.webview.ExternalWebViewActivity;

import app.log3.FileLog;
import app.res3.StringResources;
import ui.DeviceFeatures;

public class AboutClickListener implements SpanClickText.ISpanClickListener {

    public Context context;

    /**
     * Selects the action on a tap; only 1 is handled, and every other value makes onClick return
     * without doing anything.
     */
    public int type;

    public AboutClickListener(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick() {
        if (context == null) {
            return;
        }

        if (type == 1) {
            try {
                Intent intent = new Intent(context, ExternalWebViewActivity.class);
                intent.setAction("com.hihonor.android.cloud.action.SHOW_WEBVIEW");
                // The page shown depends on DeviceFeatures.isSupported(), and both pages sit under
                // the same system notice folder.
                if (DeviceFeatures.isSupported()) {
                    intent.putExtra("url", "file:////system/etc/noticeFile/FileManagerClient.html");
                } else {
                    intent.putExtra("url", "file:////system/etc/noticeFile/FileManagerClient_Local.html");
                }
                intent.putExtra("title", this.context.getString(StringResources.about_open_source_permission));
                intent.putExtra("isEnableJs", true);
                intent.putExtra("invalid", false);
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLog.error("AboutListenner", "ActivityNotFound");
            }
        }
    }
}
