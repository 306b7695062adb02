package com.hihonor.honorcloud.samba.model.response;

import task.queue.QueueTask;

/**
 * The result a samba runnable sends to its handler as msg.obj: the same holder as QueueTask under
 * the names these runnables use (result is the file count field, errCode the sort order field,
 * obj the payload).
 */
public class Response extends QueueTask {
    public void setResult(int result) {
        setFileCount(result);
    }

    public void setErrCode(int errCode) {
        setSortOrder(errCode);
    }

    public void setObj(Object obj) {
        setPayload(obj);
    }
}
