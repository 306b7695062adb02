/*
 * Builds the flat, display-ordered list behind a folder tree. File beans become Node objects,
 * sorted with top-level entries (parent id 0) first, and linked to their parents. The list is then
 * either walked depth-first from the root nodes or inserted as one block after the clicked folder
 * in the cached list. The three getSortedNodes variants share this pipeline and differ only in how
 * they find the clicked node in the cache. Arrow icons depend on child count and expand state, so
 * they are set after linking.
 */
package com.hihonor.honorcloud.model.file.been;

import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.samba.model.SambaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 目录树的生成类
 *
 */
public class TreeUtils {
    private static final String TAG = "TreeUtils";

    /**
     * 对普通文件夹节点进行排序
     *
     * @param fileBeans 文件目录数据列表
     * @param defaultExpandLevel 默认展开树节点的层级
     * @param append 是否追加到已有节点数据上
     * @param cacheDB 已有的节点列表
     * @param fromRoot 是否根目录点击/路径获取
     * @param refreshCurrentNode 是否刷新当前选中文件夹内数据
     * @param currentNode 当前点击的文件夹节点
     *
     * @return 增加了排序显示和缩进的，可以直接更新显示的list
     */
    public static <T> List<Node> getSortedNodes(List<FileBean> fileBeans, int defaultExpandLevel, boolean append,
                                                List<Node> cacheDB, boolean fromRoot, boolean refreshCurrentNode,
                                                Node currentNode) throws IllegalArgumentException, IllegalAccessException {
        ArrayList<Node> result = new ArrayList<>();
        // Conversion also links the nodes: by id to each other when nothing was clicked and no
        // refresh is asked, otherwise all of them directly under currentNode.
        List<Node> nodeList = convetData2Node(fileBeans, append, cacheDB, refreshCurrentNode, currentNode);

        if (fromRoot) {/** 根目录 */
             /**
              * 找到根节点，遍历根节点下所有子节点
              */
            List<Node> rootNodes = getRootNodes(nodeList);
            // addNode appends each root and then its subtree in pre-order, so result is already in
            // top-down display order.
            for (Node node : rootNodes) {
                addNode(result, node, defaultExpandLevel, 1, fromRoot, currentNode);
            }
            return result;
        } else { /** 非根目录，从树上点击进行获取 */
            // A clicked folder only receives its new direct children, so they are copied flat at
            // level 1 without walking any subtree.
            addNodeForClick(result, nodeList, defaultExpandLevel, 1);
            // If the clicked path is not found, index stays at the last position and the block is
            // appended at the end; with an empty cache index is -1 and the block goes in at
            // position 0. The first entry with a matching path wins.
            int index = cacheDB.size() - 1;
            for (int i = 0; i < cacheDB.size(); i++) {
                if (cacheDB.get(i).getFilePath().equals(currentNode.getFilePath())) {
                    index = i;
                    break;
                }
            }
           /**  新节点插入到当前节点之后 */
            cacheDB.addAll(index + 1, result);
            // cacheDB is grown in place and returned, so the caller's list and the result are the
            // same object. Example: cache [A, B, C], clicked B with two new children gives [A, B,
            // b1, b2, C].
            return cacheDB;
        }
    }

    /**
     * 对文件夹节点进行排序，按路径和类型定位当前节点
     *
     * @param fileBeans 文件目录数据列表
     * @param defaultExpandLevel 默认展开树节点的层级
     * @param append 是否追加到已有节点数据上
     * @param cacheDB 已有的节点列表
     * @param fromRoot 是否根目录点击/路径获取
     * @param refreshCurrentNode 是否刷新当前选中文件夹内数据
     * @param currentNode 当前点击的文件夹节点
     *
     * @return 增加了排序显示和缩进的，可以直接更新显示的list
     */
    public static <T> List<Node> getSortedNodesByType(List<FileBean> fileBeans, int defaultExpandLevel, boolean append,
                                                      List<Node> cacheDB, boolean fromRoot, boolean refreshCurrentNode,
                                                      Node currentNode) throws IllegalArgumentException, IllegalAccessException {
        // Same flow as getSortedNodes; only the lookup of the clicked node in the cache differs.
        ArrayList<Node> result = new ArrayList<>();
        List<Node> nodeList = convetData2Node(fileBeans, append, cacheDB, refreshCurrentNode, currentNode);

        if (fromRoot) { /** 根目录 */
            /**
             * 找到根节点，遍历根节点下所由子节点
             */
            List<Node> rootNodes = getRootNodes(nodeList);
            for (Node node : rootNodes) {
                addNode(result, node, defaultExpandLevel, 1, fromRoot, currentNode);
            }
            return result;
        } else {
            addNodeForClick(result, nodeList, defaultExpandLevel, 1);
            int index = cacheDB.size() - 1;
            for (int i = 0; i < cacheDB.size(); i++) {
                // Path and type must both match, so two cache entries that share a path but differ
                // in type are told apart.
                if (cacheDB.get(i).getFilePath().equals(currentNode.getFilePath())
                        &&(cacheDB.get(i).getType() == currentNode.getType())) {
                    index = i;
                    break;
                }
            }
            /** 新节点插入到当前节点之后 */
            cacheDB.addAll(index + 1, result);
            return cacheDB;
        }

    }

