/*
 * Keyboard and mouse focus for a preference list shown in a HwDropDownListView: Tab and arrow keys
 * move a selected row index, skipping PreferenceCategory rows, and the chosen row is painted with
 * a focus background while the previous row is cleared. One of the setView overloads must run
 * first, because every other method reads the list, context and resources fields it sets.
 * updateSelect repaints after a delay and then, after a further delay, attaches hover and click
 * listeners to the rows on screen, so clicks go through the same selection and Enter path as keys.
 * Each key action first reports a focus change to a FragmentProxy parent when there is one.
 */
package com.hihonor.honorcloud.common.splitmode.interfaces;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.splitmode.ui.PositionView;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.PreferenceUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;

public class SettingKeyEventListener implements KeyEventListener, ItemOnHoverListener {
    private static final String TAG = "SettingKeyEventListener";

    protected Context mContext;

    protected View mView;

    protected View beforeSelectedView;

    protected HwDropDownListView mListView;

    protected int mSelectedPosition;

    protected int beforeSelectedPos;

    protected Resources resources;

    /**
     * Rows at positions below this count use the shorter delay in updateSelect; for example,
     * position 2 waits 300 ms and position 7 waits 600 ms.
     */
    private int shortItemCount = 5;

    private int shortDelayMills = 300;

    /**
     * Also used as the delay before addEvent attaches listeners.
     */
    private int longDelayMills = 600;

    private Activity mActivity;

    private Fragment fragment;

    public SettingKeyEventListener() {
        // -1 means no row is selected, so the first Tab or Right key selects the first row that is
        // not a divider.
        mSelectedPosition = -1;
        beforeSelectedView = null;
    }

    /**
     * The root view must contain android.R.id.list as a HwDropDownListView, or the cast throws. A
     * transparent selector leaves the backgrounds set here as the only focus marking.
     */
    public void setView(View view, Activity activity, Fragment hnFragment) {
        mView = view;
        mActivity = activity;
        fragment = hnFragment;
        mListView = (HwDropDownListView) ViewUtil.findViewById(mView, android.R.id.list);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mContext = mListView.getContext();
        resources = mView.getResources();
    }

