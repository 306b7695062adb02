package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.TimeTracker;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Base of all responses. Fields come from the builder; only took can be changed later, by timeOf.
 */
public abstract class Response implements JsonSerializable {
    private static final long serialVersionUID = 0L;

    private final int code;
    private final String message;
    private final boolean successful;
    private final boolean timeOut;

    private long took;

    /**
     * A setter never called on the builder leaves its default: 0, null or false.
     */
    public Response(Response.AbstractBuilder<?> builder) {
        this.successful = builder.successful;
        this.code = builder.code;
        this.message = builder.message;
        this.took = builder.took;
        this.timeOut = builder.timeOut;

    }

    /**
     * Runs the supplier and stores the elapsed milliseconds in the result, replacing any took set
     * on the builder. An AtomicReference is used because a lambda cannot assign a local variable.
     * A null result is returned as null and its timing is lost.
     */
    public static <T extends Response> T timeOf(Supplier<T> supplier) {
        AtomicReference<T> ref = new AtomicReference<>();
        long took = TimeTracker.ofMillis(() -> ref.set(supplier.get()));
        T response = ref.get();
        if (response != null) {
            ((Response) response).took = took;
        }
        return response;
    }

    /**
     * The returned status code
     *
     * @return code
     */
    public int code() {
        return code;
    }

    /**
     * The returned message when the request errors
     *
     * @return message
     */
    public String message() {
        return message;
    }

    /**
     * Get whether the request was successful
     *
     * @return successful
     */

    public boolean successful() {
        return successful;
    }

    /**
     * Whether timeout
     *
     * @return timeout
     */
    public boolean timeOut() {
        return timeOut;
    }

    /**
     * The returned milliseconds, it takes to execute the request
     *
     * @return took
     */
    public long took() {
        return took;
    }

    /**
     * {@code Response} builder
     *
     */
    public abstract static class AbstractBuilder<BuilderT extends AbstractBuilder<BuilderT>> extends
            WithJsonObjectBuilderBase<BuilderT> {
        private int code;
        private String message;
        private boolean successful;
        private boolean timeOut;
        private long took;

        protected AbstractBuilder() {
        }

        /**
         * The returned status code
         *
         * @param code status code
         * @return builder
         */
        public final BuilderT code(int code) {
            this.code = code;
            return self();
        }

        /**
         * The returned message when the request errors
         *
         * @param message message
         * @return builder
         */
        public final BuilderT message(String message) {
            this.message = message;
            return self();
        }

        /**
         * Set whether the request was successful
         *
         * @param successful successful
         * @return builder
         **/
        public final BuilderT successful(boolean successful) {
            this.successful = successful;
            return self();
        }

        /**
         * Set whether timeout
         *
         * @param timeout timeout
         * @return builder
         **/
        public final BuilderT timeOut(boolean timeout) {
            this.timeOut = timeout;
            return self();
        }

        /**
         * Set the milliseconds it took to execute the request
         *
         * @param took took
         * @return builder
         */
        public final BuilderT took(long took) {
            this.took = took;
            return self();
        }
    }
}
