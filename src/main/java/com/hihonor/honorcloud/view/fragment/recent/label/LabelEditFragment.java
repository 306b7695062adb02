/*
 * Shows the user's labels in a list they can reorder by dragging, and lets them add, rename,
 * recolor and delete labels. onCreate starts loadLabels, which reads the labels on a worker thread
 * and posts them through FragmentHandler to the main thread; updateLabelList then hands them to
 * the LabelEditAdapter that initView built. Add and edit dialogs check the name before calling the
 * adapter, and confirmDeleteLabel asks before deleting. The back key, Escape and the action-bar
 * start icon share one rule: if the adapter reports a changed sort, exitEditMode runs; otherwise
 * handleBack leaves the page. onGlobalLayout watches for the soft keyboard and calls exitEdit and
 * enterEdit again with the keyboard height.
 */
package com.hihonor.honorcloud.view.fragment.recent.label;

import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.view.activity.label.LabelEditActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.label.LabelDataRepository;

import app.select.KeyDispatcher;
import app.select.SelectionState;

import app.view.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.ActionBarUtils;

import actionmode.MenuActionHandler;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.ui.menu.MenuHelper;

import app.log3.FileLog;

import app.labels.ui.LabelDragCallback;
import app.labels.ui.LabelEditAdapter;

/**
 * 标签编辑页面
 */
