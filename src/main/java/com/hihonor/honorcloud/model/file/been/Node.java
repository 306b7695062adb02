/*
 * Tree node for an expandable file list: each node links to its parent and keeps a list of
 * children, and level, root, leaf and whether all ancestors are open are found by walking parent
 * links. It also stores file data and UI flags for click color, loading bar and rotation. Sorting
 * goes by name, while equality goes by path and modified time.
 */
package com.hihonor.honorcloud.model.file.been;

import app.file.FileInfoHelper;
import com.hihonor.honorcloud.samba.model.SambaFile;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Node implements Comparable<Node> {
    private int id;
    private int pId = 0;
    private String name;
    private boolean isExpand = false; // 默认为收缩状态
    private boolean isClickColor = false; // 判断当前点击的item颜色
    private boolean isAddSource = false; // 判断当前判断源来自添加
    private boolean isNeedLoadingBar = false; // 判断是否需要旋转进度条
    private boolean isNeedRotate = false;
    /**
     * Starts as an empty list so isLeaf works on a new node; setChildren replaces the list and
     * must not be given null, since isLeaf calls size on it.
     */
    private List<Node> children = new ArrayList<Node>();
    private Node parent;
    private String filePath;
    private int icon;
    private int iconRid;
    private long lastmodified;
    private int type;
    private SambaFile sambaFile;
    private static Locale locale = Locale.getDefault();
    /**
     * Built once from the default locale at class load and shared by every node.
     */
    private static Collator collator = Collator.getInstance(locale);

    public Node() {
        super();
    }

    /**
     * Only the file fields are set here; parent and children stay unlinked and every flag starts
     * false.
     */
    public Node(int id, int pId, String name, String filePath, int iconRid, long lastmodified, SambaFile file) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.filePath = filePath;
        this.iconRid = iconRid;
        this.lastmodified = lastmodified;
        this.sambaFile = file;
    }

    public void setIsClickColor(boolean isClickColor) {
        this.isClickColor = isClickColor;
    }

    public boolean getIsClickColor() {
        return this.isClickColor;
    }

    public void setIsNeedLoadingBar(boolean isNeedLoadingBar) {
        this.isNeedLoadingBar = isNeedLoadingBar;
    }

    public boolean getIsNeedLoadingBar() {
        return this.isNeedLoadingBar;
    }

    public void setIsNeedRotate(boolean isNeedRotate) {
        this.isNeedRotate = isNeedRotate;
    }

    public boolean getIsNeedRotate() {
        return this.isNeedRotate;
    }

    @Override
    public int compareTo(Node o) {
        // The helper's result wins whenever it is non-zero; only a 0 falls through to locale
        // collation of the two names.
        int checkResult = FileInfoHelper.sortByNameCheckStartWithDigits(this.name, o.getName());
        if (checkResult == 0) {
            return collator.compare(this.name, o.getName());
        }

        return checkResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Node node = (Node) o;
        // Name and id play no part: two nodes are equal when they have the same modified time and
        // the same path, a null path matching only a null path.
        if (lastmodified != node.lastmodified) {
            return false;
        }
        return Objects.equals(filePath, node.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastmodified, filePath);
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconRid() {
        return iconRid;
    }

    public void setIconRid(int iconRid) {
        this.iconRid = iconRid;
    }

    public long getLastModifiedForNode() {
        return lastmodified;
    }

    public void setLastmodifiedForNode(long lastmodified) {
        this.lastmodified = lastmodified;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getFilePath() {
        return filePath;
    }

    public SambaFile getSambaFile() {
        return sambaFile;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        // Only the upward link is set; the parent's children list is not touched, so callers must
        // keep both sides in step.
        this.parent = parent;
    }

    // 是否为根节点
    public boolean isRoot() {
        return parent == null;
    }

    // 判断父节点是否展开
    public boolean isParentExpand() {
        // A root node has no parent and counts as having an open one.
        if (parent == null) {
            return true;
        }
        return parent.isExpand();
    }

    // 判断祖宗节点是否展开完全
    public boolean isAllParentExpand() {
        if (parent == null) {
            return true;
        }
        // Recurses up while each ancestor is expanded. For A (expanded) > B (collapsed) > C, C
        // returns false at B; the result is true only if every ancestor up to the root is
        // expanded.
        if (parent.isExpand()) {
            return parent.isAllParentExpand();
        }
        return false;
    }

    // 是否是叶子界点
    public boolean isLeaf() {
        return children.size() == 0;
    }

    // 获取level
    public int getLevel() {
        // Counts parent links to the root: root 0, its child 1, a grandchild 2; the recursion
        // depth equals that level.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    // 获取节点的根节点
    public Node getRootNode() {
        if (getParent() == null) {
            return this;
        }
        return getParent().getRootNode();
    }

    // 设置展开与收缩
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isAddSource() {
        return isAddSource;
    }

    public void setAddSource(boolean isAddSource) {
        this.isAddSource = isAddSource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
