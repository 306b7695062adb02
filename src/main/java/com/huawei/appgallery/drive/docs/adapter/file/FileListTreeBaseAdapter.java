package com.huawei.appgallery.drive.docs.adapter.file;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.netdisk.upload.PickPathFragment2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import file.model.FileRecord;
import file.model.FileNode;

import app.filebrowser.FileItem;

import app.cloud.util.NodeTreeUtils;

import app.logging.DocsLogger;

/**
 * FileListTreeBase Adapter.
 *
 * @param <T> type of the node list
 */
public abstract class FileListTreeBaseAdapter<T> extends BaseAdapter implements View.OnClickListener {
    // 保存所有节点，
    public List<FileNode> allNodes = new ArrayList<>();

    public List<FileRecord> fileItems;

    /**
     * pendingChildLists, pendingParents and pendingPositions are parallel FIFO queues. Entry i of
     * each belongs to the same deferred resetFileList call, so they must be added to and removed
     * from together.
     */
    public List<ArrayList<FileItem>> pendingChildLists = new ArrayList<>();

    public List<FileNode> pendingParents = new ArrayList<>();

    public ArrayList<Integer> pendingPositions = new ArrayList<>();

    public Context context;

    public final int rootType;

    public LayoutInflater mInflater;

    /**
     * Set from the clicked node's type and used as the level of folder records added by
     * resetFileList.
     */
    public int level = 1;

    /**
     * Pre-incremented before use, so the first generated id is rootId + 1.
     */
    public int idCounter;

    // 保存所有展开的节点，
    public List<FileNode> visibleNodes;
    /**
     * 用户保存controller对象，从Adapter中回调Controller的方法
     */
    public PickPathFragment2 nodeController;

    public OnTreeNodeClickListener treeNodeClickListener;

    public Activity activity;

    public int selectedPosition = 0;

    /**
     * Paths whose children were already requested. A node is queried only while its path is
     * absent. Card unmount removes the paths so a remount queries them again.
     */
    public List<String> listPathQuery;

    /**
     * False from the start of a resetFileList rebuild until refreshVisibleNodes finishes. While
     * false, further resetFileList calls are queued.
     */
    public boolean isIdle = true;

