/*
 * Start-up settings held in final fields. The extras Bundle is kept as passed, not copied, so
 * later changes by the caller show through.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Settings given when measurement starts.
 */
public final class InitParams {
	final String appId;
	final String origin;
	final String clientId;
	final boolean collectionEnabled;
	final Bundle extras;

	public InitParams(String appId, String origin, String clientId, boolean collectionEnabled, Bundle extras) {
		this.appId = appId;
		this.origin = origin;
		this.clientId = clientId;
		this.collectionEnabled = collectionEnabled;
		this.extras = extras;
	}
}
