/*
 * Node of an in-memory file tree shown as a list: each node holds a parent link, a children list
 * and display flags such as expanded, selected and an icon resource. Depth, root and visibility
 * are found by walking parent links upward. Sorting compares names first with
 * FileTypeMatcher.compareNames and falls back to a collator for the default locale read when the
 * class loads. Equality and hashing use only size and path.
 */
package filecache;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.filetype.FileTypeMatcher;
import file.list.FileNode;

public class FileTreeNode implements Comparable<FileTreeNode> {
    /**
     * Built once from the locale read at class load, so later changes to the default locale do not
     * reach it.
     */
    public static Collator collator;
    public static Locale locale = Locale.getDefault();

    static {
        collator = Collator.getInstance(locale);
    }

    public List<FileTreeNode> children;
    public boolean expanded;
    public boolean hidden;
    public int iconRes;
    public int kind;
    public int level;
    public boolean loading;
    public String name;
    public FileTreeNode parent;
    public int parentId;
    public String path;
    public int rid;
    public boolean removable;
    public boolean selected;
    public long size;
    public FileNode source;

    /**
     * Both constructors start with an empty, modifiable children list, so a new node counts as a
     * leaf until children are added.
     */
    public FileTreeNode() {
        this.parentId = 0;
        this.expanded = false;
        this.loading = false;
        this.hidden = false;
        this.selected = false;
        this.removable = false;
        this.children = new ArrayList();
    }

    public FileTreeNode(int rid, int parentId, String name, String path, int kind, long size, FileNode source) {
        this.parentId = 0;
        this.expanded = false;
        this.loading = false;
        this.hidden = false;
        this.selected = false;
        this.removable = false;
        this.children = new ArrayList();
        this.rid = rid;
        this.parentId = parentId;
        this.name = name;
        this.path = path;
        this.kind = kind;
        this.size = size;
        this.source = source;
    }

    @Override
    public int compareTo(FileTreeNode other) {
        // Example: when compareNames returns 0 for two names, the locale collator decides the
        // order; any non-zero result is used as it is.
        int compareNames = FileTypeMatcher.compareNames(this.name, other.getName());
        return compareNames == 0 ? collator.compare(this.name, other.getName()) : compareNames;
    }

    public List<FileTreeNode> getChildren() {
        return this.children;
    }

    public String getPath() {
        return this.path;
    }

    public int getKind() {
        return this.kind;
    }

    public int getRid() {
        return this.rid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Equality and hashCode use size and path. Name and rid play no part, which matters for
        // contains, indexOf and remove on node lists.
        return this.size == ((FileTreeNode) other).size && Objects.equals(this.path, ((FileTreeNode) other).path);
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Counts parent links up to the root with one recursive call per ancestor: a root gives 0, its
     * child 1 and a grandchild 2. The stored level field is not used.
     */
    public int getDepth() {
        FileTreeNode fileTreeNode = this.parent;
        if (fileTreeNode == null) {
            return 0;
        }
        return fileTreeNode.getDepth() + 1;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal nodes hash alike; Objects.hash also accepts
        // a null path.
        return Objects.hash(new Object[]{Long.valueOf(this.size), this.path});
    }

    public FileTreeNode getParent() {
        return this.parent;
    }

    /**
     * Follows parent links to the top node; a node without a parent returns itself.
     */
    public FileTreeNode getRoot() {
        if (getParent() == null) {
            return this;
        }
        return getParent().getRoot();
    }

    /**
     * level changes only through setLevel and is not derived from parent links, so it can differ
     * from getDepth.
     */
    public int getLevel() {
        return this.level;
    }

    public int getParentId() {
        return this.parentId;
    }

    // Visible when every ancestor is expanded.
    public boolean isVisible() {
        FileTreeNode fileTreeNode = this.parent;
        if (fileTreeNode == null) {
            return true;
        }
        if (fileTreeNode.expanded) {
            return fileTreeNode.isVisible();
        }
        return false;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isLeaf() {
        // Depends only on the current children list, so a folder whose children have not been
        // added yet also counts as a leaf.
        return this.children.size() == 0;
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets only this side of the link; the caller must also add this node to the parent's children
     * list.
     */
    public void setParent(FileTreeNode parent) {
        this.parent = parent;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
