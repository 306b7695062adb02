/*
 * Collects the EXTRA_STREAM URIs and the optional child path from the launching intent and packs
 * them, as strings, into a Bundle. If the user agreement is not confirmed, onCreate shows the
 * privacy prompt instead, and sendMessageValue resumes the same steps once the user agrees.
 * handleBusiness sends the Bundle to the file manager's provider on a background task. The reply's
 * destination directory then leads either to a success snack bar, whose action opens the file
 * manager at that directory, or to an error toast. mHandler is shared by both entry points for the
 * delayed restore-mode save and is cleared in onDestroy.
 */
package com.hihonor.honorcloud.view.activity.category;

import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.ui.SidePaddingUtil;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.module.R;
import com.hihonor.searchservice.common.util.CollectionUtils;
import com.hihonor.uikit.hnsnackbar.widget.HnSnackBar;

import java.util.ArrayList;

/**
 * 将传入的文件保存到我的文档，并通过Snackbar展示保存结果
 *
 */
public class PathUnifyActivity extends FitNotchActivity implements FileManagerExplicitBehaviorFragment.AgreementExplicit {
    private static final String TAG = "PathUnifyActivity";

    /**
     * Method name passed to ContentResolver.call; the provider behind mSaveDocUri dispatches on
     * it, so both sides must use the same string.
     */
    private static final String METHOD_SAVE_TO_MY_DOCUMENTS = "SAVE_TO_MY_DOCUMENTS";

    private View mContainer;

    private HnSnackBar mSnackBar;

    private CloudSafeIntent safeIntent;

    /**
     * Target of the save request; its reply must carry DEST_FILE_DIR for the success path to run.
     */
    private final Uri mSaveDocUri = Uri.parse("content://com.hihonor.filemanager.GeneralFileManagerProvider/saveDoc");
    /**
     * Main-looper handler used only for the 500 ms delayed save; its pending callbacks are removed
     * in onDestroy so a delayed save cannot start after the activity is gone.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilesLogger.i(TAG, TAG + " onCreate");
        SidePaddingUtil.applyCurveSidePadding(PathUnifyActivity.this);
        CommonFusionField.setCurrentActivity(PathUnifyActivity.this);
        setContentView(R.layout.activity_path_unify);
        mContainer = findViewById(R.id.path_unify_container);
        getActionBar().hide();
        Intent intent = getIntent();
        // Kept as a field because sendMessageValue rereads the same extras once the user accepts
        // the agreement.
        safeIntent = new CloudSafeIntent(intent);
        ArrayList<Uri> uriList =
            safeIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // With no URIs the method returns without calling finish, so the activity stays on its
        // layout.
        if (CollectionUtils.isEmpty(uriList)) {
            FilesLogger.i(TAG, "PathUnifyActivity uriList empty return");
            return;
        }

        // Nothing reaches the provider before consent; the prompt is shown in R.id.content and the
        // save resumes in sendMessageValue with code 25.
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            FilesLogger.e(TAG, "no agreement confirmed");
            HiDiskCommonUtil.isShowFileManagerPrivacy(this, R.id.content, TAG, null, getActionBar());
            return;
        }

        String childPath = safeIntent.getStringExtra(PathUnifyExtraInfo.childPath);
        boolean isRestoreApp = safeIntent.getBooleanExtra(PathUnifyExtraInfo.isRestoreApp, false);

        // Each Uri is sent as its toString form under URI_STRING_LIST, next to the child path,
        // which stays null when that extra is absent.
        ArrayList<String> uriStringList = new ArrayList<>();
        for (Uri uri : uriList) {
            uriStringList.add(uri.toString());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PathUnifyExtraInfo.uriStringList, uriStringList);
        bundle.putString(PathUnifyExtraInfo.childPath, childPath);
        // With IS_RESTORE_APP true the save starts 500 ms later on mHandler; otherwise it starts
        // at once.
        if (isRestoreApp) {
            mHandler.postDelayed(() -> handleBusiness(bundle), 500);
        } else {
            handleBusiness(bundle);
        }
    }

    private void handleBusiness(final Bundle bundle) {
        // The provider call runs on a CloudTaskManager task, and only the snack bar step is posted
        // back to the UI thread. On any exception the failure is logged, an error toast is shown
        // and the activity closes.
        CloudTaskManager.getInstance().execute(new ICSimple() {
            @Override
            public void call() throws CException {
                try {
                    // Blocking call on the task thread; the string argument is null, so every
                    // input for the provider travels in the extras bundle.
                    Bundle result = getContentResolver().call(mSaveDocUri, METHOD_SAVE_TO_MY_DOCUMENTS,
                            null, bundle);
                    ThreadUtils.runOnUiThread(
                        () -> showSnackBar(result, mContainer, PathUnifyActivity.this));
                } catch (IllegalArgumentException e) {
                    // Only this branch logs the exception message; both branches end in the same
                    // toast-and-finish.
                    FilesLogger.e(TAG, "catch IllegalArgumentException when callContentResolver: " + e.getMessage());
                    ThreadUtils.runOnUiThread(() -> onSaveFailed());
                } catch (Exception e) {
                    FilesLogger.e(TAG, "catch Exception when callContentResolver");
                    ThreadUtils.runOnUiThread(() -> onSaveFailed());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FilesLogger.i(TAG, TAG + " onDestroy");
        // Drops a queued delayed handleBusiness from the restore path.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the UI thread: the background failure paths post it through
     * ThreadUtils.runOnUiThread, and showSnackBar already runs there.
     */
    private void onSaveFailed() {
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show();
        finish();
    }


