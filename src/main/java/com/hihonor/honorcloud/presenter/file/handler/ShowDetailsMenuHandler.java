/*
 * Builds and shows a details dialog for a file or folder picked from an overflow menu.
 * onMenuItemClick checks its input, settles which FileCache to use, checks that a local file
 * exists, and posts a DetailRunnable to the calling thread's looper. The runnable fills the name,
 * time, type, path, media and DRM rows right away, then starts worker threads for the slow values.
 * FileLengthRunable sends size text to ProgressDialogHandler (what 0 for progress, 1 for the final
 * size), and GetSubFileRunnable sends the folder contents summary to ProgressHandler (what 2). The
 * mFilecache field is read, and sometimes changed, throughout this flow; dismissing the dialog
 * refreshes the fragment's search view and resets PathSkipUtil.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.file.interfaces.IOnOverFlowMenuItemClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.MyUncaughtExceptionHandler;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.FileCheckHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.presenter.file.listener.PathSkipUtil;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.util.PasteUtil;
import com.hihonor.honorcloud.samba.logic.SambaPathManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.io.IOException;

/**
 * Show details menu handler
 */
public class ShowDetailsMenuHandler implements IOnOverFlowMenuItemClickListener {
    private static final String TAG = "ShowDetailsMenuHandler";

    /**
     * Set only by the boolean constructor; when true, the path row is hidden just as it is for
     * remote files.
     */
    private boolean mDistributed;
    /**
     * Cache entry that drives every branch (samba, remote, private, cloud-only, file or folder).
     * It is only filled in when null, so once set it is kept for later clicks on the same handler.
     */
    private FileCache mFilecache;

    /**
     * Fragment whose search view is refreshed when the dialog is dismissed; it stays null unless
     * the FileCache constructor is used.
     */
    private FileListFragment mFragment;

    /**
     * Constructor
     *
     * @param fileCache the current file cache
     */
    public ShowDetailsMenuHandler(FileCache fileCache, FileListFragment fragment) {
        super();
        mFilecache = fileCache;
        mFragment = fragment;
    }

    /**
     * Constructor
     *
     * @param distributed is distributed file
     */
    public ShowDetailsMenuHandler(boolean distributed) {
        super();
        mDistributed = distributed;
    }

    public ShowDetailsMenuHandler() {
        super();
    }

    /**
     * Returns false only for a null context or file. A local file that fails the existence check
     * still returns true, but no dialog is shown.
     */
    @Override
    public boolean onMenuItemClick(Context context, File file, String apkName) {
        if (context == null) {
            return false;
        }
        if (file == null) {
            return false;
        }
        // Handlers built without a cache wrap the clicked file in a new FileCache, so the later
        // checks always have one to work with.
        if (mFilecache == null) {
            mFilecache = new FileCache(file);
        }
        // Samba and cloud-only entries may have no local file, so the disk existence check applies
        // only to other entries.
        if (!mFilecache.isSambaFile() && !CloudUtils.isCloudOnlyFile(mFilecache)) {
            if (!FileCheckHelper.checkFileExist(context, file)) {
                return true;
            }
        }
        DetailRunnable detailRunnable = new DetailRunnable(context, file, apkName);
        // A Handler built with no arguments is bound to the current thread's looper, so the dialog
        // is built on this same thread about 10 ms later, after the menu click has finished.
        Handler handler = new Handler();
        handler.postDelayed(detailRunnable, 10);
        return true;
    }

    /**
     * Same flow as the File overload, but the supplied cache is used when none is held yet.
     * Private entries, rather than cloud-only ones, skip the existence check.
     */
    public boolean onMenuItemClick(Context context, FileCache currentFileCache, String apkName) {
        File file = currentFileCache.getFile();
        if (context == null) {
            return false;
        }
        if (file == null) {
            return false;
        }
        if (mFilecache == null) {
            mFilecache = currentFileCache;
        }
        if (!mFilecache.isSambaFile() && !currentFileCache.isPrivate()) {
            if (!FileCheckHelper.checkFileExist(context, file)) {
                return true;
            }
        }
        DetailRunnable detailRunnable = new DetailRunnable(context, file, apkName);
        Handler handler = new Handler();
        handler.postDelayed(detailRunnable, 10);
        return true;
    }

