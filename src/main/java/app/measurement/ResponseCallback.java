/*
 * Receives one response: fragment code, status, error, body and headers.
 */
package app.measurement;

import java.util.List;
import java.util.Map;

interface ResponseCallback {
  void onResult(String fragmentFourCc, int responseCode, Throwable throwable, byte[] body, Map<String, List<String>> headers);
}
