/*
 * Timer task that, when run, sets the shared timeout flag in ConfigConstants to true.
 */
package app.scan;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.util.TimerTask;

// TimerTask是个抽象类，该类实现了Runnbale接口
// 所以任务类要定义为TimerTask的子类
public class ConfigResetTimerTask extends TimerTask {
    @Override
    public void run() {
        ConfigConstants.setTimeoutFlag(true);
    }
}
