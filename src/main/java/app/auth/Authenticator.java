package app.auth;

public interface Authenticator {

    /** An authenticator that always returns null. */
    Authenticator NONE = new Authenticator() {
        @Override
        public HttpRequest authenticate(Route route, Response response) {
            return null;
        }
    };

    /**
     * Null is an allowed result, as NONE shows.
     */
    HttpRequest authenticate(Route route, Response response);
}
