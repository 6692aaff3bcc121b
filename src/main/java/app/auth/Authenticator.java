/*
 * Declares one callback that maps a Route and its Response to a Request, plus a shared NONE
 * instance.
 */
package app.auth;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface Authenticator {

    /** An authenticator that always returns null. */
    Authenticator NONE = new Authenticator() {
        @Override
        public Request authenticate(Route route, Response response) {
            return null;
        }
    };

    Request authenticate(Route route, Response response);
}
