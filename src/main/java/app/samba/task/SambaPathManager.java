/*
 * Builds display strings and File objects for SMB browsing through one lazily created instance.
 * getDetailPath joins the localized network-neighbor label, the server key and the share key of
 * SambaFileManager's current folder, then appends the part of a file path that lies under that
 * folder's label. getDisplayPath swaps one path prefix for another, getDisplayTitle picks a folder
 * title, and the two file getters map FileNode keys under SambaUtil.getSambaRoot(). The class
 * keeps no state besides the instance, so getDetailPath reflects whatever folder is current at the
 * moment it is called.
 */
package app.samba.task;

import android.content.Context;
import android.text.TextUtils;

import app.log3.FileLog;
import app.path.PathUtils;
import app.res3.StringResources;
import app.scan2.SambaFileManager;
import app.samba.SambaUtil;
import app.util3.HiDiskCommonUtil;
import file.list.FileNode;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class SambaPathManager {
    public static ReentrantLock mutex = new ReentrantLock();
    public static volatile SambaPathManager mInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the mutex keeps two threads that both saw null from
     * each creating one.
     */
    public static SambaPathManager getInstance() {
        if (mInstance == null) {
            mutex.lock();
            try {
                if (mInstance == null) {
                    FileLog.info("SambaPathManager", "getInstatnce-mInstance new");
                    mInstance = new SambaPathManager();
                }
            } finally {
                mutex.unlock();
            }
        }
        FileLog.info("SambaPathManager", "getInstatnce");
        return mInstance;
    }

    // 以网络邻居、服务器名、共享名为前缀拼出显示路径
    public String getDetailPath(String filepath) {
        Context context = AppManager.getInstance().getContext();
        FileLog.info("SambaPathManager", "getDetailPath-SambaFileManager.getInstatnce().getCurrFolder");
        FileNode folder = SambaFileManager.getInstance().getCurrFolder();
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(context.getResources().getString(StringResources.network_neighbor));
        pathBuilder.append(File.separator);
        // The server segment is the key of the folder's parent node; a folder without a parent
        // goes straight from the neighbor label to its own key.
        if (Objects.nonNull(folder) && Objects.nonNull(folder.getParent())) {
            FileNode serverNode = folder.getParent();
            pathBuilder.append(serverNode.getKey());
            pathBuilder.append(File.separator);
        }
        if (Objects.nonNull(folder)) {
            pathBuilder.append(folder.getKey());
        }
        // With an empty filepath the result ends at the folder key, for example
        // "<neighbor>/srv/share".
        if (TextUtils.isEmpty(filepath)) {
            FileLog.info("SambaPathManager", "getDetailPath-filepath is empty");
            return HiDiskCommonUtil.wrapRtl(AppManager.getInstance().getContext(), pathBuilder.toString());
        }
        // Strips the folder label as a prefix and keeps the rest, including its leading separator:
        // label "/mnt/a" and filepath "/mnt/a/docs/x.txt" append "/docs/x.txt". A path not
        // starting with the label adds nothing.
        if (Objects.nonNull(folder)) {
            String label = folder.getLabel();
            if (!TextUtils.isEmpty(label) && filepath.startsWith(label)) {
                pathBuilder.append(filepath.substring(label.length()));
            }
        }
        return HiDiskCommonUtil.wrapRtl(AppManager.getInstance().getContext(), pathBuilder.toString());
    }

    // 路径以src开头时，将src替换为dst显示
    public String getDisplayPath(String src, String dst, String path) {
        // Any empty argument, or a path without the prefix, comes back unchanged; otherwise src
        // "/root", dst "Net" and path "/root/a" give "Net/a".
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst) || TextUtils.isEmpty(path)) {
            FileLog.info("SambaPathManager", "getDisplayPath-path is empty");
            return path;
        }
        if (!path.startsWith(src)) {
            return path;
        }
        return dst + path.substring(src.length());
    }

    public String getDisplayTitle(File folderPath) {
        if (Objects.isNull(folderPath)) {
            FileLog.info("SambaPathManager", "getDisplayTitle-folderPath is null");
            return "";
        }
        Context context = AppManager.getInstance().getContext();
        String sambaRelativePath = PathUtils.getRelativePath(folderPath);
        // Only a relative path of exactly "/ui_smb_root" gets the localized neighbor title; every
        // other folder shows its last name segment.
        if (sambaRelativePath.equals("/ui_smb_root")) {
            return context.getResources().getString(StringResources.network_neighbor);
        }
        return folderPath.getName();
    }

    public File getServerFile(FileNode itemNode) {
        // Only SERVER nodes map below the root by key; a null node or any other type falls back to
        // the root itself.
        if (Objects.nonNull(itemNode) && itemNode.getType() == FileNode.NodeType.SERVER) {
            return new File(SambaUtil.getSambaRoot() + "/" + itemNode.getKey());
        } else {
            return new File(SambaUtil.getSambaRoot());
        }
    }


    public File getItemFile(FileNode item) {
        // Unlike getServerFile, any non-null node maps below the root by its key, whatever its
        // type.
        if (Objects.isNull(item)) {
            return new File(SambaUtil.getSambaRoot());
        } else {
            return new File(SambaUtil.getSambaRoot() + "/" + item.getKey());
        }
    }
}
