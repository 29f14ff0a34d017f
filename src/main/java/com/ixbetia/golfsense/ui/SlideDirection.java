/*
 * Two package-private slide directions: left and right.
 */
package com.ixbetia.golfsense.ui;

enum SlideDirection {
    left, right
}
