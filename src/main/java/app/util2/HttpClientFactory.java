/*
 * Builds OkHttp clients with connect, read and write timeouts and an optional bearer-token header.
 * A device flag switches to a branch with its own TLS setup that also enables retry on connection
 * failure. When a session ID is given, an interceptor adds it as an Authorization header to every
 * request the client sends.
 */
package app.util2;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.config.DeviceConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientFactory {
    /**
     * These are non-final statics, so other code can change the defaults used by clients built
     * afterwards.
     */
    public static int CONNECTION_TIMEOUT_SECOND = 10;
    public static int CONNECTION_SHORT_TIMEOUT_SECOND = 3;
    public static int READ_TIMEOUT_SECOND = 10;
    public static int WRITE_TIMEOUT_SECOND = 10;

    public static OkHttpClient generateDefaultOkHttp(int connect_timeout_second, String session_id)
    {
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        // Zero or negative means use the default; for example, 0 becomes 10 seconds.
        if(connect_timeout_second <= 0)
            connect_timeout_second = CONNECTION_TIMEOUT_SECOND;
        if( DeviceConfig.THIS_DEVICE_IS_SSLHandshakeException )
        {
            // Devices flagged with handshake failures use a custom socket factory backed by the platform trust store and host name checks.
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((java.security.KeyStore) null);
                final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[] { defaultTrustManager }, new java.security.SecureRandom());
                final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                build .sslSocketFactory(sslSocketFactory, defaultTrustManager);
                build.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            } catch (Exception e) {
                e.printStackTrace();
            }

            build.connectTimeout(connect_timeout_second, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECOND, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
            ;
        }
        else
        {
            build.connectTimeout(connect_timeout_second, TimeUnit.SECONDS);
            build.readTimeout(READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
            build.writeTimeout(WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);
        }
        // A null or empty session ID adds no interceptor.
        if (!TextUtils.isEmpty(session_id)) {
            build.addInterceptor(chain -> addBearerAuth(session_id, chain));
        }
        return build.build();
    }

    /**
     * Copies the request with an Authorization header added. Because addHeader appends, any
     * Authorization header already on the request is kept alongside the new one.
     */
    private static Response addBearerAuth(String session_id, Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer " + session_id)
                .build();
        return chain.proceed(request);
    }

}
