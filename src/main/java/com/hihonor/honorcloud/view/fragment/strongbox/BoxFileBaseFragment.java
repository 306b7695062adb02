/*
 * Runs one strong-box file list for a single media type. A loader fetches the box's files, a
 * subclass-supplied adapter view shows them, and open, add, delete and decrypt-move operations go
 * through the shared BoxFileOperator. The list is in one of two modes. In NORMAL_MODE taps open
 * files and keyboard or mouse actions drive selectionManager; in MULTI_MODE taps toggle adapter
 * check marks and the menu shows bulk actions. Operator callbacks (start, progress, done, error)
 * update operationStatus, the success and fail counts and the progress dialogs. The add, delete,
 * move and error paths all end in onOperationEnded, which restores the list and the mode.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.interfaces.CancelSelectListener;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.EnterEidtListener;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ActivityCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxFileFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.widget.FrameSelectView;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxImageGalleryActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;
import com.hihonor.honorcloud.view.adapter.strongbox.MultiChoiceBaseAdapter;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.config.AppState;
import box.BoxFileHelper;
import app.strongbox.ui2.BoxFileProgressDialog;
import app.strongbox.ui2.MovePathDialog;
import app.filemodel.BoxFileInfo;
import app.filemodel.LocalFileItem;
import app.filemodel.PickMode;
import app.filemodel.TransferStats;
import app.strongbox.view2.StrongBoxUtil;
import broadcast.LocalBroadcastHelper;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.dialog.FileLongClickPopup;
import app.dialog.ProgressDialogWrapper;
import ui.DockUtil;
import app.filecache.FileCache;
import app.cloudfile.FileListManager;
import fileutil.FileUtils2;
import filecache.FolderInfo;
import format.NumberFormatUtil;
import app.view2.IndexedView;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import model.FileItem;
import app.filemanager.ui.FragmentNavigator;
import app.report.ReportParamCache;
import app.res3.AnimRes;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import status.OperationStatus;
import storage.PendingState;
import storage.StrongBox;
import strongbox.BoxFileOperator;
import com.hihonor.honorcloud.presenter.strongbox.logic.BoxMediaFileLoader;
import strongbox.MoveLocalFilesToBoxOperation;
import strongbox.StrongBoxManager;
import app.toast.ToastUtils;
import app.common.CommonUtil;
import app.util3.DefaultApkSpUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.StrongBoxPowerHelper;
import app.util3.UIUtil;
import app.view.ViewUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Subclasses supply the adapter, item lookup, views and title through the abstract methods.
 * onCreate calls initDataSource and initViews, and onCreateView calls createContentView, bindViews
 * and initContentView.
 */
