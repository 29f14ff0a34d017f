package com.ixbetia.golfsense.ui;

/**
 * Which side the open serve history row was swiped to. nomarlView means no row is open, and the
 * adapter then has nothing to close.
 */
enum SwipeState {
    leftView, rightView, nomarlView
}
