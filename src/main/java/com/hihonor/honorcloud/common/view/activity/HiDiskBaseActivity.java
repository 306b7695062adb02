/*
 * Shared base activity for the app's screens. It sets up the window for edge-to-edge drawing, the
 * notch mode, orientation and the action bar, registers itself with AppManager, and listens for
 * status-bar taps to call scrollToTop. It also accepts file drops on the decor view.
 * DecorViewOnDragListener checks permission and agreement and reads the clip label.
 * handleDragAction and doDropEvent then call getDataFromDragDrop, which must run
 * obtainDestAndHandler first so that destFolder and mHandler exist before a
 * DragDropDataPasteThread is built. When the paste ends, mHandler calls doAfterDragDataPaste,
 * which shows a dialog offering to open the target folder. Strong-box tip display and the
 * pick-flow foreground state complete the shared behaviour.
 */
package com.hihonor.honorcloud.common.view.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.IManageable;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.observer.ScreenStateObserver;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.LocaleUtil;
import app.common3.ParseUtil;
import app.common.CommonUtil;
import app.dialogs.CopyProgressDialog;
import app.dialogs.PasteDialogDismissListener;
import app.dialogs.PasteDialogListener;
import app.dragdrop.DragDropDataPasteThread;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import ui.file.FileOperationHandler;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.path.PathUtils;
import app.permission.PermissionAuthHolder;
import app.resources.ColorIds;
import app.resources.ConfigIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.config.AppState;
import app.storage.AndroidStoragePath;
import app.toast.ToastUtils;
import app.view.ActivityHelper;
import app.view.NotchUtils;
import app.view.ViewUtil;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.ThirdOpenUtil;
import app.util3.UIUtil;

/**
 * 基类Activity：用于记录每个Activity所需的共同信息
 */
@SuppressLint("UseSparseArrays")
public class HiDiskBaseActivity extends FileManagerPermissionCheckActivity implements IManageable {

    /**
     * logTag
     */
    protected static final String TAG = "HiDiskBaseActivity";

    /**
     * 品牌名称
     */
    protected static final String BRAND_NAME_HONOR = "HONOR";
    /**
     * 拖拽结束
     */
    public static final int PASTE_END = 1;
    /**
     * Message "what" value sent to mHandler; unlike PASTE_END, its handler takes the file count
     * for the result dialog from msg.arg1.
     */
    public static final int PASTE_END_PCCAST = 2;

    /**
     * Bundle key under which mComebackForeGroundFromPick is saved in onSaveInstanceState and read
     * back in onRestoreInstanceState.
     */
    private static final String IS_COMEBACK_FOREGROUND_FROM_PICK = "isComebackForeGroundFromPick";

    public static final String KEY_CAN_FINISH_BY_FILEMANAGER = "canFinishByFileManager";

    /**
     * Broadcast action that mScrollToTopReceiver reacts to; onCreate registers the receiver for
     * this action as exported, and onDestroy unregisters it.
     */
    private static final String CLICK_STATUS_BAR_ACTION = "com.hihonor.intent.action.CLICK_STATUSBAR";

    /**
     * samba folder flag
     */
    private static final String IN_SAMBAFOLDER = "isInSambaFolder";

    /**
     * Maps a menu item id to its toolbar drawable id. It is filled once in the static block and
     * read by updateMenuItemIcon. Because the values are boxed Integers, get returns null for an
     * unmapped id, and that item keeps its icon.
     */
    private static SparseArray<Integer> sparIconMap = new SparseArray<>();

    /**
     * Static, so one value is shared by every instance. setRequestedOrientation sets it from the
     * config_land_capable resource. It decides whether onPrepareOptionsMenu caches the menu and
     * whether onConfigurationChanged re-applies menu icons.
     */
    private static boolean sIsSupportOrientation;

    /**
     * Set to true on the first URI of a drop when the app itself, or the user id parsed from the
     * URI, belongs to a parallel space; passed to every DragDropDataPasteThread built here. This
     * class only assigns it true, so it stays true for later drops on the same instance.
     */
    private boolean mParallelSpaceDrag = false;

    /**
     * 拖拽的文件数量
     */
    private int FILE_NUMBER = 2;

    /**
     * When false, dealDataFromDragDrop removes files of 4,000,000,000 bytes or more whose
     * destination lies under a portable storage path.
     */
    boolean isSupportBigFile = true;

    /**
     * Progress dialog built anew for each paste in getDataFromDragDrop or dealDataFromDragDrop,
     * and dismissed and cleared in onDestroy.
     */
    public CopyProgressDialog pasteProgressDialog;
    /**
     * At most one drag-result dialog is kept; doAfterDragDataPaste dismisses any showing one
     * before creating the next, and onDestroy dismisses it.
     */
    private HnDialogInterface dragPathDialog;

    /**
     * Created in obtainDestAndHandler and handed to the paste thread; it turns PASTE_END and
     * PASTE_END_PCCAST messages into the result dialog.
     */
    private Handler mHandler;
    /**
     * Folder that dropped files are pasted into; set by obtainDestAndHandler, so it is null until
     * the first drop reaches that method.
     */
    private File destFolder;
    public DragDropDataPasteThread mDragDropDataPasteThread;
    /**
     * Path string of the current paste target, read from getDestFolderPath; doDropEvent refuses to
     * paste while it is null.
     */
    private String destPastePath;
    /**
     * Kept only when sIsSupportOrientation is true, so that onConfigurationChanged can reapply
     * icons; closed in onDestroy.
     */
    private Menu mMenu;
    public FileOperationHandler pasteHandler;
    /**
     * Activity whose foreground state is checked by the strong-box logic in onResume, onPause and
     * the screen-state listener; set by initScreenObserver.
     */
    private Activity activityFromPick;
    /**
     * Created once by initScreenObserver and unregistered in onDestroy.
     */
    private ScreenStateObserver mStrongBoxScreenObserver;
    /**
     * True when the app was not in the foreground at the last onPause. onResume consumes it for
     * the strong-box pick flow, and it survives recreation through the saved instance state.
     */
    protected boolean mComebackForeGroundFromPick;
    /**
     * Shared by the result dialog's OK button, which sets it, and DialogDismissListener, which
     * reads it; doAfterDragDataPaste resets it to false for each new dialog.
     */
    final boolean[] cancelClicked = new boolean[1];
    protected boolean needProcScanBroadcast = false;
    /**
     * When true, onResume does not record this activity as the current one in AppState.
     */
    protected boolean isGoRecent = false;
    protected String mPickFileType;
    protected ArrayList<String> mPickFileTypeList;
    protected int mPickSizeLimit;
    protected long mPickFileAvailableSize = -1;
    protected int mPickFileAvailableNum = -1;
    /**
     * Only the value "strong_box" is checked here; it turns on the screen-off and
     * return-to-foreground handling that calls setStrongBoxScreenExpried.
     */
    protected String mPickFrom;
    protected HwTextView tipTextView;
    protected View strongboxLayoutView;
    protected View buttonsView;
    protected View strongboxTipView;
    protected android.app.ActionBar mActionBar;
    /**
     * Toast helper created in onCreate; OpenDirectoryClickListener recreates it if it is null when
     * an open fails.
     */
    public ToastUtils localDiskToast;

