/*
 * Runnable that passes a captured timestamp to the logger's handleTimestamp when run.
 */
package app.measurement;

final class ServiceTimestampTask implements Runnable {
	private final Logger service;
	private final long timestamp;

	ServiceTimestampTask(Logger logger, long timestamp) {
		this.service = logger;
		this.timestamp = timestamp;
	}

	@Override
	public final void run() {
		this.service.handleTimestamp(this.timestamp);
	}
}
