/*
 * Tells the string lookups whether to use main or cross placeholders.
 */
package com.ixbetia.golfsense.ui.presenters;

public enum StringType {
    MAIN_STRING, CROSS_STRING
}
