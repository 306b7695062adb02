/*
 * Measures whether a TCP connection to the given address on the DNS port 53 can be opened within
 * five seconds. It records a status and the elapsed time in a DiagResult.
 */
package com.huawei.hms.framework.network.diag;

import android.os.SystemClock;

import com.huawei.hms.framework.common.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpConnectChecker {
    // status: 0 connected, 1 failed, 2 timed out
    public DiagResult query(String dnsServerIp) {
        DiagResult result = new DiagResult();
        Socket socket = null;
        long startTime = SystemClock.elapsedRealtime();
        try {
            socket = new Socket();
            // A connect timeout raises SocketTimeoutException, which is caught before the general
            // IOException, so it gives status 2 and not 1.
            socket.connect(new InetSocketAddress(dnsServerIp, 53), 5000);
            result.setStatus(0);
        } catch (SocketTimeoutException exception) {
            Logger.v("TcpConnectQuery", " TcpConnectQuery timeout");
            result.setStatus(2);
        } catch (IOException e) {
            Logger.v("TcpConnectQuery", " TcpConnectQuery fail ");
            result.setStatus(1);
        } finally {
            // Time is recorded in finally, so every outcome gets a duration, counted from before
            // the socket was created.
            result.setTotalTime(SystemClock.elapsedRealtime() - startTime);
            Logger.v("TcpConnectQuery",
                "  Status: " + result.getStatus() + "   TotalTime: " + result.getTotalTime());
            // The socket is closed whether or not the connect worked; a failure to close is only
            // logged and does not change the result.
            if (socket != null)
                try {
                    socket.close();
                } catch (IOException e) {
                    Logger.w("TcpConnectQuery", "socket close occur IOException");
                }
        }
        return result;
    }
}
