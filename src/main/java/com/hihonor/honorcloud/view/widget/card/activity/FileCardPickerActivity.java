/*
 * Shows a bottom sheet listing folder sources so the user can pick a folder, then returns that
 * folder's details as the activity result. onCreate builds the sheet, list, toolbar and adapter in
 * order, reads any preselected folder from the launch intent, and starts loading sources on the
 * scan thread pool. The loaded list comes back to this thread through the handler as message code
 * 2, which fills the adapter. The finish button returns the adapter's current folder as extras.
 * Every other exit sets an empty OK result only when no folder is current. Stopping, configuration
 * changes and a collapsed or hidden sheet all close the activity.
 */
package com.hihonor.honorcloud.view.widget.card.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.view.ViewUtil;

import app.filecard.FileCardPickAdapter;

import java.util.ArrayList;

import app.card.WidgetInfo;

import app.util3.HiDiskCommonUtil;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.StringResources;
import app.res3.StyleResources;
import app.res3.LayoutIds;
import app.res3.DimenResourceIds;
import app.res3.AnimRes;

import app.widget.WidgetUtils;

import app.sourcebean.SourceBeanUtils;

import app.file3.CommonFileHelper;

import app.appctx.SystemUtil;

public class FileCardPickerActivity extends HiDiskBackBaseActivity implements View.OnClickListener {

    private static final String TAG = "FileCardPickerActivity";

