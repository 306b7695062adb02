/*
 * A search screen built on SearchSecActivity with a fixed theme. It reports RESULT_OK on every
 * call to finish() and keeps a reference to the search content view once creation is complete.
 */
package com.hihonor.honorcloud.view.activity.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import app.log3.FileLog;
import app.res3.ResourceIds;
import app.view.ViewUtil;

public class SearchRecentSecActivity extends SearchSecActivity {

    public View searchContentView;

    @Override
    public void finish() {
        // The result is set before finishing so the caller always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, so the parent's layout is inflated with it.
        this.setTheme(33947676);
        super.onCreate(savedInstanceState);

        FileLog.info("SearchRecentSecActivity_", "SearchRecentSecActivity onCreate");

        searchContentView = ViewUtil.findActivityView(
            SearchRecentSecActivity.this, ResourceIds.search_content);
    }

    @Override
    public Bundle getCurrentContent() {
        return super.getCurrentContent();
    }
}
