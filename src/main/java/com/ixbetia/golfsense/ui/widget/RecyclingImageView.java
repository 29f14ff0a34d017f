package com.ixbetia.golfsense.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A {@link ImageView} which tells its {@link CountingBitmapDrawable}s whether
 * they are displayed. When this View is removed from the View hierarchy the
 * drawable is cleared so that an unused bitmap can be recycled.
 * <p>
 * In the {@link #setImageDrawable(android.graphics.drawable.Drawable)} method,
 * the previous Drawable is turned off, and the current one is turned on.
 * </p>
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context) {
        super(context);
    }

    /**
     * Clearing the drawable releases this view's use count, so the bitmap can be recycled once
     * nothing else holds it.
     */
    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);

        super.onDetachedFromWindow();
    }

    /**
     * The new drawable is marked in use before the old one is released. If the same drawable is
     * set again, its count rises before it falls and never reaches zero, so it is not recycled.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable
        super.setImageDrawable(drawable);

        // Notify new Drawable that it is being displayed
        setDrawableInUse(drawable, true);

        // Notify old Drawable so it is no longer being displayed
        setDrawableInUse(previousDrawable, false);
    }

    /**
     * Null and other drawable types are ignored. Layers are walked recursively, so nested counting
     * drawables are counted too.
     */
    private static void setDrawableInUse(Drawable drawable, boolean inUse) {
        if (drawable instanceof CountingBitmapDrawable) {
            ((CountingBitmapDrawable) drawable).setInUse(inUse);
        } else if (drawable instanceof LayerDrawable) {
            // Iterate layers & recycle
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; ++i) {
                setDrawableInUse(layerDrawable.getDrawable(i), inUse);
            }
        }
    }

}
