/*
 * Receives the message looked up for an error code the page reports, just before the payment
 * activity closes.
 */
package android.ccb.llbt.ccbgovpaylibrary.common;

public interface PayCallback {
    void onResult(String message);
}
