/*
 * Binds sixteen views of the HomeServeFragment layout to fields of the fragment, and clears them
 * again, using ButterKnife's Injector contract. inject looks up each id under source through the
 * Finder, casts the view to the field's declared type and stores it. reset sets the same fields
 * back to null. The fields are usable only between a call to inject and the matching call to
 * reset, and reset releases the fragment's references to views that are gone.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbetia.ztennis.R;

public class HomeServeFragment$$ViewInjector
  implements ButterKnife.Injector<HomeServeFragment>
{
  /**
   * findRequiredView throws when an id has no view under source, and the quoted "field '…'" text
   * names the field in that error. Each assignment runs in order, so if one throws, the fields
   * above it are already set and the ones below it stay unset.
   */
  @Override
  public void inject(ButterKnife.Finder finder, HomeServeFragment fragment, Object source)
  {
    // castView checks that the view matches the declared type, here LinearLayout, so a layout that
    // changes a view's class fails here rather than at a later use of the field.
    fragment.home_connet_swing_view = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.home_connet_swing_view, "field 'home_connet_swing_view'"), R.id.home_connet_swing_view, "field 'home_connet_swing_view'"));
    fragment.ll_bottom_menu = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom_menu, "field 'll_bottom_menu'"), R.id.ll_bottom_menu, "field 'll_bottom_menu'"));
    fragment.switch_bottom_menu_btn = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.switch_bottom_menu_btn, "field 'switch_bottom_menu_btn'"), R.id.switch_bottom_menu_btn, "field 'switch_bottom_menu_btn'"));
    fragment.rl_compare_swing = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_compare_swing, "field 'rl_compare_swing'"), R.id.rl_compare_swing, "field 'rl_compare_swing'"));
    fragment.iv_compare = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_compare, "field 'iv_compare'"), R.id.iv_compare, "field 'iv_compare'"));
    fragment.tv_compare = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_compare, "field 'tv_compare'"), R.id.tv_compare, "field 'tv_compare'"));
    fragment.rl_delete_swing = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_delete_swing, "field 'rl_delete_swing'"), R.id.rl_delete_swing, "field 'rl_delete_swing'"));
    fragment.iv_delete = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'"), R.id.iv_delete, "field 'iv_delete'"));
    fragment.tv_delete = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'"), R.id.tv_delete, "field 'tv_delete'"));
    fragment.rl_share_swing = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_share_swing, "field 'rl_share_swing'"), R.id.rl_share_swing, "field 'rl_share_swing'"));
    fragment.iv_share = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'"), R.id.iv_share, "field 'iv_share'"));
    fragment.tv_share = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'"), R.id.tv_share, "field 'tv_share'"));
    // rl_lock_screen and lock_screen_view are separate ids bound to separate fields, so neither
    // one stands in for the other.
    fragment.rl_lock_screen = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_lock_screen, "field 'rl_lock_screen'"), R.id.rl_lock_screen, "field 'rl_lock_screen'"));
    fragment.iv_lock = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_lock, "field 'iv_lock'"), R.id.iv_lock, "field 'iv_lock'"));
    fragment.tv_lock = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_lock, "field 'tv_lock'"), R.id.tv_lock, "field 'tv_lock'"));
    fragment.lock_screen_view = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.lock_screen_view, "field 'lock_screen_view'"), R.id.lock_screen_view, "field 'lock_screen_view'"));
  }
  
  /**
   * Must null exactly the fields that inject sets. A binding added to inject needs a matching line
   * here, or the fragment keeps that view after reset.
   */
  @Override
  public void reset(HomeServeFragment fragment)
  {
    fragment.home_connet_swing_view = null;
    fragment.ll_bottom_menu = null;
    fragment.switch_bottom_menu_btn = null;
    fragment.rl_compare_swing = null;
    fragment.iv_compare = null;
    fragment.tv_compare = null;
    fragment.rl_delete_swing = null;
    fragment.iv_delete = null;
    fragment.tv_delete = null;
    fragment.rl_share_swing = null;
    fragment.iv_share = null;
    fragment.tv_share = null;
    fragment.rl_lock_screen = null;
    fragment.iv_lock = null;
    fragment.tv_lock = null;
    fragment.lock_screen_view = null;
  }
}
