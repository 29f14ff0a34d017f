/*
 * Shows a short in-app message, built from a common layout with an icon and text, through Crouton
 * for 3000 ms. Both methods first cancel every pending Crouton so only the newest message is
 * visible, and tapping the message hides it early. Nothing is shown unless the context is an
 * Activity.
 */
package com.ixbetia.golfsense.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.Crouton;
import app.style.StyleConfiguration;

import com.ixbetia.ztennis.R;

/**
 * This Class provides a set of methods used to toast messages.
 *
 */
public class ToastUtils {

    public static void showToast(Context context, int icon, String text) {
        Crouton.cancelAllCroutons();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.toast_common_layout, null);
        LinearLayout toastLayout = (LinearLayout) rootView.findViewById(R.id.ll_toast_container);
        ImageView indicatorIv = (ImageView) toastLayout.findViewById(R.id.iv_toast_indicator);
        TextView contentTv = (TextView) toastLayout.findViewById(R.id.tv_toast_content);
        // The icon is set as the image view's background, not as its image source.
        indicatorIv.setBackgroundResource(icon);
        contentTv.setText(text);

        // With a non-Activity context the inflated view is discarded and nothing is displayed.
        if (context instanceof Activity) {
            final Crouton cToast = Crouton.make((Activity) context,
                    toastLayout, null).setConfiguration(new StyleConfiguration.Builder().setDuration(3000).build());
            // The click listener is attached before show() runs on the same object, and a tap calls
            // hide() on it.
            toastLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cToast.hide();
                }
            });
            cToast.show();
        }
    }


    /**
     * Same as showToast, except the Crouton is placed inside anchoredView. That view must be a
     * ViewGroup, or the cast throws ClassCastException.
     */
    public static void showToastAnchored(Context context, int icon, String text, View anchoredView) {
        Crouton.cancelAllCroutons();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.toast_common_layout, null);
        LinearLayout toastLayout = (LinearLayout) rootView.findViewById(R.id.ll_toast_container);
        ImageView indicatorIv = (ImageView) toastLayout.findViewById(R.id.iv_toast_indicator);
        TextView contentTv = (TextView) toastLayout.findViewById(R.id.tv_toast_content);
        indicatorIv.setBackgroundResource(icon);
        contentTv.setText(text);

        if (context instanceof Activity) {
            final Crouton cToast = Crouton.make((Activity) context,
                    toastLayout, (ViewGroup) anchoredView).setConfiguration(new StyleConfiguration.Builder().setDuration(3000).build());
            toastLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cToast.hide();
                }
            });
            cToast.show();
        }
    }

}
