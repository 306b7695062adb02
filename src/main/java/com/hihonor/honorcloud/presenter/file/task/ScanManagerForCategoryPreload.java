/*
 * Holds category-preload scanners by id in one shared instance. registerScanner returns the
 * scanner already stored for an id, or creates and stores a new one. unRegisterScanner removes it
 * and stops all its tasks. The map has no locking of its own.
 */
package com.hihonor.honorcloud.presenter.file.task;

import com.hihonor.honorcloud.presenter.file.logic.FileScannerForCategoryPreload;

import java.util.HashMap;

/**
 * 扫描任务管理者
 *
 */
public final class ScanManagerForCategoryPreload {

    private HashMap<String, FileScannerForCategoryPreload> mScanners = new HashMap<>();

    /**
     * volatile, so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ScanManagerForCategoryPreload instance;

    private ScanManagerForCategoryPreload() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static ScanManagerForCategoryPreload getInstance() {
        if (instance == null) {
            synchronized (ScanManagerForCategoryPreload.class) {
                if (instance == null) {
                    instance = new ScanManagerForCategoryPreload();
                }
            }
        }
        return instance;
    }

    /**
     * 注册扫描器 如果对象存在，则获取，不存在，则新建。
     *
     * @param scannerId 扫描器ID
     * @return 扫描器
     */
    public FileScannerForCategoryPreload registerScanner(String scannerId) {
        // A null id registers nothing, and callers get null back.
        if (scannerId == null) {
            return null;
        }
        FileScannerForCategoryPreload scanner;
        if (!mScanners.containsKey(scannerId)) {
            scanner = new FileScannerForCategoryPreload();
            mScanners.put(scannerId, scanner);
        } else {
            scanner = mScanners.get(scannerId);
        }
        return scanner;
    }

    /**
     * 反注册扫描器
     *
     * @param scannerId 扫描器ID
     */
    public void unRegisterScanner(String scannerId) {
        if (scannerId == null) {
            return;
        }
        // An unknown id is ignored; a removed scanner has its tasks stopped.
        FileScannerForCategoryPreload scanner = mScanners.remove(scannerId);
        if (scanner != null) {
            scanner.stopAllTask();
        }
    }
}