    public void setView(HwDropDownListView view) {
        mListView = view;
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mContext = mListView.getContext();
        resources = mListView.getResources();
        // The parent becomes the container whose height places a row scrolled to the bottom in
        // updateSelectedBackground.
        mView = (View) mListView.getParent();
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // getItemView returns null for -1 or out-of-range positions and for rows off screen, so
        // Enter then returns false without reporting a focus change.
        View beforeSelected = getItemView(mSelectedPosition);
        if (beforeSelected != null) {
            updateFocusChanged();
            return PreferenceUtil.doneEnterKeyEvent(mListView, mSelectedPosition);
        }
        return false;
    }


    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        updateFocusChanged();
        // The old position is returned while mSelectedPosition moves as a side effect, so the old
        // row can have its background cleared.
        beforeSelectedPos = getNextSelectedPosition(View.FOCUS_DOWN, true);
        updateSelectedBackground();
        return true;
    }

    @Override
    public boolean eventDpadPressing(int keyEventCode) {
        updateFocusChanged();
        int eventCode = keyEventCode;
        // In right-to-left layouts the left and right codes are swapped before navigation, so the
        // physical key that points toward the start of the row acts as Right.
        if (CommonUtil.isRtl(mActivity)) {
            if (keyEventCode == View.FOCUS_LEFT) {
                eventCode = View.FOCUS_RIGHT;
            } else if (keyEventCode == View.FOCUS_RIGHT) {
                eventCode = View.FOCUS_LEFT;
            }
        }
        beforeSelectedPos = getNextSelectedPosition(eventCode, false);
        updateSelectedBackground();
        return true;
    }

    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }

    @Override
    public View getTipView(View mask) {
        return null;
    }

    /**
     * Tab wraps with modulo; with 4 rows, position 3 becomes (3 + 1) % 4 = 0, and -1 becomes 0.
     * The return value is always the position before the move.
     */
    private int getNextSelectedPosition(int keyEventCode, boolean isTabPressed) {
        int headerCount = 0;
        int itemCount = mListView.getCount();
        int beforePosition = mSelectedPosition;
        if (isTabPressed) {
            do {
                mSelectedPosition = (mSelectedPosition + 1) % itemCount;
            }
            while (isDivideLine(mSelectedPosition));
            return beforePosition;
        }

        if (keyEventCode == View.FOCUS_DOWN) {
            // Down stops at the last row. The loop can still end on a divider when the last row is
            // one, because the bound check ends it there.
            if (mSelectedPosition >= itemCount - 1) {
                return beforePosition;
            }
            do {
                mSelectedPosition++;
            }
            while (isDivideLine(mSelectedPosition) && mSelectedPosition < itemCount - 1);
        } else if (keyEventCode == View.FOCUS_UP) {
            if (mSelectedPosition <= 0) {
                return beforePosition;
            }
            // headerCount is 0, so this keeps row 1 selected when row 0 is a divider; the returned
            // value equals the old position, so nothing moves.
            if (mSelectedPosition == (headerCount + 1) && isDivideLine(headerCount)) {
                return mSelectedPosition;
            }
            do {
                mSelectedPosition--;
            }
            while (isDivideLine(mSelectedPosition) && mSelectedPosition > 0);
        } else if (keyEventCode == View.FOCUS_RIGHT && mSelectedPosition == -1) {
            return getNextSelectedPosition(View.FOCUS_DOWN, true);
        }

        return beforePosition;
    }

    protected View getItemView(int position) {
        // Adapter positions map to child indexes by subtracting the first visible position; rows
        // below the screen give an index past the children, and getChildAt then returns null.
        if (position < 0 || position >= mListView.getCount()) {
            return null;
        }
        int firstPosition = mListView.getFirstVisiblePosition();
        // The selected row is above the visible area. Once the list scrolls, that row becomes
        // child 0, so child 0 is repainted on the UI thread after a short wait if it holds the
        // selection.
        if (position < firstPosition) {
            // position 小于首页可视的position时，背景会在光标一起向上移动到不可视区域
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        FilesLogger.e(TAG, "run error");
                    }
                    mListView.post(() -> {
                        if (mListView.getFirstVisiblePosition() == mSelectedPosition) {
                            mListView.getChildAt(0).setBackground(
                                    resources.getDrawable(R.color.hidisk_upsdk_focus_item_bg, null));
                        }
                    });
                }
            };
            new Thread(runnable).start();
        }
        return mListView.getChildAt(position - firstPosition);
    }

    /**
     * Both rows are looked up before scrolling. A row at or past the second-to-last visible slot
     * is pinned to the container bottom, and one at or before the second visible slot is pinned 1
     * px from the top; for example, with rows 3 to 10 visible, row 10 goes to the bottom and row 3
     * goes to the top.
     */
    protected void updateSelectedBackground() {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastPosition = mListView.getLastVisiblePosition();
        beforeSelectedView = getItemView(beforeSelectedPos);
        View selected = getItemView(mSelectedPosition);
        if (mSelectedPosition > (lastPosition - 1)) {
            int containerHeight = mView.getHeight();
            if (null != selected) {
                mListView.setSelectionFromTop(mSelectedPosition, containerHeight - selected.getHeight() - 1);
            }
        } else if (mSelectedPosition < firstVisiblePosition + 1) {
            mListView.setSelectionFromTop(mSelectedPosition, 1);
        }
        if (beforeSelectedView != null) {
            beforeSelectedView.setBackground(null);
        }

        if (selected != null) {
            selected.setBackground(resources.getDrawable(R.color.hidisk_upsdk_focus_item_bg, null));
        }
        // Keeps the two positions equal, so the next move clears this row.
        beforeSelectedPos = mSelectedPosition;
    }

    private boolean isDivideLine(int position) {
        if (position < 0 || position >= mListView.getCount()) {
            return false;
        }

        Object item = mListView.getAdapter().getItem(position);
        // Category rows act as divider lines: navigation skips them and addEvent gives them no
        // listeners.
        return item instanceof PreferenceCategory;
    }

    public void updateSelect() {
        long shortDelayTime = mSelectedPosition < shortItemCount ? shortDelayMills : longDelayMills;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Scrolls the selection into view before it is painted.
            if (mSelectedPosition >= mListView.getLastVisiblePosition()) {
                mListView.setSelection(mSelectedPosition);
            }

            updateSelectedBackground();
            addEvent();
        }, shortDelayTime);
    }

    private void addEvent() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getCount();

            // Only children on screen at this moment receive listeners, because getChildAt returns
            // null for the other positions.
            for (int i = 0; i < lastPosition; i++) {
                if (!isDivideLine(i)) {
                    View view = mListView.getChildAt(i - firstPosition);
                    if (view != null) {
                        view.setOnHoverListener(this);
                        // A local copy is needed because the lambda cannot capture the changing
                        // loop variable.
                        int position = i;
                        // A click selects the row, repaints it and then runs the Enter path;
                        // eventKeyEnterPressed does not read its event argument, so null is
                        // passed.
                        view.setOnClickListener(child -> {
                                mSelectedPosition = position;
                                updateSelectedBackground();
                                eventKeyEnterPressed(null);
                        });
                    }
                }
            }
        }, longDelayMills);
    }

    /**
     * Only stores the index; nothing is repainted until updateSelect or a key event.
     */
    public void setClickPosition(int clickPos) {
        mSelectedPosition = clickPos;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onHoverChangeBackground(View view, boolean isHover) {
        // The focused row keeps its focus colour while hovered. Other rows take the hover colour,
        // and go back to the pieview_selector drawable when the pointer leaves.
        if (isSelected(view)) {
            return;
        }
        if (isHover) {
            view.setBackground(mContext.getDrawable(R.color.hidisk_upsdk_hover_item_bg));
        } else {
            view.setBackground(mContext.getDrawable(R.drawable.pieview_selector));
        }
    }

    private boolean isSelected(View view) {
        // Finds the list position under the view's centre point, which is half its width and
        // height from its left and top edges, and compares it with the selection.
        int x = view.getLeft() + (view.getWidth() >> 1);
        int y = view.getTop() + (view.getHeight() >> 1);
        PositionView child = FindViewUtils.getChildView(mListView, x, y);
        if (child == null) {
            return false;
        }
        return child.mPosition == mSelectedPosition;
    }

    private void updateFocusChanged() {
        if (fragment != null) {
            // Only a parent of type FragmentProxy is notified; without a fragment or such a parent
            // this does nothing.
            if (fragment.getParentFragment() instanceof FragmentProxy) {
                ((FragmentProxy) fragment.getParentFragment()).updateFocusChanged(1);
            }
        }
    }
}
