/*
 * Immutable holder for an optional StorageMetrics value, built through CacheReportBuilder. The
 * field stays null when the builder was never given metrics. Callers read it either raw through
 * the tagged getter or through getStorageMetrics, which swaps in the shared default instead of
 * null.
 */
package app.cache.metrics;

public final class CacheReport {
    private static final CacheReport DEFAULT_INSTANCE = new CacheReport.CacheReportBuilder().build();

    public static CacheReport.CacheReportBuilder newBuilder() {
        return new CacheReport.CacheReportBuilder();
    }

    public static CacheReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private final StorageMetrics storageMetrics;

    CacheReport(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }

    /**
     * Tag 1 for the Firebase proto encoder sits on this raw getter, so it can return null when the
     * report was built without metrics.
     */
    @com.google.firebase.encoders.proto.Protobuf(
            tag = 1
    )
    public StorageMetrics getStorageMetricsInternal() {
        return this.storageMetrics;
    }


    public StorageMetrics getStorageMetrics() {
        // Null means unset; for example newBuilder().build() gives a report whose getter here
        // returns StorageMetrics.getDefaultInstance() rather than null.
        return this.storageMetrics == null ? StorageMetrics.getDefaultInstance() : this.storageMetrics;
    }

    public static final class CacheReportBuilder {
        private StorageMetrics storageMetrics = null;

        CacheReportBuilder() {
        }

        public CacheReport.CacheReportBuilder setStorageMetrics(StorageMetrics storageMetrics) {
            this.storageMetrics = storageMetrics;
            return this;
        }

        public CacheReport build() {
            return new CacheReport(this.storageMetrics);
        }
    }
}
