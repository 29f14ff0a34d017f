/*
 * Marks a sensor as the right or the wrong type.
 */
package com.ixbetia.golfsense.data.models;

public enum SensorType {

	RIGHT_TYPE, WRONG_TYPE;

}
