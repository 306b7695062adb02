/*
 * Abstract SINGLE-type task that takes the sync lock and removes itself from TaskExecutor when
 * released.
 */
package com.huawei.appgallery.drive.docs.task.base;

import com.huawei.appgallery.drive.docs.task.frame.ICTask;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;

public abstract class ICSingle extends ICTask {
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
        return TaskType.SINGLE;
    }
}
