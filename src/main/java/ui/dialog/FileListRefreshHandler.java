/*
 * Refreshes a FileListFragment's list and adapters on the main thread while holding the fragment
 * weakly. A shared instance bound to the main looper is created lazily; refresh() stores the
 * fragment as the current target and posts a reload, and handleMessage acts on whichever fragment
 * was stored last. Message 1 resets adapter flags and redraws, message 2 releases the main
 * adapter's caches.
 */
package ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.lang.ref.WeakReference;

public class FileListRefreshHandler extends Handler {

    /**
     * Built only by getInstance; instances from the public constructor are separate.
     */
    private static FileListRefreshHandler sInstance;

    public WeakReference<FileListFragment> fragmentRef;

    public FileListRefreshHandler(FileListFragment fragment) {
        // Handler's no-argument constructor binds this instance to the calling thread's Looper.
        fragmentRef = new WeakReference<>(fragment);
    }

    private FileListRefreshHandler() {
        super(Looper.getMainLooper());
        fragmentRef = new WeakReference<>(null);
    }

    /**
     * The main-thread handler that refreshes a list when a background operation ends.
     */
    public static synchronized FileListRefreshHandler getInstance() {
        if (sInstance == null) {
            sInstance = new FileListRefreshHandler();
        }
        return sInstance;
    }

    /**
     * Reloads the fragment's list on the main thread, unless the fragment is gone by then.
     */
    public void refresh(FileListFragment fragment, boolean force) {
        // The runnable keeps its own weak reference, so a later refresh() that replaces
        // fragmentRef does not retarget this reload, and a fragment collected before it runs is
        // skipped.
        final WeakReference<FileListFragment> ref = new WeakReference<>(fragment);
        fragmentRef = ref;
        post(() -> {
            FileListFragment target = ref.get();
            if (target != null) {
                target.refreshList(force);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FileListFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            // Clearing all callbacks and messages also drops reloads already posted by refresh().
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 1:
                // Turns off thumbnails and the refreshing flag on the main adapter; for category
                // lists it also leaves count mode on the image adapter and re-enables sub info on
                // the APK adapter.
                if (fragment.mAdapter != null) {
                    fragment.mAdapter.showThumbnail = false;
                    fragment.mAdapter.isRefreshing = false;
                    fragment.mAdapter.notifyDataChanged();
                }
                if (fragment instanceof CategoryFileListFragment) {
                    CategoryFileListFragment categoryFileListFragment = (CategoryFileListFragment) fragment;
                    if (categoryFileListFragment.imagesAdapter != null) {
                        categoryFileListFragment.imagesAdapter.setCountMode(false);
                        categoryFileListFragment.imagesAdapter.notifyDataSetChanged();
                    }
                    if (categoryFileListFragment.apkAdapter != null) {
                        categoryFileListFragment.apkAdapter.setSubInfoDisabled(false);
                        categoryFileListFragment.apkAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                if (fragment.mAdapter != null) {
                    fragment.mAdapter.releaseCaches();
                }
                break;
            default:
                break;
        }
    }
}
