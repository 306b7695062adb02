/*
 * Runs one search, either over auto-bookmarked files or over files of a package category, and
 * posts the sorted results to the handler as message 1. The bundle always carries "Query" and a
 * "List" of FileCache results. Without storage permission no search runs and an empty "List" is
 * posted at once. A sorting failure is only logged, and the results are still posted in whatever
 * order they are in.
 */
package app.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import search.KitSearchManager;

import java.util.ArrayList;
import java.util.Collections;

public class AutoMarkSearchTask implements TaskObject {

    public final Handler handler;

    public final String category;

    public final String query;

    public ArrayList<FileCache> results = new ArrayList<>();

    /**
     * The handler may be null, in which case runTask returns without searching or posting
     * anything.
     */
    public AutoMarkSearchTask(Handler handler, String category, String query) {
        this.handler = handler;
        this.category = category;
        this.query = query;
    }

    @Override
    public void runTask() throws InterruptedException {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("Query", query);

        ArrayList emptyResults = new ArrayList<>();
        boolean hasPermission = PermissionAuthHolder.getAuth()
                .hasStoragePermission(AppManager.getInstance().getContext());

        if (!hasPermission) {
            bundle.putParcelableArrayList("List", emptyResults);
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        // The category is compared with the localized auto-bookmark label, so callers must pass
        // that exact display string to get the bookmark query.
        String autoMark = AppManager.getInstance().getContext()
                .getString(StringResources.category_auto_bookmark);
        if (category.equals(autoMark)) {
            this.results.addAll(KitSearchManager.getInstance().queryAutoBookmarkFiles(query));
        } else {
            this.results.addAll(
                    KitSearchManager.getInstance().searchPackageFiles(query, category, true));
        }

        try {
            Collections.sort(this.results);
        } catch (Exception e) {
            FileLog.error("SearchAutoMarkThread", "CollectionsSort exception" + e.getMessage());
        }

        // These flags are only set on the success path; the no-permission message carries just
        // "Query" and an empty "List".
        bundle.putBoolean("search_update_tab_activity", true);
        bundle.putParcelableArrayList("List", this.results);
        bundle.putBoolean("isGlobalSearch", false);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onCancelTask() {

    }
}
