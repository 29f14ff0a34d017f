/*
 * Provides a top bar whose first child acts as the menu button and whose second child shows the
 * title; a tap on the menu button calls one of two StepCallback methods, chosen by whether this is
 * the first launch. A title set with setTitle appears at the next layout pass, when the children
 * are looked up.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

public class MenuTopView extends RelativeLayout implements View.OnClickListener {
    private ImageView leftMenuButton;
    private TextView titleView;
    private StepCallback scrollListener;
    private String title;
    private Context context;
    private View dividerView;

    public MenuTopView(Context context) {
        this(context, null);
    }

    public MenuTopView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = context;
        dividerView = new View(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(10.0F, this.context));//设置分割线的宽高
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerView.setLayoutParams(layoutParams);
        dividerView.setBackgroundResource(R.color.C_202);//设置分割线背景色
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are taken by position, so the layout must put an ImageView first and a TextView
        // second.
        leftMenuButton = (ImageView) getChildAt(0);
        titleView = (TextView) getChildAt(1);
        titleView.setText(title);
        leftMenuButton.setOnClickListener(this);
    }

    /**
     * Does not request a layout, so the new title appears only after the next onLayout.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setScrollListener(StepCallback listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the view with id left_menu_btn reacts, and only once a listener has been set.
        if (v.getId() == R.id.left_menu_btn && scrollListener != null) {
            if (HomeFragment.isFirstLaunch) {
                scrollListener.onFirst();
            } else {
                scrollListener.onSecond();
            }
        }
    }
}
