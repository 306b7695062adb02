/*
 * Adapts an AsyncResult to the AFuture interface: both get methods block on retrieve and wrap any
 * Throwable, timeouts included, in ExecutionException, while isDone mirrors isDelivered.
 */
package app.future;

import com.hierynomus.protocol.commons.concurrent.AFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class WrappedFuture<V> extends AFuture<V> {

    /**
     * get and isDone read from this result; cancellation never reaches it.
     */
    public AsyncResult<V, ?> resultFuture;

    public WrappedFuture(AsyncResult<V, ?> asyncResult) {
        this.resultFuture = asyncResult;
    }

    @Override
    public V get() throws ExecutionException {
        try {
            return resultFuture.retrieve();
        } catch (Throwable t) {
            throw new ExecutionException(t);
        }
    }

    @Override
    public V get(long timeout, TimeUnit timeoutUnit) throws ExecutionException {
        try {
            return resultFuture.retrieve(timeout, timeoutUnit);
        } catch (Throwable t) {
            throw new ExecutionException(t);
        }
    }

    /**
     * Cancellation is not supported, so this and isCancelled always return false.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return resultFuture.isDelivered();
    }
}
