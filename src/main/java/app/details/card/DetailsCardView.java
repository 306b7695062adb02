/*
 * Drives a side details panel for one file entry. bindViews looks up the panel's child views once,
 * then show fills them for a given file cache entry: it first hides the optional rows, then
 * reveals the type, resolution, duration, folder contents or DRM rows that fit the entry. Size,
 * resolution and folder contents are computed on a secondary thread pool by tasks that report to
 * reusable handler objects holding the target text views, and each request is stamped with a
 * millisecond request id. A separate onboarding path uses postShow to delay a bubble; its open
 * button stores preferences, shows an explanatory dialog and asks the listener to refresh.
 * dismissAll closes the bubble and dialog and drops every pending main-thread callback. bindViews
 * must run before show, bindFileIcon or fillDrmInfo, because those use the cached views without
 * null checks.
 */
package app.details.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import app.fileinfo.FileSizeHandler;
import app.fileinfo.FileSizeTask;
import app.fileinfo.MediaDetailHandler;
import app.fileinfo.MediaDetailTask;
import app.fileinfo.ResolutionHandler;
import app.fileinfo.ResolutionTask;

import app.filecache.FileCache;
import app.file4.FileHelper;
import app.file4.FileTypeResolver;
import app.files.ops.StoragePathResolver;
import app.samba.SambaUtil;
import app.samba.task.SambaPathManager;
import app.config.AppState;
import app.common.CommonUtil;
import app.view.ViewUtil;
import app.util3.CloudPrefs;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.file3.CommonFileHelper;
import app.file2.FileDisplayHelper;
import app.file2.GridIconHelper;
import app.bitmap.LocalBitmapCache;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.splitmode.view.details.OnTabDetailsCardListener;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 详情栏管理器，封装加载+绑定+设置逻辑。
 */
public class DetailsCardView {
    /**
     * View references below stay null until bindViews runs and are reused for every entry that
     * show displays.
     */
    public HwTextView sizeValue;
    public HwTextView timeValue;
    public RoundRectImageView fileIconMax;
    public RoundRectImageView fileIcon;
    public HwImageView videoIconMax;
    public HwImageView videoIcon;
    public HwTextView videoDuration;
    public HwTextView fileDetails;
    public TableRow typeRow;
    public HwTextView typeValue;
    public TableRow subFileInfoRow;
    public HwTextView subFileInfoValue;
    public TableRow pathRow;
    public SpanClickText pathValue;
    public TableRow resolutionRow;
    public HwTextView resolutionValue;
    public TableRow durationRowMedia;
    public HwTextView durationValue;
    public HwImageView fileAppIconMax;
    public HwImageView fileAppIcon;
    public HwImageView pressedBackground;
    public RelativeLayout videoLayout;
    /**
     * DRM rows are hidden at the start of each show and made visible only by fillDrmInfo.
     */
    public TableRow forwardRow;
    public TableRow licenseStatusRow;
    public TableRow operationTypeRow;
    public TableRow timesRemainingRow;
    public TableRow licenseNumRow;
    public TableRow timeStartRow;
    public TableRow timeEndRow;
    public TableRow intervalRow;
    public FrameLayout rootLayout;
    public LinearLayout detailLayout;
    public HwButton detailsOpenButton;

    /**
     * Receives open-file requests with the current position, and item-change notifications from
     * onOpenConfirm.
     */
    public OnTabDetailsCardListener listener;
    /**
     * Index of the displayed entry, set by show or setPosition and passed to onOpenFile.
     */
    public int position = 0;
    /**
     * Kept so that showDialog does not open a second dialog while one is showing, and so that
     * dismissAll can close it.
     */
    public AlertDialog dialog;
    public HwTextView sizeName;
    public HwTextView timeName;
    public HwTextView pathName;
    /**
     * Created anew in each showBubble call; onOpenConfirm, onCancelClick and dismissAll dismiss
     * it.
     */
    public HnBubblePop bubblePop;
    /**
     * Weak so this object does not keep the dialog's activity reachable; dismissAll clears it
     * after closing the dialog.
     */
    public WeakReference<Activity> dialogActivityRef;
    public HwTextView forwardValue;
    public HwTextView timesRemainingValue;
    public HwTextView timeStartValue;
    public HwTextView timeEndValue;
    public HwTextView intervalValue;
    public HwTextView licenseStatusValue;
    public HwTextView licenseNumValue;
    public HwTextView operationTypeValue;

