/*
 * Hands the selected file to another app through an attach-data intent. onMenuItemClick reads the
 * file's URI and MIME type from the media database and builds the intent with createSetAsIntent.
 * When DRM support is configured, DRM-protected files get an in-app list of matching activities
 * built by showSetAsList, and taps on it go through ShareAppItemClickListener. All other files go
 * to the system chooser.
 */
package com.hihonor.honorcloud.common.presenter.file;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.adapter.drm.ChooseAppAdapter;
import com.hihonor.honorcloud.common.view.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateSetWallpaperAndContactMenuHandler implements
        IOnOverFlowMenuItemClickListener {

    private static final String TAG = "CreateSetWallpaperAndContactMenuHandler";

    private Context mContext;

    public CreateSetWallpaperAndContactMenuHandler(Context context) {
        mContext = context;
    }

    @Override
    public boolean onMenuItemClick(final Context context, final File selectedFile, String mimetype) {

        DBMimeTypeHelper.DBMimeType mimeAndUri = DBMimeTypeHelper.getUriAndMimeTypeFromDB(selectedFile, true);
        if (ConfigConstants.HAS_DRM_CONFIG

                && DRMUtil.getDrmManagerAdapter().isDrm(selectedFile)) {
            // For DRM files the type passed is the original MIME type that the DRM adapter reports
            // for the protected content, not the database type.
            Intent intent = createSetAsIntent(mimeAndUri.getUri(), DRMUtil.getDrmManagerAdapter()
                    .getOriginalMimeType(selectedFile.getPath()));
            showSetAsList(intent);
        } else {

            String mimeType = mimeAndUri.getMimeType();
            if (mimeType == null) {
                mimeType = FileMimeTypeUtil.getMimeType(selectedFile);
            }
            Intent intent = createSetAsIntent(mimeAndUri.getUri(), mimeType);
            // A failure to start the chooser is only logged. The user sees no message and true is
            // still returned.
            try {
                mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.set_image)));
            } catch (Exception e) {
                FilesLogger.e(TAG, "start error");

            }
        }
        return true;
    }

    private void showSetAsList(Intent intent) {
        // Lists every activity that accepts the intent. The contacts AttachPhotoActivity is then
        // dropped by exact class name.
        List<ResolveInfo> listApps = mContext.getPackageManager().queryIntentActivities(intent, 0);
        List<ResolveInfo> listFilterApps = new ArrayList<ResolveInfo>();
        int len = listApps.size();
        for (int i = 0; i < len; i++) {
            ResolveInfo rsInfo = listApps.get(i);
            if (!(rsInfo.activityInfo.name)
                    .equals("com.android.contacts.activities.AttachPhotoActivity")) {
                listFilterApps.add(rsInfo);
            }
        }

        // The adapter and the click listener get the same filtered list, so a tapped position
        // indexes the same entry in both.
        ChooseAppAdapter adapter = new ChooseAppAdapter(listFilterApps,
                mContext.getApplicationContext());

        CustomDialog setAsDialog = new CustomDialog(mContext);
        setAsDialog.setCustomTitle(R.string.set_image);
        ShareAppItemClickListener chooseClickListerner = new ShareAppItemClickListener(
                mContext, intent, listFilterApps, adapter);
        setAsDialog.setAdapter(adapter, chooseClickListerner);
        setAsDialog.show();
    }

    private Intent createSetAsIntent(Uri uri, String mimeType) {
        mimeType = mimeType != null ? mimeType : "image/*";
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.setDataAndType(uri, mimeType);
        intent.putExtra("mimeType", mimeType);
        // Read and write URI grants go with the intent so the receiving activity can open the
        // media URI. FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static class ShareAppItemClickListener implements
            android.content.DialogInterface.OnClickListener {
        Intent intent = null;
        List<ResolveInfo> mShareAppLst = null;
        ChooseAppAdapter mAdapter = null;
        Context mContext = null;

        public ShareAppItemClickListener(Context context, Intent it,
                                         List<ResolveInfo> shareAppLst, ChooseAppAdapter adapter) {
            intent = it;
            mShareAppLst = shareAppLst;
            mAdapter = adapter;
            mContext = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Copies the template before setting an explicit component, so the template itself
            // stays unchanged.
            Intent itt = new Intent(intent);
            ResolveInfo rinfo = mShareAppLst.get(which);
            ActivityInfo actinfo = rinfo.activityInfo;
            // The explicit component sends the intent straight to the tapped activity, with no
            // further chooser.
            itt.setComponent(new ComponentName(actinfo.applicationInfo.packageName,
                    actinfo.name));
            try {
                mContext.startActivity(itt);
            } catch (Exception e) {
                FilesLogger.e("ShareAppItemClickListener", "startActivity error:");
                Toast.makeText(mContext, R.string.unable_share, Toast.LENGTH_SHORT).show();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            releaseData();
        }

        /**
         * Runs after each tap. It drops the intent reference and tells the adapter to release its
         * data, so this listener serves one selection.
         */
        public void releaseData() {
            intent = null;
            mAdapter.releaseData();
        }
    }

}
