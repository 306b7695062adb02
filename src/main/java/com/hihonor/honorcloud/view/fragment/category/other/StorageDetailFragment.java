/*
 * Shows how the space of one storage root is split among file categories. onCreateView reads the
 * root path and storage type from the arguments, binds the size views and calls loadStorageSizes,
 * which runs queries on a thread pool and hands them the handler; StorageDetailHandler passes each
 * incoming Message to dispatchMessage. recordTypeSize stores category results in sizes and flags
 * them in loadedMask. Once the required set is present, sendSizeUpdate derives the other bucket,
 * rewrites the text rows and posts the figures that updatePercentBar draws on the round bar. A
 * button opens the system manager's storage cleaner, shown only when that app is installed.
 */
package com.hihonor.honorcloud.view.fragment.category.other;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.drive.cloud.ToastUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.RoundPercentBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.FileHelper;

import app.view.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.scan.QueryLongResultRunnable;

import app.util3.HiDiskCommonUtil;

import app.config.AppState;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

import app.common.CommonUtil;

import app.file3.CommonFileHelper;

import app.scan3.StoragePathManager;

/**
 * Storage detail fragment.
 */
public class StorageDetailFragment extends Fragment {
    private static final String TAG = "StorageDetailFragment";
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment.
     */
    public StorageDetailHandler handler = new StorageDetailHandler(this);
    /**
     * Type 1 adds the system row and takes its total from the device-wide total storage instead of
     * the path's file system.
     */
    public int storageType = 0;
    public String storagePath;
    /**
     * Set from StoragePathManager.isInInternalStorage; when true, slot 7 counts toward the used
     * sum and the system row text is written.
     */
    public boolean isExternalStorage;
    /**
     * Number of leading sizes slots summed by getTotalUsedSize for each value of
     * isExternalStorage.
     */
    private static final int TYPE_NUMBER_EXTERNAL = 8;  // external storage number
    private static final int TYPE_NUMBER_INTERNAL = 7;  // internal storage number
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_DOC = 3;
    private static final int TYPE_COMPRESS = 4;
    private static final int TYPE_APK = 5;
    private static final int TYPE_OTHER = 6;
    /**
     * Slot 7 holds the system size, fed by message 4101.
     */
    private static final int TYPE_SYSTEM = 7;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_EIGHT = 8;
    private static final int TYPE_SIXTH = 5;

