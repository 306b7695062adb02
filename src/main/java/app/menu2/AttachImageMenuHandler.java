/*
 * Serves the overflow menu item that hands a file to another app through the ATTACH_DATA action,
 * for example to set a picture as wallpaper or as a contact photo. onMenuItemClick resolves the
 * file's content URI and MIME type, and then takes one of two paths. DRM-protected files get the
 * original MIME type from the DRM adapter and go through a custom chooser dialog built by
 * showAttachChooser. All other files go through the system chooser. In the custom dialog,
 * ShareAppItemClickListener starts the activity the user picks and then releases itself.
 */
package app.menu2;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialogs.DialogHelper;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.resources.StringIds2;
import app.share.ShareMenuAdapter;
import app.util3.DrmUtils;
import media.util.MimeTypeHelper;

public class AttachImageMenuHandler implements IOnOverFlowMenuItemClickListener {

    public Context context;


    public AttachImageMenuHandler(Context context) {
        this.context = context;
    }


    public final Intent buildAttachIntent(Uri uri, String mimeType) {
        if (mimeType == null) {
            mimeType = "image/*";
        }
        Intent galleryIntent = new Intent("android.intent.action.ATTACH_DATA");
        galleryIntent.setDataAndType(uri, mimeType);
        galleryIntent.putExtra("mimeType", mimeType);
        // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) combined with FLAG_GRANT_WRITE_URI_PERMISSION
        // (2), so the receiving app can open the content URI.
        galleryIntent.addFlags(3);
        // NEW_TASK lets the intent start even when the stored context is not an activity.
        galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return galleryIntent;
    }

    // Lists the attach targets except the contacts photo activity
    public final void showAttachChooser(Intent intent) {
        List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(intent, 0);

        List<ResolveInfo> newResults = new ArrayList<ResolveInfo>();
        int count = results.size();
        for(int i = 0; i < count; i++) {
            ResolveInfo info = results.get(i);
            if(!info.activityInfo.name.equals("com.android.contacts.activities.AttachPhotoActivity")) {
                newResults.add(info);
            }
        }

        // The adapter and the click listener both take the same filtered list, so the row index
        // the dialog reports matches the ResolveInfo used to build the component.
        ShareMenuAdapter adapter = new ShareMenuAdapter(newResults, context.getApplicationContext());
        DialogHelper menu = new DialogHelper(context);
        DialogInterface.OnClickListener l = new ShareAppItemClickListener(context, intent, newResults, adapter);

        menu.setTitle(StringIds2.set_image);
        menu.setAdapterItems(adapter, l);
        menu.show();
    }


    @Override
    public boolean onMenuItemClick(Context thisContext, File file, String itemId) {
        MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(file, true);

        // DRM files are only special-cased when the DRM config flag is on; otherwise they take the
        // plain chooser path below.
        if (ConfigConstants.isSupportDrm && DrmUtils.getDrmAdapter().isDrm(file)) {
            String originalMimeType = DrmUtils.getDrmAdapter().getOriginalMimeType(file.getPath());
            Intent attachIntent = buildAttachIntent(mediaInfo.getUriValue(), originalMimeType);
            showAttachChooser(attachIntent);
        } else {
            String mimeType = mediaInfo.getMimeTypeValue();
            if (mimeType == null) {
                mimeType = FileTypeResolver.getMimeType(file);
            }
            Intent attachIntent = buildAttachIntent(mediaInfo.getUriValue(), mimeType);
            try {
                context.startActivity(Intent
                        .createChooser(attachIntent, context.getString(StringIds2.set_image)));
            } catch (Exception e) {
                FileLog.error("CreateSetWallpaperAndContactMenuHandler", "start error");
            }
        }

        // The click is always reported as handled, whichever path ran and even if starting the
        // chooser failed.
        return true;
    }


    /**
     * Starts the attach target picked in the custom chooser dialog and then releases its
     * references.
     */
    public static class ShareAppItemClickListener implements DialogInterface.OnClickListener {
        public Intent intent;
        public List<ResolveInfo> resolveInfos;
        public ShareMenuAdapter adapter;
        public Context context;

        public ShareAppItemClickListener(Context context, Intent intent, List<ResolveInfo> resolveInfos, ShareMenuAdapter adapter) {
            this.intent = intent;
            this.resolveInfos = resolveInfos;
            this.adapter = adapter;
            this.context = context;
        }

        public void release() {
            this.intent = null;
            this.adapter.release();
        }

        @Override
        public void onClick(DialogInterface dialog, int item) {
            // Works on a copy, so the shared base intent keeps no component between picks.
            Intent newIntent = new Intent(intent);

            ResolveInfo info = resolveInfos.get(item);
            ActivityInfo activityInfo = info.activityInfo;
            ComponentName newComponent = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            newIntent.setComponent(newComponent);

            try {
                context.startActivity(newIntent);
            } catch (Exception e) {
                FileLog.error("ShareAppItemClickListener", "startActivity error:");
                // A failed start is shown to the user as a short toast as well as logged.
                Toast.makeText(context, StringIds2.unable_share, Toast.LENGTH_SHORT).show();
            }

            if(dialog != null) {
                dialog.dismiss();
            }
            // Runs after the dialog is dismissed; it drops the intent and releases the adapter
            // once the choice has been handled.
            release();
        }
    }
}

//end of file
