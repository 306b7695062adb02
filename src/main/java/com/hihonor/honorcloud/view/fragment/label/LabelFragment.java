package com.hihonor.honorcloud.view.fragment.label;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.label.LabelButtonAdapter;
import com.hihonor.honorcloud.view.activity.label.LabelEditActivity;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.label.LabelDataRepository;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.ui2.LayoutUtils;
import ui.menu.MenuItem2;

/**
 * The file list of the label screen (LabelActivity, LabelFragmentProxy, the pad browser's right
 * pane). Position 0 of its label bar is the all-labels entry, label n of the side list is n + 1.
 * The files come from the label provider's label_item rows: all of them, or those that carry the
 * chosen label's uuid.
 */
public class LabelFragment extends FileBrowserFragment implements IBackPressedListener {
    private RecyclerView labelBar;

    /** The label bar's buttons: all labels, each label in its sort order, then Edit outside split mode. */
    private final List<MenuItem2> barItems = new ArrayList<>();

    private GridView listView;

    /**
     * Shows the files of the label at this position of the label bar.
     *
     * @param position position in the label bar, 0 for all labels
     */
    public void selectLabel(int position) {
        // Outside split mode the bar's last button, after the labels, edits them.
        if (!LayoutUtils.splitModeEnabled && position > 0 && position == barItems.size() - 1) {
            startActivity(new Intent(getActivity(), LabelEditActivity.class));
            return;
        }
        LabelButtonAdapter.setSelectedPosition(position);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.label_file_list_home, container, false);
        labelBar = rootView.findViewById(ResourceIds.label_list_container);
        labelBar.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        labelBar.setAdapter(new LabelButtonAdapter(getActivity(), barItems, this::selectLabel));
        listView = rootView.findViewById(ResourceIds.label_list_view);
        mAdapter = new FileListAdapter(this, mCurrFolder.getPath(), localDiskToast, getActivity());
        setViewAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reads the labels and the chosen label's files off the main thread, then shows both. */
    @Override
    public void refresh() {
        CommonFileHelper.executeOnScanThreadPool(() -> {
            LabelDataRepository repository = LabelDataRepository.getInstance();
            List<EntityLabel> labels = repository.getLabelsOrderedBySort();
            int position = LabelButtonAdapter.getSelectedPosition();
            List<EntityLabelItem> items = position > 0 && position <= labels.size()
                ? repository.queryLabelItemsByUuid(labels.get(position - 1).uuid)
                : repository.getAllLabelItems();
            ArrayList<FileCache> files = new ArrayList<>();
            if (items != null) {
                for (EntityLabelItem item : items) {
                    File file = new File(item.filePath);
                    if (file.exists()) {
                        files.add(FileCacheHelper.obtainFromFile(file));
                    }
                }
            }
            ThreadUtils.runOnUiThread(() -> showLabelFiles(labels, files));
        });
    }

    private void showLabelFiles(List<EntityLabel> labels, ArrayList<FileCache> files) {
        if (getActivity() == null || mAdapter == null) {
            return;
        }
        barItems.clear();
        // A label's colour dot, and the space between it and the name.
        int padding = HiDiskCommonUtil.dp2px(8);
        barItems.add(new MenuItem2(getString(R.string.all), null, padding, R.color.emui_color_text_primary));
        for (EntityLabel label : labels) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor(label.labelColor));
            dot.setSize(padding, padding);
            barItems.add(new MenuItem2(label.labelName, dot, padding, R.color.emui_color_text_primary));
        }
        if (!LayoutUtils.splitModeEnabled) {
            barItems.add(new MenuItem2(getString(R.string.hidisk_edit), null, padding, R.color.emui_color_text_primary));
        }
        labelBar.getAdapter().notifyDataSetChanged();
        mAdapter.setFileListAndSort(files);
        mAdapter.notifyDataSetChanged();
        updateUiAfterQuery();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCurrFolder = new File("/label");
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public AbsListView getCurrView() {
        return listView;
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }
}
