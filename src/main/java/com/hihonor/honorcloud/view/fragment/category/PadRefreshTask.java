/*
 * Delayed task, posted by MyFileGuideFragment after a folder is created on a tablet, that casts
 * its stored fragment to PadBrowserFragment and refreshes it; the poster checks that type first.
 */
package com.hihonor.honorcloud.view.fragment.category;

import android.app.Fragment;

import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;

public class PadRefreshTask implements Runnable {
    public final MyFileGuideFragment owner;
    public final Fragment padFragment;

    public PadRefreshTask(MyFileGuideFragment owner, Fragment padFragment) {
        this.owner = owner;
        this.padFragment = padFragment;
    }

    @Override
    public void run() {
        PadBrowserFragment fragment = (PadBrowserFragment) padFragment;
        fragment.refresh();
    }
}
