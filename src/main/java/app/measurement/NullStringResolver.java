/*
 * Singleton StringResolver whose resolve returns null, whatever the two arguments are.
 */
package app.measurement;

final class NullStringResolver implements StringResolver {
    static final StringResolver INSTANCE = new NullStringResolver();

    private NullStringResolver() {
    }

    @Override
    public final String resolve(String s1, String s2) {
        return null;
    }
}
