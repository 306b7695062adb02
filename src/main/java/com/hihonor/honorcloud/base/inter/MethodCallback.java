package com.hihonor.honorcloud.base.inter;

/**
 * Method callback interface
 *
 * @param <T> result type
 */
public interface MethodCallback<T> {
    /**
     * Call the operation result
     * @param result operation result
     */
    void callback(T result);
}
