/*
 * Enumerates three view positions: leftView, rightView and nomarlView.
 */
package com.ixbetia.golfsense.ui;

enum ViewPosition{
	leftView,rightView,nomarlView
}
