/*
 * Shows the download save path and lets the user change it. Tapping the path item first makes sure
 * storage access is held: all-files access from API 33 (TIRAMISU) up, WRITE_EXTERNAL_STORAGE below
 * that. It then opens PickPathActivity, whose returned "pick_path_return" path is stored through
 * PathManager and shown again. Storage requests use code 5003 and pick up again in
 * onRequestPermissionsResult or, for the all-files settings screen, in onActivityResult. A
 * media-eject receiver and an onResume root check both reset a lost path to the default and show a
 * dialog.
 */
package app.settings.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.ui.PickPathActivity;
import com.huawei.appgallery.drive.docs.ui.SettingNetworkActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.ViewUtils;
import app.cloudquery.PathManager;
import app.logging.DocsLogger;
import app.netdisk.upload.PickPathFragment2;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

/**
 * 下载设置，保存路径
 *
 */
public class DownloadSettingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DocsDownloadSettingFragment";
    public static final String[] WRITE_PERMISSION =
        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] MANAGE_PERMISSION = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
    /**
     * At most one receiver instance is registered: registerSdCardReceiver unregisters the old one
     * first, and onDestroy unregisters it on the activity it was registered with.
     */
    public BroadcastReceiver sdCardReceiver;
    public RelativeLayout downloadItem;
    public RelativeLayout savePathItem;

    public TextView savePathText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        // The base result is discarded; the returned view is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Published so handleUnmounted can see which fragment is current; cleared in onDestroy and
        // set again in onResume.
        ActivityStateHolder.setCurrentFragment(this);
        View view = inflater.inflate(ZenrodorLayoutIds.zenrodor_doc_download_settings_docs, container, false);
        downloadItem = ViewUtils.findChildView(view, ViewIds.zenrodor_layout_download_item);
        savePathItem = ViewUtils.findChildView(view, ViewIds.zenrodor_layout_savepath_item);
        savePathText = ViewUtils.findChildView(view, ViewIds.zenrodor_setItemTitle_savepath_sub);
        downloadItem.setOnClickListener(this);
        savePathItem.setOnClickListener(this);
        // The path is shown before the receiver starts, so an eject that arrives later refreshes
        // an already filled text view.
        refreshPathDisplay();
        registerSdCardReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStateHolder.setCurrentFragment(null);
        Context context = getActivity();
        if (context != null && sdCardReceiver != null) {
            context.unregisterReceiver(sdCardReceiver);
            DocsLogger.info(TAG, "unregisterSdCardReceiver");
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        // The download item opens SettingNetworkActivity with no result expected; only the path
        // item goes through the permission check.
        if (view.getId() == ViewIds.zenrodor_layout_download_item) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingNetworkActivity.class);
            startActivity(intent);
        } else if (view.getId() == ViewIds.zenrodor_layout_savepath_item) {
            // When permission is missing, a request with code 5003 is issued. Picking resumes in
            // onRequestPermissionsResult, or in onActivityResult for all-files access.
            if (checkStoragePermission(getActivity(), 5003)) {
                startPickPath();
            }
        }
    }

    /**
     * 起PickPathActivity来完成本地路径的选择，选择完成会在onActivityResult中处理
     */
    private void startPickPath() {
        // The explicit class decides the target; the result returns with request code 1000 and
        // carries the chosen path in "pick_path_return".
        Intent intent = new Intent(getActivity(), PickPathActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("*/*");
        try {
            startActivityForResult(intent, 1000);
        } catch (ActivityNotFoundException e) {
            DocsLogger.error(TAG, "startPickPathAct Select files fail!");
        }
        DocsLogger.info(TAG, "startPickPathAct end");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SafeIntent safeIntent = new SafeIntent(data);
        DocsLogger.info(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, safeIntent);
        // This branch depends only on the request code and non-null data; the result code is
        // logged but not tested, and the extra is stored as returned.
        if (requestCode == 1000 && data != null) {
            Intent intentData = new SafeIntent(data);
            String downloadPath = intentData.getStringExtra("pick_path_return");
            PathManager.getInstance().setDownloadPath(getContext(), downloadPath);
            DocsLogger.info(TAG, "downloadPath=" + downloadPath);
            refreshPathDisplay();
        } else if (requestCode == 5003 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && Environment.isExternalStorageManager()
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            startPickPath();
        }
    }

    /**
     * 刷新保存路径的显示
     */
    public final void refreshPathDisplay() {
        // PathManager turns the stored path into the text shown; the null check lets this run
        // before the view exists.
        String downloadPath = PathManager.getInstance().getDownloadPath(getContext());
        String displayPath = PathManager.getInstance().getDisplayPath(downloadPath);
        DocsLogger.debug(TAG, "displayPath:" + displayPath + " downloadPATH:" + downloadPath);
        if (savePathText != null) {
            savePathText.setText(displayPath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStateHolder.setCurrentFragment(this);
        refreshPathDisplay();
        DocsLogger.info(TAG, "onResume, isHidden = " + isHidden());
        FragmentActivity activity = getActivity();
        // A hidden or detached fragment skips the root check, so no dialog appears for a screen
        // the user cannot see.
        if (isHidden() || activity == null) {
            return;
        }
        String downloadPath = PathManager.getInstance().getDownloadPath(getContext());
        // If the stored path's root no longer exists, for example after its card was removed while
        // away, the dialog is built from the old path first, and only then is the path reset to
        // the default and redisplayed.
        if (!PathManager.getInstance().isRootPathExists(downloadPath)) {
            DocsLogger.info(TAG, "show reset path dialog");
            HiDiskCommonUtil.showResetDownPathDialog(
                HiDiskCommonUtil.buildDownloadPathDesc(getContext(), downloadPath), activity);
            PathManager.getInstance().setDownloadPath(getContext(), PathManager.getInstance().getDefaultDownloadPath());
            refreshPathDisplay();
        }
    }

    /**
     * Returns true only when access is already held. Otherwise it starts a request and returns
     * false, so the caller waits for the callback that matches requestCode. A null activity
     * returns false without asking.
     */
    public boolean checkStoragePermission(Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
                try {
                    startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    DocsLogger.error(TAG, "all files access settings not found");
                }
                // False is returned even if the settings screen could not be opened, so picking
                // does not start in that case.
                return false;
            }
        } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Requested through the fragment, so the answer reaches this fragment's
            // onRequestPermissionsResult.
            requestPermissions(WRITE_PERMISSION, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 5003 is handled: a grant with mounted storage starts picking, while a denial
        // shows the toast only when the permission is still missing and the system reports no
        // rationale should be shown.
        if (requestCode == 5003) {
            if (isPermissionGranted(grantResults)) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    startPickPath();
                } else {
                    DocsLogger.warn(TAG, "onRequestPermissionsResult: no storage permission.");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!CommonUtil.hasAllFilesPermission(getActivity())
                        && !shouldShowRequestPermissionRationale(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getContext(), StringIds.zenrodor_storage_permission_forbidden_prompt, Toast.LENGTH_SHORT)
                        .show();
                }
            } else if (!CommonUtil.hasWriteStoragePermission(getActivity())
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), StringIds.zenrodor_storage_permission_forbidden_prompt, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isPermissionGranted(int[] grantResults) {
        // Only the first entry is checked because a single permission is requested; an empty
        // array, as delivered when the request is interrupted, counts as denied.
        return grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    private void registerSdCardReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: data URI, and a filter without a data scheme would not
        // match them.
        intentFilter.addDataScheme("file");

        Context context = getActivity();
        if (context != null) {
            // onCreateView can run again for the same fragment, so any earlier receiver is removed
            // before a new one is registered, to avoid duplicates.
            if (sdCardReceiver != null) {
                context.unregisterReceiver(sdCardReceiver);
            }
            sdCardReceiver = new SdCardReceiver();
            context.registerReceiver(sdCardReceiver, intentFilter);
            DocsLogger.info(TAG, "registerSdCardReceiver");
        }
    }

    private void handleUnmounted(SafeIntent intent) {
        if (intent == null || intent.getData() == null || intent.getData().getPath() == null) {
            DocsLogger.error(TAG, "procMediaUnmounted no data.");
            return;
        }
        String unmountPath = intent.getData().getPath();
        DocsLogger.info(TAG, "procMediaUnmounted unmountPath: " + unmountPath);
        // Ejecting the main storage path never triggers a reset. For another volume, a download
        // path that starts with the unmounted path does, e.g. "/storage/card" against
        // "/storage/card/Download".
        boolean isMainStorage =
            unmountPath.equals(PathManager.getInstance().getMainPath());
        String downloadPath = PathManager.getInstance().getDownloadPath(getActivity());
        Fragment fragment = ActivityStateHolder.getCurrentFragment();
        if (!isMainStorage && downloadPath.startsWith(unmountPath)) {
            // No dialog or reset is done while a PickPathFragment2 is the current fragment.
            if (fragment instanceof PickPathFragment2) {
                DocsLogger.warn(TAG, "procMediaUnmounted current fragment is "
                    + "illegal return");
                return;
            }
            DocsLogger.info(TAG, "remove path is download path");
            // As in onResume, the dialog describes the old path before it is replaced by the
            // default one.
            HiDiskCommonUtil.showResetDownPathDialog(HiDiskCommonUtil.buildDownloadPathDesc(getContext(), downloadPath),
                getActivity());
            PathManager.getInstance().setDownloadPath(
                getActivity(), PathManager.getInstance().getDefaultDownloadPath());
            refreshPathDisplay();
        }
    }

    /**
     * Intents without data are ignored; mount broadcasts are only logged, and eject is the only
     * action that acts on the path.
     */
    public class SdCardReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context,
                              Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (safeIntent.getData() == null) {
                return;
            }
            String action = safeIntent.getAction();
            DocsLogger.info(TAG, "procMediaMounted  in  action "
                    + action);
            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                handleUnmounted(safeIntent);
            }
        }
    }
}
