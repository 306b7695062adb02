package filecache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.res3.DrawableIds;

/**
 * Builds FileTreeNode trees from FileEntry records, linking them by rid and parentId, and flattens
 * them into display lists.
 */
public class TreeUtils {
    // Depth-first flattening of a node and its descendants into the list.
    public static void collectNodes(List<FileTreeNode> nodes, FileTreeNode node, int maxDepth, int depth, boolean collapse, FileTreeNode parentNode) {
        nodes.add(node);
        // Applies only while the current depth is at most the limit maxDepth. The flag collapse
        // reaches only the first node, because recursive calls pass false. The else branch leaves
        // the flag unchanged.
        if (maxDepth >= depth) {
            if (collapse) {
                node.setExpanded(false);
            } else {
                node.setExpanded(node.isExpanded());
            }
        }
        if (node.isLeaf()) {
            return;
        }
        // Descends into children whether or not they are expanded, so the list holds collapsed
        // subtrees too.
        for (int index = 0; index < node.getChildren().size(); index++) {
            collectNodes(nodes, node.getChildren().get(index), maxDepth, depth + 1, false, parentNode);
        }
    }

    public static void addAllNodes(List<FileTreeNode> result, List<FileTreeNode> nodes, int maxDepth, int depth) {
        for (int index = 0; index < nodes.size(); index++) {
            result.add(nodes.get(index));
            if (maxDepth >= depth) {
                nodes.get(index).setExpanded(nodes.get(index).isExpanded());
            }
        }
    }

    public static <T> List<FileTreeNode> buildTree(List<FileEntry> entries, boolean append, List<FileTreeNode> existingNodes, boolean expanded, FileTreeNode parentNode) throws IllegalArgumentException, IllegalAccessException {
        ArrayList nodes = new ArrayList();
        ArrayList newNodes = new ArrayList();
        ArrayList allNodes = new ArrayList();
        allNodes.addAll(existingNodes);
        for (FileEntry fileEntry : entries) {
            int rid = fileEntry.getRid();
            int parentId = fileEntry.getParentId();
            String name = fileEntry.getName();
            String path = fileEntry.getPath();
            int kind = fileEntry.getKind();
            long size = fileEntry.getSize();
            // Entries with rid -1, parentId -1 or a null name never become nodes.
            if (!(rid == -1 || parentId == -1 || name == null)) {
                FileTreeNode node = new FileTreeNode(rid, parentId, name, path, kind, size, null);
                if (expanded) {
                    node.setExpanded(true);
                }
                // With append, new nodes are added to a copy of existingNodes, so linking also sees the
                // existing nodes; existingNodes itself is not added to. newNodes always holds only the
                // new nodes.
                if (append) {
                    allNodes.add(node);
                    newNodes.add(node);
                } else {
                    nodes.add(node);
                    newNodes.add(node);
                }
            }
        }
        if (append) {
            nodes = allNodes;
        }
        // This branch hangs every new node directly under parentNode without linking them to
        // each other. parentNode must be non-null unless no entry survived the filter.
        if (parentNode != null || expanded) {
            return attachToParent(extractRoots(newNodes), parentNode);
        }
        return linkParents(extractRoots(nodes));
    }

