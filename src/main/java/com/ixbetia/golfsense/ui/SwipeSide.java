/*
 * Which side of a history row is swiped open; the adapter closes that side before running an
 * action.
 */
package com.ixbetia.golfsense.ui;

enum SwipeSide {

    leftView, rightView, nomarlView

}
