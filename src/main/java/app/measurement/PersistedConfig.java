/*
 * Keeps configuration across runs, and holds the recent log store fixed at construction.
 */
package app.measurement;

/**
 * Configuration kept across runs, with a store of recent log lines.
 */
abstract class PersistedConfig {
    final RecentLogs recentLogs;

    PersistedConfig(RecentLogs recentLogs) {
        this.recentLogs = recentLogs;
    }

    abstract boolean isInitialized();

    interface RecentLogs {
        void add(String line, long count);
    }
}
