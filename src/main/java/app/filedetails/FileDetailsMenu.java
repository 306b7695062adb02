/*
 * Builds and shows a details dialog for the selected file or folder when an overflow menu item is
 * clicked. onMenuItemClick makes sure a FileCache exists and, for local items, that the file still
 * exists. It then posts a DetailsTask with a 10 ms delay. DetailsTask inflates the details layout
 * and fills the title, size, time, type, media, DRM and path rows. It starts background tasks on
 * the secondary thread pool for size, resolution and folder contents, then shows the dialog. The
 * outer FileCache is shared with the task, which may set its Samba flag. Closing the dialog runs
 * DismissListener, which refreshes the fragment's search view, resets DialogManager and releases
 * the secondary pool.
 */
package app.filedetails;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import app.fileinfo.FileSizeHandler;
import app.fileinfo.FileSizeTask;
import app.fileinfo.MediaDetailHandler;
import app.fileinfo.MediaDetailTask;
import app.fileinfo.ResolutionHandler;
import app.fileinfo.ResolutionTask;

import app.filecache.FileCache;

import app.file2.FileHelper;

import app.file3.CommonFileHelper;

import app.file4.FileTypeResolver;

import app.common.CommonUtil;

import app.config.AppState;

import app.files.ops.StoragePathResolver;

import app.log3.FileManagerLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.samba.SambaUtil;

import app.samba.task.SambaPathManager;

import app.ui.DialogManager;

import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;

import app.view.ViewUtil;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import media.util.FileSizeUtils;

import com.hihonor.honorcloud.common.model.been.MimeType;

import java.io.File;

/**
 * Menu click listener holding the FileCache and fragment that each details dialog it opens reads
 * from.
 */
public class FileDetailsMenu implements IOnOverFlowMenuItemClickListener {
    /**
     * Cached description of the selected item; null after the no-arg constructor until
     * onMenuItemClick builds one from its File argument. showDetails may set its Samba flag.
     */
    private FileCache file;
    /**
     * Starts false; when true, hideIfRestricted hides the path rows just as it does for a
     * highlighted file.
     */
    private boolean hidden;

    /**
     * May be null; DismissListener refreshes the search view only when it is set.
     */
    private FileListFragment fragment;

    public FileDetailsMenu(FileCache file, FileListFragment fragment) {
        this.file = file;
        this.fragment = fragment;
    }

    /**
     * Leaves file and fragment null: onMenuItemClick creates the FileCache, and the fragment stays
     * null, so closing the dialog skips the search refresh.
     */
    public FileDetailsMenu() {
    }

