/*
 * Keeps one shared observer that turns file changes into JSON notices for remote callbacks
 * registered under package names. The first registerCallback starts a handler thread, a document
 * MediaObserveThread and a FileChangeListener for each whitelisted /Android/data/ path, all
 * reporting to one ObserverHandler. Removing the last callback tears all of them down through
 * stopAllObserver. ObserverHandler turns each message with what 100 into JSON, tagged with
 * packages whose whitelisted paths match, and notifyAllCallbacks sends it to every callback.
 * initWhiteList must fill whiteListPaths before observers start, or no path watchers are created
 * and no package tags are added.
 */
package ixvetro;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.filemanager.service.IDataUpdateCallback;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.log3.FileLog;
import app.path.PathUtils;
import app.search.MediaObserveThread;
import app.ui.FileChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IxveTroObserver {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile IxveTroObserver instance;

    /**
     * initWhiteList accepts only these package names, and their order sets the order in which
     * startPathWatchers walks them.
     */
    public static final ArrayList<String> whiteListPackages = new ArrayList<>();

    static {
        whiteListPackages.add("com.hihonor.android.instantshare");
        whiteListPackages.add("com.tencent.mobileqq");
        whiteListPackages.add("com.tencent.mm");
        whiteListPackages.add("com.android.providers.downloads");
    }

    public MediaObserveThread documentObserver;
    public ObserverHandler handler;
    public HandlerThread handlerThread;

    /**
     * Keyed by package name, so a repeat registration replaces the earlier callback. Register,
     * unregister and notify all lock this map, which also serializes starting and stopping the
     * observers.
     */
    public final ConcurrentHashMap<String, IDataUpdateCallback> callbacks =
            new ConcurrentHashMap<>();

    /**
     * Keyed by watched path; filled by startPathWatcher and emptied by stopPathWatchers, both
     * under this map's lock.
     */
    public final ConcurrentHashMap<String, FileChangeListener> pathWatchers =
            new ConcurrentHashMap<>();

    /**
     * Maps each package name to normalized path fragments and is written only by initWhiteList. It
     * supplies both the paths to watch and the fragments matchPackages tags notices with.
     */
    public HashMap<String, ArrayList<String>> whiteListPaths = new HashMap<>();

    public static IxveTroObserver getInstance() {
        if (instance == null) {
            synchronized (IxveTroObserver.class) {
                if (instance == null) {
                    instance = new IxveTroObserver();
                }
            }
        }
        return instance;
    }

    public static class ObserverHandler extends Handler {
        public ObserverHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored. arg1 is forwarded as opt and the bundle supplies
            // the rest.
            if (msg.what == 100) {
                int opt = msg.arg1;
                BaseBundle data = msg.getData();
                int rId = data.getInt("rid", -1);
                String path = data.getString("path", "");
                int changeCategory = data.getInt("categoryType", 0);
                // Package matching uses folderPath when the sender supplied one, else the changed
                // path itself.
                String folderPath = data.getString("folderPath", path);
                List<String> packageNameList =
                        IxveTroObserver.getInstance().matchPackages(folderPath);
                // For example, category 2 with at least one match becomes 2 | 0x100 = 258; the
                // matched names also go out as packageNameList.
                if (!packageNameList.isEmpty()) {
                    // Flag changes that fall under a whitelisted package path
                    changeCategory = changeCategory | 0x100;
                }
                // If building the JSON fails, notifyMessage stays empty and callbacks still
                // receive the empty string.
                String notifyMessage = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("rid", rId);
                    jsonObject.put("path", path);
                    jsonObject.put("categoryType", changeCategory);
                    jsonObject.put("opt", opt);
                    JSONArray jsonArray = new JSONArray();
                    for (String packageName : packageNameList) {
                        jsonArray.put(packageName);
                    }
                    jsonObject.put("packageNameList", jsonArray);
                    notifyMessage = jsonObject.toString();
                } catch (JSONException e) {
                    FileLog.error("IxveTroObserveManager", "handleMessage JSONException");
                }
                FileLog.info(
                        "IxveTroObserveManager",
                        "notifyAllCallback:rid: "
                                + rId
                                + " opt: "
                                + opt
                                + " changeCategory: "
                                + changeCategory
                                + " path: "
                                + PathUtils.toLogPath(path));
                // This runs on the handler thread, so every callback is invoked from there, one
                // after another.
                IxveTroObserver.getInstance().notifyAllCallbacks(notifyMessage);
            }
        }
    }

    /**
     * Plain substring test, so the marker may sit anywhere in the path.
     */
    public static boolean isAndroidDataPath(String path) {
        return path.contains("/Android/data/");
    }

    /**
     * Returns each package at most once, because the inner loop stops at its first fragment
     * contained in path. Matching is by substring: fragment /Download/ matches
     * /storage/emulated/0/Download/a.pdf. Order follows HashMap iteration and is not fixed. An
     * empty path gives an empty list.
     */
    public final List<String> matchPackages(String path) {
        List<String> matchedPackages = new ArrayList<>();
        if (TextUtils.isEmpty(path) || whiteListPaths == null) {
            return matchedPackages;
        }
        for (Map.Entry<String, ArrayList<String>> entry : whiteListPaths.entrySet()) {
            if (entry.getValue() != null) {
                for (String whitePath : entry.getValue()) {
                    if (path.contains(whitePath)) {
                        matchedPackages.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        return matchedPackages;
    }

    /**
     * The argument is passed unchanged to each callback; handleMessage passes the JSON text. Null
     * callbacks and those throwing RemoteException are collected and unregistered after the loop.
     * Other exceptions are only logged, and that callback stays registered.
     */
    public final void notifyAllCallbacks(String path) {
        List<String> invalidPkgs = new ArrayList<>();
        synchronized (this.callbacks) {
            if (!this.callbacks.isEmpty()) {
                for (Map.Entry<String, IDataUpdateCallback> entry : this.callbacks.entrySet()) {
                    IDataUpdateCallback callback = entry.getValue();
                    String pkgName = entry.getKey();
                    if (callback == null) {
                        FileLog.error(
                                "IxveTroObserveManager",
                                "notifyAllCallback: callback is null for pkg: " + pkgName);
                        invalidPkgs.add(pkgName);
                    } else {
                        try {
                            callback.onDataUpdateFinished(path);
                        } catch (RemoteException e) {
                            FileLog.error(
                                    "IxveTroObserveManager",
                                    "notifyAllCallback: callback failed for pkg: " + pkgName);
                            invalidPkgs.add(pkgName);
                        } catch (Exception e) {
                            FileLog.error("IxveTroObserveManager", "Exception ");
                        }
                    }
                }
                for (String pkg : invalidPkgs) {
                    // unregisterCallback takes the same lock again, which Java monitors allow.
                    // Removing the last package stops every observer.
                    this.unregisterCallback(pkg);
                }
                return;
            }
        }
    }

    public final void initHandler() {
        // getLooper waits until the new thread has prepared its looper, so the handler is bound to
        // that thread.
        handlerThread = new HandlerThread("IxveTroObserverHandler");
        handlerThread.start();
        handler = new ObserverHandler(handlerThread.getLooper());
    }

    /**
     * The shared handler is passed in, so it must exist before this runs; startObserver makes sure
     * of that.
     */
    public final void startDocumentObserver() {
        documentObserver =
                new MediaObserveThread(
                        AppManager.getInstance().getContext(),
                        handler,
                        CategoryEnum.Document,
                        true);
        documentObserver.start();
    }

    public final void startObserver() {
        FileLog.info("IxveTroObserveManager", "startObserver");
        // stopAllObserver nulls handlerThread, so a later restart builds a fresh thread and
        // handler.
        if (handlerThread == null) {
            initHandler();
        }
        startDocumentObserver();
        startPathWatchers();
    }

    public final void startPathWatchers() {
        if (whiteListPaths == null) {
            FileLog.error("IxveTroObserveManager", "whiteListPaths is not init");
            return;
        }
        // Only whitelisted fragments containing /Android/data/ get a watcher. The other fragments
        // serve only to tag notices in matchPackages.
        ArrayList<String> androidDataPaths = new ArrayList<>();
        for (String packageName : whiteListPackages) {
            ArrayList<String> paths = whiteListPaths.get(packageName);
            if (paths == null || paths.isEmpty()) {
                continue;
            }
            paths.stream()
                    .filter(IxveTroObserver::isAndroidDataPath)
                    .forEach(androidDataPaths::add);
        }
        if (androidDataPaths.isEmpty()) {
            return;
        }
        for (String dataPath : androidDataPaths) {
            synchronized (pathWatchers) {
                startPathWatcher(dataPath);
            }
        }
    }

    /**
     * The listener gets the given path as both of its path arguments and reports to the current
     * handler. A second call for the same path replaces the map entry.
     */
    public final void startPathWatcher(String path) {
        FileChangeListener fileChangeListener = new FileChangeListener(path, path);
        fileChangeListener.setResultHandler(this.handler);
        pathWatchers.put(path, fileChangeListener);
        fileChangeListener.startWatching();
    }

    /**
     * Each listener is stopped and its handler cleared before the map is emptied.
     */
    public final void stopPathWatchers() {
        synchronized (pathWatchers) {
            if (!pathWatchers.isEmpty()) {
                for (FileChangeListener observer : pathWatchers.values()) {
                    if (observer != null) {
                        observer.stopWatching();
                        observer.clearResultHandler();
                    }
                }
                pathWatchers.clear();
            }
        }
    }

    /**
     * Order: document observer, then path watchers, then queued messages are dropped and the
     * handler thread quits, so notices still queued at that point never reach callbacks. Each step
     * checks its field for null, so repeated calls do nothing extra.
     */
    public final void stopAllObserver() {
        FileLog.info("IxveTroObserveManager", "stopAllObserver");
        if (documentObserver != null) {
            documentObserver.quitThread();
            documentObserver = null;
        }
        stopPathWatchers();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Returns -1 for a null callback or an empty package name, else 0. Observers start inside the
     * lock just before the first callback is stored, so a concurrent unregister cannot stop them
     * in between.
     */
    public int registerCallback(String pkgName, IDataUpdateCallback callback) {
        if (callback == null) {
            FileLog.error("IxveTroObserveManager", "registerDataUpdateCallback: callback is null");
            return -1;
        }
        if (TextUtils.isEmpty(pkgName)) {
            FileLog.error("IxveTroObserveManager", "registerDataUpdateCallback: pkgName is null");
            return -1;
        }
        synchronized (this.callbacks) {
            if (this.callbacks.isEmpty()) {
                this.startObserver();
            }
            this.callbacks.put(pkgName, callback);
        }
        return 0;
    }

    /**
     * Returns 0 even when the package was not registered. Whenever the map is left empty,
     * stopAllObserver runs.
     */
    public int unregisterCallback(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            FileLog.error("IxveTroObserveManager", "unRegisterDataUpdateCallback: pkgName is null");
            return -1;
        }
        synchronized (this.callbacks) {
            this.callbacks.remove(pkgName);
            if (this.callbacks.isEmpty()) {
                this.stopAllObserver();
            }
        }
        return 0;
    }

    /**
     * Each removal goes through unregisterCallback, so the last one stops all observers;
     * ConcurrentHashMap iteration tolerates the removals.
     */
    public void unregisterAllCallbacks() {
        synchronized (this.callbacks) {
            if (this.callbacks.isEmpty()) {
                return;
            }
            for (Map.Entry<String, IDataUpdateCallback> pkgCallback : this.callbacks.entrySet()) {
                String pkgName = pkgCallback.getKey();
                unregisterCallback(pkgName);
            }
        }
    }

    public void initWhiteList(HashMap<String, ArrayList<String>> packagePaths) {
        FileLog.info("IxveTroObserveManager", "IxveTroObserveManager init");
        for (Map.Entry<String, ArrayList<String>> entry : packagePaths.entrySet()) {
            String pkgName = entry.getKey();
            ArrayList<String> paths = entry.getValue();
            ArrayList<String> normalizedPaths = new ArrayList<>();
            if (!whiteListPackages.contains(pkgName)) {
                continue;
            }
            for (String path : paths) {
                path = path.replace("*", "").trim();
                // One replace pass turns '///' into '//', so the loop repeats until no double
                // slash remains.
                while (path.contains("//")) {
                    path = path.replace("//", "/");
                }
                if (!path.isEmpty() && !normalizedPaths.contains(path)) {
                    normalizedPaths.add(path);
                    FileLog.debug(
                            "IxveTroObserveManager",
                            "Normalized path for " + pkgName + ": " + path);
                }
            }
            if (!normalizedPaths.isEmpty()) {
                whiteListPaths.put(pkgName, normalizedPaths);
            }
        }
    }
}
