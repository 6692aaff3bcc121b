/*
 * Factory for a CheckerBase subclass whose check() simply runs the inherited performCheck()
 * routine.
 */
package app.checker;

import permission.CheckerBase;

public class Checker {
    public static final String TAG = "Checker";

    public static CheckerImpl create() {
        return new CheckerImpl();
    }

    public static class CheckerImpl extends CheckerBase {

        public void check() {
            performCheck();
        }
    }
}
