/*
 * Shows a compression screen inside a bottom sheet, but only after the user has confirmed an
 * agreement; until then an agreement fragment fills the content area. onCreate runs initViews,
 * addFragment and then setupBottomSheet. The compress fragment and a path-picker fragment share
 * the content container: showPickPath hides the compress fragment and shows the picker, and
 * showCompressFragment reverses this and hands the picked path back. The pickPathVisible flag is
 * shared by these methods and decides whether back moves up a directory in the picker or closes
 * the activity. The agreement answer arrives through sendMessageValue.
 */
package com.hihonor.honorcloud.view.activity.archive;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.hihonor.honorcloud.view.fragment.compress.CompressFragment;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import app.config.AppState;
import app.common3.AppInfo2;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;
import app.view.ActivityHelper;
import app.view.ViewUtil;

/**
 * 压缩界面
 */
public class CompressActivity extends HiDiskBackBaseActivity implements FileManagerExplicitBehaviorFragment.AgreementExplicit {
    private static final String TAG = "CompressActivity";
    public CompressFragment compressFragment;
    public PickPathFragment pickPathFragment;
    /**
     * True only from showPickPath until the next switchFragment call; dealBackPressed reads it.
     */
    public boolean pickPathVisible;
    public WidgetBottomSheet bottomSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getActionBar() != null) {
            getActionBar().hide();
        }
        super.onCreate(savedInstanceState);

        AppState.setCurrentActivity(this);
        ActivityHelper.setupActivity(this);

        // initViews must come first because addFragment and setupBottomSheet both use bottomSheet,
        // which it assigns.
        initViews();
        addFragment();
        setupBottomSheet();
    }

    private void initViews() {
        //获取布局文件
        setContentView(LayoutIds.compress_file_dialog);
        bottomSheet = ViewUtil.findActivityView(this, ResourceIds.bottomsheet_compress);
    }

    public final void addFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // If the agreement is unconfirmed, the agreement fragment replaces the content and goes on
        // the back stack. The compress fragment is added only later, from sendMessageValue.
        if (!AppManager.getInstance().checkAgreementState()) {
            FileLog.info(TAG, "Agreement is not confirmed");
            // 创建治理声明界面
            FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();
            // 添加治理声明界面
            fragmentTransaction.replace(ResourceIds.content, fileManagerExplicitBehaviorFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            bottomSheet.setBackgroundColor(getResources().getColor(ColorIds.magic_color_bg));
        } else {
            //走到这里，说明已经同意了声明，就添加压缩界面
            switchFragment(false);
        }
    }

    public WidgetBottomSheet getBottomSheet() {
        return bottomSheet;
    }

    /**
     * 切换Fragment
     *
     * @param isPathPicked true:已选择路径，退回至压缩界面
     */
    public void switchFragment(boolean isPathPicked) {
        // Cleared here so that back closes the activity again instead of stepping through the
        // picker.
        pickPathVisible = false;
        // The instance is kept and reused, so the compress fragment and its state survive a trip
        // to the picker.
        if (compressFragment == null) {
            compressFragment = new CompressFragment();
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Expects showPickPath to have run first so that pickPathFragment is set. Hide and show
        // keep both fragments added rather than recreating them.
        if (isPathPicked) {
            fragmentTransaction.hide(pickPathFragment);
            fragmentTransaction.show(compressFragment);
        } else {
            // On the first display, the activity's own extras become the fragment's arguments.
            // replace also removes whatever holds the container, such as the agreement fragment.
            final Intent intent = getIntent();
            Bundle bundle = new CloudSafeIntent(intent).getExtras();
            if (bundle != null) {
                compressFragment.setArguments(bundle);
            }
            fragmentTransaction.replace(ResourceIds.content, compressFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        dealBackPressed();
    }

    public final void dealBackPressed() {
        // While the picker is showing, back walks up one directory; otherwise it finishes the
        // activity.
        if (pickPathVisible && pickPathFragment != null) {
            pickPathFragment.backToPreDir();
        } else {
            finish();
        }
    }

    public void showPickPath(String path) {
        bottomSheet.setBackgroundColor(getResources().getColor(ColorIds.magic_mask_thin));
        pickPathVisible = true;
        if (pickPathFragment == null) {
            pickPathFragment = new PickPathFragment();
        }
        Intent intent = new Intent();
        // The picker's arguments carry the operation type (8 here) and the directory to expand
        // first.
        intent.putExtra("PICK_PATH_OPERATION_TYPE", 8);
        intent.putExtra("EXPAND_DEFAULT_PATH", path);
        Bundle bundle = new CloudSafeIntent(intent).getExtras();
        if (bundle != null) {
            pickPathFragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.hide(compressFragment);
        // The picker is added only once; later calls just show it again, so its fragment state is
        // kept.
        if (pickPathFragment.isAdded()) {
            fragmentTransaction.show(pickPathFragment);
        } else {
            fragmentTransaction.add(ResourceIds.content, pickPathFragment);
        }
        fragmentTransaction.commit();
    }

    public final void setupBottomSheet() {
        bottomSheet.setIsShrinkToBottom(true);
        bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                // Dragging the sheet closed or hiding it ends the activity, and 0, 0 removes the
                // exit animation.
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN) {
                    finish();
                    CompressActivity.this.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onSheetSlide(View view, float slideOffset) {
            }
        });
    }

    /**
     * 路径选择完成后返回压缩界面
     *
     * @param targetPath 选择的目标路径
     */
    public void showCompressFragment(String targetPath) {
        // switchFragment runs first so that compressFragment exists and is visible before it
        // receives the path.
        switchFragment(true);
        compressFragment.setTargetPath(targetPath);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 用户从未同意治理声明，显示治理声明界面
        if (!AppManager.getInstance().checkAgreementState()) {
            if (HiDiskCommonUtil.isLandscape(this) || HiDiskCommonUtil.isPortrait(this)) {
                FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(ResourceIds.content, fileManagerExplicitBehaviorFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void sendMessageValue(int value) {
        //没有同意就退出
        if (value != 25) {
            finish();
        } else {
            //添加压缩界面
            FileLog.info(TAG, "agreement confirmed");
            // Consent is stored in both HiDiskCommonUtil and AppManager, a local broadcast
            // announces it, and switchFragment(false) then replaces the agreement fragment with
            // the compress screen.
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastManager.getInstance(AppManager.getInstance().getContext()).sendBroadcast(intent);
            switchFragment(false);
        }
    }

    @Override
    public void onDestroy() {
        FileLog.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 返回被拦截时不处理
        if (AppInfo2.isBackBlocked()) {
            return;
        }

        dealBackPressed();
    }
}
