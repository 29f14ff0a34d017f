/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.SessionState: the states a Session goes
 * through (see Session, whose sign-in never opens).
 */
package com.facebook;

public enum SessionState {
    CREATED,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}
