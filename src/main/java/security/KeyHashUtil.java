/*
 * Reads this package's signing certificates, hashes the first with SHA-256 and returns the digest
 * as one line of Base64.
 */
package security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class KeyHashUtil {

    /**
     * The Base64 SHA-256 of the installed package's first signing certificate; null when the
     * package has no signature or can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getKeyHash(Context context) {
        try {
            // GET_SIGNATURES is deprecated in favour of signing info, hence the suppressed warning
            // on the method.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0)
                return null;
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The 32-byte digest becomes 44 Base64 characters; NO_WRAP keeps them free of line
            // breaks.
            return Base64.encodeToString(md.digest(signatures[0].toByteArray()), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
