/*
 * Holds a static flag that starts false at each launch and lasts as long as the process.
 */
package app.config;

/**
 * Device-wide network state: set once an SSL handshake failed on this device (HttpManager), read
 * by HttpClientFactory.
 */
public class DeviceConfig {
    public static boolean THIS_DEVICE_IS_SSLHandshakeException = false;
}
