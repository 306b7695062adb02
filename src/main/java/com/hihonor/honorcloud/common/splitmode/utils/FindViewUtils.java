/*
 * Static helpers for touch and drag handling in lists. They hit-test a touch point to a
 * PositionView, check whether the first or last visible item is fully shown, and auto-scroll while
 * a drag nears the top or bottom edge. The methods come in two parallel groups, one for
 * AbsListView and AdapterView and one for HwRecyclerView with a LinearLayoutManager. The scroll
 * helpers call the matching visibility checks, and no state is kept between calls.
 */
package com.hihonor.honorcloud.common.splitmode.utils;

import app.view2.IndexedView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.honorcloud.common.splitmode.ui.PositionView;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * FindViewUtils
 *
 */
public class FindViewUtils {
    private static final String TAG = "FindViewUtils";

    /**
     * 根据触摸点坐标范围,判断该子控件位置是否被触摸到。
     *
     * @param listView  listView
     * @param touchX    touchX
     * @param touchY    touchY
     * @return PositionView
     */
    public static PositionView getChildView(AdapterView<?> listView, int touchX, int touchY) {
        // Children are scanned top to bottom, and the first one whose bottom is at or below touchY
        // and whose right edge is at or past touchX wins. In LTR, tops and left edges are not
        // checked; the scan order stands in for them. Example: bottoms 100, 200, 300 and touchY
        // 150 give child 1, so the position is firstVisible + 1.
        int childCount = listView.getChildCount();
        int position = -1;
        View childView = null;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                childView = listView.getChildAt(i);
                if (childView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    if (touchY <= childView.getBottom()
                            && touchX <= childView.getRight()) {
                        position = listView.getFirstVisiblePosition() + i;
                        break;
                    }
                } else {
                    // For non-LTR children the touch must also lie less than one child width from
                    // the right edge. Example: left 100, right 300, touchX 150 gives |150-300| =
                    // 150 < 200, a hit; touchX 50 gives 250, a miss.
                    if (touchY <= childView.getBottom()
                            && touchX <= childView.getRight()
                            && Math.abs(touchX - childView.getRight())
                            < (childView.getRight() - childView.getLeft())) {
                        position = listView.getFirstVisiblePosition() + i;
                        break;
                    }
                }
            }
        }
        // With no hit, the position stays -1 while the view is the last child tested; with no
        // children the view is null.
        return new PositionView(position, childView);
    }

    /**
     * 根据触摸点坐标范围,判断该子控件位置是否被触摸到。
     *
     * @param recyclerView  recyclerView
     * @param touchX    touchX
     * @param touchY    touchY
     * @return PositionView
     */
    public static PositionView getChildView(HwRecyclerView recyclerView, int touchX, int touchY) {
        if (recyclerView == null) {
            return new PositionView(-1, null);
        }
        if (recyclerView instanceof PRecyclerView) {
            IndexedView hit = ((PRecyclerView) recyclerView).getChildItemAt(touchX, touchY);
            return new PositionView(hit.index, hit.view);
        } else {
            View childView = recyclerView.findChildViewUnder(touchX, touchY);
            if (childView != null) {
                int visibility = childView.getVisibility();
                // A child that is not VISIBLE is dropped, so getChildAdapterPosition receives null
                // instead of the hidden view.
                if (visibility != View.VISIBLE) {
                    childView = null;
                }
            }
            int position = recyclerView.getChildAdapterPosition(childView);
            return new PositionView(position, childView);
        }
    }

    /**
     * 根据触摸位置, 查找其在列表中的位置和视图。
     *
     * @param event         event
     * @param baseAdapter   baseAdapter
     * @param adapterView   adapterView
     * @return PositionView
     */
    public static PositionView findPositionView(MotionEvent event, BaseAdapter baseAdapter,
                                                AdapterView adapterView) {
        // Returns null when either the adapter or the adapter view is null; the adapter is used
        // only for that check.
        PositionView positionView = null;
        // Touch coordinates are truncated to whole pixels.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // 这里的index顺序从上向下
        if (baseAdapter != null && adapterView != null) {
            positionView = getChildView(adapterView, touchX, touchY);
        }
        return positionView;
    }

    /**
     * jude lastChildView is  visible , contain lastchild not large enough, scrolled to bottom
     *
     * @param itemCount  itemCount
     * @param listView   listView
     * @return boolean
     */
    public static boolean isLastItemVisible(int itemCount, AbsListView listView) {
        // 滑动到最后的时候，还要判断最后面一条是否显示全
        // 先获取最后一个可视的item的位置，和表格中总的item进行比较，如果此位置小于总的，肯定是最后一个没有显示
        // 如果获取的position和表格中总的item一样，说明此item可能显示了一部分，但是也可能没显示全
        int lastVisibleItemPosition = listView.getLastVisiblePosition();
        // A last visible position beyond itemCount - 1 returns false. Otherwise the child index is
        // lastVisible minus firstVisible, capped at the last child. The item counts as fully shown
        // when its screen bottom is at or above the list's screen bottom. Example: a list at
        // screen y 200 with height 1000 ends at 1200, and an item at screen y 1100 that is 120
        // tall ends at 1220, so the result is false.
        if (lastVisibleItemPosition <= itemCount - 1) {
            View lastItemView = listView.getChildAt(Math.min(
                    lastVisibleItemPosition - listView.getFirstVisiblePosition(), listView.getChildCount() - 1));

            // 可视区域的bottom
            int[] listViewLocations = new int[2];
            listView.getLocationOnScreen(listViewLocations);
            final int listViewBottom = listViewLocations[1] + listView.getHeight();

            if (lastItemView != null) {
                // 判断最后一条item是否显示全，
                // 如果此item在屏幕上的底部小于等于可视区域的Bottom，
                // 说明此item全部显示了
                int[] lastItemViewLocations = new int[2];
                lastItemView.getLocationOnScreen(lastItemViewLocations);
                final int lastItemViewBottom = lastItemView.getBottom() - lastItemView.getTop()
                        + lastItemViewLocations[1];

                if (lastItemViewBottom <= listViewBottom) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * judge whether is first Item Visible
     *
     * @param listView        listView
     * @param firstPosition   firstPosition
     * @return boolean
     */
    public static boolean isFirstItemVisible(AbsListView listView, int firstPosition) {
        final int firstVisibleItemPosition = listView.getFirstVisiblePosition();

        int childCount = listView.getChildCount();
        // True only when firstPosition is below the child count, equals the first visible adapter
        // position, and that child's top is not above the top padding. firstPosition is also used
        // as the child index, and the callers pass 0.
        if (firstPosition < childCount) {
            if (firstPosition == firstVisibleItemPosition) {
                View firstView = listView.getChildAt(firstPosition);
                if (firstView != null && firstView.getTop() >= listView.getPaddingTop()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * call scroll up or scroll down
     *
     * @param offsetY  offsetY
     * @param listView   listView
     */
    public static void scrollNextOrPre(int offsetY, AbsListView listView) {
        if (listView == null) {
            return;
        }
        // Both edge checks run independently, so a list shorter than 200 px can scroll both ways
        // in one call, e.g. height 150 and offsetY 80.
        int height = listView.getHeight();
        int positionToScroll;

        // 触摸的位置在上端100内，如果不是第一项可见就向上滑动一项
        if (offsetY < 100) {
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            final int firstPosition = 0;
            // Away from row 0, the previous row is selected. At row 0, it is re-selected only when
            // its top is scrolled under the padding.
            if (firstVisiblePosition > 0) {
                positionToScroll = firstVisiblePosition - 1;
                listView.setSelection(positionToScroll);
            } else {
                if (!isFirstItemVisible(listView, firstPosition)) {
                    listView.setSelection(firstPosition);
                }
            }
        }

        // 触摸的位置在下端100内，如果不是最后一项可见，就向下滑动一项
        if (height - offsetY < 100) {
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            // Compares the last visible adapter position with the child count minus one. Grid mode
            // scrolls smoothly by one full list height; list mode puts the next item at the top.
            if (lastVisiblePosition < listView.getChildCount() - 1) {
                if (HiDiskCommonUtil.getIsShowGrid()) {
                    listView.smoothScrollBy(listView.getHeight(), 0);
                } else {
                    positionToScroll = lastVisiblePosition + 1;
                    listView.setSelectionFromTop(positionToScroll, 0);
                }
            } else {
                // Otherwise it scrolls only when the last child is not fully shown, with the child
                // count passed as itemCount.
                if (!isLastItemVisible(listView.getChildCount(), listView)) {
                    if (HiDiskCommonUtil.getIsShowGrid()) {
                        listView.smoothScrollBy(listView.getHeight(), 0);
                    } else {
                        listView.setSelectionFromTop(lastVisiblePosition, 0);
                    }
                }
            }
        }
    }

    /**
     * getDragDistance
     *
     * @param view  view
     * @param event event
     * @return int
     */
    public static int getDragDistance(View view, DragEvent event) {
        int[] srcLocations = new int[2];
        view.getLocationOnScreen(srcLocations);
        // 计算条目间距
        int itemDistance = 0;
        // Converts the event's y, which is relative to the view, into a y relative to the parent
        // list's top; a parent that is not an AbsListView gives 0. Example: a view at screen y
        // 500, event y 30 and a list at screen y 200 give 330.
        if (view.getParent() instanceof AbsListView) {
            AbsListView parentView = (AbsListView) view.getParent();
            int[] parentLocations = new int[2];
            parentView.getLocationOnScreen(parentLocations);
            itemDistance = srcLocations[1] + (int) event.getY() - parentLocations[1];
        }
        return itemDistance;
    }

    /**
     * scrollToPreOrNext
     *
     * @param offsetY        offset of y
     * @param hwRecyclerView HwRecyclerView
     */
    public static void scrollToPreOrNext(int offsetY, HwRecyclerView hwRecyclerView) {
        if (hwRecyclerView == null) {
            return;
        }
        // If the layout manager is not a LinearLayoutManager, or there is none, the cast or the
        // next call throws. The catch logs this, and nothing scrolls.
        try {
            LinearLayoutManager layoutManager
                    = (LinearLayoutManager)hwRecyclerView.getLayoutManager();

            int height = hwRecyclerView.getHeight();
            // 触摸的位置在上端100内，如果不是第一项可见，就向上滑动
            if (offsetY < 100) {
                final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                final int firstPosition = 0;
                // Here scrolling moves 100 px per call rather than one item. At row 0 it scrolls
                // only while that row's top is under the padding.
                if (firstVisiblePosition > 0) {
                    hwRecyclerView.smoothScrollBy(0, -100);
                } else {
                    if (!isFirstItemVisible(hwRecyclerView, firstPosition, layoutManager)) {
                        hwRecyclerView.smoothScrollBy(0, -100);
                    }
                }
            }

            // 触摸的位置在下端300内，如果不是最后一项可见，就向下滑动
            if (height - offsetY < 300) {
                final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int lastIndex;
                // The bottom zone is 300 px against 100 px at the top. The last visible position
                // is reduced by one before it is compared with childCount - 1. Example: last
                // visible 5 and 8 children give 4 < 7, so the list scrolls down 100 px.
                if (lastVisiblePosition > 0) {
                    lastIndex = lastVisiblePosition - 1;
                } else {
                    lastIndex = lastVisiblePosition;
                }
                if (lastIndex < hwRecyclerView.getChildCount() - 1) {
                    hwRecyclerView.smoothScrollBy(0, 100);
                } else {
                    if (!isLastItemVisible(hwRecyclerView.getChildCount(),
                            hwRecyclerView, layoutManager)) {
                        hwRecyclerView.smoothScrollBy(0, 100);
                    }
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "scrollToPreOrNext Exception");
        }
    }

    /**
     * Same screen-bottom test as the AbsListView version, but the child index is capped at
     * itemCount - 1, and visible positions come from the layout manager.
     */
    private static boolean isLastItemVisible(int itemCount, HwRecyclerView hwRecyclerView,
                                             LinearLayoutManager layoutManager) {
        // 滑动到最后的时候，还要判断最后面一条是否显示全
        // 先获取最后一个可视的item的位置，和表格中总的item进行比较，如果此位置小于总的，肯定是最后一个没有显示
        // 如果获取的position和表格中总的item一样，说明此item可能显示了一部分，但是也可能没显示全
        int lastIndex = itemCount - 1;
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition <= lastIndex) {
            View lastItemView = hwRecyclerView.getChildAt(Math.min(lastVisibleItemPosition
                    - layoutManager.findFirstVisibleItemPosition(), lastIndex));

            // 可视区域的bottom
            int[] listViewLocations = new int[2];
            hwRecyclerView.getLocationOnScreen(listViewLocations);
            final int listViewBottom = listViewLocations[1] + hwRecyclerView.getHeight();

            if (lastItemView != null) {
                // 判断最后一条item是否显示全，
                // 如果此item在屏幕上的底部小于等于可视区域的Bottom，说明此item全部显示了
                int[] lastItemViewLocations = new int[2];
                lastItemView.getLocationOnScreen(lastItemViewLocations);
                final int lastItemViewBottom = lastItemView.getBottom()
                        - lastItemView.getTop() + lastItemViewLocations[1];

                if (lastItemViewBottom <= listViewBottom) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as the AbsListView version, reading the first visible position from the layout
     * manager.
     */
    private static boolean isFirstItemVisible(HwRecyclerView hwRecyclerView,
                                              int firstPosition,
                                              LinearLayoutManager layoutManager) {
        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = hwRecyclerView.getChildCount();
        if (firstPosition < childCount) {
            if (firstPosition == firstVisibleItemPosition) {
                View firstView = hwRecyclerView.getChildAt(firstPosition);
                if (firstView != null && firstView.getTop() >= hwRecyclerView.getPaddingTop()) {
                    return true;
                }
            }
        }
        return false;
    }
}
