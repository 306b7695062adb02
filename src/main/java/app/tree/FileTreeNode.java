/*
 * Node of an expandable file tree that wraps a File. Identity is the file path string, which
 * equals and hashCode both use. Depth is kept in level and set from the parent by setParent. Only
 * selectable nodes may expand, and isAncestorOf compares paths, depths and a clone root to decide
 * containment.
 */
package app.tree;

import androidx.annotation.Nullable;

import com.google.android.material.expandable.ExpandableWidget;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.io.File;

import app.util3.CloudPrefs;

public class FileTreeNode implements ExpandableWidget
{
    public final File file;
    public boolean expanded = false;
    public boolean selected;
    public boolean selectable;

    public int level = 0;
    public FileTreeNode parent = null;

    /**
     * A node built this way isn't selectable, so it can never expand; it has level 0 and no parent
     * until setParent is called.
     */
    public FileTreeNode(File file)
    {
        this.file = file;
        selectable = false;
    }

    public FileTreeNode(File file, boolean selectable)
    {
        this.file = file;
        this.selectable = selectable;
    }

    public File getFile()
    {
        return file;
    }

    public int getLevel()
    {
        return level;
    }

    public String getName()
    {
        return file.getName();
    }

    @Nullable
    public FileTreeNode getParent()
    {
        return parent;
    }

    public void setParent(FileTreeNode parent)
    {
        // level is taken from the parent's level at the time of the call; parent must not be null.
        this.level = parent.level + 1;
        this.parent = parent;
    }

    public boolean isSelectable()
    {
        return selectable;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public boolean setExpanded(boolean expanded)
    {
        // Non-selectable nodes are forced collapsed and report false, whatever was asked.
        if (!selectable)
        {
            this.expanded = false;
            return false;
        }
        this.expanded = expanded;
        return expanded;
    }

    public boolean toggleExpanded()
    {
        // Reports true for any selectable node, whether it ends up expanded or collapsed.
        if ( selectable )
        {
            setExpanded(!expanded);
            return true;
        }
        return false;
    }

    /**
     * True means this node's file lies under the given node's file: with this at /a/b/c and node
     * at /a/b, it returns true. A node without a parent never matches.
     */
    public boolean isAncestorOf(FileTreeNode node)
    {
        if (parent == null)
        {
            return false;
        }

        // When node's parent sits at the same level as this node's parent, both are at the same
        // depth and never match; a node with no parent skips this test.
        FileTreeNode nodeParent = node.getParent();
        if (nodeParent != null && nodeParent.level == this.parent.level )
        {
            return false;
        }
        String curFilePath = file.getPath();
        String nodeFilePath = node.getFile().getPath();
        // A node is no ancestor of its own path.
        if (curFilePath.equals(nodeFilePath))   // 如果节点位置相等，则直接返回false。
        {
            return false;
        }
        // The clone path is read from CloudPrefs on every call, so the result follows that setting
        // as it changes.
        String clonePath = CloudPrefs.getPathForClone();
        if (clonePath != null) // 此处判断是否为clone数据树型加载的逻辑。
        {
            // When a clone path is set, any node under it matches the ConfigConstants.STORAGE_ROOT_PATH node.
            if (curFilePath.startsWith(clonePath) && nodeFilePath.equals(ConfigConstants.STORAGE_ROOT_PATH))
            {
                return true;
            }
        }
        // The prefix test stops at a separator: "/a/b/c" matches "/a/b", "/a/bc" does not.
        return curFilePath.startsWith(nodeFilePath.endsWith(File.separator) ? nodeFilePath : nodeFilePath + File.separator);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof FileTreeNode)
        {
            FileTreeNode node = (FileTreeNode) o;
            String path = node.getFile().getPath();
            // Paths are compared as strings, so /a/b and /a/b/ are different nodes, while two
            // nodes for the same path are equal whatever their level, parent or state.
            return this.file.getPath().equals(path);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same path string that equals compares, which keeps the two consistent for
        // sets and maps.
        return file.getPath().hashCode();
    }
}
