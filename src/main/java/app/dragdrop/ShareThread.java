/*
 * Copies a list of file paths and, when run, has HiDiskCommonUtil collect URIs and categories for
 * the paths whose files exist. It then either passes the URIs to TalroRel's share call or builds a
 * send intent that grants read access to them. Results return only as Handler messages: what 1216
 * carries the first missing File, and what 1212 carries the finished Intent. A missing file ends
 * collection, yet the URIs gathered before it are still shared, so one run can post both messages.
 * The TalroRel branch never posts 1212.
 */
package app.dragdrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;
import talrorel.TalroRel;

/**
 * Thread that shares the given files, either through TalroRel or a share intent.
 */
public class ShareThread extends Thread {
    public ArrayList<String> pendingPaths;
    public Handler handler;
    public Context context;

    public boolean useShareManager = false;

    public ShareThread(Context context, Handler handler, ArrayList<String> pendingPaths, boolean useShareManager) {
        this.context = context;
        this.handler = handler;
        // Copying means later changes to the caller's list do not reach this thread; a null list
        // throws NullPointerException at addAll.
        this.pendingPaths = new ArrayList<>();
        this.pendingPaths.addAll(pendingPaths);
        this.useShareManager = useShareManager;
    }

    public final void shareFiles() {
        if (context == null || handler == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> uriList = new ArrayList<>();
        HashSet<String> categorySet = new HashSet<>();
        for (String selectionPath : pendingPaths) {
            File file = new File(selectionPath);
            if (file.exists()) {
                HiDiskCommonUtil.grantFilePermissions(file, uriList, categorySet);
            } else {
                // Report the first missing file and stop collecting further files
                Message message = handler.obtainMessage();
                message.what = 1216;
                message.obj = file;
                handler.sendMessage(message);
                break;
            }
        }
        // This branch returns before any MIME type is chosen, so the intent built above is dropped
        // here.
        if (useShareManager) {
            TalroRel.ShareData data = new TalroRel.ShareData();
            data.setDataType(2);
            data.setUriList(uriList);
            Log.i("ShareThread", "doMultiShare: " + uriList.size());
            TalroRel.getInstance().share(data);
            return;
        }
        if (categorySet.size() == 1) {
            String category = categorySet.toArray()[0].toString();
            intent.setType(category);
        } else {
            String typeFilter = HiDiskCommonUtil.getMimeTypeFilter(categorySet);
            intent.setType(typeFilter);
        }
        int shareFileSize = uriList.size();
        FileLog.info("ShareThread", "doMultiShare shareFileSize: " + shareFileSize);
        if (shareFileSize == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uriList.get(0));
        } else if (shareFileSize > 1) {
            // This replaces the type chosen above even when every file shared one category, so
            // that type survives only with one URI or none.
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }
        Message message = handler.obtainMessage();
        message.what = 1212;
        message.obj = intent;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given to the Thread constructor;
        // the sharing itself runs on this thread, not on the handler's.
        super.run();
        shareFiles();
    }
}
