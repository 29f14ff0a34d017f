/*
 * Single-method interface; each implementer decides what reset restores.
 */
package com.ixbetia.golfsense.ui;

public interface Resettable {
    public void reset();
}
