/*
 * Step direction for switchClubType; left moves to the previous sub-type.
 */
package com.ixbetia.golfsense.ui;

enum Direction{
	left, right
}
