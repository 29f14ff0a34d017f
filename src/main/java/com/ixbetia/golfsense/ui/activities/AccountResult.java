/*
 * Five outcome constants: success, network error, account already existing locally or on the
 * server, and failure.
 */
package com.ixbetia.golfsense.ui.activities;

public enum AccountResult {

	OK, NETWORK_ERROR, ACCOUNT_EXIST_LOCAL, ACCOUNT_EXIST_SERVER, FAILURE;

}
