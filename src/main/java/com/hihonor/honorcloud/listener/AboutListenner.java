/*
 * Opens a bundled open-source notice page when a clickable text span is tapped. Only a listener
 * built with type OPEN_SOURCE does anything. On click it launches ExternalWebViewActivity through
 * an intent that carries the page URL, a title and two flags. The page is chosen by whether
 * RegionalUtils reports the China region. A missing context makes the click a no-op.
 */
package com.hihonor.honorcloud.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.hihonor.honorcloud.base.uitl.RegionalUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.webview.ExternalWebViewActivity;

/**
 * Description: 关于页面监听类
 *
 */
public class AboutListenner implements SpanClickText.ISpanClickListener {
    private static final String TAG = "AboutListenner";

    /**
     * The only type value that onClick acts on; any other type passed to the constructor leaves
     * the click doing nothing.
     */
    private static final int OPEN_SOURCE = 1;

    private Context mContext;

    /**
     * Compared against OPEN_SOURCE on every click; fixed at construction.
     */
    private int type;

    /**
     * AboutListenner
     *
     * @param context context
     * @param type type
     */
    public AboutListenner(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public void onClick() {
        // With no context there is nothing to build the intent or resolve the title string from,
        // so the click is ignored.
        if (null == mContext) {
            return;
        }
        if (type == OPEN_SOURCE) {
            try {

                Intent intent = new Intent(mContext, ExternalWebViewActivity.class);
                intent.setAction("com.hihonor.android.cloud.action.SHOW_WEBVIEW");
                // Selects between two notice files in the same system folder: one for the China
                // region and a "_Local" variant for everywhere else.
                if (RegionalUtils.isChina()) {
                    intent.putExtra("url", "file:////system/etc/noticeFile/FileManagerClient.html");
                } else {
                    intent.putExtra("url", "file:////system/etc/noticeFile/FileManagerClient_Local.html");
                }
                // The title is resolved from resources at click time, so it follows the current
                // locale.
                intent.putExtra("title", mContext.getString(R.string.about_open_source_permission));
                intent.putExtra("isEnableJs", true);
                intent.putExtra("invalid", false);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FilesLogger.e(TAG, "ActivityNotFound");
            }

        }

    }


}