    /**
     * Activity that showed the bubble, held weakly; dismissAll nulls it only after it actually
     * dismisses the bubble.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Handlers are created lazily on first use and then reused across show calls, each bound to
     * the text view it updates. Before every task is launched, the handler and the task receive
     * the same request id.
     */
    public FileSizeHandler sizeTask;
    public ResolutionHandler resolutionTask;
    /**
     * Despite its name, this handler is a MediaDetailHandler bound to subFileInfoValue, and it is
     * used only for directories.
     */
    public MediaDetailHandler folderSizeTask;

    /**
     * Posts the item-change notification with false. It holds the listener weakly, so a pending
     * post does not keep it reachable, and run does nothing once the listener is collected.
     */
    public static class NotifyTask implements Runnable {
        public final WeakReference<OnTabDetailsCardListener> listenerRef;

        public NotifyTask(OnTabDetailsCardListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            OnTabDetailsCardListener l = listenerRef.get();
            if (l != null) {
                l.notifyItemDataChange(false);
            }
        }
    }

    /**
     * Bound to the main looper, so bubble and notify runnables run on the UI thread; dismissAll
     * removes everything queued here.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Last task queued by scheduleNotify, kept so the next call can cancel it.
     */
    public NotifyTask pendingNotifyTask = null;

    /**
     * Returns without effect if any argument is null; the activity is only null-checked. Every
     * lookup searches within container, and rightLayout is stored as the root whose visibility
     * show toggles.
     */
    public void bindViews(Activity activity, FrameLayout rightLayout, LinearLayout container) {
        if (activity == null || rightLayout == null || container == null) {
            return;
        }
        this.rootLayout = rightLayout;
        this.detailLayout = container;
        fileIconMax = (RoundRectImageView) ViewUtil.findChildView(container, ResourceIds.file_icon_max);
        fileIcon = (RoundRectImageView) ViewUtil.findChildView(container, ResourceIds.file_icon);
        fileAppIconMax = (HwImageView) ViewUtil.findChildView(container, ResourceIds.file_app_icon_max);
        fileAppIcon = (HwImageView) ViewUtil.findChildView(container, ResourceIds.file_app_icon);
        videoLayout = (RelativeLayout) ViewUtil.findChildView(container, ResourceIds.rel_video);
        videoIconMax = (HwImageView) ViewUtil.findChildView(container, ResourceIds.file_icon_video_max);
        videoIcon = (HwImageView) ViewUtil.findChildView(container, ResourceIds.file_icon_video);
        videoDuration = (HwTextView) ViewUtil.findChildView(container, ResourceIds.video_duration);
        pressedBackground = (HwImageView) ViewUtil.findChildView(container, ResourceIds.item_image_background_pressed);
        fileDetails = (HwTextView) ViewUtil.findChildView(container, ResourceIds.file_details);
        detailsOpenButton = (HwButton) ViewUtil.findChildView(container, ResourceIds.file_details_open);
        sizeValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_size);
        timeValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_time);
        sizeName = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrname_size);
        timeName = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrname_time);
        typeRow = (TableRow) ViewUtil.findChildView(container, ResourceIds.details_typerow);
        typeValue = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_type);
        subFileInfoRow = (TableRow) ViewUtil.findChildView(container, ResourceIds.details_subfileinfo);
        subFileInfoValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_subfileinfo);
        pathName = (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrname_path);
        pathValue =
                (SpanClickText) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_path);
        resolutionRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_img_resolution);
        resolutionValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_resolution);
        durationRowMedia =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_media_duration);
        durationValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_duration);

        forwardRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_forward);
        licenseStatusRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_license_status);
        operationTypeRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_operation_type);
        pathRow = (TableRow) ViewUtil.findChildView(container, ResourceIds.details_path_row);

        licenseNumRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_license_num);
        timesRemainingRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_times_remaining);
        timeStartRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_time_start);
        timeEndRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_time_end);
        intervalRow =
                (TableRow) ViewUtil.findChildView(container, ResourceIds.details_drm_ro_interval);
        this.forwardValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_drm_ro_forward);
        this.timesRemainingValue = (HwTextView) ViewUtil.findChildView(container,
                ResourceIds.details_attrvalue_drm_ro_times_remaining);
        this.timeStartValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_drm_ro_time_start);
        this.timeEndValue =
                (HwTextView) ViewUtil.findChildView(container, ResourceIds.details_attrvalue_drm_ro_time_end);
        this.intervalValue = (HwTextView) ViewUtil.findChildView(container,
                ResourceIds.details_attrvalue_drm_ro_interval);
        this.licenseStatusValue = (HwTextView) ViewUtil.findChildView(container,
                ResourceIds.details_attrvalue_drm_ro_license_status);
        this.licenseNumValue = (HwTextView) ViewUtil.findChildView(container,
                ResourceIds.details_attrvalue_drm_ro_license_num);
        this.operationTypeValue = (HwTextView) ViewUtil.findChildView(container,
                ResourceIds.details_attrvalue_drm_ro_operation_type);
    }

    /**
     * Skips when the red-point preference is already true, which onOpenConfirm and onCancelClick
     * set, so the bubble keeps coming back until the user answers it once. The 500 ms delay goes
     * through mainHandler, so dismissAll can cancel it before it fires.
     */
    public void postShow(Activity activity, View anchor) {
        if (activity == null || anchor == null) {
            return;
        }
        if (DetailsCardPrefs.getBubbleRedPoint(activity, false)) {
            return;
        }
        mainHandler.postDelayed(() -> showBubbleNow(activity, anchor), 500);
    }

    public final void showBubbleNow(Activity activity, View anchor) {
        showBubble(activity, anchor);
    }

    /**
     * Click handler for the open button, attached in show as a method reference; it does nothing
     * while no listener is set.
     */
    public final void onOpenClick(View v) {
        if (listener != null) {
            listener.onOpenFile(position);
        }
    }

    /**
     * Order matters: the bubble closes, then both preferences are stored so postShow will not
     * offer the bubble again. The usage pair is reported, the dialog is shown, and finally the
     * listener is told immediately with true. This is reached only from the bubble's first button,
     * so bubblePop is set.
     */
    public final void onOpenConfirm(Activity activity, View v) {
        bubblePop.dismiss();
        DetailsCardPrefs.setDetailsSwitchState(activity, true);
        DetailsCardPrefs.setBubbleRedPoint(activity, true);
        ReportUtil.reportOperateStatusPair(6, 1);
        showDialog(activity);
        if (listener != null) {
            listener.notifyItemDataChange(true);
        }
    }

    /**
     * Unlike onOpenConfirm, it stores only the red point, so the bubble is suppressed while the
     * details switch state is left unchanged.
     */
    public final void onCancelClick(Activity activity, View v) {
        bubblePop.dismiss();
        DetailsCardPrefs.setBubbleRedPoint(activity, true);
    }

    /**
     * A null checkbox counts as unchecked and stores false. Once true is stored, showDialog
     * returns early from then on. The stored dialog field is dismissed, which is the same dialog
     * showDialog created.
     */
    public final void onNegativeClick(HwCheckBox checkBox, Activity activity, DialogInterface dialog, int which) {
        DetailsCardPrefs.setDetailsRemindState(activity, checkBox != null && checkBox.isChecked());
        this.dialog.dismiss();
    }

    /**
     * Debounces notifications by cancelling the previously queued task before queueing a new one.
     * For example, calls at 0 ms and 400 ms with delay true produce a single notification at about
     * 1400 ms. Without delay, the task runs on a later main-loop pass. The task always reports
     * false, whatever the delay.
     */
    public void scheduleNotify(OnTabDetailsCardListener listener, boolean delay) {
        if (listener == null) {
            return;
        }
        if (pendingNotifyTask != null) {
            mainHandler.removeCallbacks(pendingNotifyTask);
        }
        pendingNotifyTask = new NotifyTask(listener);
        if (delay) {
            mainHandler.postDelayed(pendingNotifyTask, 1000);
        } else {
            mainHandler.post(pendingNotifyTask);
        }
    }

    /**
     * Each popup is dismissed only while its activity is alive, not finishing, and the popup is
     * showing; its activity reference is cleared only in that case. Removing all callbacks then
     * cancels any pending postShow and scheduleNotify runnables.
     */
    public void dismissAll() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && bubblePop != null && bubblePop.isShowing()) {
                bubblePop.dismiss();
                activityRef = null;
            }
        }
        if (dialogActivityRef != null && dialogActivityRef.get() != null) {
            Activity activity = dialogActivityRef.get();
            if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialogActivityRef = null;
            }
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Always shows the forward, license status and operation type rows. Defaults are "invalid"
     * unless a right is available, and "display" unless the original MIME type starts with audio/
     * or video/. For example, "video/mp4" becomes "play". The other rows depend on the right info
     * values.
     */
    public final void fillDrmInfo(String filePath, String drmMimeType, Activity activity) {
        boolean canForward = !DrmUtils.isForwardLocked(filePath);
        int licenseStatusResId = StringResources.drm_ro_license_invalid;
        int operationTypeResId = StringResources.drm_ro_operation_display;
        if (drmMimeType != null && (drmMimeType.startsWith("audio/") || drmMimeType.startsWith("video/"))) {
            operationTypeResId = StringResources.drm_ro_operation_play;
        }
        boolean available = DrmUtils.getDrmAdapter().isRightAvailable(filePath);
        if (available) {
            licenseStatusResId = StringResources.drm_ro_license_valid;
        }
        ContentValues values = DrmUtils.getDrmAdapter().getRightInfo(filePath);

        // Defaults that apply when no right info exists; a rights count of -1 keeps the license
        // number row hidden.
        int rightsCount = -1;
        long remainingRepeatCount = 0L;
        long availableTime = 0L;
        long startTimeMs = 0L;
        long expireTimeMs = 0L;
        String isAutoUse = null;

        // Reads six right-info columns by key, converting them to int, long or String.
        if (values != null) {
            rightsCount = (int) values.get("rightinfo.columns.rights-count");
            remainingRepeatCount = (long) values.get("rightinfo.columns.remaining-repeat-count");
            availableTime = (long) values.get("rightinfo.columns.license-available-time");
            isAutoUse = (String) values.get("rightinfo.columns.is-auto-use");
            startTimeMs = (long) values.get("rightinfo.columns.license-start-time");
            expireTimeMs = (long) values.get("rightinfo.columns.license-expiry-time");
        }

        forwardRow.setVisibility(View.VISIBLE);
        licenseStatusRow.setVisibility(View.VISIBLE);
        operationTypeRow.setVisibility(View.VISIBLE);

        int forwardResId = 0;
        if (canForward) {
            forwardResId = StringResources.drm_ro_can_forward;
        } else {
            forwardResId = StringResources.drm_ro_can_not_forward;
        }
        this.forwardValue.setText(forwardResId);

        this.licenseStatusValue.setText(licenseStatusResId);
        this.operationTypeValue.setText(operationTypeResId);

        // Without right info, only the three rows set above are visible.
        if (values == null) {
            return;
        }

        // Any count of zero or more is shown, so 0 appears as "0".
        if (rightsCount >= 0) {
            this.licenseNumRow.setVisibility(View.VISIBLE);
            this.licenseNumValue.setText(String.valueOf(rightsCount));
        }

        // Shown only when the auto-use flag is exactly the string "true" and the remaining count
        // is not negative.
        if (TextUtils.equals(isAutoUse, "true") && remainingRepeatCount >= 0) {
            this.timesRemainingValue.setText(String.valueOf(remainingRepeatCount));
            timesRemainingRow.setVisibility(View.VISIBLE);
        }

        // Separate and combined delivery both qualify. Each time row then appears only for a
        // positive value, so the 0 defaults keep it hidden. The interval is formatted with the
        // activity's resources.
        boolean isSeparateDelivery = DrmUtils.isSeparateDelivery(filePath)
                || DrmUtils.isCombinedDelivery(filePath);
        if (isSeparateDelivery && TextUtils.equals(isAutoUse, "true")) {
            if (startTimeMs > 0) {
                timeStartRow.setVisibility(View.VISIBLE);
                timeStartValue.setText(TimeUtil.formatDateTime(startTimeMs));
            }
            if (expireTimeMs > 0) {
                timeEndRow.setVisibility(View.VISIBLE);
                timeEndValue.setText(TimeUtil.formatDateTime(expireTimeMs));
            }
            if (availableTime > 0) {
                intervalRow.setVisibility(View.VISIBLE);
                intervalValue.setText(app.file2.FileHelper.formatDuration(activity.getResources(), availableTime));
            }
        }
    }

    /**
     * Replaces the listener used by onOpenClick and onOpenConfirm; scheduleNotify takes its own
     * listener argument instead.
     */
    public void setListener(OnTabDetailsCardListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early if bindViews has not stored the layouts or if the activity or entry is null.
     * Because the views are reused across entries, every optional row is hidden first; otherwise
     * rows from a previous entry, such as DRM rows, would remain visible.
     */
    public void show(Activity activity, FileCache fileCache, int index, boolean hideMediaInfo) {
        if (rootLayout == null || detailLayout == null) {
            FileLog.warn("DetailsCardView", "mRightLayout or mDetailContent is null,return");
            return;
        }
        if (activity == null || fileCache == null) {
            FileLog.warn("DetailsCardView", "activity or fileCache is null,return");
            return;
        }
        this.position = index;
        rootLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);

        detailsOpenButton.setOnClickListener(this::onOpenClick);

        typeRow.setVisibility(View.GONE);
        resolutionRow.setVisibility(View.GONE);
        durationRowMedia.setVisibility(View.GONE);
        subFileInfoRow.setVisibility(View.GONE);
        forwardRow.setVisibility(View.GONE);
        licenseNumRow.setVisibility(View.GONE);
        licenseStatusRow.setVisibility(View.GONE);
        operationTypeRow.setVisibility(View.GONE);
        timesRemainingRow.setVisibility(View.GONE);

        intervalRow.setVisibility(View.GONE);
        timeStartRow.setVisibility(View.GONE);
        timeEndRow.setVisibility(View.GONE);
        // The APK display name decides both the title and, further down, whether the path is
        // hidden.
        String apkName = fileCache.getAPKName();

        // Binding the icon also changes the entry itself: its display mode, position and search
        // query.
        bindFileIcon(activity, fileCache, index);

        File file = fileCache.getFile();
        String path = file.getPath();
        // Flags the entry as Samba when the resolver recognises the path, even if it was not
        // flagged before. Every later Samba check reads this updated flag.
        if (!fileCache.isSambaFile() && StoragePathResolver.getDefault().isSambaPath(fileCache, path)) {
            fileCache.setSambaFile(true);
        }

        String drmMimeType = null;
        // DRM is considered only for non-Samba entries, when the build config supports it and the
        // adapter reports the file as DRM. Only the original MIME type is kept from these calls,
        // and it later feeds fillDrmInfo's operation type.
        boolean isDrmSource = !fileCache.isSambaFile() && ConfigConstants.IS_SUPPORT_DRM
                && DrmUtils.getDrmAdapter().isDrm(file);
        if (isDrmSource) {
            DrmManagerAdapter drmAdapter = DrmUtils.getDrmAdapter();
            drmAdapter.getDrmType(path);
            drmMimeType = drmAdapter.getOriginalMimeType(path);
            drmAdapter.isRightAvailable(path);
        }

        fileDetails.setText(StringResources.msg_loading);

        // Samba directories show no size value; the directory branch below also hides their size
        // label.
        if (fileCache.isSambaFile() && fileCache.isDirectory()) {
            sizeValue.setVisibility(View.GONE);
        } else {
            sizeValue.setVisibility(View.VISIBLE);
        }

        // A path ending in ".apk" with a non-empty app name is titled by that name instead of the
        // file name. The same condition hides the path further down.
        if (!TextUtils.isEmpty(path) && path.endsWith(".apk") && !TextUtils.isEmpty(apkName)) {
            fileDetails.setText(apkName);
        } else {
            fileDetails.setText(file.getName());
        }

        // Placeholder text until FileSizeTask reports through sizeTask.
        sizeValue.setText(StringResources.msg_loading);

        if (sizeTask == null) {
            sizeTask = new FileSizeHandler(sizeValue);
        }
        long currTime = System.currentTimeMillis();
        sizeTask.setRequestId(currTime);
        CommonFileHelper.executeOnSecondaryThreadPool(
                new FileSizeTask(sizeTask, file, fileCache, currTime));

        String timeText;
        // Highlighted, private or cloud-only entries use the modified time stored in the cache;
        // all others read the file system timestamp.
        if (fileCache.isHighlighted() || fileCache.isPrivate() || CloudUtils.isCloudOnlyCache(fileCache)) {
            timeText = TimeUtil.formatDateTime(fileCache.getLastModified());
        } else {
            timeText = TimeUtil.formatDateTime(file.lastModified());
        }
        timeValue.setText(timeText);

        String displayPath = StoragePathResolver.getDefault().getDisplayPath(fileCache, activity, path);
        if (CommonUtil.isRtlLocale(activity)) {
            displayPath = displayPath.replaceAll("/", "\u200F/");
        }

        // File branch. The MIME type is resolved from the path string for Samba, highlighted,
        // private or cloud-only entries, and from the File object otherwise. A null MIME type is
        // shown as the localized "unknown" string, wrapped for right-to-left locales.
        if (fileCache.isFile()) {
            sizeName.setVisibility(View.VISIBLE);
            sizeName.setText(StringResources.file_info_size);
            timeName.setText(StringResources.file_info_modify_time);
            typeRow.setVisibility(View.VISIBLE);

            MimeType info;
            String state;
            if (fileCache.isSambaFile() || fileCache.isHighlighted() || fileCache.isPrivate()
                    || CloudUtils.isCloudOnlyCache(fileCache)) {
                info = FileTypeResolver.resolveFileInfo(fileCache.getFilePath(), false);
            } else {
                info = FileTypeResolver.resolveFileInfo(file);
            }
            if (info.getMimeType() == null) {
                state = AppManager.getInstance().getContext().getString(StringResources.unknown);
            } else {
                state = info.getMimeType();
            }
            if (CommonUtil.isRtlLocale(activity)) {
                state = HiDiskCommonUtil.wrapRtl(activity, state);
            }
            typeValue.setText(state);
            // Samba files get neither resolution nor duration. Images load their resolution
            // asynchronously, while non-DRM media read their duration inline on the calling
            // thread; the log lines only record which kind was read.
            if (!fileCache.isSambaFile()) {
                if (info.isImage()) {
                    resolutionRow.setVisibility(View.VISIBLE);

                    if (resolutionTask == null) {
                        resolutionTask = new ResolutionHandler(resolutionValue);
                    }
                    long requestTime = System.currentTimeMillis();
                    resolutionTask.setRequestId(requestTime);
                    CommonFileHelper.executeOnSecondaryThreadPool(
                            new ResolutionTask(activity, resolutionTask, file, requestTime));
                } else if (info.isMedia() && !isDrmSource) {
                    durationRowMedia.setVisibility(View.VISIBLE);
                    durationValue.setText(FileHelper.getTimeSegment(activity, file));
                    if (info.isAudio()) {
                        FileManagerLog.print("procMedaiFile", "读取音频: read audio duration");
                    } else if (info.isVideo()) {
                        FileManagerLog.print("procMedaiFile", "读取视频: read video duration");
                    }
                }
            }
            // DRM rows are filled last, after the resolution or duration rows for the same file.
            if (isDrmSource) {
                fillDrmInfo(path, drmMimeType, activity);
            }
        } else {
            // Directory branch. Samba directories hide the size label, matching the size value
            // hidden earlier. The sub-file summary starts as loading text and is filled
            // asynchronously by MediaDetailTask through folderSizeTask.
            if (fileCache.isSambaFile()) {
                sizeName.setVisibility(View.GONE);
            } else {
                sizeName.setVisibility(View.VISIBLE);
                sizeName.setText(StringResources.folder_info_size);
            }
            timeName.setText(StringResources.file_info_modify_time);
            subFileInfoRow.setVisibility(View.VISIBLE);
            subFileInfoValue.setText(StringResources.msg_loading);
            if (folderSizeTask == null) {
                folderSizeTask = new MediaDetailHandler(subFileInfoValue);
            }
            long requestTime = System.currentTimeMillis();
            folderSizeTask.setRequestId(requestTime);
            CommonFileHelper.executeOnSecondaryThreadPool(
                    new MediaDetailTask(activity, folderSizeTask, file, requestTime));
        }

        // The path is shown by default and hidden for highlighted entries and for APKs with a
        // known name. Separately, hideMediaInfo hides or shows the whole path row.
        pathValue.setVisibility(View.VISIBLE);
        pathName.setVisibility(View.VISIBLE);
        if (fileCache.isHighlighted()) {
            pathValue.setVisibility(View.GONE);
            pathName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(path) && path.endsWith(".apk") && !TextUtils.isEmpty(apkName)) {
            pathName.setVisibility(View.GONE);
            pathValue.setVisibility(View.GONE);
        }

        pathRow.setVisibility(hideMediaInfo ? View.GONE : View.VISIBLE);

        // The path text is bound even when hidden, so it is already current if visibility changes.
        bindPathValue(activity, path, displayPath, pathValue, fileCache);
    }

    /**
     * Returns if an argument is null or a bubble is already showing, so repeated posts do not
     * stack bubbles. The width is 256 dp converted to pixels. The first button leads to
     * onOpenConfirm and the cancel button to onCancelClick. The first button's colour is applied
     * after the bubble is shown, and only if that button exists.
     */
    public void showBubble(Activity activity, View anchor) {
        if (activity == null || anchor == null) {
            return;
        }
        if (bubblePop != null && bubblePop.isShowing()) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        bubblePop = new HnBubblePop(activity, 778);
        bubblePop.setAnchorView(anchor);
        bubblePop.setImage(DrawableIds.drawable_pad_details_bubble);
        bubblePop.setDefaultWidth(HiDiskCommonUtil.dpToPxForAppContext(256));
        bubblePop.setTitle(activity.getString(StringResources.menu_detail_title));
        bubblePop.setMessage(activity.getString(StringResources.menu_detail_bubble_message));
        bubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.NONE);
        bubblePop.setFirstButton(activity.getString(StringResources.button_open), view -> {
            onOpenConfirm(activity, view);
        });
        bubblePop.setCancelButton(view -> {
            onCancelClick(activity, view);
        });
        bubblePop.startLayoutAnimation();
        bubblePop.showAsDropDown(anchor, 0, 0, 0);
        if (bubblePop.getFirstButton() != null) {
            bubblePop.getFirstButton().setTextColor(activity.getResources().getColor(
                    ColorIds.magic_functional_blue));
        }
    }

    /**
     * Skips when the activity is gone or finishing, when the user previously ticked "don't remind"
     * (stored by onNegativeClick), or when the dialog is already showing. The localized "open"
     * label is inserted into the content template with String.format; a template like "Tap %s"
     * would become "Tap Open".
     */
    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (DetailsCardPrefs.getDetailsRemindState(activity, false)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialogActivityRef = new WeakReference<>(activity);
        View dialogView = LayoutInflater.from(activity).inflate(LayoutIds.detail_custom_dialog, null);
        HwTextView tvDetailsContent =
                (HwTextView) ViewUtil.findChildView(dialogView, ResourceIds.tv_details_content);
        if (tvDetailsContent != null) {
            String openLabel = activity.getResources().getString(StringResources.open);
            String fullContent = activity.getResources()
                    .getString(StringResources.menu_detail_content);
            String formattedContent = String.format(fullContent, openLabel);
            tvDetailsContent.setText(formattedContent);
        }
        // May be null; onNegativeClick then stores false.
        HwCheckBox checkBox =
                (HwCheckBox) ViewUtil.findChildView(dialogView, ResourceIds.box_details_remind);

        // Not cancelable, so the only way to close the dialog is its single negative button, which
        // records the checkbox state before dismissing.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity, 33948078);
        builder
                .setView(dialogView)
                .setNegativeButton(StringResources.paste_ok, (d, which) -> {
                    onNegativeClick(checkBox, activity, d, which);
                });

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // The background is applied after show, and only when the dialog has a window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableIds.details_dialog_bg_shape);
        }
    }

    /**
     * Three outcomes, checked on the raw path rather than the entry's Samba flag. A Samba path
     * shows the manager's detail path inside the left-to-right escape string. A system path shows
     * a fixed label. Any other path shows the display path as a clickable span that opens the
     * parent directory. With a null activity, both checks fail and the display path is set without
     * a span.
     */
    public final void bindPathValue(Activity activity, String path,
            String displayPath, SpanClickText pathValue, FileCache fileCache) {

        if (SambaUtil.isSambaPath(path) && activity != null) {
            pathValue.setContent(activity.getString(StringResources.ltr_arab_escape,
                    SambaPathManager.getInstance().getDetailPath(path)));
            return;
        }

        File file = new File(path);

        if (AppState.isSystemPath(path) && activity != null) {
            pathValue.setContent(activity.getResources().getString(
                    StringResources.title_system_file));
        } else {
            if (activity != null) {
                pathValue.addSpanListener(displayPath,
                        new ImgPathClickListener(activity,
                                file.getParent(), fileCache, null));
            }
            pathValue.setContent(displayPath);
        }
    }

    /**
     * Sets the index that onOpenClick reports, without rebinding any view.
     */
    public void setPosition(int pos) {
        this.position = pos;
    }

    /**
     * Changes the entry itself: big grid mode and position are set so the icon helpers render it
     * at grid size. The icons are tagged with the file path and the pressed background with the
     * index. The large icon is sized to a square from the grid background dimension, with rounded
     * corners and a border.
     */
    public final void bindFileIcon(Context context, FileCache fileCache, int index) {
        fileIconMax.setRadius(context.getResources().getDimension(DimenResourceIds.corner_bg_size));
        fileIconMax.setBorderColor(context.getResources().getColor(ColorIds.icon_border_color));

        ViewGroup.LayoutParams layoutParams = fileIconMax.getLayoutParams();
        layoutParams.width =
                (int) context.getResources().getDimension(DimenResourceIds.icon_grid_background);
        layoutParams.height =
                (int) context.getResources().getDimension(DimenResourceIds.icon_grid_background);
        fileIconMax.setLayoutParams(layoutParams);

        fileCache.setBig(true);
        fileCache.setDisplayMode(FileItem.DisplayMode.GRID);

        fileIconMax.setTag(fileCache.getFilePath());
        fileIcon.setTag(fileCache.getFilePath());
        fileAppIconMax.setTag(fileCache.getFilePath());
        fileAppIcon.setTag(fileCache.getFilePath());
        fileCache.setPosition(index);
        pressedBackground.setTag(index);

        if (AppManager.getInstance().isAgreementConfirmed()) {
            fileIconMax.setAlpha(1f);
            fileIcon.setAlpha(1f);
        }

        // The entry's search query is overwritten with a relative-time string of its last-modified
        // time unless its path equals the stored clone path. A null stored path always overwrites.
        String cloneResult = CloudPrefs.getPathForClone();
        if (cloneResult == null || !cloneResult.equals(fileCache.getFilePath())) {
            fileCache.setSearchQuery(HiDiskCommonUtil
                    .formatRelativeTime(fileCache.getLastModified(), Calendar.getInstance(), false));
        }

        LocalBitmapCache bitmapCache = LocalBitmapCache.getInstance();
        Drawable listDrawable =
                context.getResources().getDrawable(DrawableIds.ic_folder_list, null);
        Drawable gridDrawable =
                context.getResources().getDrawable(DrawableIds.ic_folder_grid, null);

        // A single helper draws both icon sizes, each paired with its own video overlay view. The
        // two calls differ only in the fifth argument, which is true for the large icon.
        GridIconHelper iconHelper =
                new GridIconHelper(bitmapCache, context.getResources(), listDrawable, gridDrawable,
                        Boolean.TRUE);
        iconHelper.adjustTypeIconScale(context, fileCache, fileIconMax);

        iconHelper.showFileIconWithLayout(fileIconMax, fileCache.getFilePath(), fileCache, false, true,
                videoIconMax);

        iconHelper.showFileIconWithLayout(fileIcon, fileCache.getFilePath(), fileCache, false, false,
                videoIcon);
        FileDisplayHelper.setFileIcon(fileAppIconMax, fileCache, false);
        FileDisplayHelper.setFileIcon(fileAppIcon, fileCache, false);

        // The video check is based on the path's MIME type. Videos show the overlays and a
        // duration label tagged with the path and filled by setFileSizeText. Other files hide the
        // overlays and the label.
        MimeType info = FileTypeResolver.resolveFileInfo(fileCache.getFilePath(), fileCache.isDirectory());
        if (info.isVideo()) {
            if (videoLayout != null) {
                videoLayout.setVisibility(View.VISIBLE);
            }
            if (videoIconMax != null) {
                videoIconMax.setVisibility(View.VISIBLE);
            }
            if (videoIcon != null) {
                videoIcon.setVisibility(View.VISIBLE);
            }
            if (videoDuration != null) {
                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setTag(fileCache.getFilePath());
                FileDisplayHelper.setFileSizeText(fileCache, videoDuration);
            }
        } else {
            if (videoIconMax != null) {
                videoIconMax.setVisibility(View.GONE);
            }
            if (videoIcon != null) {
                videoIcon.setVisibility(View.GONE);
            }
            if (videoDuration != null) {
                videoDuration.setVisibility(View.GONE);
            }
        }
        // Ends by hiding the pressed state and making all four icons fully opaque, whatever the
        // agreement check above decided.
        pressedBackground.setVisibility(View.GONE);
        fileIconMax.setAlpha(1f);
        fileIcon.setAlpha(1f);
        fileAppIconMax.setAlpha(1f);
        fileAppIcon.setAlpha(1f);
    }
}
