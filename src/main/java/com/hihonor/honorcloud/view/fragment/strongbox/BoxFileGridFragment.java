/*
 * Shows the box's files as a grid of thumbnails, with drag selection, focus navigation and bottom
 * padding tuned to orientation. Loader results are sorted with DescendingFileComparator before the
 * base class handles them. bindViews registers a one-shot GlobalLayoutListener that sizes columns
 * from SpanLayoutHelper, and onConfigurationChanged and resetGrid reset the helper and register a
 * new one. initContentView dereferences gridView, so it needs bindViews to have run first. It also
 * builds the BoxImageAdapter and a DragSelectTouchListener, which long presses start and which
 * onDown and onMoving feed while the mode is 1.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import model.LayoutSpec;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Loader;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectHelper;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectTouchListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PGridView;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;

import app.filepicker.ui.BoxImageAdapter;
import app.filemodel.BoxFileInfo;
import app.filemodel.PickMode;
import app.feature.SpanLayoutHelper;
import app.log3.FileLog;
import model.FileItem;
import ui.motion.GenericMotionHandler;
import app.res3.DimenResourceIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import java.util.Collections;
import java.util.List;

/**
 * BoxFileGridFragment
 *
 */
public class BoxFileGridFragment extends BoxFileBaseFragment {
    private static final String TAG = "BoxFileGridFragment";

    /**
     * Built in initContentView; every accessor here checks it for null, because it is absent until
     * then.
     */
    public BoxImageAdapter gridAdapter;
    /**
     * Pixel size read from the box_thumb_req_width dimension in initViews; it is only logged here.
     */
    public int thumbSize;

    public PGridView gridView;

    public View rootView;
    /**
     * Created in initContentView with a SelectCallback, so long presses before that call start no
     * drag.
     */
    public DragSelectTouchListener dragSelectDetector;

    /**
     * Bottom padding in dp, converted with dpToPx; 66 is used in portrait and split layouts, 6
     * (compact) in landscape.
     */
    public int defaultBottomPadding = 66;
    public int compactBottomPadding = 6;


    @Override
    public void onLoadFinished(Loader<List<BoxFileInfo>> loader, List<BoxFileInfo> files) {
        // Sorts in place, so the list the loader delivered is reordered before the base class sees
        // it.
        Collections.sort(files, new BoxFileBaseFragment.DescendingFileComparator());
        super.onLoadFinished(loader, files);
    }

