/*
 * Provides hit-testing and edge checks for AdapterView, AbsListView and HwRecyclerView. The find
 * methods return an IndexedView that pairs an adapter position with a child view. The isFirst and
 * isLast methods report whether the first or last item lies fully within the view's top padding or
 * screen bottom. The scroll methods use those checks to move the view up or down when a touch y
 * falls in a band near its top or bottom edge.
 */
package app.ui2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.util3.HiDiskCommonUtil;
import app.view2.IndexedView;
import app.log3.FileLog;

/**
 * Visibility / scroll-edge helpers built on top of {@link AbsListView} and
 * {@link HwRecyclerView}.
 */
public class FindViewUtils {

    /**
     * Scans children in index order and takes the first whose bottom is at or below y and whose
     * right edge is at or right of x. In a right-to-left child, x must also be strictly right of
     * the child's left edge. The position is the first visible position plus the child index.
     * Example: first visible 10, children with bottoms 80 and 160, y 120 gives child 1 and
     * position 11. With no match, position stays -1 but the returned view is the last child
     * scanned. With no children, the view is null.
     */
    public static IndexedView findChildAtPoint(AdapterView<?> adapterView, int x, int y) {
        View hitChild;
        int count = adapterView.getChildCount();
        int position = -1;
        if (count <= 0) {
            hitChild = null;
        } else {
            hitChild = null;
            for (int index = 0; index < count; index++) {
                View child = adapterView.getChildAt(index);
                if (child.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    if (y <= child.getBottom() && x <= child.getRight()) {
                        position = adapterView.getFirstVisiblePosition() + index;
                        hitChild = child;
                        break;
                    }
                } else if (y <= child.getBottom() && x <= child.getRight() && Math.abs(x - child.getRight()) < child.getRight() - child.getLeft()) {
                    position = adapterView.getFirstVisiblePosition() + index;
                    hitChild = child;
                    break;
                }
                hitChild = child;
            }
        }
        return new IndexedView(position, hitChild);
    }

    /**
     * A null view gives position -1 and no child, and a PRecyclerView does its own hit test.
     * Otherwise, a child under the point that is not VISIBLE is treated as no hit before its
     * adapter position is read.
     */
    public static IndexedView findRecyclerChildAtPoint(HwRecyclerView hwRecyclerView, int x, int y) {
        if (hwRecyclerView == null) {
            return new IndexedView(-1, null);
        }
        if (hwRecyclerView instanceof PRecyclerView) {
            return ((PRecyclerView) hwRecyclerView).getChildItemAt(x, y);
        }
        View childUnder = hwRecyclerView.findChildViewUnder(x, y);
        if (childUnder != null && childUnder.getVisibility() != View.VISIBLE) {
            childUnder = null;
        }
        int childAdapterPosition = hwRecyclerView.getChildAdapterPosition(childUnder);
        return new IndexedView(childAdapterPosition, childUnder);
    }

    /**
     * position is compared with the first visible adapter position and also used as a child index,
     * so it can only succeed when the two agree, as for position 0 with nothing scrolled off. It
     * is then true only if that child's top is not above the top padding.
     */
    public static boolean isFirstItemAtTop(AbsListView absListView, int position) {
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int childCount = absListView.getChildCount();
        boolean atTop = false;
        if (position >= childCount || position != firstVisiblePosition) {
            return false;
        }
        View child = absListView.getChildAt(position);
        if (child != null && child.getTop() >= absListView.getPaddingTop()) {
            atTop = true;
        }
        return atTop;
    }

    /**
     * Does the same check as isFirstItemAtTop, with the first visible position taken from the
     * LinearLayoutManager.
     */
    public static boolean isFirstRecyclerItemAtTop(HwRecyclerView hwRecyclerView, int position, LinearLayoutManager linearLayoutManager) {
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        boolean atTop = false;
        if (position >= hwRecyclerView.getChildCount() || position != firstVisiblePosition) {
            return false;
        }
        View child = hwRecyclerView.getChildAt(position);
        if (child != null && child.getTop() >= hwRecyclerView.getPaddingTop()) {
            atTop = true;
        }
        return atTop;
    }

