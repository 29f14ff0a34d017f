package com.ixbetia.golfsense.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel adapters whose items are one line of text each: it builds a centred TextView
 * per item from getItemText. Subclasses may restyle the view in configureTextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelAdapter {

    /**
     * Text size in sp until setTextSize is called.
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;

    private int textSize = DEFAULT_TEXT_SIZE;

    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param textSize the item text size in sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * @return the text shown for the item at index, which is within 0..getItemCount()-1
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        TextView view = textView(convertView);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    /**
     * An item with no text, used above the first and below the last item so they can reach the
     * centre of the wheel.
     */
    @Override
    public View getEmptyItemView(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText("");
        configureTextView(view);
        return view;
    }

    /**
     * Centres the text on one line at the adapter's text size, with some room above and below.
     */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setSingleLine(true);
        int padding = (int) (textSize * context.getResources().getDisplayMetrics().density / 3);
        view.setPadding(0, padding, 0, padding);
    }

    private TextView textView(View convertView) {
        return convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
