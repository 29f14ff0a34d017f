package com.ixbetia.golfsense.data.models;

/**
 * Outcome of a sign-in attempt. code is 0 on success, -1 for an unexpected status, -2 for an unreadable
 * reply, -3 when the server refused (msg then holds its message); callers add their own negative
 * codes for local failures. msg may be null.
 */
public class LoginResultCode {
    public int code;
    public String msg;

    public LoginResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "code=" + code + ", msg=" + msg;
    }
}
