/*
 * Shows a bottom sheet of the labels stored in LabelDataRepository, where the user can tick
 * labels, create new ones and confirm a choice of at most eight. onCreate reads the label count,
 * the ordered labels and the preselected set on a CloudTaskManager worker. runOnUiThread then
 * builds LabelOperateRecycleAdapter and wires the listeners, animation and close rule before
 * expanding the sheet. The preselection comes either from a labelType bitmask extra or, when
 * key_from is isFromGlobalCollection, from OR-ing the search-service masks of every path in
 * filePathList. On confirm the first mode returns label names to the caller, while the second
 * applies the masks to the files through LabelManager and finishes from its callback.
 */
package com.hihonor.honorcloud.view.activity.label;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import app.ui.menu.MenuHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.handler.LabelHandler;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.view.adapter.label.LabelOperateRecycleAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.widget.card.utils.WidgetUtils;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import app.label.LabelDataController;
import app.label.LabelDataRepository;

/**
 * Activity whose window is the label bottom sheet; it lays out under the system bars and adds side
 * margins only on curved-edge devices.
 */
public class LabelOperateActivity extends FitNotchActivity {
    private static final String TAG = "LabelOperateActivity";

    /**
     * Intent extra holding the ArrayList of file paths to label; it is read only in the
     * global-collection mode.
     */
    public static final String KEY_FILE_PATH_LIST = "filePathList";

    private WidgetBottomSheet mLabelBottomSheet;
    private HwToolbar mToolBar;
    private HwImageView mAddLabelButton;
    private HwImageView mConfirmButton;

    /**
     * Launch intent kept in a field because the worker task reads its extras after onCreate has
     * returned.
     */
    private Intent mIntent;

    /**
     * Null until the worker task finishes and runOnUiThread creates it, so code that can run
     * earlier, such as onConfigurationChanged, must check it.
     */
    private LabelOperateRecycleAdapter mAdapter;
    /**
     * Set by the confirm button before it collapses the sheet; while it is false, any collapse or
     * hide of the sheet finishes the activity without a result.
     */
    private boolean mIsNeedSetResult;

    /**
     * Decided once in onCreate from the key_from extra; it selects both how labels are preselected
     * and what confirm does.
     */
    private boolean mIsFromGlobalCollection = false;

    /**
     * 文件路径列表
     */
    private ArrayList<String> mFilePathList = new ArrayList<>();
    /**
     * Shown, with the confirm button disabled, when the repository has no labels; hidden again
     * once a label is created in the dialog.
     */
    private LinearLayout mEmptyLinearLayoutView;
    /**
     * Toolbar container whose layout height is subtracted when sizing the empty view and added
     * when deciding the list height.
     */
    private RelativeLayout mTopAreaLayout;

