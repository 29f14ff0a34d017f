/*
 * Binds a MyRacketFragment's racquet and string views to its fields and wires eleven tappable rows
 * to its select and mount-type methods, by way of ButterKnife's Injector contract. inject resolves
 * each id in the given source through the Finder, casts it to the field's type and stores it on
 * the target, then sets one debounced click listener per row that calls back into the target.
 * reset clears the same thirty fields again. The fragment's fields must only be used between a
 * call to inject and the matching reset.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbetia.golfsense.ui.MenuTopView;
import com.ixbetia.ztennis.R;

/**
 * One instance serves any number of MyRacketFragment objects, since it holds no state of its own:
 * every view and every callback lives on the target passed in.
 */
public class MyRacketFragment$$ViewInjector
  implements ButterKnife.Injector<MyRacketFragment>
{

  /**
   * target is final because each anonymous listener below keeps it and calls its methods on later
   * taps. The quoted text passed with each id ends up in the error ButterKnife raises when the id
   * is missing from source or the view is not of the cast type, so a layout change breaks here
   * with the field's name rather than later with a null.
   */
  public void inject(ButterKnife.Finder finder, final MyRacketFragment target, Object source)
  {
    // Fields are filled in layout-id order: header, racquet brand and model, mount type, then main
    // strings and cross strings, each as a title view and a value view.
    target.menu_top_view = ((MenuTopView)finder.castView((View)finder.findRequiredView(source, R.id.menu_top_view, "field 'menu_top_view'"), R.id.menu_top_view, "field 'menu_top_view'"));
    target.menu_top_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.menu_top_title, "field 'menu_top_title'"), R.id.menu_top_title, "field 'menu_top_title'"));
    target.iv_my_racket = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_my_racket, "field 'iv_my_racket'"), R.id.iv_my_racket, "field 'iv_my_racket'"));
    target.tv_my_racket_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_my_racket_name, "field 'tv_my_racket_name'"), R.id.tv_my_racket_name, "field 'tv_my_racket_name'"));
    target.tv_my_racket_model_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_my_racket_model_name, "field 'tv_my_racket_model_name'"), R.id.tv_my_racket_model_name, "field 'tv_my_racket_model_name'"));
    target.tv_racquet_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_racquet_title, "field 'tv_racquet_title'"), R.id.tv_racquet_title, "field 'tv_racquet_title'"));
    target.tv_brand = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand, "field 'tv_brand'"), R.id.tv_brand, "field 'tv_brand'"));
    target.tv_brand_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_value, "field 'tv_brand_value'"), R.id.tv_brand_value, "field 'tv_brand_value'"));
    target.tv_model = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_model, "field 'tv_model'"), R.id.tv_model, "field 'tv_model'"));
    target.tv_model_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_model_value, "field 'tv_model_value'"), R.id.tv_model_value, "field 'tv_model_value'"));
    target.tv_mount_type = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_mount_type, "field 'tv_mount_type'"), R.id.tv_mount_type, "field 'tv_mount_type'"));
    target.tv_mount_type_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_mount_type_value, "field 'tv_mount_type_value'"), R.id.tv_mount_type_value, "field 'tv_mount_type_value'"));
    // The main-strings block runs from here to the tension value, and each row pairs a label
    // TextView with the value TextView shown beside it.
    target.tv_main_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_main_strings, "field 'tv_main_strings'"), R.id.tv_main_strings, "field 'tv_main_strings'"));
    target.tv_brand_main_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_main_strings, "field 'tv_brand_main_strings'"), R.id.tv_brand_main_strings, "field 'tv_brand_main_strings'"));
    target.tv_brand_main_strings_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_main_strings_value, "field 'tv_brand_main_strings_value'"), R.id.tv_brand_main_strings_value, "field 'tv_brand_main_strings_value'"));
    target.tv_model_main_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_model_main_strings, "field 'tv_model_main_strings'"), R.id.tv_model_main_strings, "field 'tv_model_main_strings'"));
    target.tv_model_main_strings_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_model_main_strings_value, "field 'tv_model_main_strings_value'"), R.id.tv_model_main_strings_value, "field 'tv_model_main_strings_value'"));
    target.tv_string_gauge = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_gauge, "field 'tv_string_gauge'"), R.id.tv_string_gauge, "field 'tv_string_gauge'"));
    target.tv_string_gauge_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_gauge_value, "field 'tv_string_gauge_value'"), R.id.tv_string_gauge_value, "field 'tv_string_gauge_value'"));
    target.tv_string_tension = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_tension, "field 'tv_string_tension'"), R.id.tv_string_tension, "field 'tv_string_tension'"));
    target.tv_string_tension_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_tension_value, "field 'tv_string_tension_value'"), R.id.tv_string_tension_value, "field 'tv_string_tension_value'"));
    // The cross-strings block mirrors the main-strings block field for field, so adding a row to
    // one side usually means adding the same pair here.
    target.tv_cross_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cross_strings, "field 'tv_cross_strings'"), R.id.tv_cross_strings, "field 'tv_cross_strings'"));
    target.tv_brand_cross_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_cross_strings, "field 'tv_brand_cross_strings'"), R.id.tv_brand_cross_strings, "field 'tv_brand_cross_strings'"));
    target.tv_brand_cross_strings_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_cross_strings_value, "field 'tv_brand_cross_strings_value'"), R.id.tv_brand_cross_strings_value, "field 'tv_brand_cross_strings_value'"));
    target.tv_model_cross_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_model_cross_strings, "field 'tv_model_cross_strings'"), R.id.tv_model_cross_strings, "field 'tv_model_cross_strings'"));
    target.tv_model_cross_strings_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_model_cross_strings_value, "field 'tv_model_cross_strings_value'"), R.id.tv_model_cross_strings_value, "field 'tv_model_cross_strings_value'"));
    target.tv_string_gauge_cross_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_gauge_cross_strings, "field 'tv_string_gauge_cross_strings'"), R.id.tv_string_gauge_cross_strings, "field 'tv_string_gauge_cross_strings'"));
    // The field name and the layout id differ here (tv_cross_strings_gauge_value against
    // tv_string_gauge_cross_strings_value); the error text follows the field name, so renaming
    // either side needs both kept in step.
    target.tv_cross_strings_gauge_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_gauge_cross_strings_value, "field 'tv_cross_strings_gauge_value'"), R.id.tv_string_gauge_cross_strings_value, "field 'tv_cross_strings_gauge_value'"));
    target.tv_string_tension_cross_strings = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_tension_cross_strings, "field 'tv_string_tension_cross_strings'"), R.id.tv_string_tension_cross_strings, "field 'tv_string_tension_cross_strings'"));
    // Same split as the gauge value: the field is tv_cross_strings_tension_value, the id is
    // tv_string_tension_cross_strings_value.
    target.tv_cross_strings_tension_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_string_tension_cross_strings_value, "field 'tv_cross_strings_tension_value'"), R.id.tv_string_tension_cross_strings_value, "field 'tv_cross_strings_tension_value'"));
    ((View)finder.findRequiredView(source, R.id.rl_mount_type, "method 'goMountType'")).setOnClickListener(new DebouncingOnClickListener()
    {

      // ButterKnife's DebouncingOnClickListener passes a tap on to doClick only while its shared
      // gate is open, so a quick double tap on a row reaches the target once.
      public void doClick(View view)
      {
        // Taps land on the rl_ row container, not on the TextViews bound above, so the whole row
        // is the touch area.
        target.goMountType();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_racquet_brand, "method 'selectRacquetBrand'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectRacquetBrand();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_racquet_model, "method 'selectRacquetModel'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectRacquetModel();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_main_string_brand, "method 'selectMainStringBrand'")).setOnClickListener(new DebouncingOnClickListener()
    {

      // From here the four main-string rows call the four main-string pickers in the same brand,
      // model, gauge, tension order as their fields.
      public void doClick(View view)
      {
        target.selectMainStringBrand();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_main_string_model, "method 'selectMainStringModel'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectMainStringModel();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_main_string_gauge, "method 'selectMainStringGauge'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectMainStringGauge();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_main_string_tension, "method 'selectMainStringTension'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectMainStringTension();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_cross_strings_brand, "method 'selectCrossStringBrand'")).setOnClickListener(new DebouncingOnClickListener()
    {

      // The cross-string rows repeat that pattern with the cross-string pickers.
      public void doClick(View view)
      {
        target.selectCrossStringBrand();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_cross_strings_model, "method 'selectCrossStringModel'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectCrossStringModel();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_cross_strings_gauge, "method 'selectCrossStringGauge'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectCrossStringGauge();
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_cross_strings_tension, "method 'selectCrossStringTension'")).setOnClickListener(new DebouncingOnClickListener()
    {

      public void doClick(View view)
      {
        target.selectCrossStringTension();
      }
    });
  }

  /**
   * Nulls every field inject set, in the same order, so the fragment no longer holds views once
   * this is called. The click listeners are not removed here; they stay on the views themselves.
   */
  public void reset(MyRacketFragment target)
  {
    // Each null here pairs with one assignment in inject; a field added there and left out here
    // keeps its view alive after reset.
    target.menu_top_view = null;
    target.menu_top_title = null;
    target.iv_my_racket = null;
    target.tv_my_racket_name = null;
    target.tv_my_racket_model_name = null;
    target.tv_racquet_title = null;
    target.tv_brand = null;
    target.tv_brand_value = null;
    target.tv_model = null;
    target.tv_model_value = null;
    target.tv_mount_type = null;
    target.tv_mount_type_value = null;
    target.tv_main_strings = null;
    target.tv_brand_main_strings = null;
    // Main-string fields are cleared in the same pairing as they were bound.
    target.tv_brand_main_strings_value = null;
    target.tv_model_main_strings = null;
    target.tv_model_main_strings_value = null;
    target.tv_string_gauge = null;
    target.tv_string_gauge_value = null;
    target.tv_string_tension = null;
    target.tv_string_tension_value = null;
    target.tv_cross_strings = null;
    target.tv_brand_cross_strings = null;
    target.tv_brand_cross_strings_value = null;
    target.tv_model_cross_strings = null;
    target.tv_model_cross_strings_value = null;
    // Last four fields, whose names differ from their layout ids as noted in inject.
    target.tv_string_gauge_cross_strings = null;
    target.tv_cross_strings_gauge_value = null;
    target.tv_string_tension_cross_strings = null;
    target.tv_cross_strings_tension_value = null;
  }
}