@SuppressLint("NewApi")
public abstract class BoxFileBaseFragment extends BaseListViewFragment implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, IBackPressedListener, IBoxFileListener, MultiChoiceCallback,
    LoaderManager.LoaderCallbacks<List<BoxFileInfo>>, EnterEidtListener, CancelSelectListener, ExpadndAnimListener,
    MouseRightClickManager.OnItemClickListener, FrameSelectView.OnDrawRectListener {
    /**
     * Value of mode while items are checked through the adapter. getMode() is compared against it
     * to route clicks, keys and menu state.
     */
    public static final int MULTI_MODE = 1;

    /**
     * Default mode: taps open files and the options menu shows only the add item.
     */
    public static final int NORMAL_MODE = 2;

    /**
     * Message codes handled by UpdateSizeHandler. MSG_UPDATE_SIZE and MSG_UPDATE_TEXT both clear
     * the size subtitle; MSG_UPDATE_MULTI_SIZE carries a Long byte count in obj.
     */
    private static final int MSG_UPDATE_SIZE = 200001;

    private static final int MSG_UPDATE_TEXT = 200002;

    private static final int MSG_UPDATE_MULTI_SIZE = 200003;

    // operation status values: a running operation is 2, a cancelled one 1
    private static final int OPERATION_CANCELLED = 1;

    private static final int OPERATION_RUNNING = 2;

    // progress dialog operation types
    private static final int TYPE_TIP_DELETE = 0;

    private static final int TYPE_TIP_OPEN = 1;

    private static final int TYPE_TIP_CREATE = 2;

    /**
     * Error codes matched in showErrorMessage; any other code falls through to the generic
     * unknown-error message.
     */
    private static final int ERROR_NOT_SUPPORT_USBFILE = -10;

    private static final int ERROR_FILENOTFOUND = -9;

    private static final int ERROR_FILE_OVER_SIZE_FOR_BOX = -8;

    private static final int ERROR_OUTOFSPACE = -7;

    public int mediaType;

    public String fileName;

    public LinearLayout loadLayout;

    public HwProgressBar loadProgressBar;

    public HwImageView fileTypeImage;

    public HwTextView loadMessage;

    public HwTextView noFileText;

    public LinearLayout noFileScrollView;

    public HwColumnRelativeLayout noFileLayout;

    public HwButton importButton;

    public View contentView;

    public ActionBar actionBar;

    public AlertDialog deleteDialog;

    public HnDialogInterface detailDialog;

    public HnDialogInterface warningDialog;

    public BoxFileProgressDialog fileOperationDialog;

    public ProgressDialogWrapper moveDialog;

    /**
     * Changed only through startMode. startMultiMode and startNormalMode set it before calling
     * updateMenuItems, so the menu reads the new value.
     */
    public int mode = NORMAL_MODE;

    public BoxFileOperator fileOperator;

    /**
     * Path reported by onFilePathChanged; onOpenDone builds the file to show from it.
     */
    public String currentFilePath;

    /**
     * Target directory for decryptFiles. onMoveTargetSelected and onActivityResult assign it right
     * before decrypting, and onActivityResult clears it to null when the path pick is cancelled.
     */
    public String decryptPath;

    public View.OnClickListener startIconListener;

    public Menu menu;

    public MenuItem decryptItem;

    public MenuItem deleteItem;

    public MenuItem detailItem;

    public MenuItem chooseAllItem;

    public MenuItem addMenuItem;

    public MenuItem deselectAllItem;

    public MenuItem openTypeItem;

    public int screenWidth;

    public int itemWidth;

    public FileLongClickPopup longClickPopup;

    public View.OnClickListener popMenuClickListener;

    /**
     * True while the long-press popup is open. onItemClick ignores taps while it is set, and the
     * popup's dismiss listener resets it.
     */
    public boolean isPopupShowing;

    /**
     * Set to true by the open-with actions to force the security prompt in needSecurityPrompt. It
     * is reset by a normal item click, by the APK check and at the end of onOpenDone; onOpenDone
     * also reads it to skip the image gallery.
     */
    public boolean skipSecurityPrompt = false;

    /**
     * True between onAddStart and onAddDone. While set, onFileSetChanged adds each new file to the
     * adapter without rebuilding the list state or the menus.
     */
    public boolean isAddingFiles = false;

    /**
     * True only inside onAddDone, onDeleteDone and onMoveDone. While set, cancelOperation just
     * dismisses dialogs and neither overwrites operationStatus nor clears the operator session.
     */
    public boolean isProcessing = false;

    public ActivityCallBack mActivityCallBack;

    public int operationType;

    public int successCount;

    public int failCount;

    /**
     * The progress callbacks update their dialogs only while this equals OPERATION_RUNNING; any
     * other value makes them reload the list instead.
     */
    public int operationStatus;

    /**
     * Adapter index of the file being opened. closeFile uses it, and onOpenDone passes it to the
     * image gallery as the start index. setSelectedPosition stores -1 when the file is not in the
     * adapter data.
     */
    public int selectedPosition;

    public HnDialogInterface securityDialog;

    public MovePathDialog moveTargetDialog;

    /**
     * Created lazily in updateSelectedFileSize; it holds this fragment only through a weak
     * reference.
     */
    public UpdateSizeHandler sizeHandler;

    /**
     * Armed in onOpenDone when a file is handed to an external viewer. It is cancelled on resume
     * and on destroy.
     */
    public Timer timeOutTimer;

    public TimeOutListener timeOutListener;

    public FrameSelectView frameSelectView;

    /**
     * Scratch set for onDrawRect. A TreeSet keeps positions sorted and free of duplicates while
     * the drag rectangle is compared with the current selection.
     */
    public Set<Integer> selectedPositions = new TreeSet<>();

    /**
     * Asks the operator to drop the box record of fileInfo. Does nothing until onCreate has set
     * fileOperator.
     */
    public void closeFile(BoxFileInfo fileInfo) {
        if (fileOperator != null) {
            fileOperator.deleteFileInfo(fileInfo);
        }
    }

    @Override
    public void onFileSetChanged(int type, ArrayList<BoxFileInfo> files) {
        // Only notifications for this fragment's own media type trigger a reload. Restarting
        // loader 1 reruns BoxMediaFileLoader and ends in onLoadFinished.
        if (mediaType == type) {
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Relies on selectedPosition, so it must follow a click that set it; getItemAt is the
     * subclass's position lookup.
     */
    public void closeFile() {
        closeFile(getItemAt(selectedPosition));
    }

    @Override
    public void onFileSetChanged(final BoxFileInfo fileInfo, int changeType) {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        // changeType 2 adds the file to the adapter; every other value removes it.
        if (changeType == 2) {
            if (adapter != null) {
                adapter.addData(fileInfo);
                // The full refresh runs only when the subclass supports type code 8 and no add
                // batch is running. During a batch, onAddDone later calls onOperationEnded
                // instead.
                if (isFileTypeSupported(8) && !isAddingFiles) {
                    updateListState();
                    startNormalMode(adapter);
                    if (FileListManager.getInstance().getState() == 11) {
                        FileListManager.getInstance().updateCurrState(0);
                    }
                    updateMenuItems();
                }
            }
        } else {
            if (adapter != null) {
                adapter.removeData(fileInfo);
            }
            updateListState();
        }
        // After any change, a non-empty list re-enables the split action bar, but only when the
        // device has a navigation bar and the feature flag is on.
        if (HiDiskCommonUtil.hasNavigationBar(getActivity()) && HiDiskCommonUtil.isFeatureEnabled()) {
            if (getTotalCount() > 0) {
                HiDiskCommonUtil.enableSplitActionBar(getActivity());
                HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<List<BoxFileInfo>> loader, List<BoxFileInfo> data) {
        FileLog.error("BoxFileBaseFragment", "onLoadFinished");
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        // The adapter takes the loader's list, null included, before the empty check below.
        adapter.setData(data);
        // An empty result forces the fragment back to NORMAL_MODE before the empty view is shown,
        // because no items remain to stay checked.
        if (data == null || data.size() <= 0) {
            if (MULTI_MODE == getMode()) {
                startNormalMode(adapter);
            }
            showEmptyState();
            updateMenuItems();
        } else {
            // In MULTI_MODE a reload keeps the current mode and checks and only makes the menu
            // visible again.
            if (MULTI_MODE == getMode()) {
                setMenuVisibility(true);
            } else {
                updateListState();
                updateMenuItems();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<BoxFileInfo>> loader) {
        FileLog.error("BoxFileBaseFragment", "onLoaderReset");
        // Clearing the adapter drops its reference to the loader's previous list, as the
        // LoaderCallbacks contract expects on reset.
        getBoxAdapter().setData(null);
    }

    /**
     * Sets the title only if actionBar is already known; in split mode the fragment action bar is
     * swapped in first. The decor view's content description mirrors the title for accessibility
     * services.
     */
    private void updateTitle(String title) {
        if (actionBar != null) {
            if (LayoutUtils.splitModeEnabled && getActionBar() instanceof FragmentActionBar) {
                actionBar = getActionBar();
                ((FragmentActionBar) actionBar).setHomeUpPending();
            }
            actionBar.setTitle(title);
            getActivity().getWindow().getDecorView().setContentDescription(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Always returns to NORMAL_MODE and hides the menu. noFileScrollView may be null because it is
     * looked up by resource name.
     */
    private void showEmptyState() {
        setListVisibility(View.GONE);
        loadProgressBar.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        loadMessage.setVisibility(View.GONE);
        startMode(NORMAL_MODE);
        updateActionBarNormal();
        if (noFileScrollView != null) {
            noFileScrollView.setVisibility(View.VISIBLE);
        }
        noFileText.setVisibility(View.VISIBLE);
        importButton.setVisibility(View.VISIBLE);
        fileTypeImage.setVisibility(View.VISIBLE);
        setMenuVisibility(false);
    }

    /**
     * These static pass-throughs let the inner listeners and anonymous classes reach instance
     * members through an explicit fragment argument.
     */
    public static void enterMultiMode(BoxFileBaseFragment baseFragment, AbsBoxFileViewAdapter adapter) {
        baseFragment.startMultiMode(adapter);
    }

    /**
     * Returns the value it stores, so a caller can use the assignment inline.
     */
    public static boolean setPopupShowing(BoxFileBaseFragment baseFragment, boolean showPop) {
        baseFragment.isPopupShowing = showPop;
        return showPop;
    }

    public static void cancelOperationFromDialog(BoxFileBaseFragment baseFragment) {
        baseFragment.cancelOperation();
    }

    public static TimeOutListener getTimeOutListener(BoxFileBaseFragment baseFragment) {
        return baseFragment.timeOutListener;
    }

    public static void refreshAdapterOf(BoxFileBaseFragment baseFragment, AbsBoxFileViewAdapter adapter) {
        baseFragment.refreshAdapter(adapter);
    }

    public static UpdateSizeHandler getSizeHandler(BoxFileBaseFragment baseFragment) {
        return baseFragment.sizeHandler;
    }

    /**
     * Closes every dialog this fragment may hold and nulls each field, so later show calls build
     * fresh dialogs. The progress dialog is released rather than dismissed. onDestroy calls this.
     */
    private void dismissDialogs() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (detailDialog != null) {
            detailDialog.dismiss();
            detailDialog = null;
        }
        if (warningDialog != null) {
            warningDialog.dismiss();
            warningDialog = null;
        }
        if (fileOperationDialog != null) {
            fileOperationDialog.release();
            fileOperationDialog = null;
        }
        if (securityDialog != null) {
            securityDialog.dismiss();
            securityDialog = null;
        }
        if (moveTargetDialog != null) {
            moveTargetDialog.dismiss();
            moveTargetDialog = null;
        }
    }

    /**
     * Switches the options menu between the two modes. It returns early until onCreateOptionsMenu
     * has stored menu, and expects every item field to have been found there. In MULTI_MODE
     * deselectAllItem is left as is, because onItemSelectedChange decides it from the checked
     * count.
     */
    private void updateMenuItems() {
        if (menu == null) {
            return;
        }
        if (getMode() == MULTI_MODE) {
            addMenuItem.setVisible(false);
            deleteItem.setVisible(true);
            decryptItem.setVisible(true);
            detailItem.setVisible(true);
            openTypeItem.setVisible(true);
            chooseAllItem.setVisible(true);
        } else {
            addMenuItem.setVisible(true);
            deleteItem.setVisible(false);
            decryptItem.setVisible(false);
            detailItem.setVisible(false);
            openTypeItem.setVisible(false);
            chooseAllItem.setVisible(false);
            deselectAllItem.setVisible(false);
        }
    }

    /**
     * Mode is set before updateMenuItems reads it; then the adapter switches to SELECT clicks and
     * redraws. The action bar swaps the home-up arrow for a start icon wired to startIconListener,
     * and the bottom navigation is hidden. enterEdit is told whether this page is the navigator's
     * root.
     */
    public final void startMultiMode(AbsBoxFileViewAdapter adapter) {
        startMode(MULTI_MODE);
        updateMenuItems();
        getActivity().invalidateOptionsMenu();
        adapter.setStartMultiMode(true);
        adapter.setItemClickPolicy(PickMode.SELECT);
        adapter.setCurMode(MULTI_MODE);
        adapter.refresh();
        actionBar.setDisplayHomeAsUpEnabled(false);
        WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, startIconListener);
        showBottomNavigation(getActivity(), false);

        View rootView = ViewUtil.findActivityView(getActivity(), ResourceIds.content_root);
        enterEdit(getActivity(), rootView, FragmentNavigator.isRootPage(this));
    }

    /**
     * Undoes startMultiMode. It clears both the selectionManager selection and the adapter checks
     * and restores OPEN clicks and the default current position. It then shows the bottom
     * navigation and restores the normal action bar.
     */
    public void startNormalMode(AbsBoxFileViewAdapter adapter) {
        FileLog.info("BoxFileBaseFragment", "startNormalMode");
        startMode(NORMAL_MODE);
        adapter.setStartMultiMode(false);
        updateMenuItems();
        selectionManager.clearSelection();
        adapter.setItemClickPolicy(PickMode.OPEN);
        adapter.setCurMode(NORMAL_MODE);
        adapter.setAllItemUnChecked();
        setMenuVisibility(true);
        adapter.setCurrentPosition(adapter.getDefaultPostion());
        adapter.notifyDataSetChanged();
        showBottomNavigation(getActivity(), true);
        updateActionBarNormal();
        exitEdit(getActivity());
    }

    /**
     * Clears the size subtitle, then computes the checked files' size in the background.
     */
    public final void updateSelectedFileSize() {
        // The handler binds to the calling thread's looper, so the first call must come from a
        // thread that has one.
        if (sizeHandler == null) {
            sizeHandler = new UpdateSizeHandler(this);
        }
        // The clear message is queued first, so the subtitle stays blank until the background sum
        // arrives.
        Message msg = Message.obtain(sizeHandler);
        msg.what = MSG_UPDATE_TEXT;
        msg.sendToTarget();
        TaskExecutor.getInstance().submitTask(new ICSimple() {
            @Override
            public void call() throws CException {
                // The sum runs on TaskExecutor, off the caller's thread. The result travels back
                // as a boxed Long in msg.obj, which UpdateSizeHandler unboxes.
                long currentFileSize = getBoxAdapter().getCheckedFileSize();
                Message msg = Message.obtain(getSizeHandler(BoxFileBaseFragment.this));
                msg.what = MSG_UPDATE_MULTI_SIZE;
                msg.obj = currentFileSize;
                msg.sendToTarget();
            }
        }, false);
    }

    /**
     * Enables the split action bar only when the device has a navigation bar and the feature flag
     * is on. onCreateView calls this once.
     */
    public final void updateBoxTip() {
        if (HiDiskCommonUtil.hasNavigationBar(getActivity()) && HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(getActivity());
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }
    }

    public final void setSelectedPosition(BoxFileInfo fileInfo) {
        List<BoxFileInfo> fileInfoList = getBoxAdapter().getData();
        if (fileInfoList != null) {
            // indexOf yields -1 when fileInfo is not in the adapter's current data. A null list
            // leaves selectedPosition unchanged.
            selectedPosition = fileInfoList.indexOf(fileInfo);
        }
    }

    /**
     * Reached from the cancel button, from back or escape on a progress dialog, from onDestroy and
     * from the done callbacks. With an operation running and no done callback active, it marks the
     * run cancelled and clears the session but leaves the dialogs open; later progress callbacks
     * then see the cancelled status and reload the list. In every other case the dialogs are
     * dismissed, and the status is also set to cancelled unless a done callback is running.
     */
    public final void cancelOperation() {
        if (OPERATION_RUNNING == operationStatus && !isProcessing) {
            operationStatus = OPERATION_CANCELLED;
            fileOperator.clearSession();
        } else {
            if (fileOperator != null && !isProcessing) {
                operationStatus = OPERATION_CANCELLED;
                fileOperator.clearSession();
            }
            dismissOperationDialogs();
        }
    }

    /**
     * Posts message code 1 to the StrongBoxManager handler when one exists. Every done callback
     * ends with this call.
     */
    public final void sendRefreshMessage() {
        Handler handler = StrongBoxManager.getInstance().getHandler();
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Takes effect only in split mode. It clears the keyboard or mouse selection and the list's
     * focus before redrawing, so no stale highlight remains.
     */
    public final void refreshAdapter(AbsBoxFileViewAdapter adapter) {
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        selectionManager.clearSelection();
        ViewGroup viewList = getCurrentAdapterView();
        if (viewList != null) {
            viewList.clearFocus();
        }
        adapter.notifyDataSetChanged();
    }

    public final void clearOperationState() {
    }

    /**
     * Writes the finished marker to the FileManager_SP preferences: ifFinished 1 and choiceItem
     * -1. commit() writes synchronously, so the values are stored before the done callback
     * continues. The tag only labels the log line when the preferences cannot be opened.
     */
    public final void markOperationFinished(String tag) {
        SharedPreferences mSharedPreferences =
            SharedPreferenceUtil.getSharedPreferences(AppState.getCurrentActivity(), "FileManager_SP");
        if (mSharedPreferences != null) {
            SharedPreferences.Editor sharedPreferencesEditor = mSharedPreferences.edit();
            sharedPreferencesEditor.putInt("ifFinished", 1);
            sharedPreferencesEditor.putInt("choiceItem", -1);
            sharedPreferencesEditor.commit();
        } else {
            FileLog.error("BoxFileBaseFragment", tag + " mSharedPreferences = null");
        }
    }

    /**
     * Counterpart written when a move starts and from initOperationSp: ifFinished 0 and choiceItem
     * set to this fragment's mediaType. markOperationFinished resets both.
     */
    public final void saveOperationState(String tag) {
        SharedPreferences mSharedPreferences =
            SharedPreferenceUtil.getSharedPreferences(AppState.getCurrentActivity(), "FileManager_SP");
        if (mSharedPreferences != null) {
            SharedPreferences.Editor sharedPreferencesEditor = mSharedPreferences.edit();
            sharedPreferencesEditor.putInt("ifFinished", 0);
            sharedPreferencesEditor.putInt("choiceItem", mediaType);
            sharedPreferencesEditor.commit();
        } else {
            FileLog.error("BoxFileBaseFragment", tag + " mSharedPreferences = null");
        }
    }

    /**
     * Makes the indexed item the only selection and moves focus to its view unless that view
     * already has it. A null argument does nothing.
     */
    public final void focusItem2(IndexedView indexedView) {
        if (indexedView == null) {
            return;
        }
        selectionManager.selectOnly(indexedView.index);
        if (indexedView.view != null && !indexedView.view.isFocused()) {
            indexedView.view.requestFocusFromTouch();
        }
        refreshAdapter();
    }

    /**
     * Does nothing before onCreate sets fileOperator.
     */
    public void clearBoxImageCache(String moveFilePath) {
        if (null != fileOperator) {
            fileOperator.openPath(moveFilePath);
        }
    }

    /**
     * Collects items by selectionManager, which tracks keyboard and mouse selection, not the
     * adapter's multi-mode check marks. Returns an empty list when there is no adapter. The
     * right-click popup and onPopWindowItemClick read this list.
     */
    public List<BoxFileInfo> getCheckedItems() {
        List<BoxFileInfo> fileInfoList = new ArrayList<>();
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (adapter == null) {
            return fileInfoList;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (selectionManager.isSelected(i)) {
                fileInfoList.add(adapter.getItem(i));
            }
        }
        return fileInfoList;
    }

    /**
     * decrypt files from box.
     *
     * @param files to decrypt.
     */
    public void decryptFiles(List<BoxFileInfo> files) {
        // decryptPath must already hold the target; onMoveTargetSelected and onActivityResult
        // assign it just before calling this.
        if (fileOperator != null) {
            fileOperator.moveFiles(files, decryptPath);
        }
    }

    /**
     * Asks for confirmation first. Only the positive button, through ActionClickListener type 1,
     * passes this same list to the operator. The message text is chosen by the file count.
     */
    public void deleteFiles(List<BoxFileInfo> deleteFileInfo) {
        deleteDialog = new AlertDialog.Builder(getContext())
                .setPositiveButton(StringResources.delete, new ActionClickListener(1, deleteFileInfo))
                .setNegativeButton(StringResources.cancel, new ActionClickListener(2, null))
                .create();
        int fileCount = deleteFileInfo.size();
        String message = HiDiskCommonUtil.getDeleteText(getActivity(), fileCount);
        deleteDialog.setMessage(message);
        UIUtil.bindDialogAnchor(deleteDialog, getActivity().findViewById(ResourceIds.delete));
        deleteDialog.show();
        // Button colours are set after show() because an AlertDialog creates its buttons only when
        // shown; getButton returns null before that.
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            getResources().getColor(ColorIds.hidisk_control_warn_red));
        deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            getResources().getColor(ColorIds.magic_dialog_alert_button_text));
    }

    /**
     * Same selection rule as getCheckedItems, with an extra guard for a missing selectionManager.
     * getSelectFiles uses it in NORMAL_MODE.
     */
    public final List<BoxFileInfo> collectCheckedItems() {
        List<BoxFileInfo> fileInfoUncheched = new ArrayList<BoxFileInfo>();
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (adapter == null || selectionManager == null) {
            return fileInfoUncheched;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            BoxFileInfo item = adapter.getItem(i);
            final boolean isChecked = selectionManager.isSelected(i);
            if (isChecked) {
                fileInfoUncheched.add(item);
            }
        }
        return fileInfoUncheched;
    }

    /**
     * Counts from the latest progress callback. The done callbacks pass them to the result view
     * and then zero them through resetOperationCounts.
     */
    public final void setOperationCounts(int successCount, int failCount) {
        this.failCount = failCount;
        this.successCount = successCount;
    }

    public final void resetOperationCounts() {
        successCount = 0;
        failCount = 0;
    }

    /**
     * Back leaves MULTI_MODE first; in NORMAL_MODE it is forwarded to a StrongBoxFileFragmentProxy
     * parent. Returning false only when neither case applies lets the host handle the key.
     */
    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        Fragment parentFragment = getParentFragment();
        if (getMode() == MULTI_MODE) {
            keybackPressed(0);
            return true;
        } else if (parentFragment instanceof StrongBoxFileFragmentProxy) {
            StrongBoxFileFragmentProxy proxy = (StrongBoxFileFragmentProxy) parentFragment;
            proxy.eventKeyCancelPressed();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Ctrl+A checks every item, entering MULTI_MODE first if needed, but only while the list shows
     * at least one child. The key is consumed even when nothing changes.
     */
    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent event) {
        ViewGroup viewList = getCurrentAdapterView();
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (viewList != null && adapter != null && viewList.getChildCount() > 0) {
            if (getMode() != MULTI_MODE) {
                startMultiMode(adapter);
            }
            adapter.setAllItemChecked();
        }
        return true;
    }

    /**
     * Delete gathers the selection for the current mode and marks each selected row through
     * handleLongPressSelection. It then opens the same confirmation as the menu delete. An empty
     * selection is ignored, but the key is still consumed.
     */
    @Override
    public boolean eventKeyDelPressed(KeyEvent event) {
        List<BoxFileInfo> selectedFileInfo = getSelectFiles();
        if (selectedFileInfo != null && !selectedFileInfo.isEmpty()) {
            ViewGroup viewList = getCurrentAdapterView();
            if (viewList != null) {
                for (Integer index : selectionManager.getSelectedList()) {
                    final View child = viewList.getChildAt(index);
                    final IndexedView temp = new IndexedView(index, child);
                    handleLongPressSelection(temp, true);
                }
            }
            deleteFiles(selectedFileInfo);
        }
        return true;
    }

    /**
     * Item width is the screen width split into three columns in landscape and two in portrait.
     * For example, a 1080-pixel width gives 540 in portrait and 360 in landscape. Until the user
     * agreement is confirmed, the old value stays (0 at first).
     */
    public final void updateColumnWidth() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            return;
        }
        if (HiDiskCommonUtil.isLandscape(getActivity())) {
            itemWidth = screenWidth / 3;
        } else {
            itemWidth = screenWidth / 2;
        }
    }

    /**
     * Subclasses report which file type codes they handle; onFileSetChanged asks about code 8.
     */
    public abstract boolean isFileTypeSupported(int fileType);

    /**
     * Opens the file directly or first shows the security prompt. The prompt's checkbox writes the
     * no-prompt preference as soon as it changes. Only the continue button reaches openFile,
     * through OpenFileClickListener. Nothing happens once the fragment is detached.
     */
    public final void openFileWithPrompt(BoxFileInfo fileInfo) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean isPrompt = needSecurityPrompt(fileInfo, activity);
        if (!isPrompt) {
            openFile(fileInfo);
            return;
        }
        View securityPrompt = LayoutInflater.from(getContext()).inflate(
                LayoutIds.dialog_security_prompt, null);
        ViewUtil.disableFocusHighlight(securityPrompt);
        HwCheckBox chckbox = ((HwCheckBox) securityPrompt.findViewById(ResourceIds.dialog_cb));
        chckbox.setOnCheckedChangeListener(noPromptCheckListener);
        securityDialog = WidgetBuilder.createDialog(getContext())
                .setCustomContentView(securityPrompt)
                .setPositiveButton(StringResources.continuing, new OpenFileClickListener(fileInfo))
                .setNegativeButton(StringResources.cancel, null);
        securityDialog.setTitle(StringResources.strong_box_security_tip_title);
        securityDialog.show();
    }

    /**
     * Checks run in a fixed order and the first match wins. They are the saved no-prompt
     * preference, then APK files (which also reset skipSecurityPrompt), then a forced prompt from
     * skipSecurityPrompt, then media type 1, then type 8 archives whose configured rar handler
     * equals a fixed package name. For example, an .apk opened through open-with still gets no
     * prompt. A .zip in type 8 with another handler configured does get one.
     */
    public final boolean needSecurityPrompt(BoxFileInfo fileInfo, Activity activity) {
        boolean isSkipSecurityPrompt = SharedPreferenceUtil.getBoolean(activity,
            "FileManager_SP", "strongbox_no_prompt", false);
        if (isSkipSecurityPrompt) {
            return false;
        }
        if (isApkFile(fileInfo)) {
            skipSecurityPrompt = false;
            return false;
        }
        if (skipSecurityPrompt) {
            return true;
        }
        int mediaType = this.mediaType;
        if (mediaType == 1) {
            return false;
        } else if (mediaType == 8 && isArchiveFile(fileInfo)) {
            String rarOpenApk = DefaultApkSpUtil.getConfigValueIfEnabled("rar", "box_defaultApk");
            if (TextUtils.equals(rarOpenApk, "com.hihonor.filemanager")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests the original path's suffix. The match is case-sensitive, unlike isArchiveFile, and a
     * null path counts as not an APK.
     */
    public final boolean isApkFile(BoxFileInfo fileInfo) {
        String fileName = fileInfo.getOrignPath();
        if (fileName == null) {
            return false;
        }
        return fileName.endsWith(".apk");
    }

    /**
     * Recomputes the select-all and action items from the adapter's current checked count.
     */
    public void isAllSelectMenuItem() {
        onItemSelectedChange(getBoxAdapter().getCheckedFiles().size());
    }

    /**
     * Lower-cases with a fixed English locale so the suffix test does not change with the device
     * language. Covers .rar, .zip and .7z.
     */
    public final boolean isArchiveFile(BoxFileInfo fileInfo) {
        String fileName = fileInfo.getOrignPath();
        if (fileName == null) {
            return false;
        }
        fileName = fileName.toLowerCase(Locale.ENGLISH);
        return fileName.endsWith(".rar") || fileName.endsWith(".zip") || fileName.endsWith(".7z");
    }

    /**
     * Releases the operation progress dialog and dismisses the move dialog, nulling both so the
     * next operation builds new ones.
     */
    public final void dismissOperationDialogs() {
        if (fileOperationDialog != null) {
            fileOperationDialog.release();
            fileOperationDialog = null;
        }
        if (moveDialog != null) {
            moveDialog.dismiss();
            moveDialog = null;
        }
    }

    /**
     * Builds the progress dialog once and reuses it. taskType is applied only when the dialog is
     * built, so a later call with another type keeps the first type until the dialog is released.
     * Its cancel button and its back or escape keys all route to cancelOperation.
     */
    public final void showOperationProgress(int taskType) {
        if (fileOperationDialog == null) {
            fileOperationDialog = new BoxFileProgressDialog(getActivity());
            fileOperationDialog.setOperation(taskType);
            fileOperationDialog.setContentLayout(LayoutIds.box_file_progress);
            CancelClickListener clickListener = new CancelClickListener();
            fileOperationDialog.setPositiveListener(clickListener);
            fileOperationDialog.setKeyListener(dialogKeyListener);
        }
        fileOperationDialog.show();
    }

    /**
     * Acts only while the progress dialog exists. After passing it the counts and the parent
     * fragment, it calls cancelOperation; inside a done callback that only dismisses the dialogs.
     */
    public final void showOperationResult(int successCount, int failCount) {
        FileLog.info("BoxFileBaseFragment", "setResultView mFileOperationDlg="
                + fileOperationDialog);
        if (fileOperationDialog != null) {
            fileOperationDialog.showResult(successCount, failCount, getParentFragment());
            cancelOperation();
        }
    }

    /**
     * Needs an attached activity. Only ERROR_FILENOTFOUND uses a dialog, kept in warningDialog;
     * the other codes become short messages through showMessage. The oversize message shows the
     * byte count 4000000000 formatted with formatShortFileSize.
     */
    public final void showErrorMessage(int errorCode) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        switch (errorCode) {
            case ERROR_OUTOFSPACE:
                showToast(context, StringResources.not_enough_space);
                break;
            case ERROR_FILENOTFOUND:
                warningDialog = WidgetBuilder.createDialog(context);
                warningDialog.setTitle(context.getString(StringResources.warning_title));
                warningDialog.setMessage(
                    context.getResources().getString(StringResources.file_not_exist));
                warningDialog.setPositiveButton(context.getResources().getString(StringResources.paste_ok),
                    new ActionClickListener(3, null)).show();
                break;
            case ERROR_FILE_OVER_SIZE_FOR_BOX:
                showMessage(context, getString(StringResources.locale_file_size_exceed_2g,
                        Formatter.formatShortFileSize(context,
                                HiDiskCommonUtil.identity(4000000000L))));
                break;
            case ERROR_NOT_SUPPORT_USBFILE:
                showToast(context, StringResources.strongbox_not_support_usbfile);
                break;
            default:
                showToast(context, StringResources.unknown_error_occurred);
                break;
        }
    }

    /**
     * Resolves the string resource and hands the text to showMessage.
     */
    public final void showToast(Context context, int resId) {
        String toastStr = context.getResources().getText(resId).toString();
        showMessage(context, toastStr);
    }

    /**
     * In split mode the text appears as a strong-box tip only when the host activity is
     * FileManager; under any other host nothing is shown. Outside split mode it is a short Toast.
     */
    public final void showMessage(Context context, String message) {
        if (LayoutUtils.splitModeEnabled) {
            Activity activity = getActivity();
            if (activity instanceof FileManager) {
                ((FileManager) activity).showStrongBoxTip(message);
            }
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both progress updates reach the dialog only while it exists; calls made after it is released
     * are dropped.
     */
    public final void updateOperationProgress(int totalProgress, int currentProgress) {
        if (fileOperationDialog != null) {
            fileOperationDialog.refreshProgress(totalProgress, currentProgress);
        }
    }

    public final void updateSingleProgress(long msecs, long fileSize, String fileName) {
        if (fileOperationDialog != null) {
            fileOperationDialog.refreshBytesAndName(msecs, fileSize, fileName);
        }
    }

    public void openFile(BoxFileInfo fileInfo) {
        if (fileOperator != null) {
            fileOperator.recoverFileInfo(fileInfo);
        }
    }

    public void addFilesToBox(List<LocalFileItem> files) {
        if (fileOperator != null) {
            fileOperator.addFileEntries(files);
        }
    }

    /**
     * Listener hooks that edit the adapter directly, without reloading or updating the empty view.
     */
    @Override
    public void addItem(BoxFileInfo fileInfo) {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (adapter != null) {
            adapter.addData(fileInfo);
        }
    }

    @Override
    public void removeItem(BoxFileInfo fileInfo) {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (adapter != null) {
            adapter.removeData(fileInfo);
        }
    }

    /**
     * Maps this fragment's media type to the picker's type key: 1 image, 2 video, 4 audio, 8
     * strong_box; any other value sends an empty key. Pending folders are cleared first so
     * onActivityResult sees only this pick. In split mode the fragment starts the picker and gets
     * the result with request code 1; otherwise the activity starts it and receives the result.
     */
    public void jumpToSelectFilePage(int mediaType) {
        FileLog.info("BoxFileBaseFragment", "jumpToSelectFilePage: mediaType = " + mediaType);
        String keyPickType = "";
        switch (mediaType) {
            case 1:
                keyPickType = "image";
                break;
            case 2:
                keyPickType = "video";
                break;
            case 4:
                keyPickType = "audio";
                break;
            case 8:
                keyPickType = "strong_box";
                break;
            default:
                break;
        }
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("key_pick_from", "strong_box");
        intent.putExtra("key_pick_types_for_not_displayed", new int[]{0, 1, 2, 4, 3});
        intent.putExtra("key_pick_type", keyPickType);

        PendingState.getInstance().setFolders(null);
        if (LayoutUtils.splitModeEnabled) {
            startActivityForResult(intent, 1);
        } else {
            getActivity().startActivityForResult(intent, 1);
        }
    }

    @Override
    public void updateOperationSucNum(int successNum, int failNum) {
        this.successCount = successNum;
        this.failCount = failNum;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setTimeOutListener(TimeOutListener listener) {
        timeOutListener = listener;
    }

    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        mActivityCallBack = activityCallBack;
    }

    /**
     * Stops the 30-minute timeout armed in onOpenDone. The field keeps the cancelled timer until
     * onDestroy nulls it.
     */
    public void cancelTimer() {
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
        }
    }

    public abstract void setListVisibility(int visibility);

    /**
     * Rubber-band selection over the visible rows. The drag corners are normalized, so a drag from
     * (300, 400) to (100, 50) gives the rectangle 100, 50, 300, 400. Starting from the current
     * selection, each visible valid row is added if its bounds intersect the rectangle and removed
     * if they do not. Rows scrolled out of view keep their state.
     */
    @Override
    public void onDrawRect(float startX, float startY, float endX, float endY, boolean isDone) {
        if (getCurrentAdapterView() == null) {
            FileLog.error("BoxFileBaseFragment", "onDrawRect listView is null");
            return;
        }
        int childCount = getCurrentAdapterView().getChildCount();
        if (childCount <= 0) {
            FileLog.info("BoxFileBaseFragment", "onDrawRect childCount = 0");
            return;
        }
        FileLog.info("BoxFileBaseFragment", "onDrawRect childCount = " + childCount);
        if (getBoxAdapter() == null) {
            FileLog.error("BoxFileBaseFragment", "onDrawRect getAdapter is null");
            return;
        }
        float left = Math.min(startX, endX);
        float top = Math.min(startY, endY);
        float right = Math.max(startX, endX);
        float bottom = Math.max(startY, endY);
        RectF selectRect = new RectF((int) left, (int) top, (int) right, (int) bottom);
        selectedPositions.clear();
        selectedPositions.addAll(selectionManager.selectedIds);
        // Child i sits at adapter position firstPosition + i, so in a list scrolled to position
        // 20, child 0 maps to 20.
        View firstChild = getCurrentAdapterView().getChildAt(0);
        int firstPosition = getCurrentAdapterView().getPositionForView(firstChild);
        FileLog.debug("BoxFileBaseFragment", "onDrawRect firstPosition = " + firstPosition);
        for (int i = 0; i < childCount; i++) {
            View view = getCurrentAdapterView().getChildAt(i);
            int position = i + firstPosition;
            if (isInValidChild(position)) {
                continue;
            }
            if (selectRect.intersects(view.getLeft(), view.getTop(), view.getRight(), view.getBottom())) {
                selectedPositions.add(position);
            } else {
                selectedPositions.remove(position);
            }
        }
        // The selection is replaced and the list redrawn only when the drag actually changed the
        // set.
        if (!selectedPositions.equals(selectionManager.selectedIds)) {
            AbsBoxFileViewAdapter adapter = getBoxAdapter();
            adapter.notifyDataSetChanged();
            selectionManager.replaceSelection(selectedPositions);
        }
    }

    /**
     * Leaving edit mode from outside returns to NORMAL_MODE, which clears both the selection and
     * the check marks.
     */
    @Override
    public void cancelSelected() {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        startNormalMode(adapter);
    }

    @Override
    public boolean isNeedEnterEdit() {
        return getMode() == MULTI_MODE;
    }

    /**
     * Enter toggles the item's check in MULTI_MODE and opens it in NORMAL_MODE, passing the
     * position as both position and id. The key is always consumed.
     */
    @Override
    public boolean onEnterPressed(AdapterView<?> adapterView, BaseAdapter baseAdapter, View view, int i) {
        AbsBoxFileViewAdapter adapter = (AbsBoxFileViewAdapter) baseAdapter;
        if (getMode() == MULTI_MODE) {
            long itemId = i;
            adapter.setItemChecked(itemId, !adapter.isChecked(itemId));
            refreshAdapter();
        } else {
            onItemClick(adapterView, view, i, i);
        }
        return true;
    }

    @Override
    public boolean isCanToggleSelect(float x, float y) {
        return true;
    }

    /**
     * Returns null in this class. onDrawRect, refreshAdapter and the key handlers check for null
     * before using it.
     */
    @Override
    public AdapterView<?> getCurrentAdapterView() {
        return null;
    }

    /**
     * On tablets the root view's padding is zeroed; on other devices the layout padding stays.
     */
    public void setTableViewPadding(View view) {
        if (HiDiskCommonUtil.isTablet() && view != null) {
            view.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * MULTI_MODE reads the adapter's check marks; NORMAL_MODE reads the selectionManager selection
     * made by keyboard or mouse.
     */
    public List<BoxFileInfo> getSelectFiles() {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        List<BoxFileInfo> selectedFileInfo;
        if (getMode() == MULTI_MODE) {
            selectedFileInfo = adapter.getCheckedFiles();
        } else {
            selectedFileInfo = collectCheckedItems();
        }
        return selectedFileInfo;
    }

    public abstract BoxFileInfo getItemAt(int position);

    public abstract void bindViews(View rootView);

    public abstract void initContentView(Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void initDataSource();

    public abstract String getTitle();

    /**
     * Total item count; used to detect the all-checked state and to decide whether the split
     * action bar is enabled.
     */
    public abstract int getTotalCount();

    public abstract AbsBoxFileViewAdapter getBoxAdapter();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public int getMode() {
        return mode;
    }

    public void startMode(int mode) {
        this.mode = mode;
    }

    /**
     * A positive count shows the formatted number through a plural resource, and zero shows the
     * not-selected text. A detached fragment gets an empty title instead, since its resources
     * cannot be read then.
     */
    public void updateMultiModeTitle(int count) {
        String selected = null;
        if (count > 0) {
            String countString = NumberFormatUtil.formatNumber(count);
            if (isAdded()) {
                selected = getResources().getQuantityString(StringRes2.select_title_new, count, countString);
            } else {
                FileLog.error("BoxFileBaseFragment", "updateMultiModeTitle Fragment not attached to Activity");
                selected = "";
            }
        } else {
            selected = getString(StringResources.not_selected);
        }

        if (getActionBar() != null) {
            getActionBar().setTitle(selected);
        }
    }

    /**
     * Empty hook; setViewScroll calls it so subclasses can react to scrolling.
     */
    public void onTableScroll() {

    }

    public void setViewScroll() {
        onTableScroll();
    }

    /**
     * Restores the normal action bar: home-up arrow, no start icon, the subclass title and no size
     * subtitle. It dereferences the actionBar field, so that field must be set before this runs.
     */
    public void updateActionBarNormal() {
        if (LayoutUtils.splitModeEnabled && getActionBar() instanceof FragmentActionBar) {
            ((FragmentActionBar) getActionBar()).setHomeUpPending();
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, null);
        actionBar.setTitle(getTitle());
        actionBar.setSubtitle(null);
        getActivity().getWindow().getDecorView().setContentDescription(getTitle());
    }

    /**
     * In NORMAL_MODE every valid item between rangeStartPosition and the touched position,
     * inclusive, is selected and all others are cleared; an anchor of 5 and a touch at 2 select
     * items 2 to 5. In MULTI_MODE the range is checked through the adapter instead, and the
     * selection moves to the touched item alone.
     */
    @Override
    public void updateRangeSelection(int touchedPos) {
        if (getMode() != MULTI_MODE) {
            for (int i = 0; i < getItemCount(); i++) {
                if (i <= Math.max(rangeStartPosition, touchedPos)
                        && i >= Math.min(rangeStartPosition, touchedPos) && !isInValidChild(i)) {
                    selectionManager.setSelected(i, true);
                } else {
                    selectionManager.setSelected(i, false);
                }
            }
        } else {
            selectCheckedRange(touchedPos);
            selectionManager.selectOnly(touchedPos);
        }
    }

    /**
     * Positive sizes show a formatted subtitle; zero or negative values, including the -1 sent for
     * MSG_UPDATE_TEXT, clear it. Returns early when detached or without an action bar, because the
     * handler may deliver late.
     */
    public void updateMultiModeFileSize(long fileSize) {
        if (getActivity() == null || getActionBar() == null) {
            return;
        }
        if (fileSize > 0) {
            String fileSizeString = CommonUtil.formatFileSize(getActivity(), fileSize);
            if (isAdded()) {
                String subTitle = getResources().getString(
                        StringResources.fm_select_filesize, fileSizeString);
                getActionBar().setSubtitle(subTitle);
            } else {
                FileLog.error("BoxFileBaseFragment", "updateMultiModeTitle Fragment not attached to Activity");
                getActionBar().setSubtitle(null);
            }
        } else {
            getActionBar().setSubtitle(null);
        }
    }

    /**
     * Checks every item from pressedPosition to touchedPos inclusive and unchecks all others,
     * changing only items whose state differs. With pressedPosition 7 and a touch at 3, items 3 to
     * 7 end up checked. One notifyDataSetChanged follows the loop.
     */
    @Override
    public void selectCheckedRange(int touchedPos) {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (adapter != null) {
            int startPos = Math.min(pressedPosition, touchedPos);
            int endPos = Math.max(pressedPosition, touchedPos);
            for (int i = 0; i < adapter.getCount(); i++) {
                long itemId = i;
                if (i <= Math.max(startPos, endPos) && i >= Math.min(startPos, endPos)) {
                    if (!adapter.isChecked(itemId)) {
                        adapter.setItemChecked(itemId, true);
                    }
                } else {
                    if (adapter.isChecked(itemId)) {
                        adapter.setItemChecked(itemId, false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onItemSelectedChange runs only after onCreateOptionsMenu has found these six items;
     * addMenuItem is not needed there.
     */
    public final boolean areMenuItemsReady() {
        return chooseAllItem != null
                && deselectAllItem != null
                && detailItem != null
                && deleteItem != null
                && openTypeItem != null
                && decryptItem != null;
    }

    /**
     * Common exit after an add, delete, move or error. With items left it redraws and returns to
     * NORMAL_MODE. With none it leaves edit mode and shows the empty view, restoring the bottom
     * navigation first in split mode.
     */
    public final void onOperationEnded() {
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        List<BoxFileInfo> data = adapter.getData();
        if (data != null && data.size() > 0) {
            refreshAdapter(adapter);
            startNormalMode(adapter);
            updateListState();
            updateMenuItems();
        } else {
            if (LayoutUtils.splitModeEnabled) {
                showBottomNavigation(getActivity(), true);
            }
            exitEdit(getActivity());
            showEmptyState();
            updateMenuItems();
        }
    }

    /**
     * Holds the fragment weakly so queued size messages do not keep a destroyed fragment alive.
     * Once the fragment is gone, the first message to arrive drops every pending message and
     * callback on this handler.
     */
    public static class UpdateSizeHandler extends Handler {
        public WeakReference<BoxFileBaseFragment> fragmentReference;

        public UpdateSizeHandler(BoxFileBaseFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BoxFileBaseFragment fragment = fragmentReference.get();
            if (fragment == null) {
                FileLog.debug("BoxFileBaseFragment", "fragment is null");
                Handler handler = msg.getTarget();
                handler.removeCallbacksAndMessages(null);
                return;
            }
            // MSG_UPDATE_TEXT passes -1 and MSG_UPDATE_SIZE passes 0, so both clear the subtitle;
            // only MSG_UPDATE_MULTI_SIZE shows a size.
            if (msg.what == MSG_UPDATE_TEXT) {
                fragment.updateMultiModeFileSize(-1L);
            } else if (msg.what == MSG_UPDATE_SIZE) {
                fragment.updateMultiModeFileSize(0L);
            } else if (msg.what == MSG_UPDATE_MULTI_SIZE) {
                fragment.updateMultiModeFileSize((Long) msg.obj);
            }
        }
    }

    /**
     * Called from the Timer's own thread 30 minutes after an external file view starts, not on the
     * main thread.
     */
    public interface TimeOutListener {
        void notifyTimeOut();
    }

    /**
     * A click on the view whose id matches the resource named icon1 leaves MULTI_MODE, or closes
     * the activity when already in NORMAL_MODE. Clicks on other views are ignored.
     */
    public class ActionBarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (BaseCommonUtil.getIdResId("icon1") == view.getId()) {
                if (getMode() == MULTI_MODE) {
                    AbsBoxFileViewAdapter adapter = getBoxAdapter();
                    startNormalMode(adapter);
                    refreshAdapterOf(BoxFileBaseFragment.this, adapter);
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * actionType 1 deletes the captured files and 3 dismisses the dialog. Type 2, used by the
     * delete dialog's cancel button, does nothing beyond the dialog's own dismissal.
     */
    public class ActionClickListener implements DialogInterface.OnClickListener {
        public int actionType;

        public List<BoxFileInfo> selectedFiles;

        public ActionClickListener(int whichItem, List<BoxFileInfo> deleteFileInfo) {
            actionType = whichItem;
            this.selectedFiles = deleteFileInfo;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            switch (actionType) {
                case 1:
                    if (fileOperator != null) {
                        fileOperator.deleteFiles(selectedFiles);
                    }
                    break;
                case 3:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    public class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            cancelOperationFromDialog(BoxFileBaseFragment.this);
        }
    }

    /**
     * Writes the no-prompt preference as soon as the box changes, even if the user then cancels
     * the prompt. needSecurityPrompt reads this preference first.
     */
    public CompoundButton.OnCheckedChangeListener noPromptCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            SharedPreferenceUtil
                .putBoolean(activity, "FileManager_SP", "strongbox_no_prompt", isChecked);
        }
    };

    /**
     * Opens the captured file only for the positive button.
     */
    public class OpenFileClickListener implements DialogInterface.OnClickListener {
        public BoxFileInfo fileInfo;

        public OpenFileClickListener(BoxFileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                openFile(fileInfo);
            }
        }
    }

    /**
     * Ignores rapid repeat taps, records operation type 2 and opens the picker for this media
     * type, the same path as the add menu item.
     */
    public class ImportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            setOperationType(2);
            jumpToSelectFilePage(mediaType);
        }
    }

    /**
     * Sorts by id with larger ids first; for example, ids 9, 4, 7 sort as 9, 7, 4.
     */
    public static class DescendingFileComparator implements Comparator<BoxFileInfo>, Serializable {
        private static final long serialVersionUID = -5072446997455908897L;

        @Override
        public int compare(BoxFileInfo fileInfo1, BoxFileInfo fileInfo2) {
            return fileInfo1.getId() > fileInfo2.getId() ? -1 : 1;
        }
    }

    /**
     * Sets the status straight to OPERATION_RUNNING, while the add, delete and move start
     * callbacks use OperationStatus.started().
     */
    @Override
    public void onOpenStart() {
        FileLog.info("BoxFileBaseFragment", "onOpenStart");
        operationStatus = OPERATION_RUNNING;
        showOperationProgress(TYPE_TIP_OPEN);
    }

    @Override
    public void onOpenProgress(long progress, long max, String fileName) {
        FileLog.info("BoxFileBaseFragment", "onOpenProgress");
        // After a cancel, open progress is dropped. Otherwise the dialog is shown again if it was
        // released, then updated.
        if (operationStatus == OPERATION_CANCELLED) {
            return;
        }
        showOperationProgress(TYPE_TIP_OPEN);
        updateSingleProgress(progress, max, fileName);
    }

    /**
     * Marks the operation failed in both this fragment and MoveLocalFilesToBoxOperation. It then
     * drops the counts and dialogs, reports the error code and returns the list to its normal
     * state.
     */
    @Override
    public void onError(int errorCode) {
        operationStatus = OperationStatus.failed();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        resetOperationCounts();
        dismissOperationDialogs();
        showErrorMessage(errorCode);
        onOperationEnded();
    }

    @Override
    public void onTagProcessed(View view, int position, FileCache item) {
    }

    @Override
    public void onOfficeCreateItemClick(int position) {
    }

    /**
     * Stored here and read by onOpenDone to build the file to show.
     */
    @Override
    public void onFilePathChanged(String filePath) {
        FileLog.info("BoxFileBaseFragment", "onFilePathChanged");
        currentFilePath = filePath;
    }

    /**
     * The last block decides the enabled states. With 5 items and 5 checked, select-all is swapped
     * for deselect-all, details and open-with are disabled, and delete and decrypt are enabled.
     * With 1 of 5 checked, details and open-with are enabled, as they are when a single-item list
     * is fully checked. With 0 checked, all four action items are disabled. In MULTI_MODE the
     * title count and size subtitle are refreshed too.
     */
    @Override
    public void onItemSelectedChange(int checkedNum) {
        if (!areMenuItemsReady()) {
            return;
        }
        FileLog.debug("BoxFileBaseFragment", "onItemSelectedChange");
        int totalCount = getTotalCount();
        if (totalCount > 0 && checkedNum == totalCount) {
            detailItem.setEnabled(false);
            openTypeItem.setEnabled(false);
            decryptItem.setEnabled(true);
            deleteItem.setEnabled(true);
            chooseAllItem.setVisible(false);
            if (MULTI_MODE == getMode()) {
                deselectAllItem.setVisible(true);
            }
        } else if (MULTI_MODE == getMode()) {
            deselectAllItem.setVisible(false);
            chooseAllItem.setVisible(true);
        }
        if (MULTI_MODE == getMode()) {
            updateMultiModeTitle(checkedNum);
            updateSelectedFileSize();
        }
        if (checkedNum == 0) {
            detailItem.setEnabled(false);
            openTypeItem.setEnabled(false);
            deleteItem.setEnabled(false);
            decryptItem.setEnabled(false);
        } else {
            detailItem.setEnabled(false);
            openTypeItem.setEnabled(false);
            if (checkedNum == 1) {
                detailItem.setEnabled(true);
                openTypeItem.setEnabled(true);
            }
            deleteItem.setEnabled(true);
            decryptItem.setEnabled(true);
        }
    }

    /**
     * A double-click on a valid row clears the selection, makes the row the press anchor and
     * performs a normal item click. Clicks on blank space are consumed and ignored.
     */
    @Override
    public boolean onDoubleClick(MotionEvent event) {
        IndexedView indexedView = getItemAtPoint((int) event.getX(), (int) event.getY());
        if (isInValidChild(indexedView.index)) {
            return true;
        }
        selectionManager.clearSelection();
        pressedPosition = indexedView.index;
        performItemClick(indexedView);
        return true;
    }

    /**
     * A click on blank space resets the range anchor to 0 and clears the selection. On a row, the
     * selection is cleared, the row is focused and both anchors move to it. In MULTI_MODE the
     * adapter check is then toggled, since onItemClick only opens files in NORMAL_MODE; otherwise
     * the row becomes the only selection.
     */
    @Override
    public boolean onSingleClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        IndexedView indexedView = getItemAtPoint((int) event.getX(), (int) event.getY());
        if (isInValidChild(indexedView.index)) {
            rangeStartPosition = 0;
            if (selectionManager != null && selectionManager.clearSelection()) {
                refreshAdapter();
            }
            return true;
        }
        selectionManager.clearSelection();
        focusItem(indexedView);

        rangeStartPosition = indexedView.index;
        pressedPosition = indexedView.index;
        if (getMode() == MULTI_MODE) {
            onItemClick(getCurrentAdapterView(), indexedView.view, indexedView.index, indexedView.index);
            BaseAdapter baseAdapter = getListAdapter();
            if (baseAdapter instanceof MultiChoiceBaseAdapter) {
                MultiChoiceBaseAdapter multiChoiceBaseAdapter = (MultiChoiceBaseAdapter) baseAdapter;
                boolean isChecked = multiChoiceBaseAdapter.isChecked(indexedView.index);
                multiChoiceBaseAdapter.setItemChecked(indexedView.index, !isChecked);
            }
        } else {
            focusItem2(indexedView);
        }
        refreshAdapter();
        return true;
    }

    /**
     * Shows the list and hides the loading layout, then chooses between content and the empty view
     * from the adapter data. With data present it hides the empty views and re-enables the split
     * action bar when applicable.
     */
    public final void updateListState() {
        setListVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            if (noFileScrollView != null) {
                noFileScrollView.setVisibility(View.GONE);
            }
            noFileText.setVisibility(View.GONE);
            importButton.setVisibility(View.GONE);
            fileTypeImage.setVisibility(View.GONE);
            setMenuVisibility(true);
            if (HiDiskCommonUtil.hasNavigationBar(getActivity()) && HiDiskCommonUtil.isFeatureEnabled()
                    && adapter.getCount() > 0) {
                HiDiskCommonUtil.enableSplitActionBar(getActivity());
                HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Every progress callback follows the same rule: unless the status equals OPERATION_RUNNING,
     * the list is reloaded and the dialog left alone.
     */
    @Override
    public void onAddSingleProgress(long progress, long max, String fileName) {
        FileLog.debug("BoxFileBaseFragment", "onAddSingleProgress");
        if (operationStatus != OPERATION_RUNNING) {
            getLoaderManager().restartLoader(1, null, this);
            return;
        }
        showOperationProgress(TYPE_TIP_CREATE);
        updateSingleProgress(progress, max, fileName);
    }

    /**
     * Progress is shown only when this fragment's activity is the top activity of the first
     * running task, so no dialog appears while another screen is in front.
     */
    @Override
    public void onDeleteStart() {
        FileLog.info("BoxFileBaseFragment", "onDeleteStart");
        operationStatus = OperationStatus.started();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        ActivityManager activityManager =
            (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningTasks(1) != null
            && activityManager.getRunningTasks(1)
            .get(0).topActivity.getClassName().equals(getActivity().getComponentName().getClassName())) {
            showOperationProgress(TYPE_TIP_DELETE);
        }
    }

    @Override
    public void onDeleteMultiProgress(int totalCount, int successCount, int failCount) {
        FileLog.debug("BoxFileBaseFragment", "onDeleteMultiProgress");
        // Counts are stored before the status check, so they are kept even when the dialog update
        // is skipped.
        setOperationCounts(successCount, failCount);
        if (operationStatus != OPERATION_RUNNING) {
            getLoaderManager().restartLoader(1, null, this);
            return;
        }
        ActivityManager activityManager =
            (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningTasks(1) == null
            || !activityManager.getRunningTasks(1)
            .get(0).topActivity.getClassName().equals(getActivity().getComponentName().getClassName())) {
            return;
        }
        showOperationProgress(TYPE_TIP_DELETE);
        updateOperationProgress(totalCount, successCount);
    }

    @Override
    public void onDeleteSingleProgress(long progress, long max, String fileName) {
        FileLog.debug("BoxFileBaseFragment", "onDeleteSingleProgress");
        if (operationStatus != OPERATION_RUNNING) {
            getLoaderManager().restartLoader(1, null, this);
            return;
        }
        showOperationProgress(TYPE_TIP_DELETE);
        updateSingleProgress(progress, max, fileName);
    }

    /**
     * isProcessing brackets the result display and cleanup, so cancelOperation, reached through
     * showOperationResult, only dismisses dialogs. Afterwards the STRONGBOX_IMAGE_REFRESH_UI local
     * broadcast is sent, and the manager handler gets its refresh message last.
     */
    @Override
    public void onDeleteDone() {
        FileLog.info("BoxFileBaseFragment", "onDeleteDone success= " + successCount
                + ", fail= " + failCount);
        isProcessing = true;
        operationStatus = OperationStatus.finished();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        showOperationResult(successCount, failCount);
        resetOperationCounts();
        clearOperationState();
        this.onOperationEnded();
        Intent intentRefresh = new Intent("com.hihonor.strongbox.ui.activity.STRONGBOX_IMAGE_REFRESH_UI");
        LocalBroadcastHelper.getInstance(getActivity()).sendBroadcast(intentRefresh);
        isProcessing = false;
        sendRefreshMessage();
    }

    /**
     * Loader id 1 is used for every init and restart in this class, and the loader is built for
     * the current mediaType.
     */
    @Override
    public Loader<List<BoxFileInfo>> onCreateLoader(int loaderId, Bundle args) {
        return new BoxMediaFileLoader(getActivity(), mediaType);
    }

    /**
     * The skip count is used as the total and failures are derived from it, so a skip count of 10
     * with 7 successes records 3 failures. The move dialog is shown again if it was hidden.
     */
    @Override
    public void onMoveMultiProgress(TransferStats stats) {
        FileLog.debug("BoxFileBaseFragment", "onMoveMultiProgress");
        int totalCount = stats.getSkipCount();
        int successCount = stats.getSuccessCount();
        setOperationCounts(successCount, totalCount - successCount);
        if (operationStatus != OPERATION_RUNNING) {
            getLoaderManager().restartLoader(1, null, this);
            return;
        }
        if (moveDialog != null) {
            moveDialog.showRecoveredProgress(
                stats.getElapsedMillis(), stats.getTotalBytes(), stats.getSkipCount(), stats.getLastError());
            if (!moveDialog.isShowing()) {
                moveDialog.show();
            }
        }
    }

    /**
     * Progress is drawn from the last multi-file stats kept by StrongBoxManager, with max added to
     * their elapsed value.
     */
    @Override
    public void onMoveSingleProgress(long progress, long max, String fileName) {
        FileLog.debug("BoxFileBaseFragment", "onMoveSingleProgress");
        if (operationStatus != OPERATION_RUNNING) {
            getLoaderManager().restartLoader(1, null, this);
            return;
        }
        if (moveDialog != null) {
            TransferStats stats = StrongBoxManager.getInstance().getLastMultiProgressInfo();
            moveDialog.showRecoveredProgress(stats.getElapsedMillis() + max,
                stats.getTotalBytes(), stats.getSkipCount(), stats.getLastError());
            if (!moveDialog.isShowing()) {
                moveDialog.show();
            }
        }
    }

    /**
     * In NORMAL_MODE, shift-click selects the range from rangeStartPosition, as
     * updateRangeSelection does, and focuses the clicked row. In MULTI_MODE it checks the range
     * from pressedPosition and moves focus to the row without moving either anchor.
     */
    @Override
    public boolean onShiftSingleLeftClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        IndexedView indexedView = getItemAtPoint((int) event.getX(), (int) event.getY());
        if (isInValidChild(indexedView.index)) {
            return true;
        }
        if (getMode() != MULTI_MODE) {
            int touchedPos = indexedView.index;
            for (int i = 0; i < getItemCount(); i++) {
                if (i <= Math.max(rangeStartPosition, touchedPos)
                        && i >= Math.min(rangeStartPosition, touchedPos) && !isInValidChild(i)) {
                    selectionManager.setSelected(i, true);
                } else {
                    selectionManager.setSelected(i, false);
                }
            }
            focusItem(indexedView);
            refreshAdapter();
        } else {
            selectCheckedRange(indexedView.index);
            selectionManager.selectOnly(indexedView.index);
            selectionManager.updateFocus(indexedView.index, true, false);
            focusIndex = indexedView.index;
            refreshAdapter();
        }
        return true;
    }

    /**
     * Ctrl-click in MULTI_MODE behaves like a single click. In NORMAL_MODE it toggles one valid
     * row in the selection and makes that row the new range and press anchor.
     */
    @Override
    public boolean onCtrlSingleLeftClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        if (getMode() == MULTI_MODE) {
            onSingleClick(event);
        } else {
            IndexedView indexedView = getItemAtPoint((int) event.getX(), (int) event.getY());
            if (!isInValidChild(indexedView.index)) {
                rangeStartPosition = indexedView.index;
                pressedPosition = indexedView.index;
                selectionManager.toggleSelected(indexedView.index);
                focusItem(indexedView);
                refreshAdapter();
            }
        }
        return true;
    }

    /**
     * The box key is not saved with the state; it stays in StrongBoxManager's memory only.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The subclass builds and binds its root first; the shared empty-state and loading views are
     * then looked up in it, and only afterwards does initContentView run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = createContentView(inflater, container);
        bindViews(rootView);
        loadLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.load_layout);
        loadProgressBar = (HwProgressBar) ViewUtil.findChildView(rootView, ResourceIds.load_progressBar);
        loadMessage = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.load_msg);
        // Looked up by name; getIdentifier returns 0 when no such id exists, which leaves
        // noFileScrollView null, hence the null checks elsewhere.
        int noFileScrollViewId = getResources().getIdentifier("no_file_scrollView", "id", "com.hihonor.filemanager");
        if (noFileScrollViewId > 0) {
            noFileScrollView = (LinearLayout) ViewUtil.findChildView(rootView, noFileScrollViewId);
        }
        noFileText = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.no_file_text);
        noFileLayout = (HwColumnRelativeLayout) ViewUtil.findChildView(rootView,
            ResourceIds.strongbox_no_file_buttonStyle);
        // Bottom padding equals the navigation bar height when a dock is present, otherwise 0.
        // onConfigurationChanged recomputes it.
        if (noFileLayout != null) {
            noFileLayout.setPadding(0, 0, 0,
                DockUtil.hasDock(getActivity()) ? HiDiskCommonUtil.getNavigationBarHeight(getActivity()) : 0);
        }
        importButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.import_button);
        if (noFileScrollView != null) {
            noFileScrollView.setVisibility(View.GONE);
        }
        if (importButton != null) {
            importButton.setVisibility(View.GONE);
            importButton.setOnClickListener(new ImportClickListener());
        }
        fileTypeImage = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.file_type_image);
        // Empty-page image by media type: 4 music, 1 image, 2 video, any other value the notepad
        // image.
        if (4 == mediaType) {
            fileTypeImage.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_music));
        } else if (1 == mediaType) {
            fileTypeImage.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_image));
        } else if (2 == mediaType) {
            fileTypeImage.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_vedio));
        } else {
            fileTypeImage.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_svg_blankpage_notepad));
        }
        // screenWidth must be set before updateColumnWidth divides it.
        screenWidth = HiDiskCommonUtil.getScreenWidth(getActivity());
        updateColumnWidth();
        initContentView(savedInstanceState);
        setTableViewPadding(rootView);
        updateBoxTip();

        if (LayoutUtils.splitModeEnabled && getActionBar() instanceof FragmentActionBar) {
            actionBar = getActionBar();
            ((FragmentActionBar) actionBar).setHomeUpPending();
        }
        return rootView;
    }

    /**
     * Rebuilds the options menu so the orientation-dependent branch in onCreateOptionsMenu runs
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().invalidateOptionsMenu();
        if (noFileLayout != null) {
            noFileLayout.setPadding(0, 0, 0,
                DockUtil.hasDock(getActivity()) ? HiDiskCommonUtil.getNavigationBarHeight(getActivity()) : 0);
        }
    }

    /**
     * Starts loader 1 once the activity exists; results arrive in onLoadFinished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileLog.info("BoxFileBaseFragment", "onActivityCreated ");
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FileLog.info("BoxFileBaseFragment", "requestCode :" + requestCode + " resultCode:" + resultCode);
        CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
        // Request code 1 returns from the file picker. If the box lock expired meanwhile, the
        // verify screen is started with the same code and the picked folders stay in PendingState
        // until that returns. Otherwise the folders are copied, cleared from PendingState and
        // added to the box.
        if (1 == requestCode) {
            boolean isStrongBoxScreenExpried = PendingState.getInstance().isEnabled();
            FileLog.info("BoxFileBaseFragment", "onActivityResult: isStrongBoxScreenExpried = " + isStrongBoxScreenExpried);
            if (isStrongBoxScreenExpried) {
                PendingState.getInstance().setEnabled(false);
                Intent strongBoxIntent = new Intent();
                strongBoxIntent.setClass(getContext(), StrongBoxVerifyPassWithFingerActivity.class);
                strongBoxIntent.putExtra("intent_key_from", 3);
                startActivityForResult(strongBoxIntent, 1);
                return;
            }
            List<LocalFileItem> folders = PendingState.getInstance().getFolders();
            if (folders != null && !folders.isEmpty()) {
                PendingState.getInstance().setFolders(null);
                List<LocalFileItem> newFolders = new ArrayList<>();
                newFolders.addAll(folders);
                addFilesToBox(newFolders);
            }
        }

        // Codes 4 and 10103 return from picking a decrypt target. mActivityCallBack must have been
        // set through setActivityCallBack before this runs.
        if (4 == requestCode || 10103 == requestCode) {
            mActivityCallBack.onFlagSkipVerify(true);
            // RESULT_OK takes the path from the returned Uri, or from the content_return extra
            // when there is no Uri. Result code 10 uses the pick_path_return extra and stops early
            // if it is blank. In both cases the files parked by onMoveTargetSelected are taken
            // from PendingState and decrypted; any other result clears decryptPath.
            if (Activity.RESULT_OK == resultCode) {
                decryptPath = null;
                Uri rootUri = safeIntent.getData();
                if (rootUri != null) {
                    decryptPath = rootUri.getPath();
                } else {
                    decryptPath = safeIntent.getStringExtra("content_return");
                }
                decryptFiles(new ArrayList<>(PendingState.getInstance().pollFiles()));
            } else if (10 == resultCode) {
                decryptPath = null;
                decryptPath = safeIntent.getStringExtra("pick_path_return");
                if (HiDiskCommonUtil.isBlank(decryptPath)) {
                    return;
                }
                decryptFiles(new ArrayList<>(PendingState.getInstance().pollFiles()));
            } else {
                decryptPath = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, safeIntent);
    }

    /**
     * Records the running state in preferences before an add starts.
     */
    @Override
    public void initOperationSp() {
        saveOperationState("onAddStart");
    }

    /**
     * Same bracket as onDeleteDone. Clearing isAddingFiles re-enables the full refresh in
     * onFileSetChanged, and the preferences are marked finished.
     */
    @Override
    public void onAddDone() {
        FileLog.info("BoxFileBaseFragment", "onAddDone");
        isProcessing = true;
        operationStatus = OperationStatus.finished();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        showOperationResult(successCount, failCount);
        resetOperationCounts();
        clearOperationState();
        this.onOperationEnded();
        isAddingFiles = false;
        markOperationFinished("onAddDone");
        isProcessing = false;
        sendRefreshMessage();
    }

    @Override
    public void onAddMultiProgress(int totalCount, int successCount, int failCount) {
        FileLog.debug("BoxFileBaseFragment", "onAddMultiProgress total= " + totalCount + ", success= " + successCount);
        setOperationCounts(successCount, failCount);
        if (operationStatus != OPERATION_RUNNING) {
            getLoaderManager().restartLoader(1, null, this);
            return;
        }
        showOperationProgress(TYPE_TIP_CREATE);
        updateOperationProgress(totalCount, successCount);
    }

    /**
     * isAddingFiles is set first, so onFileSetChanged skips per-file list rebuilds for the whole
     * batch.
     */
    @Override
    public void onAddStart() {
        FileLog.info("BoxFileBaseFragment", "onAddStart");
        isAddingFiles = true;
        operationStatus = OperationStatus.started();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        showOperationProgress(TYPE_TIP_CREATE);
    }

    /**
     * The shared operator is fetched and its listeners registered before anything else; onDestroy
     * unregisters them. initDataSource runs before the arguments are read, so mediaType still
     * holds its default there. Missing arguments give mediaType -1, and the value is stored under
     * choiceItem2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info("BoxFileBaseFragment", "onCreate");
        setHasOptionsMenu(true);
        fileOperator = BoxFileOperator.getInstance();
        fileOperator.registerListeners();
        initDataSource();
        BaseBundle baseBundle = getArguments();
        if (baseBundle != null) {
            mediaType = baseBundle.getInt("key_type");
            fileName = baseBundle.getString("key_file_name");
        } else {
            mediaType = -1;
        }

        SharedPreferenceUtil.putInt(AppState.getCurrentActivity(), "FileManager_SP", "choiceItem2", mediaType);

        FileLog.info("BoxFileBaseFragment", "mType= " + mediaType);
        updateTitle(getTitle());
        initViews();

        longClickPopup = new FileLongClickPopup(getContext());
        // Routes popup entries. Multi-select enters MULTI_MODE; the others act on the adapter's
        // checked files, and the detail entry needs exactly one.
        popMenuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                AbsBoxFileViewAdapter adapter = getBoxAdapter();
                if (adapter == null) {
                    return;
                }
                if (id == ResourceIds.pop_menu_multi_select) {
                    enterMultiMode(BoxFileBaseFragment.this, adapter);
                    return;
                }
                List<BoxFileInfo> now_fileInfoList = adapter.getCheckedFiles();
                if (id == ResourceIds.delete_top || id == ResourceIds.delete_bottom) {
                    deleteFiles(now_fileInfoList);
                } else if (id == ResourceIds.pop_menu_detail) {
                    if (now_fileInfoList != null && now_fileInfoList.size() == 1) {
                        showBoxFileDetailDlg(now_fileInfoList.get(0));
                    }
                } else if (id == ResourceIds.pop_menu_decrypt) {
                    showBoxFileMoveDlg(now_fileInfoList);
                }
            }
        };

        longClickPopup.setMenuClickListener(popMenuClickListener);
        // Clears isPopupShowing when the popup closes, so item clicks open files again.
        longClickPopup.setDismissListener(new LongClickPopupWindowBase.PopupWindowDismissListener() {
            @Override
            public void updateAfterPopupWindowDismiss() {
                setPopupShowing(BoxFileBaseFragment.this, false);
            }
        });
        HiDiskCommonUtil.addAnimListener(this);
    }

    /**
     * Cancels a running operation when the manager's business state has a non-zero success count.
     * It then unregisters the operator listeners, closes every dialog, stops the timeout timer and
     * releases the resource use applied in onOpenDone.
     */
    @Override
    public void onDestroy() {
        if (StrongBoxManager.getInstance().getBusinessStateInfo().successCount != 0) {
            cancelOperation();
        }
        fileOperator.unregisterListeners();
        super.onDestroy();
        dismissDialogs();
        actionBar = null;
        cancelTimer();
        timeOutTimer = null;
        StrongBoxPowerHelper.getInstance().unapplyResourceUse(getContext());
    }

    @Override
    public BaseAdapter getListAdapter() {
        return getBoxAdapter();
    }

    /**
     * After a cancel it only refreshes. Otherwise, for media type 1 without a forced prompt, the
     * gallery starts with every adapter item's id as a string, plus selectedPosition and the path.
     * Any other open applies resource use, arms the 30-minute timeout and hands the file to
     * StrongBoxUtil. The forced-prompt flag is then cleared for the next open.
     */
    @Override
    public void onOpenDone() {
        FileLog.info("BoxFileBaseFragment", "onOpenDone");
        dismissOperationDialogs();
        if (operationStatus == OPERATION_CANCELLED) {
            sendRefreshMessage();
            return;
        } else if (currentFilePath != null) {
            File actualFile = FileUtils2.toFile(currentFilePath);
            if (mediaType == 1 && !skipSecurityPrompt) {
                List<BoxFileInfo> list = null;
                AbsBoxFileViewAdapter adapter = getBoxAdapter();
                if (adapter != null) {
                    list = adapter.getmBoxFileInfoList();
                }
                ArrayList<String> idList = new ArrayList<String>();
                if (list != null) {
                    for (BoxFileInfo fileInfo : list) {
                        idList.add(String.valueOf(fileInfo.getId()));
                    }
                }
                Intent intent =
                        new Intent(getActivity(), StrongBoxImageGalleryActivity.class);
                intent.putStringArrayListExtra("idList", idList);
                intent.putExtra("curIndex", selectedPosition);
                intent.putExtra("filePath", actualFile.getPath());
                getActivity().startActivityForResult(intent, 2);
            } else {
                StrongBoxPowerHelper.getInstance().initConnection(getContext());
                StrongBoxPowerHelper.getInstance().applyResourceUse(getContext());
                timeOutTimer = new Timer("ApplyForResourceUse");
                // notify the listener after 30 minutes
                timeOutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getTimeOutListener(BoxFileBaseFragment.this) != null) {
                            getTimeOutListener(BoxFileBaseFragment.this).notifyTimeOut();
                        }
                    }
                }, 1800000L);
                StrongBoxUtil.viewFileFromFragment(BoxFileBaseFragment.this, actualFile,
                    new ToastUtils(), mediaType, skipSecurityPrompt);
            }
        }
        skipSecurityPrompt = false;
        operationStatus = OperationStatus.finished();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        sendRefreshMessage();
    }

    /**
     * Opens only in NORMAL_MODE, skipping rapid repeats and taps while the popup is open. Clearing
     * skipSecurityPrompt lets needSecurityPrompt apply its normal rules. A report event records
     * the file extension.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FileLog.debug("BoxFileBaseFragment", "onItemClick: " + position);
        if (!BaseCommonUtil.isRepeatedCall() && !isPopupShowing) {
            BoxFileInfo fileInfo = getBoxAdapter().getItem(position);
            if (fileInfo != null && getMode() == NORMAL_MODE) {
                selectedPosition = position;
                skipSecurityPrompt = false;
                openFileWithPrompt(fileInfo);
                ReportUtil.reportSourceSuffix(ReportParamCache.getInstance().getParam(990360023)
                        .put("source", 20)
                        .put("suffix", FileUtils2.getExtension(fileInfo.getOrignPath())));
            }
        }
    }

    /**
     * In split mode the long-pressed row takes focus first. In NORMAL_MODE the popup opens if it
     * can; when it cannot, the fragment enters MULTI_MODE instead. In MULTI_MODE a long press only
     * redraws.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        FileLog.debug("BoxFileBaseFragment", "onItemLongClick: " + position);
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        BoxFileInfo fileInfo = adapter.getItem(position);
        if (LayoutUtils.splitModeEnabled) {
            selectionManager.updateFocus(position, true, false);
        }

        if (fileInfo != null && getMode() == NORMAL_MODE) {
            FileLog.info("BoxFileBaseFragment", "onItemLongClick NOMAL_MODE ");
            selectedPosition = position;
            boolean isShowPopMenu = longClickPopup.showPopupForStrongbox(view,
                    fileInfo, adapter, position);
            if (isShowPopMenu) {
                isPopupShowing = true;
            } else {
                startMultiMode(adapter);
            }
        }
        refreshAdapter();
        return true;
    }

    /**
     * Acts only in NORMAL_MODE. A row not yet selected becomes the only selection, while a row
     * inside the selection keeps the whole set; the popup then offers actions for getCheckedItems.
     * A right-click on blank space clears the selection.
     */
    @Override
    public boolean onMouseRightClick(MotionEvent event) {
        if (getMode() != MULTI_MODE) {
            IndexedView indexedView = getItemAtPoint((int) event.getX(), (int) event.getY());
            if (!isInValidChild(indexedView.index)) {
                if (!selectionManager.isSelected(indexedView.index)) {
                    selectionManager.clearSelection();
                    pressedPosition = indexedView.index;
                    focusItem(indexedView);
                    refreshAdapter();
                }
                View view = UIUtil.addTouchPointView(event, indexedView.view, getContext());
                MouseRightClickManager.getInstance().showBoxFilePop(getActivity(), view, event,
                    getCheckedItems(), this);
            } else {
                if (selectionManager != null && selectionManager.clearSelection()) {
                    refreshAdapter();
                }
            }
        }
        return true;
    }

    /**
     * Starts a cloud sync, then follows the same done bracket as the other operations. The move
     * dialog gets the counts and the parent fragment before cancelOperation dismisses it.
     */
    @Override
    public void onMoveDone() {
        FileLog.info("BoxFileBaseFragment", "onMoveDone success= " + successCount
                + ", fail= " + failCount);
        CloudSyncManager.getInstance().cloudSync2(false, true);
        isProcessing = true;
        operationStatus = OperationStatus.finished();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        if (moveDialog != null) {
            moveDialog.cancelAndNavigate(successCount, failCount, getParentFragment());
            cancelOperation();
        }
        resetOperationCounts();
        clearOperationState();
        this.onOperationEnded();
        markOperationFinished("onMoveDone");
        Intent intentRefresh = new Intent("com.hihonor.strongbox.ui.activity.STRONGBOX_IMAGE_REFRESH_UI");
        LocalBroadcastHelper.getInstance(getActivity()).sendBroadcast(intentRefresh);
        isProcessing = false;
        sendRefreshMessage();
    }

    /**
     * Saves the running state and builds a new move dialog for each move; its cancel button and
     * its back or escape keys route to cancelOperation.
     */
    @Override
    public void onMoveStart() {
        FileLog.info("BoxFileBaseFragment", "onMoveStart");
        operationStatus = OperationStatus.started();
        MoveLocalFilesToBoxOperation.setMoveState(operationStatus);
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        saveOperationState("onMoveStart");
        moveDialog = new ProgressDialogWrapper(getActivity(), 6);
        moveDialog.setNegativeButtonText(getResources().getString(StringResources.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOperationFromDialog(BoxFileBaseFragment.this);
            }
        });
        moveDialog.setOnKeyListener(dialogKeyListener);
        moveDialog.show();
    }

    /**
     * Rapid repeated selections are swallowed. Decrypt, delete, detail and open-with act on the
     * adapter's checked files, and detail and open-with need exactly one. Open-with sets
     * skipSecurityPrompt, so the prompt appears unless the saved preference or an APK file rules
     * it out.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return true;
        }
        AbsBoxFileViewAdapter adapter = getBoxAdapter();
        int itemId = item.getItemId();
        if (itemId == ResourceIds.decrypt) {
            List<BoxFileInfo> checkedFileInfos = adapter.getCheckedFiles();
            showBoxFileMoveDlg(checkedFileInfos);
            return true;
        } else if (itemId == ResourceIds.delete) {
            List<BoxFileInfo> localFileItems = adapter.getCheckedFiles();
            deleteFiles(localFileItems);
            return true;
        } else if (itemId == ResourceIds.detail) {
            List<BoxFileInfo> checkedFileInfos = adapter.getCheckedFiles();
            if (checkedFileInfos != null && checkedFileInfos.size() == 1) {
                showBoxFileDetailDlg(checkedFileInfos.get(0));
                ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024)
                        .put("source", 20)
                        .put("selectednum", Integer.valueOf(1))
                        .put("operate", 7));
            }
            return true;
        } else if (itemId == ResourceIds.chooseall) {
            // Select-all and deselect-all swap which of the two items is visible and announce the
            // change for accessibility.
            chooseAllItem.setVisible(false);
            deselectAllItem.setVisible(true);
            adapter.setAllItemChecked();
            CommonUtil.announceForAccessibility(getString(StringResources.checked));
            return true;
        } else if (itemId == ResourceIds.deselect_all) {
            deselectAllItem.setVisible(false);
            chooseAllItem.setVisible(true);
            adapter.setDataManagerSelectStatus(false);
            adapter.setAllItemUnChecked();
            CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
            return true;
        } else if (itemId == ResourceIds.add) {
            setOperationType(2);
            jumpToSelectFilePage(mediaType);
            return true;
        } else if (itemId == ResourceIds.opentype) {
            List<BoxFileInfo> checkedFileInfos = adapter.getCheckedFiles();
            if (checkedFileInfos != null && checkedFileInfos.size() == 1) {
                skipSecurityPrompt = true;
                BoxFileInfo fileInfo = checkedFileInfos.get(0);
                setSelectedPosition(fileInfo);
                openFileWithPrompt(fileInfo);
                ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024)
                        .put("source", 20)
                        .put("selectednum", Integer.valueOf(1))
                        .put("operate", 12));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back or escape on a progress dialog cancels on key down; the key-up event is left to the
     * dialog.
     */
    public DialogInterface.OnKeyListener dialogKeyListener =
            new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            cancelOperationFromDialog(BoxFileBaseFragment.this);
                            return true;
                        }
                    }
                    return false;
                }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Mouse popup actions on the selectionManager selection: 12 opens with a forced prompt as the
     * menu's open-with does, 18 starts a decrypt-move, 13 shows details for a single file, 14
     * deletes.
     */
    @Override
    public void onPopWindowItemClick(View v, int menuId, FileCache item, FolderInfo folderInfo) {
        List<BoxFileInfo> checkedFileInfos = getCheckedItems();
        switch (menuId) {
            case 12:
                if (checkedFileInfos != null && checkedFileInfos.size() == 1) {
                    skipSecurityPrompt = true;
                    BoxFileInfo fileInfo = checkedFileInfos.get(0);
                    setSelectedPosition(fileInfo);
                    openFileWithPrompt(fileInfo);
                }
                break;
            case 18:
                showBoxFileMoveDlg(checkedFileInfos);
                break;
            case 13:
                if (checkedFileInfos != null && checkedFileInfos.size() == 1) {
                    BoxFileInfo fileInfo = checkedFileInfos.get(0);
                    showBoxFileDetailDlg(fileInfo);
                }
                break;
            case 14:
                deleteFiles(checkedFileInfos);
                break;
            default:
                break;
        }
    }

    /**
     * Sets this fragment as the operator's and the manager's listener again and stops any pending
     * open timeout. The frame-select overlay is created once and wraps the current list view.
     */
    @Override
    public void onResume() {
        super.onResume();
        fileOperator.setListener(this);
        StrongBoxManager.getInstance().setBoxFileListener(this);
        cancelTimer();
        if (frameSelectView == null) {
            frameSelectView = new FrameSelectView(getActivity(), null);
            frameSelectView.wrapTargetView(getCurrentAdapterView(), this, this);
        }
    }

    /**
     * Inside a FragmentProxy the parent owns the options menu, so visibility is set on the parent
     * instead.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (getParentFragment() instanceof FragmentProxy) {
            getParentFragment().setMenuVisibility(menuVisible);
        } else {
            super.setMenuVisibility(menuVisible);
        }
    }

    /**
     * Builds the detail dialog from createDetailView; its OK button uses ActionClickListener type
     * 3 to dismiss.
     */
    public void showBoxFileDetailDlg(BoxFileInfo fileInfo) {
        detailDialog = WidgetBuilder.createDialog(getActivity());
        detailDialog.setTitle(getActivity().getString(StringResources.details_panel_title));
        View contentView = createDetailView(fileInfo);
        ViewUtil.disableFocusHighlight(contentView);
        detailDialog.setCustomContentView(contentView);
        detailDialog.setPositiveButton(getResources().getString(StringResources.menu_ok),
            new ActionClickListener(3, null));
        detailDialog.setCancelable(true);
        detailDialog.show();
    }

    /**
     * The dialog's list click goes to onMoveTargetSelected along with the captured files.
     */
    public void showBoxFileMoveDlg(List<BoxFileInfo> files) {
        moveTargetDialog = new MovePathDialog(getActivity());
        moveTargetDialog.showPathList(
            (adapterView, view, position, id) -> onMoveTargetSelected(files, adapterView, view, position, id));
        moveTargetDialog.show();
    }

    /**
     * Handles the choice in the move dialog: 0 restores to the default location, 1 lets the user pick a path.
     */
    public final void onMoveTargetSelected(List<BoxFileInfo> files, AdapterView<?> adapterView, View view,
        int position, long id) {
        // Position 0 uses the box's raw restore path, or the internal storage root when no box
        // info exists.
        if (position == 0) {
            StrongBox strongBox = StrongBoxManager.getInstance().getBoxInfo();
            String internalPath = StoragePathManager.getInstance().getInternalStoragePath();
            decryptPath = strongBox != null ? strongBox.getRawRestorePath() : internalPath;
            decryptFiles(files);
        } else if (position == 1) {
            // Files are parked in PendingState so onActivityResult can decrypt them after the path
            // picker returns. If no picker activity exists, they are removed again.
            PendingState.getInstance().setFiles(files);
            showToast(getActivity(), StringResources.select_target_location);
            try {
                startPickPathForDecrypt(files);
            } catch (ActivityNotFoundException e) {
                PendingState.getInstance().clearFiles();
            }
        }
        // The dialog is dismissed for any position, including ones with no action.
        moveTargetDialog.dismiss();
    }

    /**
     * Publishes the files to FileListManager as plain file entries with their original paths and
     * sizes and marks it busy. It then opens the path picker expanded at the box's restore path.
     * Request code 10103 matches the decrypt branch of onActivityResult.
     */
    public final void startPickPathForDecrypt(List<BoxFileInfo> files) throws ActivityNotFoundException {
        FileListManager fileListManager = FileListManager.getInstance();
        fileListManager.setBusy(true);
        ArrayList fileItems = new ArrayList<>();
        for (BoxFileInfo fileInfo : files) {
            File file = new File(fileInfo.getOrignPath());
            FileItem fileItem = new FileCache(file);
            fileItem.setFileSize(fileInfo.getOrignSize());
            fileItem.setIsFile(true);
            fileItems.add(fileItem);
        }
        fileListManager.setFileList(fileItems, 23, true);
        StrongBox strongBox = StrongBoxManager.getInstance().getBoxInfo();
        String internalPath = StoragePathManager.getInstance().getInternalStoragePath();
        String expandPath = strongBox != null ? strongBox.getRestorePath() : internalPath;
        Intent intent = new Intent();
        intent.setClass(getActivity(), PickPathActivity.class);
        intent.putExtra("PICK_PATH_OPERATION_TYPE", 10);
        intent.putExtra("EXPAND_DEFAULT_PATH", expandPath);
        startActivityForResult(intent, 10103);
        getActivity().overridePendingTransition(AnimRes.activity_open, AnimRes.activity_open_no);
    }

    /**
     * Fills the detail layout with the file name, the formatted original size and the display
     * path. In right-to-left locales a right-to-left mark is inserted before each slash so the
     * path segments keep their order.
     */
    public final View createDetailView(final BoxFileInfo fileInfo) {
        View container = LayoutInflater.from(getActivity()).inflate(LayoutIds.box_file_detail, null);
        HwTextView mdetailsTitle = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_title);
        mdetailsTitle.setText(BoxFileHelper.getFileName(fileInfo.getOrignPath()));
        HwTextView size = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_size);
        size.setText(CommonUtil.formatFileSize(getActivity(),
            HiDiskCommonUtil.identity(fileInfo.getOrignSize())));
        HwTextView orignPath = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrname_path);
        orignPath.setText(getString(StringResources.strongbox_original_path));
        TextView fileSize = (HwTextView) ViewUtil.findChildView(container,
            ResourceIds.details_attrvalue_path);
        String fullPath = BoxFileHelper.getDisplayPath(getActivity(), fileInfo.getOrignPath(),
                fileInfo.getCloudPath(), fileInfo.getFileType());
        if (CommonUtil.isRtlLocale(getActivity())) {
            fullPath = fullPath.replaceAll("/", "\u200F/");
        }
        fileSize.setText(fullPath);
        return container;
    }

    @Override
    public void onFileSetCreate(BoxFileInfo fileInfo, String uri, int ifFolder) {
    }

    /**
     * Rebuilds the menu from scratch on each call, caches the items and applies the current mode.
     * In landscape the select-state update runs once for each visible select-all or deselect-all
     * item that has an icon; in portrait it runs once regardless.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            menu.clear();
        }
        inflater.inflate(MenuRes.box_file_menu, menu);
        this.menu = menu;
        if (menu != null) {
            decryptItem = this.menu.findItem(ResourceIds.decrypt);
            deleteItem = this.menu.findItem(ResourceIds.delete);
            detailItem = this.menu.findItem(ResourceIds.detail);
            openTypeItem = this.menu.findItem(ResourceIds.opentype);
            chooseAllItem = this.menu.findItem(ResourceIds.chooseall);
            addMenuItem = this.menu.findItem(ResourceIds.add);
            deselectAllItem = this.menu.findItem(ResourceIds.deselect_all);
        }
        updateMenuItems();
        super.onCreateOptionsMenu(menu, inflater);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem tempItem = menu.getItem(i);
                if (!tempItem.isVisible() || tempItem.getIcon() == null) {
                    continue;
                }
                if (chooseAllItem == tempItem || deselectAllItem == tempItem) {
                    isAllSelectMenuItem();
                }
            }
        } else {
            isAllSelectMenuItem();
        }
    }
}
