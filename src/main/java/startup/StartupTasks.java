package startup;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.handler.CrashHandler;

/**
 * What the application starts once, after FileManagerApplication.init: the handler of uncaught
 * exceptions, and (off the main thread) the first-run sort and folder display preferences.
 */
public class StartupTasks {
    private StartupTasks() {
    }

    public static void start() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                HiDiskCommonUtil.initSortSP();
            }
        });
    }
}