    /**
     * Calls scrollToTop only when this app is in the foreground and the action matches
     * CLICK_STATUS_BAR_ACTION; other intents are ignored.
     */
    private BroadcastReceiver mScrollToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before it is wrapped.
            if (intent == null) {
                return;
            }

            // Reads the action through the CloudSafeIntent wrapper instead of the raw intent.
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            if (HiDiskCommonUtil.isAppForeground(HiDiskBaseActivity.this)
                && CLICK_STATUS_BAR_ACTION.equals(safeIntent.getAction())) {
                scrollToTop();
            }
        }
    };

    /**
     * Sets the title from a string resource and shows the up arrow; this does nothing until
     * mActionBar has been set, for example by getActionBar or initActionBar.
     */
    public void setActionBarTitle(int title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Returns the value cached by the last setRequestedOrientation call; it is false until that
     * has run.
     */
    public static boolean isSupportOrientation() {
        return sIsSupportOrientation;
    }

    /**
     * Uses the card-view background colour as the window and decor colour.
     */
    public void setWindowBgAttribute() {
        setWindowBgAttribute(getResources().getColor(ColorIds.magic_color_bg_cardview));
    }

    /**
     * Reads whether landscape is supported from the boolean config resource of the given context.
     */
    private static boolean isSupportOrientation(Context context) {
        return context.getResources().getBoolean(ConfigIds.config_land_capable);
    }

    /**
     * Clears the translucent-status flag and asks the window to draw the system bar backgrounds,
     * so that a transparent status bar lets the decor colour show behind it. It then makes the
     * action bar background transparent, so the given colour fills the whole top of the screen.
     */
    public void setWindowBgAttribute(int backgroundColor) {
        Window win = getWindow();
        if (win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            win.getDecorView().setBackgroundColor(backgroundColor);
        }
        // The action bar is made transparent twice: once through UIUtil and once directly, after
        // getActionBar has built and cached the wrapper.
        UIUtil.setActionBarBackground(getActionBar(), new ColorDrawable(Color.TRANSPARENT));
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * String overload of the title setter; it also does nothing while mActionBar is null.
     */
    public void setActionBarTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hook that does nothing by default; it runs after the user taps the OK button of the
     * drag-result dialog.
     */
    public void refreshPreActivity() {
    }

    /**
     * Drag file remind
     *
     * @param count Number of files
     */
    public void doAfterDragDataPaste(final int count, String intentAction, String destPastePath) {
        // Shows the "transfer done" dialog once a paste finishes or a windowscast drag is
        // cancelled. A null path returns before anything is shown. The count selects the plural
        // form of the message; for example 1 and 5 can produce different sentences. The positive
        // button opens destPastePath in the file manager, and the negative button closes the
        // dialog and calls refreshPreActivity.
        if (destPastePath == null) {
            FileLog.info(TAG, "destPastePath == null");
            return;
        }
        // The brand name is passed as the format argument of the quantity string, and count
        // selects the plural form.
        String mbbsg = getResources().getQuantityString(StringIds.hidisk_dragfiles_save_path_msg_new_feature_x, count,
            BRAND_NAME_HONOR);

        StringBuilder strMessage = new StringBuilder(mbbsg);
        // Reset first, so that the dismiss listener of the new dialog does not see the OK tap
        // recorded for an earlier dialog.
        cancelClicked[0] = false;
        // Replaces a dialog that is still showing, so that two result dialogs never stack.
        if (dragPathDialog != null && dragPathDialog.isShowing()) {
            dragPathDialog.dismiss();
            dragPathDialog = null;
        }
        dragPathDialog = WidgetBuilder.createDialog(this);
        dragPathDialog.setTitle(StringIds2.dragfiles_transport_done);
        dragPathDialog.setMessage(strMessage.toString());
        dragPathDialog.setPositiveButton(StringIds2.lookat, new OpenDirectoryClickListener(destPastePath));
        dragPathDialog.setNegativeButton(StringIds2.dragfiles_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelClicked[0] = true;
                refreshPreActivity();
            }
        });
        dragPathDialog.setOnDismissListener(new DialogDismissListener());
        dragPathDialog.show();
    }

    /**
     * dialog dismiss监听
     */
    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        /**
         * Dismisses the dialog again unless the OK button already set cancelClicked.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!cancelClicked[0]) {
                dialog.dismiss();
            }

        }
    }

    private void clearBarViewPadding(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup actionBar = (ViewGroup) viewParent;
            int count = actionBar.getChildCount();
            if (count > 1) {
                UIUtil.removeTopPadding(actionBar.getChildAt(1), HiDiskBaseActivity.this);
            }
        }
    }

    /**
     * Builds the action bar lazily: the platform action bar is wrapped by WidgetBuilder's action
     * bar utility and cached in mActionBar, so later calls, including those from subclasses,
     * return the same wrapper.
     */
    @Override
    public ActionBar getActionBar() {
        if (mActionBar == null) {
            ActionBar android = super.getActionBar();
            mActionBar = WidgetBuilder.getActionBarUtil().getActionBar(android, HiDiskBaseActivity.this);
        }
        return mActionBar;
    }

    /**
     * Open Folder Listener
     */
    public class OpenDirectoryClickListener implements DialogInterface.OnClickListener {

        /**
         * Directory shown by the file manager when the positive button is tapped.
         */
        public String dirPath;

        public OpenDirectoryClickListener(String path) {
            this.dirPath = path;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType("filemanager.dir/*");
                intent.setPackage("com.hihonor.filemanager");
                intent.putExtra("curr_dir", dirPath);
                HiDiskBaseActivity.this.startActivity(intent);
                // Reached only if startActivity did not throw, so the jump flag is recorded only
                // for a launch that went through.
                ConfigConstants.setJumpToFileManager(true);
            } catch (RuntimeException e) {
                FileLog.error(TAG, "DragPosBtnListener onClick RuntimeException");
                // Only a missing activity or a null pointer produces the "open failed" toast; any
                // other RuntimeException is only logged.
                if (e instanceof ActivityNotFoundException || e instanceof NullPointerException) {
                    if (localDiskToast != null) {
                        localDiskToast.showResToast(StringIds2.open_failure_msg, Toast.LENGTH_SHORT);
                    } else {
                        localDiskToast = new ToastUtils();
                        localDiskToast.showResToast(StringIds2.open_failure_msg, Toast.LENGTH_SHORT);
                    }

                }
            }
        }
    }

    /**
     * Starts the paste for a file list built from MediaStore paths. It first filters big files,
     * then builds the progress dialog and FileOperationHandler, and finally creates and starts a
     * DragDropDataPasteThread. It relies on obtainDestAndHandler having set destFolder and
     * mHandler earlier in the same drop. The thread is told whether the drag came from outside the
     * app (label differs from fromSelfTag) and whether it is a windowscast drag.
     */
    private void dealDataFromDragDrop(ArrayList<FileCache> selectedFileList, String labe, boolean isPcCastMode) {
        if (selectedFileList == null) {
            FileLog.info(TAG, "dealDataFromDragDrop fileListData == null!");
            return;
        }

        AndroidStoragePath storagePath = new AndroidStoragePath();
        // Big-file filtering applies only when the destination path contains one of the portable
        // storage paths.
        List<String> androidDataPaths = storagePath.getPortablePathListByType(AppContextHolder.getAppContext(), true);
        for (String androidDataPath : androidDataPaths) {
            String desFilePath = PathUtils.getFilePath(destFolder);
            if (desFilePath.contains(androidDataPath)) {
                // After a removal, i is decremented so that the next element, which moved into
                // slot i, is not skipped. For example, with [a of 5 GB, b], removing a at i = 0
                // gives i = -1, the loop increments it to 0, and b is checked.
                for (int i = 0; i < selectedFileList.size(); i++) {
                    FileCache fileCache = selectedFileList.get(i);
                    long fileSize = fileCache.getSize();
                    if (fileSize >= 4000000000L && selectedFileList.contains(fileCache)
                        && !isSupportBigFile) {
                        selectedFileList.remove(fileCache);
                        i--;
                    }
                }
            }
        }

        FileLog.info(TAG, "dealDataFromDragDrop DragDropDataPasteThread in");
        pasteProgressDialog = new CopyProgressDialog(HiDiskBaseActivity.this, mDragDropDataPasteThread);
        pasteProgressDialog.setTitleRes(StringIds2.pasteing);
        PasteDialogListener pasteDialogListener = new PasteDialogListener(pasteProgressDialog);
        pasteProgressDialog.setNegativeButton(StringIds2.cancel, pasteDialogListener);
        pasteProgressDialog.setOnDismissListener(new PasteDialogDismissListener(mDragDropDataPasteThread));
        pasteProgressDialog.setOnKeyListener(pasteDialogListener);
        pasteProgressDialog.setCancelOnTouchOutside(false);
        // The handler receives the same destination folder and progress dialog as the paste it
        // reports on.
        pasteHandler = new FileOperationHandler(HiDiskBaseActivity.this, destFolder, pasteProgressDialog);
        mDragDropDataPasteThread = new DragDropDataPasteThread(AppContextHolder.getAppContext(), destFolder,
            selectedFileList, labe, mHandler, !UriUtils.fromSelfTag.equals(labe), labe.contains("windowscast"),
            pasteHandler, isPcCastMode, mParallelSpaceDrag);
        FileLog.info(TAG, "dealDataFromDragDrop DragDropDataPasteThread out");
        // The thread is switched to its running state before start, so that it does not begin in a
        // paused state.
        mDragDropDataPasteThread.resumeRunning();
        mDragDropDataPasteThread.start();
        FileLog.info(TAG, "dealDataFromDragDrop out");
    }

    /**
     * Installs DecorViewOnDragListener on the decor view so that drops anywhere in the window
     * reach this class. onCreate calls it only outside split mode.
     */
    public void resetDecDragListener() {
        if (mDragDecViewListener == null) {
            return;
        }
        getWindow().getDecorView().setOnDragListener(mDragDecViewListener);
    }

    private void dealLandCamaraZone(Window window) {
        boolean isCurLand = BaseCommonUtil.isLandscape(this);
        if (!isCurLand) {
            return;
        }
        FileLog.info(TAG, "onApplyWindowInsets isLandscape");
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.layoutInDisplayCutoutMode = 1;
            window.setAttributes(lp);
        }
    }

    private void dealSplitScreenLand90Mode(View contentView, WindowInsets insets) {
        //分屏处理
        View splitActionBar = findViewById(BaseCommonUtil.getIdResId("split_action_bar"));
        if (splitActionBar == null) {
            FileLog.warn(TAG, "onApplyWindowInsets splitActionBar is null");
            return;
        }
        int splitBottom = splitActionBar.getPaddingBottom();
        int splitHeight = splitActionBar.getMeasuredHeight();
        boolean isThreeGestureMode = HiDiskCommonUtil.isNavigationGestureOnly(this);
        boolean isIndicatorEnabled = HiDiskCommonUtil.isDisplayIndicatorOn(this);
        FileLog.info(TAG, "onApplyWindowInsets splitBottom:" + splitBottom + ", splitHeight:" + splitHeight);
        int bottom = 0;
        //手势导航和小白条的处理
        if (isThreeGestureMode || isIndicatorEnabled) {
            bottom = HiDiskCommonUtil.getNavigationBarHeight(this);
            if (isThreeGestureMode) {
                bottom -= getResources().getDimensionPixelOffset(DimenIds.cs_16_dp);
            }
        }
        int barBottom = getBarBottom();
        FileLog.info(TAG, "onApplyWindowInsets isThreeGestureMode:" + isThreeGestureMode
            + ", isIndicatorEnabled:" + isIndicatorEnabled);
        if (splitHeight != 0 && splitBottom == 0) {
            if (isThreeGestureMode || isIndicatorEnabled) {
                splitActionBar.setPadding(0, 0,
                    0, bottom);
                barBottom += bottom;
            }
        }

        int actionBarHeight = UIUtil.getActionBarHeight(this);
        FileLog.info(TAG, "onApplyWindowInsets barHeight:" + actionBarHeight);
        contentView.setPadding(contentView.getPaddingLeft(), actionBarHeight,
            contentView.getPaddingRight(), contentView.getPaddingBottom() + barBottom);
    }

    private void dealSplitScreenPortMode(View contentView) {
        clearBarViewPadding(contentView);
        View splitActionBar = findViewById(BaseCommonUtil.getIdResId("split_action_bar"));
        int barBottom = splitActionBar != null ? getBottom(splitActionBar) : 0;
        contentView.setPadding(0, UIUtil.getActionBarHeight(this), 0, barBottom);
    }

    /**
     * Height of the split action bar's first child, or 0 if the view is missing; adjustPadding
     * uses it to decide whether a bottom inset is needed.
     */
    private int getBarBottom() {
        int barBottom = 0;
        View splitActionBar = findViewById(BaseCommonUtil.getIdResId("split_action_bar"));
        barBottom = getBottom(splitActionBar);
        return barBottom;
    }

    private int getBarLeft() {
        int barLeft = 0;
        int rotate = NotchUtils.getDisplayRotation(this);
        FileLog.info(TAG, "onApplyWindowInsets rotate is:" + rotate);
        if (rotate == Surface.ROTATION_90) {
            int[] right = NotchUtils.getNotchSize(this);
            barLeft = right[1];
            FileLog.info(TAG, "onApplyWindowInsets left is:" + barLeft);
        }
        return barLeft;
    }

    /**
     * Returns the measured height of the first child, so the result is valid only after layout. A
     * null view, a view that is not a ViewGroup, or one with no children yields 0.
     */
    private int getBottom(View splitActionBar) {
        int barBottom = 0;
        if (splitActionBar instanceof ViewGroup) {
            ViewGroup splitView = (ViewGroup) splitActionBar;
            int childCount = splitView.getChildCount();
            FileLog.info(TAG, "onApplyWindowInsets split_action_bar childCount is " + childCount);
            if (childCount > 0) {
                View barView = splitView.getChildAt(0);
                barBottom = barView.getMeasuredHeight();
                FileLog.info(TAG, "onApplyWindowInsets barView height is:" + barBottom);
            }
        }
        return barBottom;
    }

    /**
     * Installs a window-insets listener that pads target by the system window insets each time
     * insets are dispatched. The bottom inset is kept only when the split action bar has a
     * measured child. For example, with a bottom inset of 48 px the padding is 48 when that child
     * is 120 px tall, and 0 when there is no split bar. The insets are returned unchanged.
     */
    public void adjustPadding(View target) {
        if (target == null) {
            return;
        }
        target.setOnApplyWindowInsetsListener((view, insets) -> {
            Window window = HiDiskBaseActivity.this.getWindow();
            if (window == null) {
                FileLog.warn(TAG, "onApplyWindowInsets window is null");
                return insets;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                FileLog.warn(TAG, "onApplyWindowInsets decorView is null");
            }
            boolean isCurLand = HiDiskCommonUtil.isLandscape(HiDiskBaseActivity.this);
            // Lets UIUtil adjust the window top for the current orientation before the padding is
            // computed.
            UIUtil.adjustWindowTop(window, isCurLand);
            Insets systemInsets = insets.getSystemWindowInsets();
            int top = systemInsets.top;
            int bottom = systemInsets.bottom;
            int left = systemInsets.left;
            int right = systemInsets.right;
            int barBottom = HiDiskBaseActivity.this.getBarBottom();
            // The system bottom inset is used only when a split action bar child has height;
            // otherwise the bottom padding is 0.
            bottom = (barBottom == 0 ? 0 : bottom);
            // Existing top padding is removed through UIUtil before the new padding is applied.
            UIUtil.removeTopPadding(target, HiDiskBaseActivity.this);
            target.setPadding(left, top, right, (barBottom != 0 ? bottom : 0));
            return insets;
        });
    }

    /**
     * Return value for ACTION_DRAG_STARTED: true means this view keeps receiving the drag's
     * events, so only labels other than fromSelfTag are accepted here.
     */
    private boolean doActionStart(boolean isPcCastMode, String action) {
        //标识为外部应用的时候才进行判断,自身的在各自的拖拽监听中进行判断
        return !UriUtils.fromSelfTag.equals(action);
    }

    /**
     * Handles ACTION_DROP. For windowscast labels it first parses the file count from the text
     * after the first "/": for "windowscast/5", indexOf gives 11 and the substring from 12 is "5",
     * so FILE_NUMBER becomes 5. A cancel label only shows the result dialog. Otherwise it collects
     * files and pastes them. Every path returns true, so the drop counts as handled even when
     * nothing was pasted.
     */
    private boolean doDropEvent(DragEvent event, String label, boolean isPcCastMode) {
        try {
            if (label.contains("windowscast")) {
                String fileNumStr = label.substring(label.indexOf("/") + 1);
                FileLog.info(TAG, "doDropEvent fileNumStr " + fileNumStr);
                // Any exception while parsing is caught below and leaves FILE_NUMBER at its
                // previous value.
                FILE_NUMBER = ParseUtil.parseIntOrZero(fileNumStr);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "get fileNumStr exception");
        }

        if (label.contains("windowscast cancel")) {
            FileLog.info(TAG, "windowscast cancel in");
            doAfterDragDataPaste(FILE_NUMBER, label, destPastePath);
            FileLog.info(TAG, "windowscast cancel out");
            return true;
        }
        FileLog.info(TAG, "onDrag ACTION_DROP getDataFromDragDrop in");
        ArrayList<FileCache> selectedFileList = getDataFromDragDrop(event, isPcCastMode, label);
        // getDataFromDragDrop returns null both when nothing is usable and when it has already
        // started a URI-based paste itself, so this call runs only for the MediaStore file-list
        // path.
        if (selectedFileList != null && destPastePath != null) {
            FileLog.info(TAG, "onDrag ACTION_DROP getDataFromDragDrop out");
            dealDataFromDragDrop(selectedFileList, label, isPcCastMode);
            FileLog.info(TAG, "onDrag ACTION_DROP dealDataFromDragDrop out");
            return true;
        } else {
            FileLog.error(TAG,"fileListData == null: " + (selectedFileList == null)
                + " destPastePath == null: " + (destPastePath == null));
            return true;
        }
    }

    /**
     * Dispatches a drag event by action. The start event accepts drags unless they come from the
     * app itself. Location events reject clips whose first MIME type is text/plain or that have no
     * description. Drops go to doDropEvent, and all other listed actions are accepted and only
     * logged.
     */
    private boolean handleDragAction(DragEvent event, int action, String label, boolean isPcCastMode, ClipDescription clipDescription) {

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED in label: " + label);
                return doActionStart(isPcCastMode, label);
            case DragEvent.ACTION_DRAG_LOCATION:
                if (clipDescription != null) {
                    final String logReport = clipDescription.getMimeType(0);
                    FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION MimeType: " + logReport);
                    return !"text/plain".equals(logReport);
                } else {
                    return false;
                }
            case DragEvent.ACTION_DROP:
                return doDropEvent(event, label, isPcCastMode);
            case DragEvent.ACTION_DRAG_ENDED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENDED in");
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED in");
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED in");
                return true;
            default:
                FileLog.info(TAG, "Unknown action type received by OnDragListener.");
                break;
        }
        FileLog.info(TAG, "onDrag  out");
        return true;
    }

    /**
     * Bottom offset added to the strong-box tip in split mode: the bottom navigation view's height
     * when it exists and is shown, otherwise 16 dp converted to pixels.
     */
    private int getBottomViewHeight() {
        View bottomNavigationView = HiDiskCommonUtil.getBottomNavigationView();
        if (bottomNavigationView != null && ConfigConstants.isBottomNavShown(this)
            // 此时才能加上bottomNavigationView的高度，否则直接加16dp
        ) {
            return bottomNavigationView.getHeight();
        } else {
            return HiDiskCommonUtil.dpToPxForAppContext(16);
        }
    }

    /**
     * Reads the dropped clip. URIs are kept when the label is fromSelfTag or the content resolver
     * reports a MIME type. Missing or unresolvable items only set shouldTip, which later shows the
     * "drop not supported" toast. Only the first URI's authority chooses the route. "media"
     * resolves every URI to a file through queryFileFromExternal and returns that list. Any other
     * authority starts a URI-based paste thread directly and returns null.
     */
    private ArrayList<FileCache> getDataFromDragDrop(DragEvent event, boolean isPcCastMode, String label) {
        // Permissions are requested before any URI from the clip is read, because URIs from
        // another app cannot be read without them.
        requestDragAndDropPermissions(event);
        ClipData clipData = event.getClipData();
        int count = clipData.getItemCount();
        List<Uri> shareUris = new ArrayList<>();
        int size = count;
        boolean firstInto = true;
        boolean shouldTip = false;
        for (int i = 0; i < size; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            Uri uri = item.getUri();
            //如果是目录，该字段为空，不应该处理
            if (uri != null) {
                //首次进入时判断是否处于平行空间
                if (firstInto) {
                    if (AppInfo2.isParallelSpace()) {
                        mParallelSpaceDrag = true;
                    } else {
                        String userId = UriUtils.parseUserId(uri);
                        if (userId != null && AppInfo2.isParallelSpaceUser(Integer.parseInt(userId))) {
                            mParallelSpaceDrag = true;
                        }
                    }
                    firstInto = false;
                }
                //如果不是外部的拖拽
                ContentResolver resolver = getContentResolver();
                String mimeType = resolver.getType(uri);
                if (UriUtils.fromSelfTag.equals(label) || mimeType != null) {
                    shareUris.add(item.getUri());
                } else {
                    shouldTip = true;
                }
            } else {
                shouldTip = true;
            }
        }

        int shareUrisSize = shareUris.size();
        // With no usable URI, the toast is shown only if something was rejected, and null tells
        // doDropEvent not to paste.
        if (shareUrisSize == 0) {
            if (shouldTip) {
                Toast.makeText(this, getString(StringIds2.drop_not_supported), Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        FileLog.info(TAG, "getDataFromDragDrop shareUrisSize:" + shareUrisSize);

        ArrayList<FileCache> selectedFileList = new ArrayList<>();
        // Must run before either paste route, because it sets destPastePath, destFolder and
        // mHandler, which the thread and dialogs use.
        obtainDestAndHandler(shareUrisSize, isPcCastMode);
        CommonUtil.reportSelection(shareUrisSize, label, destPastePath);
        try {
            // A URI with no authority throws here; the catch below logs it, and the still-empty
            // list is returned.
            boolean isMediaFile = (shareUris.get(0).getAuthority()).equalsIgnoreCase("media");
            FileLog.info(TAG, "isMediaFile: " + isMediaFile);
            if (isMediaFile) {
                queryFileFromExternal(shareUris, shareUrisSize, selectedFileList);
            } else {
                pasteProgressDialog = new CopyProgressDialog(HiDiskBaseActivity.this, mDragDropDataPasteThread);
                pasteProgressDialog.setTitleRes(StringIds2.pasteing);
                PasteDialogListener pasteDialogListener = new PasteDialogListener(pasteProgressDialog);
                pasteProgressDialog.setNegativeButton(StringIds2.cancel, pasteDialogListener);
                pasteProgressDialog.setOnDismissListener(new PasteDialogDismissListener(mDragDropDataPasteThread));
                pasteProgressDialog.setOnKeyListener(pasteDialogListener);
                pasteProgressDialog.setCancelOnTouchOutside(false);
                pasteHandler = new FileOperationHandler(HiDiskBaseActivity.this, destFolder, pasteProgressDialog);
                // The URI-based thread gets the raw URI list, its own progress dialog and a
                // windowscast flag taken from whether the label starts with "windowscast".
                mDragDropDataPasteThread = new DragDropDataPasteThread(AppContextHolder.getAppContext(), destFolder,
                    shareUris, mHandler, false, pasteProgressDialog, pasteHandler, mParallelSpaceDrag, label.startsWith("windowscast"), label);
                FileLog.info(TAG, "dealDataFromDragDrop DragDropDataPasteThread out");
                mDragDropDataPasteThread.resumeRunning();
                mDragDropDataPasteThread.start();
                if (shouldTip) {
                    Toast.makeText(this, getString(StringIds2.drop_not_supported), Toast.LENGTH_SHORT).show();
                }
                // Returning null here stops doDropEvent from also running dealDataFromDragDrop for
                // the same drop.
                return null;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getDataFromDragDrop query error.");
        }

        if (shouldTip) {
            Toast.makeText(this, getString(StringIds2.drop_not_supported), Toast.LENGTH_SHORT).show();
        }
        FileLog.info(TAG, "getDataFromDragDrop selectedFileList.size():" + selectedFileList.size());
        return selectedFileList;
    }

    /**
     * Resolves the paste target and builds the completion handler. A null path returns at once.
     * The IN_SAMBAFOLDER marker is replaced by the default save path, and a missing folder is
     * created. If creation fails the method returns before mHandler is replaced, so the previous
     * handler, or null on the first drop, is kept.
     */
    private void obtainDestAndHandler(final int count, final boolean isPcCastMode) {
        destPastePath = getDestFolderPath();
        if (destPastePath == null) {
            FileLog.error(TAG, "obtainDestAndHandler getDestFolderPath destPastePath == null");
            return;
        } else if (!IN_SAMBAFOLDER.equals(destPastePath)) {
            destFolder = new File(destPastePath);
        } else {
            destFolder = new File(ConfigConstants.getDefaultSavePath());
        }
        //目标文件夹不存在且创建失败时不处理
        if (!destFolder.exists()) {
            if (!destFolder.mkdirs()) {
                return;
            }
        }
        // The no-argument Handler binds to the calling thread's Looper; this runs from the drag
        // listener on the UI thread, so the dialog is shown on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PASTE_END:
                        // The path is read again at completion, so the dialog shows the current
                        // destination. In PC cast mode the dialog uses the URI count captured when
                        // the handler was built; otherwise it uses FILE_NUMBER.
                        destPastePath = getDestFolderPath();
                        if (isPcCastMode) {
                            doAfterDragDataPaste(count, "windowscast end", destPastePath);
                        } else {
                            doAfterDragDataPaste(FILE_NUMBER, "windowscast end", destPastePath);
                        }
                        break;
                    case PASTE_END_PCCAST:
                        doAfterDragDataPaste(msg.arg1, "windowscast end", destPastePath);
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Paste target for drops; the default returns the configured save path. A value equal to
     * IN_SAMBAFOLDER is treated as a marker by obtainDestAndHandler.
     */
    public String getDestFolderPath() {
        return ConfigConstants.getDefaultSavePath();
    }

    private void queryFileFromExternal(List<Uri> shareUris, int shareUrisSize, ArrayList<FileCache> selectedFileList) {
        for (int idex = 0; idex < shareUrisSize; idex++) {
            Uri uri = shareUris.get(idex);
            String uriStr = uri.toString();
            String id = uriStr.substring(uriStr.lastIndexOf("/") + 1);
            FileLog.info(TAG, "getDataFromDragDrop idex: " + id);
            Uri uriSelect = MediaStore.Files.getContentUri("external");
            Cursor cursor = null;
            String filePath;
            try {
                cursor = AppContextHolder.getAppContext().getContentResolver().query(uriSelect,
                    new String[]{(MediaStore.Files.FileColumns.DATA)},
                    MediaStore.Files.FileColumns._ID + "=?", new String[]{id}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    filePath = cursor.getString(idx);
                    if (!HiDiskCommonUtil.isSafePath(filePath)) {
                        continue;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        continue;
                    }
                    FileCache fc = FileCacheHelper.obtainFromFile(file);
                    FileLog.info(TAG, "getDataFromDragDrop fc: " + fc);
                    selectedFileList.add(fc);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Caches the landscape capability in the static sIsSupportOrientation and lets the system
     * choose the orientation. A null activity changes nothing.
     */
    public static void setRequestedOrientation(Activity activity) {
        if (activity == null) {
            return;
        }

        sIsSupportOrientation = isSupportOrientation(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    static {
        // Runs once at class load. Several menu ids share one drawable; for example, delete,
        // clear-recent, clear-bookmark and uninstall all use the delete icon.
        int statusAdd = DrawableIds.toolbar_status_add;
        sparIconMap.put(ResourceIds.menu_btn_create_folder, statusAdd);

        int statusBoxAdd = DrawableIds.toolbar_status_box_add;
        sparIconMap.put(ResourceIds.add, statusBoxAdd);

        sparIconMap.put(ResourceIds.box_menu_addfile_button, statusBoxAdd);

        sparIconMap.put(ResourceIds.decrypt, DrawableIds.toolbar_status_box_move);

        int statusDelete = DrawableIds.toolbar_status_delete;
        sparIconMap.put(ResourceIds.delete, statusDelete);
        sparIconMap.put(ResourceIds.menu_delete_button, statusDelete);

        int statusCopy = DrawableIds.toolbar_status_copy;
        sparIconMap.put(ResourceIds.menu_copy_button, statusCopy);

        int statusCut = DrawableIds.toolbar_status_cut;
        sparIconMap.put(ResourceIds.menu_cut_button, statusCut);

        int statusSearch = DrawableIds.toolbar_status_search;
        sparIconMap.put(ResourceIds.menu_img_search, statusSearch);

        int statusRefresh = DrawableIds.toolbar_status_refresh;
        sparIconMap.put(ResourceIds.menu_refresh_home, statusRefresh);

        int statusSort = DrawableIds.toolbar_status_sort;
        sparIconMap.put(ResourceIds.menu_btn_sort, statusSort);

        int statusMarket = DrawableIds.toolbar_status_appmarket;
        sparIconMap.put(ResourceIds.menu_recommend_button, statusMarket);

        int statusMarketRed = DrawableIds.toolbar_status_appmarket_red;
        sparIconMap.put(ResourceIds.menu_recommend_button, statusMarketRed);

        sparIconMap.put(ResourceIds.menu_only_search, statusSearch);

        int statusSetting = DrawableIds.toolbar_status_setting;
        sparIconMap.put(ResourceIds.box_menu_setting_button, statusSetting);

        sparIconMap.put(ResourceIds.menu_cut_button, statusCut);

        int statusSelectAll = DrawableIds.toolbar_status_select_all;
        sparIconMap.put(ResourceIds.menu_select_button, statusSelectAll);

        int statusBoxCancel = DrawableIds.toolbar_status_box_cancel;
        sparIconMap.put(ResourceIds.menu_cancel_button, statusBoxCancel);

        sparIconMap.put(ResourceIds.menu_paste_button, statusCopy);

        sparIconMap.put(ResourceIds.menu_clear_all_recentdoc, statusDelete);

        sparIconMap.put(ResourceIds.menu_clear_all_bookmark, statusDelete);

        sparIconMap.put(ResourceIds.cancel, statusBoxCancel);

        sparIconMap.put(ResourceIds.chooseall, statusSelectAll);

        sparIconMap.put(ResourceIds.detail, DrawableIds.toolbar_status_box_detail);

        sparIconMap.put(ResourceIds.deselect_all, statusSelectAll);

        sparIconMap.put(ResourceIds.menu_smb_select_button, statusSelectAll);

        sparIconMap.put(ResourceIds.menu_uninstall, statusDelete);

        int statusApp = DrawableIds.toolbar_status_app;
        sparIconMap.put(ResourceIds.menu_app_info, statusApp);
    }

    /**
     * Applies the mapped toolbar icon to a menu item; null items and unmapped ids are left
     * untouched.
     */
    private void updateMenuItemIcon(MenuItem item) {
        if (item == null) {
            return;
        }

        int itemId = item.getItemId();
        Integer iconId = sparIconMap.get(itemId);
        if (iconId != null) {
            item.setIcon(iconId);
        }
    }

    /**
     * The orientation lock and notch mode are reapplied before super handles the change. Menu
     * icons are refreshed only when orientation is supported. In that case a null or empty menu
     * returns early and also skips the action bar height refresh below.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        HiDiskCommonUtil.applyOrientationLock(this);
        setNotchFlag();
        super.onConfigurationChanged(newConfig);

        if (sIsSupportOrientation) {
            if (mMenu == null || !mMenu.hasVisibleItems()) {
                return;
            }
            int size = mMenu.size();
            for (int i = 0; i < size; ++i) {
                MenuItem item = mMenu.getItem(i);
                updateMenuItemIcon(item);
            }
        }
        // 配置变化时需要刷新ActionBar的大小
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize to pixels for the new configuration and stores it
        // globally in ConfigConstants.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                .getDisplayMetrics());
            ConfigConstants.setActionBarHeight(actionBarSize);
        }
    }

    /**
     * The current activity and the transparent navigation bar are set before super.onCreate; the
     * rest runs after it. The drag listener is installed only outside split mode, the status-bar
     * receiver is registered here and unregistered in onDestroy, and storage permission state is
     * initialised last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppState.setCurrentActivity(this);
        transparentNavBar(getWindow());
        super.onCreate(savedInstanceState);
        setRequestedOrientation(this);
        AppManager.getInstance().addManageable(this);
        ActivityHelper.setup(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        PageStackManager.getInstance().clearItems();
        setNotchFlag();
        if (!isFullScreen()) {
            HiDiskCommonUtil.removeSplitLine(getActionBar());
        }
        // A class whose simple name is "FileManager" keeps its own action bar colour.
        if (!(getClass().getSimpleName().equals("FileManager"))) {
            HiDiskCommonUtil.applyActionBarColor(this);
        }
        localDiskToast = new ToastUtils();
        if (!LayoutUtils.splitModeEnabled) { // 分屏状态下应该接受分屏的事件，不重置ondragView
            resetDecDragListener();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CLICK_STATUS_BAR_ACTION);
        registerReceiver(mScrollToTopReceiver, filter, Context.RECEIVER_EXPORTED);
        PermissionAuthHolder.getAuth().initStoragePermission(this);
    }

    /**
     * Lays the content out behind the status and navigation bars and makes the navigation bar
     * transparent with no contrast scrim. In night mode the light-status-bar flag is left out, so
     * the status bar icons stay light. Because the decor no longer fits the system windows, views
     * must pad themselves, for example through adjustPadding or setBottomInset.
     */
    public void transparentNavBar(Window window) {
        View decorView = window.getDecorView();
        if ((getApplicationContext().getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // 设置全屏化透明导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setDecorFitsSystemWindows(false);
        window.setNavigationBarContrastEnforced(false);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Hook that does nothing by default; the strong-box pick flow calls it with true when the
     * screen turns off or the app comes back to the foreground.
     */
    public void setStrongBoxScreenExpried(boolean isStrongBoxExpried) {

    }

    /**
     * Hook; the default false makes onCreate remove the action bar split line.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Looks up the strong-box tip views; it must run before showStrongBoxTip, which does nothing
     * while any of its required views is null.
     */
    public void getTipView() {
        strongboxLayoutView = ViewUtil.findActivityView(this, ResourceIds.strongbox_layout_view);
        buttonsView = ViewUtil.findActivityView(this, ResourceIds.StrongBox_LinearLayout_ButtonStyle);
        strongboxTipView = ViewUtil.findActivityView(this, ResourceIds.strongbox_tip_layout);
        tipTextView = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.strongbox_tip_text_view);
    }

    /**
     * activityFromPick is replaced on every call, but the screen observer and its listener are
     * created only once.
     */
    public void initScreenObserver(Activity activity) {
        activityFromPick = activity;
        if (mStrongBoxScreenObserver == null) {
            mStrongBoxScreenObserver = new ScreenStateObserver(HiDiskBaseActivity.this);
            mStrongBoxScreenObserver.setScreenStateChangeListener(new ScreenStateObserver.ScreenStateChangeListener() {
                @Override
                public void screenStateChange(boolean isScreenOn) {
                    // Expiry is signalled only in the strong-box pick flow, when the screen turns
                    // off while activityFromPick is in the foreground.
                    if ("strong_box".equals(mPickFrom)
                        && !isScreenOn && BaseCommonUtil.isAppForeground(activityFromPick)
                    ) {
                        setStrongBoxScreenExpried(true);
                    }
                }
            });
        }
    }

    public void dismissStrongBoxTip() {
        if (strongboxTipView != null) {
            strongboxTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the cached or lazily built action bar, disables the home button and shows the up arrow.
     * For Thai and Dutch it also sets the app_name3 title.
     */
    public void initActionBar() {
        if (mActionBar == null) {
            mActionBar = getActionBar();
        }

        if (mActionBar == null) {
            return;
        }

        HiDiskCommonUtil.setHomeButtonEnabled(mActionBar, false);

        mActionBar.setDisplayHomeAsUpEnabled(true);
        String languageId = LocaleUtil.getLanguage3();
        if (languageId.equals("th") || languageId.equals("nl")) {
            setActionBarTitle(StringIds2.app_name3);
        }
    }

    /**
     * Hides the tip 2000 ms later through tipDismissHandler.
     */
    public void sendEmptyDelayDismissTip() {
        tipDismissHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Any message hides the strong-box tip. The handler binds to the Looper of the thread that
     * constructs the activity.
     */
    protected Handler tipDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissStrongBoxTip();
        }
    };

    /**
     * Field initialisers run before onCreate, so resetDecDragListener always finds this listener
     * set.
     */
    private View.OnDragListener mDragDecViewListener = new DecorViewOnDragListener();

    class DecorViewOnDragListener implements View.OnDragListener {

        /**
         * Rejects all drags without storage permission or a confirmed agreement. Outside PC cast
         * and multi-window a clip label is required, and a windowscast cancel at drag start only
         * shows the result dialog. In PC cast or multi-window mode the label may be empty, but
         * drags labelled fromSelfTag are left to other listeners.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (!PermissionAuthHolder.getAuth().hasStoragePermission(HiDiskBaseActivity.this)) {
                FileLog.error(TAG, "no storage permission");
                return false;
            }

            if (!AppManager.getInstance().isAgreementConfirmed()) {
                FileLog.error(TAG, "no agreement confirmed");
                return false;
            }

            int action = event.getAction();
            boolean isPcCastMode = HiDiskCommonUtil.isPcCastMode();
            ClipDescription clipDescription = event.getClipDescription();
            String label = "";
            if (!isPcCastMode && !HiDiskCommonUtil.isInMultiWindowMode(HiDiskBaseActivity.this)) {
                if (clipDescription == null || clipDescription.getLabel() == null) {
                    return false;
                }
                label = clipDescription.getLabel().toString();
                if (action == DragEvent.ACTION_DRAG_STARTED && label.contains("windowscast cancel")) {
                    doAfterDragDataPaste(FILE_NUMBER, "windowscast cancel", destPastePath);
                    return true;
                }
            } else {
                if (clipDescription != null && clipDescription.getLabel() != null) {
                    label = clipDescription.getLabel().toString();
                }
                if (UriUtils.fromSelfTag.equals(label)) {
                    return false;
                }
            }
            FileLog.info(TAG, "onDrag in " + "Label: " + label + " isPcCastMode: " + isPcCastMode);
            return handleDragAction(event, action, label, isPcCastMode, clipDescription);
        }

    }

    /**
     * 保险箱提示
     */
    public void showStrongBoxTip(String tipStr) {
        // Needs a non-empty text and the views found by getTipView; otherwise nothing is shown.
        if (TextUtils.isEmpty(tipStr) || (strongboxTipView == null)
            || (strongboxLayoutView == null) || (buttonsView == null)) {
            return;
        }
        FileLog.info(TAG, "screenHeight: " + CommonUtil.getScreenHeight(this)
            + ", layoutHeight: " + strongboxLayoutView.getHeight() + ", actionBar: " + getActionBar().getHeight());
        // Bottom padding that keeps the tip above the buttons. When the layout and action bar
        // together reach the screen height, it is measured from the buttons' position. For
        // example, with screen 2000, buttons bottom 1800, action bar 150, buttons height 100 and
        // 16 dp equal to 48 px: 2000 - 1800 - 150 + 100 + 48 = 198.
        int addBottom;
        int screenHeight = CommonUtil.getScreenHeight(this);
        if (LayoutUtils.isFoldableLayout()) {
            //折叠屏上的提示位置
            addBottom = buttonsView.getHeight() + HiDiskCommonUtil.dpToPxForAppContext(16);
        } else {
            // 布局高度超出屏幕时，按按钮位置向上平移提示
            if (strongboxLayoutView.getHeight() + getActionBar().getHeight() >= screenHeight) {
                addBottom = screenHeight - buttonsView.getBottom() - getActionBar().getHeight()
                    + buttonsView.getHeight() + HiDiskCommonUtil.dpToPxForAppContext(16);
            } else {
                addBottom = buttonsView.getHeight() + HiDiskCommonUtil.dpToPxForAppContext(16);
            }
        }

        if (tipTextView != null) {
            tipTextView.setText(tipStr);
            CommonUtil.announceForAccessibility(tipStr);
        }
        // In split mode the bottom navigation height, or 16 dp, is added on top.
        int bottomPadding = LayoutUtils.splitModeEnabled ? getBottomViewHeight() : 0;
        strongboxTipView.setPadding(0, 0, 0, addBottom + bottomPadding);
        strongboxTipView.setVisibility(View.VISIBLE);
        // The tip hides itself after the delay.
        sendEmptyDelayDismissTip();
    }

    /**
     * The notch area is disabled in multi-window and free-form modes and enabled otherwise;
     * onCreate and onConfigurationChanged call it.
     */
    public void setNotchFlag() {
        if (HiDiskCommonUtil.isInMultiWindowMode(this) || HiDiskCommonUtil.isInFreeFormMode(this)) {
            HiDiskCommonUtil.disableNotchMode(this);
        } else {
            HiDiskCommonUtil.enableNotchMode(this);
        }
    }

    /**
     * Hook called by mScrollToTopReceiver when the status bar is tapped while the app is in the
     * foreground.
     */
    public void scrollToTop() {
        // Do nothing default
    }

    public void distributedDeviceChanged() {
        // Do nothing default
    }

    public void distributedWIFIChange() {
        FileLog.info(TAG, "distributedWIFIChange");
    }

    /**
     * The strong-box check runs before super. Clearing the flag makes it fire once per return to
     * the foreground. Exceptions thrown by super.onResume are caught and only logged.
     */
    @Override
    public void onResume() {
        if ("strong_box".equals(mPickFrom)
            && mComebackForeGroundFromPick
            && BaseCommonUtil.isAppForeground(activityFromPick)
        ) {
            mComebackForeGroundFromPick = false;
            setStrongBoxScreenExpried(true);
        }
        HiDiskCommonUtil.applyOrientationLock(this);
        PermissionAuthHolder.getAuth().initStoragePermission(this);
        try {
            if (!isGoRecent) {
                AppState.setCurrentActivity(this);
            }
            super.onResume();
        } catch (Exception e) {
            FileLog.error(TAG, "HiDiskBaseActivity onResume ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether the app left the foreground, for onResume to act on later.
        mComebackForeGroundFromPick = !BaseCommonUtil.isCloudForeground(activityFromPick);
        FileLog.info(TAG, "onPause mComebackForeGroundFromPick " + mComebackForeGroundFromPick);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from AppManager and releases the menu, dialogs, screen observer and the receiver
     * registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeManageable(this);
        if (mMenu != null) {
            mMenu.close();
        }
        ThirdOpenUtil.dismissDialog();
        if (dragPathDialog != null) {
            dragPathDialog.dismiss();
            dragPathDialog = null;
        }
        if (pasteProgressDialog != null){
            pasteProgressDialog.dismissDialog();
            pasteProgressDialog = null;
        }

        if (mStrongBoxScreenObserver != null) {
            mStrongBoxScreenObserver.unregister();
        }
        if (mScrollToTopReceiver != null) {
            unregisterReceiver(mScrollToTopReceiver);
        }
    }

    /**
     * AppManager callback that finishes this activity through the superclass finish.
     */
    @Override
    public void onFinishAll() {
        super.finish();
    }

    /**
     * The home (up) button finishes the activity when isClickHomeFinishActivity allows it, and the
     * event still goes on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isClickHomeFinishActivity() && android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook; the default true lets the home button finish the activity.
     */
    public boolean isClickHomeFinishActivity() {
        return true;
    }

    /**
     * The menu is cached only when orientation is supported, because only then does
     * onConfigurationChanged use it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (sIsSupportOrientation) {
            mMenu = menu;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_COMEBACK_FOREGROUND_FROM_PICK, mComebackForeGroundFromPick);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mComebackForeGroundFromPick = savedInstanceState.getBoolean(IS_COMEBACK_FOREGROUND_FROM_PICK);
    }

    /**
     * Pads the view's bottom by the system window bottom inset and clears its other padding, then
     * lets the view handle the insets itself.
     */
    public void setBottomInset(View target) {
        if (target == null) {
            return;
        }
        target.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                Insets gestureInsets = windowInsets.getSystemWindowInsets();
                view.setPadding(0, 0, 0, gestureInsets.bottom);
                return view.onApplyWindowInsets(windowInsets);
            }
        });
    }

    public void showToast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    public void setBackgroundColor(int colorId) {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Stores the action bar height globally the first time focus arrives while none is known (0),
     * since the bar has been measured by then.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (getActionBar() != null && ConfigConstants.getActionBarHeight() == 0) {
                ConfigConstants.setActionBarHeight(getActionBar().getHeight());
            }
        }
    }
}
