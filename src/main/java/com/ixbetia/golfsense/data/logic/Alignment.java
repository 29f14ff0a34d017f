package com.ixbetia.golfsense.data.logic;

/**
 * Horizontal choices only, and no vertical alignment is defined here.
 */
public enum Alignment {

    /**
     * Align to left
     */
    LEFT,
    /**
     * Align to center horizontally
     */
    CENTER,
    /**
     * Align to right
     */
    RIGHT
}
