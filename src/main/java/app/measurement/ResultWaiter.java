/*
 * Runnable that looks up the config for the app id and stores the result in a shared reference. It
 * then wakes a thread waiting on that same reference.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

final class ResultWaiter implements Runnable {
	private final EventRecorder owner;
	private final AtomicReference result;

	ResultWaiter(EventRecorder owner, AtomicReference atomicreference) {
		this.owner = owner;
		this.result = atomicreference;
	}

	@Override
	public final void run() {
		synchronized(result) {
			try {
				result.set(owner.getConfig().lookup(owner.getAppInfo().getAppId()));
			} finally {
				// notify runs in finally, so a waiter wakes even if the lookup throws. notify
				// wakes only one waiter.
				result.notify();
			}
		}
	}
}
