/*
 * Pairs a billing response code with a readable message; success means the code equals the billing
 * client's OK code, and every other value counts as failure.
 */
package billing;

import com.android.billingclient.api.BillingClient;

public class IabResult {
    int responseCode;
    String message;

    public IabResult(int response, String message) {
        this.responseCode = response;
        // A null or whitespace-only message keeps just the code: (5, "  ") gives "5", while (5,
        // "Busy") gives "Busy 5".
        if (message == null || message.trim().length() == 0) {
            this.message = String.valueOf(response);
        } else {
            this.message = message + " " + String.valueOf(response);
        }
    }

    public int getResponse() {
        return responseCode;
    }
    public String getMessage() {
        return message;
    }
    public boolean isSuccess() {
        return responseCode == BillingClient.BillingResponseCode.OK;
    }
    public boolean isFailure() {
        return !isSuccess();
    }
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
