/*
 * Immutable start and end pair in milliseconds, built through TimeRangeBuilder. Tag numbers put
 * start first and end second, whatever order the getters appear in. Build copies both values as
 * set, with no ordering or range check.
 */
package app.cache.metrics;

public final class TimeRange {
    private static final TimeRange DEFAULT_INSTANCE = new TimeRange.TimeRangeBuilder().build();

    public static TimeRange.TimeRangeBuilder newBuilder() {
        return new TimeRange.TimeRangeBuilder();
    }

    public static TimeRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    private final long startMs;
    private final long endMs;


    /**
     * Package-private; outside this package the builder and the default instance are the only ways
     * to get one.
     */
    TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @com.google.firebase.encoders.proto.Protobuf(
            tag = 2
    )
    public long getEndMs() {
        return this.endMs;
    }


    @com.google.firebase.encoders.proto.Protobuf(
            tag = 1
    )
    public long getStartMs() {
        return this.startMs;
    }


    public static final class TimeRangeBuilder {
        /**
         * Both default to 0L, so getDefaultInstance() and an untouched builder give a range from 0
         * to 0.
         */
        private long startMs = 0L;
        private long endMs = 0L;

        TimeRangeBuilder() {
        }

        public TimeRange.TimeRangeBuilder setEndMs(long endMs) {
            this.endMs = endMs;
            return this;
        }

        public TimeRange.TimeRangeBuilder setStartMs(long startMs) {
            this.startMs = startMs;
            return this;
        }

        public TimeRange build() {
            return new TimeRange(this.startMs, this.endMs);
        }
    }
}
