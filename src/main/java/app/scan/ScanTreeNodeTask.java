/*
 * Lists the children of one folder tree node on a worker task and posts them to a Handler. The
 * local folder is listed through QueryFileManager, with large listings split across the query
 * thread pool, and cloud-only children are added for paths containing ConfigConstants.ROOT_PATH.
 * finishQuery then adds the app-twin folder and the auto-bookmark entries, sorts, and sends one
 * message whose what value and trailing node depend on the mode set by the constructor. Listed
 * entries become nodes parented to node only when addFolderNode sees them as directories.
 * cachedItems starts as the caller's list and is replaced, and posted as what=5, when the root
 * listing finds it differs from a fresh read.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.cache2.MineFileUtils;
import app.feature.SpanLayoutHelper;
import app.file3.CommonFileHelper;
import app.filetype.FileTypeMatcher;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.tree.FileTreeNode;
import app.util3.CloudPrefs;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import box.BoxFileHelper;
import model.FileItem;

public class ScanTreeNodeTask extends AbstractTask {
    private static final String TAG = "ScanTreeNodeTask";

    public Handler handler;

    /**
     * Set on each query from StoragePathManager.isRootPath and passed to the safe-box and MoShare
     * checks for hidden entries.
     */
    public boolean isCloudFolder;

    public FileTreeNode node;

    public FileTreeNode parentNode;

    /**
     * Copied unchanged into arg1 and arg2 of the final reply and of the what=4 failure message.
     */
    public int messageArg1, messageArg2;

    /**
     * finishQuery checks these in the order list, expand, append, and the first one set decides
     * the reply. The first constructor sets list and expand from its arguments; the second sets
     * only append. If none is set, the final message keeps what=0.
     */
    public boolean isListMode, isExpandMode, isAppendMode;

    /**
     * Path made of ROOT_PATH, a slash and the localized auto-bookmark title. It is used both as
     * the extra root entry and to recognise when node is that entry.
     */
    public String autoBookmarkPath;

    /**
     * Auto-bookmark list handed in by the caller. At the root it is compared with a fresh read and
     * replaced when different.
     */
    public ArrayList<FileCache> cachedItems = new ArrayList<>();

    /**
     * 构造函数
     * @param node 当前Node
     */
    public ScanTreeNodeTask(Handler handler, FileTreeNode node, int messageArg1, int messageArg2,
                            boolean isListMode, boolean isExpandMode, ArrayList<FileCache> autoBookMarkLists) {
        // Every flag is cleared first; this constructor then sets list and expand from its
        // arguments and leaves append false.
        this.isCloudFolder = false;
        this.isListMode = false;
        this.isExpandMode = false;
        this.isAppendMode = false;
        this.handler = handler;
        this.node = node;
        this.messageArg1 = messageArg1;
        this.messageArg2 = messageArg2;
        this.isListMode = isListMode;
        this.isExpandMode = isExpandMode;
        this.cachedItems = autoBookMarkLists;
        // Reads a string resource through the application context, so AppManager must already hold
        // a context when a task is built.
        autoBookmarkPath = ConfigConstants.ROOT_PATH + "/"
                + AppManager.getInstance().getContext().getString(StringResources.category_auto_bookmark);
    }

    /**
     * 追加Obj构造函数
     * @param node 当前Node
     * @param parentNode 父级Node
     */
    public ScanTreeNodeTask(Handler handler, FileTreeNode node, FileTreeNode parentNode, int messageArg1, int messageArg2, ArrayList<FileCache> autoBookMarkLists) {
        // Append-mode constructor: only isAppendMode ends up true, and parentNode becomes the node
        // appended at the end of the reply.
        this.isCloudFolder = false;
        this.isListMode = false;
        this.isExpandMode = false;
        this.isAppendMode = false;
        this.handler = handler;
        this.node = node;
        this.messageArg1 = messageArg1;
        this.messageArg2 = messageArg2;
        this.isAppendMode = true;
        this.parentNode = parentNode;
        this.cachedItems = autoBookMarkLists;
        autoBookmarkPath = ConfigConstants.ROOT_PATH + "/"
                + AppManager.getInstance().getContext().getString(StringResources.category_auto_bookmark);
    }

    @Override
    public void getSortOrder() {
    }

    /**
     * Cloud metadata marks directories with isDir equal to 1; any other value counts as a file.
     */
    public static boolean isDirectoryMeta(EntityMeta meta) {
        return meta.getIsDir() == 1;
    }

    /**
     * 进行扫描操作
     */
    @Override
    public void getPayload() {
        // Any exception from querying or finishing, including an interrupted wait, becomes a
        // what=4 message. The cloud state refresh runs in both cases.
        FileLog.info(TAG, "doTask-Start");
        File currFolder = node.getFile().getAbsoluteFile();
        try {
            finishQuery(currFolder, queryFromFolder(currFolder));
        } catch (Exception error) {
            // 通知主线程处理
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = messageArg1;
            msg.arg2 = messageArg2;
            msg.setTarget(handler);
            handler.sendMessage(msg);
        }
        CloudSyncManager.getInstance().refreshCloudStates();
        FileLog.info(TAG, "doTask-End");
    }

    /**
     * Returns the unsorted child nodes of currFolder. Without storage permission it returns an
     * empty list, which finishQuery still processes and sends. An empty or failed listing still
     * gets cloud-only children when the path contains ROOT_PATH.
     */
    private ArrayList<FileTreeNode> queryFromFolder(File currFolder) {
        File[] files;
        int len;
        this.isCloudFolder = StoragePathManager.getInstance().isRootPath(currFolder.getPath());

        FileLog.info(TAG, "currFolder name = " + currFolder.getName());

        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            FileLog.info(TAG, "queryFromFolder End no permission");
            return new ArrayList<>(1);
        }
        files = QueryFileManager.listFiles(currFolder);

        boolean isShowSystemFiles = SpanLayoutHelper.isShowSystemFiles();
        // parentArea and the system-file setting are read once here and shared by all chunk tasks.
        int parentArea = HiDiskCommonUtil.getLocationType(currFolder.getPath());
        // 第一阶段执行操作，返回当前文件夹子节点的列表
        if (files != null && files.length >= 1) {
            FileLog.info(TAG, "queryFromFolder - query file length = " + files.length);
            len = files.length;
        } else {
            FileLog.info(TAG, "queryFromFolder-query file is null");
            ArrayList<FileTreeNode> nodes = new ArrayList<>(1);
            String path = PathUtils.toPathString(currFolder);
            if (path != null && path.contains(ConfigConstants.ROOT_PATH)) {
                List<EntityMeta> cloudChilds = CloudSyncManager.getInstance().querySyncMetaData(path);
                cloudChilds = CloudUtils.filterCloudOnlyMetas(cloudChilds);
                nodes.addAll(buildCloudNodes(cloudChilds, 0, Integer.MAX_VALUE, isShowSystemFiles, parentArea));
            }
            return nodes;
        }

        ArrayList<FileTreeNode> nodes = new ArrayList<>(len);

        // Listings are cut into chunks of 1000, one pool task per chunk, and the last chunk may be
        // empty. Example: 2500 files give n = 3 chunks, [0,1000), [1000,2000) and [2000,2500);
        // exactly 1000 files give n = 2, and the second task adds nothing. Fewer than 1000 files
        // are handled on this thread.
        int n = len / 1000 + 1;
        if (n == 1) {
            nodes.addAll(buildLocalNodes(files, 0, 1000, isShowSystemFiles, parentArea));
        } else {
            CountDownLatch countDownLatch = new CountDownLatch(n);
            final Object helper = new Object();
            for (int i = 0; i < n; i++) {
                final int m = i;
                CommonFileHelper.executeOnQueryThreadPool(
                        new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<FileTreeNode> temp = buildLocalNodes(files, m * 1000, (m + 1) * 1000,
                                        isShowSystemFiles, parentArea);
                                // Chunks finish in any order, so node order here is arbitrary
                                // until finishQuery sorts. The lock keeps concurrent addAll calls
                                // on the shared ArrayList from overlapping.
                                synchronized (helper) {
                                    nodes.addAll(temp);
                                }
                                // Counting down after the add means await returns only once every
                                // chunk's nodes are in the list.
                                countDownLatch.countDown();
                            }
                        }
                );
            }
            try {
                // 阻塞线程，等待所有子线程执行完毕
                countDownLatch.await();
            } catch (InterruptedException e) {
                // After an interruption, the interrupt flag is restored and the query fails.
                FileLog.info(TAG, "queryFromFolder countDownLatch await exception");
                // The exception propagates to getPayload, whose catch posts what=4.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        String path = PathUtils.toPathString(currFolder);
        // Cloud-only children are appended after the local ones for any path containing ROOT_PATH,
        // not only for ROOT_PATH itself.
        if (path != null && path.contains(ConfigConstants.ROOT_PATH)) {
            List<EntityMeta> cloudChilds = CloudSyncManager.getInstance().querySyncMetaData(path);
            cloudChilds = CloudUtils.filterCloudOnlyMetas(cloudChilds);
            nodes.addAll(buildCloudNodes(cloudChilds, 0, Integer.MAX_VALUE, isShowSystemFiles, parentArea));
        }
        FileLog.info(TAG, "queryFromFolder End not root ");
        return nodes;
    }

    /**
     * Turns cloud metadata from index i up to threadEndSize (exclusive, clipped to the list size)
     * into nodes. Hidden entries outside /Netdisk are dropped unless system files are shown, and
     * even then safe-box and MoShare paths are dropped. Each FileCache takes its cloud status,
     * ids, parent, thumbnail, time, size and file flag from the meta. addFolderNode then decides
     * whether it becomes a node.
     */
    public final ArrayList<FileTreeNode> buildCloudNodes(List<EntityMeta> cloudChilds, int i, int threadEndSize, boolean  isShowSystemFiles, int parentArea) {
        File file;
        FileCache cloudChild;
        // 云端逻辑与本地逻辑融合
        ArrayList<FileTreeNode> subNodes = new ArrayList<>();
        for (; i < threadEndSize && i < cloudChilds.size(); i++) {
            EntityMeta meta = cloudChilds.get(i);
            file = new File(meta.getFilePath());
            if (file.isHidden() && !file.getPath().startsWith("/Netdisk")) {
                // file hidden
                if (!isShowSystemFiles) {
                    continue;
                }
                // safebox && domain invisible not show
                boolean statusIsSafeBoxOrMoShare = BoxFileHelper.isSafeBoxFolder(isCloudFolder, file.getPath()) || HiDiskCommonUtil.isFileMoShare(isCloudFolder, file.getPath());
                if (statusIsSafeBoxOrMoShare) {
                    continue;
                }
            }

            cloudChild = FileCacheHelper.createItem(false, parentArea,  file, true);
            cloudChild.setCloudStatus(CloudUtils.calcCloudStatus(meta));
            cloudChild.setCloudId(meta.getId());
            cloudChild.setGuid(meta.getGuid());
            cloudChild.setFileParent(meta.getParentPath());
            cloudChild.setThumbnailPath(meta.getThumbnail());
            cloudChild.setLastModified(meta.getModifyTime());
            cloudChild.setFileSize(meta.getSize());
            cloudChild.setIsFile(meta.getIsDir() == 0);

            addFolderNode(subNodes, cloudChild, false);
        }
        return subNodes;
    }

    // 构建本地节点
    public final ArrayList<FileTreeNode> buildLocalNodes(File[] files, int i, int threadEndSize, boolean isShowSystemFiles, int parentArea) {
        ArrayList<FileTreeNode> subNodes = new ArrayList<>();
        for (; i < threadEndSize && i < files.length; i++) {
            File file = files[i];
            // local finish
            if (file.isHidden() && !file.getPath().startsWith("/Netdisk")) {
                // hidden file
                if (!isShowSystemFiles) {
                    continue;
                }
                // safeBox domain invisible not show
                boolean statusIsSafeBoxOrMoShare = BoxFileHelper.isSafeBoxFolder(isCloudFolder, file.getPath()) || HiDiskCommonUtil.isFileMoShare(isCloudFolder, file.getPath());
                if (statusIsSafeBoxOrMoShare) {
                    continue;
                }
            }
            FileCache item = FileCacheHelper.createItem(false, parentArea, file, true);
            item.setCloudStatus(2);
            addFolderNode(subNodes, item, true);
        }
        return subNodes;
    }

    /**
     * 处理节点并通知handler
     */
    public void finishQuery(File currFolder, ArrayList<FileTreeNode> cloudOnly) {
        // The twin-data entry is added before sorting, so it is ordered like the other children. A
        // failed canonical-path lookup just skips it.
        try {
            addAppTwinData(currFolder.getCanonicalPath(), cloudOnly);
        } catch (IOException e) {
            FileLog.error(TAG, "addAppTwinData found IOException");
        }
        // 条目排序
        cloudOnly.sort(new Comparator<FileTreeNode>() {
            @Override
            public int compare(FileTreeNode file0, FileTreeNode file1) {
                // Primary order comes from FileTypeMatcher.compareNames; compareFileNames only
                // breaks its ties.
                int ret = FileTypeMatcher.compareNames(file0.getFile().getName(), file1.getFile().getName());
                if (ret == 0) {
                    ret = compareFileNames(file0.getFile().getName(), file1.getFile().getName());
                }
                return ret;
            }
        });
        // 根目录需要增加自动书签目录
        if (currFolder.getPath().equals(ConfigConstants.ROOT_PATH)) {
            ArrayList<FileCache> lists = MineFileUtils.getAutoBookMarkList(AppManager.getInstance().getContext());
            FileLog.info(TAG, "old size =" + cachedItems.size() + ", real size =" + lists.size());
            // The sizes and the files in order are compared. When they differ, the fresh list is
            // adopted and sent as what=5.
            if (!sameFiles(cachedItems, lists)) {
                cachedItems = lists;
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = cachedItems;
                handler.sendMessage(msg);
            }
            // The entry is inserted at index 0 after sorting, so it stays first. An empty list
            // shows no entry.
            if (!cachedItems.isEmpty()) {
                FileTreeNode item = new FileTreeNode(new File(autoBookmarkPath));
                item.setParent(this.node);
                item.setSelectable(true);
                cloudOnly.add(0, item);
            }
        }

        // When node is the auto-bookmark entry, one child per bookmark that has a file is appended
        // in cachedItems order, unsorted. Each child's path is autoBookmarkPath, a slash, and the
        // item's file path.
        if (this.node.getFile().getPath().equals(autoBookmarkPath)) {
            for (FileCache item : cachedItems) {
                File files = item.getFile();
                if (files != null) {
                    FileTreeNode fileTreeNode = new FileTreeNode(new File(autoBookmarkPath + "/" + files.getPath()));
                    fileTreeNode.setParent(this.node);
                    cloudOnly.add(fileTreeNode);
                }
            }
        }


        // 生成handler消息
        Message msg = Message.obtain();
        // The mode decides what and the tail of obj. List mode sends the children alone. Expand
        // mode appends node itself, marked selectable only when it has children. Append mode
        // appends parentNode.
        if (isListMode) {
            msg.what = 1;
            msg.obj = cloudOnly;
        } else if (isExpandMode) {
            msg.what = 2;
            boolean mIsEmpty = cloudOnly.isEmpty();
            this.node.setSelectable(!mIsEmpty);
            this.node.setExpanded(this.node.isExpanded());
            cloudOnly.add(this.node);
            msg.obj = cloudOnly;
        } else if (isAppendMode) {
            msg.what = 3;
            cloudOnly.add(parentNode);
            msg.obj = cloudOnly;
        }
        msg.arg1 = messageArg1;
        msg.arg2 = messageArg2;
        msg.setTarget(handler);
        handler.sendMessage(msg);
        FileLog.info(TAG, "doTask-this sendHandler currFolder name = " + currFolder.getName());
    }

    /**
     * Returns true only when both lists have the same size and equal getFile() values at each
     * position, per Objects.equals. Two empty lists are equal.
     */
    private static boolean sameFiles(List<FileCache> a, List<FileCache> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Objects.equals(a.get(i).getFile(), b.get(i).getFile())) {
                return false;
            }
        }
        return true;
    }

    // app二分身对节点的插入
    private void addAppTwinData(String path, ArrayList<FileTreeNode> treeNodes) {
        // Runs only when path is exactly TWIN_DATA_PARENT_PATH. The clone mount path is stored
        // through CloudPrefs.setPathForClone even when null. A non-null path adds one folder node:
        // its count is the existing, visible entries directly inside it, and its child flag is set
        // if any of them is a directory. Failures are logged and no node is added.
        if (!ConfigConstants.TWIN_DATA_PARENT_PATH.equals(path)) {
            return;
        }
        try {
            String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
            CloudPrefs.setPathForClone(cloneMountPath);
            if (cloneMountPath != null) {
                FileCache item = new FileCache();
                item.setFileName(AppManager.getInstance().getContext().getString(StringResources.hidisk_app_twin_data));
                item.setFilePath(cloneMountPath);
                item.setIsFile(false);
                item.setClonePath(true);
                int fileCount = 0;
                boolean hasFolder = false;
                File[] files = FileUtils2.toFile(cloneMountPath).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isHidden()) {
                            // DO not show system files.
                            if (!SpanLayoutHelper.isShowSystemFiles()) {
                                continue;
                            }
                        }
                        if (file.exists()) {
                            ++fileCount;
                            if (!hasFolder && file.isDirectory()) {
                                hasFolder = true;
                            }
                        }
                    }
                }
                item.setDirCount(fileCount);
                FileTreeNode fileTreeNode = new FileTreeNode(item.getFile(), hasFolder);
                fileTreeNode.setParent(node);
                treeNodes.add(fileTreeNode);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "addAppTwinData has something wrong.");
        }
    }

    /**
     * 添加子节点并判断是否有子节点
     */
    private void addFolderNode(ArrayList<FileTreeNode> subNodes, FileCache item, boolean isLocal) {
        // Non-directories are dropped. For local items, the child flag is set by the first
        // visible, existing entry that is not a plain file, and the scan stops there. For cloud
        // items, it is set when any cloud-only meta under the path is a directory. Example: a
        // local folder holding only a.txt and a hidden directory, with system files hidden, gets
        // false.
        if (item.isDirectory()) {
            boolean hasSubFolder = false;
            if (isLocal) {
                File[] newFiles = item.getFile().listFiles();
                if (newFiles != null) {
                    for (File f : newFiles) {
                        if (f.isHidden()) {
                            if (!SpanLayoutHelper.isShowSystemFiles()) {
                                continue;
                            }
                        }
                        if (!f.exists()) {
                            continue;
                        }
                        if (!f.isFile()) {
                            hasSubFolder = true;
                            break;
                        }
                    }
                }
            } else {
                List<EntityMeta> filters = CloudUtils.filterCloudOnlyMetas(CloudSyncManager.getInstance().querySyncMetaData(item.getFilePath()));
                hasSubFolder = !filters.stream()
                        .filter(meta -> isDirectoryMeta(meta))
                        .collect(Collectors.toList()).isEmpty();
            }

            FileTreeNode fileTreeNode = new FileTreeNode(item.getFile(), hasSubFolder);
            fileTreeNode.setParent(this.node);
            subNodes.add(fileTreeNode);
        }

    }

    // 汉字排序兼容
    public final int compareFileNames(String name1, String name2) {
        // The getCollator collator is used only when the default language is not zh and both names
        // start with a letter per startsWithLetter. Every other case, including a zh locale, uses
        // the getCollator2 collator. Example: apple against Banana under an en locale uses
        // getCollator.
        Locale locale = Locale.getDefault();
        Collator sChinaCollator;
        sChinaCollator = HiDiskCommonUtil.getCollator2(FileItem.LoadSource.UI);
        Collator sEnglishCollator = HiDiskCommonUtil.getCollator(FileItem.LoadSource.UI);
        if (!"zh".equals(locale.getLanguage()) && HiDiskCommonUtil.startsWithLetter(name1) && HiDiskCommonUtil.startsWithLetter(name2)) {
            return sEnglishCollator.compare(name1, name2);
        }
        return sChinaCollator.compare(name1, name2);
    }
}
