/*
 * Checked exception holding an UploadService reference, a numeric error code and a message, all
 * set at construction.
 */
package com.ixbetia.golfsense.net.logic;

class UploadException extends Exception {
    final UploadService uploadService;
    int errorCode;
    String errorMessage;

    UploadException(UploadService uploadService, int reasonCode, String reason) {
        this.uploadService = uploadService;
        this.errorCode = reasonCode;
        this.errorMessage = reason;
    }
}
