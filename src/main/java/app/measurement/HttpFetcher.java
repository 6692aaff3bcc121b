/*
 * Opens HTTP connections with fixed timeouts and no redirect following, and reads response bodies
 * fully into memory. It also reports whether the device has a connected active network. On API
 * levels below 19 every HTTPS connection gets a custom socket factory; on later levels the
 * platform default is kept. The component is not deferred, so initializeIfNeeded marks it ready,
 * which isNetworkAvailable requires.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpFetcher extends InitializableComponent {
    private final SSLSocketFactory sslSocketFactory;

    public HttpFetcher(Pipeline pipeline) {
        super(pipeline);
        // Custom socket factory only below API 19
        this.sslSocketFactory = Build.VERSION.SDK_INT < 19 ? new LegacySslSocketFactory() : null;
    }

    /**
     * Reads the connection's input stream to its end and returns the bytes. The stream is closed
     * on both the success and the failure path, and any error is rethrown unchanged.
     */
    static byte[] readFully(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        byte[] byteArray;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream. A return of 0 also ends the loop.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            throw th;
        }
        inputStream.close();
        return byteArray;
    }

    @Override
    protected final boolean isDeferred() {
        // Returning false lets initializeIfNeeded complete initialization without calling
        // onInitialize.
        return false;
    }

    protected final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        // Non-HTTP schemes such as file URLs are rejected here with an IOException.
        if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        if (this.sslSocketFactory != null && (openConnection instanceof HttpsURLConnection)) {
            ((HttpsURLConnection) openConnection).setSSLSocketFactory(this.sslSocketFactory);
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection)openConnection;
        // setDefaultUseCaches changes the default for later URLConnections in general, not only
        // for this one.
        httpURLConnection.setDefaultUseCaches(false);
        httpURLConnection.setConnectTimeout(60000);
        httpURLConnection.setReadTimeout(61000);
        // Redirects are not followed, so a 3xx response reaches the caller as is.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }

    // Checks whether an active network connection is available.
    public final boolean isNetworkAvailable() {
        ensureInitialized();
        NetworkInfo networkinfo = null;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivitymanager  = (ConnectivityManager) getContext().getSystemService("connectivity");
        try {
            // A SecurityException, for example from a missing network-state permission, is
            // swallowed, and the method then returns false.
            networkinfo = connectivitymanager.getActiveNetworkInfo();
        } catch(SecurityException e) {
        }
        return (networkinfo != null) && (networkinfo.isConnected());
    }
}