    /**
     * Compares screen bottoms. The list's bottom is its height plus its on-screen y, and the last
     * visible child's bottom is its height plus its on-screen y. Example: a list at y 200 that is
     * 1000 high ends at 1200, while a 120-high child at y 1100 ends at 1220, so the result is
     * false. The child index is clamped to childCount - 1. The result is false when the last
     * visible position is beyond itemCount - 1 or no child is found.
     */
    public static boolean isLastItemVisible(int itemCount, AbsListView absListView) {
        int lastVisiblePosition = absListView.getLastVisiblePosition();
        if (lastVisiblePosition <= itemCount - 1) {
            View lastChild = absListView.getChildAt(Math.min(lastVisiblePosition - absListView.getFirstVisiblePosition(), absListView.getChildCount() - 1));
            int[] listLocation = new int[2];
            absListView.getLocationOnScreen(listLocation);
            int height = absListView.getHeight() + listLocation[1];
            if (lastChild != null) {
                int[] childLocation = new int[2];
                lastChild.getLocationOnScreen(childLocation);
                if (lastChild.getBottom() - lastChild.getTop() + childLocation[1] <= height) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Does the same screen-bottom test as isLastItemVisible, but clamps the child index to
     * itemCount - 1 instead of the child count and reads positions from the LinearLayoutManager.
     */
    public static boolean isLastRecyclerItemVisible(int itemCount, HwRecyclerView hwRecyclerView, LinearLayoutManager linearLayoutManager) {
        int lastIndex = itemCount - 1;
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition <= lastIndex) {
            int childIndex = Math.min(lastVisiblePosition - linearLayoutManager.findFirstVisibleItemPosition(), lastIndex);
            View lastChild = hwRecyclerView.getChildAt(childIndex);
            int[] listLocation = new int[2];
            hwRecyclerView.getLocationOnScreen(listLocation);
            int height = hwRecyclerView.getHeight() + listLocation[1];
            if (lastChild != null) {
                int[] childLocation = new int[2];
                lastChild.getLocationOnScreen(childLocation);
                if (lastChild.getBottom() - lastChild.getTop() + childLocation[1] <= height) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Uses a 100 px band at each edge. Both bands apply to the same touch when the view is under
     * 200 px tall.
     */
    public static void scrollListByEdge(int touchY, AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        int height = absListView.getHeight();
        // Near the top, it steps up one item. If item 0 is already first but partly hidden, it
        // snaps item 0 back to the top.
        if (touchY < 100) {
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            if (firstVisiblePosition > 0) {
                absListView.setSelection(firstVisiblePosition - 1);
            } else if (!isFirstItemAtTop(absListView, 0)) {
                absListView.setSelection(0);
            }
        }
        // Near the bottom, if the last visible position is below the last child index, grid mode
        // scrolls one full view height with zero duration and list mode puts the next item at the
        // top. Either way, the method returns there.
        if (height - touchY < 100) {
            int lastVisiblePosition = absListView.getLastVisiblePosition();
            if (lastVisiblePosition < absListView.getChildCount() - 1) {
                if (HiDiskCommonUtil.isGridModeShown()) {
                    absListView.smoothScrollBy(absListView.getHeight(), 0);
                    return;
                } else {
                    absListView.setSelectionFromTop(lastVisiblePosition + 1, 0);
                    return;
                }
            }
            // Otherwise, the same move happens only while the last child does not fit on screen.
            if (!isLastItemVisible(absListView.getChildCount(), absListView)) {
                if (HiDiskCommonUtil.isGridModeShown()) {
                    absListView.smoothScrollBy(absListView.getHeight(), 0);
                } else {
                    absListView.setSelectionFromTop(lastVisiblePosition, 0);
                }
            }
        }
    }

    /**
     * The top band is 100 px and scrolls up 100 px unless item 0 is already first and flush with
     * the top. The bottom band is 300 px and scrolls down 100 px unless the end is reached. Any
     * exception is logged and the call ends, for example a ClassCastException from a layout
     * manager that is not a LinearLayoutManager, or a failure when there is no layout manager.
     */
    public static void scrollRecyclerByEdge(int touchY, HwRecyclerView hwRecyclerView) {
        if (hwRecyclerView == null) {
            return;
        }
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) hwRecyclerView.getLayoutManager();
            int height = hwRecyclerView.getHeight();
            if (touchY < 100) {
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0 || !isFirstRecyclerItemAtTop(hwRecyclerView, 0, linearLayoutManager)) {
                    hwRecyclerView.smoothScrollBy(0, -100);
                }
            }
            if (height - touchY < 300) {
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // The last visible position is lowered by one before it is compared with
                // childCount - 1. Example: with 8 children and last visible 8, the lowered value 7
                // meets 7, so stopping depends on the visibility check.
                if (lastVisiblePosition > 0) {
                    lastVisiblePosition--;
                }
                if (lastVisiblePosition >= hwRecyclerView.getChildCount() - 1 && isLastRecyclerItemVisible(hwRecyclerView.getChildCount(), hwRecyclerView, linearLayoutManager)) {
                    return;
                }
                hwRecyclerView.smoothScrollBy(0, 100);
            }
        } catch (Exception e) {
            FileLog.error("FindViewUtils", "scrollToPreOrNext Exception");
        }
    }
}
