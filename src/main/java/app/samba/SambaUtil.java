/*
 * Gathers static helpers for network neighbourhood (samba) files: support and the mount path, a
 * shared pool for background work, conversion of server records and file nodes into list items,
 * and opening a samba file. The static initializer decides support once from
 * HiDiskCommonUtil.isNoRecentSource and sets the mount path to /mnt/media_rw when supported. It
 * then hands that path, empty otherwise, to PathUtils and creates the lock that execute needs.
 * viewSambaFile picks a route from the file's sort type and, for files handed to other apps, calls
 * openSambaFile. openSambaFile rebuilds the shared extras through setForbidPackages before filling
 * and starting the intent.
 */
package app.samba;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.path.PathUtils;
import fileutil.FileUtils2;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.view.activity.file.FileViewerSambaActivity;
import com.hihonor.honorcloud.view.activity.strongbox.BoxResolverActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.file4.FileTypeResolver;
import app.files.ops.FileHelper;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.resolve.AppIconUtil;
import app.samba.task.SambaPathManager;
import app.scan3.StoragePathManager;
import app.share.mount.MountManager;
import app.toast.ToastUtils;
import app.util3.CustomDiscardPolicy;
import app.util3.HiDiskCommonUtil;
import app.util3.ThirdOpenUtil;
import file.list.FileNode;
import filecache.CachedFile;
import com.hihonor.honorcloud.common.model.been.MimeType;

public class SambaUtil {
    private static final String HW_RESOLVER_CLASS_NAME = "com.hihonor.android.internal.app.HwResolverActivity";
    private static final String HW_RESOLVER_PACKAGE_NAME = "com.hihonor.android.internal.app";
    private static final String TAG = "SambaUtil";
    /**
     * Static, so one bundle serves every open: setForbidPackages rewrites it and openSambaFile
     * copies it into each intent.
     */
    public static Bundle extras = new Bundle();
    public static ReentrantLock executorLock = null;
    /**
     * Empty while samba is unsupported; getSambaMountPath fills it on demand once support is
     * turned on.
     */
    public static String sambaMountPath = "";
    /**
     * Volatile so that a thread passing the unlocked check in execute sees a fully built pool
     * published by another thread.
     */
    public static volatile ThreadPoolExecutor executor = null;
    /**
     * When true, isSambaEnabled reports samba on even without device support; isSambaSupported
     * ignores it.
     */
    public static boolean sambaForced = false;
    public static boolean sambaSupported = false;

    static {
        sambaMountPath = "";
        setSambaSupported(HiDiskCommonUtil.isNoRecentSource());
        if (isSambaSupported()) {
            sambaMountPath = "/mnt/media_rw";
            FileLog.info(TAG, "Support samba");
        }
        String mountPath = sambaMountPath;
        if (mountPath != null) {
            PathUtils.setSambaMountPath(mountPath);
        }
        executorLock = new ReentrantLock();
    }

