/*
 * Binds the settings fragment's views: inject looks up the required menu_top_view by its id in the
 * source and casts it to MenuTopView, and reset clears that field again.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixbetia.golfsense.ui.MenuTopView;
import com.ixbetia.ztennis.R;

public class SettingFragment$$ViewInjector implements Injector<SettingFragment>
{
    @Override
    public void inject(Finder finder, SettingFragment target, Object source) {
        // findRequiredView fails when the id is missing; the field description names the field in
        // that failure.
        target.menu_top_view = (MenuTopView) finder.castView((View) finder.findRequiredView(source,
                R.id.menu_top_view, "field \'menu_top_view\'"), R.id.menu_top_view,
                "field \'menu_top_view\'");
    }

    @Override
    public void reset(SettingFragment target) {
        target.menu_top_view = null;
    }
}
