/*
 * Shows the box's audio, video or other files as a list, the list counterpart of the grid
 * fragment. Loader results are sorted in descending order with the same comparator before the base
 * class handles them. bindViews must run before initContentView, because the latter attaches the
 * BoxListAdapter and footer to the bound listView. Gestures on a PCustomListView consult
 * isMultiMode, while back presses leave multi-select through startNormalMode.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.content.Loader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hihonor.honorcloud.common.splitmode.view.widget.PCustomListView;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;

import app.filepicker.ui.BoxListAdapter;
import app.filemodel.BoxFileInfo;
import app.filemodel.PickMode;
import ui.motion.GenericMotionHandler;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.util.Collections;
import java.util.List;

/**
 * BoxFileListFragment
 *
 */
public class BoxFileListFragment extends BoxFileBaseFragment {
    public BoxListAdapter listAdapter;

    public View rootView;

    /**
     * The media type and file name are stored under "key_type" and "key_file_name" in the argument
     * Bundle.
     */
    public static BoxFileListFragment newInstance(int mediaType, String fileName) {
        BoxFileListFragment fragment = new BoxFileListFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", mediaType);
        args.putString("key_file_name", fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadFinished(Loader<List<BoxFileInfo>> loader, List<BoxFileInfo> files) {
        Collections.sort(files, new BoxFileBaseFragment.DescendingFileComparator());
        super.onLoadFinished(loader, files);
    }

    @Override
    public AbsBoxFileViewAdapter getBoxAdapter() {
        return listAdapter;
    }

    @Override
    public void setListVisibility(int visibility) {
        if (null != listView) {
            listView.setVisibility(visibility);
        }
    }

    /**
     * Passed to GenericMotionHandler where the grid passes its span count, so the list reports a
     * single column; each call also refreshes the adapter.
     */
    private Integer getMultiMode() {
        refreshAdapter();
        return 1;
    }

    public final Boolean isMultiMode() {
        return getMode() == 1;
    }

    @Override
    public int getTotalCount() {
        return null != listAdapter ? listAdapter.getCount() : 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(LayoutIds.box_file_listview, container, false);
        return rootView;
    }

    @Override
    public String getTitle() {
        // A supplied file name wins; otherwise mediaType 4, 8 and 2 map to the audio, files and
        // video titles, and any other value yields an empty string.
        if (fileName != null) {
            return fileName;
        }

        switch (mediaType) {
            case 4:
                return getString(StringResources.audio_category);
            case 8:
                return getString(StringResources.files);
            case 2:
                return getString(StringResources.video_category);
            default:
                return "";
        }
    }

    @Override
    public AdapterView<?> getCurrentAdapterView() {
        return listView;
    }

    @Override
    public void initViews() {
        super.startIconListener  = new ActionBarClickListener();
    }

    @Override
    public void bindViews(View view) {
        listView = (CustomListView) ViewUtil.findChildView(view, ResourceIds.list);
        // Single-choice mode is applied before gestures and the motion handler are attached.
        HiDiskCommonUtil.setSingleChoice(listView);
        // Gesture setup and the transparent selector apply only when the bound view is a
        // PCustomListView; in split mode that list also stops being focusable.
        if (listView instanceof PCustomListView) {
            ((PCustomListView) listView).initGesture(getContext(), this, this::isMultiMode);
            if (LayoutUtils.splitModeEnabled) {
                listView.setFocusable(false);
                ((PCustomListView) listView).setSelector(new ColorDrawable(0));
            }
        }
        listView.setOnGenericMotionListener(
            new GenericMotionHandler(getActivity(), listView, null, this::getMultiMode,
                selectionManager));
    }


    @Override
    public boolean keybackPressed(int keycode) {
        switch (getMode()) {
            case 2:
                return false;
            // Multi-select (mode 1) returns to normal mode and consumes back; mode 2 and any other
            // mode pass the key on.
            case 1:
                startNormalMode(listAdapter);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initDataSource() {
        actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HiDiskCommonUtil.applyMagicBackground(getActivity(), rootView);
    }

    @Override
    public boolean isFileTypeSupported(int type) {
        // True when the list exists and its visibility equals the given value.
        return (listView != null && listView.getVisibility() == type);
    }

    @Override
    public void onTableScroll() {
        super.onTableScroll();
        if (null != listView) {
            HiDiskCommonUtil.scrollViewToTop(listView);
        }
    }

    @Override
    public void initContentView(Bundle state) {
        // Orientation is read once when the adapter is built; the footer is not re-evaluated later
        // in this class.
        boolean isLandscape = HiDiskCommonUtil.isLandscape(getActivity());
        listAdapter = new BoxListAdapter(state);
        listAdapter.setFragment(this);
        listAdapter.setViewType(mediaType);
        listAdapter.setItemClickPolicy(PickMode.OPEN);
        listAdapter.setIgnoreLongClick(true);
        listAdapter.setMultiCallBack(this);
        listAdapter.setStartMultiMode(true);
        listAdapter.setStartMultiMode(false);
        listAdapter.setDataManager(selectionManager);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemLongClickListener(this);
        listAdapter.setItemOnHoverListener(this);

        // The footer is removed first so that building again does not stack a second one; it is
        // re-added only in portrait.
        removeFooter(listView);
        listAdapter.setAdapterView(listView);
        if (!isLandscape) {
            addFooter(listView);
        }
    }

    @Override
    public BoxFileInfo getItemAt(int position) {
        // Returns null until initContentView has created the adapter.
        if (null != listAdapter) {
            return listAdapter.getItem(position);
        }
        return null;
    }
}