    /**
     * samba共享文件目录排序显示和缩进
     *
     * @param fileBeans 共享目录数据列表
     * @param defaultExpandLevel 默认展开树节点的层级
     * @param cacheDB 已有的节点列表
     * @param currentNode 当前点击的共享文件夹
     *
     * @return 增加了排序显示和缩进的，可以直接更新显示的list
     */
    public static <T> List<Node> getSortedNodesForSamba(List<FileBean> fileBeans, int defaultExpandLevel, List<Node> cacheDB,
                                                        Node currentNode) throws IllegalArgumentException, IllegalAccessException {
        ArrayList<Node> result = new ArrayList<>();
        // The converted Samba nodes keep their SambaFile and are hung under currentNode before
        // being copied flat into result.
        addNodeForClick(result, convetData2NodeForSamba(fileBeans, cacheDB, currentNode), defaultExpandLevel, 1);

        int index = cacheDB.size();
        // This loop has no break, so the last cache entry with the clicked path decides where the
        // new block is inserted.
        for (int i = 0; i < cacheDB.size(); i++) {
            if (cacheDB.get(i).getFilePath().equals(currentNode.getFilePath())) {
                index = i;
            }
        }
        /**  新节点插入到最后一个匹配的当前节点之后 */
        cacheDB.addAll(index + 1, result);

        return cacheDB;
    }

    /**
     * 把T对象的集合转化成Node对象的集合，用于配置数的排序和生成树目录
     *
     * @param fileBeans 共享目录数据列表
     * @param cacheDB 已有的节点列表
     * @param currentNode 当前点击的共享文件夹
     *
     * @return 树形文件夹
     */
    private static <T> List<Node> convetData2NodeForSamba(List<FileBean> fileBeans, List<Node> cacheDB,
                                                          Node currentNode) throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        // Unlike convetData2Node, no beans are skipped here for -1 ids or missing names.
        for (FileBean fileBean : fileBeans) {
            int id = fileBean.getId();
            int pId = fileBean.getParentId();
            String fileName = fileBean.getName();
            String filePath = fileBean.getFilePath();
            int type = fileBean.getIconRid();
            long dateModified = fileBean.getLastModify();
            SambaFile sambaFile = fileBean.getSambaFile();
            Node node = new Node(id, pId, fileName, filePath, type, dateModified, sambaFile);
            nodes.add(node);
        }

