/*
 * Keeps a single shared record of the LAN file servers and of the folder currently open. Servers
 * sit in a concurrent map keyed by FileNode.computeHash; addServers replaces the whole map but
 * carries state over from old nodes with the same hash through copyFrom, and addServer refuses a
 * node whose name is already present. The current folder is read and written under a static
 * read-write lock. The static check methods turn a SambaException from ScanImpl.checkNetwork into
 * its error code and return 0 otherwise, and getFileSize uses that check before walking a
 * directory tree on a samba path.
 */
package app.scan2;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;

import app.path.PathUtils;
import app.log3.FileLog;
import app.samba.SambaUtil;
import file.list.FileNode;
import samba.cache.SambaCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * manages the samba servers and the current samba folder.
 */
public final class SambaFileManager {
    private static final String TAG = "SambaFileManager";

    /**
     * Guards only currentFolder; serverMap relies on its own concurrent map instead.
     */
    public static final ReentrantReadWriteLock STATE_LOCK = new ReentrantReadWriteLock();

    /**
     * Keyed by computeHash; a put with an existing key replaces the node stored under it.
     */
    public ConcurrentHashMap<Integer, FileNode> serverMap;

    public FileNode currentFolder;

    public SambaFileManager() {
        serverMap = new ConcurrentHashMap<>();
    }

    /**
     * Instance.
     */
    public static SambaFileManager instance = new SambaFileManager();

    /**
     * provide Instance of SambaFileManager.
     */
    public static SambaFileManager getInstance() {
        FileLog.info(TAG, "getInstatnce");
        return instance;
    }

    /**
     * 添加局域网的服务器设备.
     *
     * @param sambaServers 需要添加的数据集合
     */
    public void addServers(ArrayList<FileNode> sambaServers) {
        // The old entries are copied out before clear so their state can still be passed on. For
        // example, if the old map holds node A under hash 42 and the new list has a node with hash
        // 42, that node takes A's state through copyFrom. Old servers absent from the list are
        // dropped, and a null list empties the map.
        HashMap<Integer, FileNode> oldServers = new HashMap<>();
        oldServers.putAll(serverMap);
        FileLog.info(TAG, "addSambaServer-ocs size:" + oldServers.size());
        serverMap.clear();
        if (sambaServers != null) {
            FileLog.info(TAG, "addSambaServer-ss:" + sambaServers.size());
            for (FileNode fileNode : sambaServers) {
                int index = fileNode.computeHash();
                if (oldServers.containsKey(index)) {
                    fileNode.copyFrom(oldServers.get(index));
                }
                addServer(fileNode);
            }
        }
        oldServers.clear();
    }

    /**
     * 添加局域网服务器设备.
     *
     * @param fileNode 需要添加的设备
     */
    public void addServer(FileNode fileNode) {
        if (fileNode == null) {
            return;
        }
        int index = fileNode.computeHash();
        // On an empty map there is nothing to compare names with, so the node goes straight in.
        if (serverMap.size() == 0) {
            serverMap.put(index, fileNode);
        } else {
            boolean isNewServer = true;
            // The whole map is scanned without breaking out. For example, with "NAS" stored under
            // key 5, a new "NAS" under key 9 is not added; a node with a different name but an
            // existing key replaces the stored one.
            for (Map.Entry<Integer, FileNode> entry : serverMap.entrySet()) {
                if (entry.getValue() instanceof FileNode
                        && entry.getValue().getName().equals(fileNode.getName())) {
                    isNewServer = false;
                }
            }
            if (isNewServer) {
                serverMap.put(index, fileNode);
            }
        }
    }

    /**
     * Takes over state from the node stored under the same hash. If a node with the same name is
     * already stored, addServer leaves the map as is, yet the node is still added to history.
     */
    public void updateServer(FileNode node) {
        if (node == null) {
            return;
        }
        int key = node.computeHash();
        if (serverMap.containsKey(key)) {
            FileNode oldNode = serverMap.get(key);
            if (oldNode != null) {
                node.copyFrom(oldNode);
            }
        }
        addServer(node);
        SambaCache.addToHistory(node);
    }

