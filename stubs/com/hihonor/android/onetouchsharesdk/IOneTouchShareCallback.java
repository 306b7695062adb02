// Stand-in for the vendor one-touch share SDK's app callback: the share service calls it with a
// touch event (and the data types asked for) and with state changes.
package com.hihonor.android.onetouchsharesdk;

public interface IOneTouchShareCallback {
    void onOneTouchEvent(int event, String dataTypes);

    void onStateChange(int state, int event, String obj);
}
