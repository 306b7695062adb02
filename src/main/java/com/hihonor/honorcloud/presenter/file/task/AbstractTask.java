package com.hihonor.honorcloud.presenter.file.task;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;

/**
 * Nothing in this class clears cancelled once onCancelTask has set it.
 */
public abstract class AbstractTask implements TaskObject {

    public String mFrom = "";

    public String catEnumName;

    public volatile boolean cancelled = false;

    /**
     * The cancel hook. Tasks name it getSortOrder or doCancel; the default hands on to doCancel.
     */
    public void getSortOrder() {
        doCancel();
    }

    /**
     * The task's work. Tasks name it getPayload or doTask; the default hands on to doTask.
     */
    public void getPayload() {
        doTask();
    }

    protected void doTask() {
    }

    protected void doCancel() {
    }

    public String getCatEnumName() {
        return catEnumName;
    }

    public void setCatEnumName(String catEnumName) {
        this.catEnumName = catEnumName;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onCancelTask() {
        // Set before the getSortOrder hook runs, so a subclass checking isCancelled() inside that
        // hook already sees true.
        cancelled = true;
        getSortOrder();
    }

    @Override
    public void runTask() throws InterruptedException {
        getPayload();
    }
}
