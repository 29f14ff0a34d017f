/*
 * Immutable bundle of display settings, copied field by field from a StyleBuilder, plus three
 * preset instances. The constructor is package-private, so outside the package a Style comes only
 * from StyleBuilder.build() or the presets. Most properties come in pairs, a resource id and a
 * direct value or pixel count. This class stores both without choosing between them, so whatever
 * applies a Style decides which one wins. Every field is final and there are no setters, so a
 * built Style never changes. The only shared mutable piece is the Drawable it references.
 */
package app.style;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class Style {

    /**
     * Each preset overrides only the background color value; every other field keeps the builder
     * default.
     */
    public static final Style RED_STYLE = new StyleBuilder()
            .setBackgroundColorValue(0xFFFF4444)
            .build();

    public static final Style OLIVE_STYLE = new StyleBuilder()
            .setBackgroundColorValue(0xFF99CC00)
            .build();

    public static final Style GREEN_STYLE = new StyleBuilder()
            .setBackgroundColorValue(0xFF33B5E5)
            .build();

    final StyleConfiguration configuration;
    final int textColorResId;
    final int textColorValue;
    final int backgroundColorResId;
    final int backgroundColorValue;
    final int backgroundDrawableResId;
    final boolean tileEnabled;
    /**
     * Defaults to the WRAP_CONTENT constant, so this may hold a layout flag rather than a pixel
     * count; widthInPixels likewise defaults to MATCH_PARENT.
     */
    final int heightInPixels;
    final int heightDimensionResId;
    final int widthInPixels;
    final int widthDimensionResId;
    final int gravity;
    final int imageResId;
    /**
     * Shared with the builder: the reference is copied, not the Drawable itself.
     */
    final Drawable imageDrawable;
    final ImageView.ScaleType imageScaleType;
    final int textSize;
    final int textShadowColorResId;
    final float textShadowRadius;
    final float textShadowDy;
    final float textShadowDx;
    final int textAppearanceResId;
    final int paddingInPixels;
    final int paddingDimensionResId;
    final String fontName;
    final int fontNameResId;

    /**
     * Copies all 25 builder fields. Because every field is final, a new field must be assigned
     * here or the class will not compile, and the builder must declare it too.
     */
    Style(StyleBuilder builder) {
        this.configuration = builder.configuration;
        this.backgroundColorResId = builder.backgroundColorResId;
        this.backgroundDrawableResId = builder.backgroundDrawableResId;
        this.tileEnabled = builder.tileEnabled;
        this.textColorResId = builder.textColorResId;
        this.textColorValue = builder.textColorValue;
        this.heightInPixels = builder.heightInPixels;
        this.heightDimensionResId = builder.heightDimensionResId;
        this.widthInPixels = builder.widthInPixels;
        this.widthDimensionResId = builder.widthDimensionResId;
        this.gravity = builder.gravity;
        this.imageDrawable = builder.imageDrawable;
        this.textSize = builder.textSize;
        this.textShadowColorResId = builder.textShadowColorResId;
        this.textShadowRadius = builder.textShadowRadius;
        this.textShadowDx = builder.textShadowDx;
        this.textShadowDy = builder.textShadowDy;
        this.textAppearanceResId = builder.textAppearanceResId;
        this.imageResId = builder.imageResId;
        this.imageScaleType = builder.imageScaleType;
        this.paddingInPixels = builder.paddingInPixels;
        this.paddingDimensionResId = builder.paddingDimensionResId;
        this.backgroundColorValue = builder.backgroundColorValue;
        this.fontName = builder.fontName;
        this.fontNameResId = builder.fontNameResId;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: backgroundColorResId prints as
        // backgroundColorResourceId, backgroundDrawableResId as backgroundDrawableResourceId,
        // textColorResId as textColorResourceId and tileEnabled as isTileEnabled.
        return "Style{" +
                "configuration=" + configuration +
                ", backgroundColorResourceId=" + backgroundColorResId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + tileEnabled +
                ", textColorResourceId=" + textColorResId +
                ", textColorValue=" + textColorValue +
                ", heightInPixels=" + heightInPixels +
                ", heightDimensionResId=" + heightDimensionResId +
                ", widthInPixels=" + widthInPixels +
                ", widthDimensionResId=" + widthDimensionResId +
                ", gravity=" + gravity +
                ", imageDrawable=" + imageDrawable +
                ", imageResId=" + imageResId +
                ", imageScaleType=" + imageScaleType +
                ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId +
                ", textShadowRadius=" + textShadowRadius +
                ", textShadowDy=" + textShadowDy +
                ", textShadowDx=" + textShadowDx +
                ", textAppearanceResId=" + textAppearanceResId +
                ", paddingInPixels=" + paddingInPixels +
                ", paddingDimensionResId=" + paddingDimensionResId +
                ", fontName=" + fontName +
                ", fontNameResId=" + fontNameResId +
                '}';
    }
}
