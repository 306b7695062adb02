/*
 * Shared base for selection screens, holding a progress dialog, a screen-size layout mode and a
 * result callback. showProgressDialog and dismissProgress manage one dialog instance, and the
 * empty load and selection hooks are left for subclasses, with onRefresh routed through
 * onSelectionCleared. layoutMode is recomputed by updateLayoutMode and on every configuration
 * change, and on tablets the list's parent loses its padding each time.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ResultCallBack;

import app.config.AppState;
import app.file4.FileHelper;
import app.log3.FileLog;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;

/**
 * SelectBaseFragment
 *
 */
public class SelectBaseFragment extends StrongBoxBaseFragment {
    private static final String TAG = "SelectBaseFragment";

    public int layoutMode;
    /**
     * Holds at most one dialog; it is set to null after dismissal, so a later show starts fresh.
     */
    public HnProgressDialogInterface progressDialog;

    public ResultCallBack resultCallBack;

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void onPreLoad() {
    }

    public void onPostLoad() {
    }

    public void onSelectionChanged() {
    }

    public void onSelectionCleared() {
    }

    /**
     * A refresh counts as clearing the selection, so subclasses override only onSelectionCleared.
     */
    public void onRefresh() {
        onSelectionCleared();
    }

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    public void showProgressDialog() {
        // Any dialog still showing is made cancelable and dismissed before a new one is built.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Without an attached activity no dialog is built, and the old one has already been
        // dropped.
        if (getActivity() == null) {
            return;
        }
        progressDialog = WidgetBuilder.createProgressDialog(getActivity());
        progressDialog.setMessage(getText(StringResources.getting_file));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // AppState.dismissKeyListener handles key presses while the spinner is up; touches outside
        // do not cancel it.
        progressDialog.setOnKeyListener(AppState.dismissKeyListener);
        progressDialog.show();
    }

    public void updateLayoutMode() {
        // Taken from FileHelper.getScreenSize on each call; padding is changed only on tablets.
        layoutMode = FileHelper.getScreenSize(getActivity());
        if (HiDiskCommonUtil.isTablet()) {
            if (listView != null) {
                applyListPadding(listView);
            }
        }
    }

    /**
     * Assumes the list has a parent view and zeroes all four of that parent's paddings, not the
     * list's own.
     */
    public void applyListPadding(ListView lv) {
        ((View) ((View) lv).getParent()).setPadding(0, 0, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed after the base class has handled the new configuration; the orientation is
        // only logged.
        layoutMode = FileHelper.getScreenSize(getActivity());
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        FileLog.info(TAG, "onConfigurationChanged isLand:" + isLandscape);
        if (listView != null) {
            if (HiDiskCommonUtil.isTablet()) {
                applyListPadding(listView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
