/*
 * Receives completion messages for folder, recent-file and source queries and passes non-empty
 * result lists on to a weakly held SearchFragment. arg1 carries the category index, arg2 carries a
 * hash naming the source of the request, and obj carries the list. A message whose hash or
 * category no longer matches the fragment is dropped without any update, and an empty list just
 * finishes the search update. Tag 2 goes to handleQueryOk, tag 7 to handleInstalledApkOk, and tag
 * 34 to handleSourceQueryOk.
 */
package app.search.handler;

import android.os.Handler;
import android.os.Message;

import app.log3.FileLog;

import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * SearchResultHandler 结果捕捉.
 */
public class SearchResultHandler extends Handler {

    /**
     * 文件数据处理Fragment弱引用.
     */
    public WeakReference<SearchFragment> fragmentRef;

    /**
     * 构造器.
     *
     * @param fragment fragment
     */
    public SearchResultHandler(SearchFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * handleInstalledApkOk.
     *
     * @param fragment SearchFragment
     * @param msg      Message
     */
    public final void handleInstalledApkOk(SearchFragment fragment, Message msg) {
        if (!fragment.isAdded()) {
            FileLog.info("SearchScanHandler", "handleInstalledApkQueryOk fragment is not attached");
            return;
        }
        // arg2 must equal the hash of the folder shown now, so replies for a folder the user has
        // left are ignored.
        int folderHash = fragment.mCurrFolder.hashCode();
        if (folderHash != msg.arg2) {
            return;
        }
        // A null obj or a different category index is ignored without calling finishSearchUpdate.
        if (msg.obj != null && msg.arg1 == fragment.mCategoryTypeIndex) {
            ArrayList subList = (ArrayList) msg.obj;
            if (subList != null && subList.size() > 0) {
                fragment.searchFilesInFolder(subList);
            } else {
                fragment.finishSearchUpdate();
            }
        }
    }

    /**
     * handleQueryOk.
     *
     * @param fragment SearchFragment
     * @param msg      Message
     */
    public final void handleQueryOk(SearchFragment fragment, Message msg) {
        if (!fragment.isAdded()) {
            FileLog.info("SearchScanHandler", "handleQueryOk fragment is not attached");
            return;
        }
        if (fragment.mCurrFolder.hashCode() != msg.arg2) {
            return;
        }
        if (msg.obj != null && msg.arg1 == fragment.mCategoryTypeIndex) {
            ArrayList subList = (ArrayList) msg.obj;
            if (subList != null && subList.size() > 0) {
                fragment.searchRecentFiles(subList);
            } else {
                fragment.finishSearchUpdate();
            }
        }
    }

    /**
     * handleSourceQueryOk.
     *
     * @param fragment SearchFragment
     * @param msg      Message
     */
    public final void handleSourceQueryOk(SearchFragment fragment, Message msg) {
        if (!fragment.isAdded()) {
            FileLog.info("SearchScanHandler", "handleSourceQueryOk fragment is not attached");
            return;
        }
        // Source queries are matched by the hash of the fragment's sourceDataHandler, not the
        // folder, and need a current source bean that has a source folder.
        if (fragment.mCurrentSourceBean == null || fragment.mCurrentSourceBean.getSourceFolder() == null
            || fragment.sourceDataHandler.hashCode() != msg.arg2) {
            return;
        }
        if (msg.obj != null && msg.arg1 == fragment.mCategoryTypeIndex) {
            ArrayList subList = (ArrayList) msg.obj;
            if (subList.size() > 0) {
                fragment.searchRecentFiles(subList);
            } else {
                fragment.finishSearchUpdate();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            // Once the fragment is collected, every queued callback and message for this handler
            // is removed.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 2: {
                handleQueryOk(fragment, msg);
            }
            break;
            case 7: {
                handleInstalledApkOk(fragment, msg);
            }
            break;
            case 34: {
                handleSourceQueryOk(fragment, msg);
            }
            break;
            default:
                break;
        }
    }
}
