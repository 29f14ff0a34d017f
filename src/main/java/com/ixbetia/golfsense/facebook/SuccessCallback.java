/*
 * Receives the successful result of an asynchronous operation as an untyped Object.
 */
package com.ixbetia.golfsense.facebook;

public interface SuccessCallback {
    public void onSuccess(Object obj);
}
