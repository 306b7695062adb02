// Stand-in for the vendor behaviour-record service (the privacy record of which app read what).
// The service is not on this device, so a record is written to the log only.
package com.hihonor.android.behaviorrecord;

import android.os.Bundle;
import android.util.Log;

public class HnBehaviorRecordManager {
    private static final HnBehaviorRecordManager INSTANCE = new HnBehaviorRecordManager();

    public static HnBehaviorRecordManager getInstance() {
        return INSTANCE;
    }

    public void addBehaviorRecord(int type, Bundle data) {
        Log.d("HnBehaviorRecordManager", "record " + type + ": " + data);
    }
}
