/*
 * Builds LinearLayout params whose width and height come from XML when given and default to
 * WRAP_CONTENT when not, so a child can be inflated without layout_width or layout_height. The
 * superclass constructor that reads attributes calls the overridden setBaseAttributes to get these
 * values.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout params that fall back to wrap_content when layout_width or layout_height is not specified.
 */
public class AttributeLayoutParams extends LinearLayout.LayoutParams {

    public AttributeLayoutParams(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public AttributeLayoutParams(int width, int height) {
        super(width, height);
    }

    @Override
    protected void setBaseAttributes(TypedArray attributes, int widthAttribute, int heightAttribute) {
        // getLayoutDimension with a name argument throws when the attribute is missing, so
        // hasValue is checked before each read.
        if (attributes.hasValue(widthAttribute)) {
            width = attributes.getLayoutDimension(widthAttribute, "layout_width");
        } else {
            width = WRAP_CONTENT;
        }

        if (attributes.hasValue(heightAttribute)) {
            height = attributes.getLayoutDimension(heightAttribute, "layout_height");
        } else {
            height = WRAP_CONTENT;
        }
    }
}
