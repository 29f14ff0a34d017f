package com.ixbetia.golfsense.ui.activities;

/**
 * Two lower-case constants, left and right, naming a side.
 */
enum Side {
    left, right
}
