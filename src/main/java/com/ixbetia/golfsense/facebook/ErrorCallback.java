/*
 * Receives the failure of an asynchronous operation; the exception can be null.
 */
package com.ixbetia.golfsense.facebook;

public interface ErrorCallback {
    public void onError(Exception e);
}
