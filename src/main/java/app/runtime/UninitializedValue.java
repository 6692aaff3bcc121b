/*
 * Identity-compared singleton marking an uncomputed lazy value, so null stays a storable result.
 */
package app.runtime;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
