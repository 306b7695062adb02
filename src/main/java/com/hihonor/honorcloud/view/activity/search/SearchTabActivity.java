/*
 * Adds only a creation log entry on top of SearchRecentActivity. It keeps that class's RESULT_OK
 * on finish and its search content lookup, and getCurrentContent returns the parent's value
 * unchanged.
 */
package com.hihonor.honorcloud.view.activity.search;

import android.os.Bundle;

import app.log3.FileLog;

public class SearchTabActivity extends SearchRecentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info("SearchTabActivity", "SearchTabActivity onCreate");
    }

    @Override
    public Bundle getCurrentContent() {
        return super.getCurrentContent();
    }
}