public class LabelEditFragment extends FileBrowserFragment implements ViewTreeObserver.OnGlobalLayoutListener,
        EditDisableMaskShower.EditDisableOtherObserver {
    public final String TAG = "LabelEditFragment";
    /**
     * Message code for a loaded label list; loadLabels and FragmentHandler use the literal 1,
     * which must stay equal to this value.
     */
    public final int MSG_UPDATE_LABELS = 1;

    public LinearLayoutManager layoutManager;
    public HwRecyclerView recyclerView;
    public LabelEditAdapter labelAdapter;
    public HnItemTouchHelper itemTouchHelper;
    public FragmentHandler uiHandler;
    public KeyDispatcher keyHandler;
    /**
     * Labels currently handed to the adapter; updateLabelList replaces the whole reference rather
     * than changing its items.
     */
    public ArrayList<EntityLabel> labels = new ArrayList<>();
    public HnDialogInterface hnDialog = null;
    public AlertDialog alertDialog = null;
    /**
     * Last keyboard state seen by onGlobalLayout, so the edit calls there run only when the state
     * changes.
     */
    public boolean isKeyboardShown;
    public MenuActionHandler menuHelper;

    private boolean isBackKey(int keyCode) {
        return (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE);
    }

    /**
     * 添加滑动监听器
     */
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 初始化标签列表
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // 获取列表展示
        recyclerView = (HwRecyclerView) ViewUtil.findChildView(mView, ResourceIds.label_edit_recycler);
        // mView must already be inflated, because the recycler is looked up inside it.
        layoutManager = new LinearLayoutManager(getActivity());
        ViewUtil.disableFocusHighlight(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        labelAdapter = new LabelEditAdapter(getActivity(), this);
        labelAdapter.setHoverListener(this);
        // Passes whatever list is held now: still empty, or the loaded list if the worker thread's
        // message was handled first.
        labelAdapter.setLabels(labels);
        recyclerView.setAdapter(labelAdapter);

        // Drag callbacks go to the adapter through the touch helper, which is how rows are
        // reordered.
        LabelDragCallback callback = new LabelDragCallback(labelAdapter);
        itemTouchHelper = new HnItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        initScrollListener();

        // 设置recyclerView背景透明
        recyclerView.setBackgroundColor(getActivity().getColor(ColorIds.transparent));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getWindow().getDecorView().findFocus();
                    if (isTouchOutside(view, event)) {
                        HiDiskCommonUtil.hideKeyboard(getActivity());
                    }
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and dragging
                // still work after the keyboard is hidden.
                return false;
            }
        });

        if (getActionBar() != null) {
            getActionBar().setTitle(StringResources.edit_label);
        }
    }

    public boolean isTouchOutside(View view, MotionEvent event) {
        // Only a focused HwEditText counts; with no focus or another view there is nothing to
        // hide, so the touch is treated as inside.
        if (view == null || !(view instanceof HwEditText)) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        // The bounds are strict, so a touch exactly on an edge is outside: with left 100 and width
        // 200, right is 300 and rawX 300 hides the keyboard.
        return !((event.getRawX() > left) && (event.getRawX() < right) && (event.getRawY() > top)
                && (event.getRawY() < bottom));
    }

    /**
     * 更新标签列表
     *
     * @param msg msg
     */
    public final void updateLabelList(Message msg) {
        // The empty list is the fallback when msg.obj is not an ArrayList; the cast failure is
        // only logged.
        ArrayList<EntityLabel> labelList = new ArrayList<>();
        try {
            labelList = (ArrayList<EntityLabel>) msg.obj;
        } catch (ClassCastException e) {
            FileLog.error(TAG, "ClassCastException");
        }
        labels = labelList;
        labelAdapter.setLabels(labels);
    }

    /**
     * 退出编辑模式
     */
    @SuppressLint("NotifyDataSetChanged")
    public void exitEditMode() {
        LabelEditAdapter labelEditAdapter = labelAdapter;
        if (labelEditAdapter == null) {
            FileLog.error(TAG, "LabelEditAdapter is null");
            return;
        }
        // The adapter's updateDatabase is called before dragging is turned off and the menu state
        // is refreshed.
        labelEditAdapter.updateDatabase();
        labelAdapter.draggable = false;
        menuHelper.updateMenuState();
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), false,
                getResources().getDrawable(DrawableIds.ic_delete_nor_svg), null);
    }

    @Override
    public void endMultiActionMode(Menu menu) {

    }

    /**
     * The view that stays usable while the labels are edited: this page's root view.
     */
    public View getEditviewForLabelEdit() {
        return mView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The pick-from value is read through CloudSafeIntent, and only when the host activity has
        // an intent.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mPickFrom = new CloudSafeIntent(intent).getStringExtra("key_pick_from");
        }
    }

    @Override
    public void initReportParam() {

    }

    /**
     * 配置变化时，关闭输入键盘和弹窗
     *
     * @param newConfig newConfig Configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The focused view supplies the window token, so the keyboard is closed and focus dropped
        // before the new configuration is laid out.
        View view = activity.getWindow().getDecorView().findFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
        // Only a dialog that is showing is dismissed here; onDestroy dismisses both dialogs
        // whether or not they are showing.
        if (hnDialog != null && hnDialog.isShowing()) {
            hnDialog.dismiss();
            hnDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(getResources().getDrawable(ColorIds.magic_color_bg_cardview));
        }
        // selectionHelper is not declared here; it is inherited from the base fragment.
        selectionHelper = new SelectionState();
        uiHandler = new FragmentHandler(this);
        menuHelper = new MenuActionHandler(this);
        // The add-label action is this fragment's own menu (onCreateOptionsMenu).
        setHasOptionsMenu(true);
        // Runs after uiHandler is created, because the worker thread posts its result to that
        // handler.
        loadLabels();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menuHelper is given the menu right after inflation so it can set the add item's state at
        // once.
        inflater.inflate(MenuRes.label_add_menu, menu);
        if (menuHelper != null) {
            menuHelper.setMenu(menu);
            menuHelper.updateMenuState();
        }
        // The start icon follows the same rule as the back key in onKeyEventDown, so a changed
        // order is handled first and a second press leaves the page.
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), true,
                getResources().getDrawable(DrawableIds.label_edit_back_svg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (labelAdapter != null) {
                            if (labelAdapter.isSortChanged()) {
                                exitEditMode();
                                labelAdapter.setSortChanged(false);
                            } else {
                                handleBack();
                            }
                        }
                    }
                });
        if (getActionBar() != null) {
            getActionBar().setTitle(StringResources.edit_label);
        }

        // The up-button description is looked up by name from the platform's own resources, passed
        // as the "android" package.
        String description = UIUtil.getStringByName("action_bar_up_description", getRes(), "android");
        ActionBarUtils.setActionBarStartDescription(getActionBar(), description);
        ActionBarUtils.setDynamicSplitToolbar(getActionBar(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(LayoutIds.label_edit_layout, container, false);
        initView();
        // 键盘监听
        mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Keys other than Back and Escape go to this dispatcher, so it must exist before
        // onKeyEventDown or onKeyUp is called.
        keyHandler = new KeyDispatcher(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The edit state is ended before the listener is removed and the dialogs are closed.
        exitEdit(getActivity());
        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (hnDialog != null) {
            hnDialog.dismiss();
            hnDialog = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    public void onRefreshRecycleProgress(int totalDataCount, int currentDataCount) {

    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mView.getWindowVisibleDisplayFrame(r);
        // The difference is the root height minus the visible frame: root 2400 and a visible frame
        // of 1500 give 900, which is over 100 and so counts as a keyboard.
        int heightDiff = mView.getRootView().getHeight() - (r.bottom - r.top);
        if (heightDiff > 100) {
            if (!isKeyboardShown) {
                isKeyboardShown = true;
                // exitEdit is called first, so that enterEdit starts again with the new height
                // instead of adding to the previous state.
                exitEdit(getActivity());
                enterEdit(getActivity(), getEditviewForLabelEdit(), false, false,
                        heightDiff - UIUtil.getStatusBarHeight(getActivity()));
            }
        } else if (isKeyboardShown) {
            isKeyboardShown = false;
            exitEdit(getActivity());
            // With the keyboard gone, the shorter enterEdit call is used, with no height argument.
            enterEdit(getActivity(), getEditviewForLabelEdit(), false);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Back and Escape are always consumed here; the keyboard is hidden first and the
        // keyDispatcher never sees them.
        if (labelAdapter != null && isBackKey(keyCode)) {
            HiDiskCommonUtil.hideKeyboard(getActivity());
            if (labelAdapter.isSortChanged()) {
                exitEditMode();
                labelAdapter.setSortChanged(false);
            } else {
                handleBack();
            }
            return true;
        }
        return keyHandler.handleKeyDown(keyCode, event);
    }

    /**
     * 按键up事件
     *
     * @param keyCode keyCode
     * @param event   event
     * @return result
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyHandler.handleKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds.add_label_menu) {
            FileLog.info(TAG, "add_label_menu Selected");
            HiDiskCommonUtil.hideKeyboard(getActivity());
            // The limit is 30 labels: with 30 already shown a toast appears and no dialog opens.
            if (labelAdapter.getLabelList().size() >= 30) {
                Toast.makeText(getActivity(), getString(StringResources.max_label_nums_toast_message),
                        Toast.LENGTH_SHORT).show();
            } else {
                showAddLabelDialog();
            }
        }
        // The base class still gets every item, including the add item, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {

    }

    /**
     * 删除标签弹窗
     *
     * @param label 被删除标签
     */
    public void confirmDeleteLabel(EntityLabel label) {
        // Any earlier delete dialog is closed first, so alertDialog only ever holds the newest
        // one.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        Resources rs = getActivity().getResources();
        if (rs == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringResources.delete_label_diglog_info_message)
                .setCancelable(false)
                .setPositiveButton(StringResources.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        labelAdapter.deleteLabel(label);
                        // Marking the sort as changed makes the next back press run exitEditMode,
                        // which calls the adapter's updateDatabase, instead of leaving the page.
                        labelAdapter.setSortChanged(true);
                        labelAdapter.notifyDataSetChanged();
                        ReportUtil.reportBannerShown();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(StringResources.menu_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog.getButton returns null until the dialog is created, so the colors are set
        // only after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                rs.getColor(ColorIds.hidisk_control_warn_red));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                rs.getColor(ColorIds.magic_dialog_alert_button_text));
    }

    @Override
    public void updateMenuState(Menu menu) {
        // The add item is enabled only while the adapter's draggable flag is true.
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.add_label_menu, labelAdapter.draggable);
    }

    /**
     * 显示新建标签弹窗
     */
    public final void showAddLabelDialog() {
        // The second argument is 0 here, while showEditLabelDialog passes the index of the label's
        // color in LABEL_COLORS.
        final InputDialog inputDialog = new InputDialog(getActivity(), 0, 0);
        inputDialog.setTitle2(getActivity().getString(StringResources.new_label));
        inputDialog.setMaxLength(45);
        inputDialog.setInputTextAsHint(getActivity().getString(StringResources.new_label_name), false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FA2A2D"));
        drawable.setShape(GradientDrawable.OVAL);
        inputDialog.showFolderIcon(drawable);
        inputDialog.showColorRecycler();

        // The list is fetched once, when the dialog is built, and the OK handler checks for
        // duplicates against it.
        final ArrayList<EntityLabel> labels = labelAdapter.getLabelList();
        inputDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputDialog.setShowingOnClick(true);
                // 用户输入标签名参数
                String text = inputDialog.getText();
                // A name that is empty after trimming is refused and the dialog stays open; a name
                // that passes is saved with its spaces, untrimmed.
                if (TextUtils.isEmpty(text.trim())) {
                    Toast.makeText(getActivity(),
                            getString(StringResources.pls_enter_label_name), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The value from getColorItemCount is used as an index into LABEL_COLORS to pick
                // the color string saved with the label.
                String color = ConfigConstants.LABEL_COLORS.get(inputDialog.getColorItemCount());
                for (int i = 0; i < labels.size(); i++) {
                    if (labels.size() <= i) {
                        continue;
                    }
                    EntityLabel label = labels.get(i);
                    // The duplicate check is an exact, case-sensitive match; on a match the error
                    // is shown and the dialog stays open.
                    if (label.labelName.equals(text)) {
                        inputDialog.showError(getActivity().getString(StringResources.file_name_exist));
                        return;
                    }
                }
                inputDialog.dismiss();
                labelAdapter.addLabel(text, color);
                ReportUtil.reportLabel(text, color);
            }
        });
        inputDialog.setNegativeButton(getString(StringResources.cancel),
                new FileBrowserFragment.CancelDialogClickListener(inputDialog));
        inputDialog.show();
    }

    /**
     * 显示编辑标签弹窗
     */
    public void showEditLabelDialog(final int position) {
        final ArrayList<EntityLabel> labels = labelAdapter.getLabelList();
        final EntityLabel label = labels.get(position);
        // indexOf gives the position of the label's color in LABEL_COLORS, and that position is
        // passed to the dialog.
        int initPos = ConfigConstants.LABEL_COLORS.indexOf(label.labelColor);
        final InputDialog inputDialog = new InputDialog(getActivity(), initPos, 0);
        inputDialog.setTitle2(getActivity().getString(StringResources.edit_label));
        inputDialog.setMaxLength(45);
        inputDialog.setInputText(label.labelName, false);

        // The old values are kept so an OK press that changes nothing can just close the dialog.
        final String oldName = label.labelName;
        final String oldColor = label.labelColor;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(label.labelColor));
        drawable.setShape(GradientDrawable.OVAL);
        inputDialog.showFolderIcon(drawable);
        inputDialog.showColorRecycler();
        inputDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户输入标签名参数
                String text = inputDialog.getText();
                String color = ConfigConstants.LABEL_COLORS.get(inputDialog.getColorItemCount());
                inputDialog.setShowingOnClick(true);
                if (TextUtils.isEmpty(text.trim())) {
                    Toast.makeText(getActivity(),
                            getString(StringResources.pls_enter_label_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name and the color must both be unchanged for the dialog to close without
                // renaming.
                if (oldName.equals(text) && oldColor.equals(color)) {
                    inputDialog.dismiss();
                    return;
                }
                for (int i = 0; i < labels.size(); i++) {
                    // The label's own position is skipped: in ["Work", "Home"], editing position 0
                    // to "Home" fails, but keeping "Work" with a new color passes.
                    if (i != position) {
                        if (labels.size() <= i) {
                            continue;
                        }
                        EntityLabel label = labels.get(i);
                        if (label.labelName.equals(text)) {
                            inputDialog.showError(getActivity().getString(StringResources.file_name_exist));
                            return;
                        }
                    }
                }
                inputDialog.dismiss();
                // The old name is passed with the position; the change is then flagged as a sort
                // change, so the next back press calls the adapter's updateDatabase.
                labelAdapter.renameLabel(text, oldName, color, position);
                labelAdapter.setSortChanged(true);
                labelAdapter.notifyDataSetChanged();
            }
        });
        inputDialog.setNegativeButton(getString(StringResources.cancel),
                new FileBrowserFragment.CancelDialogClickListener(inputDialog));
        inputDialog.show();
    }

    /**
     * 加载标签数据
     */
    public final void loadLabels() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LabelDataRepository labelManager = LabelDataRepository.getInstance();
                // The repository query runs on this new thread, off the main thread.
                List<EntityLabel> labelList = labelManager.getLabelsOrderedBySort();
                // The result is copied into an ArrayList because updateLabelList casts msg.obj to
                // ArrayList.
                ArrayList<EntityLabel> labels = new ArrayList<>(labelList);
                Message msg = Message.obtain();
                msg.obj = labels;
                msg.what = 1;
                // The list reaches the main thread through uiHandler, where handleMessage calls
                // updateLabelList.
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    public void handleBack() {
        FileLog.info(TAG, "handleBack");
        // exitEdit always runs, but the activity is finished only when the host is
        // LabelEditActivity.
        exitEdit(getActivity());
        if (getActivity() != null && getActivity() instanceof LabelEditActivity) {
            getActivity().finish();
        }
    }

    /**
     * 消息处理类
     */
    public class FragmentHandler extends Handler {
        /**
         * The fragment is held through a weak reference, and handleMessage checks whether it is
         * still alive.
         */
        public WeakReference<LabelEditFragment> fragmentRef;

        public FragmentHandler(LabelEditFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LabelEditFragment labelEditFragment = fragmentRef == null ? null : fragmentRef.get();
            if (labelEditFragment == null) {
                // Once the fragment is gone, every pending message and callback on this handler is
                // dropped.
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            // Only message code 1, sent by loadLabels, is handled; any other code is ignored.
            if (msg.what == 1) {
                updateLabelList(msg);
            }
        }
    }
}
