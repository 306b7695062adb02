/*
 * Serves other apps' ACTION_OPEN_DOCUMENT, ACTION_OPEN_DOCUMENT_TREE and ACTION_GET_CONTENT
 * requests as a file picker inside a bottom sheet. onCreate gives the request an id and a calling
 * package, either fresh or restored from saved state, and registers the activity with
 * FileSecPickManager under that id; onDestroy later removes it. With storage permission granted,
 * it builds the layout and shows either the agreement fragment or the picker fragment. Once the
 * agreement is confirmed through sendMessageValue, replaceContentFragment turns the launch intent
 * into a SecStatus and an argument bundle through getExtraInfo. Media mount and eject broadcasts
 * reload the storage roots while the activity lives.
 */
package com.hihonor.honorcloud.view.activity.picker;

import android.app.Activity;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.util.SecStatus;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.fragment.picker.FileSecPickFragment;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.view.ViewUtil;

import app.log3.FileLog;

import app.fileinfo.async.ParseThirdIntentUriTask;
import app.util3.DocumentUriUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.SecBottomSheetUtils;
import app.util3.UIUtil;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.permission.PermissionAuthHolder;

import app.common3.AppInfo2;

import app.path.PathUtils;

import broadcast.LocalBroadcastHelper;

import java.io.File;

