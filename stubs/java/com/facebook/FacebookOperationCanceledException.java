/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.FacebookOperationCanceledException: the
 * error a Session reports when a login is cancelled (see Session).
 */
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
