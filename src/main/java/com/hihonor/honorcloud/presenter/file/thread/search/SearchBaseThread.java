/*
 * Holds a search query, its trimmed upper-case copy in the default locale (" abc " gives "ABC"),
 * and a volatile running flag that other threads poll.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import java.util.Locale;

public class SearchBaseThread {
    protected final String mQueryString;
    protected final String mUpperContent;

    protected volatile boolean mIsRunning = true;

    public SearchBaseThread(String s) {
        mQueryString = s;
        mUpperContent = mQueryString.trim().toUpperCase(Locale.getDefault());
    }

    public boolean isRunning() {
        return mIsRunning;
    }
}
