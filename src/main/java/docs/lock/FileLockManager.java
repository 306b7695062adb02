/*
 * Coordinates work on files within the process through a shared list of locked file ids. tryLock
 * claims an id without blocking and fails if the id is already held. unlock frees the id and wakes
 * waiters. waitForUnlock blocks until the id is free but does not claim it, so ownership still
 * needs tryLock.
 */
package docs.lock;

import app.logging.DocsLogger;

import java.util.ArrayList;
import java.util.List;

public final class FileLockManager {
    /**
     * Static, so every instance shares one list, and the list is also the monitor for all three
     * methods.
     */
    public static final List<String> locks;
    public static FileLockManager instance = new FileLockManager();

    static {
        locks = new ArrayList<String>();
    }

    public static FileLockManager getInstance() {
        return FileLockManager.instance;
    }

    public boolean tryLock(String fileId) {
        List<String> locks = FileLockManager.locks;
        synchronized (locks) {
            // The contains check and the add sit in one synchronized block, so tryLock never adds
            // an id twice.
            if (locks.contains(fileId)) {
                return false;
            }
            locks.add(fileId);
            return true;
        }
    }

    public void unlock(String fileId) {
        List<String> locks = FileLockManager.locks;
        synchronized (locks) {
            locks.remove(fileId);
            // Wakes every waiter, not only those waiting for this id, and each waiter rechecks its
            // own id.
            locks.notifyAll();
        }
    }

    public void waitForUnlock(String fileId) {
        while(true) {
            List<String> locks = FileLockManager.locks;
            synchronized (locks) {
                if (!locks.contains(fileId)) {
                    return;
                }
                try {
                    // Waits at most 400 ms, then loops and checks again.
                    locks.wait(400);
                } catch (InterruptedException ex) {
                    // An interrupt is logged, and waiting continues until the id is gone.
                    DocsLogger.debug("Lock", "lock interrupted " + ex);
                }
            }
        }
    }
}
