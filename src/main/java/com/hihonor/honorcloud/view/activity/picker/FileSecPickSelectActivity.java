/*
 * Shows the files already chosen in a secure file-picking session as a list inside a bottom sheet,
 * where the user can uncheck or re-check entries or open one to view it. onCreate records the
 * manager's selection count for mSecPickId, then builds the bottom sheet, the list view with its
 * toolbar, and an adapter filled with a copy of the manager's selected files. Checkbox taps add or
 * remove the file in FileSecPickManager and move selectedCount, which updateTitle turns into the
 * title and add-button state. Closing through the toolbar notifies the manager's listeners only if
 * the count differs from the one recorded at creation.
 */
package com.hihonor.honorcloud.view.activity.picker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.view.adapter.picker.FileSecPickerSelectAdapter;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.filecache.FileCache;
import app.common3.BaseCommonUtil;
import app.file4.FileTypeResolver;
import ui.dialog.NoOpKeyListener;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.SecBottomSheetUtils;
import app.files.ops.FileHelper;
import app.view.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已选文件列表
 */
public class FileSecPickSelectActivity extends HiDiskSecBaseActivity {

    /**
     * 已选 RecyclerView
     */
    public HwRecyclerView selectedRecyclerView;

    /**
     * 已选文件列表布局管理类
     */
    public LinearLayoutManager layoutManager;

    /**
     * 选择数量
     */
    public int selectedCount;

    /**
     * 查看文件时使用的按键监听
     */
    public DialogInterface.OnKeyListener keyListener = new NoOpKeyListener();

    /**
     * Holds its own ArrayList copy of the selection made in initAdapter, so unchecking a file
     * changes only its checked flag and the manager, never the row list, and positions stay
     * stable.
     */
    public FileSecPickerSelectAdapter adapter;

    /**
     * Baseline for the toolbar close check: with 3 files at start, unchecking one and re-checking
     * it ends at 3 again, so no listeners are notified.
     */
    public int initialSelectCount = 0;

    @Override
    public void dealBackInvoked() {
        // This override itself does not call notifyListeners; only the toolbar close path compares
        // counts.
        super.dealBackInvoked();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_file_pick_sec_selected);
        // Read before any view exists so it reflects the selection as handed to this page.
        initialSelectCount = FileSecPickManager.getInstance().getSelectFileCount(mSecPickId);
        initBottomSheet();
        // Must run before initAdapter, which attaches the adapter only if initViews found the list
        // view.
        initViews();
        initAdapter();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化底部面板
     */
    public final void initBottomSheet() {
        mWidgetBottomSheet = ViewUtil.findActivityView(this, ResourceIds.sec_picker_bottom_sheet);

        // 初始化页面
        SecBottomSheetUtils.initBottomSheet(this, mWidgetBottomSheet);
        SecBottomSheetUtils.configBottomSheet(this, mWidgetBottomSheet);
        // Without a sheet no slide listener is attached, so the page closes only through the
        // toolbar or back.
        if (null == mWidgetBottomSheet) {
            return;
        }

        // 设置侧滑监听
        mWidgetBottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View bottomSheet, float slideOffset) {
            }

