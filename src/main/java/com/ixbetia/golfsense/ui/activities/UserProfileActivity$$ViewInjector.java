/*
 * Binds UserProfileActivity's layout views to its annotated fields and attaches its back-button
 * click handler, in the form Butter Knife generates for an injector. inject() runs once per bind:
 * it looks up each view by resource id in the source, checks its type, and stores it in the
 * matching field of the target. It finishes by attaching a click listener that routes taps on
 * iv_back to the activity's back() method. reset() undoes the field part by setting every bound
 * field back to null. The activity never creates this class itself; ButterKnife.inject(this) finds
 * it and calls inject().
 */
package com.ixbetia.golfsense.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meg7.widget.CircleImageView;
import com.ixbetia.ztennis.R;

/**
 * Butter Knife finds this injector by name: the target class name plus $$ViewInjector, in the same
 * package. Renaming either class, or moving one to another package, means ButterKnife.inject(this)
 * no longer finds it.
 */
public class UserProfileActivity$$ViewInjector
  implements ButterKnife.Injector<UserProfileActivity>
{
  /**
   * The finder decides where views are searched: for an Activity source it looks in the activity's
   * content view, so setContentView must run first. The steps run in order, and the first missing
   * or wrongly typed view throws, so a failed inject can leave some fields set and later ones
   * still null. The quoted text passed with each id, such as "field 'tv_head_name'", only names
   * the binding in that exception's message.
   */
  public void inject(ButterKnife.Finder finder, UserProfileActivity target, Object source)
  {
    // Each binding has the same two steps. findRequiredView throws if the source has no view with
    // this id, and castView throws if the view found is not the field's type. To add a binding,
    // add a field here, add the matching annotated field in the activity, and add a null
    // assignment in reset().
    target.tv_head_name = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_head_name, "field 'tv_head_name'"), R.id.tv_head_name, "field 'tv_head_name'"));
    // The avatar view is cast to CircleImageView, so the layout must use that widget for
    // civ_user_avatar. A plain ImageView with this id would fail in castView.
    target.civ_user_avatar = ((CircleImageView)finder.castView(finder.findRequiredView(source, R.id.civ_user_avatar, "field 'civ_user_avatar'"), R.id.civ_user_avatar, "field 'civ_user_avatar'"));
    target.tv_user_name = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'"));
    target.tv_total_shots_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_total_shots_value, "field 'tv_total_shots_value'"), R.id.tv_total_shots_value, "field 'tv_total_shots_value'"));
    target.tv_total_shots = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_total_shots, "field 'tv_total_shots'"), R.id.tv_total_shots, "field 'tv_total_shots'"));
    target.tv_active_time_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_active_time_value, "field 'tv_active_time_value'"), R.id.tv_active_time_value, "field 'tv_active_time_value'"));
    target.tv_active_time = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_active_time, "field 'tv_active_time'"), R.id.tv_active_time, "field 'tv_active_time'"));
    target.tv_w_l_sinle_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_w_l_sinle_value, "field 'tv_w_l_sinle_value'"), R.id.tv_w_l_sinle_value, "field 'tv_w_l_sinle_value'"));
    target.tv_w_l_sinle = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_w_l_sinle, "field 'tv_w_l_sinle'"), R.id.tv_w_l_sinle, "field 'tv_w_l_sinle'"));
    target.tv_w_l_double_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_w_l_double_value, "field 'tv_w_l_double_value'"), R.id.tv_w_l_double_value, "field 'tv_w_l_double_value'"));
    target.tv_w_l_double = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_w_l_double, "field 'tv_w_l_double'"), R.id.tv_w_l_double, "field 'tv_w_l_double'"));
    target.tv_all_time_statistics = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_all_time_statistics, "field 'tv_all_time_statistics'"), R.id.tv_all_time_statistics, "field 'tv_all_time_statistics'"));
    target.tv_personal_bests = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_personal_bests, "field 'tv_personal_bests'"), R.id.tv_personal_bests, "field 'tv_personal_bests'"));
    target.tv_fastest_forehand = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_forehand, "field 'tv_fastest_forehand'"), R.id.tv_fastest_forehand, "field 'tv_fastest_forehand'"));
    target.tv_fastest_forehand_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_forehand_value, "field 'tv_fastest_forehand_value'"), R.id.tv_fastest_forehand_value, "field 'tv_fastest_forehand_value'"));
    target.tv_fastest_forehand_unit = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_forehand_unit, "field 'tv_fastest_forehand_unit'"), R.id.tv_fastest_forehand_unit, "field 'tv_fastest_forehand_unit'"));
    target.tv_fastest_backhand = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_backhand, "field 'tv_fastest_backhand'"), R.id.tv_fastest_backhand, "field 'tv_fastest_backhand'"));
    target.tv_fastest_backhand_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_backhand_value, "field 'tv_fastest_backhand_value'"), R.id.tv_fastest_backhand_value, "field 'tv_fastest_backhand_value'"));
    target.tv_fastest_backhand_unit = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_backhand_unit, "field 'tv_fastest_backhand_unit'"), R.id.tv_fastest_backhand_unit, "field 'tv_fastest_backhand_unit'"));
    target.tv_highest_intensity = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_highest_intensity, "field 'tv_highest_intensity'"), R.id.tv_highest_intensity, "field 'tv_highest_intensity'"));
    target.tv_highest_intensity_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_highest_intensity_value, "field 'tv_highest_intensity_value'"), R.id.tv_highest_intensity_value, "field 'tv_highest_intensity_value'"));
    target.tv_highest_intensity_active_time = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_highest_intensity_active_time, "field 'tv_highest_intensity_active_time'"), R.id.tv_highest_intensity_active_time, "field 'tv_highest_intensity_active_time'"));
    target.tv_fastest_serve = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_serve, "field 'tv_fastest_serve'"), R.id.tv_fastest_serve, "field 'tv_fastest_serve'"));
    target.tv_fastest_serve_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_serve_value, "field 'tv_fastest_serve_value'"), R.id.tv_fastest_serve_value, "field 'tv_fastest_serve_value'"));
    target.tv_fastest_serve_unit = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_fastest_serve_unit, "field 'tv_fastest_serve_unit'"), R.id.tv_fastest_serve_unit, "field 'tv_fastest_serve_unit'"));
    target.tv_longest_ralley = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_longest_ralley, "field 'tv_longest_ralley'"), R.id.tv_longest_ralley, "field 'tv_longest_ralley'"));
    target.tv_longest_ralley_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_longest_ralley_value, "field 'tv_longest_ralley_value'"), R.id.tv_longest_ralley_value, "field 'tv_longest_ralley_value'"));
    target.tv_longest_ralley_shots = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_longest_ralley_shots, "field 'tv_longest_ralley_shots'"), R.id.tv_longest_ralley_shots, "field 'tv_longest_ralley_shots'"));
    target.tv_most_session_shots = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_most_session_shots, "field 'tv_most_session_shots'"), R.id.tv_most_session_shots, "field 'tv_most_session_shots'"));
    target.tv_most_session_shots_value = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_most_session_shots_value, "field 'tv_most_session_shots_value'"), R.id.tv_most_session_shots_value, "field 'tv_most_session_shots_value'"));
    target.tv_equipment = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_equipment, "field 'tv_equipment'"), R.id.tv_equipment, "field 'tv_equipment'"));
    target.tv_racket_title = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_racket_title, "field 'tv_racket_title'"), R.id.tv_racket_title, "field 'tv_racket_title'"));
    target.tv_string_title = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_string_title, "field 'tv_string_title'"), R.id.tv_string_title, "field 'tv_string_title'"));
    target.tv_racket_description_01 = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_racket_description_01, "field 'tv_racket_description_01'"), R.id.tv_racket_description_01, "field 'tv_racket_description_01'"));
    target.tv_racket_description_02 = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_racket_description_02, "field 'tv_racket_description_02'"), R.id.tv_racket_description_02, "field 'tv_racket_description_02'"));
    target.tv_racket_description_03 = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_racket_description_03, "field 'tv_racket_description_03'"), R.id.tv_racket_description_03, "field 'tv_racket_description_03'"));
    // Only view_pager_shot_chart is bound as a ViewPager. The activity later sets its adapter and
    // current page in showList.
    target.view_pager_shot_chart = ((ViewPager)finder.castView(finder.findRequiredView(source, R.id.view_pager_shot_chart, "field 'view_pager_shot_chart'"), R.id.view_pager_shot_chart, "field 'view_pager_shot_chart'"));
    // The "method 'back'" text names the target method in the error message if iv_back is missing.
    // The view is not stored in any field; it only gets a debounced listener that calls
    // target.back(). The listener is also handed this injector.
    finder.<View>findRequiredView(source, R.id.iv_back, "method 'back'").setOnClickListener(new UserProfileActivityViewInjectorClick(this, target));
  }

  /**
   * Clears every field that inject() assigned, so the target no longer holds its views. The click
   * listener set on iv_back is not removed here. Any activity code that runs after a reset and
   * touches these fields sees null.
   */
  public void reset(UserProfileActivity target)
  {
    target.tv_head_name = null;
    target.civ_user_avatar = null;
    target.tv_user_name = null;
    target.tv_total_shots_value = null;
    target.tv_total_shots = null;
    target.tv_active_time_value = null;
    target.tv_active_time = null;
    target.tv_w_l_sinle_value = null;
    target.tv_w_l_sinle = null;
    target.tv_w_l_double_value = null;
    target.tv_w_l_double = null;
    target.tv_all_time_statistics = null;
    target.tv_personal_bests = null;
    target.tv_fastest_forehand = null;
    target.tv_fastest_forehand_value = null;
    target.tv_fastest_forehand_unit = null;
    target.tv_fastest_backhand = null;
    target.tv_fastest_backhand_value = null;
    target.tv_fastest_backhand_unit = null;
    target.tv_highest_intensity = null;
    target.tv_highest_intensity_value = null;
    target.tv_highest_intensity_active_time = null;
    target.tv_fastest_serve = null;
    target.tv_fastest_serve_value = null;
    target.tv_fastest_serve_unit = null;
    target.tv_longest_ralley = null;
    target.tv_longest_ralley_value = null;
    target.tv_longest_ralley_shots = null;
    target.tv_most_session_shots = null;
    target.tv_most_session_shots_value = null;
    target.tv_equipment = null;
    target.tv_racket_title = null;
    target.tv_string_title = null;
    target.tv_racket_description_01 = null;
    target.tv_racket_description_02 = null;
    target.tv_racket_description_03 = null;
    target.view_pager_shot_chart = null;
  }
}