    /**
     * OnCreate
     *
     * @param savedInstanceState 保存信息
     */
    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottomsheet_label_operation);
        // The fullscreen and hide-navigation layout flags let content extend under the system
        // bars; the sheet's safe bottom is enabled only when the navigation bar is visible.
        int systemUiFlag = getWindow().getDecorView().getSystemUiVisibility();
        systemUiFlag = systemUiFlag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlag);
        // Each insets pass first checks for curved display sides, then returns the view's default
        // handling of the insets, or the insets unchanged when either is null.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            if (view != null && view.getRootWindowInsets() != null) {
                dealWithCurvedScreen(WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets));
            }
            WindowInsets defaultInsets;
            if (view != null && insets != null) {
                defaultInsets = view.onApplyWindowInsets(insets);
            } else {
                defaultInsets = insets;
            }
            return defaultInsets;
        });
        getActionBar().hide();
        mLabelBottomSheet = (WidgetBottomSheet) findViewById(R.id.bottomsheet_file_picker);
        mLabelBottomSheet.setEnableSafeBottom(HiDiskCommonUtil.isNavigationBarVisble(this));
        mToolBar = ViewUtil.findViewById(this, R.id.toolbar);
        mAddLabelButton = ViewUtil.findViewById(this, R.id.add_choice_pick);
        mConfirmButton = ViewUtil.findViewById(this, R.id.finish_choice_pick);
        mEmptyLinearLayoutView = ViewUtil.findViewById(this, R.id.no_label_layout);
        mTopAreaLayout = ViewUtil.findViewById(this, R.id.toolbar_parent);
        // The navigation icon acts as cancel: it finishes without setting a result.
        mToolBar.setNavigationContentDescription(R.string.cancel);
        mIntent = getIntent();
        // Without an intent the method stops before the list, the load task and the entry report,
        // which leaves an empty sheet.
        if (mIntent == null) {
            return;
        }
        HwRecyclerView recyclerView = ViewUtil.findViewById(this, R.id.label_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 是否来自全局收藏
        mIsFromGlobalCollection =
                TextUtils.equals(mIntent.getStringExtra("key_from"), "isFromGlobalCollection");
        // Both branches run the same count check and label query on a worker thread; they differ
        // only in where the preselection bitmask comes from.
        if (mIsFromGlobalCollection) {
            CloudTaskManager.getInstance().execute(new ICSimple() {
                @Override
                public void call() {
                    // The count decides the empty state before the labels are read; that UI update
                    // is posted, so it may run before or after the query below.
                    int labelCount = LabelDataRepository.getInstance().getLabelCount();
                    ThreadUtils.runOnUiThread(() -> {
                    if (labelCount > 0) { // 如果标签的返回数量大于0
                        mEmptyLinearLayoutView.setVisibility(View.GONE);
                        mConfirmButton.setEnabled(true);
                        mConfirmButton.setImageResource(R.drawable.ic_done_svg_btn);
                    } else {
                        // The empty view takes half the screen height minus the toolbar height;
                        // for example, a 2400 px screen and a 168 px toolbar give 1200 - 168 =
                        // 1032 px.
                        ViewGroup.LayoutParams labelEmpty = mEmptyLinearLayoutView.getLayoutParams();
                        ViewGroup.LayoutParams toolBarHeight = mTopAreaLayout.getLayoutParams();
                        labelEmpty.height = (int) (CommonUtil
                                .getScreenHeight(getApplicationContext()) * 0.5F) - toolBarHeight.height;
                        mEmptyLinearLayoutView.setLayoutParams(labelEmpty);
                        mEmptyLinearLayoutView.setVisibility(View.VISIBLE);
                        mConfirmButton.setEnabled(false);
                        mConfirmButton.setImageResource(R.drawable.ic_done_svg_btn_disable);
                    }
                    });
                    List<EntityLabel> entityLabelList =
                            LabelDataRepository.getInstance().getLabelsOrderedBySort();
                    // Replaces the field's empty list with the paths from the intent; the confirm
                    // handler later walks this same list.
                    mFilePathList = mIntent.getStringArrayListExtra(KEY_FILE_PATH_LIST);
                    int labelFlag = 0;
                    // Merges the masks of all files with bitwise OR, so a label set on any one
                    // file is preselected; for example, masks 0b0101 and 0b0011 give 0b0111. Null
                    // entries are skipped.
                    for (Integer value : SearchServiceLabelManager.getInstance()
                            .searchLabel(mFilePathList).values()) {
                        if (value != null) {
                            labelFlag |= value;
                        }
                    }
                    String[] labelNameList = SearchServiceLabelManager.bitmaskToLabels(labelFlag);
                    List<String> list = Arrays.asList(labelNameList);
                    // Preselection keeps the repository order and matches labels by exact name;
                    // names from the mask that have no stored label drop out.
                    List<EntityLabel> selectList =
                            entityLabelList.stream().filter((item) -> list.contains(item.labelName)).collect(
                                    Collectors.toList());
                    runOnUiThread(entityLabelList, selectList, recyclerView);
                }
            });
        } else {
            CloudTaskManager.getInstance().execute(new ICSimple() {
                @Override
                public void call() {
                    int labelCount = LabelDataRepository.getInstance().getLabelCount();
                    ThreadUtils.runOnUiThread(() -> {
                    if (labelCount > 0) { // 如果标签的返回数量大于0
                        mEmptyLinearLayoutView.setVisibility(View.GONE);
                        mConfirmButton.setEnabled(true);
                        mConfirmButton.setImageResource(R.drawable.ic_done_svg_btn);
                    } else {
                        ViewGroup.LayoutParams labelEmpty = mEmptyLinearLayoutView.getLayoutParams();
                        ViewGroup.LayoutParams toolBarHeight = mTopAreaLayout.getLayoutParams();
                        labelEmpty.height = (int) (CommonUtil
                                .getScreenHeight(getApplicationContext()) * 0.5F) - toolBarHeight.height;
                        mEmptyLinearLayoutView.setLayoutParams(labelEmpty);
                        mEmptyLinearLayoutView.setVisibility(View.VISIBLE);
                        mConfirmButton.setEnabled(false);
                        mConfirmButton.setImageResource(R.drawable.ic_done_svg_btn_disable);
                    }
                    });
                    List<EntityLabel> entityLabelList =
                            LabelDataRepository.getInstance().getLabelsOrderedBySort();
                    // The caller passes the current labels as an int mask in labelType; a missing
                    // extra gives 0 and so no preselected labels.
                    String[] labelNameList =
                            SearchServiceLabelManager.bitmaskToLabels(mIntent.getIntExtra("labelType", 0));
                    List<String> list = Arrays.asList(labelNameList);
                    List<EntityLabel> selectList =
                            entityLabelList.stream().filter((item) -> list.contains(item.labelName)).collect(
                                    Collectors.toList());
                    runOnUiThread(entityLabelList, selectList, recyclerView);
                }
            });
        }
        // Reports the entry together with the referrer obtained through reflection; it is reached
        // only when the intent is not null.
        ReportUtil.reportEnterFileManager(12, HiDiskCommonUtil.reflectGetReferrer(this));
    }

    /**
     * ui线程
     *
     * @param entityLabelList 实体List
     * @param hasLabeledList 已有标签的实体List
     * @param recyclerView RecyclerView
     */
    private void runOnUiThread(List<EntityLabel> entityLabelList, List<EntityLabel> hasLabeledList,
            HwRecyclerView recyclerView) {
        // The lists arrive from the worker thread; everything here touches views, so it is posted
        // to the UI thread.
        ThreadUtils.runOnUiThread(() -> {
            mAdapter = new LabelOperateRecycleAdapter(this, entityLabelList, hasLabeledList);
            recyclerView.setAdapter(mAdapter);
            mToolBar.setTitle(R.string.labels);
            initListener();
            mLabelBottomSheet.setRecycleView(recyclerView);
            // The slide listener is added only at this point, so sheet state changes before the
            // adapter exists cannot finish the activity.
            setAnimation();
            setBottomCanClose();

            // 展开底部弹窗
            recyclerView.post(() -> {
                    mLabelBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
            });
            // 设置高度
            setLayoutHeight(recyclerView, entityLabelList);
        });
    }

    /**
     * 设置高度
     *
     * @param recyclerView recycleView
     * @param entityLabelList 实体List
     */
    private void setLayoutHeight(HwRecyclerView recyclerView, List<EntityLabel> entityLabelList) {
        // In landscape outside split mode the list wraps its content. Otherwise each label is
        // budgeted 48 dp: if the rows plus the toolbar fit under half the screen, the list gets
        // exactly half the screen (or 0 with no labels); if not, it is capped at 384 dp, which is
        // eight rows. At 3 px per dp with a 2400 px screen and a 168 px toolbar, 5 labels need 720
        // + 168 = 888 < 1200, giving 1200 px; 12 labels need 1728 + 168 = 1896, giving 1152 px.
        int screenType = getResources().getConfiguration().orientation;
        ViewGroup.LayoutParams recycleLP = recyclerView.getLayoutParams();
        ViewGroup.LayoutParams toolBarHeight = mTopAreaLayout.getLayoutParams();
        if (screenType == Configuration.ORIENTATION_LANDSCAPE && !SplitUtils.isSplitMode) { // 横屏
            recycleLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            int labelLength = entityLabelList.size();
            if ((HiDiskCommonUtil.dp2px(labelLength * 48) + toolBarHeight.height) < (int) (
                    CommonUtil.getScreenHeight(getApplicationContext()) * 0.5F)) {
                // Zero labels always pass the fit test, so this case is split out to give the list
                // no height.
                if (labelLength == 0) {
                    recycleLP.height = 0;
                } else {
                    recycleLP.height = (int) (CommonUtil.getScreenHeight(getApplicationContext()) * 0.5F);
                }
            } else {
                recycleLP.height = HiDiskCommonUtil.dp2px(384);
            }
        }
        recyclerView.setLayoutParams(recycleLP);
    }

    @Override
    protected void onStart() {
        FilesLogger.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        FilesLogger.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Logged because finish is reached from several paths: cancel, sheet collapse, and both
        // confirm modes.
        FilesLogger.i(TAG, "finish");
        super.finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        FilesLogger.i(TAG, "onConfigurationChanged");
        // Re-sizes the list for the new orientation using the adapter's list, which includes
        // labels created in this session; this is skipped before the load task has built the
        // adapter.
        HwRecyclerView recyclerView = ViewUtil.findViewById(this, R.id.label_recyclerview);
        if (mAdapter != null) {
            setLayoutHeight(recyclerView, mAdapter.getEntityLabels());
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 处理曲面屏
     *
     * @param displaySideRegion display
     */
    private void dealWithCurvedScreen(DisplaySideRegionEx displaySideRegion) {
        // curve screen
        if (displaySideRegion == null) {
            // A null region means no curved sides, so the margins are left unchanged.
            FilesLogger.i(TAG, "is not Curved Screen ");
        } else {
            FilesLogger.i(TAG, "is Curved Screen ");
            // left 0  right 2
            int leftSideWidth = displaySideRegion.getSideWidth(0);
            int rightSideWidth = displaySideRegion.getSideWidth(2);
            // fitCurvedScreen still ignores these widths on foldable or non-curved devices.
            fitCurvedScreen(leftSideWidth, rightSideWidth);
        }
    }

    /**
     * 适应曲面屏
     *
     * @param leftSideWidth 左边界
     * @param rightSideWidth 右边界
     */
    private void fitCurvedScreen(int leftSideWidth, int rightSideWidth) {
        // 折叠屏屏幕，不做处理
        if (HwFoldScreenManagerEx.isFoldable()) {
            // Foldables return before any margin change, even when a side region was reported.
            return;
        }
        if (!WidgetUtils.isCurvedScreenDevice()) {
            return;
        }
        View topView = findViewById(R.id.bottomsheet_label_root);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            // The root gets twice each side width as its margin, so a 40 px left side gives an 80
            // px left margin; the sheet's own side margins are zeroed below, so the inset comes
            // only from the root.
            lp.leftMargin =  2 * leftSideWidth;
            lp.rightMargin =  2 * rightSideWidth;
        }
        topView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams bottomLayoutParams = mLabelBottomSheet.getLayoutParams();
        if (bottomLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomLayoutParams;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }
        mLabelBottomSheet.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Wires the add, confirm and cancel actions; it is called once from runOnUiThread after
     * mAdapter is set, which the confirm handler depends on.
     */
    private void initListener() {
        mAddLabelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLabelOperateAddDialog();
            }
        });

        ViewUtil.findViewById(this, R.id.finish_choice_pick)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<EntityLabel> selectEntityLabels = mAdapter.getSelectEntityLabels();
                        // More than eight selected labels only shows a toast and leaves the sheet
                        // open, so the user can untick some and confirm again.
                        if (selectEntityLabels.size() > 8) {
                            String maxCountText = AppManager.getInstance().getApplicationContext()
                                    .getString(R.string.max_label_count_toast_info_message,
                                            NumberUtil.getNumberFormat(Integer.valueOf(8)));
                            Toast.makeText(AppManager.getInstance().getApplicationContext(), maxCountText,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Must be set before collapse(), because the sheet listener from
                            // setBottomCanClose finishes on COLLAPSED unless this flag is true,
                            // which would end the activity with no result.
                            mIsNeedSetResult = true;
                            ReportUtil.reportOperateFile(ReportParamManager.getInstance().getReportParam(990360024));
                            mLabelBottomSheet.collapse();
                            List<EntityLabel> entityLabels = mAdapter.getHasLabeledEntityLabels();
                            String[] selectNames =
                                    selectEntityLabels.stream().map((item) -> item.labelName).toArray(String[]::new);
                            String[] oldNames = entityLabels.stream().map((item) -> item.labelName).toArray(String[]::new);
                            // The ticked labels and the labels preselected on entry are each
                            // turned into a bitmask by name; the global-collection path passes
                            // both to addMultiLabel, while the other path only logs them.
                            int newLabelValue = SearchServiceLabelManager.labelsToBitmask(selectNames);
                            int oldLabelValue = SearchServiceLabelManager.labelsToBitmask(oldNames);
                            FilesLogger.i(TAG, "Add Label select names size is: " + selectEntityLabels.size()
                                    + "Add Label file new label is: " + newLabelValue + "Add Label file old label is: "
                                    + oldLabelValue);
                            // The caller mode returns names rather than masks, under
                            // selectLabelNames and hasLabeledLabelNames.
                            if (!mIsFromGlobalCollection) {
                                Intent finishIntent = new Intent();
                                finishIntent.putExtra("selectLabelNames", selectNames);
                                finishIntent.putExtra("hasLabeledLabelNames", oldNames);
                                setResult(RESULT_OK, finishIntent);
                                finish();
                            } else {
                                ArrayList<FileCache> fileCacheList = new ArrayList<>();
                                // 获取所有的文件path
                                for (String filePath : mFilePathList) {
                                    FileCache cacheData = new FileCache();
                                    cacheData.setFilePath(filePath);
                                    String[] fileNames = filePath.split("/");
                                    if (fileNames.length < 1) {
                                        continue;
                                    }
                                    cacheData.setFileName(fileNames[fileNames.length - 1]);
                                    fileCacheList.add(cacheData);
                                }
                                // A zero mask, meaning no label is ticked, skips the label call
                                // and returns RESULT_CANCELED.
                                if (newLabelValue != 0) {
                                    LabelManager.getInstance().addMultiLabel(fileCacheList,
                                            new LabelHandler(Looper.myLooper(), LabelOperateActivity.this,
                                                    new LabelSetConfirmHandler.LabelOperateCallBack() {
                                                        @Override
                                                        public void call(Message msg) {
                                                            int state = msg.arg1;
                                                            Bundle bundle = new Bundle();
                                                            Intent intent = new Intent();
                                                            // Sorting the ticked labels by labelSort makes
                                                            // currentId the smallest sort value, so sorts 5, 2
                                                            // and 7 give 2; with no ticked labels it stays 0.
                                                            List<EntityLabel> entityList =
                                                                    selectEntityLabels.stream().sorted(
                                                                            Comparator.comparing(
                                                                                    (item) -> item.labelSort)).collect(
                                                                            Collectors.toList());
                                                            int currentId = 0;
                                                            if (entityList.size() >= 1) {
                                                                currentId = entityList.get(0).labelSort;
                                                            }
                                                            // msg.arg1 carries the outcome; only state 10
                                                            // returns RESULT_OK with currentPosition, and any
                                                            // other state returns RESULT_CANCELED with an empty
                                                            // bundle.
                                                            if (state == 10) {
                                                                bundle.putInt("currentPosition", currentId);
                                                                intent.putExtras(bundle);
                                                                setResult(RESULT_OK, intent);
                                                            } else {
                                                                intent.putExtras(bundle);
                                                                setResult(RESULT_CANCELED, intent);
                                                            }
                                                            finish();
                                                        }
                                                    }), newLabelValue, oldLabelValue);
                                } else {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    setResult(RESULT_CANCELED, intent);
                                    finish();
                                }
                            }
                        }
                    }
                });
        mToolBar.setNavigationOnClickListener(view -> finish());
    }

    private void setAnimation() {
        // No animation when the sheet is created; leaving it animates.
        mLabelBottomSheet.setAnimateWhenCreate(false);
        mLabelBottomSheet.setAnimateWhenExit(true);
    }

    private void setBottomCanClose() {
        mLabelBottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View sheet, HwBottomSheet.SheetState oldState,
                    HwBottomSheet.SheetState newState) {
                // Swiping the sheet down or hiding it counts as cancel and finishes without a
                // result; after confirm, the flag suppresses this so the confirm path decides the
                // result.
                if ((newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN)
                        && !mIsNeedSetResult) {
                    finish();
                }
            }

            @Override
            public void onSheetSlide(View sheet, float slideOffset) {
            }
        });
    }

    /**
     * 创建添加标签对话框
     *
     */
    private void createLabelOperateAddDialog() {
        // The dialog limits names to 45 characters and shows a fixed red oval icon next to a color
        // picker.
        InputDialog labelAddDialog = new InputDialog(this, 0, 0);
        labelAddDialog.setTitle2(getString(R.string.new_label));
        labelAddDialog.setMaxLength(45);
        labelAddDialog.setInputTextAsHint(getString(R.string.new_label_name), false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#FA2A2D"));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        labelAddDialog.showFolderIcon(gradientDrawable);
        labelAddDialog.showColorRecycler();
        labelAddDialog.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String labelName = labelAddDialog.getText();
                        labelAddDialog.setShowingOnClick(true);
                        // A blank or whitespace-only name shows a toast and returns without
                        // dismissing the dialog.
                        if (TextUtils.isEmpty(labelName.trim())) {
                            Toast.makeText(MenuHelper.getActivity(),
                                    LabelOperateActivity.this.getString(R.string.pls_enter_label_name),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The count returned by the dialog is used as an index into
                        // LABEL_COLOR_LIST to pick the stored color string.
                        int labelColorPos = labelAddDialog.getColorItemCount();
                        String colorString = ConfigConstants.LABEL_COLOR_LIST.get(labelColorPos);
                        List<EntityLabel> entityLabels = mAdapter.getEntityLabels();
                        // 检测是否存在重名的标签
                        for (int i = 0; i < entityLabels.size(); i++) {
                            // Duplicates are matched on the untrimmed name with case-sensitive
                            // equals, so "work" or "Work " is accepted next to an existing "Work".
                            if (entityLabels.size() > i && entityLabels.get(i).labelName.equals(labelName)) {
                                labelAddDialog.showError(
                                        MenuHelper.getActivity().getString(R.string.file_name_exist));
                                return;
                            }
                        }
                        // 表示列表存在数据
                        mEmptyLinearLayoutView.setVisibility(View.GONE);
                        // Re-enables the confirm button, which onCreate disabled when the
                        // repository had no labels.
                        mConfirmButton.setEnabled(true);
                        mConfirmButton.setImageResource(R.drawable.ic_done_svg_btn);
                        labelAddDialog.setShowingOnClick(true);
                        labelAddDialog.dismiss();
                        // Saving after dismiss adds the label to the adapter list at once and
                        // writes it to the database in the background.
                        saveNewLabelInformation(labelName, colorString);
                        ReportUtil.reportAddNewLabel(labelName, colorString);
                    }
                });
        labelAddDialog.setNegativeButton(getString(R.string.cancel),
                new InputDlgNegativeListener(labelAddDialog));
        labelAddDialog.show();
    }

    /**
     * 保存新建标签信息
     *
     * @param labelName 标签名称
     * @param labelColor 标签颜色
     */
    public void saveNewLabelInformation(String labelName, String labelColor) {
        // Works on the adapter's live list, so the new label shows at once while the database
        // insert runs on a background thread.
        if (mAdapter.getEntityLabels() == null) {
            return;
        }
        // The new label is appended at the end of the sort order: with 3 labels listed it gets
        // sort 4.
        EntityLabel entityLabel = new EntityLabel();
        entityLabel.labelColor = labelColor;
        entityLabel.labelName = labelName;
        entityLabel.uuid = UUID.randomUUID().toString().replace("-", "$");
        // 存标签的sort值 = 列表现有标签个数 + 1
        entityLabel.labelSort = mAdapter.getEntityLabels().size() + 1;
        entityLabel.createTime = System.currentTimeMillis();
        entityLabel.modifyTime = System.currentTimeMillis();
        // Added before the insert, so the height, the list and later duplicate checks see it
        // immediately.
        mAdapter.getEntityLabels().add(entityLabel);
        CommonFileHelper.executeThread(new Runnable() {
            @Override
            public void run() {
                // The insert, the panel refresh, the reload from the database and the LabelManager
                // flag run in this order on one worker thread, so the reload sees the new row.
                LabelDataRepository.getInstance().insertLabel(entityLabel);
                refreshPadBrowserFragment();
                LabelDataController.loadLabelsFromDb();
                LabelManager.mIsOperateAddLabel = true;
            }
        });
        // The height is recomputed for the longer list; for example, the first label after an
        // empty start moves the list from 0 to half the screen in portrait.
        HwRecyclerView recyclerView = ViewUtil.findViewById(this, R.id.label_recyclerview);
        setLayoutHeight(recyclerView, mAdapter.getEntityLabels());
        // The list change is reported to the adapter on the UI thread.
        ThreadUtils.runOnUiThread(() -> mAdapter.notifyDataSetChanged());
    }

    private void refreshPadBrowserFragment() {
        // Called from the worker thread started in saveNewLabelInformation. In split mode with the
        // file manager in front, a shown PadBrowserFragment reloads its labels directly when its
        // slide adapter exists; otherwise a static flag marks the labels as changed for later.
        if (SplitUtils.isSplitMode && MenuHelper.getActivity() instanceof FileManager) {
            Fragment fragment = ((FileManager) MenuHelper.getActivity())
                    .getCurrentFragment2();
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment padBrowserFragment = (PadBrowserFragment) fragment;
                if (padBrowserFragment.getSlideAdapter() != null) {
                    padBrowserFragment.initDefaultLabel();
                }
            }
        } else {
            // 更新标签内容
            PadBrowserFragment.setLabelChanged(true);
        }
    }

    /**
     * 输入对话框取消按钮监听
     */
    public class InputDlgNegativeListener implements DialogInterface.OnClickListener {
        /**
         * Holds the dialog so cancel can clear its showing flag before dismissing it; a null
         * dialog makes the click do nothing.
         */
        private InputDialog dialog;

        public InputDlgNegativeListener(InputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (this.dialog != null) {
                this.dialog.setShowingOnClick(false);
                this.dialog.dismiss();
            }
        }
    }
}
