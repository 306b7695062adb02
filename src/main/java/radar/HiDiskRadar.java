/*
 * Reports a failed delete as an event through EventStreamBridge: open a stream, fill five keyed
 * parameters, send, log the result and close.
 */
package radar;

import com.hihonor.honorcloud.base.log.Logger;

import app.log3.FileLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HiDiskRadar {
    /**
     * The pattern uses the device's default locale and time zone, giving local time to the second.
     */
    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void reportDeleteFail(String packageName, String phase, String error) {
        // Radar event id of the delete-failure report
        EventStreamBridge.EventStream eventStream = EventStreamBridge.openEventStream(907126001);
        if (eventStream == null) {
            return;
        }
        // Key 0 carries the version name, 1 the time, 2 the phase, 3 the package name and 4 the
        // error.
        eventStream.setParam((short) 0, Logger.getVersionName());
        eventStream.setParam((short) 1, formatNow());
        eventStream.setParam((short) 3, packageName);
        eventStream.setParam((short) 2, phase);
        eventStream.setParam((short) 4, error);
        FileLog.error("HiDiskRadarMonitor", "reportDeleteFailRadar ret=" + EventStreamBridge.sendEvent(eventStream));
        EventStreamBridge.closeEventStream(eventStream);
    }
}