    /**
     * Null runnables are dropped. A pool is built when none exists or the last one was shut down.
     * The second check under the lock stops two threads that both saw null from each building a
     * pool.
     */
    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (executor == null || executor.isShutdown()) {
            try {
                executorLock.lock();
                if (executor == null || executor.isShutdown()) {
                    // Core threads time out after a 60-second keep-alive, so idle workers die and an
                    // unused pool holds no threads. Pending work waits in an unbounded queue.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(6, 6, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new CustomDiscardPolicy());
                    pool.allowCoreThreadTimeOut(true);
                    // With an unbounded queue the pool never rejects for capacity, so
                    // CustomDiscardPolicy only sees tasks submitted after a shutdown.
                    executor = pool;
                }
            } finally {
                executorLock.unlock();
            }
        }
        // The field is read again here; if another thread shuts the pool down after the checks
        // above, this task goes to the rejection policy.
        executor.execute(runnable);
    }

    /**
     * Without samba support this returns a new empty map instead of calling into MountManager.
     */
    public static HashMap<String, FileNode> getSambaFiles() {
        if (isSambaSupported()) {
            return MountManager.getInstance().listServers();
        }
        return new HashMap<>();
    }

    public static String getSambaRootDir() {
        String path = StoragePathManager.getInstance().getSambaDir(); // the samba dir, under CloudPaths.sambaDir
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = FileUtils2.getFile(path);
        // exists is checked first because mkdirs returns false for a directory that is already
        // there. The result is null only when the directory is missing and can't be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return path;
    }

    /**
     * A null or empty input, or any null element, returns an empty list and discards items already
     * built. Servers rank 2 and shares 3, while other types keep CachedFile's default. Each input
     * node also gets its position as index, so the third node gets 2.
     */
    public static ArrayList<FileCache> toFileItems(ArrayList<FileNode> nodes) {
        ArrayList<FileCache> items = new ArrayList<>();
        if (nodes == null || nodes.size() <= 0) {
            return new ArrayList<>();
        }
        for (int i = 0; i < nodes.size(); i++) {
            FileNode fileNode = nodes.get(i);
            if (fileNode == null) {
                return new ArrayList<>();
            }
            CachedFile cachedFile = new CachedFile(fileNode);
            if (fileNode.getType() == FileNode.NodeType.SERVER) {
                cachedFile.setRankIndex(2);
            }
            if (fileNode.getType() == FileNode.NodeType.SHARE) {
                cachedFile.setRankIndex(3);
            }
            fileNode.setIndex(i);
            // The display name comes from the node's key, and the path from SambaPathManager's
            // item file for that node.
            cachedFile.setFileName(fileNode.getKey());
            cachedFile.setFilePath(SambaPathManager.getInstance().getItemFile(fileNode).getPath());
            items.add(cachedFile);
        }
        return items;
    }

    /**
     * The servers the user logged on to in the network neighbourhood, whose screen keeps them in the
     * samba package's list, as server nodes with that account (a node's address holds its password).
     */
    public static ArrayList<FileNode> toServerNodes(ArrayList<SambaFile> servers) {
        ArrayList<FileNode> nodes = new ArrayList<>();
        // Only connected servers become nodes. The FileNode fields carry other data: name holds
        // the IP, path the domain and order the server's version.
        for (SambaFile server : servers) {
            if (server.isConnected()) {
                FileNode node = new FileNode(server.getFileName(), FileNode.NodeType.SERVER, null);
                node.setName(server.getIp());
                node.setPath(server.getDomain());
                node.setUser(server.getUserName());
                node.setAddress(server.getPwd());
                node.setOrder(server.getVersion());
                node.setReadable(true);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Fills the mount path on demand when it is still empty and samba is supported, e.g. after
     * setSambaSupported(true). Otherwise it returns the path unchanged, possibly empty.
     */
    public static final String getSambaMountPath() {
        if (!TextUtils.isEmpty(sambaMountPath)) {
            return sambaMountPath;
        }
        if (isSambaSupported()) {
            sambaMountPath = "/mnt/media_rw";
        }
        return sambaMountPath;
    }

    /**
     * Rebuilt on each call, so the extra is either the movie package followed by ';' when
     * AppIconUtil reports it unsupported, or an empty string, overwriting any earlier value.
     */
    public static void setForbidPackages(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!AppIconUtil.isPlayerSupported(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE)) {
            stringBuffer.append(GtaPkgNameConstant.GTA_PACKAGE_NAME_MOVIE + ";");
        }
        extras.putString("forbid_packages", stringBuffer.toString());
    }

    /**
     * A prefix test against getSambaMountPath; false for an empty path and whenever the mount path
     * is empty, as when samba is unsupported.
     */
    public static final boolean isSambaPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String mountPath = getSambaMountPath();
        if (TextUtils.isEmpty(mountPath)) {
            return false;
        }
        return path.startsWith(mountPath);
    }

    /**
     * Unlike isSambaPath, this ignores support and tests the fixed /mnt/media_rw prefix and the
     * getSambaRoot prefix; a null path throws NullPointerException.
     */
    public static boolean isSambaRootPath(String path) {
        return path.startsWith("/mnt/media_rw") || path.startsWith(getSambaRoot());
    }

    public static boolean isSambaSupported() {
        return sambaSupported;
    }

    /**
     * Both branches set data, type, read and write grant flags and the forbid-list extras. With
     * useResolver the intent always goes to the HW_RESOLVER component. Without it the handler is
     * resolved first, and the intent is redirected to that component only when the handler's
     * package is not a supported player. A failed start is logged, not thrown.
     */
    public static void openSambaFile(Intent intent, boolean useResolver, Uri uri, String mimeType, Activity activity) {
        setForbidPackages(activity);
        if (useResolver) {
            ComponentName componentName = new ComponentName(HW_RESOLVER_PACKAGE_NAME, HW_RESOLVER_CLASS_NAME);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtras(extras);
            intent.putExtra("isNeedClearPreferredActivityAsUser", true);
            intent.setComponent(componentName);
            // The resolver package is also granted the URI directly, alongside the grant flags on
            // the intent.
            activity.grantUriPermission(componentName.getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtras(extras);
            // When viewSambaFile has set BoxResolverActivity, the intent is explicit and resolves
            // to that component, so the player check runs on its package.
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null && !AppIconUtil.isPlayerSupported(activity, activityInfo.packageName)) {
                    ComponentName resolverComponent = new ComponentName(HW_RESOLVER_PACKAGE_NAME, HW_RESOLVER_CLASS_NAME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                            | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    intent.putExtra("isNeedClearPreferredActivityAsUser", true);
                    intent.setComponent(resolverComponent);
                    activity.grantUriPermission(resolverComponent.getPackageName(), uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            FileLog.error(TAG, "samba file open error");
        }
    }

    public static void setSambaSupported(boolean supported) {
        sambaSupported = supported;
    }

    /**
     * Does nothing without a fragment or when its activity is missing or finishing. Sort types 6
     * and 8 go to this app's samba viewer and image viewer, but only when useResolver is false.
     * Every other case hands a file-provider URI to another app or, without a MIME type, shows the
     * open dialog.
     */
    public static void viewSambaFile(Fragment fragment, boolean keepIntentClass, File file, DialogInterface.OnKeyListener onKeyListener, boolean useResolver, FileCache fileCache, String source, int position) {
        FileLog.info(TAG, "viewSambaFile-start");
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                String downPath = PathUtils.getFilePath(file);
                MimeType fileType = FileTypeResolver.getFileType(downPath, false);
                if (fileType.isAudio()) {
                    FileManagerLog.print("viewSambaFile", "\u8bfb\u53d6\u97f3\u9891: open network neighbourhood audio");
                } else if (fileType.isVideo()) {
                    FileManagerLog.print("viewSambaFile", "\u8bfb\u53d6\u89c6\u9891: open network neighbourhood video");
                }
                String message = fileType.getMimeType();
                int state = fileType.getFileSortType();
                if (state == 6 && !useResolver) {
                    Intent viewerIntent = new Intent(activity, FileViewerSambaActivity.class);
                    SafeIntent cloudSafeIntent = new CloudSafeIntent(viewerIntent);
                    // The cached file is stored in HiDiskCommonUtil before the viewer starts; only
                    // the download path travels in the intent.
                    HiDiskCommonUtil.setCurrentFileType(fileCache);
                    cloudSafeIntent.putExtra("down_path", downPath);
                    activity.startActivity(cloudSafeIntent);
                    return;
                } else if (state == 8 && !useResolver) {
                    ArrayList images = new ArrayList();
                    // fileCache is dereferenced on this route, so it must not be null here.
                    images.add(fileCache);
                    FileHelper.openImageViewer(activity, images, fileCache.getFilePath(), "file_view_from_samba", source, position, null);
                    return;
                } else {
                    Uri uri = null;
                    try {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the provider's configured roots; the open is then logged and abandoned.
                        uri = FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", file);
                    } catch (IllegalArgumentException e) {
                        FileLog.error(TAG, "IllegalArgumentException getUriForFile failed");
                        return;
                    }
                    ToastUtils toastUtils = new ToastUtils();
                    FileLog.info(TAG, "viewSambaFile-type:" + message);
                    if (message != null) {
                        // An image goes to the chooser, bypassing openSambaFile and its
                        // forbid list.
                        if (fileType.isImage()) {
                            ThirdOpenUtil.openWithChooser(activity, intent, uri, message);
                            return;
                        }
                        // Unless keepIntentClass is set, the intent targets BoxResolverActivity.
                        // The useResolver branch of openSambaFile replaces that with the
                        // HW_RESOLVER component through setComponent.
                        if (!keepIntentClass) {
                            intent.setClass(activity, BoxResolverActivity.class);
                        }
                        openSambaFile(intent, useResolver, uri, message, activity);
                    } else {
                        FileLog.info(TAG, "viewSambaFile-showOpenNoTypeFile");
                        // Without a MIME type, the open dialog receives the file itself rather
                        // than the content URI.
                        ThirdOpenUtil.showOpenDialog(activity, file, onKeyListener, toastUtils, 4, false, null);
                    }
                    return;
                }
            }
        }
    }

    public static String getSambaRoot() {
        // A fixed prefix, the same whether or not samba is supported.
        return "/ui_smb_root";
    }

    public static boolean isSambaEnabled() {
        // isSambaSupported alone ignores sambaForced; use this where a forced setting must count.
        return sambaForced || isSambaSupported();
    }
}
