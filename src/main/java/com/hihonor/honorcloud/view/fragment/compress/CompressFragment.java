/*
 * Lets the user name an archive, choose zip or 7z and pick a destination folder, then either
 * returns those choices to the calling activity or, for a global-collection caller, compresses the
 * listed files itself. onCreateView builds the widgets through initViews. onActivityCreated then
 * runs readIntentExtras before restoreState, because restoreState depends on isGlobalCollection
 * and defaultCompressPath, which only readIntentExtras sets. Clicks arrive in onClick, which keeps
 * compressPathItem in step with the radios; confirming runs saveCompressConfig, which saves the
 * choices in shared preferences and, for global collection, runs compressExternalFiles, which
 * sorts existing and missing paths and hands them to startCompress. doCompressView and
 * externalCompressException return the outcome to a global-collection caller and finish the
 * activity.
 */
package com.hihonor.honorcloud.view.fragment.compress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.ClearEditText;
import com.hihonor.honorcloud.view.activity.archive.CompressActivity;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.util3.HiDiskCommonUtil;
import app.cloudfile.FileListManager;
import app.file3.CommonFileHelper;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import app.log3.FileLog;
import app.filecache.FileCache;
import app.storage.paths.CloudPaths;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.view.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Fragment for the compress-settings screen. Most state lives in public fields shared between the
 * view setup, the restore logic and the confirm path.
 */
public class CompressFragment extends FileBrowserFragment {

    private static final String TAG = "CompressFragment";

    /**
     * Holds either "zip" or "7z". It is set by onFormChanged and restoreState, and is used in the
     * returned intent, the preference and the unique-name lookup.
     */
    public String compressForm = "zip";

    /**
     * Reported back to a global-collection caller when compressing is cancelled or fails.
     */
    public int mCompressCancelCode;

    /**
     * Destination chosen by startCompress after getUsableFileName has resolved it to a usable
     * name.
     */
    public String archiveDestPath;

    /**
     * Trimmed text of the name field at confirm time; restoreState first loads it from the
     * "compressFileName" intent extra.
     */
    public String compressFileName;

    /**
     * readIntentExtras replaces this list with the intent's "filePathList" extra, so it can become
     * null; compressExternalFiles allows for that.
     */
    public ArrayList<String> filePathList = new ArrayList<>();

    /**
     * Launch intent cached by readIntentExtras; stays null when there is no activity.
     */
    public Intent intent;

    // 记录原来所在文件夹路径
    public String currentFilePath;

    /**
     * Validates the archive name on every edit and switches the confirm area and its drawable
     * between enabled and disabled. It only reads and writes the views passed to the constructor.
     */
    public static class FileNameWatcher implements TextWatcher {

        public ClearEditText fileNameInput;

        public HwTextView errorTip;

        public HwButton confirmButton;

        public RelativeLayout confirmButtonArea;

