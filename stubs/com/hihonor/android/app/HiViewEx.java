// Stand-in for the vendor HiViewEx event reporter. The device's event service is not here, so an
// event is built and written to the log only.
package com.hihonor.android.app;

import android.content.Context;
import android.util.Log;

public class HiViewEx {
    private static final String TAG = "HiViewEx";

    public static Event byContent(int eventId, Context context, String content) {
        return new Event(eventId, content);
    }

    public static void report(Event event) {
        if (event != null) {
            Log.d(TAG, "event " + event.eventId + ": " + event.content);
        }
    }

    public static class Event {
        final int eventId;
        final String content;

        Event(int eventId, String content) {
            this.eventId = eventId;
            this.content = content;
        }
    }
}