    /**
     * For samba entries the size label is hidden, matching the size value that is hidden for samba
     * folders; otherwise the label shows the folder-size text.
     */
    private void setTvAttrNameVisible(HwTextView tvAttrName) {
        if (mFilecache.isSambaFile()) {
            tvAttrName.setVisibility(View.GONE);
        } else {
            tvAttrName.setVisibility(View.VISIBLE);
            tvAttrName.setText(R.string.folder_info_size);
        }
    }

    /**
     * Hides both label and value of the row it is given; it is called with the path row views.
     */
    private void setDistributedFileDetails(HwTextView tvAttrName, SpanClickText tvAttrValue) {
        if (mFilecache.isRemote() || mDistributed) {
            tvAttrName.setVisibility(View.GONE);
            tvAttrValue.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class so it can read mFilecache, mFragment and the outer helper methods while building
     * the dialog.
     */
    class DetailRunnable implements Runnable {
        Context mContext;
        File file;
        String apkName;

        private DetailRunnable(Context context, File file, String apkName) {
            mContext = context;
            this.file = file;
            this.apkName = apkName;
        }

        @Override
        public void run() {
            showDetailsDialog();
        }

        /**
         * Everything here runs on the looper thread, so the two worker threads started below send
         * results back through handlers created on this thread rather than touching the views
         * themselves.
         */
        private void showDetailsDialog() {
            View view = View.inflate(mContext, R.layout.filedetailsview, null);
            ViewUtil.setDefaultFocusHighlightFalse(view);
            String filePathString = file.getPath();

            // The cache may not be marked as samba even though PasteUtil recognises the path as
            // one. Setting the flag here changes every later samba check, including the one in the
            // size thread.
            if (!mFilecache.isSambaFile() && PasteUtil.getInstance().isSambaFile(mFilecache, filePathString)) {
                mFilecache.setSambaFile(true);
            }
            // check the given file is a DRM file or not.
            String originalType = null;
            boolean bIsDrm = false;
            // DRM is only probed for non-samba files when the build has DRM enabled. originalType
            // is the type of the protected content, which procDrmFile uses to choose display or
            // play wording.
            if (!mFilecache.isSambaFile() && ConfigConstants.HAS_DRM_CONFIG
                && DRMUtil.getDrmManagerAdapter().isDrm(file)) {
                DrmManagerAdapter drmManagerClient = DRMUtil.getDrmManagerAdapter();
                drmManagerClient.getDrmType(filePathString);
                originalType = drmManagerClient.getOriginalMimeType(filePathString);
                drmManagerClient.isRightAvailable(filePathString);
                bIsDrm = true;
            }

            HwTextView titleView = (HwTextView) ViewUtil.findViewById(view, R.id.details_title);
            // The title shows the loading text until ProgressDialogHandler replaces it with the
            // file or app name.
            titleView.setText(R.string.msg_loading);
            HwTextView textlength = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_size);
            // Samba folders get no size value because FileLengthRunable reports 0 for non-file
            // entries that are not on local disk.
            if (mFilecache.isSambaFile() && mFilecache.isDirectory()) {
                textlength.setVisibility(View.GONE);
            } else {
                textlength.setVisibility(View.VISIBLE);
            }

            // The handler is created here, on the looper thread, so its handleMessage runs where
            // the views may be changed.
            ProgressDialogHandler progressHandler = getProgressDialogHandler(filePathString, titleView, textlength);

            // The size thread is started before the dialog exists; its messages queue on the
            // looper and are handled only after this method returns.
            Thread getLengthThread = new Thread(
                new FileLengthRunable(progressHandler, file, mFilecache));
            getLengthThread.setName("ShowDetailsMenuHandler-FileLengthRunable");
            getLengthThread.setUncaughtExceptionHandler(
                new MyUncaughtExceptionHandler(TAG));
            getLengthThread.start();

            String lastModifiedTime;
            // Remote, private and cloud-only entries take their time from the cache, since the
            // local File may not hold real metadata; plain local files read it from disk.
            if (mFilecache.isRemote() || mFilecache.isPrivate()) {
                lastModifiedTime = TimeUtil.formatLocalizedDateTime(mFilecache.getLastModified());
            } else {
                if (CloudUtils.isCloudOnlyFile(mFilecache)) {
                    lastModifiedTime = TimeUtil.formatLocalizedDateTime(mFilecache.getLastModified());
                } else {
                    lastModifiedTime = TimeUtil.formatLocalizedDateTime(file.lastModified());
                }
            }
            HwTextView tvAttrValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_time);
            tvAttrValue.setText(lastModifiedTime);

            HwTextView tvAttrName = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrname_size);
            HwTextView tvAttrNameTime = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrname_time);
            String realPathName = PasteUtil.getInstance().getFilePath(mFilecache, mContext, filePathString);
            if (CommonUtil.isRtl(mContext)) {
                realPathName = realPathName.replaceAll("/", "\u200F/");
            }
            // Files get the type row plus media or DRM rows; folders get the contents-summary row
            // that is filled in the background.
            if (mFilecache.isFile()) {
                HwTextView fileNameTitle = (HwTextView) ViewUtil.findViewById(view, R.id.details_filename_title);
                fileNameTitle.setText(R.string.details_file_name);
                // display filesize row in details dialog box
                tvAttrName.setVisibility(View.VISIBLE);
                tvAttrName.setText(R.string.file_info_size);
                tvAttrNameTime.setText(R.string.file_info_modify_time);
                // display filetype row in details dialog box
                TableRow typeRow = (TableRow) ViewUtil.findViewById(view, R.id.details_typerow);
                typeRow.setVisibility(View.VISIBLE);
                tvAttrValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_type);

