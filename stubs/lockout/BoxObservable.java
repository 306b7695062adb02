// Stand-in for the vendor lock-out keeper (package lockout; the newer TimeKeeper): counts wrong
// entries under a name and locks input by the first commit's DefaultLockoutPolicy (a lock at 5 and
// at 10 errors, then on each error, growing with the count). The count and the lock end (wall-clock
// time) are kept in the app-data timekeeper store (mode 0, the one callers ask for), so a lock
// outlives the process and ends by real time. While locked, registered observers get a tick each
// second and onTimeFinish when the lock ends.
package lockout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.timekeeper.store.AppDataStore;
import com.hihonor.timekeeper.store.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxObservable {
    private static final long TICK_MILLIS = 1000L;
    private static final Map<String, BoxObservable> INSTANCES = new HashMap<>();

    private final Context context;
    private final String name;
    private final Store store = new AppDataStore();
    private final LockoutPolicy policy = new DefaultLockoutPolicy(0);
    private final int userId = UserHandle.myUserId();
    private final List<TimeObserver> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    protected BoxObservable(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public static synchronized BoxObservable create(Context context, String name, int mode) {
        BoxObservable observable = INSTANCES.get(name);
        if (observable == null) {
            observable = new BoxObservable(context, name);
            INSTANCES.put(name, observable);
        }
        return observable;
    }

    public synchronized int getRemainingChance() {
        if (remainingLockMillis() > 0) {
            return 0;
        }
        int count = read();
        int remaining = policy.getRemainingAttempts(count);
        // At a threshold whose lock has ended, the tries run to the next threshold.
        return remaining > 0 ? remaining : policy.getRemainingAttempts(count + 1) + 1;
    }

    /**
     * Counts one wrong entry and returns the chances left; 0 means input is now locked.
     */
    public synchronized int addErrorCount() {
        if (remainingLockMillis() > 0) {
            return 0;
        }
        int count = read() + 1;
        store.save(context, userId, key("count"), String.valueOf(count));
        long lockMillis = policy.getLockDuration(count);
        if (lockMillis <= 0) {
            return getRemainingChance();
        }
        store.save(context, userId, key("lockEnd"), String.valueOf(System.currentTimeMillis() + lockMillis));
        startTicking();
        return 0;
    }

    /**
     * Clears the count and the lock where this keeper keeps them (the store of the context it was
     * made with), whichever context the caller hands in.
     */
    public synchronized void resetErrorCount(Context context) {
        store.remove(this.context, userId, key("count"));
        store.remove(this.context, userId, key("lockEnd"));
        handler.removeCallbacks(tick);
    }

    public synchronized LockoutTime getTimeTickInfo() {
        return new LockoutTime(remainingLockMillis());
    }

    public synchronized void registerObserver(TimeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
        if (remainingLockMillis() > 0) {
            startTicking();
        }
    }

    public synchronized void unregisterObserver(TimeObserver observer) {
        observers.remove(observer);
        if (observers.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }

    private void startTicking() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void tick() {
        List<TimeObserver> current;
        boolean locked;
        LockoutTime time;
        synchronized (this) {
            current = new ArrayList<>(observers);
            locked = remainingLockMillis() > 0;
            time = getTimeTickInfo();
        }
        for (TimeObserver observer : current) {
            if (locked) {
                observer.onTimeTick(time);
            } else {
                observer.onTimeFinish();
            }
        }
        if (locked) {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    private long remainingLockMillis() {
        String end = store.restore(context, userId, key("lockEnd"));
        try {
            return end == null || end.isEmpty() ? 0L : Math.max(0L, Long.parseLong(end) - System.currentTimeMillis());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private int read() {
        String value = store.restore(context, userId, key("count"));
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String key(String field) {
        return store.getStoredName(context, userId, name + "_" + field);
    }
}
