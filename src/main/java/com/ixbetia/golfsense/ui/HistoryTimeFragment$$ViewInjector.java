/*
 * Binds the five views of a HistoryTimeFragment layout to its fields and clears them again. The
 * untyped inject and reset cast the target and delegate to the typed overloads. The typed inject
 * looks up each id in the source through the finder and casts the view to the field's type. The
 * typed reset nulls the same five fields, so the fragment stops holding its views.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbetia.ztennis.R;

public class HistoryTimeFragment$$ViewInjector implements ButterKnife.Injector {

    @Override
    public void inject(ButterKnife.Finder finder, Object target, Object source) {
        inject(finder, (HistoryTimeFragment) target, source);
    }

    @Override
    public void reset(Object target) {
        reset((HistoryTimeFragment) target);
    }

    public void inject(ButterKnife.Finder finder, HistoryTimeFragment target, Object source) {
        // Each lookup goes through findRequiredView, so a layout without one of these ids fails
        // here; the quoted field name is the text reported for that failure.
        target.history_time_layout_container =  finder.castView((View) finder.findRequiredView(source, R.id.history_time_layout_container, "field 'history_time_layout_container'"), R.id.history_time_layout_container, "field 'history_time_layout_container'");
        target.history_time_tv = finder.castView((View) finder.findRequiredView(source, R.id.history_time_tv, "field 'history_time_tv'"), R.id.history_time_tv, "field 'history_time_tv'");
        target.history_time_session_account = finder.castView((View) finder.findRequiredView(source, R.id.history_time_session_account, "field 'history_time_session_account'"), R.id.history_time_session_account, "field 'history_time_session_account'");
        target.userHistory_time_left_btn = finder.castView((View) finder.findRequiredView(source, R.id.userHistory_time_left_btn, "field 'userHistory_time_left_btn'"), R.id.userHistory_time_left_btn, "field 'userHistory_time_left_btn'");
        target.userHistory_time_right_btn = finder.castView((View) finder.findRequiredView(source, R.id.userHistory_time_right_btn, "field 'userHistory_time_right_btn'"), R.id.userHistory_time_right_btn, "field 'userHistory_time_right_btn'");
    }

    public void reset(HistoryTimeFragment target) {
        // Clears exactly the fields set in inject, so a view added to one method must be added to
        // the other.
        target.history_time_layout_container = null;
        target.history_time_tv = null;
        target.history_time_session_account = null;
        target.userHistory_time_left_btn = null;
        target.userHistory_time_right_btn = null;
    }
}
