package com.hihonor.honorcloud.base.inter;

/**
 * Consumer of three arguments
 * @param <T> first argument type
 * @param <U> second argument type
 * @param <R> third argument type
 */
@FunctionalInterface
public interface ThreeConsumer<T, U, R> {
    /**
     * Consume the three arguments
     * @param t first argument
     * @param u second argument
     * @param r third argument
     */
    void accept(T t, U u, R r);
}
