package com.hihonor.honorcloud.view.fragment.label;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.hihonor.honorcloud.view.activity.label.LabelButtonAdapter;
import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

/**
 * The file list of the label screen (LabelActivity, LabelFragmentProxy, the pad browser's right
 * pane). Position 0 of its label bar is the all-labels entry, label n of the side list is n + 1.
 * It holds what its callers use; the list's own view and the query of a label's files are not in
 * the tree yet, so it lists through FileBrowserFragment's query alone.
 */
public class LabelFragment extends FileBrowserFragment implements IBackPressedListener {
    /**
     * Shows the files of the label at this position of the label bar.
     *
     * @param position position in the label bar, 0 for all labels
     */
    public void selectLabel(int position) {
        LabelButtonAdapter.setSelectedPosition(position);
        refresh();
    }

    @Override
    public void refresh() {
        query();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initReportParam() {
    }

    @Override
    public void setViewAdapter(ListAdapter adapter) {
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }
}
