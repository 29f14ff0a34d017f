/*
 * Callback run after a DialogUtils dialog has been dismissed by its confirm button.
 */
package com.ixbetia.golfsense.util;

public interface DialogConfirmListener {
   void onConfirm();
}