            // Collapsing or hiding the sheet ends the page directly, without the count comparison
            // done on toolbar close.
            @Override
            public void onSheetStateChanged(View bottomSheet, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                // 折叠和隐藏时，结束界面
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN ) {
                    finish();
                }
            }
        });

        // 设置暂时隐藏监听
        mWidgetBottomSheet.setCloseTempListener(new HwBottomSheet.CloseTempListener() {
            @Override
            public void onCloseTemp() {

            }
        });


    }



    /**
     * 布局定义
     */
    private void initViews() {
        initSelectLyt();

        // INVISIBLE keeps the preview's layout space while hiding it on this page.
        mSecPreview.setVisibility(View.INVISIBLE);

        selectedRecyclerView = ViewUtil.findActivityView(this, ResourceIds.sec_picker_selected_ry);

        layoutManager = new LinearLayoutManager(this);
        // If the list view is absent, the layout manager stays unattached and initAdapter skips
        // setAdapter.
        if (selectedRecyclerView != null) {
            ViewUtil.disableFocusHighlight(selectedRecyclerView);
            selectedRecyclerView.setLayoutManager(layoutManager);

            SecBottomSheetUtils.bindBottomSheetView(this, selectedRecyclerView);
        }

        initToolbar();
    }



    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        mHwToolbar = ViewUtil.findActivityView(this, ResourceIds.sec_toolbar);
        mHwToolbar.setBackgroundColor(Color.TRANSPARENT);
        setActionBar(mHwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_app_bar_close); // 使用Close标识
        }

        mHwToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileLog.info("HiDiskBackBaseActivity_", "setNavigationOnClickListener");
                // Listeners are told about changes only for picker sessions and only when the net
                // count moved, e.g. 4 to 2.
                if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                    int afterSelectedSize = FileSecPickManager.getInstance().getSelectFileCount(mSecPickId);
                    if (initialSelectCount != afterSelectedSize) {
                        FileSecPickManager.getInstance().notifyListeners(mSecPickId);
                    }
                }

                // From Android 13 (TIRAMISU) the page finishes directly; earlier versions go
                // through onBackPressed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    finish();
                } else {
                    onBackPressed();
                }

            }
        });

        // Starts equal to initialSelectCount, and from here on diverges with each checkbox toggle.
        selectedCount = FileSecPickManager.getInstance().getSelectFileCount(mSecPickId);

        updateTitle();
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new FileSecPickerSelectAdapter(this);
        adapter.setSecPickId(mSecPickId);

        FileLog.info("HiDiskBackBaseActivity_", "initAdapter mSecPickId:" + mSecPickId);

        ArrayList<FileCache> selectedFileCaches = new ArrayList<>();
        CopyOnWriteArrayList<FileCache> selectFiles = FileSecPickManager.getInstance().getSelectFiles(mSecPickId);
        if (selectFiles != null && !selectFiles.isEmpty()) {
            selectedFileCaches.addAll(selectFiles);
        }
        adapter.setItems(selectedFileCaches);
        adapter.setOnItemClickListener(itemClickListener);

        if (selectedRecyclerView != null) {
            selectedRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * rv的点击事件
     */
    public final FileSecPickerSelectAdapter.OnItemClickListener itemClickListener = new FileSecPickerSelectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View parent, View view, int position) {
            // On a repeated fast tap the checkbox's shown state is flipped back, so it keeps
            // matching the file's checked flag that was not changed.
            FileLog.info("HiDiskBackBaseActivity_", "onItemClick position:" + position + ", selectItem:" + selectedCount);
            // 防止频繁点击
            if (BaseCommonUtil.isRepeatedCall()) {
                FileLog.info("HiDiskBackBaseActivity_", "onItemClick isFastClick");

                if (view instanceof HwCheckBox) {
                    HwCheckBox hwCheckBox = (HwCheckBox) view;
                    hwCheckBox.setChecked(!hwCheckBox.isChecked());
                }
                return;
            }

            // Null when the position falls outside the adapter's items.
            FileCache fileCache = getFileCacheAt(position);

            // Keeps the counter from starting below zero before it is adjusted.
            if (selectedCount < 0) {
                selectedCount = 0;
            }

            if (view instanceof HwCheckBox) {
                if (fileCache != null) {
                    // 处理点击事件
                    boolean isChecked = fileCache.isChecked();
                    FileLog.info("HiDiskBackBaseActivity_", "onItemClick fileCache.isChecked():" + isChecked);

                    // The flag is flipped before the manager call, so the branch below uses the
                    // old value: a checked file is removed and the count drops by one.
                    fileCache.setChecked(!isChecked);
                    if (isChecked) {
                        // 如果已选中，点击则移除已选中列表
                        FileSecPickManager.getInstance().removeSelectFile(mSecPickId, fileCache);
                        selectedCount--;
                    } else {
                        // 如果未选中，点击则添加已选列表
                        FileSecPickManager.getInstance().addSelectFile(mSecPickId, fileCache);
                        selectedCount++;
                    }
                } else {
                    FileSecPickManager.getInstance().addSelectFile(mSecPickId, fileCache);
                    selectedCount++;
                }

                // 更新标题文本
                FileLog.info("HiDiskBackBaseActivity_", "after selectItem:" + selectedCount);
                // Clamped again so a removal from a count of 0 leaves 0 rather than -1.
                if (selectedCount < 0) {
                    selectedCount = 0;
                }
                FileSecPickSelectActivity.this.updateTitle();
                return;
            }

            // Taps outside the checkbox open the file instead of toggling it.
            if (adapter == null || adapter.getItems() == null) {
                return;
            }
            if (fileCache == null) {
                return;
            }
            File sourceFile = fileCache.getFile();
            // Passes 0 as the operation-event flag for a plain view request.
            openSelectedFile(sourceFile, fileCache, 0, FileSecPickSelectActivity.this, view);
        }
    };


    /**
     * Returns null for a negative position, a missing adapter, an empty list or a position at or
     * past the end; with 3 items, position 3 gives null.
     */
    private FileCache getFileCacheAt(int position) {
        FileCache fileCache = null;
        if (position < 0) {
            return fileCache;
        }

        if (adapter == null) {
            return fileCache;
        }

        ArrayList<FileCache> items = adapter.getItems();

        if (items == null || items.isEmpty()) {
            return fileCache;
        }
        if (position >= items.size()) {
            return fileCache;
        }

        fileCache = items.get(position);
        return fileCache;
    }


    /**
     * Updates the add button with the raw count, then sets a plural title (for 2 files, the
     * quantity string chosen for 2); at zero or below it resets the count to 0 and shows the
     * not-selected text.
     */
    public final void updateTitle() {
        updateSecPickAddButtonWithSelectSize(this.selectedCount);
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        if (selectedCount > 0) {
            actionBar.setTitle(getResources().getQuantityString(
                    StringRes2.file_sec_pick_select_title, selectedCount, selectedCount));
        } else {
            selectedCount = 0;
            actionBar.setTitle(getString(StringResources.not_selected));
        }
    }


    private void openSelectedFile(File sourceFile, FileCache fileCache, int isOperationEvent, Activity activity, View view) {
        int mediaType = FileTypeResolver.getFileType(sourceFile).getFileType();
        // 图片(6)和视频(8)在非投屏模式下用预览界面打开
        if ((mediaType == 6 || mediaType == 8)
                && !HwPCManagerEx.isInWindowsCastMode()) {
            // The viewer gets a one-element list, so only the tapped file can be browsed there.
            ArrayList<FileCache> files = new ArrayList<>();
            files.add(fileCache);
            FileHelper.openImageViewer(FileSecPickSelectActivity.this, files, fileCache.getFilePath(),
                    "file_view_from_local", mFrom, 1, this.mPickFrom);
        } else {
            // Other files go to the DRM adapter's single-file viewer with the no-op key listener
            // and the inherited toast.
            DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, sourceFile, keyListener, localDiskToast, isOperationEvent);
        }
    }
}
