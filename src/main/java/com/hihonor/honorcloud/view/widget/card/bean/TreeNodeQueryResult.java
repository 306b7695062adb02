/*
 * Carries the outcome of a folder-tree query: a list, the clicked node and its position, plus an
 * edit-choice flag set afterwards. It is built either directly from file beans or by unpacking a
 * Handler Message. Each path fills a different list, so callers must read the list that matches
 * how the result was built.
 */
package com.hihonor.honorcloud.view.widget.card.bean;

import android.os.Message;

import app.filecache.FileCache;
import com.hihonor.honorcloud.model.file.been.FileBean;
import com.hihonor.honorcloud.model.file.been.Node;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeQueryResult {

    private List<FileBean> mFileBeans;
    private Node mClickNode;
    private int mClickPosition;
    private boolean mIsEditChoice;
    private ArrayList<FileCache> mFileCaches;
    /**
     * This path leaves mFileCaches null.
     */
    public TreeNodeQueryResult(List<FileBean> fileBeans, Node node, int clickPosition) {
        mFileBeans = fileBeans;
        mClickNode = node;
        mClickPosition = clickPosition;
    }

    /**
     * Expects msg.obj to be a three-element Object[] in the order cache list, node, position.
     * Anything else returns early and leaves every field at its default: null lists and node,
     * position 0, flag false.
     */
    public TreeNodeQueryResult(Message msg) {
        if (!(msg.obj instanceof Object[])) {
            return;
        }
        Object[] objects = (Object[]) msg.obj;
        final int fileCacheObjectIndex = 0;
        final int nodeObjectIndex = 1;
        final int clickPositionObjectIndex = 2;
        if (objects.length != 3) {
            return;
        }
        // Each slot is type-checked on its own, so a wrong slot is skipped while the others are
        // still read. The list elements themselves are not checked. mFileBeans is never set on
        // this path.
        if (objects[fileCacheObjectIndex] instanceof ArrayList) {
            mFileCaches = (ArrayList<FileCache>) objects[fileCacheObjectIndex];
        }
        if (objects[nodeObjectIndex] instanceof Node) {
            mClickNode = (Node) objects[nodeObjectIndex];
        }
        if (objects[clickPositionObjectIndex] instanceof Integer) {
            mClickPosition = (int) objects[clickPositionObjectIndex];
        }
    }

    public List<FileBean> getFileBeans() {
        return mFileBeans;
    }

    public Node getClickNode() {
        return mClickNode;
    }

    public int getClickPosition() {
        return mClickPosition;
    }

    public boolean getIsEditChoice() {
        return mIsEditChoice;
    }

    public ArrayList<FileCache> getFileCaches() {
        return mFileCaches;
    }

    public void setIsEditChoice(boolean isEditChoice) {
        mIsEditChoice = isEditChoice;
    }
}
