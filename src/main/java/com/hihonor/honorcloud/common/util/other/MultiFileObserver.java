/*
 * Lets several observers of one directory share a single underlying FileObserver. Each
 * MultiFileObserver's constructor registers it, under the directory's canonical path, in two
 * static maps: watchers holds one SharedFileObserver per path, whose mask is the OR of all
 * registered masks, and observersByPath holds the listeners. When the shared observer receives an
 * event, it forwards it to every listener whose watching flag is set and whose mask overlaps the
 * event. startWatching and stopWatching on a MultiFileObserver don't call super; they set the
 * flag, start the shared observer, or stop it once no listener is active. Map updates run inside
 * ConcurrentHashMap compute calls, which are atomic per key.
 */
package com.hihonor.honorcloud.common.util.other;

import android.os.FileObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.log3.FileLog;

/**
 * 继承FileObserver，监听同一个文件夹的多个观察者共享同一个底层观察者
 */
public abstract class MultiFileObserver extends FileObserver {
    private static final String TAG = "MultiFileObserver";

    /**
     * 观察者
     */
    public static class SharedFileObserver extends FileObserver {
        /**
         * 存储所有的SharedFileObserver，一个SharedFileObserver只能监听一个文件夹，需要监听同一个文件夹事件的，需要调用同一个SharedFileObserver
         */
        public static ConcurrentHashMap<String, SharedFileObserver> watchers = new ConcurrentHashMap<>();

        /**
         * 文件夹对应的观察者
         */
        public static ConcurrentHashMap<String, List<MultiFileObserver>> observersByPath = new ConcurrentHashMap<>();

        /**
         * SharedFileObserver所监听的文件夹路径
         */
        public final String path;

        /**
         * 监听类型
         */
        public final int mask;

        /**
         * SharedFileObserver是否正在监听文件夹
         */
        public boolean watching = false;

        /**
         * 构造函数
         *
         * @param path String
         * @param mask int
         */
        public SharedFileObserver(String path, int mask) {
            // path and mask are kept so replaceWatcher can merge the existing mask and onEvent can
            // find its listener list.
            super(path, mask);
            this.path = path;
            this.mask = mask;
        }

        /**
         * 获取所有的SharedFileObserver
         */
        public static ConcurrentHashMap<String, SharedFileObserver> getWatchers() {
            // Returns the live static map; changes made through it affect every observer.
            return watchers;
        }

        /**
         * 获取文件夹对应的观察者
         */
        public static ConcurrentHashMap<String, List<MultiFileObserver>> getObserversByPath() {
            return observersByPath;
        }

        /**
         * 获取SharedFileObserver是否正在监听
         */
        public static boolean isWatching(SharedFileObserver watcher) {
            return watcher.watching;
        }

        /**
         * 获取SharedFileObserver的监听类型
         */
        public static int getMask(SharedFileObserver watcher) {
            return watcher.mask;
        }

        /**
         * 该方法用于分发事件,消费事件给每个observer
         *
         * @param event event
         * @param path path
         * @param watchedPath path
         * @param observers 观察者列表
         * @return 观察者列表
         */
        public static List dispatchEvent(int event, String path, String watchedPath, List observers) {
            // Iterates a snapshot, so a callback that adds or removes observers doesn't disturb
            // this loop. ALL_EVENTS strips the high flag bits before matching. For example, mask
            // CREATE|DELETE with event CREATE is delivered, while mask MODIFY with event CREATE
            // gives 0 and is skipped.
            for (Object observerObj : new ArrayList<Object>(observers)) {
                // 列表中可能存在null对象，所以需要加非null校验
                if (observerObj != null && isObserverWatching((MultiFileObserver) observerObj) &&
                    (getObserverMask((MultiFileObserver) observerObj) & event & FileObserver.ALL_EVENTS) != 0) {
                    ((MultiFileObserver) observerObj).onEvent(event, path);
                }
            }
            // Returns the list it was given, unchanged.
            return observers;
        }

        /**
         * 分发事件
         *
         * @param event int 事件类型
         * @param path  String 事件对应的文件路径
         */
        @Override
        public void onEvent(int event, String path) {
            // Dispatch runs outside ConcurrentHashMap.compute, so callbacks may update
            // observersByPath.
            List<MultiFileObserver> observers = observersByPath.get(this.path);
            // With no list for this path there are no listeners, and the event is dropped.
            if (observers != null) {
                // path is the event's path relative to the directory; this.path is the watched
                // directory itself.
                dispatchEvent(event, path, this.path, observers);
            }
        }

        /**
         * 通过SharedFileObserver开始监听指定文件夹，如果该函数不被调用，SharedFileObserver无法感知到文件
         * 文件夹的变化
         */
        @Override
        public void startWatching() {
            super.startWatching();
            // The flag is set only after the underlying observer starts, and replaceWatcher reads
            // it to decide whether to restart.
            watching = true;
        }

        /**
         * 停止监听
         */
        @Override
        public void stopWatching() {
            super.stopWatching();
            watching = false;
        }
    }

    /**
     * SharedFileObserver所要监听的文件夹路径
     */
    public String path = null;

    /**
     * 监听类型
     */
    public int mask;

    /**
     * 构造函数
     *
     * @param path String 文件路径
     * @param mask int 监听类型
     */
    public MultiFileObserver(String path, int mask) {
        // Goes through the File constructor so the path is canonicalized there.
        this(new File(path), mask);
    }