    public static List<FileTreeNode> collectVisible(List<FileTreeNode> nodes, boolean z) {
        ArrayList result = new ArrayList();
        for (FileTreeNode node : nodes) {
            if (node.isRoot() || node.isVisible()) {
                updateIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    public static List<FileTreeNode> getRoots(List<FileTreeNode> nodes) {
        ArrayList result = new ArrayList();
        for (FileTreeNode node : nodes) {
            if (node.isRoot()) {
                result.add(node);
            }
        }
        return result;
    }

    public static <T> List<FileTreeNode> insertNodes(List<FileEntry> entries, int maxDepth, boolean append, List<FileTreeNode> existingNodes, boolean collapseRoots, boolean expanded, FileTreeNode parentNode) throws IllegalArgumentException, IllegalAccessException {
        ArrayList newNodes = new ArrayList();
        // expanded becomes the start-expanded flag in buildTree.
        List<FileTreeNode> treeNodes = buildTree(entries, append, existingNodes, expanded, parentNode);
        // Builds a new flat list from each root, collapsing the roots. Depth counting starts at 1
        // against the limit maxDepth.
        if (collapseRoots) {
            for (FileTreeNode root : getRoots(treeNodes)) {
                collectNodes(newNodes, root, maxDepth, 1, collapseRoots, parentNode);
            }
            return newNodes;
        }
        // Otherwise the new nodes are spliced into existingNodes itself, and existingNodes is returned.
        addAllNodes(newNodes, treeNodes, maxDepth, 1);
        // Insert the new nodes right after the matching parent node.
        int insertAfter = existingNodes.size() - 1;
        int index = 0;
        while (true) {
            // Every path must be non-null. When parentNode does not appear in existingNodes with the same
            // path and level, the new nodes go at the end. Example: existingNodes =
            // [A, B, C] with B matching puts the new nodes at index 2, before C.
            if (index >= existingNodes.size()) {
                break;
            } else if (existingNodes.get(index).getPath().equals(parentNode.getPath()) && existingNodes.get(index).getLevel() == parentNode.getLevel()) {
                insertAfter = index;
                break;
            } else {
                index++;
            }
        }
        existingNodes.addAll(insertAfter + 1, newNodes);
        return existingNodes;
    }

    public static void updateIcon(FileTreeNode node) {
        // Down arrow when expanded with children, right arrow when collapsed with children, and -1
        // for a node without children whatever its expanded flag.
        if (node.getChildren().size() > 0 && node.isExpanded()) {
            node.setIconRes(DrawableIds.hidisk_svg_ic_pick_path_down_arrow);
        } else if (node.getChildren().size() <= 0 || node.isExpanded()) {
            node.setIconRes(-1);
        } else {
            node.setIconRes(DrawableIds.hidisk_svg_ic_pick_path_right_arrow);
        }
    }

    // Links each pair of nodes where one's rid is the other's parent id.
    public static List<FileTreeNode> linkParents(List<FileTreeNode> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            FileTreeNode node = nodes.get(i);
            // Each pair is tested in both directions, so the order of nodes in the list does not
            // matter. The cost is quadratic in the list size.
            for (int j = i + 1; j < nodes.size(); j++) {
                FileTreeNode other = nodes.get(j);
                if (other.getParentId() == node.getRid()) {
                    node.getChildren().add(other);
                    other.setParent(node);
                } else if (other.getRid() == node.getParentId()) {
                    other.getChildren().add(node);
                    node.setParent(other);
                }
            }
        }
        // Icons are set only after all links exist, because updateIcon depends on child counts.
        for (FileTreeNode node : nodes) {
            updateIcon(node);
        }
        return nodes;
    }

    public static List<FileTreeNode> attachToParent(List<FileTreeNode> nodes, FileTreeNode parentNode) {
        for (FileTreeNode node : nodes) {
            // The parent's own icon is not refreshed here, even though it gains children.
            parentNode.getChildren().add(node);
            node.setParent(parentNode);
            updateIcon(node);
        }
        return nodes;
    }

    // Puts nodes with parent id 0 first, followed by the rest in sorted order.
    public static List<FileTreeNode> extractRoots(List<FileTreeNode> nodes) {
        ArrayList result = new ArrayList();
        int i = 0;
        while (i < nodes.size()) {
            // Changes the input list: roots are removed from it and keep their input order. The
            // rest is sorted in place. Example: parentIds [0,5,0,7] gives both roots first, then
            // the other two sorted by compareTo.
            if (nodes.get(i).getParentId() == 0) {
                result.add(nodes.get(i));
                nodes.remove(i);
                // Steps back so that the element which shifted into index i after the removal is
                // also checked.
                i--;
            }
            i++;
        }
        if (nodes.size() > 0) {
            Collections.sort(nodes);
            result.addAll(nodes);
        }
        return result;
    }
}
