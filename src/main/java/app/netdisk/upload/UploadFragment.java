/*
 * Shows the upload transfer list and turns taps, long presses, row buttons and toolbar actions
 * into calls on the UploadManager singleton. Row positions run through the manager's task list
 * first and then, past its end, into its uploaded list, so every position lookup subtracts the
 * task list size. Starting one upload or all of them checks connectivity and goes straight ahead
 * on Wi-Fi. Otherwise a network setting and the bytes still to send decide between starting at
 * once and asking through netAlertDialog, and only one such dialog can show at a time. Finished
 * uploads open locally or, for listed cloud types, fetch an online view link on a worker thread
 * whose result comes back through messageHandler.
 */
package app.netdisk.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.fragment.base.BaseFragment;
import com.huawei.appgallery.drive.docs.task.task.Task;
import com.huawei.appgallery.drive.docs.ui.DownAndUpActivity;
import com.hihonor.honorcloud.view.activity.webview.WebViewActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.cloud.services.drive.Drive;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import app.directory.BottomPopupAdapter;
import app.directory.TransferListAdapter;
import app.appctx.AppContextHolder;
import app.cloudconfig.CloudUtil;
import app.cloud.database.CloudFileDatabase;
import drive.db.TaskEventDispatcher;
import device.DeviceInfo;
import app.upload.TaskExecutor;
import app.logging.DocsLogger;
import app.ui.menu.MenuHelper;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import zenrodor.res.ZenrodorAttrIds;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ZenrodorMenuIds;
import zenrodor.res.ZenrodorStringIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;
import network.NetworkStatProvider;
import app.filebrowser.StorageStat;
import upload.UploadTask;
import app.toast.ToastUtils;
import app.docs.core.AppManager;
import app.docs.core.UploadManager;
import app.cloud.util.ActionBarExUtils;
import app.cloud.util.CloudDriveHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.FileOpenUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.ItemAccessor;
import app.cloud.util.PreferenceUtils;
import app.cloud.util.ViewUtils;

import huawei.widget.HwDownLoadWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the long-click listener directly and also passes itself as the item click listener in
 * onCreateView, so onItemClick and onItemLongClick both get raw adapter positions, which
 * getPosition converts before any list lookup.
 */
public class UploadFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {
    private static final String TAG = "UploadFragment";

    /**
     * Minimum gap between two accepted row-button presses. A press that comes sooner is logged and
     * dropped, and it still moves lastClickTime forward, so the next press is measured from the
     * dropped one.
     */
    private static final int MILLISECONDS_OF_EVERY_CLICK = 300;

    /**
     * The only message adapterHandler acts on. Its handleMessage compares against the literal 1001
     * rather than this constant, so the two must stay equal.
     */
    private static final int UPDATE_ADAPTER = 1001;

    // Size from which the user is asked before uploading over mobile data (100 MB)
    private static final long MOBILE_UPLOAD_ALERT_SIZE = 104857600L;

    /**
     * Field initialisers run in declaration order, so this line is also where itemHelper first
     * gets its ItemAccessor, even though that field is declared further down. hostActivity then
     * backs the dialogs, the popup window and the notification service lookup.
     */
    public Activity hostActivity = (itemHelper = new ItemAccessor()).getActivity();

    /**
     * The row that the last tap, long press or menu acted on. onItemClick, showItemMenu and
     * showLongPressMenu set it, and the popup menus, the delete dialog and openLocalFile read it
     * afterwards, so it must be set before any of them runs.
     */
    public UploadTask uploadItem = null;

    public View rootView = null;

    /**
     * Created in onCreateView. refreshView returns early while it is null, and adapterHandler
     * dereferences it, so neither should run before the view exists.
     */
    public TransferListAdapter uploadAdapter = null;

    /**
     * Raised around the synchronous startUploadAll and pauseAllTask calls in
     * onOptionsItemSelected. While it is true, any other toolbar selection only reaches the
     * superclass.
     */
    public boolean batchRunning = false;

    /**
     * Shared by the single-item delete dialog and the clear-all dialog, so dismissDialogs closes
     * whichever of the two was opened last.
     */
    public AlertDialog deleteDialog = null;

    public AlertDialog uploadDialog = null;

    public AlertDialog cancelDialog = null;

    public AlertDialog retryDialog = null;

    public AlertDialog pauseDialog = null;

    public AlertDialog failDialog = null;

    /**
     * Holds the online-edit guide from showOnlineEditGuide so that dismissDialogs can close it
     * when the fragment is destroyed.
     */
    public AlertDialog onlineEditDialog = null;

    /**
     * Holds the mobile-data prompt from startUpload, showItemNetAlert, showBatchNetAlert or
     * startUploadAll. Each of these checks isShowing before building a new one. Only
     * dismissNetDialog releases it.
     */
    public AlertDialog netAlertDialog;

    public TextView emptyView;

    public ItemAccessor itemHelper;

    /**
     * The single popup reused for every row menu. It is created in onCreate, and showPopupMenu
     * replaces its adapter, width, anchor and listeners on each call.
     */
    public ListPopupWindow menuPopup = null;

    public AlertDialog itemDialog = null;

