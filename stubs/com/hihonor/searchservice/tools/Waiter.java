/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * lets a thread wait until another signals, with a time limit.
 */
package com.hihonor.searchservice.tools;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Waiter {
    private final CountDownLatch latch = new CountDownLatch(1);

    public boolean await(long millis) throws InterruptedException {
        return latch.await(millis, TimeUnit.MILLISECONDS);
    }

    public void signal() {
        latch.countDown();
    }
}