        public FileNameWatcher(ClearEditText fileNameInput, HwTextView errorTip, HwButton confirmButton,
                               RelativeLayout confirmButtonArea) {
            super();
            this.fileNameInput = fileNameInput;
            this.errorTip = errorTip;
            this.confirmButton = confirmButton;
            this.confirmButtonArea = confirmButtonArea;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


            // Any missing view makes the watcher do nothing, so the confirm state is left as it
            // was.
            if ((fileNameInput == null) || (errorTip == null) || (confirmButtonArea == null)) {

                return;
            }
            fileNameInput.updateClearButton();

            // The raw text drives the empty and all-whitespace checks, and the trimmed text drives
            // the validity and length checks. For example, "   " is not empty but matches \s+, so
            // the invalid-input tip appears. "notes " is checked as "notes".
            String rawFileName = fileNameInput.getText();
            String compressFileName = rawFileName.trim();

            boolean isCompressNameValid = true;

            if (TextUtils.isEmpty(rawFileName)) {
                // An empty name only disables confirming and does not touch the error tip.
                confirmButtonArea.setEnabled(false);
            } else {
                if (!FileHelper.isValidFileName(compressFileName) || Pattern.matches("\\s+", rawFileName)) {
                    errorTip.setText(StringResources.input_invalid);
                    errorTip.setVisibility(View.VISIBLE);

                    isCompressNameValid = false;
                } else {
                    // The length is measured on the trimmed name plus ".zip", whichever form is
                    // selected. "notes" is checked as "notes.zip".
                    String compressFile = compressFileName + ".zip";
                    boolean isNameTooLong = CommonFileHelper.isNameTooLong(compressFile);
                    if (isNameTooLong) {
                        errorTip.setText(StringResources.max_reached_length);
                        errorTip.setVisibility(View.VISIBLE);

                        isCompressNameValid = false;
                    } else {
                        errorTip.setVisibility(View.GONE);
                    }
                }
                confirmButtonArea.setEnabled(isCompressNameValid);
            }
            // The drawable follows the enabled state that was just set, so an empty name also gets
            // the disabled icon.
            Context context = AppManager.getInstance().getContext();
            confirmButton.setBackground(confirmButtonArea.isEnabled() ? context.getResources().getDrawable(DrawableIds.ic_comfirm_svg) :
                    context.getResources().getDrawable(DrawableIds.ic_comfirm_svg_disable));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Internal storage root, used as the base for every default archive folder in this class.
     */
    public String defaultDirectory = StoragePathManager.getInstance()
            .getInternalStoragePath();

    /**
     * Current destination folder. It starts at the default archive folder and is later replaced by
     * restoreState, setTargetPath or, when the current-folder option is used, by
     * saveCompressConfig.
     */
    public String compressPath = defaultDirectory + CloudPaths.DEFAULT_ARCHIVE_DIR;

    /**
     * Destination supplied by a global-collection caller; restoreState uses it only when
     * isGlobalCollection is set.
     */
    public String defaultCompressPath;

    public View rootView;

    public ClearEditText fileNameInput;

    public HwTextView errorTip;

    public HwTextView compressToText;

    public HwTextView compressNameText;

    public HwTextView compressFormText;

    public HwTextView pathText;

    public HwTextView modifyPathText;

    public View itemDivider;

    public RadioGroup formRadioGroup;

    public HwRadioButton zipRadio;

    public HwRadioButton sevenZipRadio;

    public LinearLayout compressLayout;

    public LinearLayout currentPathLayout;

    public RelativeLayout selectPathLayout;

    public LinearLayout dialogSubItem;

    public HwRadioButton currentPathRadio;

    public HwRadioButton selectPathRadio;

    public HwScrollView scrollView;

    public RelativeLayout closeArea;

    public RelativeLayout confirmButtonArea;

    public HwButton confirmButton;

    /**
     * 0 means compress into the folder the files came from (currentFilePath); 1 means use the
     * chosen compressPath. Persisted as "compress_path_item".
     */
    public int compressPathItem;

    /**
     * Extra paths from the intent whose files may not exist yet. separateMissingFiles moves the
     * ones that exist into the existing list.
     */
    public ArrayList<String> scanFilePathList = new ArrayList<>();

    /**
     * Filled by collectExistingFiles with filePathList entries that do not exist on disk, and
     * reported to the caller in doCompressView.
     */
    public ArrayList<String> notCompressFilePathList = new ArrayList<>();

    /**
     * Inflates the layout with no parent and caches every widget in fields. Path rows, close and
     * confirm areas route to onClick, while form changes, layout touches and the modify link use
     * lambdas.
     */
    private void initViews() {
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            rootView = inflater.inflate(LayoutIds.fragment_compress, null);
        }

        scrollView = ViewUtil.findChildView(rootView, ResourceIds.compress_scroll_view);

        ViewUtil.disableFocusHighlight(scrollView);

        fileNameInput = ViewUtil.findChildView(rootView, ResourceIds.compress_file_name_input);

        errorTip = ViewUtil.findChildView(rootView, ResourceIds.error_tip);
        // Same auto-size settings (9, 2) for all four labels.
        setAutoText(errorTip, 9, 2);
        compressToText = ViewUtil.findChildView(rootView, ResourceIds.compress_to);
        setAutoText(compressToText, 9, 2);
        compressNameText = ViewUtil.findChildView(
                rootView, ResourceIds.compress_name);
        setAutoText(compressNameText, 9, 2);
        compressFormText = ViewUtil.findChildView(rootView, ResourceIds.compress_file_form);
        setAutoText(compressFormText, 9, 2);

        formRadioGroup = (RadioGroup) ViewUtil.findChildView(
                rootView, ResourceIds.compress_form_radio_group);
        // Each radio change goes through onFormChanged, so compressForm and ConfigConstants always
        // match the checked radio.
        formRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onFormChanged(group, checkedId));

