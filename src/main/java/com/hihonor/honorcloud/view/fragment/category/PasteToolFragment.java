/*
 * Carries out a paste request delivered in the host activity's intent. On creation it reads the
 * PASTE_FILE action's path list, operation type and destination. It hands the files that exist to
 * FileListManager as a copy or move batch, then opens the destination in the base browser with a
 * title derived from that path. The list, adapter and refresh hooks do nothing, and the layout
 * gets a transparent background.
 */
package com.hihonor.honorcloud.view.fragment.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.searchservice.common.util.CollectionUtils;

import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;
import app.res3.LayoutIds;
import app.res3.StringResources;
import app.cloudfile.FileListManager;
import app.scan3.StoragePathManager;

import java.io.File;
import java.util.ArrayList;

public class PasteToolFragment extends FileBrowserFragment {

    private static final String TAG = "PasteToolFragment";

    public String pastePath;

    /**
     * These values are passed unchanged to FileListManager.setFileList and updateCurrState.
     */
    public final int copyType = 1;

    public final int moveType = 2;

    /** Shows the paste target folder, with the paste title on the action bar. */
    public void openFolder(File folder, String title) {
        Activity activity = getActivity();
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().setTitle(title);
        }
        viewSelectedFolder(folder);
    }

    /**
     * MY_FILE_PATH maps to the localized my_file string and "/ui_storage_root" maps to an empty
     * title; any other path uses StoragePathManager's display name. pastePath must be non-null,
     * which handleIntent ensures before calling.
     */
    private String getPasteTitle() {
        String result;
        if (pastePath.equals(ConfigConstants.MY_FILE_PATH)) {
            result = AppManager.getInstance().getContext().getString(StringResources.my_file);
        } else if (pastePath.equals("/ui_storage_root")) {
            result = "";
        } else {
            StoragePathManager storagePathManager = StoragePathManager.getInstance();
            result = storagePathManager.getDisplayNameOfPath(pastePath);
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.paste_tool_fragment_layout,
            container, false);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void initReportParam() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    /**
     * Runs from onCreate. A null activity only logs a warning, and intents with any other action
     * are ignored.
     */
    private void handleIntent() {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.warn(TAG, "handleIntent failed, activity is null.");
            return;
        }
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        if ("com.hihonor.honorcloud.action.PASTE_FILE".equals(action)) {
            ArrayList<String> filePathList =
                intent.getStringArrayListExtra("filePathList");
            int operationType =
                intent.getIntExtra("KEY_OPERATION_TYPE", -1);

            pastePath = intent.getStringExtra("KEY_PASTE_PATH");
            // An empty or missing list, an absent type (left at the -1 default) or an empty
            // destination ends handling silently, without pasting or opening a folder.
            if (CollectionUtils.isEmpty(filePathList)
                || operationType == -1 || TextUtils.isEmpty(pastePath)) {
                return;
            }
            // Any type other than 2 is treated as a copy, so 0, 1 and 3 all become copyType 1.
            pasteFiles(filePathList, operationType != moveType ? copyType : moveType);
            File file = new File(pastePath);
            openFolder(file, getPasteTitle());
        }
    }

    /**
     * Null paths, paths that fail isValidFilePath and paths that do not exist are skipped. The
     * batch may therefore be empty, and it is still passed on.
     */
    private void pasteFiles(ArrayList<String> list, int type) {
        ArrayList<FileCache> fileList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            if (path == null || !HiDiskCommonUtil.isValidFilePath(path)) {
                continue;
            }

            File oldFile = new File(path);
            if (oldFile.exists()) {
                fileList.add(FileCacheHelper.obtainFromFile(oldFile));
            }
        }
        // The file list is set before the state is updated to the same operation type.
        FileListManager.getInstance().setFileList(fileList, type, true);
        FileListManager.getInstance().updateCurrState(type);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onRefreshRecycleProgress(int progress, int index) {

    }
}
