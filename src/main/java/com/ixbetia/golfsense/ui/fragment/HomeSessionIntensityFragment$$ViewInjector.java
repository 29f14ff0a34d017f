/*
 * Binds the views of the intensity-report layout to fields of HomeSessionIntensityFragment and
 * later clears them. The fragment's ButterKnife.inject call routes here. inject looks up each id
 * in the source view through the finder, casts the view to the field's type and assigns it
 * straight onto the target. That direct assignment compiles because the fields are package-private
 * and this class sits in the same package. reset undoes inject by nulling the same fields, so the
 * two bodies must list the same fields. A field added to only one of them is either never bound or
 * never released.
 */
package com.ixbetia.golfsense.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbetia.golfsense.ui.view.SessionReportScoreView;
import com.ixbetia.ztennis.R;

/**
 * Implements ButterKnife's Injector contract for this one target type. ButterKnife finds it by the
 * target's class name plus the $$ViewInjector suffix, so renaming or moving the fragment without
 * this class breaks injection.
 */
public class HomeSessionIntensityFragment$$ViewInjector
  implements ButterKnife.Injector<HomeSessionIntensityFragment>
{
  /**
   * source is whatever the finder searches; for the fragment it is the inflated root view. Every
   * line follows one pattern. findRequiredView looks up the id and fails with an exception naming
   * the field if the view is absent. castView then casts it to the declared type and reports a
   * mismatch using the same description. Assignments run top to bottom, so a failure part-way
   * leaves the fields above it set and the rest untouched.
   */
  @Override
  public void inject(ButterKnife.Finder finder, HomeSessionIntensityFragment target, Object source)
  {
    // The only custom view type here: the layout element for this id must be a
    // SessionReportScoreView or a subclass, or castView fails.
    target.session_report_score_view = ((SessionReportScoreView)finder.castView((View)finder.findRequiredView(source, R.id.session_report_score_view, "field 'session_report_score_view'"), R.id.session_report_score_view, "field 'session_report_score_view'"));
    target.session_intensity_score_bottom_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_score_bottom_tv, "field 'session_intensity_score_bottom_tv'"), R.id.session_intensity_score_bottom_tv, "field 'session_intensity_score_bottom_tv'"));
    target.session_report_intensity_score_current_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_report_intensity_score_current_value, "field 'session_report_intensity_score_current_value'"), R.id.session_report_intensity_score_current_value, "field 'session_report_intensity_score_current_value'"));
    target.session_report_intensity_score_lifetime_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_report_intensity_score_lifetime_value, "field 'session_report_intensity_score_lifetime_value'"), R.id.session_report_intensity_score_lifetime_value, "field 'session_report_intensity_score_lifetime_value'"));
    target.session_report_intensity_comment = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_report_intensity_comment, "field 'session_report_intensity_comment'"), R.id.session_report_intensity_comment, "field 'session_report_intensity_comment'"));
    target.session_report_intensity_comment_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_report_intensity_comment_tv, "field 'session_report_intensity_comment_tv'"), R.id.session_report_intensity_comment_tv, "field 'session_report_intensity_comment_tv'"));
    // Bound as a WebView because the fragment loads HTML into it; changing the layout element to a
    // TextView would make castView fail here.
    target.session_intensity_web_tip_title = ((WebView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_web_tip_title, "field 'session_intensity_web_tip_title'"), R.id.session_intensity_web_tip_title, "field 'session_intensity_web_tip_title'"));
    target.session_intensity_recommend_video_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_recommend_video_title, "field 'session_intensity_recommend_video_title'"), R.id.session_intensity_recommend_video_title, "field 'session_intensity_recommend_video_title'"));
    // A LinearLayout, since the fragment removes and adds video rows as its children.
    target.session_intensity_video_container = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_video_container, "field 'session_intensity_video_container'"), R.id.session_intensity_video_container, "field 'session_intensity_video_container'"));
    target.session_intensity_activity_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_activity_title, "field 'session_intensity_activity_title'"), R.id.session_intensity_activity_title, "field 'session_intensity_activity_title'"));
    target.session_intensity_percentage_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_percentage_title, "field 'session_intensity_percentage_title'"), R.id.session_intensity_percentage_title, "field 'session_intensity_percentage_title'"));
    target.session_intensity_scale = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_scale, "field 'session_intensity_scale'"), R.id.session_intensity_scale, "field 'session_intensity_scale'"));
    target.session_intensity_scale_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_scale_tv, "field 'session_intensity_scale_tv'"), R.id.session_intensity_scale_tv, "field 'session_intensity_scale_tv'"));
    target.session_intensity_lifeTime_scale = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_lifeTime_scale, "field 'session_intensity_lifeTime_scale'"), R.id.session_intensity_lifeTime_scale, "field 'session_intensity_lifeTime_scale'"));
    target.session_intensity_lifeTime_scale_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_lifeTime_scale_tv, "field 'session_intensity_lifeTime_scale_tv'"), R.id.session_intensity_lifeTime_scale_tv, "field 'session_intensity_lifeTime_scale_tv'"));
    target.session_intensity_time_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_time_title, "field 'session_intensity_time_title'"), R.id.session_intensity_time_title, "field 'session_intensity_time_title'"));
    target.session_intensity_active_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_active_value, "field 'session_intensity_active_value'"), R.id.session_intensity_active_value, "field 'session_intensity_active_value'"));
    target.session_intensity_active_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_active_tv, "field 'session_intensity_active_tv'"), R.id.session_intensity_active_tv, "field 'session_intensity_active_tv'"));
    target.session_intensity_total_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_total_value, "field 'session_intensity_total_value'"), R.id.session_intensity_total_value, "field 'session_intensity_total_value'"));
    target.session_intensity_total_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_total_tv, "field 'session_intensity_total_tv'"), R.id.session_intensity_total_tv, "field 'session_intensity_total_tv'"));
    target.session_intensity_longest_rally_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_longest_rally_title, "field 'session_intensity_longest_rally_title'"), R.id.session_intensity_longest_rally_title, "field 'session_intensity_longest_rally_title'"));
    target.session_intensity_shots_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_shots_value, "field 'session_intensity_shots_value'"), R.id.session_intensity_shots_value, "field 'session_intensity_shots_value'"));
    target.session_intensity_shots_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_shots_tv, "field 'session_intensity_shots_tv'"), R.id.session_intensity_shots_tv, "field 'session_intensity_shots_tv'"));
    target.session_intensity_time_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_time_value, "field 'session_intensity_time_value'"), R.id.session_intensity_time_value, "field 'session_intensity_time_value'"));
    target.session_intensity_time_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_time_tv, "field 'session_intensity_time_tv'"), R.id.session_intensity_time_tv, "field 'session_intensity_time_tv'"));
    // The description string, the id and the fragment field all use the name
    // sessio_intensity_shot_title; all three must stay identical for this line to compile and
    // report correctly.
    target.sessio_intensity_shot_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sessio_intensity_shot_title, "field 'sessio_intensity_shot_title'"), R.id.sessio_intensity_shot_title, "field 'sessio_intensity_shot_title'"));
    target.session_intensity_today_session_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_today_session_tv, "field 'session_intensity_today_session_tv'"), R.id.session_intensity_today_session_tv, "field 'session_intensity_today_session_tv'"));
    target.session_intensity_today_session_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_today_session_value, "field 'session_intensity_today_session_value'"), R.id.session_intensity_today_session_value, "field 'session_intensity_today_session_value'"));
    target.session_intensity_life_time_shot_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_life_time_shot_tv, "field 'session_intensity_life_time_shot_tv'"), R.id.session_intensity_life_time_shot_tv, "field 'session_intensity_life_time_shot_tv'"));
    target.session_intensity_life_time_shot_value = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_life_time_shot_value, "field 'session_intensity_life_time_shot_value'"), R.id.session_intensity_life_time_shot_value, "field 'session_intensity_life_time_shot_value'"));
    // The only Button, which the fragment gives its click listener after injection.
    target.session_intensity_cancle = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.session_intensity_cancle, "field 'session_intensity_cancle'"), R.id.session_intensity_cancle, "field 'session_intensity_cancle'"));
  }

  /**
   * Reached through ButterKnife.reset. It clears the same 31 fields that inject sets, so the
   * fragment stops holding views from a destroyed hierarchy. After it runs, any use of these
   * fields throws a NullPointerException until inject is called again.
   */
  @Override
  public void reset(HomeSessionIntensityFragment target)
  {
    // Nulling order does not matter here, as no step reads another field.
    target.session_report_score_view = null;
    target.session_intensity_score_bottom_tv = null;
    target.session_report_intensity_score_current_value = null;
    target.session_report_intensity_score_lifetime_value = null;
    target.session_report_intensity_comment = null;
    target.session_report_intensity_comment_tv = null;
    target.session_intensity_web_tip_title = null;
    target.session_intensity_recommend_video_title = null;
    target.session_intensity_video_container = null;
    target.session_intensity_activity_title = null;
    target.session_intensity_percentage_title = null;
    target.session_intensity_scale = null;
    target.session_intensity_scale_tv = null;
    target.session_intensity_lifeTime_scale = null;
    target.session_intensity_lifeTime_scale_tv = null;
    target.session_intensity_time_title = null;
    target.session_intensity_active_value = null;
    target.session_intensity_active_tv = null;
    target.session_intensity_total_value = null;
    target.session_intensity_total_tv = null;
    target.session_intensity_longest_rally_title = null;
    target.session_intensity_shots_value = null;
    target.session_intensity_shots_tv = null;
    target.session_intensity_time_value = null;
    target.session_intensity_time_tv = null;
    target.sessio_intensity_shot_title = null;
    target.session_intensity_today_session_tv = null;
    target.session_intensity_today_session_value = null;
    target.session_intensity_life_time_shot_tv = null;
    target.session_intensity_life_time_shot_value = null;
    target.session_intensity_cancle = null;
  }
}
