/*
 * Holds the HTTP client's timeout and retry settings as immutable ints, built only through the
 * nested Builder. Each Builder setter checks its value and either ignores a bad one (logging a
 * warning and keeping the previous value) or clamps it, so a built configuration only holds values
 * that passed those checks. The private constructor reads the builder through its static getters,
 * and newBuilder copies a configuration back into a fresh Builder so a variant can be derived
 * without changing the original.
 */
package com.huawei.hms.framework.network.Drv.client;

import com.huawei.hms.framework.common.Logger;

/**
 * Timeout and retry settings of the HTTP client.
 */
public class ClientConfiguration {
    private final int retryDelay;
    private final int writeTimeout;
    private final int pingInterval;
    private final int callTimeout;
    private final int retryOnConnectionFailure;
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * Copies every field from the builder once; later changes to that builder do not affect this
     * instance.
     */
    private ClientConfiguration(Builder builder) {
        this.connectTimeout = Builder.getConnectTimeout(builder);
        this.readTimeout = Builder.getReadTimeout(builder);
        this.retryOnConnectionFailure = Builder.getRetryOnConnectionFailure(builder);
        this.callTimeout = Builder.getCallTimeout(builder);
        this.pingInterval = Builder.getPingInterval(builder);
        this.writeTimeout = Builder.getWriteTimeout(builder);
        this.retryDelay = Builder.getRetryDelay(builder);
    }


    /**
     * Creates a builder initialized with these settings.
     *
     * @return the builder
     */
    public Builder newBuilder() {
        // Round-trips the current values through the setters; because each stored value already
        // passed the same checks, none is altered on the way back in.
        return new Builder().setConnectTimeout(this.connectTimeout)
                .setRetryOnConnectionFailure(this.retryOnConnectionFailure)
                .setReadTimeout(this.readTimeout)
                .setCallTimeout(this.callTimeout)
                .setPingInterval(this.pingInterval)
                .setWriteTimeout(this.writeTimeout)
                .setRetryDelay(this.retryDelay);
    }

    /**
     * ClientConfiguration builder.
     *
     */
    public static final class Builder {
        /**
         * Defaults used when a setter is never called or rejects its value: 10000 for the three
         * timeouts, one connection-failure retry, 500 retry delay, and 0 for call timeout and ping
         * interval.
         */
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private int retryOnConnectionFailure = 1;
        private int callTimeout = 0;
        private int pingInterval = 0;
        private int writeTimeout = 10000;
        private int retryDelay = 500;

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static int getRetryOnConnectionFailure(Builder builder) {
            return builder.retryOnConnectionFailure;
        }

        public static int getCallTimeout(Builder builder) {
            return builder.callTimeout;
        }

        public static int getPingInterval(Builder builder) {
            return builder.pingInterval;
        }

        public static int getWriteTimeout(Builder builder) {
            return builder.writeTimeout;
        }

        public static int getRetryDelay(Builder builder) {
            return builder.retryDelay;
        }

        public Builder setConnectTimeout(int timeout) {
            // Values under 1000 ms are dropped and the previous value stays, so
            // setConnectTimeout(500) leaves the default 10000 in place; exactly 1000 is accepted.
            if (timeout < 1000) {
                Logger.w(
                        ClientConfiguration.class.getSimpleName(),
                        "restclient use Use composite concurrency policy to create connect, so connect timeout must larger than 1000ms");
            } else {
                this.connectTimeout = timeout;
            }
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            // Negative values are ignored rather than clamped; zero is accepted.
            if (readTimeout < 0) {
                Logger.w(
                        ClientConfiguration.class.getSimpleName(), "readTimeout must not less than 0, no effect");
            } else {
                this.readTimeout = readTimeout;
            }
            return this;
        }

        public Builder setRetryOnConnectionFailure(int retryOnConnectionFailure) {
            // Zero is accepted; only a negative count is ignored.
            if (retryOnConnectionFailure < 0) {
                Logger.w(
                        ClientConfiguration.class.getSimpleName(),
                        "retryTimeOnConnectionFailure must not less than 0, no effect");
            } else {
                this.retryOnConnectionFailure = retryOnConnectionFailure;
            }
            return this;
        }

        public Builder setCallTimeout(int callTimeout) {
            // Zero stays zero and anything from 20 up is kept, while every other value is forced
            // to 0, so 15 becomes 0 and -5 also becomes 0.
            if (callTimeout < 20 && callTimeout != 0) {
                callTimeout = 0;
                Logger.w(
                        ClientConfiguration.class.getSimpleName(),
                        "When callTimeout less than 20, it sets to zero");
            }
            this.callTimeout = callTimeout;
            return this;
        }

        public Builder setPingInterval(int pingInterval) {
            // Unlike the timeout setters, a negative interval is clamped to 0 instead of being
            // ignored, so setPingInterval(-3) stores 0.
            if (pingInterval < 0) {
                Logger.w(
                        ClientConfiguration.class.getSimpleName(),
                        "When pingInterval less than zero, it sets to zero");
                pingInterval = 0;
            }
            this.pingInterval = pingInterval;
            return this;
        }

        public Builder setWriteTimeout(int writeTimeout) {
            if (writeTimeout < 0) {
                Logger.w(
                        ClientConfiguration.class.getSimpleName(), "writeTimeout must not less than 0, no effect");
            } else {
                this.writeTimeout = writeTimeout;
            }
            return this;
        }

        public Builder setRetryDelay(int retryDelay) {
            // A negative delay is ignored and the previous value (500 by default) is kept.
            if (retryDelay < 0) {
                Logger.w(
                        ClientConfiguration.class.getSimpleName(), "writeTimeout must not less than 0, no effect");
            } else {
                this.retryDelay = retryDelay;
            }
            return this;
        }

        public ClientConfiguration build() {
            return new ClientConfiguration(this);
        }
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

}