    /**
     * 构造函数
     *
     * @param file File 文件
     * @param mask int 监听类型
     */
    public MultiFileObserver(File file, int mask) {
        super(file, mask);
        this.mask = mask;
        try {
            // A canonical key makes different spellings of the same directory share one watcher;
            // on IOException the error is logged and path stays null.
            this.path = file.getCanonicalPath();
        } catch (IOException e) {
            FileLog.error(TAG, "error occurs when getCanonicalPath");
        }
        // An existing watcher is replaced by one with the merged mask, then computeIfAbsent
        // creates one only if none exists. For example, existing MODIFY plus a new CREATE gives a
        // MODIFY|CREATE watcher, restarted only if the old one was watching.
        SharedFileObserver.getWatchers().computeIfPresent(this.path, (path, watcher)
            -> replaceWatcher(mask, path, watcher));
        SharedFileObserver.getWatchers().computeIfAbsent(this.path, path
            -> createWatcher(mask, path));
        // The new observer joins the list now, but its watching flag stays false, so dispatch
        // skips it until startWatching.
        SharedFileObserver.getObserversByPath().computeIfAbsent(this.path, path
            -> createObserverList(path)).add(this);
    }

    /**
     * 观察者是否正在监听
     */
    public boolean watching;

    /**
     * 获取观察者是否正在监听
     */
    public static boolean isObserverWatching(MultiFileObserver mf) {
        return (mf.watching);
    }

    /**
     * 获取观察者监听事件
     */
    public static int getObserverMask(MultiFileObserver mf) {
        return (mf.mask);
    }

    /**
     * createObserverList 创建线程安全的观察者列表
     */
    public static List createObserverList(String path) {
        // Each add and remove locks the list; compound steps such as contains-then-add need an
        // explicit synchronized block, as startSharedWatcher uses.
        return Collections.synchronizedList(new ArrayList<MultiFileObserver>());
    }

    /**
     * 用于检查观察者是否处于激活状态
     */
    public static boolean isObserverActive(MultiFileObserver mf) {
        return (mf.watching);
    }

    /**
     * 回收
     */
    @Override
    public void finalize() {
        // do nothing
    }

    /**
     * 合并监听类型并替换watcher
     */
    public final SharedFileObserver replaceWatcher(int mask, String path,
        SharedFileObserver watcher) {
        // Read before stopping, because stopWatching clears the flag.
        boolean isWatching = SharedFileObserver.isWatching(watcher);
        // 停止并替换
        watcher.stopWatching();
        // The replacement keeps the same path key, so it finds the existing listeners in
        // observersByPath.
        watcher = new SharedFileObserver(this.path, mask | SharedFileObserver.getMask(watcher));
        if (isWatching) {
            watcher.startWatching();
        }
        return watcher;
    }

    /**
     * 创建共享 watcher
     */
    public final SharedFileObserver createWatcher(int mask, String path) {
        // The new watcher is not started; the first startWatching on any listener starts it.
        return new SharedFileObserver(this.path, mask);
    }

    /**
     * 启动共享 watcher
     */
    public final SharedFileObserver startSharedWatcher(String path, SharedFileObserver watcher) {
        // Adds this observer back if stopWatching removed it, and the contains check avoids a
        // second entry since the constructor already added it.
        List list = SharedFileObserver.getObserversByPath().computeIfAbsent(this.path,
            p -> createObserverList(p));
        synchronized (list) {
            if (!list.contains(this)) {
                list.add(this);
            }
        }
        // Called on every start, even when the shared watcher is already running.
        watcher.startWatching();
        // dispatchEvent delivers to this observer only while this flag is true.
        this.watching = true;
        return watcher;
    }

    /**
     * 移除当前观察者，无激活观察者时停止共享 watcher
     */
    public final List removeAndStopIfUnused(SharedFileObserver watcher,
        String path, List list) {
        // this.watching was already cleared in stopSharedWatcher, so this observer is not counted.
        // For example, with listeners A and B both active, stopping A leaves the watcher running,
        // and stopping B then stops it.
        if (list.stream().noneMatch(observer -> {
            return isObserverActive((MultiFileObserver) observer);
        })) {
            // 若没有正在监听的MultiFileObserver，则共享的FileObserver需要停止监听
            watcher.stopWatching();
        }
        // Once removed, this instance gets no further dispatches until startWatching adds it back.
        list.remove(this);
        // Returning the list, not null, keeps the map entry, so a later start reuses it.
        return list;
    }

    /**
     * 停止共享 watcher
     */

    public final SharedFileObserver stopSharedWatcher(String path,
        SharedFileObserver watcher) {
        // Cleared first so removeAndStopIfUnused sees this observer as inactive.
        this.watching = false;
        SharedFileObserver.getObserversByPath().computeIfPresent(this.path,
            (p, observers) -> removeAndStopIfUnused(watcher, p, observers));
        return watcher;
    }

    /**
     * 开始监听
     */
    @Override
    public void startWatching() {
        // Does nothing if no shared watcher is registered for this path.
        SharedFileObserver.getWatchers().computeIfPresent(this.path, (path, watcher)
            -> startSharedWatcher(path, watcher));
    }

    /**
     * 停止监听
     */
    @Override
    public void stopWatching() {
        // Does nothing if no shared watcher is registered for this path; other listeners keep
        // receiving events while any remains active.
        SharedFileObserver.getWatchers().computeIfPresent(this.path, (path, watcher)
            -> stopSharedWatcher(path, watcher));
    }
}
