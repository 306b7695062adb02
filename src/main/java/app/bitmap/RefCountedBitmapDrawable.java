/*
 * A bitmap drawable that recycles its bitmap once both of its counters show it is unused.
 * BitmapLruCache drops a reference when an entry leaves the cache.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class RefCountedBitmapDrawable extends BitmapDrawable {

  public int refCount = 0;
  public int cacheRefCount = 0;

  public RefCountedBitmapDrawable(Bitmap b) {
    super(AppManager.getInstance().getContext().getResources(), b);
  }

  public final synchronized void recycleIfUnused() {
    // A fresh drawable starts at 0 and 0, so it is freed after one more release than acquire: a
    // single LRU eviction takes refCount to -1 and recycles the bitmap.
    if (refCount < 0 && cacheRefCount <= 0) {
      final Bitmap underlyingBitmap = getBitmap();

      if (null != underlyingBitmap && !underlyingBitmap.isRecycled()) {
        underlyingBitmap.recycle();
      }
    }
  }

  public void updateRefCount(boolean state) {
    synchronized (this) {
      if (state) {
        refCount++;
      } else {
        refCount--;
      }
    }

    // Checked after every change, under the same monitor as the counters.
    recycleIfUnused();
  }

  public void updateCacheRefCount(boolean state) {
    synchronized (this) {
      if (state) {
        cacheRefCount++;
      } else {
        cacheRefCount--;
      }
    }

    recycleIfUnused();
  }
}
