/*
 * Three int constants; ic_launcher, set in the static block, is not a compile-time constant.
 */
package app.resource;

public abstract class MipmapIds {

    final public static int ic_launcher;
    final public static int ic_launcher_foreground = 2131623937;
    final public static int ic_launcher_round = 2131623938;

    static {
        ic_launcher = 2131623936;
    }

}
