/*
 * Singleton standing for a Unit result; toString prints the Kotlin name.
 */
package app.runtime;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
