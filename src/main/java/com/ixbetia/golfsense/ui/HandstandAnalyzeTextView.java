/*
 * Draws its text turned a quarter turn about the view's center, optionally shaded by a vertical
 * gradient, and asks for 20 dp more width than it is offered.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixbetia.golfsense.util.ScreenUtil;

public class HandstandAnalyzeTextView extends TextView {

	private int[] gradientColors;
	
	private Context context;

	public HandstandAnalyzeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec grows by 20 dp and keeps its mode; at density 2 that adds 40 pixels.
		super.onMeasure(MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec)+20*ScreenUtil.getInstance().getDensity(context)), MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		// The shader is rebuilt on every draw, running top to bottom over the view height; with no
		// colors it is cleared and the plain text color is used.
		if (gradientColors != null) {
			LinearGradient linearGradient = new LinearGradient(0, 0, 0,
					getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
			getPaint().setShader(linearGradient);
		} else
			getPaint().setShader(null);

		// Rotating the canvas before super.onDraw makes the text itself draw rotated.
		canvas.rotate(-90f, (float) this.getMeasuredWidth() / 2,
				(float) this.getMeasuredHeight() / 2);// 逆时针旋转90度
		super.onDraw(canvas);
	}
}
