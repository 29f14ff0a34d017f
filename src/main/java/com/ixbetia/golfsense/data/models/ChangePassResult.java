package com.ixbetia.golfsense.data.models;

/**
 * Outcome of a password change: the server status (or a local code) and a message. msg is public
 * and may be replaced by the caller with a text to show.
 */
public class ChangePassResult {
    public int code;
    public String msg;

    public ChangePassResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