    public HwTextView infoView;
    public HwTextView availableSizeView;
    public HwTextView systemSizeView;
    public HwTextView audioSizeView;
    public HwTextView documentSizeView;
    public HwTextView videoSizeView;
    public HwTextView appSizeView;
    public HwTextView imageSizeView;
    public HwTextView compressSizeView;
    public HwTextView otherSizeView;
    public LinearLayout systemLayout;
    public RoundPercentBar percentBar;
    public HwButton actionButton;
    /**
     * One slot per category, indexed by the TYPE_ constants 0..7; slot 6 is derived by
     * sendSizeUpdate rather than queried.
     */
    public long[] sizes = new long[TYPE_EIGHT];
    public View rootView;
    /**
     * Bit n is set once slot n has been recorded; isAllSizesLoaded tests it.
     */
    public int loadedMask = 0;
    /**
     * Assigned at the end of onCreateView; read by updateLayout to decide whether the cleaner
     * button may show.
     */
    public boolean systemManagerInstalled;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The button width depends on the new configuration, so it is recomputed on every change;
        // the layout is reapplied only while the agreement is unconfirmed.
        HiDiskCommonUtil.adjustButtonWidth(actionButton, getActivity());
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            updateLayout();
        }

    }

    /**
     * Reports whether the system manager package is present; a null context yields false.
     */
    public final boolean isSystemManagerInstalled(final Context context) {
        boolean isInstalled = false;
        if (null == context) {
            return isInstalled;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, leaving the
            // result false; other exceptions are not caught here.
            context.getPackageManager().getPackageInfo("com.hihonor.systemmanager", 0x0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.error(TAG, "getInnerReqThread NameNotFoundException");
        }
        return isInstalled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.storage_detail, container, false);
        // Must follow inflation because it looks its views up in rootView.
        hideCategoryLines();

        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            storagePath = bundle.getString("storageRootPath");
            storageType = bundle.getInt("storageType", 0);
        }

        if (storagePath != null) {
            isExternalStorage = StoragePathManager.getInstance().isInInternalStorage(storagePath);

            // Queries start before the size views are bound below; their results arrive later as
            // messages, and dispatchMessage ignores them while the fragment is not added.
            loadStorageSizes();
        } else {
            // Without a root path nothing is queried and the host activity is closed, but the rest
            // of this method still runs.
            getActivity().finish();
        }

        if (null != bundle) {
            storageType = bundle.getInt("storageType", 0);
        }
        audioSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_audio);
        documentSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_document);
        videoSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_video);
        appSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_app);
        imageSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_image);
        compressSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_compress);
        otherSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_other);
        infoView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_info);
        availableSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_available);
        systemSizeView = ViewUtil.findChildView(rootView, ResourceIds.storage_detail_system);
        systemLayout = ViewUtil.findChildView(rootView, ResourceIds.storage_system);
        // The system row is shown only for storage type 1.
        if (storageType != 1) {
            systemSizeView.setVisibility(View.GONE);
            systemLayout.setVisibility(View.GONE);
        }
        actionButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.storage_detail_btn);
        if (actionButton != null) {
            HiDiskCommonUtil.setLinearButtonWidth(actionButton, getActivity());
            actionButton.setOnClickListener(buttonClickListener);
            // Hidden at first; updateLayout decides its final visibility.
            actionButton.setVisibility(View.GONE);
            HiDiskCommonUtil.adjustButtonWidth(actionButton, getActivity());
        }
        percentBar = ViewUtil.findChildView(rootView, ResourceIds.round_percent_bar);
        // systemManagerInstalled is assigned on the next line, so this call still sees its default
        // false and keeps the button hidden; onConfigurationChanged may reapply the layout later.
        updateLayout();
        systemManagerInstalled = isSystemManagerInstalled(getActivity());
        return rootView;
    }

    /**
     * Passes false to ViewUtil.setHidden for each of the eight category divider lines in rootView.
     */
    public final void hideCategoryLines() {
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.image_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.video_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.audio_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.doc_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.compress_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.app_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.other_line));
        ViewUtil.setHidden(false, ViewUtil.findChildView(rootView, ResourceIds.system_line));
    }

    /**
     * Sums the queried category sizes, skipping slot 6 because sendSizeUpdate derives it from this
     * sum. With the flag true it adds slots 0-5 and 7, otherwise 0-5; for example 10, 2, 5, 1, 0,
     * 3 GB plus system 8 GB gives 29 GB.
     */
    public final long getTotalUsedSize() {
        int counter = isExternalStorage ? TYPE_NUMBER_EXTERNAL : TYPE_NUMBER_INTERNAL;
        long ret = 0;

        for (int i = 0; i < counter; ++i) {
            if (i != TYPE_OTHER) {
                ret += sizes[i];
            }
        }

        return ret;
    }

    /**
     * Type 1 uses the parsed device-wide total; other types use the file system total of
     * storagePath.
     */
    public final long getTotalSize() {
        if (storageType == 1) {
            return HiDiskCommonUtil.parseTotalStorage(HiDiskCommonUtil.getTotalStorage());
        } else {
            return FileHelper.getTotalSpace(storagePath);
        }
    }

    /**
     * The parameter receives the category sum from getTotalUsedSize. Example: total 64 GB,
     * available 16 GB, sum 30 GB gives other = 18 GB and progress = 48 * 1000 / 64 = 750.
     */
    public final void sendSizeUpdate(long systemSize) {
        long total = getTotalSize();
        long available = FileHelper.getAvailableSpace(storagePath);
        long other = total - available - systemSize;
        // Clamped so categories that add up to more than the used space never produce a negative
        // other size.
        other = other < 0 ? 0 : other;
        // Progress is in permille of total; a zero or negative total or used space gives 0, which
        // also avoids dividing by zero.
        int progress = ((total <= 0) || (total - available <= 0)) ? 0 : (int) ((total - available) * 1000 / total);
        sizes[TYPE_OTHER] = other;
        updateCategoryViews(available);
        // arg1 carries the permille progress and obj the sizes array, which updatePercentBar turns
        // into segments.
        handler.obtainMessage(4097, progress, 0, sizes).sendToTarget();
    }

    /**
     * Every call after the required set is complete recomputes the derived values and posts a
     * fresh bar update.
     */
    public final void recordTypeSize(int id, long size) {
        loadedMask = (loadedMask | (1 << id));
        sizes[id] = size;
        FileLog.error(TAG, storageType + " index = " + id + " size = " + size + " status = " + loadedMask);

        boolean isLoaded = isAllSizesLoaded();
        if (isLoaded) {
            long systemSize = getTotalUsedSize();

            sendSizeUpdate(systemSize);
        }
    }

    public final boolean isAllSizesLoaded() {
        boolean isLoaded;
        if (isExternalStorage) {
            // 0xBF covers bits 0-5 and 7, so slot 7 must arrive too; 0x3F covers bits 0-5 only.
            // Bit 6 is never required because the other size is derived.
            isLoaded = (loadedMask & 0x000000BF) == 0x000000BF;
        } else {
            isLoaded = (loadedMask & 0x0000003F) == 0x0000003F;
        }

        return isLoaded;
    }

    /**
     * Forwards messages to the fragment while it is still alive.
     */
    public static class StorageDetailHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a destroyed fragment in memory.
         */
        public WeakReference<StorageDetailFragment> fragmentRef;

        public StorageDetailHandler(StorageDetailFragment fragment) {
            this.fragmentRef = new WeakReference<StorageDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StorageDetailFragment imageTab = fragmentRef == null ? null : fragmentRef.get();
            if (imageTab == null) {
                // Once the fragment is gone, every pending message and callback on this handler is
                // discarded.
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            StorageDetailFragment.dispatchMessage(imageTab, msg);
        }
    }

    /**
     * Routes a message by its what code; all branches call getString or touch views, so it returns
     * early when the fragment is not added.
     */
    public static void dispatchMessage(StorageDetailFragment fragment, Message msg) {
        if (checkNotAttached(fragment)) {
            return;
        }
        // 0..6 are category sizes; 4097 percent bar, 4098 info text, 4099 available size, 4101 system size
        switch (msg.what) {
            case TYPE_IMAGE:
                fragment.updateCategory(fragment.imageSizeView, fragment.getString(StringResources.image_category),
                        (Long) msg.obj, msg.what);
                break;
            case TYPE_AUDIO:
                fragment.updateCategory(fragment.audioSizeView, fragment.getString(StringResources.audio_category),
                        (Long) msg.obj, msg.what);
                break;
            case TYPE_VIDEO:
                fragment.updateCategory(fragment.videoSizeView, fragment.getString(StringResources.video_category),
                        (Long) msg.obj, msg.what);
                break;
            case TYPE_DOC:
                fragment.updateCategory(fragment.documentSizeView,
                        fragment.getString(StringResources.document_category), (Long) msg.obj, msg.what);
                break;
            case TYPE_COMPRESS:
                fragment.updateCategory(fragment.compressSizeView,
                        fragment.getString(StringResources.compress_category), (Long) msg.obj, msg.what);
                break;
            case TYPE_APK:
                fragment.updateCategory(fragment.appSizeView, fragment.getString(StringResources.app_package_category),
                        (Long) msg.obj, msg.what);
                break;
            case TYPE_OTHER:
                fragment.updateCategory(fragment.otherSizeView, fragment.getString(StringResources.menu_other),
                        (Long) msg.obj, msg.what);
                break;
            // The system size is recorded under slot 7 rather than its message code.
            case 4101:
                fragment.updateCategory(fragment.systemSizeView, fragment.getString(StringResources.system_category),
                        (Long) msg.obj, TYPE_SYSTEM);
                break;
            case 4097:
                long[] percentage = (long[]) msg.obj;
                fragment.updatePercentBar(msg.arg1, percentage);
                break;
            case 4099:
                // updateCategory only records codes below 8, so this call does not reach
                // recordTypeSize; the available text is written by updateCategoryViews.
                fragment.updateCategory(fragment.availableSizeView,
                        fragment.getString(StringResources.storage_available_space), (Long) msg.obj, msg.what);
                break;
            case 4098:
                updateInfoText(fragment, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true while the fragment is not added to an activity, logging the case.
     */
    public static boolean checkNotAttached(StorageDetailFragment fragment) {
        boolean result = false;
        if (!fragment.isAdded()) {
            FileLog.error("StorageDetailFragment", "not attached");
            result = true;
        }
        return result;
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The boolean result of the launch is not used here.
            openStorageCleaner(StorageDetailFragment.this);
        }
    };

    public static boolean openStorageCleaner(final StorageDetailFragment fragment) {

        return fragment.openStorageCleanerApp();

    }

    // Opens the storage cleaner of the system manager app
    public final boolean openStorageCleanerApp() {
        // Launches the cleaner screen by action, limited to the system manager package, asking it
        // to start automatically and passing this app's package name.
        Intent intent = new Intent();
        intent.setAction("hihonor.intent.action.HSM_STORAGE_CLEANER");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("auto_start", true);
        intent.putExtra("package_name", AppManager.getInstance().getContext().getPackageName());
        try {
            intent.setPackage("com.hihonor.systemmanager");
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            ToastUtil.showToastResInContextWithDuration(getActivity(), StringResources.open_failure_msg,
                    Toast.LENGTH_SHORT);
            // Returns true after showing the failure toast, so only other exceptions yield false.
            return true;
        } catch (Exception exception) {
            FileLog.error("StorageDetailFragment", "onMemory error");
            return false;
        }
        return true;
    }

    /**
     * Expects obj to be the "used / total" string built in loadStorageSizes. For "30 GB / 64 GB",
     * the shown text is the using label plus the whole string, and the description halves are "30
     * GB " and " 64 GB".
     */
    public static void updateInfoText(StorageDetailFragment fragment, Message msg) {
        if (fragment.infoView == null) {
            return;
        }
        String text = (String) msg.obj;
        // indexOf greater than 0 skips strings with no slash or with the slash first, leaving the
        // view unchanged.
        if (text.indexOf("/") > 0) {
            String using = text.substring(0, text.indexOf("/"));
            String total = text.substring(text.indexOf("/") + 1);
            fragment.infoView.setText(fragment.getString(StringResources.using) + " " + text);
            fragment.infoView.setContentDescription(fragment.getString(StringResources.storage_space_used, using)
                    + fragment.getString(StringResources.storage_space_total, total));
        }
    }

    /**
     * Writes every category row from the sizes array plus the given available size; the system row
     * is written only when isExternalStorage is true.
     */
    public final void updateCategoryViews(long availableSize) {
        LinkedHashMap<String, String> storageSizeMap = new LinkedHashMap<String, String>();
        long imageSize = sizes[TYPE_IMAGE];
        setFileTypeSize(imageSizeView, getString(StringResources.image_category), imageSize);
        storageSizeMap.put("image", String.valueOf(imageSize));

        long audioSize = sizes[TYPE_AUDIO];
        setFileTypeSize(audioSizeView, getString(StringResources.audio_category), audioSize);
        storageSizeMap.put("audio", String.valueOf(audioSize));

        long videoSize = sizes[TYPE_VIDEO];
        setFileTypeSize(videoSizeView, getString(StringResources.video_category), videoSize);
        storageSizeMap.put("video", String.valueOf(videoSize));

        long docSize = sizes[TYPE_DOC];
        setFileTypeSize(documentSizeView, getString(StringResources.document_category), docSize);
        storageSizeMap.put("document", String.valueOf(docSize));

        long compressSize = sizes[TYPE_COMPRESS];
        setFileTypeSize(compressSizeView, getString(StringResources.compress_category), compressSize);
        storageSizeMap.put("compress", String.valueOf(compressSize));

        long appSize = sizes[TYPE_APK];
        setFileTypeSize(appSizeView, getString(StringResources.app_package_category), appSize);
        storageSizeMap.put("apk", String.valueOf(appSize));

        long otherSize = sizes[TYPE_OTHER];
        setFileTypeSize(otherSizeView, getString(StringResources.menu_other), otherSize);
        storageSizeMap.put("others", String.valueOf(otherSize));

        if (isExternalStorage) {
            long systemSize = sizes[TYPE_SYSTEM];
            setFileTypeSize(systemSizeView, getString(StringResources.system_category), systemSize);
            storageSizeMap.put("firmwareSize", String.valueOf(systemSize));
        }

        setFileTypeSize(availableSizeView, getString(StringResources.storage_available_space), availableSize);
        storageSizeMap.put("available", String.valueOf(availableSize));
    }

    /**
     * View and label are not used; a typeCode below 8 is recorded through recordTypeSize and any
     * other code is dropped.
     */
    public final void updateCategory(HwTextView fileTypeText, String fileType, long fileSize, int typeCode) {
        if (typeCode < TYPE_EIGHT) {
            recordTypeSize(typeCode, fileSize);
        }
    }

    /**
     * The label only gates the update; the text shown is the formatted size wrapped in the
     * iw_ltr_arab_escape string.
     */
    public final void setFileTypeSize(HwTextView fileTypeText, String fileType, long fileSize) {
        if (fileTypeText != null) {
            if (fileType != null) {
                fileTypeText.setText("" + getString(StringResources.iw_ltr_arab_escape,
                        CommonUtil.formatFileSize(getActivity(), HiDiskCommonUtil.identity(fileSize))));
                FileLog.info(TAG, "setFileTypeSize show ");
            }

        }

    }

    /**
     * The button shows only when the config does not hide it and the system manager is installed.
     * The layout part looks views up through the activity and stops early if either is missing.
     */
    public final void updateLayout() {
        boolean isLandscape = HiDiskCommonUtil.isLandscape(getActivity());
        if (actionButton != null) {
            if (ConfigConstants.hideCleanerButton) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
            if (!systemManagerInstalled) {
                actionButton.setVisibility(View.GONE);
            }
        }

        LinearLayout main = ViewUtil.findActivityView(getActivity(), ResourceIds.storage_detail_linearlayout);
        if (main == null) {
            FileLog.warn(TAG, "updateStorageDetail, view is null ");
            return;
        }
        LinearLayout detailButtom = ViewUtil.findActivityView(getActivity(), ResourceIds.storage_detail_buttom);
        if (detailButtom == null) {
            FileLog.warn(TAG, "updateStorageDetail, detailButtom or detailTop is null ");
            return;
        }

        // In portrait the bottom section fills its parent both ways; landscape parameters are left
        // as they are.
        if (!isLandscape) {
            LinearLayout.LayoutParams params
                    = (LinearLayout.LayoutParams) ViewUtil.getLayoutParamsOf(detailButtom);
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            detailButtom.setLayoutParams(params);
        }
    }


    /**
     * Turns each size into permille of the total for the round bar, using the same total rule as
     * getTotalSize; nothing is drawn when the total is not positive or the bar is missing.
     */
    public final void updatePercentBar(int progress, long[] sizes) {
        long total = 0;
        if (storageType == 1) {
            total = HiDiskCommonUtil.parseTotalStorage(HiDiskCommonUtil.getTotalStorage());
        } else {
            total = FileHelper.getTotalSpace(storagePath);
        }
        float[] percentList = new float[sizes.length];
        if (total > 0 && percentBar != null) {
            for (int i = 0; i < sizes.length; i++) {
                if (0 != sizes[i]) {
                    percentList[i] = (float) (sizes[i] * 1000) / total;
                    // Any non-zero category gets at least one permille so it stays visible; 10 MB
                    // of 64 GB gives about 0.16, raised to 1.
                    if (percentList[i] < 1) {
                        percentList[i] = 1;
                    }
                } else {
                    percentList[i] = 0;
                }
            }
            // Runs only for an eight-slot array, and passes the slots in bar order: image, video,
            // audio, apk, doc, compress, other, system, then overall progress.
            if (percentList.length == TYPE_NUMBER_EXTERNAL) {
                percentBar.animateProgress(
                        percentList[TYPE_IMAGE],
                        percentList[TYPE_VIDEO],
                        percentList[TYPE_AUDIO],
                        percentList[TYPE_APK],
                        percentList[TYPE_DOC],
                        percentList[TYPE_COMPRESS],
                        percentList[TYPE_OTHER],
                        percentList[TYPE_SYSTEM],
                        progress);
            }
        }
    }

    /**
     * Starts one task that reports totals, available space and the info text, then one
     * QueryLongResultRunnable per category id 0..5, each given the handler.
     */
    public final void loadStorageSizes() {
        CommonFileHelper.executeOnQueryThreadPool(new Runnable() {
            @Override
            public void run() {
                long totalSize;

                if (StorageDetailFragment.this.storageType == 1) {
                    totalSize = HiDiskCommonUtil.parseTotalStorage(HiDiskCommonUtil.getTotalStorage());
                    // For type 1 the system size is the device total minus the file system total
                    // of the path, posted as message 4101.
                    long systemSize = totalSize - FileHelper.getTotalSpace(StorageDetailFragment.this.storagePath);

                    handler.obtainMessage(4101, systemSize).sendToTarget();
                } else {
                    totalSize = FileHelper.getTotalSpace(StorageDetailFragment.this.storagePath);
                }

                long availableSize = FileHelper.getAvailableSpace(StorageDetailFragment.this.storagePath);
                handler.obtainMessage(4099, availableSize).sendToTarget();

                long usedSize = totalSize - availableSize;
                // getActivity returns null once the fragment is detached; the info text is then
                // skipped.
                Context context = StorageDetailFragment.this.getActivity();
                if (context != null) {
                    String usedString = context.getString(StringResources.iw_ltr_arab_escape,
                            CommonUtil.formatFileSize(
                                    AppState.getCurrentActivity(), HiDiskCommonUtil.identity(usedSize)));

                    String totalString = context.getString(StringResources.iw_ltr_arab_escape,
                            CommonUtil.formatFileSize(
                                    AppState.getCurrentActivity(), HiDiskCommonUtil.identity(totalSize)));
                    String readableText = new StringBuilder(usedString).append(" / ").append(totalString).toString();
                    handler.obtainMessage(4098, readableText).sendToTarget();
                }
            }
        });

        try {
            // TYPE_SIXTH is 5, so ids 0 through 5 are queried and slot 6 is left for
            // sendSizeUpdate.
            for (int i = 0; i <= TYPE_SIXTH; i++) {
                CommonFileHelper.executeOnQueryThreadPool(new QueryLongResultRunnable(i, handler, storagePath));
            }
        } catch (Exception e) {
            FileLog.error(TAG, "QueryTypeSizeThread Exception");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The action bar's home item closes the host activity.
        if (itemId == android.R.id.home) {
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the background to rootView each time the fragment resumes.
        HiDiskCommonUtil.applyMagicBackground(getActivity(), rootView);
    }
}