        // With no clicked folder the freshly built nodes are not used; the existing cache list is
        // sorted and relinked by id instead.
        if (currentNode == null) {
            return setParentSon(sortByName(cacheDB));
        } else {
            return setParentSonForClick(sortByName(nodes), currentNode);
        }
    }

    /**
     * 按照文件或文件夹名称进行排序
     *
     * @param nodes 文件或文件夹节点集合
     *
     * @return 文件或文件夹节点集合
     */
    private static List<Node> sortByName(List<Node> nodes) {
        List<Node> result = new ArrayList<>(); /** 用于存储一级目录数据 */
        // Top-level nodes (pId 0) are moved out in their original order. The argument list is
        // modified in place: it loses those entries and ends up sorted.
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getpId() == 0) {
                result.add(nodes.get(i));
                nodes.remove(i);
                // Stepping back re-checks the element that shifted into position i after the
                // removal.
                i--;
            }
        }
        /** 对其余节点进行排序，追加在一级目录之后 */
        if (nodes.size() > 0) {
            // The rest use Node's own compareTo. Example: pIds [0, 4, 0, 2] give both pId-0 nodes
            // first in input order, then the other two in compareTo order.
            Collections.sort(nodes);
            result.addAll(nodes);
        }
        return result;
    }

    /**
     * 根据扩展数，过滤出需要显示的节点
     *
     * @param nodes 文件或文件夹节点集合
     * @param isUnfold 文件或文件夹是否展开
     *
     * @return List<Node>
     */
    public static List<Node> filterVisibleNode(List<Node> nodes, boolean isUnfold) {
        List<Node> nodeList = new ArrayList<>();
        for (Node node : nodes) {
            // A row is kept when it is a root or all its ancestors are expanded; its icon is
            // refreshed because expand state may have changed, and input order is kept.
            if (node.isRoot() || node.isAllParentExpand()) {
                setNodeIcon(node);
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    /**
     * 把T对象的集合转化成Node对象的集合，用于配置树的排序和生成树目录
     *
     * @param fileBeans 文件或文件夹数据列表
     * @param append 刷新/追加状态
     * @param cacheDB 已有的节点列表
     * @param refreshCurrentNode 是否刷新当前选中的文件夹
     * @param currentNode 当前的文件夹节点
     *
     * @return 树形文件夹
     */
    private static <T> List<Node> convetData2Node(List<FileBean> fileBeans, boolean append, List<Node> cacheDB,
                                                  boolean refreshCurrentNode, Node currentNode)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        List<Node> nodeListAll = new ArrayList<>();
        List<Node> templist = new ArrayList<>();
        // Working on a copy keeps sortByName from trimming or reordering cacheDB itself, although
        // the Node objects are shared.
        templist.addAll(cacheDB);

        for (FileBean fileBean : fileBeans) {
            int id = fileBean.getId();
            int pId = fileBean.getParentId();
            String fileName = fileBean.getName();
            String filePath = fileBean.getFilePath();
            int type = fileBean.getIconRid();
            long dateModified = fileBean.getLastModify();
            // Beans with id or parent id -1, or without a name, are dropped entirely.
            if (id == -1 || pId == -1 || fileName == null) {
                continue;
            }
            Node node = new Node(id, pId, fileName, filePath, type, dateModified, null);
            if (refreshCurrentNode) {
                // On a refresh every new node starts expanded.
                node.setExpand(true);
            }
            // In append mode nodes ends up as the cache plus the new nodes, while nodeListAll
            // always holds only the new ones.
            if (append) {
                templist.add(node);
                nodeListAll.add(node);
            } else {
                nodes.add(node);
                nodeListAll.add(node);
            }
        }
        if (append) {
            nodes = templist;
        }

        // Without a clicked folder or refresh the whole list is relinked by id; otherwise only the
        // new nodes are sorted and hung under currentNode, whatever their own parent ids say.
        if (currentNode == null && !refreshCurrentNode) {
            return setParentSon(sortByName(nodes));
        } else {
            return setParentSonForClick(sortByName(nodeListAll), currentNode);
        }
    }

    /**
     * 把T对象转化成Node对象
     *
     * @param bean 文件或文件夹数据对象
     *
     * @return 树形文件夹
     */
    public static Node convetData2Node(FileBean bean) throws IllegalArgumentException {
        Node node = null;
        int id = bean.getId();
        int pId = bean.getParentId();
        String fileName = bean.getName();
        String filePath = bean.getFilePath();
        int type = bean.getIconRid();
        long dateModified = bean.getLastModify();
        // Unlike the list version this does no -1 or null-name filtering, no expand setup and no
        // linking, and the SambaFile stays null.
        node = new Node(id, pId, fileName, filePath, type, dateModified, null);
        return node;
    }

    /**
     * 设置节点之间的父子关系
     *
     * @param nodes 文件或文件夹数据列表
     *
     * @return 具有父子节点的集合
     */
    public static List<Node> setParentSon(List<Node> nodes) {
        int id = 0;
        Node iNode = null;
        // Each pair with j after i is checked once in both directions, so a parent may come before
        // or after its child in the list; n nodes cost about n²/2 comparisons. Example: A (id 1,
        // pId 0) then B (id 2, pId 1): at i=0 B's pId equals 1, so B goes under A.
        for (int i = 0; i < nodes.size(); i++) {
            iNode = nodes.get(i);
            id = iNode.getId();
            for (int j = i + 1; j < nodes.size(); j++) {
                Node jNode = nodes.get(j);
                if (jNode.getpId() == id) {
                    iNode.getChildren().add(jNode);
                    jNode.setParent(iNode);
                } else if (jNode.getId() == iNode.getpId()) {
                    jNode.getChildren().add(iNode);
                    iNode.setParent(jNode);
                }
            }
        }

        // Icons depend on child counts, so they are set only after every link exists.
        for (Node node : nodes) {
            setNodeIcon(node);
        }
        return nodes;
    }

    /**
     * 设置点击节点的父子关系
     *
     * @param nodes 文件或文件夹数据列表
     * @param currentNode 当前点击的文件夹节点
     *
     * @return 具有父子节点的集合
     */
    public static List<Node> setParentSonForClick(List<Node> nodes, Node currentNode) {
        /**
         * 处理新增节点，并更改 currentNode.getChildren()
         */
        for (Node node : nodes) {
            // Every node becomes a child of currentNode regardless of its own pId, so currentNode
            // must be non-null.
            currentNode.getChildren().add(node);
            node.setParent(currentNode);
            setNodeIcon(node);
        }
        return nodes;
    }

    /**
     * 过滤掉文件路径相同的数据， 防止数据重复错乱
     *
     * @param data 文件或文件夹数据列表
     *
     * @return 过滤后的结果
     */
    public static List<Node> deleteRepeat(List<Node> data) {
        // Keeps the first entry per file path and removes later ones in place; stepping j back
        // revisits the element that shifted in. Example: paths [a, b, a, c, b] become [a, b, c].
        for (int i = 0; i < data.size(); i++) {
            for (int j = i + 1; j < data.size(); j++) {
                if (data.get(i).getFilePath().equals(data.get(j).getFilePath())) {
                    data.remove(j);
                    j--;
                }
            }
        }
        return data;
    }

    /**
     * 遍历所有节点集合，找出是否是根节点的
     *
     * @param nodes 所有数据节点集合
     *
     * @return initNodess
     */
    public static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> initNodess = new ArrayList<>();
        for (Node initNode : nodes) {
            if (initNode.isRoot()) {
                initNodess.add(initNode);
            }
        }
        return initNodess;
    }

    /**
     * 把一个节点上的所有的内容都挂上去 如果 想要有共享目录树 可以在这里进行父节点过滤操作,
     *
     * @param nodes 所有文件夹节点集合
     * @param defaultExpandLeval 默认展开级别
     * @param currentLevel 当前节点所在层级
     *
     */
    public static void addNode(List<Node> nodes, Node node, int defaultExpandLeval, int currentLevel, boolean fromRoot,
                               Node currentNode) {
        // The node is added before its children, which yields the top-down display order.
        nodes.add(node);

        // Within the default expand depth, only the top-level call (fromRoot true; recursion
        // passes false) collapses the node, and deeper calls keep the current state. Example:
        // defaultExpandLevel 0 leaves every state untouched.
        if (defaultExpandLeval >= currentLevel) {
            if (fromRoot) {
                node.setExpand(false);
            } else {
                node.setExpand(node.isExpand());
            }
        }
        if (node.isLeaf()) {
            return;
        }
        for (int i = 0; i < node.getChildren().size(); i++) {
            // Children are visited in their list order with the level raised by one.
            addNode(nodes, node.getChildren().get(i), defaultExpandLeval, currentLevel + 1, false, currentNode);
        }
    }

    /**
     * 把当前文件夹节点集合依次加入到结果集合中
     *
     * @param temp 所有文件夹节点集合
     * @param nodeList 当前文件夹节点集合
     * @param defaultExpandLeval 默认展开级别
     * @param currentLevel 当前节点所在层级
     */
    public static void addNodeForClick(List<Node> temp, List<Node> nodeList, int defaultExpandLeval, int currentLevel) {
        // Flat copy in list order; the setExpand call keeps each node's existing state, and
        // currentLevel is the same for every node.
        for (int i = 0; i < nodeList.size(); i++) {
            temp.add(nodeList.get(i));
            if (defaultExpandLeval >= currentLevel) {
                nodeList.get(i).setExpand(nodeList.get(i).isExpand());
            }
        }
    }

    /**
     * 根据文件夹是否展开设置节点图标
     *
     * @param node 文件或文件夹节点
     */
    public static void setNodeIcon(Node node) {
        // Down arrow for an expanded folder with children, right arrow for a collapsed one with
        // children, and -1 when there are no children, whatever the expand state.
        if (node.getChildren().size() > 0 && node.isExpand()) {
            node.setIcon(R.drawable.hidisk_svg_ic_pick_path_down_arrow);
        } else if (node.getChildren().size() > 0 && !node.isExpand()) {
            node.setIcon(R.drawable.hidisk_svg_ic_pick_path_right_arrow);
        } else {
            node.setIcon(-1);
        }
    }
}
