/*
 * Abstract CACHE-type task that takes the sync lock and removes itself from TaskExecutor when
 * released. Subclasses must supply abort, pause and a callback that receives a Message.
 */
package com.huawei.appgallery.drive.docs.task.base;

import android.os.Message;

import com.huawei.appgallery.drive.docs.task.frame.ICTask;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;

public abstract class ICCallable extends ICTask {
    @Override
    public boolean syncLock() {
        return true;
    }

    @Override
    public void release() {
        TaskExecutor.getInstance().removeTask(this);
    }

    @Override
    public TaskType getEnum() {
        return TaskType.CACHE;
    }

    public abstract void abort();

    public abstract void callback(Message message);

    public abstract void pause();
}
