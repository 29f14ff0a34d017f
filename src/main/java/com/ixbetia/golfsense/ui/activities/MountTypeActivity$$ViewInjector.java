/*
 * Binds MountTypeActivity's views and click handlers for ButterKnife. inject looks up each
 * required view in the source by id, casts it into the activity's field, and attaches debounced
 * listeners that forward the back button and the two mount rows to the activity's methods. reset
 * clears the six view fields so the activity no longer holds its views. inject must run after the
 * layout is set, since each lookup needs the view to exist.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbetia.ztennis.R;

public class MountTypeActivity$$ViewInjector
  implements ButterKnife.Injector<MountTypeActivity>
{

  /**
   * The quoted description strings name the field or method that asked for the view; the finder
   * puts them in its error when a required id is absent from the layout.
   */
  public void inject(ButterKnife.Finder finder, final MountTypeActivity target, Object source)
  {
    target.tv_head_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_head_name, "field 'tv_head_name'"), R.id.tv_head_name, "field 'tv_head_name'"));
    target.tv_mount_type = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_mount_type, "field 'tv_mount_type'"), R.id.tv_mount_type, "field 'tv_mount_type'"));
    target.tv_pro_mount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_pro_mount, "field 'tv_pro_mount'"), R.id.tv_pro_mount, "field 'tv_pro_mount'"));
    target.tv_flex_mount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_flex_mount, "field 'tv_flex_mount'"), R.id.tv_flex_mount, "field 'tv_flex_mount'"));
    target.rb_pro_mount = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_pro_mount, "field 'rb_pro_mount'"), R.id.rb_pro_mount, "field 'rb_pro_mount'"));
    target.rb_flex_mount = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_flex_mount, "field 'rb_flex_mount'"), R.id.rb_flex_mount, "field 'rb_flex_mount'"));
    ((View)finder.findRequiredView(source, R.id.iv_back, "method 'back'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.back();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_pro_mount, "method 'selectProMount'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectProMount();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_flex_mount, "method 'selectFlexMount'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectFlexMount();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views themselves.
   */
  public void reset(MountTypeActivity target)
  {
    target.tv_head_name = null;
    target.tv_mount_type = null;
    target.tv_pro_mount = null;
    target.tv_flex_mount = null;
    target.rb_pro_mount = null;
    target.rb_flex_mount = null;
  }
}
