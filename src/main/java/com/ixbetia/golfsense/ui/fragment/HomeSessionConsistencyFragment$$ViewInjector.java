/*
 * Binds the fragment's two required views by id. inject looks up each view in the source, casts it
 * to the field's type and stores it on the target, and fails if a view is absent. reset clears
 * both fields.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ixbetia.ztennis.R;

public class HomeSessionConsistencyFragment$$ViewInjector implements Injector<HomeSessionConsistencyFragment> {
    @Override
    public void inject(final Finder finder, final HomeSessionConsistencyFragment target, final Object source) {
        // The quoted field name is used only in the error raised when the view is missing or has
        // the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.session_confistency_cancle, "field 'session_confistency_cancle'");
        target.session_confistency_cancle = (Button)finder.castView(view, R.id.session_confistency_cancle, "field 'session_confistency_cancle'");
        view = (View) finder.findRequiredView(source, R.id.session_confistency_listView, "field 'session_confistency_listView'");
        target.session_confistency_listView = (StickyListHeadersListView)finder.castView(view, R.id.session_confistency_listView, "field 'session_confistency_listView'");
    }

    @Override
    public void reset(final HomeSessionConsistencyFragment target) {
        target.session_confistency_cancle = null;
        target.session_confistency_listView = null;
    }
}
