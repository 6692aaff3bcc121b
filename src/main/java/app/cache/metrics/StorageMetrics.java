/*
 * Immutable pair of byte counts, the current and maximum cache size, built through
 * StorageMetricsBuilder and tagged 1 and 2 for the Firebase proto encoder. Both values start at
 * zero in the builder, so the shared default instance reports 0 and 0. Build copies whatever was
 * set without comparing the two.
 */
package app.cache.metrics;

public final class StorageMetrics {
    private static final StorageMetrics DEFAULT_INSTANCE = new StorageMetrics.StorageMetricsBuilder().build();

    public static StorageMetrics.StorageMetricsBuilder newBuilder() {
        return new StorageMetrics.StorageMetricsBuilder();
    }

    public static StorageMetrics getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private final long currentCacheSizeBytes;
    private final long maxCacheSizeBytes;

    /**
     * Package-private, so outside this package instances come only from the builder or the default
     * instance.
     */
    StorageMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }

    @com.google.firebase.encoders.proto.Protobuf(
            tag = 1
    )
    public long getCurrentCacheSizeBytes() {
        return this.currentCacheSizeBytes;
    }

    @com.google.firebase.encoders.proto.Protobuf(
            tag = 2
    )
    public long getMaxCacheSizeBytes() {
        return this.maxCacheSizeBytes;
    }


    public static final class StorageMetricsBuilder {
        /**
         * Unset fields stay 0L; calling only setMaxCacheSizeBytes(1024) and then build gives
         * current 0 and max 1024.
         */
        private long currentCacheSizeBytes = 0L;
        private long maxCacheSizeBytes = 0L;

        StorageMetricsBuilder() {
        }

        public StorageMetrics.StorageMetricsBuilder setCurrentCacheSizeBytes(long currentCacheSizeBytes) {
            this.currentCacheSizeBytes = currentCacheSizeBytes;
            return this;
        }

        public StorageMetrics.StorageMetricsBuilder setMaxCacheSizeBytes(long maxCacheSizeBytes) {
            this.maxCacheSizeBytes = maxCacheSizeBytes;
            return this;
        }

        public StorageMetrics build() {
            return new StorageMetrics(this.currentCacheSizeBytes, this.maxCacheSizeBytes);
        }
    }
}
