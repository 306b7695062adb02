/*
 * A FrameLayout that, in split mode and for left mouse input, turns a drag that starts off any
 * valid list item into a rectangle selection drawn by FrameSelectView. ACTION_DOWN records the
 * start point and sets touchActive. On a move, onInterceptTouchEvent takes the gesture from the
 * children when the start point is within selectView's toggle range and isInvalidTouch finds no
 * valid item there. onTouchEvent then sends the rectangle from the start point to the pointer to
 * setSelectRect, clearing touchActive after the first call, and clears the selection on ACTION_UP.
 */
package app.view.select;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;

import app.log3.FileLog;
import app.ui2.LayoutUtils;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.splitmode.view.widget.PCustomListView;
import com.hihonor.honorcloud.common.splitmode.view.widget.PXListView;
import com.hihonor.honorcloud.splitmode.view.widget.FrameSelectView;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.strongbox.MultiChoiceBaseAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileBaseFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 框选布局
 *
 */
public class FrameSelectLayout extends FrameLayout {
    /**
     * 是否为按下后的第一次框选
     */
    public boolean touchActive = false;

    /**
     * 按下的X坐标
     */
    public float touchX;

    /**
     * 按下的Y坐标
     */
    public float touchY;

    /**
     * The fragment decides which list is hit-tested and which positions count as invalid; it also
     * supplies the context.
     */
    public final Fragment fragment;

    public FrameSelectView selectView;

