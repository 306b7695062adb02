package com.hihonor.honorcloud.base.task.base;

import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.task.frame.ICTask;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

/**
 * 简单任务逐一执行的基类
 *
 */
public abstract class ICSingle extends ICTask
{
    /**
     * All SINGLE tasks share one thread, so they run one after another in submit order.
     */
    @Override
    public ICTask.TaskType getEnum()
    {
        return ICTask.TaskType.SINGLE;
    }
    
    @Override
    public void release()
    {
        // Either manager may have registered it; a debounced task left listed blocks its class.
        TaskExecutor.getInstance().removeTask(this);
        CloudTaskManager.getInstance().removeTask(this);
    }
    
    @Override
    public boolean syncLock()
    {
        return true;
    }
}
