/*
 * Every encrypt or decrypt call builds a fresh Cipher, so calls share no cipher state. Both
 * methods wrap any failure, such as a bad key, bad Base64 or bad padding, in an unchecked
 * IllegalStateException and never return null. A value must be decrypted with the same
 * protocol_key that encrypted it.
 */
package kr.co.pelvatix.voca.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.pelvatix.voca.AppApplication;
import kr.co.pelvatix.voca.R;

/**
 * The cipher of the server protocol and of the values the app stores encrypted: AES/CBC with
 * PKCS5 padding, Base64 text. The key is the string resource protocol_key, the IV its first 16
 * bytes, so equal texts give equal ciphertexts; the server uses the same scheme and key.
 */
public class EncryptorDecryptor {

    private static Cipher cipher(int mode) throws Exception {
        // The resource's UTF-8 bytes are cut or zero-padded to exactly 16, which gives AES-128.
        // Example: a 10-byte string gets six zero bytes, and a 20-byte one loses its last four.
        byte[] key = Arrays.copyOf(AppApplication.getAppContext().getString(R.string.protocol_key).getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    public static String encrypt(String plain) {
        try {
            // A null input throws NullPointerException inside the try, so it also comes out as
            // IllegalStateException.
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives one line of Base64 with no line breaks or trailing newline.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            // Wrong key or corrupted data usually fails on the padding check above, before any
            // text is built.
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    /**
     * True when the key hash of the installed package is the one of the project's own signing
     * certificate (the string resource app_key_hash).
     */
    public static boolean checkApp(String keyHash) {
        // A null hash is simply false; otherwise the comparison is exact and case-sensitive.
        return keyHash != null && keyHash.equals(AppApplication.getAppContext().getString(R.string.app_key_hash));
    }
}
