/*
 * Drives keyboard navigation for a settings list: each registered entry becomes a key-event mode
 * in the base listener, and the focused index (mSelectedPosition) is mapped to a list row through
 * splitPositions. Tab and D-pad presses first fire the right-focus callback, then let the base
 * class move focus. Repaints scroll the ListView to the mapped row, and Enter passes the focused
 * entry to the enter callback.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.bean.ViewBaseInfo;
import com.hihonor.honorcloud.base.bean.ViewResources;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.CommonKeyEventListener;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.util.ViewResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 设置界面按键事件监听器
 */
public class SettingContainerKeyEventListener extends CommonKeyEventListener {

    /**
     * Kept index-aligned with the modes held by the base class, so mSelectedPosition indexes both.
     */
    private List<ViewBaseInfo> viewBaseInfos = new ArrayList<>();

    /**
     * Maps a view id to its index in viewBaseInfos, so re-adding a view with the same id replaces
     * its entry instead of appending.
     */
    private Map<Integer, Integer> idMaps = new HashMap<>();

    private Function<ViewBaseInfo, Boolean> enterConsumer;

    private Consumer updateToRightFocusConsumer;

    private int[] splitPositions;

    private ListView mListView;

    private Activity mActivity;

    public SettingContainerKeyEventListener(Activity activity) {
        mActivity = activity;
        // Range boundaries of focusable entries; the last value is also the count reported to the
        // base class (11 here, 7 in the IS_LOCAL case).
        splitPositions = new int[]{0, 3, 7, 11};
        if (ConfigConstants.IS_LOCAL) {
            splitPositions = new int[]{3, 7};
        }
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }

    public void setEnterConsumer(Function<ViewBaseInfo, Boolean> consumer) {
        this.enterConsumer = consumer;
    }

    public void setUpdateToRightFocusConsumer(Consumer updateToRightFocusConsumer) {
        this.updateToRightFocusConsumer = updateToRightFocusConsumer;
    }

    public void addViewBaseInfo(ViewBaseInfo viewBaseInfo) {
        if (viewBaseInfo == null) {
            return;
        }
        KeyEventMode keyEventMode = convertKeyEventMode(viewBaseInfo);
        // The id is read from the view, so an entry whose getView() is null cannot be registered.
        Integer oldPosition = idMaps.get(viewBaseInfo.getView().getId());
        if (oldPosition != null) {
            viewBaseInfos.set(oldPosition, viewBaseInfo);
            super.updateKeyEventMode(keyEventMode, oldPosition);
            idMaps.put(viewBaseInfo.getView().getId(), oldPosition);
        } else {
            viewBaseInfos.add(viewBaseInfo);
            super.addKeyEventModes(keyEventMode, mActivity);
            // idMaps.size() is read before the put, so it equals the index just appended (e.g. the
            // fourth new view gets 3).
            idMaps.put(viewBaseInfo.getView().getId(), idMaps.size());
        }
    }

    private KeyEventMode convertKeyEventMode(ViewBaseInfo viewBaseInfo) {
        ViewResources viewResources = ViewResourceUtil.getViewResourcesByNormalDraw(viewBaseInfo.getNormalDrawable());
        return new KeyEventMode(viewBaseInfo.getView(), null, viewResources);
    }

    private ViewBaseInfo getViewBaseInfo() {
        return viewBaseInfos.get(mSelectedPosition);
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        updateToRightFocus();
        return super.eventKeyTabPressing(event);
    }

    private void updateToRightFocus() {
        if (updateToRightFocusConsumer != null) {
            updateToRightFocusConsumer.accept(null);
        }
    }

    @Override
    public boolean eventDpadPressing(int direction) {
        updateToRightFocus();
        return super.eventDpadPressing(direction);
    }


    @Override
    protected void updateBackground(){
        // When the scroll helper returns true for the mapped row, the base repaint is posted 25 ms
        // later on the main looper; otherwise it runs at once.
        if(UIUtil.scrollAbsListView(mListView, getRealSelectedPosition(),false)){
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                super.updateBackground();
            },25);
        }else{
            super.updateBackground();
        }
    }

    @Override
    protected int getCount() {
        return splitPositions[splitPositions.length - 1];
    }

    /**
     * Converts a focus index to a ListView row by adding one row for each range it lies past. With
     * {0,3,7,11}, focus 1 gives 2, 3 gives 5 and 7 gives 10. With {3,7}, 1 and 2 are unchanged and
     * 4 gives 5.
     */
    private int getRealSelectedPosition() {
        if (mSelectedPosition == 0) {
            return mSelectedPosition;
        }
        for (int i = 0; i < splitPositions.length - 1; i++) {
            if (mSelectedPosition >= splitPositions[i] && mSelectedPosition < splitPositions[i + 1]) {
                return mSelectedPosition + i + 1;
            }
        }
        return mSelectedPosition;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        ViewBaseInfo viewBaseInfo = getViewBaseInfo();
        // Enter is reported as unhandled when there is no callback; otherwise the callback's
        // result decides.
        if (viewBaseInfo != null && enterConsumer != null) {
            return enterConsumer.apply(viewBaseInfo);
        }
        return false;
    }

    protected void updateBackgroundWhenScroll(int firstVisiblePosition, int visibleItemCount) {
        int realSelectedPosition = getRealSelectedPosition();
        // Repaints only when the mapped row is on screen, e.g. first=5, count=4 allows rows 5 to
        // 8.
        if (realSelectedPosition < firstVisiblePosition || realSelectedPosition > (firstVisiblePosition + visibleItemCount - 1)) {
            return;
        }
        super.updateBackground();
    }
}