    /**
     * add server nodes, or the server parents of other nodes, to the server list.
     * @param servers servers
     */
    public void addRootServers(ArrayList<FileNode> servers) {
        if (servers == null) {
            return;
        }
        for (FileNode fileNode : servers) {
            // Nodes with a null type are skipped.
            if (fileNode == null || fileNode.getType() == null) {
                continue;
            }
            if (fileNode.getType() == FileNode.NodeType.SERVER) {
                addServer(fileNode);
            } else {
                // Only the direct parent is looked at; a node deeper than one level below a server
                // adds nothing.
                FileNode parentNode = fileNode.getParent();
                if (parentNode != null && parentNode.getType() == FileNode.NodeType.SERVER) {
                    addServer(parentNode);
                }
            }
        }
    }

    /**
     * 返回设备集合.
     *
     * @return serverList 返回设备集合
     */
    public ArrayList<FileNode> getServers() {
        // A fresh list, so callers can change it without touching the map; its order is not
        // defined.
        return new ArrayList<>(serverMap.values());
    }

    /**
     * 判断路径是否存在.
     *
     * @param filePath 传入的路径
     * @return 返回错误码
     */
    public static int checkExistPath(String filePath) {
        // With no current folder set, no check runs and 0 is returned.
        FileNode server = SambaFileManager.getInstance().getCurrFolder();
        if (server != null) {
            try {
                // The path is checked against the current folder node; a SambaException's error
                // code is returned, so 0 means the check passed or did not run.
                ScanImpl.getInstance(AppManager.getInstance().getContext()).checkNetwork(server, filePath);
            } catch (SambaException sambaException) {
                FileLog.error(TAG, "checkExist-filePath error: " + sambaException.getErrorCode());
                return sambaException.getErrorCode();
            }
        }
        return 0;
    }

    /**
     * 判断服务器是否存在.
     *
     * @param server 服务器
     * @return 返回错误码
     */
    public static int checkExistServer(FileNode server) {
        FileLog.info(TAG, "checkExist-checkExist start");
        if (server != null) {
            try {
                // The server's own key serves as the path to check.
                ScanImpl.getInstance(AppManager.getInstance().getContext()).checkNetwork(server, server.getKey());
            } catch (SambaException sambaException) {
                FileLog.error(TAG, "checkExist-sambaFile error: " + sambaException.getErrorCode());
                return sambaException.getErrorCode();
            }
        }
        FileLog.info(TAG, "checkExist-checkExist End");
        return 0;
    }

    /**
     * get file size, summing up the files under a directory.
     *
     * @param file file
     * @return 文件大小
     */
    public static long getFileSize(File file) {
        // A directory on a samba path is checked first, and a failed check counts the whole
        // directory as size 0. Subdirectories repeat the check as the recursion reaches them.
        if (file.isDirectory()) {
            if (SambaUtil.isSambaPath(PathUtils.getPath(file))) {
                int result = checkExistPath(PathUtils.getPath(file));
                if (result != 0) {
                    FileLog.info(TAG, "getFileSize end with error:" + result);
                    return 0;
                }
            }
            long fileSize = 0;
            File[] files = file.listFiles();
            // An unreadable or empty directory adds 0.
            if (files == null || files.length == 0) {
                return fileSize;
            }
            for (File child : files) {
                fileSize += getFileSize(child);
            }
            return fileSize;
        } else {
            return file.length();
        }
    }

    /**
     ** 获取当前目录.
     *
     *
     *
     * @return FileNode 返回当前目录
     */
    public FileNode getCurrFolder() {
        // Several readers may hold the read lock at once; setCurrFolder's write lock waits until
        // they release it.
        ReentrantReadWriteLock.ReadLock readLock = STATE_LOCK.readLock();
        try {
            readLock.lock();
            FileLog.info(TAG, "getCurrFolder");
            return currentFolder;
        } finally {
            readLock.unlock();
        }
    }

    /**
     ** 设置当前目录.
     *
     * @param folder folder
     */
    public void setCurrFolder(FileNode folder) {
        ReentrantReadWriteLock.WriteLock writeLock = STATE_LOCK.writeLock();
        try {
            writeLock.lock();
            FileLog.info(TAG, "setCurrFolder");
            currentFolder = folder;
        } finally {
            writeLock.unlock();
        }
    }

}
