/*
 * Dims a view to 0.4 opacity and restores it to full opacity, choosing the method by API level. On
 * API level 10 and below, which lack View.setAlpha, a zero-length AlphaAnimation with fillAfter
 * holds the end alpha; newer levels set the alpha directly.
 */
package com.ixbetia.golfsense.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

@SuppressLint("NewApi")
public class ViewAlphaUtils {
	
	public static void dimView(View v){
		if(Build.VERSION.SDK_INT <= 10){
			
			AlphaAnimation animation = new AlphaAnimation(1,0.4f);
			// A duration of 0 applies the change at once, and fillAfter keeps the end value after
			// the animation finishes.
			animation.setDuration(0);
			animation.setFillAfter(true);
			v.startAnimation(animation);
			
		}else{
			v.setAlpha(0.4f);
		}		
		
	}
	
	public static void restoreView(View v){
		
		if(Build.VERSION.SDK_INT <= 10){
			
			// Runs from 0.4 back to 1, the reverse of dimView's animation.
			AlphaAnimation animation = new AlphaAnimation(0.4f,1);
			animation.setDuration(0);
			animation.setFillAfter(true);
			v.startAnimation(animation);
		}else
		{
			v.setAlpha(1f);
		}
		
	}

}