    public FileCardPickAdapter adapter;
    public WidgetBottomSheet bottomSheet;
    /**
     * Set in onStop and onConfigurationChanged before finishing, so finish() still goes through
     * when the sheet happens to be in the DRAGGING state.
     */
    public boolean leaving;
    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage and the
     * adapter updates run there rather than on the scan pool thread that calls loadSourceItems.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(@NonNull Message msg) {
            FileLog.info(TAG, "handleMessage");
            super.handleMessage(msg);
            // Only code 2, which loadSourceItems sends, is handled. Any other message is logged
            // and dropped.
            if (msg.what != 2) {
                return;
            }
            // The instanceof test also rejects a null obj, so the unchecked cast below never gets
            // null.
            if (!(msg.obj instanceof ArrayList)) {
                return;
            }
            ArrayList<SourceBean> sourceBeanList = (ArrayList<SourceBean>) msg.obj;
            // An empty list leaves the adapter's earlier data in place, but the preselected folder
            // is still passed on below.
            if (sourceBeanList != null && sourceBeanList.size() > 0) {
                adapter.setSourceBeans(sourceBeanList);
                adapter.notifyDataSetChanged();
            }
            // The folder from the intent is handed to the adapter again after the source list
            // arrives. initFolderFromIntent runs before any sources exist, and this message is
            // handled only after onCreate returns.
            if (selectedFolder != null) {
                adapter.onFolderSelected(selectedFolder);
            }
        }
    };
    /**
     * Stays null unless the launch intent carried a folder_type other than -1.
     */
    public WidgetInfo.FolderInfo selectedFolder;
    public HwToolbar toolbar;

    /**
     * The picker does not outlive going to the background. leaving is set first so finish() cannot
     * be blocked by a drag in progress.
     */
    @Override
    public void onStop() {
        FileLog.info(TAG, "onStop");
        super.onStop();
        leaving = true;
        WidgetUtils.finishActivity(FileCardPickerActivity.this);
    }

    /**
     * Closes instead of laying out again for the new configuration, with the same leaving rule as
     * onStop.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        FileLog.info(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        leaving = true;
        WidgetUtils.finishActivity(FileCardPickerActivity.this);
    }

    @SuppressLint({ "NewApi", "MagicNewApi" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FileLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.bottomsheet_file_picker);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        bottomSheet = findViewById(ResourceIds.bottomsheet_file_picker);
        setupBottomSheet();
        // The sheet is given the list view, and the list gets a vertical linear layout.
        RecyclerView recyclerView = ViewUtil.findActivityView(this, ResourceIds.card_holder_view);
        bottomSheet.setRecycleView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops item updates and notifyDataSetChanged from
        // cross-fading rows.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        getWindow().getDecorView()
                .setOnApplyWindowInsetsListener((view, windowInsets) -> handleWindowInsets(view, windowInsets));
        toolbar = ViewUtil.findActivityView(this, ResourceIds.toolbar);
        toolbar.setNavigationContentDescription(StringResources.cancel);
        toolbar.setTitle(StringResources.widget_select_folder);
        // The toolbar must exist before the adapter, which takes it. The adapter must exist before
        // initFolderFromIntent, which calls adapter.setCurrentFolder. Loading starts last, so
        // selectedFolder is already set when the handler reads it.
        adapter = new FileCardPickAdapter(this, toolbar);
        adjustBottomSheetLayout();
        setupClickListeners();
        setupAnimations();
        initFolderFromIntent();
        loadSourceItemsAsync();
        recyclerView.setAdapter(adapter);
    }

    private void setupClickListeners() {
        ViewUtil.findActivityView(this, ResourceIds.finish_choice_pick).setOnClickListener(this);
        ViewUtil.findActivityView(this, ResourceIds.bottom_sheet_image).setOnClickListener(this);
        ViewUtil.findActivityView(this, ResourceIds.bottomsheet_file_picker_root).setOnClickListener(this);
        // With no current folder, an empty OK result is set before closing. With a current folder,
        // no result is set here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getCurrentFolder() == null) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                WidgetUtils.finishActivity(FileCardPickerActivity.this);
            }
        });
    }

    private void setupBottomSheet() {
        // Collapsing or hiding the sheet closes the activity, though finish() may still return
        // early during a drag.
        bottomSheet.setIsShrinkToBottom(true);
        bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN) {
                    finish();
                }
            }

            @Override
            public void onSheetSlide(View view, float dy) {
                // Do nothing
            }
        });
        bottomSheet.setAnchorPoint(1.0f);
    }

    /**
     * On the new back API, onBackPressed returns without acting, so the result is set here
     * instead. This keeps the result from being set on both paths.
     */
    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        dealBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        FileLog.info(TAG, "onBackPressed SystemUtil.isNewBackApi():" + SystemUtil.isNewBackApi());
        if (SystemUtil.isNewBackApi()) {
            return;
        }
        dealBackPressed();
        super.onBackPressed();
    }

    private void dealBackPressed() {
        if (adapter.getCurrentFolder() == null) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * The curved-edge margins are applied only once the view has root insets. The insets are then
     * passed to the view's default handling so normal inset processing still happens. A null view
     * gets the insets back unchanged.
     */
    public final WindowInsets handleWindowInsets(View view, WindowInsets windowInsets) {
        if (view != null && view.getRootWindowInsets() != null) {
            DisplaySideRegionEx displaySideRegion =
                    WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(windowInsets);
            applyCurvedScreen(displaySideRegion);
        }
        if (view != null && windowInsets != null) {
            return view.onApplyWindowInsets(windowInsets);
        }
        return windowInsets;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void applyCurvedScreen(DisplaySideRegionEx displaySideRegion) {
        if (displaySideRegion == null) {
            FileLog.info(TAG, "is not Curved Screen ");
        } else {
            FileLog.info(TAG, "is Curved Screen ");
            applySideMargins(displaySideRegion.getSideWidth(0), displaySideRegion.getSideWidth(2));
        }
    }

    @SuppressLint({ "NewApi", "MagicNewApi" })
    public final void applySideMargins(int leftSideWidth, int rightSideWidth) {
        // Foldable devices and devices without curved side displays keep their layout margins
        // untouched.
        if (HwFoldScreenManagerEx.isFoldable()) {
            return;
        }
        if (!WidgetUtils.isCurvedSideDisplay()) {
            return;
        }
        View rootView = findViewById(ResourceIds.bottomsheet_file_picker_root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Each side margin is twice the reported side width, so a 20 px edge gives a 40 px
            // margin. The sheet's own side margins are zeroed so only the root view is inset.
            marginLayoutParams.leftMargin = 2 * leftSideWidth;
            marginLayoutParams.rightMargin = 2 * rightSideWidth;
        }
        rootView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams bottomsheetParams = bottomSheet.getLayoutParams();
        if (bottomsheetParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomsheetParams;
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
        }
        bottomSheet.setLayoutParams(bottomsheetParams);
    }

    public final void initFolderFromIntent() {
        Intent intent = getIntent();
        SafeIntent safeIntent = new CloudSafeIntent(intent);
        // -1 is the default when the extra is missing and means there is no preselected folder. In
        // that case the adapter, toolbar and selectedFolder are left as they are.
        int folderType = safeIntent.getIntExtra("folder_type", -1);
        if (folderType == -1) {
            return;
        }
        String folderPath = safeIntent.getStringExtra("folder_path");
        String packageName = safeIntent.getStringExtra("folder_package_name");
        String folderName = safeIntent.getStringExtra("folder_name");
        selectedFolder = new WidgetInfo.FolderInfo(folderType, folderName, packageName);
        selectedFolder.setFolderPath(folderPath);
        adapter.setCurrentFolder(selectedFolder);
        // The subtitle is the select_title text followed by the folder's display name in double
        // quotes. The title and subtitle text styles are switched so both fit.
        String subtitleName = getString(StringResources.select_title) + " \"" + WidgetUtils
                .getFolderDisplayName(this, selectedFolder) + "\"";
        toolbar.setSubtitle(subtitleName);
        toolbar.setTitleTextAppearance(this, StyleResources.Magic11_textSizeHeadline8);
        toolbar.setSubtitleTextAppearance(this, StyleResources.Magic11_textSizeBody2);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void adjustBottomSheetLayout() {
        // The top gap equals the status bar height plus the cloud_space_40_dp dimension in pixels.
        bottomSheet.setHeightGap(HiDiskCommonUtil.getActivityStatusBarHeight(this)
                + getResources().getDimensionPixelSize(DimenResourceIds.cloud_space_40_dp));
        View bottomSheetContainer = findViewById(ResourceIds.bottom_sheet_container);
        if (bottomSheetContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) bottomSheetContainer.getLayoutParams();
            marginLayoutParams.bottomMargin = getResources()
                    .getDimensionPixelSize(DimenResourceIds.magic10_margin_end_24);
            // The container's params are rebuilt as FrameLayout params that carry over the new
            // bottom margin and the other margins.
            bottomSheetContainer.setLayoutParams(new FrameLayout.LayoutParams(marginLayoutParams));
        }
        View bottomSheetUnfold = findViewById(ResourceIds.bottomsheet_file_picker);
        // On a foldable in display mode 1, or on a tablet, the sheet width is set to the
        // six-column width from HwColumnSystem. The width is changed in place before the first
        // layout pass.
        if ((HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == 1)
                || HiDiskCommonUtil.isTablet()) {
            if (bottomSheetUnfold.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                bottomSheetUnfold.getLayoutParams().width = (int)
                    new HwColumnSystem(this).getColumnWidth(6);
            }
        }
    }

    public final void setupAnimations() {
        bottomSheet.setAnimateWhenCreate(true);
        bottomSheet.setAnimateWhenExit(true);
    }

    public final void loadSourceItemsAsync() {
        // Runs off this thread, so loadSourceItems must not touch views. Its result reaches the UI
        // only through handler.
        CommonFileHelper.executeOnScanThreadPool(() -> {
            loadSourceItems();
        });
    }

    public final void loadSourceItems() {
        FileLog.info(TAG, "querySourceItems");
        // The first list from getSourceBeanList is passed through filterInstalledSources and then
        // splitCustomSources before being posted as message code 2.
        ArrayList<SourceBean> sourceBeans = SourceBeanUtils.getSourceBeanList().get(0);
        sourceBeans = WidgetUtils.filterInstalledSources(sourceBeans);
        sourceBeans = WidgetUtils.splitCustomSources(sourceBeans);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = sourceBeans;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        // Tapping the root area outside the sheet or the sheet image dismisses the picker, with
        // the same empty-result rule as the toolbar's navigation button.
        if (view.getId() == ResourceIds.bottomsheet_file_picker_root
                || view.getId() == ResourceIds.bottom_sheet_image) {
            if (adapter.getCurrentFolder() == null) {
                setResult(RESULT_OK, new Intent());
            }
            WidgetUtils.finishActivity(this);
        } else if (view.getId() == ResourceIds.finish_choice_pick) {
            WidgetInfo.FolderInfo folderInfo = adapter.getCurrentFolder();
            Intent intent = new Intent();
            if (folderInfo != null) {
                intent.putExtra("folder_name", folderInfo.getFolderName());
                intent.putExtra("folder_path", folderInfo.getFolderPath());
                intent.putExtra("folder_package_name", folderInfo.getFolderPackageName());
                intent.putExtra("folder_type", folderInfo.getFolderType());
                intent.putExtra("folder_source_bean", folderInfo.getFolderSourceBeanStr());
            }
            setResult(RESULT_OK, intent);
            WidgetUtils.finishActivity(this);
        }
    }

    @Override
    public void finish() {
        FileLog.info(TAG, "finish");
        // Finishing is skipped while the user is dragging the sheet, unless leaving was set by
        // onStop or a configuration change.
        if (bottomSheet.getSheetState() == HwBottomSheet.SheetState.DRAGGING && !leaving) {
            return;
        }
        super.finish();
        // No enter animation is used, and the exit slides toward the bottom.
        overridePendingTransition(0, AnimRes.slide_to_bottom);
    }
}
