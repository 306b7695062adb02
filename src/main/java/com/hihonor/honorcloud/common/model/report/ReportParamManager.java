/*
 * A process-wide store of report parameter objects keyed by an int id. A caller fetches the object
 * for an id, fills or reads it, and removes the id when done. The map is static, so every caller
 * shares it.
 */
package com.hihonor.honorcloud.common.model.report;

import java.util.HashMap;

import app.report.ReportParam;

/**
 * 上报参数暂存对象，按id保存参数，用完后释放该id
 */
public class ReportParamManager {
    private static volatile ReportParamManager mReportParamManager = null;

    private static HashMap<Integer, ReportParam> mParamMap = new HashMap<>();

    /**
     * This is double-checked locking, and the volatile field makes the fully built instance
     * visible to other threads.
     */
    public static ReportParamManager getInstance() {
        if (mReportParamManager == null) {
            synchronized (ReportParamManager.class) {
                if (mReportParamManager == null) {
                    mReportParamManager = new ReportParamManager();
                }
            }
        }
        return mReportParamManager;
    }

    /**
     * 通过传入的id获取对应的上报参数对象
     *
     * @param id 唯一id
     * @return ReportParam
     */
    public ReportParam getReportParam(int id) {
        // 当传入的id是第一次传递，则产生新对象保存该id对应的参数，否则直接获取对应值
        ReportParam reportParam;
        // The first use of an id creates and stores an empty object, so later calls with that id
        // get the same object back.
        if (!mParamMap.containsKey(id)) {
            reportParam = new ReportParam();
            mParamMap.put(id, reportParam);
        } else {
            reportParam = mParamMap.get(id);
        }
        return reportParam;
    }

    /**
     * 释放对应id参数，当id不存在时，直接跳过
     *
     * @param id 唯一id
     */
    public void removeReportParam(int id) {
        if (mParamMap.containsKey(id)) {
            mParamMap.remove(id);
        }
    }
}
