/*
 * Turns flat FileRecord rows into a FileNode tree and flattens it back into the ordered list a
 * tree view displays. createNodes drops incomplete records, builds nodes and moves group-0 nodes
 * first with sortRootsFirst. It then either links nodes to each other by type and group
 * (linkNodes) or hangs all new nodes under a clicked node (attachChildren). buildNodeList drives
 * expand and collapse: with isGone it walks each root's subtree in pre-order, otherwise it splices
 * the new nodes into the caller's list just after the clicked node. updateIcon writes the arrow
 * drawable id into each node's position field, so it must run after children are attached.
 */
package app.cloud.util;

import zenrodor.res.DrawableIds;
import file.model.FileNode;
import file.model.FileRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 树操作工具类
 */
public class NodeTreeUtils {
    /**
     * 过滤仅显示对应的根节点
     *
     * @param nodes 所有包含的节点信息
     *
     * @return [只保留根节点, 相当于文件夹首层目录]
     */
    public static List<FileNode> filterVisibleNodes(List<FileNode> nodes) {
        // Keeps input order; nodes whose isRoot() is false are dropped whatever their visibility.
        List<FileNode> visibleNodes = new ArrayList<>();
        for (FileNode node : nodes) {
            if (node.isRoot()) {
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    public static <T> List<FileNode> buildNodeList(List<FileRecord> dataList, int depth, boolean hasMultiType,
        List<FileNode> nodeList, boolean isGone, boolean isDefaultVisible, FileNode clickNode)
        throws IllegalArgumentException, IllegalAccessException {
        List<FileNode> sorted = new ArrayList<>();
        List<FileNode> rootList = createNodes(dataList, hasMultiType, nodeList, isDefaultVisible, clickNode);
        // In the collapse branch only the roots of the rebuilt list are walked; each root is
        // hidden and its descendants follow it in pre-order.
        if (isGone) {
            List<FileNode> visibleNodes = filterVisibleNodes(rootList);
            for (FileNode node : visibleNodes) {
                appendNodeRecursive(sorted, node, depth, 1, isGone, clickNode);
            }
            return sorted;
        } else {
            flattenNodes(sorted, rootList, depth, 1);
            // Defaults to the last position, so without a path match the new nodes are appended at
            // the end; clickNode must be non-null here because its path is read.
            int clickNodeIndex = nodeList.size() - 1;
            // The loop does not break, so if several entries share the clicked path the last one
            // wins.
            for (int i = 0; i < nodeList.size(); i++) {
                if (nodeList.get(i).getFilePath().equals(clickNode.getFilePath())) {
                    clickNodeIndex = i;
                }
            }
            // Mutates and returns the caller's nodeList: for a list of three with the click at
            // index 1, the new nodes take index 2 onward and the old third entry moves behind
            // them.
            nodeList.addAll(clickNodeIndex + 1, sorted);
        }
        return nodeList;
    }

    public static List<FileNode> attachChildren(List<FileNode> children, FileNode parentNode) {
        for (FileNode child : children) {
            // The child is linked both ways before updateIcon runs; the icon depends on the
            // child's own children and visibility, not on the new link.
            parentNode.getChildren().add(child);
            child.setParent(parentNode);
            updateIcon(child);
        }
        return children;
    }

    /**
     * 集中填充可预览的数据
     *
     * @param nodes 树型节点
     * @param isAll 未使用
     * @return 树形列表
     */
    public static List<FileNode> collectDisplayNodes(List<FileNode> nodes, boolean isAll) {
        List<FileNode> previewList = new ArrayList<>();
        for (FileNode node : nodes) {
            // A node is kept when it is a root or when isAncestorVisible holds, and its icon is
            // refreshed before it is returned.
            if (node.isRoot() || node.isAncestorVisible()) {
                updateIcon(node);
                previewList.add(node);
            }
        }
        return previewList;
    }

    /**
     * 创建节点
     *
     * @param fileRecordList 创建节点数据
     * @param hasMultiType 是否有多种类型
     * @param nodeList 指定为扩展或合并类型外的所有节点数据
     * @param isDefaultVisible 是否默认可见
     * @param rootClickNode 指定为扩展或合并类型的根节点
     * @return 创建的节点队列(或者为原节点队列加上新节点)
     */
    public static <T> List<FileNode> createNodes(List<FileRecord> fileRecordList, boolean hasMultiType,
        List<FileNode> nodeList, boolean isDefaultVisible, FileNode rootClickNode)
        throws IllegalArgumentException, IllegalAccessException {
        List<FileNode> newRootNodes = new ArrayList<>(); // 根节点集合
        List<FileNode> allNodes = new ArrayList<>(); // 全部节点集合
        List<FileNode> finallyNodes = new ArrayList<>();
        // Copying nodeList keeps the caller's list out of reach of sortRootsFirst, which removes
        // entries from the list it is given.
        finallyNodes.addAll(nodeList);
        for (FileRecord fileRecord : fileRecordList) {
            // Record fields map to node fields as kind to type, count to parent type, path to id,
            // status to position and size to order.
            int itemType = fileRecord.getKind();
            int parentItemType = fileRecord.getCount();
            String itemTitle = fileRecord.getTitle();
            String itemId = fileRecord.getPath();
            int position = fileRecord.getStatus();
            long order = fileRecord.getSize();

            // A record with kind or count equal to -1, or with no title, produces no node.
            if (itemType == -1 || parentItemType == -1 || itemTitle == null) {
                continue;
            }

            FileNode newNode = new FileNode(itemType, parentItemType, itemTitle, itemId, position, order);

            // 设置可见属性
            if (isDefaultVisible) {
                // When isDefaultVisible is false the node keeps whatever visibility the FileNode
                // constructor gives it.
                newNode.setVisible(true);
            }

            if (hasMultiType) {
                // 合并的节点
                finallyNodes.add(newNode);
                allNodes.add(newNode);
            } else {
                // 所有的树型节点
                newRootNodes.add(newNode);
                allNodes.add(newNode);
            }
        }

        // 如果是合并的数据，把所有的数据放入到该集合中
        if (hasMultiType) {
            // In merged mode the result holds the existing nodes followed by the new ones, not the
            // new ones alone.
            newRootNodes = finallyNodes;
        }

        // 树型节点 root为true 批量排序
        if (rootClickNode == null) {
            // Without a clicked node the whole set is linked by type and group; with one, only the
            // new nodes become its direct children and the existing list is not used.
            return linkNodes(sortRootsFirst(newRootNodes));
        } else {
            return attachChildren(sortRootsFirst(allNodes), rootClickNode);
        }
    }

    /**
     * 放入展开或折叠后的兄弟节点
     *
     * @param sorted 存放展开或折叠节点列表
     * @param rootList 兄弟节点
     * @param depth 深度
     * @param initialDepth 初始深度, 一般从1开始
     */
    public static void flattenNodes(List<FileNode> sorted, List<FileNode> rootList, int depth, int initialDepth) {
        for (int i = 0; i < rootList.size(); i++) {
            // Appends the siblings in their given order without descending into their children.
            sorted.add(rootList.get(i));
            if (depth >= initialDepth) {
                rootList.get(i).setVisible(rootList.get(i).isVisible());
            }
        }
    }

    /**
     * 将可视节点递归放入列表(展开扩展节点时调用)
     *
     * @param sorted 存放展开节点列表
     * @param cur 当前操作节点
     * @param depth 深度
     * @param curDepth 初始深度, 一般从1开始
     * @param isGone 已折叠标识
     */
    public static void appendNodeRecursive(List<FileNode> sorted, FileNode cur, int depth, int curDepth, boolean isGone,
                                           FileNode clickNode) {
        sorted.add(cur);
        // Only the first call can receive isGone true, since recursive calls pass false, so just
        // the starting node is hidden and its descendants keep their flag.
        if (depth >= curDepth) {
            if (isGone) {
                cur.setVisible(false);
            } else {
                cur.setVisible(cur.isVisible());
            }
        }
        // Leaves end the recursion; otherwise children are visited in list order, each one level
        // deeper.
        if (cur.isLeaf()) {
            return;
        }
        for (int i = 0; i < cur.getChildren().size(); i++) {
            appendNodeRecursive(sorted, (FileNode) cur.getChildren().get(i), depth, curDepth + 1, false, clickNode);
        }
    }

    /**
     * 更新图标(有子内容且可见为箭头向下，有子内容不可见为箭头向右，无子内容为-1即不显示)
     */
    public static void updateIcon(FileNode node) {
        // The icon id overwrites the position taken from the record in createNodes.
        if (node.getChildren().size() > 0 && node.isVisible()) {
            node.setPosition(DrawableIds.zenrodor_ic_arrow_down);
        } else if (node.getChildren().size() > 0 && !node.isVisible()) {
            node.setPosition(DrawableIds.zenrodor_ic_arrow_right);
        } else {
            node.setPosition(-1);
        }
    }

    /**
     * 建立Node之间的联系并批量更新绑定图标
     *
     * @param rootNodeList 节点集合
     * @return 设置过关联关系和展开图标的所有节点集合
     */
    public static List<FileNode> linkNodes(List<FileNode> rootNodeList) {
        int index = 0;
        while (index < rootNodeList.size()) {
            FileNode parent = rootNodeList.get(index);
            index++;
            // Each pair is compared once with the earlier node first, so both directions are
            // tested. If the earlier node's type equals the later node's group, the later node
            // becomes its child; otherwise, if the earlier node's group equals the later node's
            // type, the earlier node becomes the child. Example: a node of type 3 and group 0
            // followed by one of type 5 and group 3 makes the second a child of the first.
            for (int i = index; i < rootNodeList.size(); i++) {
                FileNode item = rootNodeList.get(i);
                if (parent.getType() == item.getGroup()) {
                    parent.getChildren().add(item);
                    item.setParent(parent);
                } else if (parent.getGroup() == item.getType()) {
                    item.getChildren().add(parent);
                    parent.setParent(item);
                }
            }
        }
        // 更新绑定展开图标
        for (FileNode node : rootNodeList) {
            updateIcon(node);
        }
        return rootNodeList;
    }

    /**
     * 把根节点放到List的最前面
     *
     * @param rootNodes 无序的节点
     * @return 根节点在前, 但是节点间的顺序按照自定义顺序排列规则重排的顺序列表
     */
    public static List<FileNode> sortRootsFirst(List<FileNode> rootNodes) {
        List<FileNode> newList = new ArrayList<>();

        // 取出根节点到newList中，并从root中删除
        for (int i = 0; i < rootNodes.size(); i++) {
            // Group 0 marks a root; roots keep their input order.
            if (rootNodes.get(i).getGroup() == 0) {
                newList.add(rootNodes.get(i));
                rootNodes.remove(i);
                // Stepping back after a removal keeps the element that shifted into slot i from
                // being skipped.
                i--;
            }
        }

        // 剩余的非根节点排序后添加到列表末尾
        if (rootNodes.size() > 0) {
            // Non-root nodes are ordered by FileNode's natural ordering; the input list is left
            // holding only these nodes.
            Collections.sort(rootNodes);
            newList.addAll(rootNodes);
        }

        // 根节点在前
        return newList;
    }
}
