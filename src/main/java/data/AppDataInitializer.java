/*
 * A lazily created, process-wide singleton; getInstance ignores its Context. Callers fetch the
 * instance, hand it the four strings through initialize, and then route content through the
 * decrypt and encrypt methods, which return exactly the object they were given.
 */
package data;

import android.content.Context;

import java.io.InputStream;

import javax.crypto.Cipher;

/**
 * The app's content protection. It decodes nothing: the shipped content is plain, so every
 * decrypt call hands its data through unchanged, and no cipher is made, which sends the callers
 * down their no-cipher branches. initialize keeps the keys it is given (placeholders).
 */
public class AppDataInitializer {
    private static AppDataInitializer instance;

    private String keyB;
    private String keyR;
    private String signB;
    private String signR;

    private AppDataInitializer() {
    }

    /**
     * synchronized, so two threads racing on first use cannot create two instances.
     */
    public static synchronized AppDataInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataInitializer();
        }
        return instance;
    }

    public void initialize(Context context, String keyB, String keyR, String signB, String signR) {
        this.keyB = keyB;
        this.keyR = keyR;
        this.signB = signB;
        this.signR = signR;
    }

    public InputStream decryptStreamToStream(InputStream inputStream) {
        return inputStream;
    }

    public String decryptStringToString(String text) {
        return text;
    }

    public String decryptStringToString(String text, Cipher cipher) {
        return text;
    }

    public String encryptStringToString(String text, Cipher cipher) {
        return text;
    }

    public Cipher getDecryptCipher() {
        return null;
    }

    public Cipher getEncryptCipher() {
        return null;
    }
}
