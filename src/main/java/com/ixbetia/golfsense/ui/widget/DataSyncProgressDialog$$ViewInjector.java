/*
 * Binds the ten view fields of DataSyncProgressDialog to views found by resource id in a source
 * object, and clears them again in reset.
 */
package com.ixbetia.golfsense.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbetia.ztennis.R;

public class DataSyncProgressDialog$$ViewInjector
    implements ButterKnife.Injector<DataSyncProgressDialog>
{
  /**
   * Each field is looked up with findRequiredView, which fails when the id is not present in
   * source, and is then cast to the field's declared type. The string names the field in any error
   * message. The dialog triggers this after inflating its layout, passing the inflated view as
   * source.
   */
  @Override public void inject(ButterKnife.Finder finder, DataSyncProgressDialog target, Object source) {
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.notification_message = finder.castView((View) finder.findRequiredView(source, R.id.notification_message, "field 'notification_message'"), R.id.notification_message, "field 'notification_message'");
    target.pb_data_progress = finder.castView((View) finder.findRequiredView(source, R.id.pb_data_progress, "field 'pb_data_progress'"), R.id.pb_data_progress, "field 'pb_data_progress'");
    target.tv_progress = finder.castView((View) finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'"), R.id.tv_progress, "field 'tv_progress'");
    target.cancle_btn = finder.castView((View) finder.findRequiredView(source, R.id.cancle_btn, "field 'cancle_btn'"), R.id.cancle_btn, "field 'cancle_btn'");
    target.done_btn = finder.castView((View) finder.findRequiredView(source, R.id.done_btn, "field 'done_btn'"), R.id.done_btn, "field 'done_btn'");
    target.ll_bottom_btn_caontainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_btn_caontainer, "field 'll_bottom_btn_caontainer'"), R.id.ll_bottom_btn_caontainer, "field 'll_bottom_btn_caontainer'");
    target.rl_progress_container = finder.castView((View) finder.findRequiredView(source, R.id.rl_progress_container, "field 'rl_progress_container'"), R.id.rl_progress_container, "field 'rl_progress_container'");
    target.tv_save_msg = finder.castView((View) finder.findRequiredView(source, R.id.tv_save_msg, "field 'tv_save_msg'"), R.id.tv_save_msg, "field 'tv_save_msg'");
    target.tv_save_warning_msg = finder.castView((View) finder.findRequiredView(source, R.id.tv_save_warning_msg, "field 'tv_save_warning_msg'"), R.id.tv_save_warning_msg, "field 'tv_save_warning_msg'");
  }

  /**
   * Sets every bound field back to null so the dialog keeps no references to the old views; a
   * later inject binds them again.
   */
  @Override public void reset(DataSyncProgressDialog target) {
    target.title = null;
    target.notification_message = null;
    target.pb_data_progress = null;
    target.tv_progress = null;
    target.cancle_btn = null;
    target.done_btn = null;
    target.ll_bottom_btn_caontainer = null;
    target.rl_progress_container = null;
    target.tv_save_msg = null;
    target.tv_save_warning_msg = null;
  }
}
