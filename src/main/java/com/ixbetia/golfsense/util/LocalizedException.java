package com.ixbetia.golfsense.util;

/**
 * A failed backend call. It carries either a message key with the exception that caused it
 * (e.g. "IOException"), or the error code and message the backend answered.
 */
public class LocalizedException extends Exception {

    private int errorCode;
    private String fallbackMessage;

    public LocalizedException() {
        super();
    }

    public LocalizedException(String key, Throwable cause) {
        super(key, cause);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFallbackMessage(String fallbackMessage) {
        this.fallbackMessage = fallbackMessage;
    }

    /**
     * The backend's message when one was set, otherwise the key.
     */
    @Override
    public String getMessage() {
        return fallbackMessage != null ? fallbackMessage : super.getMessage();
    }
}
