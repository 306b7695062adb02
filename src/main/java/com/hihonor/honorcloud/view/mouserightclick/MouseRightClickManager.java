/*
 * Builds and shows right-click context menus for file-browser screens. Each public show method
 * stores the activity, anchor view and motion event in one shared singleton, fills menuItems with
 * localized strings, and calls createMainPopup to open a modal HwListPopupWindow. A click is
 * matched back from its row text to a numeric action by getMenuId. The labels row and the
 * new-document row open a second, non-modal popup beside the main one; every other row goes to the
 * caller's OnItemClickListener. For file selections, the label list and a combined label bitmask
 * are loaded on a background pool and handed back on the main looper. Label edits are written only
 * when the label popup is dismissed.
 */
package com.hihonor.honorcloud.view.mouserightclick;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.config.AppState;
import app.file2.FileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filemodel.BoxFileInfo;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.handler2.LabelHandler;
import app.label.LabelDataRepository;
import app.log3.FileLog;
import app.path.PathUtils;
import app.recent4.CustomSourceManager;
import app.resources.LayoutIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.samba.SambaUtil;
import app.file3.CommonFileHelper;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import box.BoxFileHelper;
import filecache.FolderInfo;
import ui.popmenu.PopMenuAdapter;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only one menu session is held at a time. Each show call overwrites the activity, anchor, event,
 * row list and listener, so a later right-click replaces the state left by the previous one.
 */
public class MouseRightClickManager {
    private static final String TAG = "MouseRightClickManager";

    /**
     * Compared case-insensitively with the first file's extension, so "APK" and "apk" both hide
     * the open-with-other-app row.
     */
    private static final String USER_APK_SUFFIX = "apk";

    /**
     * Action ids passed to OnItemClickListener.onPopWindowItemClick as itemId. LABLE_DIALOG_WINDOW
     * and HIDISK_ADD_FILE_BY_TYPE are handled inside this class and are never forwarded.
     */
    private static final int MENU_SHARE = 1;
    private static final int MENU_MOVE = 2;
    private static final int MENU_COPY = 3;
    private static final int MENU_FAVORITE = 4;
    private static final int MENU_CANCEL_FAVORITE = 5;
    private static final int MENU_RENAME = 6;
    private static final int LABLE_DIALOG_WINDOW = 7;
    private static final int MENU_COMPREESS = 8;
    private static final int MENU_UNCOMPRESS = 9;
    private static final int MENU_SHORTCUT = 10;
    private static final int MENU_MOVE_TO_BOX = 11;
    private static final int MENU_OPEN_OTHER_APP = 12;
    private static final int MENU_DETAIL = 13;
    private static final int MENU_DELETE = 14;
    private static final int HIDISK_ADD_FOLDER = 15;
    private static final int HIDISK_ADD_FILE_BY_TYPE = 16;
    private static final int MENU_RECYCLE_REDUCTION = 17;
    private static final int MENU_DECRYPT = 18;
    private static final int MENU_PDF_CREATE = 19;
    private static final int MENU_SET_SOURCE = 20;
    private static final int MENU_PATEN = 21;
    private static final int MENU_UNINSTALL = 22;
    private static final int MENU_APP_INFO = 23;
    private static final int MENU_SET_AS = 24;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MouseRightClickManager instance;

    /**
     * Application context taken from AppManager. It supplies string and drawable resources, themes
     * each popup, and receives the configuration callbacks registration.
     */
    private Context context;

    /**
     * The selection the label popup acts on. showFilePop sets it to the caller's list; after a
     * label operation completes it becomes a clone of the fragment's current selection.
     */
    private ArrayList<FileCache> selectedFiles;

    /**
     * Row texts in display order. The list object itself is given to mainAdapter, and a click
     * position indexes straight into it, so its order must match the rows shown.
     */
    private ArrayList<String> menuItems = new ArrayList<String>();

    private Activity activity;

    private HwListPopupWindow mainPopupWindow;

    private HwListPopupWindow fileMenuPopupWindow;

    private HwListPopupWindow officeCreatePopupWindow;

    private FileBrowserFragment mFragment;

    /**
     * Labels for the label popup. This list is cleared and refilled only inside the main-looper
     * post from showFilePop.
     */
    private ArrayList<EntityLabel> labels = new ArrayList<EntityLabel>();

    private PopMenuAdapter mainAdapter;

    private PopMenuAdapter fileAdapter;

    private PopMenuAdapter officeAdapter;

    /**
     * The view the main popup is anchored to; it is detached from its parent when the main popup
     * closes.
     */
    private View anchorView;

    /**
     * The right-click event. Its X coordinate decides whether a submenu opens to the left or to
     * the right of the main popup.
     */
    private MotionEvent event;

    private boolean categoryMode = false;

    private OnItemClickListener onItemClickListener;

    /**
     * Shared static handler that runs delayed dismiss and delayed menu actions. It is bound to the
     * looper of the thread that first loads this class.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Holds only the most recently posted delayed action; a new post replaces the reference to the
     * earlier one.
     */
    private Runnable delayedRunnable;

    /**
     * Created once and then reused. It is registered each time the main popup shows and
     * unregistered when it is dismissed.
     */
    private ComponentCallbacks confimationCallbacks;

