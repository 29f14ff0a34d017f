package com.ixbetia.golfsense.data.models;

/**
 * Common part of the Facebook sign-in and registration replies, filled by Gson. A status of 500
 * comes with a message, and reason_code is above 0 when that message is meant for the user.
 */
public class FacebookResult {
    private int status;
    private String message;
    private int reason_code;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getReason_code() {
        return reason_code;
    }
}