@Keep
public class FileSecPickActivity extends HiDiskSecBaseActivity implements FileManagerExplicitBehaviorFragment.AgreementExplicit {
    private static final String TAG = "FileSecPickActivity_";
    private static final String REQUEST_ID = "request_id";
    private static final String REQUEST_PKG = "request_pkg";
    /**
     * The picker fragment. It is set by replaceContentFragment or recovered from the fragment
     * manager after recreation, and stays null while only the agreement fragment has been shown,
     * so back handling and state saving skip it then.
     */
    private FileSecPickFragment mFragment;
    private BroadcastReceiver mReceiver;
    /**
     * Lets finish() proceed while the bottom sheet is being dragged. It is set in onStop and
     * onConfigurationChanged and is not cleared anywhere here.
     */
    private boolean mIsForceFinish;
    /**
     * Set in onSaveInstanceState, so it marks a destroy that may be followed by recreation.
     * onDestroy then keeps the pending request in FileSecPickManager so that a recreated activity
     * restoring the same id can still serve it.
     */
    private boolean mIsQuiUnexpected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to affect the inflated views.
        setTheme(33947676);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        super.onCreate(savedInstanceState);
        FileLog.info(TAG, "onCreate... savedInstanceState:" + savedInstanceState);
        mFrom = "key_from_file_sec_picker";
        mIsQuiUnexpected = false;
        // On a fresh launch the id and caller come from this launch. After recreation they come
        // from saved state, and an id is generated anew only if none was saved, which happens when
        // the agreement fragment was showing.
        if (savedInstanceState == null) {
            getId();
            initCallPdk();
        } else {
            mSecPickId = savedInstanceState.getString(REQUEST_ID, "");
            if (TextUtils.isEmpty(mSecPickId)) {
                getId();
            }
            mCallPkg = savedInstanceState.getString(REQUEST_PKG, "");
        }
        // Registered before the permission check, so the receiver exists even on the early return
        // below; onDestroy unregisters it in both cases.
        registerBroadcast();
        // Without storage permission no layout is set and the activity is not added to
        // FileSecPickManager. Only the permission request is started.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(FileSecPickActivity.this)) {
            PermissionAuthHolder.getAuth().checkStoragePermission(FileSecPickActivity.this);
            return;
        }
        // UIUtil.topPadding is shared static state, so the status bar height is measured only by
        // the first activity that finds it still zero.
        if (UIUtil.topPadding == 0) {
            FileLog.info(TAG, "onCreate statusBarHeight == 0");
            UIUtil.topPadding = HiDiskCommonUtil.getActivityStatusBarHeight(this);
        }
        setContentView(LayoutIds.activity_file_sec_pick);
        FileSecPickManager.getInstance().addActivity(mSecPickId, this);
        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(FileSecPickActivity.this, ResourceIds.doc_picker_bottom_sheet);
        initBottomSheet();
        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        // Only on first creation; after recreation the fragment manager restores the earlier
        // fragments, and the picker's, when on top, is taken back from it.
        if (savedInstanceState == null) {
            addFragment();
        } else if (getFragmentManager().findFragmentById(ResourceIds.doc_picker_container) instanceof FileSecPickFragment) {
            mFragment = (FileSecPickFragment) getFragmentManager().findFragmentById(ResourceIds.doc_picker_container);
        }
    }

    private void initCallPdk() {
        // getCallingPackage is only non-null when the caller used startActivityForResult;
        // otherwise the referrer is the fallback, and it may also be empty, in which case
        // reporting is skipped.
        mCallPkg = getCallingPackage();
        if (TextUtils.isEmpty(mCallPkg)) {
            mCallPkg = HiDiskCommonUtil.getActivityReferrer(this);
        }
        FileLog.info(TAG, "getId mCallPkg:" + mCallPkg);
    }

    private void getId() {
        // Takes the text after the last dot of toString() and appends the current time in
        // milliseconds, so two launches of this activity get different ids that FileSecPickManager
        // can keep apart.
        String name = toString();
        mSecPickId = name.substring(name.lastIndexOf(".") + 1) + "_" + System.currentTimeMillis();
    }

    private void addFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Before the agreement is accepted, the agreement fragment takes the container; its answer
        // arrives in sendMessageValue, which then installs the picker.
        boolean isAgreementConfirmed = AppManager.getInstance().checkAgreementState();
        if (!isAgreementConfirmed) {
            FileLog.info(TAG, "Agreement is not confirmed");
            FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_from", "key_from_file_sec_picker");
            fragment.setArguments(bundle);
            transaction.replace(ResourceIds.doc_picker_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            replaceContentFragment();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FileLog.info(TAG, "onNewIntent start");
    }

    private void initBottomSheet() {
        mWidgetBottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(FileSecPickActivity.this, ResourceIds.doc_picker_bottom_sheet);
        if (mWidgetBottomSheet == null) {
            return;
        }
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);
        // The empty close-temp listener replaces any default reaction to a temporary close of the
        // sheet.
        mWidgetBottomSheet.setCloseTempListener(new HwBottomSheet.CloseTempListener() {
            @Override
            public void onCloseTemp() {
            }
        });
    }

    /**
     * Translates the launch intent into picker arguments, writing the same keys into both the
     * fragment bundle and the intent so both agree. It returns false for a missing or unsupported
     * action, and the caller then shows a toast and finishes.
     */
    private boolean getExtraInfo(Intent intent, Bundle bundle) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        FileLog.info(TAG, "getExtraInfo action is :" + action);
        switch (action) {
            case Intent.ACTION_OPEN_DOCUMENT: {
                String[] mimeTypes = intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
                final boolean allowMultiple = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
                SecStatus secStatus = new SecStatus();
                secStatus.action = Intent.ACTION_OPEN_DOCUMENT;
                // Without an initial URI the picker gets no curr_dir and the SecStatus type is 0;
                // with one, the type is 1 and the resolved directory becomes both the starting
                // folder and the status path.
                if (uri == null) {
                    secStatus.type = 0;
                } else {
                    secStatus.type = 1;
                    String reqPath = getDirPath(uri);
                    FileLog.debug(TAG, "getExtraInfo path is :" + reqPath);
                    bundle.putString("curr_dir", reqPath);
                    intent.putExtra("curr_dir", reqPath);
                    secStatus.path = reqPath;
                }
                secStatus.callPkg = mCallPkg;
                mSecStatus = secStatus;
                bundle.putParcelable("key_sec_pick_intent_info", secStatus);
                bundle.putString("key_from", "key_from_file_sec_picker");
                bundle.putString("key_pick_from", "key_picker_from_sec_select");
                bundle.putString("key_from_file_sec_picker_id", mSecPickId);
                // A request allowing multiple selection may pick up to 100 items, otherwise
                // exactly 1.
                bundle.putInt("key_pick_num", allowMultiple ? 100 : 1);
                bundle.putStringArray(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.putExtra("key_sec_pick_intent_info", secStatus);
                intent.putExtra("key_from", "key_from_file_sec_picker");
                intent.putExtra("key_pick_from", "key_picker_from_sec_select");
                intent.putExtra("key_from_file_sec_picker_id", mSecPickId);
                intent.putExtra("key_pick_num", allowMultiple ? 100 : 1);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                // Must follow the puts above, since it can overwrite the possibly null MIME array
                // they stored.
                correctingMimeType(intent, bundle, mimeTypes);
                reportEnterFileManager(5);
                break;
            }
            case Intent.ACTION_OPEN_DOCUMENT_TREE: {
                SecStatus secStatus = new SecStatus();
                secStatus.action = Intent.ACTION_OPEN_DOCUMENT_TREE;
                // A tree request always gets a starting directory, because getDirPath falls back
                // to the storage root for a null URI, and it always allows one pick of any type.
                secStatus.type = 3;
                secStatus.callPkg = mCallPkg;
                Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
                String reqPath = getDirPath(uri);
                FileLog.debug(TAG, "path is :" + reqPath);
                secStatus.path = reqPath;
                mSecStatus = secStatus;
                bundle.putParcelable("key_sec_pick_intent_info", secStatus);
                bundle.putString("curr_dir", reqPath);
                bundle.putString("key_from", "key_from_file_sec_picker");
                bundle.putString("key_pick_from", "key_picker_from_sec_select");
                bundle.putString("key_from_file_sec_picker_id", mSecPickId);
                bundle.putInt("key_pick_num", 1);
                bundle.putStringArray(Intent.EXTRA_MIME_TYPES, new String[]{"*/*"});
                bundle.putParcelable("key_sec_pick_intent_info", secStatus);
                intent.putExtra("curr_dir", reqPath);
                intent.putExtra("key_from", "key_from_file_sec_picker");
                intent.putExtra("key_pick_from", "key_picker_from_sec_select");
                intent.putExtra("key_from_file_sec_picker_id", mSecPickId);
                intent.putExtra("key_pick_num", 1);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"*/*"});
                reportEnterFileManager(4);
                break;
            }
            case Intent.ACTION_GET_CONTENT: {
                SecStatus secStatus = new SecStatus();
                secStatus.action = Intent.ACTION_GET_CONTENT;
                // GET_CONTENT carries no initial directory; only the selection count and MIME
                // types are passed on.
                secStatus.type = 2;
                secStatus.callPkg = mCallPkg;
                String[] mimeTypes = intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
                final boolean allowMultiple = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                mSecStatus = secStatus;
                bundle.putParcelable("key_sec_pick_intent_info", secStatus);
                bundle.putString("key_from", "key_from_file_sec_picker");
                bundle.putString("key_pick_from", "key_picker_from_sec_select");
                bundle.putString("key_from_file_sec_picker_id", mSecPickId);
                bundle.putInt("key_pick_num", allowMultiple ? 100 : 1);
                bundle.putStringArray(Intent.EXTRA_MIME_TYPES, mimeTypes);
                bundle.putParcelable("key_sec_pick_intent_info", secStatus);
                intent.putExtra("key_from", "key_from_file_sec_picker");
                intent.putExtra("key_pick_from", "key_picker_from_sec_select");
                intent.putExtra("key_from_file_sec_picker_id", mSecPickId);
                intent.putExtra("key_pick_num", allowMultiple ? 100 : 1);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                correctingMimeType(intent, bundle, mimeTypes);
                reportEnterFileManager(5);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Reports are skipped when the calling package is unknown, since every report is tied to a
     * package.
     */
    private void reportEnterFileManager(int type) {
        FileLog.info(TAG, "reportEnterFileManager type:" + type + ", mCallPkg:" + mCallPkg);
        if (!TextUtils.isEmpty(mCallPkg)) {
            ReportUtil.reportEnterFileManager(type, mCallPkg);
        }
    }

    private void changeStorageInfo() {
        DocumentUriUtils.loadStorageRoots(this);
    }

    private void registerBroadcast() {
        mReceiver = new MediaStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addDataScheme("file");
        // The file data scheme is required because media mount and eject broadcasts carry the
        // mount point as a file URI, so a filter without it would not match them.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    private void unRegisterBroadcast() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Maps a storage volume id to its mount path: "primary", in any case, becomes the external
     * storage directory, and any other id such as "ABCD-1234" becomes "/storage/ABCD-1234".
     */
    private String getBasePath(String volumeId) {
        String basePath = "";
        if ("primary".equalsIgnoreCase(volumeId)) {
            basePath = PathUtils.getPath(Environment.getExternalStorageDirectory());
        } else {
            String separator = "/storage/";
            basePath = separator + volumeId;
        }
        return basePath;
    }

    /**
     * Turns an external storage document id of the form volume:relative into a file path. For
     * example, "primary:Download" becomes the external storage path plus "/Download". For
     * "primary:", split drops the trailing empty part, so the result is the base path plus a
     * trailing separator. Ids without a colon are returned unchanged.
     */
    private String getPathId(String documentId) {
        if (TextUtils.isEmpty(documentId)) {
            return documentId;
        }
        String id = documentId;
        if (documentId.contains(":")) {
            String[] split = documentId.split(":");
            String vol = getBasePath(split[0]);
            String rel = "";
            if (split.length > 1) {
                rel = split[1];
            }
            id = vol + File.separator + rel;
        }
        return id;
    }

    // Falls back to the primary storage root when the path is missing, points to a file or, once
    // canonical, lies outside the mounted storage volumes.
    @NonNull
    private String getDirPath(Uri uri) {
        String reqPath = PathUtils.getPath(Environment.getExternalStorageDirectory());
        // A URI that isDocumentUri rejects keeps the default root, as does a document id that is
        // empty.
        if (uri != null && DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
            String docuId = DocumentsContract.getDocumentId(uri);
            FileLog.debug(TAG, "getDirPath reqPath is :" + docuId);
            if (!TextUtils.isEmpty(docuId)) {
                reqPath = getPathId(docuId);
            }
        }
        File reqFile = new File(reqPath);
        if (!reqFile.exists() || reqFile.isFile() || ParseThirdIntentUriTask.getStoragePath(this, reqPath).isEmpty()) {
            reqPath = PathUtils.getPath(Environment.getExternalStorageDirectory());
        }
        return reqPath;
    }

    private static void correctingMimeType(Intent intent, Bundle bundle, String[] extraMimes) {
        if (extraMimes == null || extraMimes.length == 0) {
            String mimeType = intent.getType();
            if (!TextUtils.isEmpty(mimeType) && !"*/*".equals(mimeType)) {
                String[] mimes = {mimeType};
                bundle.putStringArray(Intent.EXTRA_MIME_TYPES, mimes);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
            }
        }
    }

    public class MediaStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Storage roots are reloaded on both eject and mount so that volume lists and path
            // resolution in getDirPath see the current set of mounted volumes.
            String action = new CloudSafeIntent(intent).getAction();
            if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
                FileLog.info(TAG, "Intent.ACTION_MEDIA_EJECT");
                changeStorageInfo();
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                FileLog.info(TAG, "Intent.ACTION_MEDIA_MOUNTED");
                changeStorageInfo();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onResume() {
        super.onResume();
        FileLog.info(TAG, "onResume start");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FileLog.info(TAG, "onSaveInstanceState start");
        // Set before the saved state is written, so onDestroy keeps the request for the recreated
        // instance.
        mIsQuiUnexpected = true;
        // Nothing is saved while the agreement fragment is on top, and onCreate then generates a
        // new id after recreation.
        if (mFragment != null) {
            outState.putString("curr_dir", PathUtils.getFolderPath(mFragment.mCurrFolder));
            outState.putBoolean("isStorageActivityRebuild", true);
            outState.putString(REQUEST_ID, mSecPickId);
            outState.putString(REQUEST_PKG, mCallPkg);
        }
    }

    @Override
    public void onStop() {
        FileLog.info(TAG, "onStop");
        super.onStop();
        mIsForceFinish = true;
    }

    public void initActionbar(HwToolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        setActionBar(toolbar);
        ((android.widget.Toolbar) toolbar).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_app_bar_close);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isAgreementConfirmed = AppManager.getInstance().checkAgreementState();
        // While the agreement is unconfirmed, every configuration change puts a new agreement
        // fragment on top, once the layout holding its container is set.
        if (!isAgreementConfirmed && findViewById(ResourceIds.doc_picker_container) != null
                && (HiDiskCommonUtil.isLandscape(this) || HiDiskCommonUtil.isPortrait(this))) {
            FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(ResourceIds.doc_picker_container, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        // After a configuration change, finish() no longer waits for a bottom sheet drag to end.
        mIsForceFinish = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.info(TAG, "onDestroy start");
        // The pending request is dropped only for a final destroy. The activity entry and any
        // activities tied to this id are removed in every case.
        if (!mIsQuiUnexpected) {
            FileSecPickManager.getInstance().removeRequest(mSecPickId);
        }
        FileSecPickManager.getInstance().removeActivity(mSecPickId, this);
        FileSecPickManager.getInstance().removeRequestActivities(mSecPickId);
        unRegisterBroadcast();
    }

    /**
     * Before the agreement is accepted, back closes the picker. Afterwards it is delegated to the
     * picker fragment, which decides between leaving a folder and closing; with no fragment,
     * nothing happens.
     */
    private void dealBackPressed() {
        boolean isAgreementConfirmed = AppManager.getInstance().checkAgreementState();
        if (!isAgreementConfirmed) {
            finish();
            return;
        }
        if (mFragment != null) {
            mFragment.handleBack();
        }
    }

    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        dealBackPressed();
    }

    @Override
    public void onBackPressed() {
        FileLog.info(TAG, "isAgreementConfirmed = " + AppManager.getInstance().checkAgreementState());
        // While the app flags back as blocked, the press is swallowed entirely.
        if (AppInfo2.isBackBlocked()) {
            return;
        }
        dealBackPressed();
    }

    @Override
    public void finish() {
        FileLog.info(TAG, "finish");
        // A finish requested while the sheet is being dragged is ignored, unless the activity has
        // been stopped or reconfigured since.
        if (mWidgetBottomSheet != null && mWidgetBottomSheet.getSheetState() == HwBottomSheet.SheetState.DRAGGING && !mIsForceFinish) {
            return;
        }
        super.finish();
        setResult(Activity.RESULT_CANCELED, new Intent());
    }

    @Override
    public void sendMessageValue(int value) {
        // Value 25 records the agreement, broadcasts its confirmation locally and swaps the
        // agreement fragment for the picker in the same container. Any other value closes the
        // picker.
        if (value == 25) {
            FileLog.info(TAG, "agreement confirmed");
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);
            replaceContentFragment();
        } else {
            FileLog.info(TAG, "sendMessageValue finish");
            finish();
        }
    }

    private void replaceContentFragment() {
        // Assigned before the intent is checked, so mFragment is non-null even when the request is
        // rejected and the activity finishes.
        mFragment = new FileSecPickFragment();
        SafeIntent intent = new CloudSafeIntent(getIntent());
        Bundle bundle = intent.getExtras();
        FileLog.info(TAG, "bundle:" + bundle);
        // An intent without extras still needs a bundle for getExtraInfo to fill.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!getExtraInfo(intent, bundle)) {
            Toast.makeText(this, getString(StringResources.drop_not_supported), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(ResourceIds.doc_picker_container, mFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void startSearchActivity() {
        // The flags tell the search screen it was opened from this picker, so it can run in pick
        // mode under the same origin keys.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGlobalSearch", true);
        bundle.putBoolean("isFromSecPickActivity", true);
        bundle.putString("key_from", "key_from_file_sec_picker");
        bundle.putString("key_pick_from", "key_picker_from_sec_select");
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void updateFragmentSelectInfo(final String secId) {
        // Refreshes the add button of the picker fragment so it matches the current selection;
        // without a fragment there is nothing to refresh.
        if (mFragment != null) {
            mFragment.refreshAddButton();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finished tap is checked, and the event is still passed on, so hiding the keyboard
        // does not consume the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                HiDiskCommonUtil.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // True when the touch lands outside the focused EditText.
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares window coordinates on both sides. For example, an EditText at (100, 200) of
        // size 300x80 spans x 100–400 and y 200–280, so a touch at (50, 250) returns true. Bounds
        // are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