                MimeType mimeTypeObject;
                // Entries without a usable local file are typed from the cached path with the
                // boolean set to false; local files are typed from the File itself.
                if (mFilecache.isSambaFile() || mFilecache.isRemote()
                    || mFilecache.isPrivate() || CloudUtils.isCloudOnlyFile(mFilecache)) {
                    mimeTypeObject = FileMimeTypeUtil.getMimeTypeObject(mFilecache.getFilePath(), false);
                } else {
                    mimeTypeObject = FileMimeTypeUtil.getMimeTypeObject(file);
                }
                String fileType = mimeTypeObject.getMimeType();
                // A null MIME type is shown as the localized unknown string from the application
                // context.
                if (fileType == null) {
                    fileType = AppManager.getInstance().getApplicationContext().getString(R.string.unknown);
                }
                if (CommonUtil.isRtl(mContext)) {
                    fileType = HiDiskCommonUtil.getFilePathRtl(mContext, fileType);
                }
                tvAttrValue.setText(fileType);
                // Media details read the file from local storage (EXIF, MediaStore, decoding,
                // duration), so samba files skip them.
                if (!mFilecache.isSambaFile()) {
                    procMedaiFile(mimeTypeObject, view, bIsDrm);
                }

                if (bIsDrm) {
                    procDrmFile(filePathString, originalType, view);
                }
            } else {
                // Folder branch: the size label depends on samba status, and the contents row
                // starts as loading text until GetSubFileRunnable reports back.
                HwTextView folderNameTitle = (HwTextView) ViewUtil.findViewById(view, R.id.details_filename_title);
                folderNameTitle.setText(R.string.details_folder_name);
                // display folder size row in details dialog box
                setTvAttrNameVisible(tvAttrName);
                tvAttrNameTime.setText(R.string.file_info_modify_time);
                TableRow tRow = (TableRow) ViewUtil.findViewById(view, R.id.details_subfileinfo);
                tRow.setVisibility(View.VISIBLE);

                tvAttrValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_subfileinfo);
                // set dialog text
                tvAttrValue.setText(R.string.msg_loading);
                // start the runnable to calculate the information of subfiles.
                ProgressHandler handler = new ProgressHandler(tvAttrValue);
                Thread getSubFileThread = new Thread(new GetSubFileRunnable(mContext, handler, file));
                getSubFileThread.setName("ShowDetailsMenuHandler-GetSubFileRunable");
                getSubFileThread.setUncaughtExceptionHandler(new MyUncaughtExceptionHandler(TAG));
                getSubFileThread.start();
            }

            setDefaultHighLight(view);

            // The dialog is shown before the path rows are filled. The path row views are changed
            // after show(), which still works because they live in the same inflated view.
            HnDialogInterface checkDialog = WidgetBuilder.createDialog(mContext);
            checkDialog.setTitle(R.string.details_panel_title);
            checkDialog.setCustomContentView(view);
            // The OK button's listener does nothing itself.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // This function left blank intentionally
                }
            };

            checkDialog.setPositiveButton(android.R.string.ok, onClickListener);
            OnDialogDismiss onDismissListener = new OnDialogDismiss();
            checkDialog.setOnDismissListener(onDismissListener);
            // show details dialog box
            checkDialog.show();

            HwTextView tvName = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrname_path);
            SpanClickText tvAttrContent =
                (SpanClickText) ViewUtil.findViewById(view, R.id.details_attrvalue_path);

            // Order matters, because the next calls can hide the path row, but toFileSrcPath still
            // sets content on it afterwards.
            setDistributedFileDetails(tvName, tvAttrContent);
            setApplicationDetails(filePathString, tvName, tvAttrContent);
            toFileSrcPath(filePathString, realPathName, checkDialog, tvAttrContent);
        }

        /**
         * For an .apk shown with an app name, the path row is hidden, and the name appears in the
         * title instead, through getProgressDialogHandler.
         */
        private void setApplicationDetails(String filePathString, HwTextView tvName, SpanClickText tvAttrContent) {
            if (filePathString != null && filePathString.endsWith(".apk")) {
                if (apkName != null) {
                    tvName.setVisibility(View.GONE);
                    tvAttrContent.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Picks one of three path forms. A samba path is shown as the detail path wrapped in an
         * LTR string, a system file is shown as a fixed title, and any other path becomes
         * clickable text whose listener gets the parent folder.
         */
        private void toFileSrcPath(String filePathString, String realPathName, HnDialogInterface checkDialog,
            SpanClickText tvAttrContent) {
            if (SambaUtil.isSambaFile(filePathString) && mContext != null) {
                String path = SambaPathManager.getInstatnce().getDetailPath(filePathString);
                tvAttrContent.setContent(mContext.getString(R.string.ltr_arab_escape, path));
                return;
            }
            // filepath is only used to get the parent folder handed to the click listener.
            File filepath = new File(filePathString);
            if (CommonFusionField.isSystemFile(filePathString) && mContext != null) {
                String path = mContext.getResources().getString(R.string.title_system_file);
                tvAttrContent.setContent(path);
                return;
            }
            if (mContext != null) {
                tvAttrContent.addSpanListener(realPathName,
                    new ImgPathClickListener(mContext, filepath.getParent(), mFilecache, checkDialog));
            }
            tvAttrContent.setContent(realPathName);
        }

        /**
         * Decides what the title shows once the size arrives. For "x.apk" with apkName "Foo" the
         * title becomes "Foo"; with a null apkName, or for any other file, it is the file name.
         */
        private ProgressDialogHandler getProgressDialogHandler(String filePathString, HwTextView titleView,
            HwTextView textlength) {
            ProgressDialogHandler progressDialogHandler;
            if (filePathString != null && filePathString.endsWith(".apk")) {
                if (apkName != null) {
                    progressDialogHandler = new ProgressDialogHandler(titleView, textlength, apkName);
                } else {
                    progressDialogHandler = new ProgressDialogHandler(titleView, textlength, file.getName());
                }
            } else {
                progressDialogHandler = new ProgressDialogHandler(titleView, textlength, file.getName());
            }
            return progressDialogHandler;
        }

        /**
         * Images get a resolution row. Audio and video get a duration row unless they are
         * DRM-protected, in which case procDrmFile shows licence rows instead.
         */
        private void procMedaiFile(MimeType mimeType, View view, boolean bIsDrm) {
            if (mimeType.isImage()) {
                // display resolution row in details dialog box
                View resolutionView = ViewUtil.findViewById(view, R.id.details_img_resolution);
                resolutionView.setVisibility(View.VISIBLE);
                HwTextView tvAttrValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_resolution);
                // The canonical path is used because both EXIF and the MediaStore lookup match on
                // the exact path string.
                String resolution = getResolutionForImage(mContext, FilePathUtil.getCanonicalPath(file));
                tvAttrValue.setText(resolution);
            } else if (mimeType.isAudioOrVideo() && !bIsDrm) {
                // display duration row in details dialog box
                View durationView = ViewUtil.findViewById(view, R.id.details_media_duration);
                durationView.setVisibility(View.VISIBLE);
                HwTextView tvAttrValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_duration);
                tvAttrValue.setText(FileHelperUtil.getTimeSegment(mContext, file));
                if (mimeType.isAudio()) {
                    HiLogger.hiLogPrintf("procMedaiFile", "\u8bfb\u53d6\u97f3\u9891: read audio duration");
                } else if (mimeType.isVideo()) {
                    HiLogger.hiLogPrintf("procMedaiFile", "\u8bfb\u53d6\u89c6\u9891: read video duration");
                }
            }
        }

        private void procDrmFile(String filePathString, String originalType, View view) {
            // for drm file, display drm info in details dialog box
            boolean isForward = !DRMUtil.isForwardLock(filePathString);
            int licenseStatus = R.string.drm_ro_license_invalid;
            int consrightType;

            // The operation defaults to display; it switches to play only when the original type
            // starts with "audio/" or "video/", for example "video/mp4".
            consrightType = R.string.drm_ro_operation_display;
            if (originalType != null && (originalType.startsWith("audio/") || originalType.startsWith("video/"))) {
                consrightType = R.string.drm_ro_operation_play;
            }
            if (DRMUtil.getDrmManagerAdapter().isRightAvailable(filePathString)) {
                licenseStatus = R.string.drm_ro_license_valid;
            }
            // Get the drm specific details
            ContentValues rightsInfo = DRMUtil.getDrmManagerAdapter()
                .getRightInfo(filePathString);
            // The defaults keep the optional rows hidden when no rights info comes back: count -1
            // fails the >= 0 test, and the zero times fail the > 0 tests.
            int licenseCount = -1;
            long availableCount = 0;
            String isAutoUse = null;
            long licenseStartTime = 0;
            long licenseEndTimeTime = 0;
            long licenseAvailableTime = 0;
            // The rights values are read by column key and cast to Integer, Long or String; their
            // values decide which optional rows are shown below.
            if (rightsInfo != null) {
                licenseCount = ((Integer) rightsInfo.get("rightinfo.columns.rights-count"))
                    .intValue();
                availableCount = (Long) rightsInfo.get("rightinfo.columns.remaining-repeat-count");
                licenseAvailableTime =
                    (Long) rightsInfo.get("rightinfo.columns.license-available-time");
                isAutoUse = (String) rightsInfo.get("rightinfo.columns.is-auto-use");
                licenseStartTime = (Long) rightsInfo.get("rightinfo.columns.license-start-time");
                licenseEndTimeTime = (Long) rightsInfo.get("rightinfo.columns.license-expiry-time");
            }
            // The forward, status and operation rows are always shown for DRM files; the count,
            // remaining-uses and time rows stay hidden unless the checks below pass.
            View forward_view = ViewUtil.findViewById(view, R.id.details_drm_ro_forward);
            forward_view.setVisibility(View.VISIBLE);

            View licenceStatusViewById = ViewUtil.findViewById(view, R.id.details_drm_ro_license_status);
            licenceStatusViewById.setVisibility(View.VISIBLE);

            View dinConsrightType = ViewUtil.findViewById(view, R.id.details_drm_ro_operation_type);
            dinConsrightType.setVisibility(View.VISIBLE);

            TableRow licenceNums = (TableRow) ViewUtil.findViewById(view, R.id.details_drm_ro_license_num);
            TableRow licenceLeftTimes = (TableRow) ViewUtil.findViewById(view, R.id.details_drm_ro_times_remaining);

            TableRow timeStart = (TableRow) ViewUtil.findViewById(view, R.id.details_drm_ro_time_start);
            TableRow timeEnd = (TableRow) ViewUtil.findViewById(view, R.id.details_drm_ro_time_end);
            TableRow timeInterval = (TableRow) ViewUtil.findViewById(view, R.id.details_drm_ro_interval);

            HwTextView forword_value = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_forward);
            HwTextView licenceLeftTimesValue =
                (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_times_remaining);
            HwTextView StartTimeValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_time_start);
            HwTextView endTimeValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_time_end);
            HwTextView timeIntervalValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_interval);
            HwTextView licenceStatusValue =
                (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_license_status);
            HwTextView licenceNumsValue = (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_license_num);
            HwTextView dinConsrightTypeValue =
                (HwTextView) ViewUtil.findViewById(view, R.id.details_attrvalue_drm_ro_operation_type);

            forword_value.setText(isForward ? R.string.drm_ro_can_forward : R.string.drm_ro_can_not_forward);

            licenceStatusValue.setText(licenseStatus);
            dinConsrightTypeValue.setText(consrightType);

            if (rightsInfo != null) {
                if (licenseCount >= 0) {
                    licenceNums.setVisibility(View.VISIBLE);
                    licenceNumsValue.setText(String.valueOf(licenseCount));
                }
                // Remaining uses are shown only when auto-use is "false" and the count is 0 or
                // more.
                if (isAutoUse.equals("false") && availableCount >= 0) {
                    licenceLeftTimesValue.setText(String.valueOf(availableCount));
                    licenceLeftTimes.setVisibility(View.VISIBLE);
                }
                // Start, end and interval rows apply only to separate or combined delivery with
                // auto-use "true", and each row appears only for a value above 0.
                if ((DRMUtil.isSeparateDeliveryType(filePathString)
                    || DRMUtil.isCombinedDeliveryType(filePathString)) && isAutoUse.equals("true")) {
                    if (licenseStartTime > 0) {
                        timeStart.setVisibility(View.VISIBLE);
                        StartTimeValue.setText(TimeUtil.formatLocalizedDateTime(licenseStartTime));
                    }

                    if (licenseEndTimeTime > 0) {
                        timeEnd.setVisibility(View.VISIBLE);
                        endTimeValue.setText(TimeUtil.formatLocalizedDateTime(licenseEndTimeTime));
                    }

                    if (licenseAvailableTime > 0) {
                        timeInterval.setVisibility(View.VISIBLE);
                        timeIntervalValue.setText(
                            FileHelper.formatDrmLicenseInterval(mContext.getResources(), licenseAvailableTime));
                    }
                }
            }
        }

        /**
         * Runs however the dialog closes, through OK or otherwise, so the fragment refresh and
         * path reset happen once per dialog.
         */
        private class OnDialogDismiss implements DialogInterface.OnDismissListener {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mFragment != null) {
                    mFragment.refreshSearchView(false);
                }
                PathSkipUtil.getInstance().reset();
            }
        }

        /**
         * Retrieve the resolution information.
         *
         * @param context
         * @param file the given file
         * @return the resolution information
         */
        private String getResolutionForImage(Context context, String file) {
            // Tries three sources in order and stops at the first hit: EXIF tags, then the
            // MediaStore row, then decoding the image. For example, EXIF width "4000" and length
            // "3000" give "4000 X 3000".
            String resolution = null;
            String width = null;
            String height = null;
            try {
                ExifInterface ei = new ExifInterface(file);
                width = ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                height = ei.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            } catch (IOException e) {
                FilesLogger.e(TAG, "getResolutionForImage error.");
            }

            // A missing or "0" EXIF dimension counts as absent, so the lookup falls through to
            // MediaStore instead of showing "0 X 0".
            if (width != null && !width.equals("0") && height != null && !height.equals("0")) {
                resolution = width + " X " + height;
            }
            if (resolution != null) {
                return resolution;
            }

            resolution = getResolutionFromDB(context, file);
            if (resolution != null) {
                return resolution;
            }

            return getResolutionFromSelf(context, file);
        }

        /**
         * Last resort. It decodes the full bitmap and returns the unknown string if decoding
         * returns null or throws. Catching Error also covers failures such as running out of
         * memory on large images.
         */
        private String getResolutionFromSelf(Context context, String file) {
            Bitmap bitmap = null;
            String resolution = null;

            HiLogger.hiLogPrintf("getResolutionFromSelf", "\u8bfb\u53d6\u56fe\u7247: read image resolution");
            try {
                bitmap = BitmapFactory.decodeFile(file);
                if (bitmap != null) {
                    resolution = bitmap.getWidth() + " X " + bitmap.getHeight();
                } else {
                    resolution = context.getString(R.string.unknown);
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "getResolutionFromSelf Exception.");
                resolution = context.getString(R.string.unknown);
            } catch (Error error) {
                FilesLogger.e(TAG, "getResolutionFromSelf error.");
                resolution = context.getString(R.string.unknown);
            } finally {
                // The decoded bitmap is only needed for its size, so it is recycled at once in
                // every path.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            return resolution;
        }

        /**
         * Looks up the image's MediaStore row by its DATA path. If the row has no width and height
         * and the file is not DRM, or if there is no row at all, a row with this path is inserted
         * and the new URI is queried. Returns null when nothing gives both values.
         */
        private String getResolutionFromDB(Context context, String file) {
            String[] cols = new String[] {
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
            };
            Cursor cursor = null;
            String resolution = null;
            HiLogger.hiLogPrintf("getResolutionFromDB", "\u8bfb\u53d6\u56fe\u7247: read image resolution");
            try {
                ContentResolver resolver = context.getContentResolver();
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                    MediaStore.Images.Media.DATA + " = ?", new String[] {
                        file
                    }, null);
                if (isCursorOk(cursor)) {
                    String width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    String height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));

                    if (isNotNullStr(width, height)) {
                        resolution = width + " X " + height;
                    } else if (!DRMUtil.isDrm(context, new File(file))) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file);
                        Uri uri =
                            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        // The first cursor is closed before the variable is reused for the
                        // inserted row, because the finally block only closes the last cursor.
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                        cursor = resolver.query(uri, null, null, null, null);
                        if (isCursorOk(cursor)) {
                            width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                            height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                            if (isNotNullStr(width, height)) {
                                resolution = width + " X " + height;
                            }
                        }
                    }
                } else {
                    // With no existing row, a row is inserted with no DRM check, unlike the branch
                    // above.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file);
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }

                    cursor = resolver.query(uri, null, null, null, null);
                    if (isCursorOk(cursor)) {
                        String width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        String height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));

                        if (isNotNullStr(width, height)) {
                            resolution = width + " X " + height;
                        }
                    }
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "getResolutionForImage error.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return resolution;
        }

        /**
         * Also moves the cursor to its first row, so the getString calls that follow read that
         * row.
         */
        private boolean isCursorOk(Cursor cursor) {
            return cursor != null && cursor.moveToFirst();
        }

        private boolean isNotNullStr(String width, String height) {
            return width != null && height != null;
        }
    }

    /**
     * Blocks focus for the dialog content's children and the root, so no focus highlight is drawn
     * inside the details view.
     */
    private void setDefaultHighLight(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.setDefaultFocusHighlightFalse(view);
            view.setFocusable(false);
        }
    }

    /**
     * Static, so it holds only the context, handler and folder it is given, and never the outer
     * handler.
     */
    static class GetSubFileRunnable implements Runnable {
        String subfileInfo;
        Context mContext;
        ProgressHandler progressHandler;
        File file;

        {
            // Starts empty, so an empty result from getSubFileInfo means nothing is sent.
            subfileInfo = "";
        }

        private GetSubFileRunnable(Context context, ProgressHandler progressHandler, File file) {
            mContext = context;
            this.progressHandler = progressHandler;
            this.file = file;
        }

        @Override
        public void run() {
            subfileInfo = FileHelper.getSubFileInfo(mContext, file);
            // When the summary is empty no message is sent, and the row keeps its loading text.
            if (!subfileInfo.equals("")) {
                Message message = progressHandler.obtainMessage(2, subfileInfo);
                progressHandler.sendMessage(message);
            }
        }
    }

    /**
     * Created on the dialog thread, so it sets the contents text there. It ignores every message
     * code except 2.
     */
    static final class ProgressHandler extends Handler {
        HwTextView detailsAttrvalueSubfileinfo;

        private ProgressHandler(HwTextView detailsAttrvalueSubfileinfo) {
            this.detailsAttrvalueSubfileinfo = detailsAttrvalueSubfileinfo;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                detailsAttrvalueSubfileinfo.setText((String) msg.obj);
            }
        }
    }

    /**
     * Computes the displayed size on a worker thread. Local entries are walked recursively, with
     * progress reports every 500 files; other entries use the cached size.
     */
    public static class FileLengthRunable implements Runnable {
        ProgressDialogHandler progressDialogHandler;
        File file;
        /**
         * Counters kept across the recursive getFileSize calls: filenum counts leaf files and
         * empty folders, and sizeTemp is the running byte total used in progress messages.
         */
        long filenum = 0L;
        long sizeTemp = 0L;
        FileCache mFilecache;

        public FileLengthRunable(ProgressDialogHandler progressDialogHandler, File file, FileCache cache) {
            this.progressDialogHandler = progressDialogHandler;
            this.file = file;
            mFilecache = cache;
        }

        @Override
        public void run() {
            long fileLength = 0L;
            /** If the filecache is a Samba file, then get the filesize directly from filecache. */
            if (!mFilecache.isSambaFile() && !mFilecache.isRemote()
                && !mFilecache.isPrivate() && !CloudUtils.isCloudOnlyFile(mFilecache)) {
                fileLength = getFileSize(file);
            } else {
                if (mFilecache.isFile()) {
                    fileLength = mFilecache.getSize();
                }
            }

            // Code 1 carries the final formatted size; it is sent once, after the walk finishes.
            Message message =
                progressDialogHandler.obtainMessage(1,
                    CommonUtil.formatFileSize(CommonFusionField.getCurrentActivity(),
                        HiDiskCommonUtil.formatFileSize(fileLength)));
            progressDialogHandler.sendMessage(message);
        }

        /**
         * Sends a progress size only on every 500th counted entry. With 1200 files, messages go at
         * counts 500 and 1000, then the final one at the end of run.
         */
        final void lengthResult(long filenum, long sizeTemp) {
            if (filenum % 500 == 0) {
                final Message message = progressDialogHandler.obtainMessage(0,
                    CommonUtil.formatFileSize(CommonFusionField.getCurrentActivity(),
                        HiDiskCommonUtil.formatFileSize(sizeTemp)));
                progressDialogHandler.sendMessage(message);
            }
        }

        final long getSingleFileSize(File dir) {
            return FileCheckHelper.getSingleFileSize(dir);
        }

        /**
         * Adds up the sizes of all files under dir. Empty or unreadable folders add 0 but still
         * count toward filenum. An exception inside one call is logged, and that call returns what
         * it had added so far.
         */
        final long getFileSize(File dir) {
            long length = 0;
            try {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files == null || files.length == 0) {
                        filenum++;
                        lengthResult(filenum, sizeTemp);
                    } else {
                        for (File f : files) {
                            length += getFileSize(f);
                        }
                    }
                } else {
                    filenum++;
                    length += getSingleFileSize(dir);
                    // In this branch length holds only this file's size, so sizeTemp grows by
                    // exactly one file each time.
                    sizeTemp += length;
                    lengthResult(filenum, sizeTemp);
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "getFileSize error.");
            }

            return length;
        }
    }

    /**
     * Both message codes update the size text and replace the loading title with the chosen name.
     * Other codes are ignored.
     */
    public static class ProgressDialogHandler extends Handler {
        private HwTextView textView;
        private HwTextView textlength;
        private String fileName;

        public ProgressDialogHandler(HwTextView textView, HwTextView textlength,
            String fileName) {
            this.textView = textView;
            this.textlength = textlength;
            this.fileName = fileName;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                textlength.setText((String) msg.obj);
                textView.setText(fileName);
            } else if (msg.what == 1) {
                textlength.setText((String) msg.obj);
                textView.setText(fileName);
            }
        }
    }
}
