/*
 * Shows an extraction screen in a bottom sheet, with no agreement step, and swaps in a path-picker
 * fragment when a target directory is chosen. onCreate lets the layout extend behind the system
 * bars, loads the layout and sheet, and adds the extract fragment unless one was restored after
 * recreation. showPickPath hides the extract fragment behind the picker, and showExtractFragment
 * brings it back with the picked path. The pickPathVisible flag decides whether back moves up a
 * directory in the picker or closes the activity. Collapsing or hiding the sheet also closes it.
 */
package com.hihonor.honorcloud.view.activity.archive;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.hihonor.honorcloud.view.fragment.extract.ExtractFragment;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import app.common3.AppInfo2;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.view.ActivityHelper;
import app.view.ViewUtil;

/**
 * 解压缩界面
 */
public class ExtractActivity extends HiDiskBackBaseActivity {

    public ExtractFragment extractFragment;
    public PickPathFragment pickPathFragment;
    public boolean pickPathVisible;

    public WidgetBottomSheet bottomSheet;

    /**
     * The extract fragment is added under this tag, which lets onCreate find it again after
     * recreation.
     */
    private static final String EXTRACT_FRAGMENT_TAG = "extract_fragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 布局延伸到状态栏和导航栏区域
        View decor = getWindow().getDecorView();
        // The layout flags are ORed onto the current visibility flags, so flags already set are
        // kept.
        int option = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(option);

        if (getActionBar() != null) {
            getActionBar().hide();
        }
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);
        // initViews must run first because setupBottomSheet uses bottomSheet. The extract screen
        // is added straight away, with no agreement step, unless it was restored.
        initViews();
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already re-attached the old fragment;
            // finding it by tag stops switchFragment from adding a second copy.
            extractFragment = (ExtractFragment) getFragmentManager().findFragmentByTag(EXTRACT_FRAGMENT_TAG);
        }
        if (extractFragment == null) {
            switchFragment(false);
        }
        setupBottomSheet();
    }

    private void initViews() {
        //获取布局文件
        setContentView(LayoutIds.extract_act_layout);
        bottomSheet = (WidgetBottomSheet) ViewUtil.findActivityView(this, ResourceIds.bottomsheet_extract);
    }

    /**
     * While the picker is showing, back walks up one directory; otherwise the activity finishes.
     */
    private void dealBackPressed() {
        if (pickPathVisible && pickPathFragment != null) {
            pickPathFragment.backToPreDir();
        } else {
            finish();
        }
    }

    private void setupBottomSheet() {
        bottomSheet.setIsShrinkToBottom(true);
        bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                // Dragging the sheet closed or hiding it finishes the activity, and 0, 0 removes
                // the exit animation.
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN) {
                    finish();
                    ExtractActivity.this.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onSheetSlide(View view, float slideOffset) {
            }
        });
    }

    public WidgetBottomSheet getBottomSheet() {
        return bottomSheet;
    }

    /**
     * 切换Fragment,
     *
     * @param isPicked true:路径选择fragment拾取解压路径,返回解压界面
     */
    public void switchFragment(boolean isPicked) {
        // Cleared so that back closes the activity again.
        pickPathVisible = false;
        if (extractFragment == null) {
            extractFragment = new ExtractFragment();
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fmt = fm.beginTransaction();
        // Expects showPickPath to have set pickPathFragment. Hide and show keep both fragments
        // added.
        if (isPicked) {
            fmt.hide(pickPathFragment);
            fmt.show(extractFragment);
        } else {
            final Intent intent = getIntent();
            Bundle bundle = new CloudSafeIntent(intent).getExtras();
            if (bundle != null) {
                extractFragment.setArguments(bundle);
            }
            // add with the tag, rather than replace, is what makes the findFragmentByTag lookup in
            // onCreate work.
            fmt.add(ResourceIds.content, extractFragment, EXTRACT_FRAGMENT_TAG);
        }
        fmt.commit();
    }

    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        dealBackPressed();
    }

    /**
     * 显示路径选择界面
     *
     * @param path 默认展开的路径
     */
    public void showPickPath(String path) {
        pickPathVisible = true;
        if (null == pickPathFragment) {
            pickPathFragment = new PickPathFragment();
        }
        Intent intent = new Intent();
        // Operation type 9 and the directory to expand first are passed to the picker as its
        // arguments.
        intent.putExtra("PICK_PATH_OPERATION_TYPE", 9);
        intent.putExtra("EXPAND_DEFAULT_PATH", path);
        Bundle bundle = new CloudSafeIntent(intent).getExtras();
        if (bundle != null) {
            pickPathFragment.setArguments(bundle);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fmt = fm.beginTransaction();
        fmt.hide(extractFragment);
        // The picker is added once and only shown on later calls, so its directory state is kept
        // between visits.
        if (pickPathFragment.isAdded()) {
            fmt.show(pickPathFragment);
        } else {
            fmt.add(ResourceIds.content, pickPathFragment);
        }
        fmt.commit();
    }

    public void showExtractFragment(String targetPath) {
        // switchFragment must run first so that extractFragment exists and is visible before
        // onPathPicked.
        switchFragment(true);
        extractFragment.onPathPicked(targetPath);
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
