package com.ixbetia.golfsense.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * The group's own hierarchy listener: a radio button added directly to the group gets an id if it
 * has none and the group's check listener, and loses that listener when removed. Each call is then
 * passed on to the listener a caller set on the group, if any.
 */
class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

    final RadioGroup group;

    ViewGroup.OnHierarchyChangeListener wrappedListener;

    HierarchyChangeForwarder(RadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && child instanceof RadioButton) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((RadioButton) child).setOnCheckedChangeListener(group.internalCheckListener);
        }
        if (wrappedListener != null) {
            wrappedListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
        }
        if (wrappedListener != null) {
            wrappedListener.onChildViewRemoved(parent, child);
        }
    }
}
