/*
 * Watches one folder for finished writes, creations, deletions and moves, and records the full
 * path of each changed entry so callers can later ask whether a path or anything beneath it
 * changed. Two static maps are shared by all instances: tag to (watched path to listener), and
 * listener to its recorded change list, and most accesses to them lock on the class because events
 * arrive on the observer's own thread. Constructing a listener registers it under its tag,
 * stopping and forgetting any listener already there. Watching begins only when startWatching is
 * called.
 */
package com.hihonor.honorcloud.presenter.file.listener;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileChangeListener extends FileObserver {
    protected static final String TAG = "FileChangeListener";
    /**
     * Each registered listener's changed paths in event order; the same path can appear more than
     * once.
     */
    private static Map<FileChangeListener, ArrayList<String>> mChangeFileListMap =
        new HashMap<>();
    /**
     * Keyed by tag; after the constructor runs, a tag holds exactly one listener.
     */
    private static Map<String, Map<String, FileChangeListener>> mListenerMap =
        new HashMap<>();
    private Handler mAdbPushRefreshHandler;
    private String mFolderPath;

    /**
     * Event mask: a file closed after writing, entries moved out or in, created or deleted.
     * Existing listeners for the tag are stopped and their change lists dropped, then this one
     * gets a fresh empty list.
     */
    public FileChangeListener(String tag, String path) {
        super(
            path,
            FileObserver.CLOSE_WRITE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                | FileObserver.CREATE | FileObserver.DELETE);
        mFolderPath = path;
        synchronized (FileChangeListener.class) {
            Map<String, FileChangeListener> map = mListenerMap.get(tag);
            if (map != null) {
                for (FileChangeListener listener : map.values()) {
                    listener.stopWatching();
                    mChangeFileListMap.remove(listener);
                }
                map.clear();
            } else {
                map = new HashMap<String, FileChangeListener>();
            }
            map.put(path, this);
            mListenerMap.put(tag, map);
            mChangeFileListMap.put(this, new ArrayList<String>());
        }
    }

    /**
     * Empties only this listener's change list; registration and watching continue.
     */
    public void clearFilePaths() {
        synchronized (FileChangeListener.class) {
            // 清除缓存变化的子文件夹
            ArrayList<String> list = mChangeFileListMap.get(this);
            if (list != null) {
                list.clear();
            }
        }
    }

    /** 是否已经注册
     * @param tag TAG
     * @param path 路径
     * @return 是否注册
     */
    public boolean isRegister(String tag, String path) {
        // True only if the tag's current listener watches exactly this path; no prefix matching
        // here.
        Map<String, FileChangeListener> map = mListenerMap.get(tag);
        if (map != null) {
            return map.containsKey(path);
        }
        return false;
    }

    /**
     * Drops the tag's entry and the change lists of its listeners, after which isHasFileChange on
     * those listeners answers false.
     */
    public void unregister(String tag) {
        synchronized (FileChangeListener.class) {
            Map<String, FileChangeListener> map = mListenerMap.get(tag);
            if (map != null) {
                for (FileChangeListener listener : map.values()) {
                    mChangeFileListMap.remove(listener);
                }
            }
            mListenerMap.remove(tag);
        }
    }

    public static void destroy() {
        mChangeFileListMap.clear();
        mListenerMap.clear();
    }

    /** 文件是否已经变化
     * @param filePath 文件路径
     * @return 是否变化
     */
    public boolean isHasFileChange(String filePath) {
        // A null path, or a missing or empty change list, answers false.
        boolean result = false;
        if (filePath != null) {
            synchronized (FileChangeListener.class) {
                ArrayList<String> list = mChangeFileListMap.get(this);
                if (list == null || list.isEmpty()) {
                    return result;
                }
                for (String path : list) {
                    // Path prefix test: "/a/b/c.txt" counts as a change for "/a/b", "/a/bc/x" does not.
                    if (path.equals(filePath) || path.startsWith(
                        filePath.endsWith(File.separator) ? filePath : filePath + File.separator)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onEvent(int event, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Events carry a name relative to the watched folder, so folder and separator are
        // prepended: folder /a and event name b.txt record /a/b.txt.
        StringBuilder fullPath = new StringBuilder(mFolderPath);
        // 标记子文件夹已经变化
        fullPath.append(File.separator);
        fullPath.append(path);
        synchronized (FileChangeListener.class) {
            // The change is recorded for whichever listener is currently mapped to this folder
            // path under any tag, not necessarily this instance.
            for (Map<String, FileChangeListener> map : mListenerMap.values()) {
                if (map.containsKey(mFolderPath)) {
                    mChangeFileListMap
                        .get(map.get(mFolderPath))
                        .add(fullPath.toString());
                }
            }
        }
        // 记录ADB PUSH文件改变了,需要刷新文件缩略图和缩略图时间
        if (event == FileObserver.CLOSE_WRITE) {
            // Only a finished write schedules the refresh, and only when a handler was set,
            // HiDiskCommonUtil.isWorking() is false and the user state is 0; message 1 is
            // delivered after 500 ms.
            if (mAdbPushRefreshHandler != null
                && !HiDiskCommonUtil.isWorking()
                && User.getInstance().getCurrState() == 0) {
                Message message = Message.obtain();
                message.what = 1;
                mAdbPushRefreshHandler.sendMessageDelayed(message, 500);
            }
        }
    }

    /** 设置ADB PUSH刷新缩略图Handler
     * @param handler 刷新缩略图Handler
     */
    public void setHandler(Handler handler) {
        mAdbPushRefreshHandler = handler;
    }
}