    /**
     * Both arguments travel in the argument Bundle under "key_type" and "key_file_name", so they
     * survive the fragment being recreated.
     */
    public static BoxFileGridFragment newInstance(int mediaType, String fileName) {
        BoxFileGridFragment fragment = new BoxFileGridFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", mediaType);
        args.putString("key_file_name", fileName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bridges the drag detector to the adapter's checked state; vertical and automatic scrolling
     * during a drag are both turned off.
     */
    public class SelectCallback implements DragSelectCallback {
        @Override
        public void cancelDrag() {
        }

        @Override
        public boolean isSelected(int index) {
            return isFragmentItemChecked(BoxFileGridFragment.this, index);
        }

        @Override
        public void onSelectChange(View view, int start, int end, boolean isSelected) {
            // Only start is applied and end is ignored, so the detector is expected to report one
            // index per call.
            FileLog.debug(TAG, "onSelectChange = " + start + " - " + isSelected);
            // Writes to the adapter only when the state actually differs, so repeated reports for
            // the same cell cost nothing.
            if (isFragmentItemChecked(BoxFileGridFragment.this, start) != isSelected) {
                if (getGridAdapter(BoxFileGridFragment.this) != null) {
                    getGridAdapter(BoxFileGridFragment.this).setItemChecked(start, isSelected);
                }
            }
        }

        @Override
        public void onSelectEnd() {
        }

        @Override
        public boolean isMultiSelectMode() {
            // Mode 1 is the multi-select mode; isMultiSelectMode3 and the touch handlers test the
            // same value.
            return getMode() == 1;
        }

        @Override
        public boolean canSelectScrollY() {
            return false;
        }

        @Override
        public boolean canAutoScroll() {
            return false;
        }
    }

    public static boolean isFragmentItemChecked(BoxFileGridFragment fragment, int pos) {
        return fragment.isChecked(pos);
    }

    public static BoxImageAdapter getGridAdapter(BoxFileGridFragment fragment) {
        return fragment.gridAdapter;
    }

    /**
     * Lays the grid out once after the view is measured, then unregisters itself; each reset
     * registers a fresh instance.
     */
    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // Recomputed on every run; SpanLayoutHelper.reset() is called before each
            // re-registration so the values fit the new configuration.
            LayoutSpec layoutSpec = SpanLayoutHelper.calcGridLayout(getActivity(), false);
            ((GridView) getGridView(BoxFileGridFragment.this)).setColumnWidth(layoutSpec.getItemWidth());
            ((GridView) getGridView(BoxFileGridFragment.this)).setNumColumns(layoutSpec.getSpanCount());
            ((GridView) getGridView(BoxFileGridFragment.this)).setHorizontalSpacing(layoutSpec.getSpacing());
            ((GridView) getGridView(BoxFileGridFragment.this)).setVerticalSpacing(layoutSpec.getSpacing());
            ((GridView) getGridView(BoxFileGridFragment.this)).setGravity(Gravity.CENTER);

            // The item width is passed for both dimensions, so each thumbnail cell is square.
            getGridAdapter(BoxFileGridFragment.this).setPositions(layoutSpec.getItemWidth(),
                    layoutSpec.getItemWidth());
            ViewTreeObserver viewTreeObserver = getGridView(BoxFileGridFragment.this).getViewTreeObserver();
            // With no observer the listener cannot be removed and simply stays registered.
            if (viewTreeObserver == null) {
                return;
            }
            // Chooses between the two removal methods by platform level; both detach this same
            // listener.
            if (ConfigConstants.ABOVE_JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            }
        }
    }

    public static PGridView getGridView(BoxFileGridFragment fragment) {
        return fragment.gridView;
    }


    /**
     * Reports unchecked when no adapter exists yet, so drag callbacks arriving early select
     * nothing.
     */
    public final boolean isChecked(int pos) {
        if (gridAdapter == null) {
            return false;
        }
        return gridAdapter.isChecked(pos);
    }

    @Override
    public int getTotalCount() {
        return null != gridAdapter ? gridAdapter.getCount() : 0;
    }

    /**
     * Recomputed on each call rather than cached; bindViews passes it to GenericMotionHandler as a
     * method reference.
     */
    public final Integer getSpanCount() {
        return SpanLayoutHelper.calcGridLayout(getActivity(), false).getSpanCount();
    }

    public final boolean isMultiSelectMode3() {
        return getMode() == 1;
    }

    @Override
    public boolean eventDpadPressing(int direction) {
        // Focus keys are ignored, and false returned, until focus mode can be entered.
        if (!enterFocusMode()) {
            return false;
        }
        moveFocus(direction, getCurrentAdapterView(), false);
        updateFocusAndScroll(true);
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(LayoutIds.box_file_gridview, container, false);
        return rootView;
    }

    @Override
    public String getTitle() {

        // A given file name wins over the category; only mediaType 1 maps to the image title, and
        // anything else yields an empty string.
        if (fileName != null) {
            return fileName;
        } else if (1 == mediaType) {
            return getString(StringResources.image_category);
        }

        return "";
    }

    @Override
    public AdapterView<?> getCurrentAdapterView() {
        return gridView;
    }

    @Override
    public void initViews() {
        thumbSize = getResources().getDimensionPixelSize(DimenResourceIds.box_thumb_req_width);
        FileLog.info(TAG, "mImageThumbSize=  " + thumbSize);
        // Installs ActionBarClickListener as the base class's start-icon listener.
        super.startIconListener  = new ActionBarClickListener();
    }

