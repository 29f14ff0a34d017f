/*
 * Turns the OS release into an integer: dots are removed and two-digit results are padded with a
 * zero.
 */
package com.ixbetia.golfsense.util;

import android.os.Build;

public class OsUtils {

	public static int getOsVersion() {
		String version = Build.VERSION.RELEASE;
		version = version.replace(".", "");
		if (version.length() <= 2) {
			version += "0";
		}
		return Integer.parseInt(version);
	}
}
