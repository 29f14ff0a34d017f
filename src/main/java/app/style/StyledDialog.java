/*
 * Builds a title-less dialog in code: a vertical LinearLayout with a message TextView above one
 * Button. Gravity, background, text colour, padding and an optional text size come from the Style
 * once, at construction. Text and click handling are set afterwards through setMessage and
 * setButton, and either can be called again to replace them.
 */
package app.style;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a message and one button, coloured by a Style.
 */
public class StyledDialog extends Dialog {

    private final TextView messageView;
    private final Button button;

    public StyledDialog(Context context, Style style) {
        super(context);
        // This must run before setContentView below, because Android throws when a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(style.gravity);
        layout.setBackgroundColor(style.backgroundColorValue);
        layout.setPadding(style.paddingInPixels, style.paddingInPixels, style.paddingInPixels,
                style.paddingInPixels);

        messageView = new TextView(context);
        messageView.setTextColor(style.textColorValue);
        // A textSize of 0 or less keeps the TextView's own default size; a positive value is read
        // as scaled pixels.
        if (style.textSize > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        }
        layout.addView(messageView);

        button = new Button(context);
        layout.addView(button);

        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setButton(CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        // The button does nothing else when tapped, so the listener must call dismiss if the
        // dialog should close.
        button.setOnClickListener(listener);
    }
}