    /**
     * The first selected file, passed to the listener as the data argument. showAppPop sets it to
     * null; the blank, box, category and recently-deleted menus leave it as it was.
     */
    private FileCache data;
    private FolderInfo categoryFolderInfo;

    /**
     * OR of the saved label bits across all selected files; applyLabelChanges compares it with the
     * mask the user has checked.
     */
    private int labelState;

    /**
     * Set to true when the last main-menu click opened a submenu, and false otherwise. While it is
     * true, dismissPopupWindows does nothing.
     */
    private boolean isItemHandled = false;

    /**
     * Public, although getInstance is the shared path; any separate instance keeps its own popups
     * and state.
     */
    public MouseRightClickManager() {
        context = AppManager.getInstance().getContext();
    }


    /**
     * 获取单例实例
     *
     * @return 实例对象
     */
    public static MouseRightClickManager getInstance() {
        // The first null check skips locking once the instance exists; the second check inside the
        // lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (MouseRightClickManager.class) {
                if (instance == null) {
                    instance = new MouseRightClickManager();
                }
            }
        }
        return instance;
    }

    public boolean isItemHandled() {
        return isItemHandled;
    }

    public void setItemHandled(boolean isItemHandled) {
        this.isItemHandled = isItemHandled;
    }

    /**
     * Schedules dismissPopupWindows after delayMillis. Only the two submenus are closed this way,
     * never the main popup.
     */
    public void dismissDelayed(int delayMillis) {
        delayedRunnable = () -> dismissPopupWindows();
        mainHandler.postDelayed(delayedRunnable, delayMillis);
    }

    private void dismissPopupWindows() {
        // A submenu that was opened by a click stays open; only submenus that were not opened by a
        // click are closed by the delayed call.
        if (isItemHandled()) {
            return;
        }
        mainHandler.removeCallbacks(delayedRunnable);
        if (delayedRunnable != null) {
            mainHandler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
        if (fileMenuPopupWindow != null && fileMenuPopupWindow.isShowing()) {
            fileMenuPopupWindow.dismiss();
        }
        if (officeCreatePopupWindow != null && officeCreatePopupWindow.isShowing()) {
            officeCreatePopupWindow.dismiss();
        }
    }

    /**
     * Dismiss listener of the main popup. It closes any open submenu, unregisters the
     * configuration callbacks so the context stops calling them, and detaches the anchor view.
     */
    private void onPopupDismissed() {
        if (fileMenuPopupWindow != null && fileMenuPopupWindow.isShowing()) {
            fileMenuPopupWindow.dismiss();
        }
        if (officeCreatePopupWindow != null && officeCreatePopupWindow.isShowing()) {
            officeCreatePopupWindow.dismiss();
        }
        // Registration happens on every showMainPopup, so this unregistration is what balances
        // each show.
        if (context != null && confimationCallbacks != null) {
            context.unregisterComponentCallbacks(confimationCallbacks);
        }
        if (anchorView != null && anchorView.getParent() != null) {
            ((ViewGroup) anchorView.getParent()).removeView(anchorView);
        }
    }

    /**
     * 点击菜单时的事件监听
     */
    public interface OnItemClickListener {
        /**
         * itemId is one of the MENU_ constants; data and info carry the data and
         * categoryFolderInfo fields as they were at the time of the click.
         */
        void onPopWindowItemClick(View view, int itemId, FileCache data, FolderInfo info);

        void onTagProcessed(View view, int position, FileCache data);

        /**
         * 新建文档菜单点击事件回调
         *
         * @param type 类型
         */
        void onOfficeCreateItemClick(int type);
    }


    /**
     * Order matters: the rows are built synchronously from the first file, label loading is
     * started off the UI thread, and then the popup opens. Until the posted update runs, labels
     * and labelState still hold the previous selection's values.
     */
    public void showFilePop(View view, MotionEvent event, ArrayList<FileCache> data,
        OnItemClickListener listener, boolean isFavorite, FileBrowserFragment fragment) {
        if (fragment != null && fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
            FileLog.warn(TAG, "showFilePop activity finish,return");
            return;
        }
        this.mFragment = fragment;
        this.activity = fragment.getActivity();
        this.anchorView = view;
        this.event = event;

        this.categoryMode = false;
        this.selectedFiles = data;
        buildFileMenuItems(isFavorite);
        // 同步标签选中状态
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                final ArrayList<EntityLabel> loadedLabels =
                    new ArrayList<EntityLabel>(LabelDataRepository.getInstance().getLabelsOrderedBySort());
                int state = 0;
                List<String> realPaths = new ArrayList<String>();
                // Each file is reduced to its real path, because the label map is keyed by real
                // path.
                for (FileCache fileCache : data) {
                    String realPath = PathUtils.getRealPath(fileCache.getFile());
                    realPaths.add(realPath);
                }
                ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance()
                    .getLabelMap();
                // Merges saved bits across the selection. For example, one file saved as 0b01 and
                // another as 0b10 give state 0b11; a path not in the map contributes 0.
                for (String path : realPaths) {
                    Integer saved = labelMap.getOrDefault(path, 0);
                    if (saved != null) {
                        state |= saved;
                    }
                }
                final int loadedState = state;
                // Posted to the main looper so that labels and labelState are written on the same
                // thread that reads them when the label popup is built.
                new Handler(Looper.getMainLooper()).post(() -> {
                    labels.clear();
                    labels.addAll(loadedLabels);
                    labelState = loadedState;
                });
            }
        });

        this.onItemClickListener = listener;
        // Cleared so that a file click sends null folder info to the listener.
        categoryFolderInfo = null;
        createMainPopup();
    }

    /**
     * The new-folder row is always added. The new-document row needs HiDisk to be initialized and
     * a non-Samba source path. The paste row appears while FileListManager has a pending flag or
     * is in search mode.
     */
    public void showBlankPop(Activity activity, View view, MotionEvent event,
        String fileSourcePath, OnItemClickListener listener) {
        if (activity != null && activity.isFinishing()) {
            FileLog.warn(TAG, "showBlankPop activity finish,return");
            return;
        }
        this.activity = activity;
        this.anchorView = view;
        this.event = event;

        this.categoryMode = false;
        menuItems.clear();
        menuItems.add(context.getResources().getString(StringIds2.new_folder));
        boolean isSambaPath = SambaUtil.isSambaPath(fileSourcePath);
        if (HiDiskCommonUtil.isInitialized() && !isSambaPath) {
            menuItems.add(context.getResources().getString(StringIds2.menu_add_hnoffice));
        }

        if (FileListManager.getInstance().isPendingFlag() || (FileListManager.getInstance()
            .isSearchMode())) {
            menuItems.add(context.getResources().getString(StringIds2.paste));
        }
        this.onItemClickListener = listener;
        categoryFolderInfo = null;
        createMainPopup();
    }

    /**
     * Always adds share. When appType is 1 it also adds uninstall, app info, an empty row and
     * detail. data is set to null, so a click passes no file.
     */
    public void showAppPop(Activity activity, View view, MotionEvent event, int appType,
        OnItemClickListener listener) {
        if (activity != null && activity.isFinishing()) {
            FileLog.warn(TAG, "showCategoryFilePop activity finish,return");
            return;
        }
        this.activity = activity;
        this.anchorView = view;
        this.event = event;
        this.categoryMode = true;
        menuItems.clear();
        menuItems.add(context.getResources().getString(StringIds2.menu_share));
        if (appType == 1) {
            menuItems.add(context.getResources().getString(StringIds2.menu_uninstall));
            menuItems.add(context.getResources().getString(StringIds2.menu_app_info));
            menuItems.add(null);
            menuItems.add(context.getResources().getString(StringIds2.menu_detail));
        }
        categoryFolderInfo = null;
        this.data = null;
        this.onItemClickListener = listener;
        createMainPopup();
    }

    /**
     * The BoxFileInfo list is used only for its size. For example, three items give decrypt, an
     * empty row and delete; a single item also gets open-with-other-app and detail.
     */
    public void showBoxFilePop(Activity activity, View view, MotionEvent event,
        List<BoxFileInfo> data, OnItemClickListener listener) {
        if (activity != null && activity.isFinishing()) {
            FileLog.warn(TAG, "showBoxFilePop activity finish,return");
            return;
        }
        this.activity = activity;
        this.anchorView = view;
        this.event = event;

        this.categoryMode = false;
        boolean singleFile = data.size() == 1;
        menuItems.clear();
        menuItems.add(context.getResources().getString(StringIds2.box_file_decrypt));
        if (singleFile) {
            menuItems.add(
                context.getResources().getString(StringIds2.cloud_disk_open_with_other_app));
        }
        menuItems.add(null);
        if (singleFile) {
            menuItems.add(context.getResources().getString(StringIds2.menu_detail));
        }
        menuItems.add(context.getResources().getString(StringIds2.delete));
        this.onItemClickListener = listener;
        categoryFolderInfo = null;
        createMainPopup();
    }

    /**
     * The given folder info is kept and forwarded to the listener with the clicked delete or
     * detail action.
     */
    public void showCategoryPop(Activity activity, View view, MotionEvent event,
        FolderInfo categoryFolderInfo, OnItemClickListener listener) {
        if (activity != null && activity.isFinishing()) {
            FileLog.warn(TAG, "showCategoryFilePop activity finish,return");
            return;
        }
        this.activity = activity;
        this.anchorView = view;
        this.event = event;
        this.categoryMode = true;
        menuItems.clear();
        menuItems.add(context.getResources().getString(StringIds2.delete));
        menuItems.add(context.getResources().getString(StringIds2.menu_detail));
        this.categoryFolderInfo = categoryFolderInfo;
        this.onItemClickListener = listener;
        createMainPopup();
    }


    /**
     * Offers restore and delete. Folder info is cleared, and data keeps whatever value it already
     * had.
     */
    public void showRecentlyDeletePop(Activity activity, View view, MotionEvent event,
        OnItemClickListener listener) {
        if (activity != null && activity.isFinishing()) {
            FileLog.warn(TAG, "showRecentlyDeletePop activity finish,return");
            return;
        }

        this.activity = activity;
        this.anchorView = view;
        this.event = event;
        this.categoryMode = true;
        menuItems.clear();
        menuItems.add(context.getResources().getString(StringIds2.recycle_reduction));
        menuItems.add(context.getResources().getString(StringIds2.delete));
        this.onItemClickListener = listener;
        categoryFolderInfo = null;
        createMainPopup();
    }

    /**
     * The position indexes menuItems. A null row maps to -1, so clicking it neither forwards
     * anything nor closes the popup. Rows that open a submenu keep the main popup open; every
     * other row is forwarded and the main popup is closed.
     */
    private void dispatchPopWindowClick() {
        mainPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String menuText = menuItems.get(position);
                int action = getMenuId(menuText);
                boolean result = dispatchMenuClick(menuText, view);
                if (result) {
                    isItemHandled = true;
                } else {
                    isItemHandled = false;
                    if (action != -1) {
                        onItemClickListener.onPopWindowItemClick(view, action, data,
                            categoryFolderInfo);
                        mainPopupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Returns true only for the labels and new-document rows, after opening their submenu; for any
     * other text it does nothing and returns false.
     */
    private boolean dispatchMenuClick(String menuText, View view) {
        int action = getMenuId(menuText);
        boolean handled = false;
        if (action == LABLE_DIALOG_WINDOW) {
            showFileMenu(view);
            handled = true;
        } else if (action == HIDISK_ADD_FILE_BY_TYPE) {
            showOfficeCreatePopup(view);
            handled = true;
        }
        return handled;
    }

    /**
     * Does nothing while a label popup is already showing, so repeated clicks do not stack
     * windows.
     */
    private void showFileMenu(View view) {
        if (fileMenuPopupWindow != null && fileMenuPopupWindow.isShowing()) {
            return;
        }

        ContextThemeWrapper cw = new ContextThemeWrapper(context, 33947656);
        fileMenuPopupWindow = new HwListPopupWindow(cw);
        Drawable dividerBg = context.getDrawable(DrawableIds.mouse_right_click_popwindow_bg);
        fileMenuPopupWindow.setBackgroundDrawable(dividerBg);
        // Built with no row list; the rows come from setLabels, together with the current combined
        // mask, which sets the initial check marks.
        fileAdapter = new PopMenuAdapter(context, null, true);
        fileAdapter.setLabels(labels, labelState);
        fileMenuPopupWindow.setAdapter(fileAdapter);
        fileMenuPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Non-modal, so the modal main popup stays usable while this one is open.
        fileMenuPopupWindow.setModal(false);
        int width = fileAdapter.measureWidth();
        fileMenuPopupWindow.setContentWidth(computeColumnWidth(context, width));
        fileMenuPopupWindow.setAnchorView(view);
        fileMenuPopupWindow.setDropDownGravity(Gravity.START);
        // Passes the width after setContentWidth, so the placement accounts for the clamped column
        // width.
        int horizontalOffset = computeHorizontalOffset(fileMenuPopupWindow.getWidth());
        fileMenuPopupWindow.setHorizontalOffset(horizontalOffset);
        fileMenuPopupWindow.setVerticalOffset(
            computeVerticalOffset(fileMenuPopupWindow, view, fileAdapter));

        // A click only toggles the check state in the adapter; nothing is saved until the popup is
        // dismissed.
        fileMenuPopupWindow.setOnItemClickListener((parent, itemView, position, id) -> {
            onFileMenuItemClick(parent, itemView, position, id);
        });

        LabelSetConfirmHandler.LabelOperateCallBack labelOperateCallBack = (msg) ->
            refreshSelectedFiles(msg);
        // Dismissal is the only point where label changes are applied; the callback then refreshes
        // the selection from the fragment.
        fileMenuPopupWindow.setOnDismissListener(() -> applyLabelChanges(labelOperateCallBack));

        // Shown only while the main popup is still open, so a submenu never appears on its own
        // after the main menu has closed.
        if (activity != null && !activity.isFinishing() && mainPopupWindow.isShowing()) {
            fileMenuPopupWindow.show();
        }
        // Guarded because the list view may not exist if show was skipped above.
        if (fileMenuPopupWindow.getListView() != null) {
            fileMenuPopupWindow.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
            fileMenuPopupWindow.getListView().setDividerHeight(1);
        }
    }

    /**
     * Same guard, placement and show rules as the label popup. Its rows come from the
     * hnoffice_menu string array, with the arrow hidden.
     */
    private void showOfficeCreatePopup(View view) {
        if (officeCreatePopupWindow != null && officeCreatePopupWindow.isShowing()) {
            return;
        }
        ContextThemeWrapper cw = new ContextThemeWrapper(context, 33947656);
        officeCreatePopupWindow = new HwListPopupWindow(cw);
        Drawable dividerBg = context.getDrawable(DrawableIds.mouse_right_click_popwindow_bg);
        officeCreatePopupWindow.setBackgroundDrawable(dividerBg);
        List<String> menu =
            Arrays.asList(context.getResources().getStringArray(LayoutIds.hnoffice_menu));
        officeAdapter = new PopMenuAdapter(context, new ArrayList<String>(menu), false);
        officeAdapter.setHideArrow(true);
        officeCreatePopupWindow.setAdapter(officeAdapter);
        officeCreatePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        officeCreatePopupWindow.setModal(false);
        int width = officeAdapter.measureWidth();
        officeCreatePopupWindow.setContentWidth(computeColumnWidth(context, width));
        officeCreatePopupWindow.setAnchorView(view);
        officeCreatePopupWindow.setDropDownGravity(Gravity.START);
        int horizontalOffset = computeHorizontalOffset(officeCreatePopupWindow.getWidth());
        officeCreatePopupWindow.setHorizontalOffset(horizontalOffset);
        officeCreatePopupWindow.setVerticalOffset(
            computeVerticalOffset(officeCreatePopupWindow, view, officeAdapter));

        officeCreatePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is forwarded as the document type. Both this popup and the
                // main popup are then closed.
                onItemClickListener.onOfficeCreateItemClick(position);
                officeCreatePopupWindow.dismiss();
                if (mainPopupWindow != null && mainPopupWindow.isShowing()) {
                    mainPopupWindow.dismiss();
                }

            }
        });
        if (activity != null && !activity.isFinishing() && mainPopupWindow.isShowing()) {
            officeCreatePopupWindow.show();
        }
        if (officeCreatePopupWindow.getListView() != null) {
            officeCreatePopupWindow.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
            officeCreatePopupWindow.getListView().setDividerHeight(1);
        }
    }

    /**
     * The message is ignored. selectedFiles is replaced with a clone of the fragment's current
     * selection, and the fragment's adapter is notified.
     */
    private void refreshSelectedFiles(Message msg) {
        if (mFragment != null) {
            selectedFiles = (ArrayList<FileCache>) mFragment.getSelectedFile().clone();
            mFragment.notifyAdapterChanged();
        }
    }

    /**
     * Writes labels only if something changed. For example, labelState 0b011 and a checked mask of
     * 0b001 differ, so addMultiLabel receives both masks. Equal masks with unchanged labels write
     * nothing.
     */
    private void applyLabelChanges(LabelSetConfirmHandler.LabelOperateCallBack labelOperateCallBack) {
        int labelMask = fileAdapter.getCheckedMask();
        if (labelMask != labelState || fileAdapter.isLabelsChanged()) {
            // The handler is bound to the looper of the thread running the dismiss listener, so
            // completion callbacks come back on that thread.
            LabelManager.getInstance()
                .addMultiLabel(selectedFiles,
                    new LabelHandler(Looper.myLooper(), context, labelOperateCallBack), labelMask,
                    labelState);
            if (mainPopupWindow != null && mainPopupWindow.isShowing()) {
                mainPopupWindow.dismiss();
            }
            if (mFragment != null && mFragment.getDataManager() != null) {
                // The fragment reloads its files, and with them their labels.
                mFragment.refresh();
                mFragment.notifyAdapterChanged();
            }
        }
        // Updated even when nothing was written, so the next opening compares against the latest
        // mask.
        labelState = labelMask;
    }

    private void onFileMenuItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        fileAdapter.toggleLabel(position);
    }

    /**
     * Clamps the measured content width into the column system's range. For example, with min 200
     * and max 600, a content width of 150 becomes 200 and 800 becomes 600. A null context returns
     * the content width unchanged.
     */
    private int computeColumnWidth(Context context, int contentWidth) {
        if (context == null) {
            return contentWidth;
        }
        HwColumnSystem hwColumnSystem = new HwColumnSystem(context);
        hwColumnSystem.setColumnType(10);
        int maxColumnWidth = hwColumnSystem.getMaxColumnWidth();
        int minColumnWidth = hwColumnSystem.getMinColumnWidth();
        int result = Math.min(maxColumnWidth, contentWidth);
        result = Math.max(minColumnWidth, result);
        return result;
    }

    /**
     * Picks the side a submenu opens on. In split mode the dialog width is subtracted from the
     * window width. Overflow means click X plus main width plus submenu width exceeds the window
     * width plus 24dp.
     */
    private int computeHorizontalOffset(int dropDownWindowWidth) {
        int padding =
            context.getResources().getDimensionPixelSize(DimenIds.magic_dimens_element_horizontal_large);
        Rect rect = CommonUtil.getWindowBounds(context);
        int windowWidth = rect.width();
        if (LayoutUtils.splitModeEnabled) {
            windowWidth = windowWidth - CommonUtil.getDialogWidth(context);
        }
        int mainPopupWindowWidth = 0;
        if (mainPopupWindow != null) {
            mainPopupWindowWidth = mainPopupWindow.getWidth();
        }
        boolean isOverWidth = event.getX() + mainPopupWindowWidth + dropDownWindowWidth
            > windowWidth + HiDiskCommonUtil.dpToPxForAppContext(24);
        // 判断一级弹窗与二级弹窗是否超出屏幕边界
        boolean isRtlLocale = CommonUtil.isRtlLocale(context);
        int horizontalOffset;
        // For example, window 1000, X 500, main 300, submenu 300 and 24dp = 72px gives 1100 >
        // 1072. In a left-to-right locale the submenu is then shifted left by its own width minus
        // the padding; an RTL locale swaps the two outcomes.
        if (isOverWidth) {
            if (!isRtlLocale) {
                horizontalOffset = -dropDownWindowWidth + padding;
            } else {
                horizontalOffset =
                    mainPopupWindowWidth - HiDiskCommonUtil.dpToPxForAppContext(24) - padding;
            }
        } else {
            if (isRtlLocale) {
                horizontalOffset = -dropDownWindowWidth + padding;
            } else {
                horizontalOffset =
                    mainPopupWindowWidth - HiDiskCommonUtil.dpToPxForAppContext(24) - padding;
            }
        }
        return horizontalOffset;
    }

    /**
     * Needs a non-null activity for its resources and window bounds. By default the popup is
     * lifted by the anchor height plus the padding.
     */
    private int computeVerticalOffset(HwListPopupWindow popupWindow, View anchorView,
        PopMenuAdapter adapter) {
        // 计算弹窗高度，用于弹窗上下偏移
        int padding =
            activity.getResources().getDimensionPixelSize(DimenIds.magic_dimens_element_horizontal_large);
        int verticalOffset = -(padding + anchorView.getHeight());
        if (popupWindow != null && popupWindow.getAnchorView() != null) {
            // 判断视图底边到屏幕底部的距离是不是小于弹窗备选列表的高度，若是则锚点显示在anchorView上边
            int[] anchorViewLoaction = new int[2];
            anchorView.getLocationOnScreen(anchorViewLoaction);
            int windowHeight = CommonUtil.getWindowBounds(activity).height();
            // For example, anchor top 1800, padding 48 and list height 400 give 2152 > 2000, so
            // the offset becomes positive: anchor height plus padding.
            int popHeight = anchorViewLoaction[1] - padding + adapter.measureHeight();
            boolean condition = popHeight > windowHeight;
            if (condition) {
                verticalOffset = anchorView.getHeight() + padding;
            }
        }
        return verticalOffset;
    }

    /**
     * Requires both the main popup and the anchor; if either is missing it logs and shows nothing,
     * and no callbacks are registered.
     */
    private void showMainPopup() {
        if (mainPopupWindow == null) {
            FileLog.error(TAG, "mPopupWindow == null");
            return;
        }

        if (anchorView == null) {
            FileLog.error(TAG, "anchorView == null");
            return;
        }

        mainPopupWindow.setAnchorView(anchorView);

        if (activity != null && !activity.isFinishing()) {
            mainPopupWindow.show();
        }
        if (mainPopupWindow.getListView() != null) {
            mainPopupWindow.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
            mainPopupWindow.getListView().setDividerHeight(1);
        }

        // A configuration change, such as a rotation or a resize, dismisses the main popup. Its
        // dismiss listener then closes the submenus and unregisters this callback.
        if (confimationCallbacks == null) {
            confimationCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    if (mainPopupWindow != null) {
                        mainPopupWindow.dismiss();
                    }
                }

                @Override
                public void onLowMemory() {
                }
            };
        }
        if (context != null && confimationCallbacks != null) {
            context.registerComponentCallbacks(confimationCallbacks);
        }
    }

    /**
     * Only the first file's flags (Samba, file, archive, APK, system path, category name) drive
     * the rows, even when several files are selected. An empty or null selection leaves menuItems
     * empty.
     */
    private void buildFileMenuItems(boolean isFavorite) {
        menuItems.clear();

        if (selectedFiles == null || selectedFiles.isEmpty()) {
            FileLog.error(TAG, "data is null");
            return;
        }
        if (context == null) {
            FileLog.error(TAG, "data is null");
            return;
        }
        data = selectedFiles.get(0);
        boolean isSambaFile = data.isSambaFile();
        boolean isFile = data.isFile();
        String fileSuffix = HiDiskCommonUtil.getFileExtension(data.getFile());
        // Exact lower-case comparison, so an extension of "ZIP" gets the compress row rather than
        // the extract row.
        boolean isZipFile =
            isFile && (fileSuffix.equals("zip") || fileSuffix.equals("rar") || fileSuffix.equals(
                "7z"));
        boolean isNotApk = TextUtils.isEmpty(fileSuffix) || !USER_APK_SUFFIX.equalsIgnoreCase(
            fileSuffix);
        boolean isSystemFile = AppState.isSystemPath(data.getFilePath());
        // The last path segment is checked against category names; rename is hidden for these and
        // for system paths.
        boolean isInWhiteFolder = AppState.isCategoryName(getFileName(data.getFilePath()));
        FileLog.info(TAG, "isSambaFile = " + isSambaFile
            + "; isFile = " + isFile
            + "; isZipFile = " + isZipFile
            + "; isNotApk = " + isNotApk
            + "; isSystemFile = " + isSystemFile
            + "; isInWhiteFolder = " + isInWhiteFolder);

        // A multi-selection of local files gets share, move, copy, favorite or unfavorite, an
        // optional PDF row, labels, compress, an empty row and delete. A Samba multi-selection
        // gets only copy, move, an empty row and delete.
        if (selectedFiles.size() > 1) {
            if (!isSambaFile) {
                menuItems.add(context.getResources().getString(StringIds2.menu_share));
                menuItems.add(context.getResources().getString(StringIds2.menu_move));
                menuItems.add(context.getResources().getString(StringIds2.menu_copy));
                if (isFavorite) {
                    menuItems.add(
                        context.getResources().getString(StringIds2.hidisk_menu_delete_favorite_new));
                } else {
                    menuItems.add(
                        context.getResources().getString(StringIds2.hidisk_menu_favorite_new));
                }
                // PDF entry only when every selected file qualifies
                boolean canCreatePdf = true;
                // Stops at the first file that fails the check, so one such file removes the PDF
                // row for the whole selection.
                for (FileCache fileData : selectedFiles) {
                    if (!HiDiskCommonUtil.isRecentFile(fileData)) {
                        canCreatePdf = false;
                        break;
                    }
                }
                if (canCreatePdf) {
                    menuItems.add(context.getResources().getString(StringIds2.menu_pdf_string));
                }
                menuItems.add(context.getResources().getString(StringIds2.labels));
                menuItems.add(context.getResources().getString(StringIds2.compress));
                // Null rows map to -1 in getMenuId, so they never produce an action.
                menuItems.add(null);
                menuItems.add(context.getResources().getString(StringIds2.delete));
            } else {
                menuItems.add(context.getResources().getString(StringIds2.menu_copy));
                menuItems.add(context.getResources().getString(StringIds2.menu_move));
                menuItems.add(null);
                menuItems.add(context.getResources().getString(StringIds2.delete));
            }
        } else {
            // A single Samba item gets no share, favorite, labels or compress rows.
            // Open-with-other-app is added only for a file, not a folder.
            if (isSambaFile) {
                menuItems.add(context.getResources().getString(StringIds2.menu_copy));
                menuItems.add(context.getResources().getString(StringIds2.menu_move));
                if (!isSystemFile && !isInWhiteFolder) {
                    menuItems.add(context.getResources().getString(StringIds2.menu_rename));
                }
                if (isFile) {
                    menuItems.add(
                            context.getResources().getString(StringIds2.cloud_disk_open_with_other_app));
                }

                menuItems.add(null);
                menuItems.add(context.getResources().getString(StringIds2.delete));
                menuItems.add(context.getResources().getString(StringIds2.menu_detail));
            } else {
                menuItems.add(context.getResources().getString(StringIds2.menu_share));
                menuItems.add(context.getResources().getString(StringIds2.menu_move));
                menuItems.add(context.getResources().getString(StringIds2.menu_copy));

                if (isFavorite) {
                    menuItems.add(
                            context.getResources().getString(StringIds2.hidisk_menu_delete_favorite_new));
                } else {
                    menuItems.add(
                            context.getResources().getString(StringIds2.hidisk_menu_favorite_new));
                }
                if (!isSystemFile && !isInWhiteFolder) {
                    menuItems.add(context.getResources().getString(StringIds2.menu_rename));
                }
                menuItems.add(context.getResources().getString(StringIds2.labels));
                if (isZipFile) {
                    menuItems.add(
                            context.getResources().getString(StringIds2.hidisk_preview_extract));
                } else {
                    menuItems.add(context.getResources().getString(StringIds2.compress));
                }
                MimeType fileTypeInfo = FileTypeResolver.getFileTypeInfo(data.getFile());
                // "Set as" is offered for a usable image and for audio that can be a ringtone.
                if (fileTypeInfo.isImage() && FileHelper.isFileUsable(data)) {
                    menuItems.add(context.getResources().getString(StringIds2.menu_set_as));
                } else if (fileTypeInfo.isAudio() && FileHelper.canSetRingtone(data)) {
                    menuItems.add(context.getResources().getString(StringIds2.menu_set_as));
                }
                menuItems.add(context.getResources().getString(StringIds2.menu_shortcut));
                if (isFile) {
                    // The strongbox move row depends on the file's path being displayable by
                    // BoxFileHelper.
                    boolean isBoxVisiablePath = BoxFileHelper.isDisplayablePath(data.getFilePath());
                    if (isBoxVisiablePath) {
                        menuItems.add(
                                context.getResources().getString(StringIds2.strongbox_move_file_to_box));
                    }

                    // In this branch the Samba check is always false. The PDF row then needs
                    // printing enabled and the file to match the filter or count as recent.
                    if (!data.isSambaFile() && HiDiskCommonUtil.isHonorPrintEnabled(context) && (
                            HiDiskCommonUtil.matchesFilter(data) || HiDiskCommonUtil.isRecentFile(
                                    data))) {
                        menuItems.add(context.getResources().getString(StringIds2.menu_pdf_string));
                    }
                    if (isNotApk) {
                        menuItems.add(context.getResources()
                                .getString(StringIds2.cloud_disk_open_with_other_app));
                    }
                } else {
                    // A folder gets the set-source row only when its path is non-empty and no
                    // custom source is registered for it yet.
                    if (!TextUtils.isEmpty(data.getFilePath()) && !CustomSourceManager.getInstance()
                            .hasCustomSource(data.getFilePath())) {
                        menuItems.add(context.getResources().getString(StringIds2.menu_setsource));
                    }
                }
                menuItems.add(null);
                menuItems.add(context.getResources().getString(StringIds2.menu_detail));
                menuItems.add(context.getResources().getString(StringIds2.delete));
            }
        }
    }


    /**
     * While the main popup is still visible, a new request only passes menuItems to
     * mainAdapter.addItems and returns, so the old window keeps its anchor, placement and
     * listener.
     */
    private void createMainPopup() {
        if (mainPopupWindow != null && mainPopupWindow.isShowing()) {
            mainAdapter.addItems(menuItems);
            return;
        }
        ContextThemeWrapper cw = new ContextThemeWrapper(context, 33947656);
        mainPopupWindow = new HwListPopupWindow(cw);
        Drawable dividerBg = context.getDrawable(DrawableIds.mouse_right_click_popwindow_bg);
        mainPopupWindow.setBackgroundDrawable(dividerBg);
        mainAdapter = new PopMenuAdapter(context, menuItems, false);
        mainPopupWindow.setAdapter(mainAdapter);
        mainPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Modal, so outside touches go to the popup rather than to the screen beneath it.
        mainPopupWindow.setModal(true);

        int width = mainAdapter.measureWidth();
        mainPopupWindow.setContentWidth(computeColumnWidth(context, width));
        mainPopupWindow.setDropDownGravity(Gravity.START);
        // Both listeners are attached before showMainPopup, so the first click and the first
        // dismissal are already handled.
        dispatchPopWindowClick();
        mainPopupWindow.setOnDismissListener(() -> onPopupDismissed());
        showMainPopup();
    }

    /**
     * Takes the part after the last slash, for example "/a/b/c.txt" gives "c.txt". String.split
     * drops trailing empty parts, so "a/b/" gives "b".
     */
    private String getFileName(String path) {
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    /**
     * Maps row text back to an action by comparing it with each localized string in turn. The
     * first match wins, so if two resources share the same text, the earlier branch takes it. Null
     * or empty text gives -1.
     */
    private int getMenuId(String menuText) {
        if (TextUtils.isEmpty(menuText)) {
            return -1;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_share))) {
            return MENU_SHARE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_move))) {
            return MENU_MOVE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_copy))) {
            return MENU_COPY;
        } else if (menuText.equals(
            context.getResources().getString(StringIds2.hidisk_menu_favorite_new))) {
            return MENU_FAVORITE;
        } else if (menuText.equals(context.getResources()
            .getString(StringIds2.hidisk_menu_delete_favorite_new))) {
            return MENU_CANCEL_FAVORITE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_rename))) {
            return MENU_RENAME;
        } else if (menuText.equals(context.getResources().getString(StringIds2.labels))) {
            return LABLE_DIALOG_WINDOW;
        } else if (menuText.equals(context.getResources().getString(StringIds2.compress))) {
            return MENU_COMPREESS;
        } else if (menuText.equals(context.getResources().getString(StringIds2.hidisk_preview_extract))) {
            return MENU_UNCOMPRESS;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_shortcut))) {
            return MENU_SHORTCUT;
        } else if (menuText.equals(
            context.getResources().getString(StringIds2.strongbox_move_file_to_box))) {
            return MENU_MOVE_TO_BOX;
        } else if (menuText.equals(
            context.getResources().getString(StringIds2.cloud_disk_open_with_other_app))) {
            return MENU_OPEN_OTHER_APP;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_detail))) {
            return MENU_DETAIL;
        } else if (menuText.equals(context.getResources().getString(StringIds2.delete))) {
            return MENU_DELETE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_add_hnoffice))) {
            return HIDISK_ADD_FILE_BY_TYPE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.new_folder))) {
            return HIDISK_ADD_FOLDER;
        } else if (menuText.equals(context.getResources().getString(StringIds2.recycle_reduction))) {
            return MENU_RECYCLE_REDUCTION;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_setsource))) {
            return MENU_SET_SOURCE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_pdf_string))) {
            return MENU_PDF_CREATE;
        } else if (menuText.equals(context.getResources().getString(StringIds2.box_file_decrypt))) {
            return MENU_DECRYPT;
        } else if (menuText.equals(context.getResources().getString(StringIds2.paste))) {
            return MENU_PATEN;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_uninstall))) {
            return MENU_UNINSTALL;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_app_info))) {
            return MENU_APP_INFO;
        } else if (menuText.equals(context.getResources().getString(StringIds2.menu_set_as))) {
            return MENU_SET_AS;
        }
        return -1;
    }

    /**
     * Schedules dispatchMenuClick with the given text; only the labels and new-document texts have
     * any effect. The reference in delayedRunnable is replaced by this post.
     */
    public void showMenuDelayed(String title, View anchorView, int delayMillis) {
        delayedRunnable = () -> handleMenuClickDelayed(title, anchorView);
        mainHandler.postDelayed(delayedRunnable, delayMillis);
    }

    /**
     * The runnable has already started, so the remove call only clears any duplicate still queued
     * before the click is dispatched.
     */
    private void handleMenuClickDelayed(String title, View anchorView) {
        mainHandler.removeCallbacks(delayedRunnable);
        dispatchMenuClick(title, anchorView);
    }

}