    /**
     * Constructor.
     *
     * @param controller PickPathFragment2 object
     * @param activity Activity object
     * @param fileRecordItems collection of FileRecords object
     * @param listView ListView Object
     * @param context Context object
     * @param nodeList node List
     * @param rootType Type
     * @param rootId initial id counter
     * @throws IllegalArgumentException Exception
     * @throws IllegalAccessException Exception
     */
    public FileListTreeBaseAdapter(PickPathFragment2 controller, Activity activity,
            List<FileRecord> fileRecordItems, ListView listView, Context context, List<T> nodeList, int rootType,
            int rootId) throws IllegalArgumentException, IllegalAccessException {
        fileItems = fileRecordItems;
        this.rootType = rootType;
        this.context = context;
        this.idCounter = rootId;
        listPathQuery = new ArrayList<>();
        this.nodeController = controller;
        this.activity = activity;
        allNodes = NodeTreeUtils.buildNodeList(fileRecordItems, rootType, false, allNodes, true, false, null);
        // 现在的visibleNodes是在构造方法中初始化的
        visibleNodes = NodeTreeUtils.collectDisplayNodes(allNodes, false);
        mInflater = LayoutInflater.from(context);
        // 设置item点击事件，当item被点击，则在visibleNodes中找到节点对象
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The node is read before nodeClick, which may replace visibleNodes, so the
                // listener gets the node that was actually under the tap.
                FileNode node = visibleNodes.get(position);
                nodeClick(position);

                if (treeNodeClickListener != null) {
                    treeNodeClickListener.onClick(node, position, view);
                }
            }
        });
    }

    /**
     * 设置节点点击的监听器
     *
     * @param listener OnTreeNodeClickListener
     */
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        treeNodeClickListener = listener;
    }

    public void onClick(View v) {
    }

    /**
     * Converts a dp value to pixels using the display density.
     *
     * @param context Context
     * @param dpValue float value
     * @return int result
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the number of visible nodes.
     *
     * @return int result
     */
    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    /*
     * 给到应用层 被点击的节点对象
     */
    /**
     * The point is clicked on the item to give the application layer,
     *
     * @param position int value
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    /**
     * Returns the position as the item id.
     *
     * @param position int value
     * @return long result
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions and change whenever visibleNodes is rebuilt.
        return position;
    }

    /**
     * View getView(int position, View convertView, ViewGroup parent) Get the view of each item.
     *
     * @param position int
     * @param convertView 布局对象
     * @param parent ViewGroup
     * @return view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exceptions from the subclass are logged and the recycled view is returned instead, so
        // they never reach the ListView.
        try {
            return getConvertView(visibleNodes.get(position), position, convertView, parent);
        } catch (Exception e) {
            DocsLogger.error("FileListTreeBaseAdapter", "getView Exception" + e.toString());
            return convertView;
        }

    }

    /**
     * 需要返回每个条目的布局转化，开放给用户 node 节点对象
     *
     * @param node Object
     * @param position int value
     * @param convertView View
     * @param parent ViewGroup
     * @return convertView
     */
    public abstract View getConvertView(FileNode node, int position, View convertView, ViewGroup parent);

    /**
     * Whether the given path has already been queried.
     *
     * @param data String
     * @return boolean result
     */
    public boolean isAlreadyQuery(String data) {
        // A null path never counts as queried.
        if ((listPathQuery.size() == 0) || (data == null)) {
            return false;
        }
        boolean flag = false;
        for (int a = 0; a < listPathQuery.size(); a++) {
            String query = listPathQuery.get(a);
            if (data.equals(query)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * nodeClick.
     *
     * @param position int
     */
    public void nodeClick(int position) {
        FileNode node = visibleNodes.get(position);
        if (node == null) {
            return;
        }
        selectedPosition = position;
        level = node.getType();
        nodeController.setCurrentNode(node);
        nodeController.setCurrentPath(node.getFilePath());
        // Only the clicked node keeps the expanded flag; it marks the current selection.
        for (FileNode node1 : visibleNodes) {
            node1.setExpanded(false);
        }
        node.setExpanded(true);
        if (node.isLeaf()) {
            // 叶节点只显示文件 不再展开和收起
            return;
        } else {
            // should means the folder was already queried but is currently collapsed.
            boolean should = isAlreadyQuery(node.getFilePath()) && !node.isVisible();
            // First open of an unqueried folder: the path is recorded so the folder is queried
            // only once, then its children are requested.
            if (!node.isVisible() && !isAlreadyQuery(node.getFilePath())) {
                listPathQuery.add(node.getFilePath());
                node.setChecked(true);
                queryNodeFolder(selectedPosition, node, nodeController);
                this.notifyDataSetChanged();
            } else if (should && node.isRoot()) {
                resetForZero(node);
                nodeController.onListUpdated();
            } else if (should && !node.isRoot() && node.isAncestorVisible()) {
                nodeController.onListUpdated();
                toggleNodeAt(position);
            } else if (!should || node.isRoot() || node.isAncestorVisible()) {
                nodeController.onListUpdated();
                refreshVisibleNodes(position, false, null);
            } else {
                expandNode(position, node);
                nodeController.onListUpdated();
            }
        }
    }

    /**
     * Toggles the node at the position and rebuilds the visible nodes from all nodes.
     *
     * @param position int value
     */
    public final void toggleNodeAt(int position) {
        FileNode clicked = visibleNodes.get(position);
        if (clicked == null || clicked.isRoot()) {
            return;
        }
        // Flips only the clicked node. The visible list is then every node with a visible
        // ancestor, plus all top-level nodes.
        clicked.setVisible(!clicked.isVisible());
        List<FileNode> nextVisible = new ArrayList<>();
        for (FileNode n : allNodes) {
            if (n.isAncestorVisible() || n.isRoot()) {
                NodeTreeUtils.updateIcon(n);
                nextVisible.add(n);
            }
        }
        visibleNodes = nextVisible;
        for (FileNode n : visibleNodes) {
            n.setExpanded(false);
        }
        clicked.setSelected(true);
        clicked.setExpanded(true);
        this.notifyDataSetChanged();
    }

    /**
     * Toggles the node at the position, rebuilds the visible nodes and expands it.
     *
     * @param position int value
     * @param node FileNode
     */
    public final void expandNode(int position, FileNode node) {
        FileNode clicked = visibleNodes.get(position);
        if (clicked == null || clicked.isRoot()) {
            return;
        }
        clicked.setVisible(!clicked.isVisible());
        List<FileNode> nextVisible = new ArrayList<>();
        for (FileNode n : allNodes) {
            if (n.isAncestorVisible() || n.isRoot()) {
                NodeTreeUtils.updateIcon(n);
                nextVisible.add(n);
            }
        }
        visibleNodes = nextVisible;
        for (FileNode n : visibleNodes) {
            n.setExpanded(false);
        }
        clicked.setExpanded(true);
        clicked.setSelected(true);
        this.notifyDataSetChanged();
    }

    /**
     * Re-selects the given node, or the current one when none is given, if it is a root node.
     *
     * @param node FileNode
     */
    public void resetForZero(FileNode node) {
        if (node == null) {
            // With no node given, selectedPosition must be a valid index into visibleNodes.
            node = visibleNodes.get(selectedPosition);
        }
        if (node != null) {
            node.setChecked(false);
            if (node.isRoot()) {
                for (FileNode n : visibleNodes) {
                    n.setExpanded(false);
                }
                node.setExpanded(true);
                this.notifyDataSetChanged();

            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * query Node Folder.
     *
     * @param position int value
     * @param node FileNode
     * @param controller PickPathFragment2 controller
     */
    public final void queryNodeFolder(int position, FileNode node, PickPathFragment2 controller) {
        if ((node.getFilePath() == null)) {
            return;
        }
        controller.queryFolder(position, node);
        controller.onListUpdated();
    }

    /**
     * Toggles the node, rebuilds the visible nodes and then handles the next pending reset.
     *
     * @param paramPosition int paramPosition
     * @param paramNode FileNode
     * @param paramBoolean boolean
     */
    public final void refreshVisibleNodes(int paramPosition, boolean paramBoolean, FileNode paramNode) {
        // An explicit node takes precedence over the position, because after resetFileList the
        // position may no longer match visibleNodes.
        FileNode node = paramNode == null ? visibleNodes.get(paramPosition) : paramNode;
        if (node != null) {
            node.setChecked(false);
            // Root nodes are never toggled; they are only reselected.
            if (!node.isRoot()) {
                node.setVisible(!node.isVisible());
            }
            this.visibleNodes = NodeTreeUtils.collectDisplayNodes(allNodes, paramBoolean);
            for (FileNode fileNode : visibleNodes) {
                fileNode.setExpanded(false);
            }
            node.setExpanded(true);
            node.setSelected(true);
            this.notifyDataSetChanged();
        } else {
            return;
        }
        // Each finished refresh drains at most one queued reset. That reset runs
        // refreshVisibleNodes again, so the queue is processed oldest first, one at a time.
        isIdle = true;
        if (pendingChildLists.size() <= 0 || pendingParents.size() <= 0) {
            return;
        }
        ArrayList<FileItem> children = new ArrayList<>();
        FileNode parent = pendingParents.get(0);
        int parentPosition = pendingPositions.get(0);
        // The children are copied before the queue entries are removed at index 0 in all three
        // lists together.
        children.addAll(pendingChildLists.get(0));
        pendingChildLists.remove(0);
        pendingParents.remove(0);
        pendingPositions.remove(0);
        resetFileList(children, parent, parentPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 未点击 查询结果后重置List <>
     * void resetFileList(ArrayList<FileItem> paramArrayList, FileNode paramNode, int paramPosition)
     *
     * @param fileItems ArrayList<FileItem>
     * @param nodeC FileNode
     * @param nodePosition int
     */
    public void resetFileList(ArrayList<FileItem> fileItems, final FileNode nodeC, final int nodePosition) {

        // Busy: the request is queued and replayed later from refreshVisibleNodes.
        if (isIdle == false) {
            pendingChildLists.add(fileItems);
            pendingParents.add(nodeC);
            pendingPositions.add(nodePosition);
            return;
        }

        // Returns before marking the adapter busy, so a null list cannot leave isIdle stuck at
        // false.
        if (fileItems == null || this.fileItems == null) {
            return;
        }
        isIdle = false;
        // this.fileItems is reused as a scratch list holding only the new child records. Records
        // with no directory flag are skipped.
        this.fileItems.clear();
        notifyDataSetChanged();
        for (int i = 0; i < fileItems.size(); i++) {
            if (fileItems.get(i).isDirectory()) {
                int idTemp = ++idCounter;
                this.fileItems.add(new FileRecord(idTemp, level, fileItems.get(i).getFileName(),
                        fileItems.get(i).getFilePath(), 0, fileItems.get(i).getFile().lastModified()));
            }

        }
        try {
            // On failure allNodes keeps its old tree, but the visible list is still rebuilt and
            // isIdle is reset by refreshVisibleNodes.
            allNodes = NodeTreeUtils.buildNodeList(this.fileItems, rootType, true, allNodes, false, false, nodeC);

        } catch (Exception e) {
            DocsLogger.error("FileListTreeBaseAdapter", "resetFileList e: " + e.toString());
        }
        visibleNodes = NodeTreeUtils.collectDisplayNodes(allNodes, true);
        refreshVisibleNodes(nodePosition, true, nodeC);
    }

    /**
     * 新建文件夹后重置List void resetFileListForNewFolder(File file, FileNode node) .
     *
     * @param fileItem File
     * @param nodeA FileNode
     */
    public void resetFileListForNewFolder(File fileItem, FileNode nodeA) {
        // Read before the argument checks, so selectedPosition must index visibleNodes even when
        // the call returns early.
        FileNode fileNode = visibleNodes.get(selectedPosition);
        if (fileItem == null || nodeA == null) {
            return;
        }
        if (fileItems == null) {
            return;
        }
        fileItems.clear();
        notifyDataSetChanged();
        int idTemp = ++idCounter;
        fileItems.add(new FileRecord(idTemp, nodeA.getType(), fileItem.getName(), fileItem.getPath(), 0,
                fileItem.lastModified()));
        fileNode.setVisible(true);
        try {
            allNodes = NodeTreeUtils.buildNodeList(this.fileItems, rootType, true,
                    allNodes, false, true, nodeA);
        } catch (Exception e) {
            DocsLogger.error("FileListTreeBaseAdapter", "resetFileListForNewFolder e: " + e.toString());
        }
        this.visibleNodes = NodeTreeUtils.collectDisplayNodes(allNodes, true);
        fileNode.setVisible(true);
        nodeA.setVisible(true);
        for (FileNode visibleNode : visibleNodes) {
            // The new folder becomes the current node, and its path is recorded as queried so
            // nodeClick will not query it again.
            if (visibleNode.getFilePath().equals(fileItem.getPath())) {
                visibleNode.setExpanded(true);
                level = visibleNode.getType();
                nodeController.setCurrentNode(visibleNode);
                nodeController.setCurrentPath(visibleNode.getFilePath());
                visibleNode.setVisible(visibleNode.isVisible());
                listPathQuery.add(visibleNode.getFilePath());
            } else {
                visibleNode.setExpanded(false);
            }
        }
        notifyDataSetChanged();
        nodeController.onListUpdated();

    }

    /**
     * 插卡登录后，重置CardRootPath.
     *
     * @param fileItems A collection of pending insertion files ArrayList<FileItem>
     * @param cardMountPath routePath
     */
    public void resetFileListForCardMount(ArrayList<FileItem> fileItems, String cardMountPath) {
        if (cardMountPath == null || this.fileItems == null) {
            return;
        }
        boolean isExistFile = false;
        boolean isExistOtg = false;
        boolean isExistAddDevice = false;
        // Any visible node under the mount path means the card is already listed, so nothing
        // changes. Types 2, 3 and 4 are noted to choose the record id in addFileItem.
        for (int a = 0; a < visibleNodes.size(); a++) {
            if (visibleNodes.get(a).getFilePath().startsWith(cardMountPath)) {
                return;
            }
            if (visibleNodes.get(a).getType() == 2) {
                isExistFile = true;
            }
            if (visibleNodes.get(a).getType() == 3) {
                isExistOtg = true;
            }
            if (visibleNodes.get(a).getType() == 4) {
                isExistAddDevice = true;
            }
        }
        this.fileItems.clear();
        notifyDataSetChanged();
        // addFileItem adds exactly one record to the just-cleared list, so index 0 below is that
        // record. The fileItems argument must not be empty.
        addFileItem(fileItems, cardMountPath, isExistFile, isExistOtg, isExistAddDevice);
        int kind = this.fileItems.get(0).getKind();
        int count = this.fileItems.get(0).getCount();
        String title = this.fileItems.get(0).getTitle();
        String path = this.fileItems.get(0).getPath();
        int status = this.fileItems.get(0).getStatus();
        long size = this.fileItems.get(0).getSize();
        FileNode fileNode = kind != -1 && count != -1 && title != null
                ? new FileNode(kind, count, title, path, status, size) : null;
        int size1 = allNodes.size();
        allNodes.add(size1, fileNode);
        visibleNodes = NodeTreeUtils.collectDisplayNodes(allNodes, true);
        notifyDataSetChanged();
    }

    /**
     * 插卡加载列表数据.
     *
     * @param fileItems A collection of pending insertion files ArrayList<FileItem>
     * @param cardMountPath routePath
     * @param isExistFile boolean
     * @param isExistOtg boolean
     * @param isExistAddDevice boolean
     */
    public final void addFileItem(ArrayList<FileItem> fileItems, String cardMountPath, boolean isExistFile,
            boolean isExistOtg, boolean isExistAddDevice) {
        // The first of 2, 3 and 4 whose type is not already shown becomes the record's first
        // value. Once all three exist, a fresh counter value is used instead. Only the first entry
        // of fileItems is read.
        if (!isExistFile) {
            this.fileItems.add(new FileRecord(2, 0, fileItems.get(0).getFileName(),
                    cardMountPath, fileItems.get(0).getIconRid(), 0));
        } else if (!isExistOtg) {
            this.fileItems.add(new FileRecord(3, 0, fileItems.get(0).getFileName(),
                    cardMountPath, fileItems.get(0).getIconRid(), 0));
        } else if (!isExistAddDevice) {
            this.fileItems.add(new FileRecord(4, 0, fileItems.get(0).getFileName(),
                    cardMountPath, fileItems.get(0).getIconRid(), 0));
        } else {
            int idTemp = ++idCounter;
            this.fileItems.add(new FileRecord(idTemp, 0, fileItems.get(0).getFileName(),
                    cardMountPath, fileItems.get(0).getIconRid(), 0));
        }
    }

    /**
     * 插卡登出后，重置CardRootPath.
     *
     * @param cardUmountRootPath root path of the unmounted card
     */
    public void resetFileListForCardUmount(String cardUmountRootPath) {
        if (cardUmountRootPath == null || fileItems == null) {
            return;
        }
        // Every node loses its expanded flag, not only the removed ones.
        for (int a = 0; a < allNodes.size(); a++) {
            final FileNode fileNode = allNodes.get(a);
            fileNode.setExpanded(false);
            if (fileNode.getFilePath().startsWith(cardUmountRootPath)) {
                listPathQuery.remove(fileNode.getFilePath());
                allNodes.remove(a);
                // Steps back after a removal so the element that shifted into slot a is not
                // skipped.
                a = a - 1;
            }
        }
        visibleNodes = NodeTreeUtils.collectDisplayNodes(allNodes, true);
        notifyDataSetChanged();
    }

    /**
     * void clear() 清除集合.
     */
    public void clear() {
        // Once nulled, the reset and card methods return early until a new list is assigned.
        if (fileItems != null) {
            fileItems.clear();
        }
        fileItems = null;
    }

    /**
     * Interface OnTreeNodeClickListener.
     */
    public interface OnTreeNodeClickListener {
        /**
         * FileNode onClick(FileNode node, int postion, View view) 传出被点击的节点对象.
         *
         * @param node Object
         * @param position int value
         * @param view View view
         */
        void onClick(FileNode node, int position, View view);
    }

}
