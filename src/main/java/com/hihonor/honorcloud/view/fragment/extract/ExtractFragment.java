/*
 * Lets the user choose where an archive is extracted and hands that choice back to the host
 * activity. Path labels come from a string-array resource, and the isCurrentPath flag comes from
 * the host intent (true when absent). Both are given to an ExtractRecyclerAdapter that is built in
 * onActivityCreated, after onCreateView has inflated the layout. Confirm finishes the activity
 * with result 120 and the adapter's current path. Close finishes it with 121. Path-state callbacks
 * from the adapter, and each onResume, copy the adapter's path state into FileListManager's
 * selected count.
 */
package com.hihonor.honorcloud.view.fragment.extract;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.view.activity.archive.ExtractActivity;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import app.util3.HiDiskCommonUtil;

import app.res3.LayoutRes2;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.log3.FileLog;

/**
 *  extract path picker fragment
 *
 */
public class ExtractFragment extends FileBrowserFragment implements ExtractRecyclerAdapter.OnButtonClickImpl {

    /**
     * Every log line from this fragment carries the base fragment's name as its tag.
     */
    private static final String TAG = "FileBrowserFragment";

    public ExtractRecyclerAdapter adapter;

    public View rootView;

    public HwRecyclerView recyclerView;

    public RelativeLayout closeArea;

    public RelativeLayout confirmArea;

    /**
     * Rebuilt as a new list on each loadPaths call, so repeated calls never duplicate entries.
     */
    public List<String> pathList;

    /**
     * Written only through setPaths; getPaths hands out a copy.
     */
    public String[] paths;

    /**
     * Defaults to true when the intent lacks the "isCurrentPath" extra, and is passed unchanged to
     * the adapter.
     */
    public boolean isCurrentPath = true;

    /**
     * extract pick path
     */
    public String pickPath;

    public ExtractFragment() {
    }

    /**
     * Reads the host activity's intent, so it needs an attached activity. A resource array of
     * three labels gives a pathList of three entries in the same order.
     */
    private void loadPaths() {
        pathList = new ArrayList<String>();
        Intent intent = this.getActivity().getIntent();
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
        isCurrentPath = cloudSafeIntent.getBooleanExtra("isCurrentPath", true);
        setPaths(getResources().getStringArray(LayoutRes2.new_extract_select_path));
        // This local shadows the field and holds a clone, so the loop never touches the stored
        // array.
        String[] paths = getPaths();
        for (int i = 0; i < paths.length; i++) {
            pathList.add(paths[i]);
        }
    }

    private void initViews() {
        // Inflating with a null parent means the root's layout_* attributes are not applied when
        // the view is inflated.
        rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.fragment_extract, null);
        recyclerView = (HwRecyclerView) ViewUtil.findChildView(rootView, ResourceIds.extract_recycler);
        closeArea = (RelativeLayout) ViewUtil.findChildView(rootView, ResourceIds.close_area);
        confirmArea = (RelativeLayout) ViewUtil.findChildView(rootView, ResourceIds.confirm_button_area);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.i(TAG, "onCreate");
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FileLog.i(TAG, "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The supplied inflater and container are not used; the view comes from initViews, and
        // onActivityCreated relies on it being built here first.
        initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FileLog.i(TAG, "onHiddenChanged");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FileLog.i(TAG, "onActivityCreated");
        // Both calls need the views from onCreateView, which runs before this callback.
        initButtons();
        initRecyclerView();
    }

    @Override
    public void initReportParam() {
        // do nothing
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the adapter created in onActivityCreated, and keeps the shared selected count
        // in step with the adapter on every return to the fragment.
        FileListManager.getInstance().setSelectedCount(adapter.getPathItemState());
    }

