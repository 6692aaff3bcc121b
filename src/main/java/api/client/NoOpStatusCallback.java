/*
 * Callback stub whose onStatusCode ignores the code, for subclasses to override.
 */
package api.client;

public class NoOpStatusCallback extends StatusCallbackStub {
    @Override
    public void onStatusCode(int statusCode) {
    }
}
