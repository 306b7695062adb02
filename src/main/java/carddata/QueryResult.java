package carddata;

import android.os.Message;

import app.filecache.FileCache;
import filecache.FileEntry;
import filecache.FileTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder-tree query result for the card folder picker: either the entries found for a node (the
 * bookmark query) or the {list of FileCache, node, position} array that LocalFileScanTask sends in
 * search mode.
 */
public class QueryResult {
    private List<FileEntry> entries;
    private FileTreeNode node;
    private int position;
    private boolean selectAfterLoad;
    private ArrayList<FileCache> fileCaches;

    public QueryResult(List<FileEntry> entries, FileTreeNode node, int position) {
        this.entries = entries;
        this.node = node;
        this.position = position;
    }

    public QueryResult(Message msg) {
        if (!(msg.obj instanceof Object[])) {
            return;
        }
        Object[] objects = (Object[]) msg.obj;
        if (objects.length != 3) {
            return;
        }
        if (objects[0] instanceof ArrayList) {
            fileCaches = (ArrayList<FileCache>) objects[0];
        }
        if (objects[1] instanceof FileTreeNode) {
            node = (FileTreeNode) objects[1];
        }
        if (objects[2] instanceof Integer) {
            position = (int) objects[2];
        }
    }

    public List<FileEntry> getEntries() {
        return entries;
    }

    public FileTreeNode getNode() {
        return node;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<FileCache> getFileCaches() {
        return fileCaches;
    }

    public boolean isSelectAfterLoad() {
        return selectAfterLoad;
    }

    public void setSelectAfterLoad(boolean selectAfterLoad) {
        this.selectAfterLoad = selectAfterLoad;
    }
}
