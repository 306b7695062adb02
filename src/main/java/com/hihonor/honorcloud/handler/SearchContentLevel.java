/*
 * Mutable holder of one padding integer, used as SearchContentEvaluator's endpoints and its reused
 * result.
 */
package com.hihonor.honorcloud.handler;

/**
 *
 * 统计列表距离底部的距离变化类
 *
 */
public class SearchContentLevel {

    private static final String TAG = "SearchContentLevel";

    private int mPaddingLevel;

    public SearchContentLevel() {
        this.mPaddingLevel = 0;
    }

    public SearchContentLevel(int level) {
        this.mPaddingLevel = level;
    }

    public int getmPaddingLevel() {
        return mPaddingLevel;
    }

    public void setmPaddingLevel(int level) {
        this.mPaddingLevel = level;
    }

    /**
     * Resets the value to zero before each interpolation.
     */
    public void clear() {
        this.mPaddingLevel = 0;
    }
}
