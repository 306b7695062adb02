/*
 * Process-wide LRU map from a file name to an Integer and String pair, created lazily by
 * getInstance with double-checked locking on a volatile field.
 */
package app.filecache;

import android.util.LruCache;
import android.util.Pair;

public class PairLruCache {

    public static volatile PairLruCache instance;

    public final LruCache<String, Pair<Integer, String>> cache = new LruCache<String, Pair<Integer, String>>(100) {
        @Override
        public int sizeOf(String key, Pair<Integer, String> value) {
            // Each entry counts as 1, so the limit of 100 is an entry count and the least recently
            // used name is evicted when a 101st is added.
            return 1;
        }
    };

    public static PairLruCache getInstance() {
        if (instance == null) {
            synchronized (PairLruCache.class) {
                if (instance == null) {
                    instance = new PairLruCache();
                }
            }
        }
        return instance;
    }

    public void put(String fileName, Pair<Integer, String> pair) {
        cache.put(fileName, pair);
    }

    public void clearAll() {
        cache.evictAll();
    }

    public Pair<Integer, String> getPair(String fileName) {
        return cache.get(fileName);
    }

}