    /**
     * Epoch milliseconds of the last row-button press. It lives on the fragment, so every
     * BtnOnClickListener instance shares the same debounce clock.
     */
    public long lastClickTime = 0L;

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the fragment.
     * fetchOnlineViewLink's worker thread posts here: 100 carries the view link in obj, while 101
     * and 102 only choose a toast.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch(message.what) {
                case 100 :
                    // A null or non-String obj is skipped without any toast; an empty String still
                    // goes on to openWebView, which reports it.
                    if (message.obj != null && message.obj instanceof String) {
                        String url = (String)message.obj;
                        openWebView(url);
                    }
                    break;
                case 101 :
                    ToastUtils.showToast(AppContextHolder.getContext(), 
                        StringIds.zenrodor_upload_fail, Toast.LENGTH_SHORT);
                    break;
                case 102 :
                    ToastUtils.showToast(AppContextHolder.getContext(), 
                        StringIds.zenrodor_file_not_exist_to_open, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bound to the main looper so that updateItemView's background Task can ask for
     * notifyDataSetChanged without touching the adapter from its own thread.
     */
    public Handler adapterHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1001) {
                uploadAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Handles the row's progress button. The button's tag must be the row's UploadTask, and that
     * task's current status decides whether the press stops the transfer or resumes it.
     */
    public class BtnOnClickListener implements View.OnClickListener {
        public BtnOnClickListener() {
        }

        /**
         * Used when the status is 0. It sets the same status 6 that the stop branches use, shows
         * the widget, cancels through the manager and refreshes the notification, all inside the
         * manager null check.
         */
        public final void startItemUpload(UploadTask clickItem, HwDownLoadWidget gridView) {
            clickItem.setUploadStatus(6);
            if (gridView != null) {
                gridView.setVisibility(View.VISIBLE);
            }
             if (UploadManager.getInstance() != null) {
                UploadManager.getInstance().cancelUpload(clickItem);
                UploadManager.getInstance().updateNotification();
            }
        }

        @Override
        public void onClick(View view) {
            final UploadTask clickItem = (UploadTask)view.getTag();
            if (clickItem == null) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Presses closer together than 300 ms are dropped before any status check, so a double
            // tap cannot stop an upload and resume it straight away.
            if (currentTimeMillis - lastClickTime < MILLISECONDS_OF_EVERY_CLICK) {
                DocsLogger.warn("BtnOnClickListener", clickItem.getFileName() + " clicked too fast");
                lastClickTime = currentTimeMillis;
                return;
            }
            lastClickTime = currentTimeMillis;
            HwDownLoadWidget gridView = clickItem.getDownloadWidget();
            DocsLogger.info("BtnOnClickListener", "clickItem.getStatus():" + clickItem.getUploadStatus());
            // Statuses 1 and 2 both become 6, which the log below names as the paused state, and
            // the manager is asked to cancel the running transfer; the next press on a status-6
            // item resumes it through startUpload.
            if (clickItem.getUploadStatus() == 1) {
                clickItem.setUploadStatus(6);
                if (gridView != null) {
                    gridView.setVisibility(View.VISIBLE);
                }
                UploadManager.getInstance().cancelUpload(clickItem);
            } else if (clickItem.getUploadStatus() == 2) {
                clickItem.setUploadStatus(6);
                if (gridView != null) {
                    gridView.setVisibility(View.VISIBLE);
                }
                UploadManager.getInstance().updateNotification();
                if (UploadManager.getInstance() != null) {
                    UploadManager.getInstance().cancelUpload(clickItem);
                }
            } else if (clickItem.getUploadStatus() == 6) {
                DocsLogger.info("BtnOnClickListener", "BtnOnClickListener UP_PAUSE continueUpload");
                startUpload(clickItem);
            } else if (CloudUtil.isFatalDownloadError(clickItem.getUploadStatus())) {
                DocsLogger.info("BtnOnClickListener", "BtnOnClickListener checkFailStatus continueUpload");
                startUpload(clickItem);
            } else if (clickItem.getUploadStatus() == 0) {
                startItemUpload(clickItem, gridView);
            }
            // Runs after every branch, including when no status matched, so the saved record
            // carries whatever status was set above.
            TaskEventDispatcher.getInstance().saveRecord(clickItem);
        }
    }

    /**
     * Stateless handler that only closes its dialog; the delete dialogs use it for their negative
     * buttons.
     */
    public static class DismissListener implements DialogInterface.OnClickListener {
        public DismissListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Answers both buttons of the online-edit guide. Any press, cancel included, stores 0 under
     * isOnlineEditFirst so the guide does not appear again, and only the positive button goes on
     * to fetch the view link.
     */
    public class OnlineEditListener implements DialogInterface.OnClickListener {
        public UploadTask item;

        public OnlineEditListener(UploadTask clickItem) {
            item = clickItem;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            PreferenceUtils.putInt(AppContextHolder.getContext(),
                "ZenroDor_doc_online_edit", "isOnlineEditFirst", 0);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fetchOnlineViewLink(item);
            }
        }
    }

    /**
     * Batch form of the mobile-data choice: true passes 1 to startAllTask and false passes 2, the
     * same values startUpload stores per item through setUploadMobile.
     */
    public static class NetworkChoiceListener implements DialogInterface.OnClickListener {
        public boolean immediate;

        public NetworkChoiceListener(boolean immediate) {
            this.immediate = immediate;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (immediate) {
                UploadManager.getInstance().startAllTask(1);
            } else {
                UploadManager.getInstance().startAllTask(2);
            }
        }
    }

    /**
     * Hands this fragment to the host only when the host is a DownAndUpActivity. onResume calls
     * it, so the host is given the fragment again each time the fragment resumes.
     */
    private void registerUploadFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof DownAndUpActivity)) {
            return;
        }
        ((DownAndUpActivity)activity).setFragment(this);
        DocsLogger.info(TAG, "setUploadFragment:" + this);
    }

    /**
     * Removes any existing footer first, then adds the blank footer only when the device has
     * neither a split toolbar nor a navigation bar. The footerAdded flag keeps it from being added
     * twice, and the footer gets no divider and no click listener.
     */
    public void addFooterIfNeeded(XListView xListView) {
        if (xListView == null) {
            return;
        }
        removeFooter(xListView);
        if (ActionBarExUtils.isSplitToolbarSupported()
            || app.util3.HiDiskCommonUtil.hasNavigationBar(getActivity())) {
            return;
        }
        if (!footerAdded && footerView != null) {
            xListView.addFooterView(footerView, null, false);
            xListView.setFooterDividersEnabled(false);
            footerView.setOnClickListener(null);
            footerAdded = true;
            DocsLogger.info(TAG, "addFootView");
        }
    }

    /**
     * netAlertDialog is not closed here; it is released by dismissNetDialog.
     */
    private void dismissDialogs() {
        // Each dialog is dismissed and then nulled, so calling this again finds nothing left to
        // close.
        if (itemDialog != null) {
            itemDialog.dismiss();
            itemDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        if (retryDialog != null) {
            retryDialog.dismiss();
            retryDialog = null;
        }
        if (pauseDialog != null) {
            pauseDialog.dismiss();
            pauseDialog = null;
        }
        if (failDialog != null) {
            failDialog.dismiss();
            failDialog = null;
        }
        if (onlineEditDialog != null) {
            onlineEditDialog.dismiss();
            onlineEditDialog = null;
        }
    }

    /**
     * The existence check and the preview decision both read uploadItem, while the viewer opens
     * path; both callers pass uploadItem's title as path. Types that have a cloud viewer go to the
     * online-edit guide instead of a local app.
     */
    private void openLocalFile(String path) {
        if (uploadItem == null
            || !CloudUtil.checkFileExists(itemHelper.getTitle(uploadItem),
            localDiskToast))
        {
            return;
        }
        final Activity activity = getActivity();
        // A missing or finishing activity can neither host the guide dialog nor start a viewer, so
        // the method stops here.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isPreviewable(uploadItem)) {
            showOnlineEditGuide(uploadItem, activity);
        } else {
            FileOpenUtil.viewFile(activity, new File(path), null, localDiskToast, 2);
        }
    }

    public final void onItemMenuClick(int which, View view) {
        switch(which) {
            // Entry order follows the zenrodor_upload_lookat array: 0 opens the local file, 1
            // deletes.
            case 0 :
                openLocalFile(itemHelper.getTitle(uploadItem));
                break;
            case 1 :
                showDeleteDialog();
                break;
            default:
                break;
        }

        // The popup closes after any entry, including positions that match no case.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    /**
     * Lower-cases the extension with Locale.US so that letters convert the same way on every
     * device locale, then checks it against CloudUtil.sCloudFileType. For example, "Report.DOCX"
     * becomes "docx". A name without a dot yields an empty extension.
     */
    public final boolean isPreviewable(UploadTask item) {
        if (item == null) {
            return false;
        }
        String fileName = getFileExtension(item.getFileName());
        fileName = fileName.toLowerCase(Locale.US);
        return CloudUtil.sCloudFileType.contains(fileName);
    }

    /**
     * Asks before clearing the whole list. Confirming deletes every task through the manager and
     * then refreshes the list, the empty view and the toolbar.
     */
    private void showClearAllDialog() {
        deleteDialog = new AlertDialog.Builder(hostActivity)
            .setMessage(StringIds.zenrodor_download_delete_all_file)
            .setPositiveButton(StringIds.zenrodor_menu_clear_all,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        UploadManager.getInstance().deleteAllTasks();
                        refreshView();
                        dialogInterface.dismiss();
                    }
            }).setNegativeButton(StringIds.zenrodor_cancel, new DismissListener())
            .create();
        deleteDialog.show();
        // AlertDialog creates its buttons only when shown, so the color must be set after show().
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                    getResources().getColor(ColorIds.zenrodor_hidisk_control_warn_red));
    }

    /**
     * Deletes uploadItem, passing false to deleteTaskItem. It then cancels the notification whose
     * id the item accessor gives for that task, so a removed upload leaves no status notification
     * behind.
     */
    private void showDeleteDialog() {
        deleteDialog = new AlertDialog.Builder(hostActivity)
            .setMessage(StringIds.zenrodor_delete_one_item)
            .setPositiveButton(StringIds.zenrodor_delete,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    UploadManager.getInstance().deleteTaskItem(uploadItem, false);
                    refreshView();
                    dialogInterface.dismiss();
                    NotificationManager notificationManager =
                        (NotificationManager)hostActivity
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(itemHelper.getItemId(uploadItem));
                }
            }).setNegativeButton(StringIds.zenrodor_cancel, new DismissListener())
            .create();
        // As in showClearAllDialog, the warning color can be applied only after show() has created
        // the buttons.
        deleteDialog.show();
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            getResources().getColor(ColorIds.zenrodor_hidisk_control_warn_red));
    }

    /**
     * Takes the widest measured label, starting from 600, adds the text view's start and end
     * padding as measured on the last label, and caps the result at the screen width. For example,
     * labels of 420 and 650 px with 32 px of padding give 682, which becomes 600 on a 600 px wide
     * screen. An empty array yields 600 before the cap.
     */
    public int measurePopupWidth(Context context, String[] menus) {
        int maxWidth = 600;
        // A throwaway row inflated from the popup item layout provides the real text size and
        // padding to measure against.
        RelativeLayout inflate = (RelativeLayout)
            View.inflate(context, ZenrodorLayoutIds.zenrodor_list_popup_bottom_item, null);
        TextView findChildView =
            (TextView)ViewUtils.findChildView(inflate, ViewIds.itemTextView);
        int tmpWidth = 0;
        int paddingWidth = 0;
        for (String menu : menus) {
            findChildView.setText(menu);
            findChildView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tmpWidth = maxWidth > findChildView.getMeasuredWidth()
                ? maxWidth : findChildView.getMeasuredWidth();
            maxWidth = tmpWidth;
            paddingWidth = findChildView.getPaddingStart() + findChildView.getPaddingEnd();
        }
        int popupWidth = paddingWidth + maxWidth;
        maxWidth = popupWidth > 600 ? popupWidth : 600;
        int screenWidth = HiDiskCommonUtil.getScreenWidth(context);
        return maxWidth > screenWidth ? screenWidth : maxWidth;
    }

    // 103-106: running, paused, failed and waiting uploads; 100 and 110: finished uploads
    // with and without a local file; 9: open the local file directly
    public void showMenuForState(int state) {
        switch (state) {
            case 105 :
                showPopupMenu(getResources().
                    getStringArray(ZenrodorAttrIds.zenrodor_uploadding_click_failed_menu),
                    105);
                break;
            case 106 :
                showPopupMenu(getResources().
                    getStringArray(ZenrodorAttrIds.zenrodor_uploadding_click_wait_menu),
                    106);
                break;
            case 103 :
                showPopupMenu(getResources().
                    getStringArray(ZenrodorAttrIds.zenrodor_uploadding_click_custom_menu),
                    103);
                break;
            case 104 :
                showPopupMenu(getResources().
                    getStringArray(ZenrodorAttrIds.zenrodor_uploadding_click_pause_menu),
                    104);
                break;
            // State 9 skips the popup and opens the file at once, but only when uploadItem has a
            // non-empty title.
            case 9 :
                if (uploadItem != null && !TextUtils.isEmpty(itemHelper.getTitle(uploadItem))) {
                    FileOpenUtil.viewFile(getActivity(),
                        new File(itemHelper.getTitle(uploadItem)),
                        null, localDiskToast, 2);
                }
               break;
            case 100 :
                showPopupMenu(getResources().
                    getStringArray(ZenrodorAttrIds.zenrodor_upload_lookat),
                    100);
                break;
            // A finished upload whose local file is gone gets only the delete entries.
            case 110 :
                showPopupMenu(getResources().getStringArray(ZenrodorAttrIds.zenrodor_shared_delete),
                    110);
                break;
            default :
                break;
        }
    }

    /**
     * Maps a task to its position in the combined list, where running tasks come first and
     * uploaded ones follow. For example, with 3 tasks the uploaded item at index 1 returns 4. The
     * uploaded list is searched first, and an item found in neither list returns -1.
     */
    public final int indexOfItem(UploadTask uploadTask) {
        if (uploadTask == null) {
            return -1;
        }
        ArrayList<UploadTask> uploadedList = UploadManager.getInstance().getUploadedList();
        ArrayList<UploadTask> taskList = UploadManager.getInstance().getTaskList();
        int uploadedListIndex = uploadedList.indexOf(uploadTask);
        int taskListIndex = -1;
        if (uploadedListIndex >= 0) {
            return uploadedListIndex + taskList.size();
        }
        taskListIndex = taskList.indexOf(uploadTask);
        if (taskListIndex >= 0) {
            return taskListIndex;
        }
        return -1;
    }

    /**
     * Rebuilds the shared menuPopup for one state: adapter, width from measurePopupWidth, anchor
     * at uploadItem's progress widget, and a click handler that routes positions by state. Nothing
     * shows if onCreate has not created menuPopup yet.
     */
    public void showPopupMenu(String[] itemArray, final int state) {
        BottomPopupAdapter bottomPopupAdapter =
            new BottomPopupAdapter(hostActivity, itemArray, menuPopup);
        if (menuPopup != null) {
            menuPopup.setAdapter(bottomPopupAdapter);
            menuPopup.setWidth(measurePopupWidth(getActivity(), itemArray));
            menuPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
            menuPopup.setModal(true);
            if (uploadItem != null) {
                menuPopup.setAnchorView(uploadItem.getDownloadWidget());
            }
            menuPopup.setDropDownGravity(Gravity.END);
            // state is captured per call, so each showing routes its own way: 110 has only delete,
            // 100 goes to onItemMenuClick, and 103 to 106 share onUploadingMenuItem with its
            // position meanings.
            menuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position,
                    long itemId) {
                        DocsLogger.info(TAG, "upload state:" + state);
                        switch (state) {
                            case 110 :
                                showDeleteDialog();
                                if (menuPopup != null) {
                                    menuPopup.dismiss();
                                }
                                break;
                            case 100 :
                                onItemMenuClick(position, view);
                                break;
                            case 103 :
                            case 104 :
                            case 105 :
                            case 106 :
                                onUploadingMenuItem(position, view);
                                break;
                            default:
                                break;
                    }
                }
            });
            // Clears the list selection on every dismissal, so the next showing starts with no
            // highlighted entry.
            menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    menuPopup.clearListSelection();
                    menuPopup.dismiss();
                }
            });
            menuPopup.show();
        }
    }

    /**
     * Position 0 deletes in every uploading state. Position 1 acts on the current status: 6
     * resumes, 2 becomes 6 and is cancelled, and failed statuses that CloudUtil accepts resume.
     * Any other status only closes the popup.
     */
    public final void onUploadingMenuItem(int index, View indexItem) {
        switch(index) {
            case 0 :
                showDeleteDialog();
                break;
            case 1 :
                if (uploadItem != null) {
                    if (itemHelper.getProgress(uploadItem) == 6) {
                        DocsLogger.info(TAG, "uploadingDialogClick continueUpload");
                        startUpload(uploadItem);
                    } else if (itemHelper.getProgress(uploadItem) == 2) {
                        uploadItem.setUploadStatus(6);
                        HwDownLoadWidget downloadWidget = itemHelper.getDownloadWidget(uploadItem);
                        if (downloadWidget != null) {
                            // Before cancelling, the widget is set to CloudUtil.percent of the two
                            // accessor values, so the row keeps showing its progress while
                            // stopped.
                            downloadWidget.setProgress(CloudUtil.percent(
                                itemHelper.getModifiedTime(uploadItem),
                                itemHelper.getSize(uploadItem)));
                            downloadWidget.a(0);
                        }
                        UploadManager.getInstance().cancelUpload(uploadItem);
                    } else if (CloudUtil.isFatalDownloadError(itemHelper.getProgress(uploadItem))) {
                        DocsLogger.info(TAG, "uploadingDialogClick checkFailStatus continueUpload");
                        startUpload(uploadItem);
                    }
                }
                break;
            default:
                break;
        }
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    /**
     * Resumes one item through continueUpload. Offline shows a toast, and Wi-Fi resumes at once
     * with the item marked waiting. On mobile data the bytes still to send are file size minus
     * uploaded length: setting 275 resumes in mode 1, 273 always shows the plain dialog, 274 shows
     * it only from 100 MB on, and every other case goes to showItemNetAlert. For example, a 150 MB
     * file with 40 MB done leaves 110 MB, so setting 274 shows the plain dialog.
     */
    public final void startUpload(UploadTask uploadItem) {
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(),
                StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        if (CommonUtil.isWifiConnected(AppContextHolder.getContext())) {
            setItemWaiting(uploadItem);
            UploadManager.getInstance().continueUpload(uploadItem);
            return;
        }
        // The activity is needed only for the dialogs, so the offline and Wi-Fi paths above still
        // work after the fragment is detached.
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        int networkSetting = CommonUtil.NetworkSettings.getNetworkSetting();
        final long totalSize = uploadItem.getFileSize() - uploadItem.getUploadLength();
        DocsLogger.info(TAG, "networkSetting: " + networkSetting + ", totalSize: " + totalSize);
        // Upload mode 1 uploads over mobile data right away, 2 waits for WLAN
        if (networkSetting == 275) {
            uploadItem.setUploadMobile(1);
            setItemWaiting(uploadItem);
            UploadManager.getInstance().continueUpload(uploadItem);
        } else if (networkSetting != 273
            && (networkSetting != 274 || totalSize < MOBILE_UPLOAD_ALERT_SIZE)) {
            showItemNetAlert(uploadItem, totalSize);
        } else {
            // A second request while a mobile-data dialog is showing is logged and dropped, and
            // the item is not started.
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                DocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Both buttons mark the item waiting and then continue it; they differ only in the
            // mode stored by setUploadMobile, 1 to upload now and 2 to wait for WLAN.
            builder.setPositiveButton(
                context.getString(StringIds.zenrodor_button_upload_immediately),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadItem.setUploadMobile(1);
                        setItemWaiting(uploadItem);
                        UploadManager.getInstance().continueUpload(uploadItem);
                    }
            }).setNegativeButton(
                context.getString(StringIds.zenrodor_button_upload_wlan),
                    new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadItem.setUploadMobile(2);
                        setItemWaiting(uploadItem);
                        UploadManager.getInstance().continueUpload(uploadItem);
                    }
             });
            netAlertDialog = builder.create();
            netAlertDialog.setMessage(context.getString(
                StringIds.zenrodor_tip_mobile_message,
                CommonUtil.formatFileSizeDetail(context, totalSize, true)));
            netAlertDialog.setTitle(StringIds.zenrodor_upload_mobile_title);
            // Touching outside does not close the dialog, but the back key does, and in that case
            // the item is left unchanged.
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        }
    }

    /**
     * Sets status 0 and shows the waiting text and the current percentage of uploaded length over
     * file size, so the row changes before the manager acts. Either row view may be null, and a
     * null view is skipped.
     */
    public final void setItemWaiting(UploadTask item) {
        if (item == null) {
            return;
        }
        item.setUploadStatus(0);
        TextView statusView = item.getStatusView();
        if (statusView != null) {
            statusView.setText(StringIds.zenrodor_uploadoad_waiting);
        }
        HwDownLoadWidget controller = item.getDownloadWidget();
        if (controller != null) {
            controller.setVisibility(View.VISIBLE);
            controller.setProgress(CloudUtil.percent(
                item.getUploadLength(), item.getFileSize()));
            controller.a(0);
        }
    }

    /**
     * Adds the item's remaining bytes to the total of NetworkStatProvider's storage stat. From 100
     * MB combined it asks through a custom view that also shows that stat's count and size; below
     * that it resumes in mode 1 without asking. For example, 70 MB plus 40 MB makes 110 MB, so the
     * dialog shows.
     */
    public final void showItemNetAlert(UploadTask item, long totalSize) {
        StorageStat storageStat = NetworkStatProvider.getStorageStat();
        if (storageStat.getTotalSize() + totalSize >= MOBILE_UPLOAD_ALERT_SIZE) {
            final Context context = getActivity();
            if (context == null) {
                return;
            }
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                DocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }
            View customView = LayoutInflater.from(context)
                .inflate(ZenrodorLayoutIds.zenrodor_no_network_alert_dialog, null);
            TextView alertView = (TextView)customView.findViewById(ViewIds.no_network_alert_content);
            TextView tipsView = (TextView)customView.findViewById(ViewIds.no_network_alert_tips);
            alertView.setText(context.getString(
                StringIds.zenrodor_tip_mobile_message,
                CommonUtil.formatFileSizeDetail(context, totalSize, true)));
            // getQuantityString takes the count twice: once to choose the plural form and once as
            // the first format argument, followed by the formatted total size. The long count is
            // narrowed to int.
            tipsView.setText(context.getResources().getQuantityString(
                ZenrodorStringIds.zenrodor_transfer_now_tip_message,
                (int)(storageStat.getCount()), (int)(storageStat.getCount()),
                CommonUtil.formatFileSizeDetail(context, storageStat.getTotalSize(), true)));
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setPositiveButton(
                getResources().getString(StringIds.zenrodor_button_upload_immediately),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.setUploadMobile(1);
                        setItemWaiting(item);
                        UploadManager.getInstance().continueUpload(item);
                    }
            }).setNegativeButton(context.getString(StringIds.zenrodor_button_upload_wlan),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.setUploadMobile(2);
                        setItemWaiting(item);
                        UploadManager.getInstance().continueUpload(item);
                    }
            });
            netAlertDialog = builder.create();
            netAlertDialog.setView(customView);
            netAlertDialog.setTitle(StringIds.zenrodor_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            item.setUploadMobile(1);
            setItemWaiting(item);
            UploadManager.getInstance().continueUpload(item);
        }
    }

    /**
     * Applies the same 100 MB test as showItemNetAlert, but to the start-all total. The buttons
     * start every task in mode 1 or 2 through NetworkChoiceListener, and below the threshold every
     * task starts in mode 1.
     */
    public final void showBatchNetAlert(long totalSize) {
        StorageStat storageStat = NetworkStatProvider.getStorageStat();
        if (storageStat.getTotalSize() + totalSize >= MOBILE_UPLOAD_ALERT_SIZE) {
            final Context context = getActivity();
            if (context == null) {
                return;
            }
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                DocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }
            View customView = LayoutInflater.from(context)
                .inflate(ZenrodorLayoutIds.zenrodor_no_network_alert_dialog, null);
            TextView alertView = (TextView)customView.findViewById(ViewIds.no_network_alert_content);
            TextView tipsView = (TextView)customView.findViewById(ViewIds.no_network_alert_tips);
            alertView.setText(context.getString(
                StringIds.zenrodor_tip_mobile_message,
                CommonUtil.formatFileSizeDetail(context, totalSize, true)));
            tipsView.setText(context.getResources().getQuantityString(
                ZenrodorStringIds.zenrodor_transfer_now_tip_message,
                (int)(storageStat.getCount()), (int)(storageStat.getCount()),
                CommonUtil.formatFileSizeDetail(context, storageStat.getTotalSize(), true)));
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setPositiveButton(getResources().getString(
                StringIds.zenrodor_button_upload_immediately),
                new NetworkChoiceListener(true))
                .setNegativeButton(context.getString(
                StringIds.zenrodor_button_upload_wlan),
                new NetworkChoiceListener(false));
            netAlertDialog = builder.create();
            netAlertDialog.setView(customView);
            netAlertDialog.setTitle(StringIds.zenrodor_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        } else {
            UploadManager.getInstance().startAllTask(1);
        }
    }

    /**
     * Batch counterpart of startUpload. Wi-Fi starts every task in mode 0, and on mobile data the
     * same network-setting branches are applied to getStartAllTotalSize, ending in startAllTask or
     * in one of the mobile-data dialogs.
     */
    public final void startUploadAll() {
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(),
                StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        if (CommonUtil.isWifiConnected(AppContextHolder.getContext())) {
            UploadManager.getInstance().startAllTask(0);
            return;
        }
        Context context = getActivity();
        if (context == null) {
            return;
        }
        int networkSetting = CommonUtil.NetworkSettings.getNetworkSetting();
        long totalSize = UploadManager.getInstance().getStartAllTotalSize();
        DocsLogger.info(TAG, "networkSetting: " + networkSetting + ", totalSize: " + totalSize);
        if (networkSetting == 275) {
            UploadManager.getInstance().startAllTask(1);
        } else if (networkSetting != 273
            && (networkSetting != 274 || totalSize < MOBILE_UPLOAD_ALERT_SIZE)) {
            showBatchNetAlert(totalSize);
        } else {
            if (netAlertDialog != null && netAlertDialog.isShowing()) {
                DocsLogger.warn(TAG, "netAlertDialog showing");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setPositiveButton(context.getString(
                StringIds.zenrodor_button_upload_immediately),
                new NetworkChoiceListener(true))
                .setNegativeButton(context.getString(
                StringIds.zenrodor_button_upload_wlan),
                new NetworkChoiceListener(false));
            netAlertDialog = builder.create();
            netAlertDialog.setMessage(context.getString(
                StringIds.zenrodor_tip_mobile_message,
                CommonUtil.formatFileSizeDetail(context, totalSize, true)));
            netAlertDialog.setTitle(StringIds.zenrodor_upload_mobile_title);
            netAlertDialog.setCanceledOnTouchOutside(false);
            netAlertDialog.setCancelable(true);
            netAlertDialog.show();
        }
    }

    /**
     * The only place that closes and clears netAlertDialog; dismissDialogs in onDestroy does not
     * touch it.
     */
    public void dismissNetDialog() {
        if (netAlertDialog != null) {
            netAlertDialog.dismiss();
            netAlertDialog = null;
        }
    }

    /**
     * Redraws the list and swaps it with the empty view based on the item count. It then
     * invalidates the options menu so that onPrepareOptionsMenu hides batch actions that no longer
     * apply. Before onCreateView has created the adapter, it does nothing.
     */
    public void refreshView() {
        if (uploadAdapter == null) {
            return;
        }
        uploadAdapter.notifyDataSetChanged();
        if (listView != null && emptyView != null) {
            if (uploadAdapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                scrollbarView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                scrollbarView.setVisibility(View.GONE);
            }
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void refreshScrollbar() {
        if (listView != null) {
            HiDiskCommonUtil.scrollToTop(listView);
        }
    }

    /**
     * This and the following query and setup callbacks from BaseFragment are left empty, since
     * rows here are located through UploadManager's lists rather than through a query.
     */
    @Override
    public void updateUiAfterQuery() {
    }

    @Override
    public void onQueryOk(Message message) {
    }

    @Override
    public void onQueryFail(Message message) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onQueryCancel(Message message) {
    }

    @Override
    public void query() {
    }

    @Override
    public void updateUiBeforeQuery() {
    }

    @Override
    public void createUI() {
    }

    @Override
    public void initData(Bundle savedInstance) {
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu. menuPopup is built once here,
     * before any row can be tapped, and showPopupMenu reuses it on every call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        DocsLogger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        menuPopup = new ListPopupWindow(hostActivity);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Wires the list: pull-to-refresh off, this fragment as both click listeners, the
        // scrollbar bound to the list, and an adapter whose row buttons use BtnOnClickListener.
        rootView = inflater.inflate(ZenrodorLayoutIds.zenrodor_upload_activity, container, false);
        listView = (XListView)ViewUtils
            .findChildView(rootView, ViewIds.upload_listView);
        listView.setPullRefreshEnable(false);
        footerView = inflater.inflate(ZenrodorLayoutIds.zenrodor_footer_blank_view, listView, false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setFooterDividersEnabled(false);
        scrollbarView = (HwScrollbarView)ViewUtils
            .findChildView(rootView, ViewIds.scrollbar);
        com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper.bindListView(listView, scrollbarView);
        uploadAdapter = new TransferListAdapter(getActivity(), new BtnOnClickListener());
        DocsLogger.info(TAG, "onCreateView" + toString());
        addFooterIfNeeded(listView);
        listView.setAdapter(uploadAdapter);
        emptyView = (TextView)ViewUtils.findChildView(rootView, ViewIds.empty_image);
        setTableViewPadding();
        return rootView;
    }

    @Override
    public void onResume() {
        // Registers with the host again and refreshes on every resume, so changes the manager made
        // while the fragment was in the background appear.
        super.onResume();
        app.util3.HiDiskCommonUtil.applyMagicBackground(getActivity(), rootView);
        registerUploadFragment();
        DocsLogger.info(TAG, "onResume");
        refreshView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DocsLogger.info(TAG, "onConfigurationChanged");
        // Rebuilds the toolbar so that item visibility and icons are worked out again for the new
        // configuration.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means repeated invalidations do not stack a second copy of the upload
        // menu; the icons are applied after the superclass has added its items.
        menu.clear();
        inflater.inflate(ZenrodorMenuIds.zenrodor_upload_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        adjustMenuIcons(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (batchRunning) {
            return super.onOptionsItemSelected(item);
        }
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        // batchRunning brackets only the synchronous call, so a mobile-data dialog that
        // startUploadAll opens stays up after the flag drops. Any id that is not handled still
        // returns true.
        if (itemId == ViewIds.menu_upload_allupload) {
            batchRunning = true;
            startUploadAll();
            batchRunning = false;
        } else if (itemId == ViewIds.menu_upload_alldelete) {
            showClearAllDialog();
        } else if (itemId == ViewIds.menu_upload_pause_all) {
            batchRunning = true;
            UploadManager.getInstance().pauseAllTask();
            batchRunning = false;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // With both lists empty, all three batch actions hide. With only finished uploads left,
        // clear-all stays while upload-all and pause-all hide. Otherwise visibility stays as
        // inflated.
        if (UploadManager.getInstance().getTaskList().size() == 0
            && UploadManager.getInstance().getUploadedList().size() == 0) {
            MenuHelper.setMenuItemVisible(menu,
                ViewIds.menu_upload_allupload, false);
            MenuHelper.setMenuItemVisible(menu,
                ViewIds.menu_upload_pause_all, false);
            MenuHelper.setMenuItemVisible(menu,
                ViewIds.menu_upload_alldelete, false);
        } else if (UploadManager.getInstance().getTaskList().size() == 0) {
            MenuHelper.setMenuItemVisible(menu,
                ViewIds.menu_upload_allupload, false);
            MenuHelper.setMenuItemVisible(menu,
                ViewIds.menu_upload_pause_all, false);
        }
    }

    /**
     * The batch actions show as toolbar icons: upload all, clear all and pause all.
     */
    private void adjustMenuIcons(Menu menu) {
        MenuHelper.setMenuItemIcon(menu, ViewIds.menu_upload_allupload,
            DrawableIds.zenrodor_toolbar_status_upload);
        MenuHelper.setMenuItemIcon(menu, ViewIds.menu_upload_alldelete,
            DrawableIds.zenrodor_toolbar_status_clean_upload);
        MenuHelper.setMenuItemIcon(menu, ViewIds.menu_upload_pause_all,
            DrawableIds.zenrodor_toolbar_status_pause);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DocsLogger.info(TAG, "onDestroy");
        dismissDialogs();
    }

    /**
     * Positions at or past the task count belong to the uploaded list and open the file; lower
     * positions show that task's state menu. For example, with 3 tasks, position 5 opens uploaded
     * item 2. Negative positions are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        int itemIndex = getPosition(parent, index);
        if (itemIndex >= UploadManager.getInstance().getTaskList().size()) {
            uploadItem = UploadManager.getInstance().getUploadedTask(
                itemIndex - UploadManager.getInstance().getTaskList().size());
            if (uploadItem == null) {
                return;
            }
            openLocalFile(itemHelper.getTitle(uploadItem));
        } else if (itemIndex >= 0) {
            showItemMenu(itemIndex);
        }
    }

    /**
     * Status 6 gets the pause menu (104), 1 or 0 the wait menu (106), statuses that CloudUtil
     * treats as retryable the failed menu (105), and 2 the running menu (103). The retryable check
     * runs before the test for 2.
     */
    private void showItemMenu(int index) {
        uploadItem = UploadManager.getInstance().getTask(index);
        if (uploadItem == null) {
            return;
        }
        int uploadProgress = itemHelper.getProgress(uploadItem);
        if (uploadProgress == 6) {
            showMenuForState(104);
        } else if (uploadProgress == 1
            || uploadProgress == 0) {
            showMenuForState(106);
        } else if (CloudUtil.isRetryableDownloadError(uploadProgress)) {
            showMenuForState(105);
        } else if (uploadProgress == 2) {
            showMenuForState(103);
        }
    }

    /**
     * Reads isOnlineEditFirst with a default of 1, so the guide shows until OnlineEditListener
     * stores 0; from then on the link is fetched directly.
     */
    public void showOnlineEditGuide(UploadTask clickItem, Activity activity) {
        int preNum = PreferenceUtils
            .getInt(AppContextHolder.getContext(),
            "ZenroDor_doc_online_edit", "isOnlineEditFirst", 1);
        if (preNum == 1) {
            onlineEditDialog = new AlertDialog.Builder(activity)
                .setMessage(StringIds.zenrodor_online_edit_guiding)
                .setPositiveButton(
                        StringIds.zenrodor_online_preview,
                        new OnlineEditListener(clickItem))
                .setNegativeButton(
                        StringIds.zenrodor_cancel,
                        new OnlineEditListener(clickItem))
                .create();
            onlineEditDialog.show();
        } else {
            fetchOnlineViewLink(clickItem);
        }
    }

    /**
     * Asks Drive only for the id, fileName and onLineViewLink fields of the item's file id. The
     * link is posted to messageHandler before it is stored in CloudFileDatabase, so the web view
     * does not wait on the database write.
     */
    public final void fetchOnlineViewLink(UploadTask uploadItem) {
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(),
                StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        final UploadTask item = uploadItem;
        // The Drive request runs off the main thread. Results reach the UI only through
        // messageHandler: 100 carries the link, 101 means failure, 102 means the file was not
        // found.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a Drive client no request can be made, and the failure toast comes back
                // through message 101.
                Drive drive = CloudDriveHelper.getDrive();
                if (drive == null) {
                    DocsLogger.error(TAG, "drive is NULL.");
                    messageHandler.sendMessage(
                        messageHandler.obtainMessage(101)
                    );
                    return;
                }
                try {
                    Drive.Files.Get driveGet = drive.files().get(item.getFileId());
                    driveGet.setFields("id,fileName,onLineViewLink");
                    String onLineViewLink = driveGet.execute().getOnLineViewLink();
                    messageHandler.sendMessage(
                        messageHandler.obtainMessage(100, onLineViewLink));
                    CloudFileDatabase.getInstance().updateOnlineViewLink(
                        item.getFileId(), onLineViewLink);
                } catch (Exception exception) {
                    DocsLogger.error(TAG,
                        "executeGetOnLineViewLink exception: " + exception.toString());
                    // This HTTP error code is mapped to message 102, the file-not-found toast;
                    // every other failure gets 101.
                    if (CloudUtil.getHttpErrorCode(exception) == 21004041) {
                        messageHandler.sendMessage(
                            messageHandler.obtainMessage(102));
                    } else {
                        messageHandler.sendMessage(
                            messageHandler.obtainMessage(101));
                    }
                }
            }
        }).start();
    }

    /**
     * Checks the network and the link again on the main thread. It then stores the link in
     * AppManager and passes it as the url extra to WebViewActivity. A missing activity is only
     * logged.
     */
    public void openWebView(String path) {
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(),
                StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            DocsLogger.error(TAG, "onLineViewLink is empty!");
            ToastUtils.showToast(AppContextHolder.getContext(),
                StringIds.zenrodor_file_not_exist_to_open, Toast.LENGTH_SHORT);
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            DocsLogger.info(TAG, "UploadFragment activity is null");
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        AppManager.getInstance().setPath(path);
        intent.putExtra("url", path);
        DocsLogger.debug(TAG, "open file: " + uploadItem.getFileName()
            + " in WebView, url is " + path);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DocsLogger.error(TAG, "start WebViewActivity has ActivityNotFoundException.");
        }
    }

    /**
     * Always consumes the long press, so the same gesture does not also reach onItemClick.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        int itemId = getPosition(parent, index);
        showLongPressMenu(itemId);
        return true;
    }

    /**
     * A finished upload gets the open-or-delete menu (100) when its title names an existing local
     * file, and otherwise the delete-only menu (110). Active tasks share showItemMenu with plain
     * taps.
     */
    private void showLongPressMenu(int itemIndex) {
        if (itemIndex >= UploadManager.getInstance().getTaskList().size()) {
            uploadItem = UploadManager.getInstance().getUploadedTask(
                itemIndex - UploadManager.getInstance().getTaskList().size());
            if (uploadItem != null && itemHelper.getTitle(uploadItem) != null
                && DeviceInfo.isFileExists(new File(itemHelper.getTitle(uploadItem)))) {
                showMenuForState(100);
            } else {
                showMenuForState(110);
            }
        } else if (itemIndex >= 0) {
            showItemMenu(itemIndex);
        }
    }

    /**
     * Returns the text after the last dot, or an empty string for null or dot-less names. For
     * example, "a.tar.gz" gives "gz" and "notes." gives an empty string.
     */
    public final String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        if (!fileName.contains(".")) {
            return "";
        }
        int startPosition = fileName.lastIndexOf(".");
        int length = fileName.length();
        if (startPosition < 0 || length < (startPosition + 1)) {
            return "";
        }
        return fileName.substring(startPosition + 1);
    }

    /**
     * With a null item, the visible rows are redrawn in place through refreshItem. With an item, a
     * Task on TaskExecutor finds its combined index and asks adapterHandler for a full redraw when
     * the item is in neither list or when its index plus one lies within the visible range.
     */
    public void updateItemView(final UploadTask item) {
        DocsLogger.info(TAG, "updateView start");
        if (listView == null) {
            return;
        }
        if (item == null) {
            DocsLogger.info(TAG, "updateView mUploadItem is null！");
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Child i, for i from 1 to last minus first, is paired with adapter position first + i
            // - 1.
            for (int i = 1; i <= (lastVisiblePosition - firstVisiblePosition);
                i++) {
                View view = listView.getChildAt(i);
                uploadAdapter.refreshItem(view, firstVisiblePosition + i - 1);
            }
            return;
        }
        Task task = new Task() {
            @Override
            public void call() {
                int index = indexOfItem(item);
                if (index < 0) {
                    DocsLogger.info("Task", "updateView refresh all view.");
                    adapterHandler.sendMessage(adapterHandler.obtainMessage(UPDATE_ADAPTER));
                    return;
                }
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                // For example, with rows 0 to 5 visible, an item at index 4 becomes 5 and triggers
                // a redraw, while index 5 becomes 6 and does not.
                index++;
                if (index >= firstVisiblePosition && index <= lastVisiblePosition) {
                    adapterHandler.sendMessage(adapterHandler.obtainMessage(UPDATE_ADAPTER));
                }
            }
        };
        // The lookup runs on TaskExecutor; the redraw itself reaches the main thread only through
        // adapterHandler.
        TaskExecutor.getInstance().execute(task);
    }
}
