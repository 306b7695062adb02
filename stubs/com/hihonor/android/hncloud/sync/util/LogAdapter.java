// Stand-in for the vendor cloud sync SDK's log adapter: one log sink of LogAdapterManger.
package com.hihonor.android.hncloud.sync.util;

public interface LogAdapter {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
