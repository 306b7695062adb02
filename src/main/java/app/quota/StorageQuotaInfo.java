package app.quota;

/**
 * The cloud space of the signed-in account in bytes: its total, what is still free and what is
 * used (-1 where unknown).
 */
public final class StorageQuotaInfo {
    private final long total;
    private final long available;
    private final long used;

    private StorageQuotaInfo(Builder builder) {
        this.total = builder.total;
        this.available = builder.available;
        this.used = builder.used;
    }

    public long getTotal() {
        return total;
    }

    public long getAvailable() {
        return available;
    }

    public long getUsed() {
        return used;
    }

    public static final class Builder {
        private long total;
        private long available;
        private long used;

        public Builder ofTotal(long total) {
            this.total = total;
            return this;
        }

        public Builder ofAvailable(long available) {
            this.available = available;
            return this;
        }

        public Builder ofUsed(long used) {
            this.used = used;
            return this;
        }

        public StorageQuotaInfo build() {
            return new StorageQuotaInfo(this);
        }
    }
}
