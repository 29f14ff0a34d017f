/*
 * Reads this app's version code and name from PackageManager, falling back to -1 or an empty
 * string when the package lookup fails.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

	public static int getVersionCode(Context context) {
		// -1 stays the result only if getPackageInfo throws NameNotFoundException, which is
		// logged.
		int verCode = -1;
		String pkg = getPackageName(context);
		try {
			verCode = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("PackageUtils", e.getMessage());
		}
		return verCode;
	}

	public static String getVersionName(Context context) {
		String verName = "";
		String pkg = getPackageName(context);
		try {
			verName = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logError("PackageUtils", e.getMessage());
		}
		return verName;
	}

	/**
	 * Uses the context's own package name, so both lookups describe the running app.
	 */
	public static String getPackageName(Context context) {
		String pkgName = context.getPackageName();
		return pkgName;
    }
}