    private void showSnackBar(Bundle result, final View parentView, final Context context) {
        if (parentView == null) {
            FilesLogger.e(TAG, "parentView is null");
            return;
        }

        // A reply with a missing or empty DEST_FILE_DIR counts as a failed save, the same as an
        // exception.
        if (TextUtils.isEmpty(result.getString(PathUnifyExtraInfo.destFileDir))) {
            FilesLogger.e(TAG, "empty dest path, something error occurred");
            onSaveFailed();
            return;
        }

        mSnackBar = HnSnackBar.make(parentView, getString(R.string.global_collection_is_successful), -1);
        final String snackbarActionString = getString(R.string.go_to_document_to_manage);
        // Tapping the action opens the file manager at the saved directory and then closes this
        // activity.
        mSnackBar.setFirstAction(snackbarActionString, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSaveResultActivity(context, result);
                finish();
            }
        });

        // Any dismissal closes the activity, so on the success path it stays open only while the
        // snack bar is shown.
        mSnackBar.addCallback(new HnSnackBar.Callback() {
            @Override
            public void onDismissed(HnSnackBar snackbar, int event) {
                super.onDismissed(snackbar, event);
                finish();
            }
        });
        FilesLogger.i(TAG, "show save success snack bar");
        mSnackBar.show();
    }

    /**
     * Builds an explicit ACTION_VIEW intent for the file manager component. Its extras are
     * operateType set to saveType (2), the destination directory read from the reply, and the
     * from-path-unify marker under key_from.
     */
    private void goToSaveResultActivity(Context context, Bundle result) {
        String saveDataPath = result.getString(PathUnifyExtraInfo.destFileDir);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        ComponentName componentName = new ComponentName(PathUnifyExtraInfo.packageName,
                PathUnifyExtraInfo.jumpToResultActivity);
        intent.setComponent(componentName);
        intent.putExtra(PathUnifyExtraInfo.operateType, PathUnifyExtraInfo.saveType);
        intent.putExtra(PathUnifyExtraInfo.destPath, saveDataPath);
        intent.putExtra(PathUnifyExtraInfo.key_from, PathUnifyExtraInfo.isFromPathUnify);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Code 25 records consent in both flags, broadcasts AGREEMENT_CONFIRMED locally and clears the
     * window background. It then repeats the save path from onCreate. Any other code closes the
     * activity. An empty uriList also closes the activity, because the prompt can appear after a
     * configuration change.
     */
    @Override
    public void sendMessageValue(int code) {
        // 25: 用户同意协议
        if (code == 25) {
            FilesLogger.i(TAG, "agreement confirmed");
            HiDiskCommonUtil.setIsAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastManager.getInstance(AppManager.getInstance().getApplicationContext())
                    .sendBroadcast(intent);
            getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // These steps mirror onCreate; a change to the bundle keys or the restore delay has to
            // be made in both places.
            String childPath = safeIntent.getStringExtra(PathUnifyExtraInfo.childPath);
            boolean isRestoreApp = safeIntent.getBooleanExtra(PathUnifyExtraInfo.isRestoreApp, false);
            ArrayList<Uri> uriList =
                    safeIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (CollectionUtils.isEmpty(uriList)) {
                FilesLogger.i(TAG, "PathUnifyActivity uriList empty return");
                finish();
                return;
            }
            ArrayList<String> uriStringList = new ArrayList<>();
            for (Uri uri : uriList) {
                uriStringList.add(uri.toString());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(PathUnifyExtraInfo.uriStringList, uriStringList);
            bundle.putString(PathUnifyExtraInfo.childPath, childPath);
            if (isRestoreApp) {
                mHandler.postDelayed(() -> handleBusiness(bundle), 500);
            } else {
                handleBusiness(bundle);
            }
        } else {
            finish();
        }
    }

    /**
     * While consent is still pending, a configuration change swaps a fresh agreement fragment into
     * R.id.content whenever either helper reports landscape or portrait, and adds it to the back
     * stack. commitAllowingStateLoss keeps the commit from throwing if the state was already
     * saved.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            if (HiDiskCommonUtil.isLandScreen(this) || HiDiskCommonUtil.isPortScreen(this)) {
                FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Keys and values shared with the provider and the file manager. As interface fields they are
     * implicitly public static final, and their strings must match what the other side reads.
     */
    public interface PathUnifyExtraInfo {
        String operateType = "operateType";
        String destPath = "destPath";
        String key_from = "key_from";
        String isFromPathUnify = "isFromPathUnify";
        int saveType = 2;
        String packageName = "com.hihonor.filemanager";
        String jumpToResultActivity = "com.hihonor.honorcloud.filemanager.FileManager";
        String childPath = "CHILD_PATH";
        String destFileDir = "DEST_FILE_DIR";
        String uriStringList = "URI_STRING_LIST";
        String isRestoreApp = "IS_RESTORE_APP";
    }
}
