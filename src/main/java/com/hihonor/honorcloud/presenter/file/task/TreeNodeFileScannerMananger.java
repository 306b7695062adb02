/*
 * Keeps one lazily created, process-wide registry that maps a caller's key to a
 * TreeNodeFileScanner. registerScanner hands back the scanner stored under a key, creating and
 * storing it on first use; unRegisterScanner removes that entry and stops all its tasks. Callers
 * register before scanning and unregister when done.
 */
package com.hihonor.honorcloud.presenter.file.task;

import com.hihonor.honorcloud.presenter.file.logic.TreeNodeFileScanner;

import java.util.HashMap;

/**
 * 目录树文件扫描任务管理类
 */
public final class TreeNodeFileScannerMananger {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile TreeNodeFileScannerMananger instance;

    /**
     * Key to scanner; filled only by registerScanner and emptied only by unRegisterScanner.
     */
    private HashMap<String, TreeNodeFileScanner> mScanners;

    private TreeNodeFileScannerMananger() {
        mScanners = new HashMap<>();
    }

    /**
     * 获取单例
     *
     * @return TreeNodeFileScannerMananger instance
     */
    public static TreeNodeFileScannerMananger getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // keeps two racing first callers from building two instances.
        if (instance == null) {
            synchronized (TreeNodeFileScannerMananger.class) {
                if (instance == null) {
                    instance = new TreeNodeFileScannerMananger();
                }
            }
        }
        return instance;
    }

    /**
     * 注册某个activity使用的文件扫描任务
     * @param key activity key
     * @return TreeNodeFileScanner 实例
     */
    public TreeNodeFileScanner registerScanner(String key) {
        // A null key gets null back and leaves the map untouched.
        if (key == null) {
            return null;
        } else {
            TreeNodeFileScanner ret = null;
            // Repeated calls with the same key return the same scanner, so only the first call
            // creates one.
            if (!mScanners.containsKey(key)) {
                ret = new TreeNodeFileScanner();
                mScanners.put(key, ret);
            } else {
                ret = mScanners.get(key);
            }
            return ret;
        }
    }

    /**
     * 注销和清理某个activity 对应的文件扫描任务
     * @param key activity key
     */
    public void unRegisterScanner(String key) {
        if (key == null) {
            return;
        } else {
            // remove returns null for an unknown key, so stopAllTask runs only on a scanner that
            // was registered.
            TreeNodeFileScanner value = mScanners.remove(key);
            if (value != null) {
                value.stopAllTask();
            }
        }
    }
}
