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
    public static void collectNodes(List<FileTreeNode> list, FileTreeNode fileTreeNode, int i, int i2, boolean z, FileTreeNode fileTreeNode2) {
        list.add(fileTreeNode);
        // Applies only while the current depth i2 is at most the limit i. The collapse flag z
        // reaches only the first node, because recursive calls pass false. The else branch leaves
        // the flag unchanged.
        if (i >= i2) {
            if (z) {
                fileTreeNode.setExpanded(false);
            } else {
                fileTreeNode.setExpanded(fileTreeNode.isExpanded());
            }
        }
        if (fileTreeNode.isLeaf()) {
            return;
        }
        // Descends into children whether or not they are expanded, so the list holds collapsed
        // subtrees too.
        for (int i3 = 0; i3 < fileTreeNode.getChildren().size(); i3++) {
            collectNodes(list, fileTreeNode.getChildren().get(i3), i, i2 + 1, false, fileTreeNode2);
        }
    }

    public static void addAllNodes(List<FileTreeNode> list, List<FileTreeNode> list2, int i, int i2) {
        for (int i3 = 0; i3 < list2.size(); i3++) {
            list.add(list2.get(i3));
            if (i >= i2) {
                list2.get(i3).setExpanded(list2.get(i3).isExpanded());
            }
        }
    }

    public static <T> List<FileTreeNode> buildTree(List<FileEntry> list, boolean z, List<FileTreeNode> list2, boolean z2, FileTreeNode fileTreeNode) throws IllegalArgumentException, IllegalAccessException {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        arrayList3.addAll(list2);
        for (FileEntry fileEntry : list) {
            int rid = fileEntry.getRid();
            int parentId = fileEntry.getParentId();
            String name = fileEntry.getName();
            String path = fileEntry.getPath();
            int kind = fileEntry.getKind();
            long size = fileEntry.getSize();
            // Entries with rid -1, parentId -1 or a null name never become nodes.
            if (!(rid == -1 || parentId == -1 || name == null)) {
                FileTreeNode fileTreeNode2 = new FileTreeNode(rid, parentId, name, path, kind, size, null);
                if (z2) {
                    fileTreeNode2.setExpanded(true);
                }
                // With z, new nodes are added to a copy of list2, so linking also sees the
                // existing nodes; list2 itself is not added to. arrayList2 always holds only the
                // new nodes.
                if (z) {
                    arrayList3.add(fileTreeNode2);
                    arrayList2.add(fileTreeNode2);
                } else {
                    arrayList.add(fileTreeNode2);
                    arrayList2.add(fileTreeNode2);
                }
            }
        }
        if (z) {
            arrayList = arrayList3;
        }
        // This branch hangs every new node directly under fileTreeNode without linking them to
        // each other. fileTreeNode must be non-null unless no entry survived the filter.
        if (fileTreeNode != null || z2) {
            return attachToParent(extractRoots(arrayList2), fileTreeNode);
        }
        return linkParents(extractRoots(arrayList));
    }

    public static List<FileTreeNode> collectVisible(List<FileTreeNode> list, boolean z) {
        ArrayList arrayList = new ArrayList();
        for (FileTreeNode fileTreeNode : list) {
            if (fileTreeNode.isRoot() || fileTreeNode.isVisible()) {
                updateIcon(fileTreeNode);
                arrayList.add(fileTreeNode);
            }
        }
        return arrayList;
    }

    public static List<FileTreeNode> getRoots(List<FileTreeNode> list) {
        ArrayList arrayList = new ArrayList();
        for (FileTreeNode fileTreeNode : list) {
            if (fileTreeNode.isRoot()) {
                arrayList.add(fileTreeNode);
            }
        }
        return arrayList;
    }

    public static <T> List<FileTreeNode> insertNodes(List<FileEntry> list, int i, boolean z, List<FileTreeNode> list2, boolean z2, boolean z3, FileTreeNode fileTreeNode) throws IllegalArgumentException, IllegalAccessException {
        ArrayList arrayList = new ArrayList();
        // z3 becomes the start-expanded flag in buildTree.
        List<FileTreeNode> buildTree = buildTree(list, z, list2, z3, fileTreeNode);
        // Builds a new flat list from each root, collapsing the roots. Depth counting starts at 1
        // against the limit i.
        if (z2) {
            for (FileTreeNode fileTreeNode2 : getRoots(buildTree)) {
                collectNodes(arrayList, fileTreeNode2, i, 1, z2, fileTreeNode);
            }
            return arrayList;
        }
        // Otherwise the new nodes are spliced into list2 itself, and list2 is returned.
        addAllNodes(arrayList, buildTree, i, 1);
        // Insert the new nodes right after the matching parent node.
        int size = list2.size() - 1;
        int i2 = 0;
        while (true) {
            // Every path must be non-null. When fileTreeNode does not appear in list2 with the same
            // path and level, the new nodes go at the end. Example: list2 =
            // [A, B, C] with B matching puts the new nodes at index 2, before C.
            if (i2 >= list2.size()) {
                break;
            } else if (list2.get(i2).getPath().equals(fileTreeNode.getPath()) && list2.get(i2).getLevel() == fileTreeNode.getLevel()) {
                size = i2;
                break;
            } else {
                i2++;
            }
        }
        list2.addAll(size + 1, arrayList);
        return list2;
    }

    public static void updateIcon(FileTreeNode fileTreeNode) {
        // Down arrow when expanded with children, right arrow when collapsed with children, and -1
        // for a node without children whatever its expanded flag.
        if (fileTreeNode.getChildren().size() > 0 && fileTreeNode.isExpanded()) {
            fileTreeNode.setIconRes(DrawableIds.hidisk_svg_ic_pick_path_down_arrow);
        } else if (fileTreeNode.getChildren().size() <= 0 || fileTreeNode.isExpanded()) {
            fileTreeNode.setIconRes(-1);
        } else {
            fileTreeNode.setIconRes(DrawableIds.hidisk_svg_ic_pick_path_right_arrow);
        }
    }

    // Links each pair of nodes where one's rid is the other's parent id.
    public static List<FileTreeNode> linkParents(List<FileTreeNode> list) {
        for (int i = 0; i < list.size(); i++) {
            FileTreeNode fileTreeNode = list.get(i);
            // Each pair is tested in both directions, so the order of nodes in the list does not
            // matter. The cost is quadratic in the list size.
            for (int i2 = i + 1; i2 < list.size(); i2++) {
                FileTreeNode fileTreeNode2 = list.get(i2);
                if (fileTreeNode2.getParentId() == fileTreeNode.getRid()) {
                    fileTreeNode.getChildren().add(fileTreeNode2);
                    fileTreeNode2.setParent(fileTreeNode);
                } else if (fileTreeNode2.getRid() == fileTreeNode.getParentId()) {
                    fileTreeNode2.getChildren().add(fileTreeNode);
                    fileTreeNode.setParent(fileTreeNode2);
                }
            }
        }
        // Icons are set only after all links exist, because updateIcon depends on child counts.
        for (FileTreeNode fileTreeNode3 : list) {
            updateIcon(fileTreeNode3);
        }
        return list;
    }

    public static List<FileTreeNode> attachToParent(List<FileTreeNode> list, FileTreeNode fileTreeNode) {
        for (FileTreeNode fileTreeNode2 : list) {
            // The parent's own icon is not refreshed here, even though it gains children.
            fileTreeNode.getChildren().add(fileTreeNode2);
            fileTreeNode2.setParent(fileTreeNode);
            updateIcon(fileTreeNode2);
        }
        return list;
    }

    // Puts nodes with parent id 0 first, followed by the rest in sorted order.
    public static List<FileTreeNode> extractRoots(List<FileTreeNode> list) {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (i < list.size()) {
            // Changes the input list: roots are removed from it and keep their input order. The
            // rest is sorted in place. Example: parentIds [0,5,0,7] gives both roots first, then
            // the other two sorted by compareTo.
            if (list.get(i).getParentId() == 0) {
                arrayList.add(list.get(i));
                list.remove(i);
                // Steps back so that the element which shifted into index i after the removal is
                // also checked.
                i--;
            }
            i++;
        }
        if (list.size() > 0) {
            Collections.sort(list);
            arrayList.addAll(list);
        }
        return arrayList;
    }
}