        zipRadio = ViewUtil.findChildView(rootView, ResourceIds.compress_form_zip);
        sevenZipRadio = ViewUtil.findChildView(rootView, ResourceIds.compress_form_7z);

        compressLayout = ViewUtil.findChildView(rootView, ResourceIds.compress_layout);
        // Touching the form area closes the soft keyboard opened by the name field.
        compressLayout.setOnTouchListener((view, event) -> onLayoutTouch(activity, view, event));

        ViewUtil.disableFocusHighlight(compressLayout);

        pathText = ViewUtil.findChildView(rootView, ResourceIds.compress_path);
        currentPathLayout = ViewUtil.findChildView(rootView, ResourceIds.current_path_layout);
        currentPathLayout.setOnClickListener(this);

        itemDivider = ViewUtil.findChildView(rootView, ResourceIds.compress_item_divider);
        selectPathLayout = ViewUtil.findChildView(rootView, ResourceIds.select_path_layout);
        selectPathLayout.setOnClickListener(this);

        dialogSubItem = ViewUtil.findChildView(rootView, ResourceIds.compress_dialog_sub_item);

        currentPathRadio = ViewUtil.findChildView(
                rootView, ResourceIds.current_path_button);
        selectPathRadio = ViewUtil.findChildView(rootView, ResourceIds.select_path_button);

        modifyPathText = ViewUtil.findChildView(rootView, ResourceIds.modify_path);
        modifyPathText.setOnClickListener(view -> onModifyPathClick(view));

        confirmButton = ViewUtil.findChildView(rootView, ResourceIds.button_confirm);
        closeArea = ViewUtil.findChildView(rootView, ResourceIds.close_area);
        closeArea.setOnClickListener(this);

        confirmButtonArea = ViewUtil.findChildView(rootView, ResourceIds.confirm_button_area);
        confirmButtonArea.setOnClickListener(this);

