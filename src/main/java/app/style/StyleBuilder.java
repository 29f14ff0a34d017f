/*
 * Mutable source of Style defaults. build() hands the builder to Style's constructor, which copies
 * every field, so later setter calls do not change Styles already built. Only the background color
 * value has a setter, so code outside the package can change nothing else.
 */
package app.style;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

public class StyleBuilder {

	StyleConfiguration configuration = StyleConfiguration.DEFAULT;

	int backgroundColorResId = android.R.color.holo_blue_light;
	int backgroundDrawableResId = 0;

	int backgroundColorValue = 0xFFFFFFFF;

	boolean tileEnabled = false;

	int textColorResId = android.R.color.white;
	int textColorValue = 0xFFFFFFFF;

	/**
	 * A layout constant, not pixels: by default height wraps content and width matches the parent.
	 */
	int heightInPixels = ViewGroup.LayoutParams.WRAP_CONTENT;
	int heightDimensionResId;

	int widthInPixels = ViewGroup.LayoutParams.MATCH_PARENT;
	int widthDimensionResId;

	int gravity = Gravity.CENTER;

	int imageResId = 0;
	Drawable imageDrawable = null;
	ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;;

	/**
	 * Fields without an initializer default to 0 or 0f.
	 */
	int textSize;
	int textShadowColorResId;
	float textShadowRadius;
	float textShadowDx;
	float textShadowDy;
	int textAppearanceResId;

	int paddingInPixels = 10;
	int paddingDimensionResId;

	String fontName = null;
	int fontNameResId = 0;

	public StyleBuilder setBackgroundColorValue(int backgroundColorValue) {
		this.backgroundColorValue = backgroundColorValue;
		return this;
	}

	/**
	 * Each call returns a new Style built from the builder's current fields.
	 */
	public Style build() {
		return new Style(this);
	}
}
