package com.huawei.appgallery.drive.docs.fragment.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.toast.ToastUtils;
import app.util3.HiDiskCommonUtil;

import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.appgallery.drive.docs.ui.XListView;

/**
 * Base of the drive's list screens: the steps of loading a list (data, views, query and its
 * result) that a screen fills in as it needs, the list view with its blank footer and scroll bar,
 * and its row clicks.
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    public XListView listView;

    /**
     * Blank footer that keeps the last row clear of the bottom bar; footerAdded tells whether it
     * is in the list.
     */
    public View footerView;

    public boolean footerAdded = false;

    public HwScrollbarView scrollbarView;

    public ToastUtils localDiskToast = new ToastUtils();

    public void initData(Bundle savedInstanceState) {
    }

    public void createUI() {
    }

    public void query() {
    }

    public void refresh() {
    }

    public void updateUiBeforeQuery() {
    }

    public void updateUiAfterQuery() {
    }

    public void onQueryOk(Message message) {
    }

    public void onQueryFail(Message message) {
    }

    public void onQueryCancel(Message message) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Runs when a multi-selection action has finished.
     */
    public void updateUIAfterDoneCompleted() {
    }

    public void removeFooter(XListView xListView) {
        if (xListView == null) {
            return;
        }
        if (footerAdded && footerView != null) {
            xListView.removeFooterView(footerView);
            footerAdded = false;
        }
    }

    /**
     * On tablets the list fills its parent without padding.
     */
    public void setTableViewPadding() {
        if (HiDiskCommonUtil.isTablet() && listView != null) {
            View parent = (View) listView.getParent();
            if (parent != null) {
                parent.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * The adapter position of a clicked row: the list position less the header rows (such as the
     * pull-to-refresh header).
     */
    public int getPosition(AdapterView<?> parent, int position) {
        if (parent instanceof ListView) {
            return position - ((ListView) parent).getHeaderViewsCount();
        }
        return position;
    }
}
