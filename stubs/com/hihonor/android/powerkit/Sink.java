// Stand-in for the vendor power kit's state-event listener. The power kit service is not on this
// device, so no state event is ever delivered and the app calls no member of it.
package com.hihonor.android.powerkit;

public interface Sink {
}
