/*
 * Animation that expands or collapses a view by rewriting its layout height on each frame. The
 * height is capped at screen height until the final expanding frame.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixbetia.golfsense.util.ScreenUtil;

final class HomeServeFragment$36 extends Animation {
    final boolean expanding;
    /**
     * Full height in pixels that an expansion reaches and a collapse starts from, unless it
     * exceeds the screen height.
     */
    final int targetSize;
    final View targetView;

    HomeServeFragment$36(final boolean expanding, final int targetSize, final View targetView) {
        this.expanding = expanding;
        this.targetSize = targetSize;
        this.targetView = targetView;
    }

    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        int height;
        if (this.expanding) {
            // With a 1920 px screen and targetSize 2400, t = 0.5 gives 960. At t = 1.0 the height
            // reaches 1920 and jumps to 2400. With targetSize 600, t = 0.5 gives 300.
            if (this.targetSize > ScreenUtil.getInstance().getScreenHeight(HomeServeFragment.homeActivity)) {
                height = (int)(ScreenUtil.getInstance().getScreenHeight(HomeServeFragment.homeActivity) * interpolatedTime);
                if (height >= ScreenUtil.getInstance().getScreenHeight(HomeServeFragment.homeActivity)) {
                    height = this.targetSize;
                }
            }
            else {
                height = (int)(this.targetSize * interpolatedTime);
            }
        }
        else if (this.targetSize > ScreenUtil.getInstance().getScreenHeight(HomeServeFragment.homeActivity)) {
            height = (int)(ScreenUtil.getInstance().getScreenHeight(HomeServeFragment.homeActivity) * (1.0f - interpolatedTime));
        }
        else {
            height = (int)(this.targetSize * (1.0f - interpolatedTime));
        }
        // Each frame writes the height into the existing layout params and requests a layout so
        // the new size takes effect.
        this.targetView.getLayoutParams().height = height;
        this.targetView.requestLayout();
        // The view is hidden only on the last collapsing frame, after its height has reached 0. An
        // expanded view keeps its final height.
        if (interpolatedTime == 1.0f && !this.expanding) {
            this.targetView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true tells the animation framework that this animation changes the view's bounds.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
