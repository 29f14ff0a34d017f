/*
 * Slides a view in or out of a LinearLayout by animating its bottom margin over 300 ms. prepare
 * picks the direction from the current margin, applyTransformation steps the margin each frame,
 * and the view is hidden at the end of a collapse.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class CollapseAnimation extends Animation {
	
	private View target = null;
	private LinearLayout.LayoutParams params = null;
	private int startMargin = 0;
	private int endMargin = 0;
	
	public CollapseAnimation(View target) {
		super();
		prepare(target, 300);
	}

	/**
	 * set properties
	 * @param target target view
	 * @param timeout duration
	 */
	private void prepare(View target, int timeout) {
		this.setDuration(timeout);
		this.target = target;
		// The view must sit in a LinearLayout; the params are changed in place and requestLayout
		// applies them.
		params = (LinearLayout.LayoutParams) this.target.getLayoutParams();
		startMargin = params.bottomMargin;
		// A zero margin collapses to minus the view's height (120 px gives -120); any other margin
		// expands back to 0.
		endMargin = startMargin == 0 ? -this.target.getHeight() : 0;
		target.setVisibility(View.VISIBLE);
	}

	/**
	 * apply animation
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		if (interpolatedTime < 1.0f) {
			// Halfway through, a 0 to -120 run gives -60.
			params.bottomMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
			target.requestLayout();
		} else {
			params.bottomMargin = endMargin;
			target.requestLayout();
			if (endMargin != 0) {
				target.setVisibility(View.GONE);
			}
		}
	}

}
