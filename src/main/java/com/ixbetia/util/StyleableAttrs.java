package com.ixbetia.util;

import com.ixbetia.ztennis.R;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public class StyleableAttrs {

    /**
     * The ImageGallery attributes (the gallery item background), read by the gallery adapters at
     * index 0.
     */
    public static final int[] ImageGallery = R.styleable.ImageGallery;
}
