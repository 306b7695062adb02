/*
 * Models one folder as a node of an expandable tree, with its depth taken from the parent it is
 * attached to and an expanded flag that only changes when the node is marked expandable.
 * Descendant checks compare file paths rather than walking node links, with a special case for
 * paths under the clone location. Equality and hashing both use the folder path, so two nodes for
 * the same folder match in sets and maps.
 */
package com.hihonor.honorcloud.view.adapter.recent.myfiletreenode;

import androidx.annotation.Nullable;

import com.google.android.material.expandable.ExpandableWidget;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.util.SPUtil;

import java.io.File;

/**
 * my里树状展示的对象
 */
public class MyFolderTab implements ExpandableWidget {
    final File folder;
    boolean isExpanded = false;
    boolean canExpanded = false;
    /**
     * Depth in the tree: 0 for a root, set by setUpByParent.
     */
    private int level = 0;
    private MyFolderTab parent = null;
    private boolean selectFlag;

    public MyFolderTab(File folder) {
        this.folder = folder;
        this.canExpanded = false;
    }

    public MyFolderTab(File folder, boolean canExpanded) {
        this.folder = folder;
        this.canExpanded = canExpanded;
    }

    /**
     * 设置走选中
     *
     * @param select true：选中
     */
    public void setSelect(boolean select) {
        selectFlag = select;
    }

    /**
     * 走选中吗？
     *
     * @return true：走
     */
    public boolean isSelect() {
        return selectFlag;
    }

    public File getFolder() {
        return folder;
    }

    /**
     * Depth is one more than the parent's; e.g. root 0, child 1, grandchild 2.
     */
    public void setUpByParent(MyFolderTab parent) {
        this.level = parent.level + 1;
        this.parent = parent;
    }

    @Nullable
    public MyFolderTab getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return folder.getName();
    }

    public boolean isExpandable() {
        return canExpanded;
    }

    public void setExpandable(boolean canExpanded) {
        this.canExpanded = canExpanded;
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public boolean setExpanded(boolean expanded) {
        if (!this.canExpanded) {
            return false;
        }
        this.isExpanded = expanded;
        return this.isExpanded;
    }

    /**
     * 如果可展开，切换展开状态
     *
     * @return true 可展开
     */
    public boolean toggleExpandable() {
        if (canExpanded) {
            this.setExpanded(!this.isExpanded);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断自己是不是某个tab的子孙（孩子、孩子的孩子...）
     *
     * @param tab 指定tab
     * @return 如果自己是指定tab的子孙，则返回true；反之返回false
     */
    public boolean isChildOf(MyFolderTab tab) {
        // A root node is never counted as a descendant of anything.
        if (parent == null) {
            return false;
        }
        // A tab at the same depth as this node (its parent's level equals this node's parent's
        // level) cannot be an ancestor.
        if (tab.getParent() != null && tab.getParent().level == parent.level) {
            return false;
        }
        String tabPath = tab.getFolder().getPath();
        if (folder.getPath().equals(tabPath)) {
            return false;
        }
        String path = SPUtil.getPathForClone();
        // Folders under the clone path count as descendants of the emulated-all root even though
        // their paths do not start with it.
        if (path != null && folder.getPath().startsWith(path) && tabPath.equals(ConfigConstants.EMULATED_ALL_PATH)) {
            return true;
        }
        // Path prefix test on a separator boundary: "/a/bc" does not count as under "/a/b".
        String tabPrefix = tabPath.endsWith(File.separator) ? tabPath : tabPath + File.separator;
        return folder.getPath().startsWith(tabPrefix);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MyFolderTab) {
            String objPath = ((MyFolderTab) obj).getFolder().getPath();
            return folder.getPath().equals(objPath);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return folder.getPath().hashCode();
    }
}
