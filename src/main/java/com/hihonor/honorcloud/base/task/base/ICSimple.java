package com.hihonor.honorcloud.base.task.base;

import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.task.frame.ICTask;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

/**
 * 固定线程池执行的简单任务基类
 *
 */
public abstract class ICSimple extends ICTask
{
    @Override
    public ICTask.TaskType getEnum()
    {
        return ICTask.TaskType.FIX;
    }
    
    @Override
    public void release()
    {
        // Either manager may have registered it; a debounced task left listed blocks its class.
        TaskExecutor.getInstance().removeTask(this);
        CloudTaskManager.getInstance().removeTask(this);
    }
    
    /**
     * Returning true puts the task in the pending list, so a same-class submit is skipped until
     * release removes it.
     */
    @Override
    public boolean syncLock()
    {
        return true;
    }
}