    public FrameSelectLayout(Fragment fragment, FrameSelectView selectView) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.selectView = selectView;
    }

    /**
     * The event is ignored; the check uses the start point stored on ACTION_DOWN.
     */
    public final boolean isInSelectRange(MotionEvent event) {
        if (selectView == null) {
            return false;
        }
        return selectView.canToggleSelect(touchX, touchY);
    }

    /**
     * 获取当前触摸位置对应的item,-1表示无效
     *
     * @param clickX 点击的X坐标
     * @param clickY 点击的Y坐标
     * @return item位置
     */
    public final int getTouchedPosition(int clickX, int clickY, View listView) {
        int position = -1;
        if (listView instanceof HwRecyclerView) {
            HwRecyclerView recyclerView = (HwRecyclerView) listView;
            View view = recyclerView.findChildViewUnder(clickX, clickY);
            // An invisible child under the point is treated as if no child were there.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view = null;
            }
            position = recyclerView.getChildAdapterPosition(view);
            FileLog.debug("FrameSelectLayout", "getPosition HwRecyclerView position = " + position);
        } else if (listView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) listView;
            // A FileListAdapter whose first item has view type 0 counts one header; PXListView and
            // PCustomListView replace this with their real header count.
            int headerCount = 0;
            if (absListView.getAdapter() instanceof FileListAdapter
                && absListView.getAdapter().getItemViewType(0) == 0) {
                FileLog.debug("FrameSelectLayout", "getPosition FileListAdapter headerCount = 1");
                headerCount = 1;
            }
            if (listView instanceof PXListView) {
                FileLog.debug("FrameSelectLayout", "getPosition PXListView headerCount = 1");
                headerCount = ((PXListView) listView).getHeaderViewsCount();
            }
            if (listView instanceof PCustomListView) {
                FileLog.debug("FrameSelectLayout", "getPosition PCustomListView headerCount = 1");
                headerCount = ((PCustomListView) listView).getHeaderViewsCount();
            }
            position = absListView.pointToPosition(clickX, clickY);
            FileLog.debug("FrameSelectLayout", "getPosition AbsListView position = " + position);
            // Header rows and INVALID_POSITION are both rejected; with headerCount 1, positions -1
            // and 0 return -1.
            if (position < headerCount) {
                FileLog.info("FrameSelectLayout", "getPosition AbsListView has header return -1");
                return -1;
            }
            int itemCount = absListView.getAdapter().getCount();
            FileLog.info("FrameSelectLayout", "getPosition AbsListView itemCount = " + itemCount);
            // The last position is treated as a footer when its child is not a ViewGroup. The
            // child index is position minus the first visible position, e.g. 19 - 12 = 7.
            if ((listView instanceof PXListView || listView instanceof PCustomListView) && position == itemCount - 1
                && !(((ListView) listView).getChildAt(position - absListView.getFirstVisiblePosition()) instanceof ViewGroup)) {
                FileLog.info("FrameSelectLayout", "getPosition AbsListView has footer return -1");
                return -1;
            }
        } else {
            // Other view types give the initial -1.
            FileLog.warn("FrameSelectLayout", "getPosition unknown type");
        }
        return position;
    }

    /**
     * True means the point lies on no item, or on one the fragment treats as invalid, so a frame
     * selection may start there; fragments of other types always give false.
     */
    public final boolean isInvalidTouch(int clickX, int clickY) {
        // 判定页面类型
        if (fragment instanceof FileListFragment) {
            View listView = ((FileListFragment) fragment).getCurrListView();
            int realPos = getTouchedPosition(clickX, clickY, listView);
            FileLog.debug("FrameSelectLayout", "FileListFragment isInvalidView realPos = " + realPos);
            if (realPos < 0) {
                return true;
            }
            if (fragment instanceof FileListFragment) {
                return ((FileListFragment) fragment).isInValidChild(realPos);
            }
        } else if (fragment instanceof BoxFileBaseFragment) {
            View listView = ((BoxFileBaseFragment) fragment).getCurrentAdapterView();
            int realPos = getTouchedPosition(clickX, clickY, listView);
            FileLog.debug("FrameSelectLayout", "BoxFileBaseFragment isInvalidView realPos = " + realPos);
            if (realPos < 0) {
                return true;
            }
            if (fragment instanceof BoxFileBaseFragment) {
                return ((BoxFileBaseFragment) fragment).isInValidChild(realPos);
            }
        } else {
            FileLog.warn("FrameSelectLayout", "unknown fragment");
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        FileLog.debug("FrameSelectLayout", "onInterceptTouchEvent action = " + event.getAction());
        // Only left mouse clicks in split mode are handled here; everything else gets the default
        // behaviour.
        if (!LayoutUtils.isMouseLeftClick(event) || !LayoutUtils.splitModeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchActive = true;
            touchX = event.getX();
            touchY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Returning true takes the move stream from the child views so this layout's
            // onTouchEvent draws the rectangle.
            if (isInSelectRange(event) && isInvalidTouch((int)touchX, (int)touchY)) {
                return true;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FileLog.debug("FrameSelectLayout", "onTouchEvent type = " + event.getToolType(0));
        // ACTION_UP is accepted for any tool so a selection is always cleared when the gesture
        // ends.
        if (LayoutUtils.isMouseLeftClick(event) || event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (LayoutUtils.splitModeEnabled) {
                // Reset on every handled event from whether the first pointer is a mouse.
                LayoutUtils.foldModeEnabled = event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE;
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // While either fragment is in multi-selection mode, moves are consumed without
                    // drawing a rectangle.
                    if (fragment instanceof FileListFragment && ((FileListFragment) fragment).mIsInMultiMode) {
                        return true;
                    }
                    if (fragment instanceof BoxFileBaseFragment) {
                        if (((BoxFileBaseFragment) fragment).getCurrentAdapterView() != null) {
                            Adapter adapter = ((BoxFileBaseFragment) fragment).getCurrentAdapterView().getAdapter();
                            if (adapter instanceof MultiChoiceBaseAdapter
                                && ((MultiChoiceBaseAdapter) adapter).isStartMultiMode()) {
                                return true;
                            }
                        }
                    }

                    // The start point is checked again so a drag that began on a valid item does
                    // not draw a rectangle.
                    if (isInvalidTouch((int) touchX, (int) touchY)) {
                        // 框选
                        selectView.setSelectRect(touchX, touchY, event.getX(), event.getY(), touchActive);
                        // Only the first rectangle after a press is sent with touchActive true.
                        touchActive = false;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    selectView.clearSelection();
                    break;
                default:
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
