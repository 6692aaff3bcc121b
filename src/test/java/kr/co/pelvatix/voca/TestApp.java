/*
 * Prepares the package the way a device has it before a launch: it clears the activity registry of
 * screens left by earlier tests, then puts the project's certificate, or any given signature, into
 * Robolectric's package info.
 */
package kr.co.pelvatix.voca;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.InputStream;

import app.lifecycle.ActivityLifecycleRegistry;

/** Installs the app as a device would have it: signed with the project's own certificate. */
public class TestApp {

    /** Also starts from no open screen: screens an earlier test left behind leave the activity registry. */
    public static void installSigned(Context context) throws Exception {
        ActivityLifecycleRegistry registry = ActivityLifecycleRegistry.getInstance();
        // Each activity still alive is recorded as destroyed, so the registry starts every run
        // empty.
        for (String id : registry.getAliveIDs()) registry.regOnDestroyState(registry.getActivity(id));
        // The certificate is read from the test classpath; if the resource is missing, in is null
        // and readAllBytes throws.
        try (InputStream in = TestApp.class.getResourceAsStream("/signing/voca-cert.der")) {
            install(context, new Signature(in.readAllBytes()));
        }
    }

    public static void install(Context context, Signature signature) {
        // The package info is changed in place, so the launch reads the new signatures; a null
        // signature leaves the package with no signatures at all.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = signature == null ? null : new Signature[] {signature};
    }
}
