package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * The first-use overlay of the track screen: a stack of step pages (the children declared in
 * activity_home_overlay) shown one at a time. FlipClickListener moves it on one page per tap and
 * hides its container after the last page.
 */
public class OverlayFrameLayout extends ViewFlipper {

    public OverlayFrameLayout(Context context) {
        super(context);
    }

    public OverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the first page and sets the fade used between pages.
     */
    public void initViews() {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), com.ixbetia.ztennis.R.anim.alpha_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), com.ixbetia.ztennis.R.anim.alpha_out));
        setDisplayedChild(0);
    }

    /**
     * Moves to the next page. The last page stays shown; the caller hides the overlay instead of
     * wrapping round to the first page.
     */
    public void showNextStep() {
        if (getDisplayedChild() < getChildCount() - 1) {
            showNext();
        }
    }
}
