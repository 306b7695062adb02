/*
 * Runs a TCP connect check and a UDP DNS query against a DNS server address read from app
 * resources, on a shared cached thread pool. diagnose rate-limits runs with class-wide counters
 * guarded by the class lock, so the limit applies across all instances. The results arrive through
 * two futures on the instance; collectResults must be called after a run to wait for them, store
 * them in the result fields and cancel any task still going.
 */
package com.huawei.hms.framework.network.diag;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.base.ContextProvider;
import com.huawei.hms.framework.network.restclient.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetDiagManager {
    private static ExecutorService executor = ExecutorsUtils
        .newCachedThreadPool("NetDiag_NetDiagManager");

    /**
     * lastRunTime and runCount are static and shared by every instance; diagnose reads and writes
     * them only while holding the class lock.
     */
    private static long lastRunTime = 0;

    private static int runCount = 0;

    /**
     * Drops the counter back to one so the next wait shrinks to the five-minute minimum; a count
     * of zero is kept.
     */
    public static void clampRunCount() {
        if (runCount > 1) {
            runCount = 1;
        }
    }

    private Future<DiagResult> tcpFuture;

    private Future<DiagResult> dnsFuture;

    private DiagResult tcpResult;

    private DiagResult dnsResult;

    public ExecutorService getExecutor() {
        return executor;
    }

    public void runDiagnosis() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return;
        }
        // If the context or the resource lookup fails, no tasks are submitted, and the futures
        // keep whatever an earlier run left in them.
        String dnsServerIp ;
        try {
            dnsServerIp = context.getString(R.string.netdiag_dnsserver_ip);
        } catch (Throwable e) {
            Logger.v("NetDiagManager", "DEFAULT_DOMAIN_NAME failed: "+ e);
            return;
        }
        // Both tasks are submitted without waiting, so the TCP and DNS checks run in parallel.
        tcpFuture = executor.submit(new Callable<DiagResult>() {
            @Override
            public DiagResult call() {
                TcpConnectChecker checker = new TcpConnectChecker();
                return checker.query(dnsServerIp);
            }
        });
        dnsFuture = executor.submit(new Callable<DiagResult>() {
            @Override
            public DiagResult call() {
                UdpDnsQuery dns = new UdpDnsQuery();
                return dns.queryDns(dnsServerIp);
            }
        });

    }

    public DiagResult getTcpResult() {
        return tcpResult;
    }

    public DiagResult getDnsResult() {
        return dnsResult;
    }

    public void diagnose() {
        synchronized (NetDiagManager.class) {
            // The first run in the process starts at once and begins the counting.
            if (runCount == 0) {
                Logger.v("NetDiagManager", "netDiag count is zero");
                runCount++;
                lastRunTime = SystemClock.elapsedRealtime();
                runDiagnosis();
                return;
            }
            // Uses the elapsed realtime clock, so wall-clock changes do not affect the spacing.
            long diff = Math.abs(SystemClock.elapsedRealtime() - lastRunTime);
            if (diff > 1000 * 60 * 60) {
                Logger.v("NetDiagManager", "netDiag interval beyond one hour");
                runCount = 1;
                lastRunTime = SystemClock.elapsedRealtime();
                runDiagnosis();
                return;
            }
            // the required wait starts at five minutes and grows by ten minutes per run
            long curThreshold = ((5 + 10 * (runCount - 1)) * 60 * 1000);
            // Example: with runCount 2 the threshold is (5 + 10) minutes, 900000 ms, so a call 10
            // minutes after the last run does nothing and one at 16 minutes runs and raises the
            // count to 3. From a count of 7 the threshold passes an hour, so the one-hour reset
            // above always takes over.
            if (diff > curThreshold) {
                Logger.v("NetDiagManager", "netDiag Threshold:" + curThreshold);
                lastRunTime = SystemClock.elapsedRealtime();
                ++runCount;
                runDiagnosis();
            }
            Logger.v("NetDiagManager", "netDiag is prohibited ,count = " + runCount);
        }
    }

    /**
     * Each get waits up to 6 seconds, so this can block the caller for about 12 seconds in all.
     */
    public void collectResults() {
        if (tcpFuture == null || dnsFuture == null) {
            Logger.v("NetDiagManager", "future is null");
            return;
        }
        try {
            // If the DNS wait fails, the TCP result is not fetched and tcpResult keeps its
            // previous value.
            dnsResult = dnsFuture.get(6000, TimeUnit.MILLISECONDS);
            tcpResult = tcpFuture.get(6000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | TimeoutException | ExecutionException e) {
            Logger.v("NetDiagManager", "netDiag exception:" + e.getClass().getSimpleName());
        } finally {
            // Cancelling in finally interrupts any task still running after a timeout or error;
            // cancelling a finished future has no effect.
            dnsFuture.cancel(true);
            tcpFuture.cancel(true);
        }
    }
}
