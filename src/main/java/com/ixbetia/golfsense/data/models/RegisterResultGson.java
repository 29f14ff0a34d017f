package com.ixbetia.golfsense.data.models;

/**
 * Reply of the register call, filled by Gson from {status, message, user_id,
 * authentication_token}. Unset numbers read 0 and unset strings read null.
 */
public class RegisterResultGson {
    private int status;
    private String message;
    private long user_id;
    private String authentication_token;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }
}