    /**
     * Only a ViewGroup is changed: focus is blocked for all its descendants so no dialog row can
     * take focus. Any other view is left as it is.
     */
    private void disableFocus(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(view);
            view.setFocusable(false);
        }
    }

    /**
     * Hides both path label and path value for a highlighted cache entry or when hidden is set.
     * This runs after the dialog is shown, so the rows disappear from the visible dialog.
     */
    private void hideIfRestricted(HwTextView pathName, SpanClickText pathValue) {
        if (this.file.isHighlighted() || hidden) {
            pathValue.setVisibility(View.GONE);
            pathName.setVisibility(View.GONE);
        }
    }

    /**
     * Folder-only label setup: a Samba folder hides the size label, matching showDetails hiding
     * the size value for Samba directories. Any other folder shows the folder-size label.
     */
    private void updateSizeInfo(final HwTextView filesizeName) {
        if (this.file.isSambaFile()) {
            filesizeName.setVisibility(View.GONE);
        } else {
            filesizeName.setVisibility(View.VISIBLE);
            filesizeName.setText(StringResources.folder_info_size);
        }
    }

    /**
     * Returns false only for a null context or file. Every other case counts as handled, even a
     * missing local file that shows nothing. An existing FileCache is kept, so the File argument
     * only seeds a new one when none was given.
     */
    @Override
    public boolean onMenuItemClick(final Context context, final File file,
            final String title) {
        if ((context != null) && (file != null)) {
            if (this.file == null) {
                this.file = new FileCache(file);
            }
            // The existence check runs only for items that are neither Samba nor cloud-only cache
            // entries.
            if (!this.file.isSambaFile() && !CloudUtils.isCloudOnlyCache(this.file)) {
                if (!FileSizeUtils.checkFileExists(context, file)) {
                    return true;
                }
            }
            DetailsTask detailsTask = new DetailsTask(context, file, title);
            // A Handler built with no arguments uses the calling thread's Looper, so the dialog is
            // built on that thread about 10 ms later.
            Handler handler = new Handler();
            handler.postDelayed(detailsTask, 10);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refreshes the search view and releases the details resources when the dialog closes.
     */
    class DismissListener implements DialogInterface.OnDismissListener {
        DismissListener() {
        }

        public void onDismiss(DialogInterface dialog) {
            if (fragment != null) {
                fragment.refreshSearchView(false);
            }
            DialogManager.getInstance().reset();
            // Releases the pool that the size, resolution and folder-content tasks were submitted
            // to, once the dialog is gone.
            CommonFileHelper.releaseSecondaryThreadPool();
        }
    }

    /**
     * Holds the arguments of one click and builds the dialog when run. Its file is the raw File,
     * distinct from the outer FileCache reached through FileDetailsMenu.this.file.
     */
    private class DetailsTask implements Runnable {
        private Context context;

        private File file;

        private String title;

        DetailsTask(Context context, File file, String title) {
            this.context = context;
            this.file = file;
            this.title = title;
        }

        @Override
        public void run() {
            showDetails();
        }

        /**
         * Both branches return a FileSizeHandler on sizeView; only the title text differs. For
         * "/sdcard/a.apk" with label "Notes" the title is "Notes", while "/sdcard/a.txt" shows
         * "a.txt".
         */
        private FileSizeHandler bindTitle(String path, HwTextView title, HwTextView sizeView) {
            if (path != null && path.endsWith(".apk") && (this.title != null)) {
                title.setText(this.title);
                return new FileSizeHandler(sizeView);
            } else {
                title.setText(file.getName());
                return new FileSizeHandler(sizeView);
            }
        }

        /**
         * The forward, license status and operation type rows are always shown for a DRM file. The
         * count and time rows appear only when getRightInfo returns values and their own
         * conditions hold.
         */
        private void bindDrmInfo(String path, String mimeType, View view) {

            boolean forward = !DrmUtils.isForwardLocked(path);
            int states = StringResources.drm_ro_license_invalid;
            int operationType = StringResources.drm_ro_operation_display;
            // Audio and video report the play operation; any other or null MIME type keeps
            // display.
            if (mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("video/"))) {
                operationType = StringResources.drm_ro_operation_play;
            }
            // These defaults are read only after the values-null return below, so every later use
            // sees values copied from the right info.
            long licenceTime = 0L;
            int rightCount = -1;
            String autoUse = null;
            long remainCount = 0L;
            long startTime = 0L;
            long endTime = 0L;

            if (DrmUtils.getDrmAdapter().isRightAvailable(path)) {
                states = StringResources.drm_ro_license_valid;
            }

            ContentValues values = DrmUtils.getDrmAdapter().getRightInfo(path);
            // Each key is read with a fixed type: Integer for the rights count, Long for the
            // repeat count and times, and String for auto-use.
            if (values != null) {
                rightCount =
                        (Integer) values.get("rightinfo.columns.rights-count");
                remainCount = (Long) values.get("rightinfo.columns.remaining-repeat-count");
                licenceTime = (Long) values.get("rightinfo.columns.license-available-time");
                autoUse = (String) values.get("rightinfo.columns.is-auto-use");
                startTime = (Long) values.get("rightinfo.columns.license-start-time");
                endTime = (Long) values.get("rightinfo.columns.license-expiry-time");
            }

            ViewUtil.findChildView(view, ResourceIds.details_drm_ro_forward).setVisibility(View.VISIBLE);
            ViewUtil.findChildView(view, ResourceIds.details_drm_ro_license_status).setVisibility(View.VISIBLE);
            ViewUtil.findChildView(view, ResourceIds.details_drm_ro_operation_type).setVisibility(View.VISIBLE);

            TableRow tv_license_num = (TableRow) ViewUtil.findChildView(view, ResourceIds.details_drm_ro_license_num);
            TableRow tv_times_remaining = (TableRow) ViewUtil.findChildView(view, ResourceIds.details_drm_ro_times_remaining);
            TableRow tv_time_start = (TableRow) ViewUtil.findChildView(view, ResourceIds.details_drm_ro_time_start);
            TableRow tv_time_end = (TableRow) ViewUtil.findChildView(view, ResourceIds.details_drm_ro_time_end);
            TableRow tv_interval = (TableRow) ViewUtil.findChildView(view, ResourceIds.details_drm_ro_interval);

            HwTextView tv_forward = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_forward);

            HwTextView tv_value_times_remaining = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_times_remaining);
            HwTextView tv_value_time_start = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_time_start);
            HwTextView tv_value_time_end = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_time_end);
            HwTextView tv_value_interval = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_interval);

            HwTextView tv_value_states = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_license_status);
            HwTextView tv_value_license_num = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_license_num);
            HwTextView tv_value_operation_type =
                    (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_drm_ro_operation_type);
            tv_forward.setText(forward ? StringResources.drm_ro_can_forward
                    : StringResources.drm_ro_can_not_forward);
            tv_value_states.setText(states);
            tv_value_operation_type.setText(operationType);

            if (values == null) {
                return;
            }
            // The check is >= 0, so a count of 0 still shows the row with "0".
            if (rightCount >= 0) {
                tv_license_num.setVisibility(View.VISIBLE);
                tv_value_license_num.setText(String.valueOf(rightCount));
            }
            // Remaining uses are shown only when auto-use is the string "false" and the count is
            // not negative.
            if (autoUse.equals("false") && remainCount >= 0L) {
                tv_value_times_remaining.setText(String.valueOf(remainCount));
                tv_times_remaining.setVisibility(View.VISIBLE);
            }
            // The time window applies only to separate or combined delivery with auto-use "true".
            // Each row needs a positive value, so an endTime of 0 leaves the end row hidden.
            if ((DrmUtils.isSeparateDelivery(path) || DrmUtils.isCombinedDelivery(path))
                    && autoUse.equals("true")) {
                if (startTime > 0L) {
                    tv_time_start.setVisibility(View.VISIBLE);
                    tv_value_time_start.setText(TimeUtil.formatDateTime(startTime));
                }
                if (endTime > 0L) {
                    tv_time_end.setVisibility(View.VISIBLE);
                    tv_value_time_end.setText(TimeUtil.formatDateTime(endTime));
                }
                if (licenceTime > 0L) {
                    tv_interval.setVisibility(View.VISIBLE);
                    // The licence interval is formatted as a duration, unlike start and end, which
                    // are formatted as date-times.
                    tv_value_interval.setText(FileHelper.formatDuration(context.getResources(), licenceTime));
                }
            }
        }

        /**
         * An image shows the resolution row, audio or video the duration row. Duration is never
         * shown for DRM files.
         */
        private void bindMediaInfo(MimeType state, View view, boolean hasDrm) {
            if (state.isImage()) {
                TableRow resolutionRow = (TableRow) ViewUtil.findChildView(view, ResourceIds.details_img_resolution);
                resolutionRow.setVisibility(View.VISIBLE);
                HwTextView resolution = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_resolution);
                ResolutionHandler resolutionHandler = new ResolutionHandler(resolution);
                // ResolutionTask runs on the secondary pool and reports through the handler that
                // wraps the resolution view.
                CommonFileHelper.executeOnSecondaryThreadPool(new ResolutionTask(context,
                        resolutionHandler, file));
            } else if (state.isAudioOrVideo() && !hasDrm) {
                ViewUtil.findChildView(view, ResourceIds.details_media_duration).setVisibility(View.VISIBLE);
                TextView duration = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_duration);
                // Duration is computed here on the dialog-building thread, unlike resolution; the
                // log lines only record which kind was read.
                duration.setText(app.file4.FileHelper.getTimeSegment(context, file));
                if (state.isAudio()) {
                    FileManagerLog.print("procMedaiFile", "读取音频: read audio duration");
                } else if (state.isVideo()) {
                    FileManagerLog.print("procMedaiFile", "读取视频: read video duration");
                }
            }
        }

        /**
         * Uses the same test as bindTitle's label branch, so an .apk shown under its label also
         * hides its path rows.
         */
        private void hideApkPath(String path, HwTextView pathName, SpanClickText pathValue) {
            if ((path == null) || !path.endsWith(".apk") || (title == null)) {
                return;
            }
            pathName.setVisibility(View.GONE);
            pathValue.setVisibility(View.GONE);
        }

        /**
         * Order: inflate, detect Samba and DRM, fill rows and start background tasks, show the
         * dialog, then set up the path rows on the shown view.
         */
        private void showDetails() {
            View view = View.inflate(context, LayoutIds.filedetailsview, null);
            ViewUtil.disableFocusHighlight(view);
            String path = file.getPath();
            // Detecting a Samba path here updates the shared FileCache, so every later Samba check
            // in this method and in updateSizeInfo sees it.
            if (!FileDetailsMenu.this.file.isSambaFile() && StoragePathResolver.getDefault().isSambaPath(FileDetailsMenu.this.file, path)) {
                FileDetailsMenu.this.file.setSambaFile(true);
            }
            boolean hasDrm = false;
            String originalMimeType = null;
            // DRM is handled only for non-Samba files with DRM support enabled; of the adapter
            // queries, only the original MIME type is kept for bindDrmInfo.
            if (!FileDetailsMenu.this.file.isSambaFile() && ConfigConstants.SUPPORT_DRM && DrmUtils.getDrmAdapter().isDrm(file)) {
                hasDrm = true;
                DrmManagerAdapter drmAdapter = DrmUtils.getDrmAdapter();
                drmAdapter.getDrmType(path);
                originalMimeType = drmAdapter.getOriginalMimeType(path);
                drmAdapter.isRightAvailable(path);
            }

            HwTextView title = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_title);
            title.setText(StringResources.msg_loading);

            HwTextView sizeView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_size);
            // A Samba folder hides the size value, but the loading text is still set on it.
            if (FileDetailsMenu.this.file.isSambaFile() && FileDetailsMenu.this.file.isDirectory()) {
                sizeView.setVisibility(View.GONE);
            } else {
                sizeView.setVisibility(View.VISIBLE);
            }
            sizeView.setText(StringResources.msg_loading);

            FileSizeHandler fileSizeHandler = bindTitle(path, title, sizeView);

            // FileSizeTask receives both the raw File and the FileCache, and delivers its result
            // to sizeView through the handler from bindTitle.
            CommonFileHelper.executeOnSecondaryThreadPool(new FileSizeTask(fileSizeHandler,
                    file, FileDetailsMenu.this.file));
            String time;
            // Highlighted, private and cloud-only entries use the time stored in the FileCache;
            // all others read File.lastModified from storage.
            if (FileDetailsMenu.this.file.isHighlighted() || FileDetailsMenu.this.file.isPrivate() || CloudUtils.isCloudOnlyCache(FileDetailsMenu.this.file)) {
                time = TimeUtil.formatDateTime(FileDetailsMenu.this.file.getLastModified());
            } else {
                time = TimeUtil.formatDateTime(file.lastModified());
            }
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_time)).setText(time);

            HwTextView filesizeName = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrname_size);
            HwTextView filetimeName = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrname_time);

            String filePath = StoragePathResolver.getDefault().getDisplayPath(FileDetailsMenu.this.file, context, path);
            if (CommonUtil.isRtlLocale(context)) {
                filePath = filePath.replaceAll("/", "\u200F/");
            }

            HwTextView filenameTitle = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_filename_title);
            // The file branch is chosen from the FileCache's isFile; anything else, including a
            // directory, gets the folder rows.
            if (FileDetailsMenu.this.file.isFile()) {
                filenameTitle.setText(StringResources.details_file_name);
                filesizeName.setVisibility(View.VISIBLE);
                filesizeName.setText(StringResources.file_info_size);
                filetimeName.setText(StringResources.file_info_modify_time);

                ((TableRow) ViewUtil.findChildView(view, ResourceIds.details_typerow)).setVisibility(View.VISIBLE);

                HwTextView type = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_type);
                MimeType state;
                // These entries resolve their type from the cached path name only; ordinary files
                // are resolved from the File itself.
                if (FileDetailsMenu.this.file.isSambaFile() || FileDetailsMenu.this.file.isHighlighted() || FileDetailsMenu.this.file.isPrivate() || CloudUtils.isCloudOnlyCache(FileDetailsMenu.this.file)) {
                    state = FileTypeResolver.resolvePathInfo(FileDetailsMenu.this.file.getFilePath(), false);
                } else {
                    state = FileTypeResolver.resolveFileInfo(file);
                }

                String msg = null;
                // A null MIME type falls back to the "unknown" string, taken from the
                // application context.
                if (state.getMimeType() == null) {
                    msg = AppManager.getInstance().getContext().getString(StringResources.unknown);
                } else {
                    msg = state.getMimeType();
                }
                if (CommonUtil.isRtlLocale(context)) {
                    // The MIME text is wrapped for RTL display so it is not reordered.
                    msg = HiDiskCommonUtil.wrapRtl(context, msg);
                }
                type.setText(msg);

                // Samba files get no media rows; hasDrm is already false for them, so the DRM rows
                // are skipped too.
                if (!FileDetailsMenu.this.file.isSambaFile()) {
                    bindMediaInfo(state, view, hasDrm);
                }
                if (hasDrm) {
                    bindDrmInfo(path, originalMimeType, view);
                }

            } else {
                filenameTitle.setText(StringResources.details_folder_name);

                updateSizeInfo(filesizeName);

                filetimeName.setText(StringResources.file_info_modify_time);
                ((TableRow) ViewUtil.findChildView(view, ResourceIds.details_subfileinfo)).setVisibility(View.VISIBLE);
                HwTextView stat = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_subfileinfo);
                stat.setText(StringResources.msg_loading);
                // MediaDetailTask runs on the secondary pool and replaces the loading text in the
                // sub-file info row through this handler.
                MediaDetailHandler handler = new MediaDetailHandler(stat);
                CommonFileHelper.executeOnSecondaryThreadPool(new MediaDetailTask(this.context,
                        handler, file));
            }

            disableFocus(view);

            HnDialogInterface dialog = WidgetBuilder.createDialog(context);
            dialog.setTitle(StringResources.details_panel_title);
            dialog.setCustomContentView(view);
            // The OK listener has an empty body, so the button adds no action of its own.
            dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int id) {
                }
            });
            // The dismiss listener is registered before show, so every close runs its cleanup.
            dialog.setOnDismissListener(new DismissListener());
            dialog.show();

            // The path rows are looked up after show. Hiding runs first, but bindPathText still
            // sets the content of a hidden row.
            HwTextView path_name = (HwTextView) ViewUtil.findChildView(view, ResourceIds.details_attrname_path);
            SpanClickText path_value = (SpanClickText) ViewUtil.findChildView(view, ResourceIds.details_attrvalue_path);

            hideIfRestricted(path_name, path_value);
            hideApkPath(path, path_name, path_value);
            bindPathText(path, filePath, dialog, path_value);

        }

        /**
         * Picks one of three contents. A Samba path gets its detail path in the ltr_arab_escape
         * format. A system path gets the fixed system-file title. Any other path gets the display
         * path with a click listener. With a null context, only the final setContent runs and no
         * listener is added.
         */
        private void bindPathText(String path, String filePath, HnDialogInterface dialog,
                SpanClickText path_value) {
            if (SambaUtil.isSambaPath(path)) {
                if (context != null) {
                    path_value
                            .setContent(context.getString(StringResources.ltr_arab_escape,
                                    SambaPathManager.getInstance().getDetailPath(path)));
                    return;
                }
            }

            // Used only for its parent directory: "/sdcard/Download/a.txt" gives
            // "/sdcard/Download" to the click listener.
            File fp = new File(path);

            if (AppState.isSystemPath(path)) {
                if (context != null) {
                    path_value.setContent(context.getResources()
                            .getString(StringResources.title_system_file));
                    return;
                }
            }

            if (context != null) {
                // The span covers the whole display path and hands the listener the parent
                // directory, the shared FileCache and the dialog.
                path_value.addSpanListener(
                        filePath,
                        new ImgPathClickListener(context, fp.getParent(), FileDetailsMenu.this.file,
                                dialog));
            }
            path_value.setContent(filePath);
        }
    }
}
