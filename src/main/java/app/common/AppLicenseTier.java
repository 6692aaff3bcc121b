/*
 * Enumerates three license tiers as plain constants with no attached behavior.
 */
package app.common;

public enum AppLicenseTier {
    ProLicenseApp,
    LiteAppWithAd,
    LockedLiteApp

}
