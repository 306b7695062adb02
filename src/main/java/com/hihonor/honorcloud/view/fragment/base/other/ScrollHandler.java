/*
 * Controls a FileListFragment's thumbnail loading around scrolling through messages keyed by
 * msg.what. Message 1 clears the busy flags of the main adapter and refreshes it. For category
 * fragments it also clears the fling and scroll flags of the image-set and APK adapters and
 * refreshes each one. Message 2 pauses thumbnail creation.
 */
package com.hihonor.honorcloud.view.fragment.base.other;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.lang.ref.WeakReference;

/**
 * Set the mobility and waiting state; App for image scroll optimization
 *
 */
public class ScrollHandler extends Handler {
    private WeakReference<FileListFragment> mWeakRef;

    public ScrollHandler(FileListFragment mFragment) {
        mWeakRef = new WeakReference<>(mFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A collected fragment makes the handler drop all pending messages and callbacks instead
        // of touching views.
        FileListFragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // 1: leave the busy/scroll state so thumbnails get loaded; 2: pause thumbnail creation
        if (msg.what == 1) {
            if (fragment.mAdapter != null) {
                fragment.mAdapter.isThumbnailBusy = false;
                fragment.mAdapter.isBusy = false;
                // The refresh rebinds visible items after both flags are cleared.
                fragment.mAdapter.notifyDataSetChanged();
            }
            // Reset the fling/scroll state of the category adapters
            if (fragment instanceof CategoryFileListFragment) {
                // Only category fragments have these extra adapters, and each is null-checked
                // because either may be absent.
                CategoryFileListFragment categoryFragment = (CategoryFileListFragment) fragment;
                if (categoryFragment.mImagesSetAdapter != null) {
                    categoryFragment.mImagesSetAdapter.setFling(false);
                    categoryFragment.mImagesSetAdapter.notifyDataSetChanged();
                }
                if (categoryFragment.apkAdapter != null) {
                    categoryFragment.apkAdapter.setScroll(false);
                    categoryFragment.apkAdapter.notifyDataSetChanged();
                }
            }
        } else if (msg.what == 2) {
            if (fragment.mAdapter != null) {
                fragment.mAdapter.pauseCreatThumbnailThread();
            }
        }
    }
}
