/*
 * LinearLayout that, once inflated, looks up a club-name TextView and a BarImageView child by id
 * and logs whether each was found, while logging and declining every touch event.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class  BarLayout extends LinearLayout {
	public  static final String TAG =  BarLayout.class.getSimpleName();
	private TextView clubName;
	private BarImageView barView;
	private Context context;
	
	public BarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		LogUtil.logInfo(TAG, "touch event action =" + event.getAction());
		// Returning false means this layout never consumes a touch, so after ACTION_DOWN the rest
		// of the gesture goes elsewhere.
		return false;
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups wait for onFinishInflate because children exist only then; a missing id leaves
		// the field null, which the logs report.
		clubName =(TextView) findViewById(R.id.clubName);
		LogUtil.logInfo("title", "mtitle==null?"+(clubName==null));
		barView =  (BarImageView) findViewById(R.id.bar);
		LogUtil.logInfo("title", "mBar==null?"+ ( barView==null));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	
	}

	
}
