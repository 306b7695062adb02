/*
 * Mutable holder of three integers (width, Y offset and X offset). FileSearchBarEvaluator reads
 * them as animation endpoints and writes them as its reused result.
 */
package com.hihonor.honorcloud.handler;

/**
 *  搜索框等级类
 *
 */
public class FileSearchBarLevel {
    private static final String TAG = "FileSearchBarLevel";

    private int mWidthLevel;

    private int mOffsetYLevel;

    private int mOffsetXLevel;

    public FileSearchBarLevel() {
        this.mWidthLevel = 0;
        this.mOffsetYLevel = 0;
        this.mOffsetXLevel = 0;
    }

    public FileSearchBarLevel(int level, int offsetLevelY, int offsetLevelX) {
        this.mWidthLevel = level;
        this.mOffsetYLevel = offsetLevelY;
        this.mOffsetXLevel = offsetLevelX;
    }

    public void setWidthLevel(int level) {
        mWidthLevel = level;
    }

    public void setOffsetYLevel(int offsetLevel) {
        mOffsetYLevel = offsetLevel;
    }

    public void setOffsetXLevel(int offsetLevel) {
        mOffsetXLevel = offsetLevel;
    }

    public int getWidthLevel() {
        return mWidthLevel;
    }

    public int getOffsetYLevel() {
        return mOffsetYLevel;
    }

    public int getOffsetXLevel() {
        return mOffsetXLevel;
    }

    /**
     * Lets the evaluator reset its shared result to the same zero state the no-argument
     * constructor produces.
     */
    public void clear() {
        this.mWidthLevel = 0;
        this.mOffsetYLevel = 0;
        this.mOffsetXLevel = 0;
    }
}
