package kr.co.pelvatix.voca;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.InputStream;

/** Installs the app as a device would have it: signed with the project's own certificate. */
public class TestApp {

    public static void installSigned(Context context) throws Exception {
        try (InputStream in = TestApp.class.getResourceAsStream("/signing/voca-cert.der")) {
            install(context, new Signature(in.readAllBytes()));
        }
    }

    public static void install(Context context, Signature signature) {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = signature == null ? null : new Signature[] {signature};
    }
}