        // The close and confirm areas are layouts, so accessibility services are told to treat
        // them as buttons with the cancel and OK labels. An IllegalArgumentException while filling
        // the node is only logged.
        if (activity != null) {
            closeArea.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                              @NonNull AccessibilityNodeInfo info) {
                    try {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setClassName(Button.class.getName());
                        info.setText(activity.getString(StringResources.cancel));
                    } catch (IllegalArgumentException e) {
                        FileLog.error(TAG, "IllegalArgumentException in " + "onInitializeAccessibilityNodeInfo");
                    }
                }
            });
            confirmButtonArea.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                              @NonNull AccessibilityNodeInfo info) {
                    try {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setClassName(Button.class.getName());
                        info.setText(activity.getString(StringResources.menu_ok));
                    } catch (IllegalArgumentException e) {
                        FileLog.error(TAG, "IllegalArgumentException in " + "onInitializeAccessibilityNodeInfo");
                    }
                }
            });
        }

        // Created last because the watcher keeps references to the input, tip and confirm views
        // found above.
        FileNameWatcher fileNameWatcher = new FileNameWatcher(fileNameInput, errorTip, confirmButton, confirmButtonArea);
        fileNameInput.addTextWatcher(fileNameWatcher);
    }

    /**
     * Only the 7z radio id gives "7z"; any other id falls back to "zip". The value is also pushed
     * to ConfigConstants for code that reads it there.
     */
    public final void onFormChanged(RadioGroup group, int checkedId) {
        if (ResourceIds.compress_form_7z == checkedId) {
            compressForm = "7z";
        } else {
            compressForm = "zip";
        }
        ConfigConstants.setCompressForm(compressForm);
    }

    /**
     * Returns false so the touch is not consumed and the layout keeps handling scrolling and
     * clicks normally.
     */
    public final boolean onLayoutTouch(Activity activity, View view, MotionEvent event) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(fileNameInput.getWindowToken(), 0);
            }
        }
        return false;
    }

    public final void onModifyPathClick(View view) {
        openPathChooser();
    }

    /**
     * Reads the final name and path choice, saves the preferences, logs a report event, then
     * finishes the flow.
     */
    public final void saveCompressConfig() {
        FileLog.info(TAG, "saveCompressFileConfig");

        compressFileName = fileNameInput.getText().trim();
        // With the current-folder option, the destination becomes the source folder and the
        // "compress_path" preference is not written, so the last chosen folder survives for next
        // time. setTempState gets 0 or 1 to match the option.
        if (0 == compressPathItem) {
            compressPath = currentFilePath;
            FileListManager.getInstance().setTempState(0);
        } else {
            SharedPreferenceUtil.putString(getActivity(), "compressForm",
                    "compress_path", compressPath);
            FileListManager.getInstance().setTempState(1);
        }

        SharedPreferenceUtil.putInt(getActivity(),
                "compressForm", "compress_path_item",
                compressPathItem);
        SharedPreferenceUtil.putString(getActivity(),
                "compressForm", "compress_form",
                compressForm);

        // Report location is 1 when the current-folder radio is checked, otherwise 2.
        mReportParamManager.getReportParam(
                990360027)
                .putParam("format", compressForm)
                .putParam("location", currentPathRadio.isChecked() ? 1 : 2);

        // A global-collection caller expects the archive to be built here. Other callers get the
        // path, form and name as result extras and do the compressing themselves.
        if (isGlobalCollection) {
            compressExternalFiles(compressFileName);
        } else {
            Intent data = new Intent();
            data.putExtra("content_return", compressPath);
            data.putExtra("compressForm", compressForm);
            data.putExtra("compressFileName", compressFileName);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * The third auto-size argument is always 2. A null view is ignored.
     */
    public final void setAutoText(HwTextView textView, int leftSize, int rightSize) {
        if (null != textView) {
            textView.setAutoTextInfo(leftSize, rightSize, 2);
        }
    }

    /**
     * Puts the cursor after the last character so the user can keep typing. A null name or input
     * leaves the field unchanged.
     */
    public void setFileName(String filename) {
        if ((fileNameInput != null) && (filename != null)) {
            fileNameInput.setText(filename);
            fileNameInput.setSelection(filename.length());
        }
    }

    /**
     * An empty path is ignored and the previous target is kept. compressPath stores the raw path;
     * the label shows its display form. For a clone path, the display form of the
     * storage root is put in front.
     */
    public void setTargetPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        compressPath = path;
        String showPath = StoragePathManager.getInstance().getDisplayPath(path);
        // For a clone path, the label becomes the storage root's display path, a separator, then
        // the path's own display form.
        if (StoragePathManager.getInstance().isClonePath(path)) {
            String internalRootPath = app.file4.FileHelper.getStoragePath();
            showPath = StoragePathManager.getInstance().getDisplayPath(internalRootPath) + File.separator
                    + showPath;
        }
        pathText.setText(showPath);
    }

    /**
     * The modify link is enabled and fully opaque only when the chosen-folder option is selected.
     * Otherwise it is disabled and drawn at 38% alpha.
     */
    public final void updatePathSelection(boolean isCurrentPath) {
        if (isCurrentPath) {
            currentPathRadio.setChecked(true);
            selectPathRadio.setChecked(false);
            modifyPathText.setEnabled(false);
            modifyPathText.setAlpha(0.38f);
        } else {
            currentPathRadio.setChecked(false);
            selectPathRadio.setChecked(true);
            modifyPathText.setEnabled(true);
            modifyPathText.setAlpha(1.0f);
        }
    }

    /**
     * Builds a FileCache for each path, using the text after the last '/' as its name, e.g.
     * "/a/b/c.txt" becomes "c.txt". Existing files are returned. Missing paths are appended to
     * notCompressFilePathList, which is not cleared here, so repeated calls add to it.
     */
    public final ArrayList<FileCache> collectExistingFiles(ArrayList<String> filePaths) {
        ArrayList<FileCache> existFiles = new ArrayList<>();
        for (String filePath : filePaths) {
            if (filePath == null) {
                continue;
            }

            FileCache compressFile = new FileCache();
            compressFile.setFilePath(filePath);
            String[] nameArray = filePath.split("/");

            // String.split drops trailing empty strings, so a path made only of slashes such as
            // "//" gives an empty array and is skipped.
            if (nameArray.length < 1) {
                continue;
            }

            String innerName = nameArray[nameArray.length - 1];
            compressFile.setFileName(innerName);

            File checkFile = new File(filePath);
            if (checkFile.exists()) {
                existFiles.add(compressFile);
            } else {
                notCompressFilePathList.add(filePath);
            }
        }
        return existFiles;
    }

    /**
     * Does nothing when HiDiskCommonUtil.isDefaultCheckPassed() returns true, or when the host is
     * not a CompressActivity. Otherwise the picker starts at the current compressPath.
     */
    public final void openPathChooser() {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }

        Activity activity = getActivity();
        if (activity instanceof CompressActivity) {
            CompressActivity compressActivity = (CompressActivity) activity;
            compressActivity.showPickPath(compressPath);
        }
    }

    /**
     * Only for global collection: returns RESULT_CANCELED with "cancelStatus" set to
     * mCompressCancelCode, which compressExternalFiles resets to 0 before each run.
     */
    @Override
    public void externalCompressException() {
        if (isGlobalCollection) {
            Bundle bundle = new Bundle();
            Intent resultData = new Intent();
            bundle.putInt("cancelStatus", mCompressCancelCode);
            resultData.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_CANCELED, resultData);
            FileLog.info(TAG, "External Compress Cancel or Exception");
            FileLog.info(TAG, "mCompressCancelStatus = " + mCompressCancelCode);
            getActivity().finish();
        }
    }

    /**
     * Only for global collection: returns RESULT_OK with the archive path and both lists of paths
     * that were not compressed. The null checks only guard the size logging.
     */
    @Override
    public void doCompressView(String file) {
        if (isGlobalCollection) {
            Bundle bundle = new Bundle();
            Intent resultData = new Intent();
            bundle.putString("destPath", file);
            bundle.putStringArrayList("notCompressPath", notCompressFilePathList);
            bundle.putStringArrayList("notCompressScanPathList", FileListFragment.mNotCompressScanFilePathList);
            resultData.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, resultData);
            if (notCompressFilePathList != null) {
                FileLog.info(TAG, "mNotCompressFilePathList size is:" + notCompressFilePathList.size());
            }
            if (FileListFragment.mNotCompressScanFilePathList != null) {
                FileLog.info(TAG, "mNotCompressScanFilePathList size is:"
                        + FileListFragment.mNotCompressScanFilePathList.size());
            }
            FileLog.info(TAG, "GlobalCollection Compress Finished");
            getActivity().finish();
        }
    }

    /**
     * Order matters: reset the cancel code, check the destination, split the files, create the
     * folder, resolve a unique name, then compress. An empty compressPath or a null resolved name
     * stops the run without setting any activity result.
     */
    public final void compressExternalFiles(String compressFileName) {
        mCompressCancelCode = 0;
        if (TextUtils.isEmpty(compressPath)) {
            FileLog.error(TAG, "onActivityResult4ExternalCompress mTargetPath is empty");
            return;
        }

        // A null filePathList (extra absent) is treated as no files.
        ArrayList<FileCache> existFiles = (filePathList != null) ? collectExistingFiles(filePathList)
                : new ArrayList<FileCache>();
        ArrayList<FileCache> noFiles = new ArrayList<>();
        if (scanFilePathList != null) {
            // separateMissingFiles adds the scan paths that already exist to existFiles in place,
            // so only still-missing ones end up in noFiles.
            noFiles = separateMissingFiles(existFiles, scanFilePathList);
        }
        File target = new File(compressPath);
        if (!target.exists()) {
            boolean ret = target.mkdirs();
            FileLog.info(TAG, "TargetPath is create:" + ret);
        }

        // Folder plus separator plus name, e.g. compressPath "/x/Archive" and name "photos" give
        // "/x/Archive/photos". The extension is left to getUsableFileName with compressForm.
        String compressDesPath = new StringBuilder(compressPath).append(File.separator).append(compressFileName).toString();

        String destPath = FileHelper.getUsableFileName(compressPath, new File(FileUtils2.normalizePath(compressDesPath)), compressForm);

        FileLog
                .info(TAG, "Compress external files start, existFiles size is: " +
                        existFiles.size() + ",processingFiles size is: " + noFiles.size());
        if (destPath == null) {
            return;
        }

        startCompress(existFiles, noFiles, destPath);
    }

    /**
     * Converts both FileCache lists to File lists and starts compression in NORMAL mode. The
     * progress dialog is made non-cancelable. If either list is null, nothing is compressed, but
     * archiveDestPath and the dialog are still set.
     */
    public void startCompress(ArrayList<FileCache> existFiles,
                              ArrayList<FileCache> noFiles, String compressDesPath) {
        archiveDestPath = compressDesPath;
        mArchiveProgress = new DialogWithProgress(getActivity(), 7, StringResources.compressing);
        mArchiveProgress.setCancelable(false);
        if ((null != existFiles) && (null != noFiles)) {
            ArrayList<File> filesToCompress = new ArrayList<>();
            for (FileCache cacheFile : existFiles) {
                filesToCompress.add(cacheFile.getFile());
            }

            ArrayList<File> scanFilesToCompress = new ArrayList<>();
            for (FileCache cacheNotFile : noFiles) {
                scanFilesToCompress.add(cacheNotFile.getFile());
            }
            compressFile(filesToCompress, scanFilesToCompress,
                    FileUtils2.normalizePath(archiveDestPath), FileListManager.ArchiveMode.NORMAL,
                    "");
            // The shared FileListManager cancel flag is cleared after compressFile returns.
            FileListManager.getInstance().setCancelled(false);
        }
    }

    /**
     * Splits scan paths by whether the file exists now. Existing ones are added to the caller's
     * existFiles list, which is changed in place, and missing ones are returned. Names are taken
     * after the last '/', as in collectExistingFiles.
     */
    public final ArrayList<FileCache> separateMissingFiles(ArrayList<FileCache> existFiles, ArrayList<String> noFilePathList) {
        ArrayList<FileCache> noExistFiles = new ArrayList<>();
        for (String notFilePath : noFilePathList) {
            FileCache notExistFile = new FileCache();
            notExistFile.setFilePath(notFilePath);
            String[] extraArray = notFilePath.split("/");

            // A path made only of slashes splits to an empty array and is skipped, so it ends up
            // in neither list.
            if (extraArray.length < 1) {
                continue;
            }

            String fileName = extraArray[extraArray.length - 1];
            notExistFile.setFileName(fileName);

            File checkFile = new File(notFilePath);
            if (checkFile.exists()) {
                existFiles.add(notExistFile);
            } else {
                noExistFiles.add(notExistFile);
            }
        }

        return noExistFiles;
    }

    /**
     * No list is shown here, so the adapter is ignored.
     */
    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onRefreshRecycleProgress(int upLimitSize, int downLimitSpace) {
    }

    /**
     * Fills the widgets from the launch intent and the "compressForm" preferences. It needs
     * initViews to have run and returns early if any key view is missing.
     */
    public final void restoreState() {
        if (pathText == null || zipRadio == null || sevenZipRadio == null || currentPathRadio == null ||
                selectPathRadio == null) {
            return;
        }

        Intent intent = getActivity().getIntent();
        SafeIntent safeIntent = new CloudSafeIntent(intent);
        compressFileName = safeIntent.getStringExtra("compressFileName");
        setFileName(compressFileName);

        currentFilePath = safeIntent.getStringExtra("currentFilePath");

        // Defaults to "zip". Any stored value other than "zip" checks the 7z radio.
        compressForm = SharedPreferenceUtil.getString(getActivity(),
                "compressForm", "compress_form",
                "zip");
        ConfigConstants.setCompressForm(compressForm);
        if ("zip".equals(compressForm)) {
            zipRadio.setChecked(true);
        } else {
            sevenZipRadio.setChecked(true);
        }

        // When the caller sets "isNotCurrentPath", the current-folder row and its divider are
        // hidden and option 1 is forced without reading the saved option.
        boolean isNotCurrentPath = safeIntent.getBooleanExtra("isNotCurrentPath", false);
        if (isNotCurrentPath) {
            currentPathLayout.setVisibility(View.GONE);
            itemDivider.setVisibility(View.GONE);
            selectPathRadio.setChecked(true);
            compressPathItem = 1;
        } else {
            compressPathItem = SharedPreferenceUtil.getInt(getActivity(),
                    "compressForm", "compress_path_item",
                    0);
            if (0 == compressPathItem) {
                updatePathSelection(true);
            } else {
                updatePathSelection(false);
            }
        }

        // A global-collection caller's folder wins over the saved one and is created if missing. A
        // failed mkdirs is only logged.
        if (isGlobalCollection && defaultCompressPath != null) {
            compressPath = defaultCompressPath;
            File globalCollectDir = new File(compressPath);
            if (!globalCollectDir.exists()) {
                boolean ret = globalCollectDir.mkdirs();
                if (!ret) {
                    FileLog.info(TAG, "mk globalCollectDir failed");
                }
            }
        } else {
            compressPath = SharedPreferenceUtil.getString(getActivity(),
                    "compressForm", "compress_path",
                    defaultDirectory + CloudPaths.DEFAULT_ARCHIVE_DIR);
        }
        // A saved path that PathUtils rejects falls back to the default archive folder.
        if (!PathUtils.isPathValid(compressPath)) {
            compressPath = defaultDirectory + CloudPaths.DEFAULT_ARCHIVE_DIR;
        }
        // The older default archive folder (legacy prefix + "/CloudDrive/archivefiles") is mapped
        // to the current default, so earlier saved settings point to the new folder.
        String compressOldInitPath = defaultDirectory + ConfigConstants.LEGACY_DIR_PREFIX + "/CloudDrive/archivefiles";
        // the old default archive folder falls back to the default compress folder
        if (compressPath.equals(compressOldInitPath)) {
            compressPath = defaultDirectory + CloudPaths.DEFAULT_ARCHIVE_DIR;
        }

        // Updates both compressPath and the visible label.
        setTargetPath(compressPath);
    }

    /**
     * The path rows switch both the radios and compressPathItem. Confirm saves and proceeds, and
     * close finishes the activity without setting a result here.
     */
    @Override
    public void onClick(View v) {
        if ((selectPathRadio == null) || (currentPathRadio == null) || (dialogSubItem == null)) {
            return;
        }
        if (ResourceIds.current_path_layout == v.getId()) {
            updatePathSelection(true);
            compressPathItem = 0;
        } else if (ResourceIds.select_path_layout == v.getId()) {
            updatePathSelection(false);
            compressPathItem = 1;
        } else if (ResourceIds.confirm_button_area == v.getId()) {
            saveCompressConfig();
        } else if (ResourceIds.close_area == v.getId()) {
            getActivity().finish();
        }
    }

    /**
     * Reads the launch extras into fields. With no activity or intent, the fields keep their
     * previous values.
     */
    public final void readIntentExtras() {
        Activity activity = getActivity();
        if (activity != null) {
            intent = activity.getIntent();
        } else {
            return;
        }

        if (intent == null) {
            return;
        }

        String intentFrom = intent.getStringExtra("key_from");
        filePathList = intent.getStringArrayListExtra("filePathList");
        scanFilePathList = intent.getStringArrayListExtra("scanFilePathList");
        // Global-collection mode is on only when "key_from" is exactly "isFromGlobalCollection"; a
        // missing extra turns it off.
        isGlobalCollection = TextUtils.equals(intentFrom, "isFromGlobalCollection");
        defaultCompressPath = intent.getStringExtra("defaultCompressPath");

        if (isGlobalCollection) {
            if (filePathList != null) {
                FileLog.info(TAG, "get Intent mFilePathList is:" + filePathList.size());
            }
            if (scanFilePathList != null) {
                // The wait time defaults to 2000 per scan path, e.g. 3 paths give 6000, unless the
                // caller supplies "maxScanFileCompressWaitTime".
                maxScanWaitTime = intent.getIntExtra("maxScanFileCompressWaitTime", scanFilePathList.size() * 2000);
                FileLog.info(TAG, "get Intent mScanFilePathList is:" + scanFilePathList.size());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info(TAG, "onCreate");
    }

    /**
     * The given inflater and container are not used; initViews inflates the layout from the
     * activity itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();  // for view
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FileLog.info(TAG, "onActivityCreated");

        // Must run before restoreState, which depends on isGlobalCollection and
        // defaultCompressPath set here.
        readIntentExtras();  //Obtain the fragment parameter intent
        // restoreState about the compress configurations
        restoreState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // For global collection, the archive task manager is marked as not running when the screen
        // stops.
        if (isGlobalCollection) {
            archiveTaskManager.setIsRunning(false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initReportParam() {
    }
}
