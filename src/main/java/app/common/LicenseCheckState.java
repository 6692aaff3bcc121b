/*
 * Enumerates four license-check outcomes, including not-yet-checked and error states.
 */
package app.common;

public enum LicenseCheckState {
    NeedCheck,
    Allowed,
    Denied,
    Error,
}
