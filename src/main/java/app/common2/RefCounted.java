package app.common2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simple reference counter starting at one; references are taken via {@link #tryRetain()} and given back via
 * {@link #release()}.
 *
 * @param <T> the type of the subclass
 */
public class RefCounted<T extends RefCounted<T>> {

	public final AtomicInteger refCount = new AtomicInteger(1);

	@SuppressWarnings("unchecked")
	public T tryRetain() {
		// Hands out a reference only if the count was positive before this increment; once the
		// count has reached zero the caller gets null.
		int count;
		do {
			count = refCount.get();
			if (count <= 0) {
				return null;
			}
		} while (!refCount.compareAndSet(count, count + 1));
		return (T) this;
	}

	/**
	 * @return true if the count reached zero and the resource should be released; false otherwise
	 */
	public boolean release() {
		// True means this call took the count to zero or below, and the caller is the one that
		// must free the resource.
		return refCount.decrementAndGet() <= 0;
	}
}
