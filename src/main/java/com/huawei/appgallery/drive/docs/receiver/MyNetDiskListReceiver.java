/*
 * Routes two netdisk broadcasts to a DalneTiaFragment that is held only weakly. A refresh
 * broadcast hides the fragment's loading indicator when it targets the folder on screen. A
 * clear-data broadcast empties the fragment's file list. Once the fragment has been collected,
 * every broadcast is ignored.
 */
package com.huawei.appgallery.drive.docs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.dalnetia.DalneTiaFragment;
import app.directory.DirectoryAdapter;
import app.logging.DocsLogger;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

public class MyNetDiskListReceiver extends BroadcastReceiver {
    /**
     * A weak reference, so a receiver that stays registered does not keep the fragment alive.
     */
    public WeakReference<DalneTiaFragment> fragmentRef;

    public MyNetDiskListReceiver(DalneTiaFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent realmsIntent) {
        DalneTiaFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(realmsIntent);
        String action = intent.getAction();
        // Any action other than these two is ignored.
        if ("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO".equals(action)) {
            refreshNetDisk(fragment, intent);
        } else if ("com.huawei.hidisk.action.CLEAR_DATA".equals(action)) {
            clearData(fragment);
        }
    }

    public final void clearData(DalneTiaFragment fragment) {
        DocsLogger.info("MyNetDiskListReceiver", "receive broadcast to clear data");
        if (fragment != null) {
            DirectoryAdapter adapter = fragment.getFileListAdapter();
            if (adapter != null) {
                // Clearing alone does not redraw the list; the notify call that follows makes the
                // view show it empty.
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only hides loading and never reloads data itself. An empty parent_id counts as the current
     * folder. With currentFolderId "A", parent_id "A" hides loading, while "B" only logs.
     */
    public final void refreshNetDisk(DalneTiaFragment fragment, SafeIntent intent) {
        DocsLogger.info("MyNetDiskListReceiver", "receive broadcast to refresh netdisk");
        String realmsParentId = intent.getStringExtra("parent_id");
        if (TextUtils.isEmpty(realmsParentId) || realmsParentId.equals(fragment.currentFolderId)) {
            fragment.hideLoading();
            return;
        }
        DocsLogger.info("MyNetDiskListReceiver", "not in cur view,not refresh");
    }
}
