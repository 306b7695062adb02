/*
 * A search screen built on SearchActivity that reports RESULT_OK to its caller on every call to
 * finish(). After the parent's creation it looks up and keeps the search content view. Its other
 * overrides only delegate to the parent.
 */
package com.hihonor.honorcloud.view.activity.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import app.log3.FileLog;
import app.res3.ResourceIds;
import app.view.ActivityHelper;
import app.view.ViewUtil;

public class SearchRecentActivity extends SearchActivity {

    public View searchContentView;

    @Override
    public void finish() {
        // The result is set before super.finish() so it is in place when the activity finishes.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FileLog.info("SearchRecentActivity", "SearchRecentActivity onCreate");
        ActivityHelper.initActivity(this);

        // Looked up only after super.onCreate, so the parent has already set the layout that holds
        // this view.
        searchContentView = ViewUtil.findActivityView(
                SearchRecentActivity.this, ResourceIds.search_content);
    }

    @Override
    public Bundle getCurrentContent() {
        return super.getCurrentContent();
    }
}