    @Override
    public void bindViews(View view) {
        gridView = (PGridView) ViewUtil.findChildView(view, ResourceIds.grid_list);
        // contentView is a base-class field that the bindViews of this grid fills with the grid's
        // top container.
        contentView = ViewUtil.findChildView(view, ResourceIds.box_file_grid_top);
        if (gridView != null) {
            ViewTreeObserver viewTreeObserver = gridView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Column sizing waits for the first layout, because SpanLayoutHelper needs the
                // measured activity.
                viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener());
            }
            // In split mode the grid gets this fragment as its gesture callback and a transparent
            // selector, colour 0, in place of the default highlight.
            if (LayoutUtils.splitModeEnabled) {
                this.gridView.initGestureDetector(getContext(), this);
                gridView.setSelector(new ColorDrawable(0));
            }
            updateGridPadding();
            gridView.setOnGenericMotionListener(new GenericMotionHandler(getActivity(), gridView, null,
                this::getSpanCount, selectionManager));
        }
    }

    /**
     * Updates the bottom padding of the grid view.
     */
    public final void updateGridPadding() {
        Activity activity = getActivity();
        // Nothing is changed while the fragment is detached, since getActivity() is then null.
        if (activity == null) {
            return;
        }
        // Only the bottom edge changes; start, top and end keep their current values.
        if (HiDiskCommonUtil.isLandscape(activity)) {
            this.gridView.setPadding(this.gridView.getPaddingStart(), this.gridView.getPaddingTop(),
                     this.gridView.getPaddingEnd(),
                    HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(), this.compactBottomPadding));
        } else {
            // Portrait without split mode on a non-square screen adds the navigation bar height to
            // 66dp; at density 3 with a 120px bar that is 198 + 120 = 318px. Every other
            // non-landscape case gets 198px alone.
            this.gridView.setPadding(this.gridView.getPaddingStart(), this.gridView.getPaddingTop(),
                     this.gridView.getPaddingEnd(),
                     (LayoutUtils.splitModeEnabled || !HiDiskCommonUtil.isPortrait(activity)
                             || UIUtil.isSquareScreen(activity)) ? HiDiskCommonUtil.dpToPx(
                    AppManager.getInstance().getContext(), this.defaultBottomPadding)
                            : (HiDiskCommonUtil.getNavigationBarHeight(activity)
                            + HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(),
                            this.defaultBottomPadding)));
        }
    }

    /**
     * Fed to the adapter as its highlight mode: 2 for mediaType 2 and 0 for any other type.
     */
    public final byte getViewType() {
        if (mediaType != 2) {
            return 0;
        }
        return 2;
    }

    @Override
    public boolean keybackPressed(int keycode) {
        switch (getMode()) {
            // Back in multi-select returns to normal mode and consumes the key.
            case 1:
                startNormalMode(this.gridAdapter);
                return true;
            case 2:
                // In mode 2 loading of images is stopped, but the key is still passed on by
                // returning false.
                if (gridAdapter != null) {
                    gridAdapter.stopLoadImageThread();
                }
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initDataSource() {
        actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without orientation support neither the grid nor the padding is recalculated.
        if (!HiDiskBaseActivity.isSupportOrientation()) {
            return;
        }
        if (gridView != null) {
            SpanLayoutHelper.reset();
            ViewTreeObserver viewTreeObserver = getGridView(BoxFileGridFragment.this).getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener());
            }

        }
        int orientation = newConfig.orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (gridView != null){
            // Unlike updateGridPadding, portrait here gets a flat 66dp with no navigation bar
            // height; landscape or split mode gets the compact 6dp.
            if (!LayoutUtils.splitModeEnabled && !isLandscape) {
                this.gridView.setPadding(this.gridView.getPaddingStart(), this.gridView.getPaddingTop(),
                         this.gridView.getPaddingEnd(),
                        HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(), this.defaultBottomPadding));
            } else {
                this.gridView.setPadding(this.gridView.getPaddingStart(), this.gridView.getPaddingTop(),
                         this.gridView.getPaddingEnd(),
                        HiDiskCommonUtil.dpToPx(AppManager.getInstance().getContext(), this.compactBottomPadding));
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The event is consumed only in multi-select and only when the detector claims it;
        // otherwise false lets normal gesture handling run.
        if (getMode() == 1 && dragSelectDetector != null
                && dragSelectDetector.onInterceptTouchEvent(gridView, e)) {
            dragSelectDetector.onTouchEvent(gridView, e);
            return true;
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (dragSelectDetector != null) {
            // The second argument tells the detector whether multi-select is already active when
            // the drag begins.
            dragSelectDetector.startDragSelection(position, getMode() == 1);
        }
        super.onItemLongClick(parent, view, position, id);
        // Always consumed, so no plain click follows the long press.
        return true;
    }

    @Override
    public boolean onMoving(MotionEvent e) {
        if (getMode() == 1 && dragSelectDetector != null
                && dragSelectDetector.onInterceptTouchEvent(gridView, e)) {
            dragSelectDetector.onTouchEvent(gridView, e);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != gridAdapter) {
            gridAdapter.notifyDataSetChanged();
        }
        HiDiskCommonUtil.applyMagicBackground(getActivity(), rootView);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean isFileTypeSupported(int type) {
        // The type argument is not consulted; the result depends only on whether the grid is GONE.
        return gridView != null && gridView.getVisibility() == View.GONE;
    }

    @Override
    public void resetGrid() {
        // Skipped while the fragment is not visible to the user or orientation is unsupported.
        if (!getUserVisibleHint()) {
            return;
        }
        if (!HiDiskBaseActivity.isSupportOrientation()) {
            return;
        }
        if (gridView != null) {
            SpanLayoutHelper.reset();
            ViewTreeObserver viewTreeObserver = getGridView(BoxFileGridFragment.this).getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener());
            }
        }
    }

    @Override
    public void setListVisibility(int visibility) {
        if (null != gridView) {
            gridView.setVisibility(visibility);
        }
    }

    @Override
    public void onTableScroll() {
        super.onTableScroll();
        if (null != gridView) {
            HiDiskCommonUtil.scrollViewToTop(gridView);
        }
    }

    @Override
    public void initContentView(Bundle state) {
        // The saved state Bundle is handed to the adapter, which restores from it.
        gridAdapter = new BoxImageAdapter(state);
        gridAdapter.setItemClickPolicy(PickMode.OPEN);
        gridAdapter.setFragment(this);
        // The adapter ignores long clicks itself; long presses arrive through onItemLongClick and
        // onLongPressItem, which start the drag.
        gridAdapter.setIgnoreLongClick(true);
        gridAdapter.setMultiCallBack(this);
        gridAdapter.setStartMultiMode(false);
        gridAdapter.setHighlightMode(getViewType());
        gridAdapter.setDataManager(selectionManager);
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemLongClickListener(this);
        ((ViewGroup) gridView).setClipChildren(false);
        gridAdapter.setAdapterView(gridView);
        gridAdapter.setItemOnHoverListener(this);
        FileLog.info(TAG, "getCount = " + gridAdapter.getCount());

        dragSelectDetector = new DragSelectTouchListener();
        dragSelectDetector.setSelectCallback(new SelectCallback());
        // Outside split mode a DragSelectHelper is attached to the grid; in split mode the gesture
        // detector from bindViews drives onDown and onMoving instead.
        if (!LayoutUtils.splitModeEnabled) {
            initDragSelect();
        }
    }

    @Override
    public AbsBoxFileViewAdapter getBoxAdapter() {
        return gridAdapter;
    }

    @Override
    public BoxFileInfo getItemAt(int position) {
        if (null != gridAdapter) {
            return gridAdapter.getItem(position);
        }
        return null;
    }

    @Override
    public void onLongPressItem(View view, int position) {
        if (dragSelectDetector != null) {
            dragSelectDetector.startDragSelection(position, getMode() == 1);
        }
        super.onLongPressItem(view, position);
    }

    /**
     * Requires dragSelectDetector to exist, so it runs only at the end of initContentView.
     */
    private void initDragSelect() {
        DragSelectHelper dragSelectHelper = new DragSelectHelper();
        dragSelectHelper.addTouchListener(dragSelectDetector);
        // The helper asks isMultiSelectMode3 on each use, so it follows mode changes after setup.
        dragSelectHelper.setMultiSelectCallback(this::isMultiSelectMode3);
        this.gridView.setDragSelectHelper(dragSelectHelper);
    }
}