    /**
     * Sets the click listeners and accessibility delegates of the cancel and confirm areas.
     */
    public final void initButtons() {
        // If the layout lacks either area, no listeners or accessibility delegates are set at all.
        if (this.confirmArea == null || this.closeArea == null) {
            return;
        }
        this.confirmArea.setOnClickListener(this::onClick);
        this.closeArea.setOnClickListener(this::onClick);

        // Captured as final so the delegates below can resolve their labels.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The cancel area is a RelativeLayout; this makes screen readers announce it as a button
        // with the cancel label.
        this.closeArea.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                          @NonNull AccessibilityNodeInfo info) {
                try {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(Button.class.getName());
                    info.setText(activity.getString(StringResources.cancel));
                } catch (IllegalArgumentException e) {
                    FileLog.e(TAG, "IllegalArgumentException in onInitializeAccessibilityNodeInfo");
                }
            }
        });
        this.confirmArea.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                          @NonNull AccessibilityNodeInfo info) {
                try {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(Button.class.getName());
                    info.setText(activity.getString(StringResources.menu_ok));
                } catch (IllegalArgumentException e) {
                    FileLog.e(TAG, "IllegalArgumentException in onInitializeAccessibilityNodeInfo");
                }
            }
        });
    }

    public final void initRecyclerView() {
        // The paths and adapter are created before the view checks, so the adapter exists even
        // when the recycler view is missing.
        loadPaths();
        createAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL,
            false);
        if (null == recyclerView) {
            return;
        }
        recyclerView.setLayoutManager(layoutManager);

        // set adapter to recycler view
        if (null == adapter) {
            return;
        }
        // Registers this fragment so the adapter's button callbacks reach it before the adapter is
        // attached.
        adapter.setButtonClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void createAdapter() {
        // Must run after loadPaths, which fills pathList and isCurrentPath.
        adapter = new ExtractRecyclerAdapter(pathList, getActivity(), isCurrentPath);
    }

    @Override
    public void onButtonClick(int pathItemState) {
        FileListManager.getInstance().setSelectedCount(pathItemState);
    }

    @Override
    public void onNegativeClick() {
        // Result 121 with no data tells the caller the user cancelled.
        getActivity().setResult(121, null);
        getActivity().finish();
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent();
        // The caller reads the chosen path from the "extract_return_path" extra.
        intent.putExtra("extract_return_path", adapter.getCurrentPath());
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
        // Location is 1 for the default path and 2 otherwise. Spaces in the encoding name become
        // underscores, so "a b" is reported as "a_b".
        mReportParamManager.getReportParam(990360028)
                .putParam("location", adapter.isDefaultPath() ? 1 : 2)
                .putParam("encoding", adapter.getEncodingName().replace(" ", "_"));
        // Result 120 marks a confirmed choice.
        getActivity().setResult(120, cloudSafeIntent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.confirm_button_area) {
            onPositiveClick();
        } else if (id == ResourceIds.close_area) {
            onNegativeClick();
        }
    }

    @Override
    public void onChoosePath() {
        // When this check passes, no picker is shown. Otherwise the current path is handed to
        // ExtractActivity, and only if that is the host.
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof ExtractActivity) {
            ExtractActivity extractActivity = (ExtractActivity) activity;
            extractActivity.showPickPath(adapter.getCurrentPath());
        }
    }

    public final String[] getPaths() {
        // Returns a copy so callers cannot change the stored array; setPaths must have been called
        // first.
        return paths.clone();
    }

    public final void setPaths(String[] paths) {
        this.paths = paths;
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
        // do nothing
    }

    @Override
    public void onRefreshRecycleProgress(int totalLength, int pos) {
        // do nothing
    }

    /**
     * A null or empty path is logged and ignored, and the adapter keeps its previous path.
     * Otherwise the adapter stores the raw path and shows the form returned by getDisplayPath.
     */
    public void onPathPicked(String path) {
        pickPath = path;
        if (TextUtils.isEmpty(pickPath)) {
            FileLog.i(TAG, "extract pick path is empty");
            return;
        }
        String showPath = HiDiskCommonUtil.getDisplayPath(pickPath);
        adapter.setCurrentPath(pickPath);
        adapter.setPathText(showPath);
    }
}
