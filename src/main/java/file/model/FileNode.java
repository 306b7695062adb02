/*
 * Node of a file tree with parent and child links, display flags, a type, group, rank, path and
 * numeric key. Nodes sort by name, first with a number-aware comparison and then with a locale
 * collator when that ties. Equality and hashing use only fileKey, so two nodes with the same key
 * are equal even when their names differ.
 */
package file.model;

import app.file.FileInfoHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 文件节点
 */
public class FileNode implements Comparable<FileNode> {
    public FileNode parent;
    /**
     * Nothing in this class adds to this list or sets parent, so callers must keep both links in
     * step.
     */
    public List<FileNode> children = new ArrayList<>();
    public int position;
    public boolean visible;
    public boolean expanded;
    public boolean checked;
    public boolean selected;
    public int type;

    public int rank;
    public String name;
    public int group = 0;

    public String filePath;
    public long fileKey;

    /**
     * Captured once at class load, so a later locale change does not affect sorting.
     */
    public static Locale locale = Locale.getDefault();
    public static Collator collator = Collator.getInstance(locale);

    public FileNode() {
        visible = false;
        expanded = false;
        checked = false;
        selected = false;
    }

    public FileNode(int type, int group, String name, String filePath, int rank, long fileKey) {
        this.visible = false;
        this.expanded = false;
        this.checked = false;
        this.selected = false;

        this.type = type;
        this.group = group;
        this.name = name;
        this.filePath = filePath;
        this.rank = rank;
        this.fileKey = fileKey;
    }

    /**
     * Uses the collator only when compareByNumber returns 0. Because ordering is by name while
     * equals uses fileKey, sorted sets treat nodes with the same name as duplicates, and nodes
     * with the same key can sort apart.
     */
    @Override
    public int compareTo(FileNode other) {
        int result = FileInfoHelper.compareByNumber(name, other.getName());
        return result != 0 ? result : collator.compare(name, other.getName());
    }

    public List<FileNode> getChildren() {
        return children;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setParent(FileNode parent) {
        this.parent = parent;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getRank() {
        return rank;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Counts parent links up to the root, e.g. a grandchild of the root has depth 2.
     */
    public int getDepth() {
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    public int getType() {
        return type;
    }

    public FileNode getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public int getGroup() {
        return group;
    }

    /**
     * True only when every ancestor's visible flag is set; the node's own flag is not checked, and
     * a root returns true.
     */
    public boolean isAncestorVisible() {
        if (parent == null) {
            return true;
        } else if(!parent.visible) {
            return false;
        } else {
            return parent.isAncestorVisible();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Requires an exact class match, so a subclass instance never equals a FileNode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if(obj == null || obj.getClass() != FileNode.class) {
            return false;
        } else {
            FileNode node = (FileNode) obj;
            return fileKey == node.fileKey;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileKey);
    }
}
