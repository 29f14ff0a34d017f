/*
 * Single-method interface for objects that can be dismissed by one call.
 */
package com.ixbetia.golfsense.ui;

public interface Dismissable {
    public void dismiss();
}
