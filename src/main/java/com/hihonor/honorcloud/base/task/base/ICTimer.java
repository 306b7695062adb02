/*
 * Base for repeating tasks: its SCHEDULE type sends it to TaskExecutor's scheduled pool, which
 * runs it after delay seconds and then every period seconds. syncLock returning false keeps it off
 * the pending list, so same-class timers are not deduplicated.
 */
package com.hihonor.honorcloud.base.task.base;

import com.hihonor.honorcloud.base.task.frame.ICTask;

/**
 * 定时任务基类
 */
public abstract class ICTimer extends ICTask
{
    public long delay;
    
    public long period;
    
    public ICTimer(long delay, long period)
    {
        this.delay = delay;
        this.period = period;
    }
    
    /**
     * 初始延时，单位秒
     *
     */
    public long getDelay()
    {
        return delay;
    }
    
    @Override
    public ICTask.TaskType getEnum()
    {
        return ICTask.TaskType.SCHEDULE;
    }
    
    /**
     * 间隔时间，单位秒
     *
     */
    public long getPeriod()
    {
        return period;
    }
    
    @Override
    public void release()
    {
    }
    
    @Override
    public boolean syncLock()
    {
        return false;
    }
}
