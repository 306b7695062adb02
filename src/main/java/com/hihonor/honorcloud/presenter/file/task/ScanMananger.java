/*
 * Holds file scanners by id in one shared instance. registerScanner returns the stored scanner or
 * creates one. unRegisterScanner removes it, then stops its tasks and its scan task, in that
 * order. The plain HashMap has no locking of its own.
 */
package com.hihonor.honorcloud.presenter.file.task;

import com.hihonor.honorcloud.presenter.file.logic.FileScanner;

import java.util.HashMap;

/**
 * 扫描任务管理者
 *
 */
public final class ScanMananger {

    private HashMap<String, FileScanner> mScanners = new HashMap<>();

    /**
     * volatile, so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ScanMananger instance;

    private ScanMananger() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static ScanMananger getInstance() {
        if (instance == null) {
            synchronized (ScanMananger.class) {
                if (instance == null) {
                    instance = new ScanMananger();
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
    public FileScanner registerScanner(String scannerId) {
        // A null id registers nothing, and callers get null back.
        if (scannerId == null) {
            return null;
        }
        FileScanner scanner;
        if (!mScanners.containsKey(scannerId)) {
            scanner = new FileScanner();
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
        FileScanner scanner = mScanners.remove(scannerId);
        if (scanner != null) {
            // Both stop calls run only for a scanner that was registered.
            scanner.stopAllTask();
            scanner.stopScanTask();
        }
    }
}
