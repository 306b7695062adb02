package report;

import app.util3.ReportUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports the cloud drive's events: each event id with its parameters goes out as one HiView
 * event, the content being the parameters as "{key:value,...}".
 */
public final class EventReporter {
    private EventReporter() {
    }

    /** A new, ordered parameter map for one event. */
    public static LinkedHashMap<String, String> createParamMap() {
        return new LinkedHashMap<>();
    }

    public static void reportEvent(String eventId, Map<String, String> params) {
        StringBuilder content = new StringBuilder("{");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (content.length() > 1) {
                    content.append(',');
                }
                content.append(entry.getKey()).append(':').append(entry.getValue());
            }
        }
        content.append('}');
        ReportUtil.reportHiEvent(Integer.parseInt(eventId), content.toString());
    }
}
