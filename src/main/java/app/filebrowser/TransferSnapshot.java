/*
 * Holds one transfer progress reading: bytes done, total and speed. Callers chain the Builder's
 * with setters, each of which returns the same builder, then call build. The constructor copies
 * the three values through the static getters, and any value not set stays 0.
 */
package app.filebrowser;

/**
 * 上传/下载时返回的快照信息
 *
 */
public class TransferSnapshot {

    public long downloaded;
    public long total;
    public long speed;

    /**
     * Copies the values, so later changes to the builder do not alter a snapshot that is already
     * built.
     */
    public TransferSnapshot(Builder builder) {
        downloaded = Builder.getDownloaded(builder);
        total = Builder.getTotal(builder);
        speed = Builder.getSpeed(builder);
    }

    public long getSpeed() {
        return speed;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    /**
     * Build for {@link TransferSnapshot}
     */
    public static class Builder {
        public long downloaded;
        public long total;
        public long speed;

        public static long getDownloaded(Builder builder) {
            return builder.downloaded;
        }

        public static long getTotal(Builder builder) {
            return builder.total;
        }

        public static long getSpeed(Builder builder) {
            return builder.speed;
        }

        /**
         * Example: new Builder().withDownloaded(512).withTotal(2048).build() gives a snapshot with
         * downloaded 512, total 2048 and speed 0.
         */
        public Builder withSpeed(final long speed) {
            this.speed = speed;
            return this;
        }

        public TransferSnapshot build() {
            return new TransferSnapshot(this);
        }

        public Builder withDownloaded(final long downloaded) {
            this.downloaded = downloaded;
            return this;
        }

        public Builder withTotal(final long total) {
            this.total = total;
            return this;
        }

    }

}
