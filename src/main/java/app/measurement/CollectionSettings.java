/*
 * Builds collection settings from an optional set of init parameters, copying the app id, origin,
 * client id and enabled flag when they are given. When no parameters are passed, those fields stay
 * null and collection stays enabled.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class CollectionSettings {
	final Context appContext;
	String appId;
	String origin;
	String clientId;
	Boolean dataCollectionDefault;
	boolean collectionEnabled = true;

	public CollectionSettings(Context context, InitParams settings) {
		Preconditions.checkNotNull(context);
		// The application context is stored rather than the caller's context. A null context fails
		// the first check before this line runs.
		Context appContext = context.getApplicationContext();
		Preconditions.checkNotNull(appContext);
		this.appContext = appContext;
		if (settings != null) {
			appId = settings.appId;
			origin = settings.origin;
			clientId = settings.clientId;
			collectionEnabled= settings.collectionEnabled;
			Bundle bundle = settings.extras;
			// With no extras bundle, dataCollectionDefault stays null. A bundle that lacks the key
			// yields true.
			if (bundle != null) {
				dataCollectionDefault = bundle.getBoolean("dataCollectionDefaultEnabled", true);
			}
		}
	}

}
