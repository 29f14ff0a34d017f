/*
 * Resizes the activity's content view as the soft keyboard opens or closes. attach registers a
 * global layout listener on the first child of android.R.id.content, whose layout params must be
 * FrameLayout params. On each layout pass that changes the visible frame height, the child's
 * height is set to match.
 */
package com.ixbetia.golfsense.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

	private View contentView;
	private int visibleHeight;
	private FrameLayout.LayoutParams contentParams;
	
	/**
	 * The new instance stays reachable through the listener registered on the view tree.
	 */
	public static void attach(Activity activity) {
		new SoftKeyboardResizer(activity);
	}
	
	private SoftKeyboardResizer(Activity activity) {
	    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
	    contentView = content.getChildAt(0);
	    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        @Override
	        public void onGlobalLayout() {
	            resizeChildOfContent();
	        }
	    });
	    contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

	}
	
	/**
	 * visibleHeight starts at 0, so the first layout pass always resizes. Example: root 1920 and
	 * visible 1100 give diff 820, above 480, so the height becomes 1100; visible 1850 gives diff
	 * 70 and restores 1920.
	 */
	final void resizeChildOfContent() {
	    int vh = computeVisibleHeight();
	    
	    if (vh != visibleHeight) {
	    	int h = contentView.getRootView().getHeight();
	    	int diff = h - vh;
	        
	        boolean isKeyboardShown = diff > h / 4;
	        if (isKeyboardShown) {
	        	contentParams.height = h - diff;
	        } else {
	        	// keyboard probably just became hidden
	        	contentParams.height = h;
	        }
	        contentView.requestLayout();
	        visibleHeight = vh;
	    }
	}
	
	private int computeVisibleHeight() {
	    Rect r = new Rect();
	    contentView.getWindowVisibleDisplayFrame(r);
	    return r.bottom - r.top;
	}
}
