package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Touching one radio button that belongs to the group, directly or
 * inside a RelativeLayout or LinearLayout child, unchecks any other radio
 * button within the same group.
 * <p>
 * The selection is identified by the unique id of the radio button.
 *
 * @see android.widget.RadioButton
 */
public class RadioGroup extends LinearLayout
{

    // holds the checked id; the selection is empty by default
    int checkedId = View.NO_ID;
    
    // set while onFinishInflate checks the stored button
    boolean checking = false;
    
    // notified when a radio button is touched
    OnRadioCheckedListener onCheckedChangeListener;
    
    private HierarchyChangeForwarder hierarchyListener;

    CompoundButton.OnCheckedChangeListener internalCheckListener;

    /**
     * This constructor keeps LinearLayout's default orientation; only the inflation constructor
     * switches to vertical.
     */
    public RadioGroup(Context context)
    {
        super(context);
        init();
    }

    public RadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        checkedId = View.NO_ID;

        // we set vertical orientation by default
        setOrientation(VERTICAL);
        init();
    }

    private void init()
    {
        internalCheckListener = new CheckedChangeListener(this);
        hierarchyListener = new HierarchyChangeForwarder(this);
        // Installed through super so that the override below does not capture it. Listeners that
        // callers set later are forwarded through this one.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener)
    {
        // the user listener is delegated to our internal listener,
        // and we will forward calls to it
        hierarchyListener.wrappedListener = listener;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // checks the radio button whose id is already stored
        if (checkedId != View.NO_ID)
        {
            checking = true;
            checkButton(checkedId, true);
            checking = false;

            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Touch listeners go only to radio buttons added directly, or one level down inside a
        // RelativeLayout or LinearLayout. Buttons nested deeper, or added to those layouts after
        // this call, are not wired.
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnTouchListener(new OnTouchListener() {

                // Runs for every touch action, not only a tap, so the callback can fire several
                // times per gesture. Returning true consumes the event, so the button's own click
                // handling does not run.
                public boolean onTouch(View v, MotionEvent event) {
                    ((RadioButton) child).setChecked(true);
                    uncheckOthers((RadioButton) child);
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onChecked(RadioGroup.this, child
                                .getId());
                    }
                    return true;
                }

            });
        } else if (child instanceof RelativeLayout) {
            int size = ((RelativeLayout) child).getChildCount();
            for (int i = 0; i < size; i++) {
                View item = ((RelativeLayout) child).getChildAt(i);
                if (item instanceof RadioButton) {
                    item.setOnTouchListener(new OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            ((RadioButton) item).setChecked(true);
                            uncheckOthers((RadioButton) item);
                            if (onCheckedChangeListener != null) {
                                onCheckedChangeListener.onChecked(RadioGroup.this,
                                        item.getId());
                            }
                            return true;
                        }

                    });
                }
            }

        } else if (child instanceof LinearLayout) {
            int size = ((LinearLayout) child).getChildCount();
            for (int i = 0; i < size; i++) {
                View item = ((LinearLayout) child).getChildAt(i);
                if (item instanceof RadioButton) {
                    item.setOnTouchListener(new OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            ((RadioButton) item).setChecked(true);
                            uncheckOthers((RadioButton) item);
                            if (onCheckedChangeListener != null) {
                                onCheckedChangeListener.onChecked(RadioGroup.this,
                                        item.getId());
                            }
                            return true;
                        }

                    });
                }
            }

        }
        super.addView(child, index, params);
    }

    /**
     * Compares by reference and walks the same one-level depth as addView, so a button nested
     * deeper is never unchecked.
     */
    final void uncheckOthers(RadioButton checkId) {
        // uncheck the others
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View item = getChildAt(i);
            if (item instanceof RadioButton) {
                if (item != checkId)
                    ((RadioButton) item).setChecked(false);
            } else if (item instanceof RelativeLayout) {
                int size = ((RelativeLayout) item).getChildCount();
                for (int j = 0; j < size; j++) {
                    View view = ((RelativeLayout) item).getChildAt(j);
                    if (view instanceof RadioButton && view != checkId) {
                        ((RadioButton) view).setChecked(false);
                    }
                }
            } else if (item instanceof LinearLayout) {
                int size = ((LinearLayout) item).getChildCount();
                for (int k = 0; k < size; k++) {
                    View view = ((LinearLayout) item).getChildAt(k);
                    if (view instanceof RadioButton && view != checkId) {
                        ((RadioButton) view).setChecked(false);
                    }
                }
            }
        }
    }

    final void setCheckedId(int id)
    {
        checkedId = id;
    }

    /**
     * findViewById searches the whole subtree, unlike the touch wiring. A view with that id that
     * is not a RadioButton is ignored.
     */
    final void checkButton(int id, boolean checked) {
        View checkedView = findViewById(id);
        if (checkedView != null && checkedView instanceof RadioButton)
            ((RadioButton) checkedView).setChecked(checked);
    }

    /**
     * <p>
     * Returns the identifier of the selected radio button in this group. Upon
     * empty selection, the returned value is -1.
     * </p>
     *
     * @return the unique id of the selected radio button in this group
     *
     */
    public int getCheckedRadioButtonId()
    {
        return checkedId;
    }

    /**
     * <p>
     * Register a callback to be invoked when a radio button in this group
     * is touched.
     * </p>
     *
     * @param listener
     *            the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnRadioCheckedListener listener)
    {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public AttributeLayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new AttributeLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Only AttributeLayoutParams pass this check; both generateLayoutParams(AttributeSet) and
        // generateDefaultLayoutParams produce that type.
        return p instanceof AttributeLayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams()
    {
        return new AttributeLayoutParams(AttributeLayoutParams.WRAP_CONTENT, AttributeLayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
    {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioGroup.class.getName());
    }


}
