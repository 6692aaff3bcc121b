/*
 * Reports whether measurement is on and its config code, and looks up per-app values by app id.
 */
package app.measurement;

/**
 * Measurement configuration: whether it is on, its code, and per-app values.
 */
interface AppConfig {
    boolean isEnabled();
    long getConfigCode();
    Object lookup(String appId);
}
