/*
 * Side to which the open row is swiped; nomarlView means neither side, and the closing methods do
 * nothing for it.
 */
package com.ixbetia.golfsense.ui;

enum SwipeSide2 {
    leftView, rightView, nomarlView
}
