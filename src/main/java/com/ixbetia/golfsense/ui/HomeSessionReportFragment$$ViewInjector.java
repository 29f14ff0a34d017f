/*
 * Connects the widgets of the session report layout to the fields of HomeSessionReportFragment,
 * and can disconnect them again. inject resolves every id inside the root view passed as source,
 * checks that the view exists and matches the field's declared type, then stores it straight into
 * the fragment field; reset writes null into those same fields. The fragment calls
 * ButterKnife.inject(this, view) right after inflating. setupTypefaces, onReportLoaded,
 * setTrackBarWidths and registerListeners all read these fields, so none of them may run before
 * inject has finished. Both methods list the same fields in the same order, so adding or removing
 * a bound widget means editing both.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ixbetia.ztennis.R;

/**
 * T is bounded by HomeSessionReportFragment, so the injector also accepts a subclass of it. The
 * fields it assigns are package-private in the fragment, which lets this class, in the same
 * package, write them directly without reflection or setters.
 */
public class HomeSessionReportFragment$$ViewInjector<T extends HomeSessionReportFragment> implements Injector<T> {
  /**
   * For the fragment, source is the view inflated from fragment_session_report, and finder
   * resolves ids within it. When an id is not found, findRequiredView throws an
   * IllegalStateException that quotes the description string, such as field
   * 'session_report_title'. A layout lacking one of these widgets therefore fails at once, instead
   * of leaving a null field for later code to trip over. The assignments run in order, so the
   * first failure stops the method and every field after it stays unassigned.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    // castView casts the found view to the target field's type, Button here, and throws with the
    // same description when the widget in the layout is of a different class. Changing a widget's
    // class in the XML therefore requires the matching field type in the fragment to change as
    // well, or injection fails as soon as the screen is built.
    target.session_report_cancle = finder.castView((View) finder.findRequiredView(source, R.id.session_report_cancle, "field 'session_report_cancle'"), R.id.session_report_cancle, "field 'session_report_cancle'");
    target.session_report_title = finder.castView((View) finder.findRequiredView(source, R.id.session_report_title, "field 'session_report_title'"), R.id.session_report_title, "field 'session_report_title'");
    target.session_report_history = finder.castView((View) finder.findRequiredView(source, R.id.session_report_history, "field 'session_report_history'"), R.id.session_report_history, "field 'session_report_history'");
    // The club image and the game-type and date labels form the report header. onReportLoaded
    // picks the image's background and both label texts from the session's game type, match type,
    // match result and start time.
    target.session_report_club_img = finder.castView((View) finder.findRequiredView(source, R.id.session_report_club_img, "field 'session_report_club_img'"), R.id.session_report_club_img, "field 'session_report_club_img'");
    target.session_report_club_item_game_type = finder.castView((View) finder.findRequiredView(source, R.id.session_report_club_item_game_type, "field 'session_report_club_item_game_type'"), R.id.session_report_club_item_game_type, "field 'session_report_club_item_game_type'");
    target.session_report_club_item_date = finder.castView((View) finder.findRequiredView(source, R.id.session_report_club_item_date, "field 'session_report_club_item_date'"), R.id.session_report_club_item_date, "field 'session_report_club_item_date'");
    target.session_report_shots_value = finder.castView((View) finder.findRequiredView(source, R.id.session_report_shots_value, "field 'session_report_shots_value'"), R.id.session_report_shots_value, "field 'session_report_shots_value'");
    target.session_report_shots_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_shots_tv, "field 'session_report_shots_tv'"), R.id.session_report_shots_tv, "field 'session_report_shots_tv'");
    target.session_report_performance_title = finder.castView((View) finder.findRequiredView(source, R.id.session_report_performance_title, "field 'session_report_performance_title'"), R.id.session_report_performance_title, "field 'session_report_performance_title'");
    target.session_report_record_view = finder.castView((View) finder.findRequiredView(source, R.id.session_report_record_view, "field 'session_report_record_view'"), R.id.session_report_record_view, "field 'session_report_record_view'");
    target.session_report_record_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_record_tv, "field 'session_report_record_tv'"), R.id.session_report_record_tv, "field 'session_report_record_tv'");
    target.session_report_shot_rally = finder.castView((View) finder.findRequiredView(source, R.id.session_report_shot_rally, "field 'session_report_shot_rally'"), R.id.session_report_shot_rally, "field 'session_report_shot_rally'");
    // The cast target here is the custom SessionReportScoreView, so the layout must declare that
    // class or a subclass of it for this id. A plain View would fail castView even though the id
    // exists.
    target.session_report_score_view = finder.castView((View) finder.findRequiredView(source, R.id.session_report_score_view, "field 'session_report_score_view'"), R.id.session_report_score_view, "field 'session_report_score_view'");
    target.session_report_score_bottom_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_score_bottom_tv, "field 'session_report_score_bottom_tv'"), R.id.session_report_score_bottom_tv, "field 'session_report_score_bottom_tv'");
    target.session_report_score_current_value = finder.castView((View) finder.findRequiredView(source, R.id.session_report_score_current_value, "field 'session_report_score_current_value'"), R.id.session_report_score_current_value, "field 'session_report_score_current_value'");
    target.session_report_score_lifetime_value = finder.castView((View) finder.findRequiredView(source, R.id.session_report_score_lifetime_value, "field 'session_report_score_lifetime_value'"), R.id.session_report_score_lifetime_value, "field 'session_report_score_lifetime_value'");
    target.session_report_comment = finder.castView((View) finder.findRequiredView(source, R.id.session_report_comment, "field 'session_report_comment'"), R.id.session_report_comment, "field 'session_report_comment'");
    target.session_report_shot_title = finder.castView((View) finder.findRequiredView(source, R.id.session_report_shot_title, "field 'session_report_shot_title'"), R.id.session_report_shot_title, "field 'session_report_shot_title'");
    target.session_report_shot_value = finder.castView((View) finder.findRequiredView(source, R.id.session_report_shot_value, "field 'session_report_shot_value'"), R.id.session_report_shot_value, "field 'session_report_shot_value'");
    // The three segment containers of the serve, forehand and backhand bar are typed LinearLayout
    // in the fragment, and castView enforces that type. setTrackBarWidths later replaces their
    // layout parameters to size each segment.
    target.track_play_type_serve_view = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_serve_view, "field 'track_play_type_serve_view'"), R.id.track_play_type_serve_view, "field 'track_play_type_serve_view'");
    target.track_play_type_forehand_view = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_forehand_view, "field 'track_play_type_forehand_view'"), R.id.track_play_type_forehand_view, "field 'track_play_type_forehand_view'");
    target.track_play_type_backhand_view = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_backhand_view, "field 'track_play_type_backhand_view'"), R.id.track_play_type_backhand_view, "field 'track_play_type_backhand_view'");
    // These three fields are declared as plain View, so the found view is assigned with an
    // ordinary cast and no castView check is needed. Whatever widget class the layout uses for
    // these ids is accepted, since the fragment only changes their background drawables, which
    // every View supports.
    target.track_play_type_left = (View) finder.findRequiredView(source, R.id.track_play_type_left, "field 'track_play_type_left'");
    target.track_play_type_center = (View) finder.findRequiredView(source, R.id.track_play_type_center, "field 'track_play_type_center'");
    target.track_play_type_right = (View) finder.findRequiredView(source, R.id.track_play_type_right, "field 'track_play_type_right'");
    target.track_play_type_serve_value = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_serve_value, "field 'track_play_type_serve_value'"), R.id.track_play_type_serve_value, "field 'track_play_type_serve_value'");
    target.track_play_type_serve_tv = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_serve_tv, "field 'track_play_type_serve_tv'"), R.id.track_play_type_serve_tv, "field 'track_play_type_serve_tv'");
    target.track_play_type_forehand_value = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_forehand_value, "field 'track_play_type_forehand_value'"), R.id.track_play_type_forehand_value, "field 'track_play_type_forehand_value'");
    target.track_play_type_forehand_tv = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_forehand_tv, "field 'track_play_type_forehand_tv'"), R.id.track_play_type_forehand_tv, "field 'track_play_type_forehand_tv'");
    target.track_play_type_backhand_value = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_backhand_value, "field 'track_play_type_backhand_value'"), R.id.track_play_type_backhand_value, "field 'track_play_type_backhand_value'");
    target.track_play_type_backhand_tv = finder.castView((View) finder.findRequiredView(source, R.id.track_play_type_backhand_tv, "field 'track_play_type_backhand_tv'"), R.id.track_play_type_backhand_tv, "field 'track_play_type_backhand_tv'");
    target.session_report_highlights_title = finder.castView((View) finder.findRequiredView(source, R.id.session_report_highlights_title, "field 'session_report_highlights_title'"), R.id.session_report_highlights_title, "field 'session_report_highlights_title'");
    // The intensity, consistency and power containers are the areas registerListeners makes
    // clickable to open the matching detail pages. Their field type requires them to be
    // RelativeLayout in the layout.
    target.session_report_intensity_view = finder.castView((View) finder.findRequiredView(source, R.id.session_report_intensity_view, "field 'session_report_intensity_view'"), R.id.session_report_intensity_view, "field 'session_report_intensity_view'");
    target.session_report_consistency_view = finder.castView((View) finder.findRequiredView(source, R.id.session_report_consistency_view, "field 'session_report_consistency_view'"), R.id.session_report_consistency_view, "field 'session_report_consistency_view'");
    target.session_report_power_view = finder.castView((View) finder.findRequiredView(source, R.id.session_report_power_view, "field 'session_report_power_view'"), R.id.session_report_power_view, "field 'session_report_power_view'");
    target.session_report_intensity_active_time = finder.castView((View) finder.findRequiredView(source, R.id.session_report_intensity_active_time, "field 'session_report_intensity_active_time'"), R.id.session_report_intensity_active_time, "field 'session_report_intensity_active_time'");
    target.session_report_intensity_active_time_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_intensity_active_time_tv, "field 'session_report_intensity_active_time_tv'"), R.id.session_report_intensity_active_time_tv, "field 'session_report_intensity_active_time_tv'");
    target.session_report_intensity_comment = finder.castView((View) finder.findRequiredView(source, R.id.session_report_intensity_comment, "field 'session_report_intensity_comment'"), R.id.session_report_intensity_comment, "field 'session_report_intensity_comment'");
    target.session_report_intensity_comment_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_intensity_comment_tv, "field 'session_report_intensity_comment_tv'"), R.id.session_report_intensity_comment_tv, "field 'session_report_intensity_comment_tv'");
    // The consistency and power value and label pairs from here on are rewritten on every report
    // load, with text colours chosen by score level. Their field types must therefore stay
    // TextView for setText and setTextColor.
    target.session_report_consistency_sport_type_value = finder.castView((View) finder.findRequiredView(source, R.id.session_report_consistency_sport_type_value, "field 'session_report_consistency_sport_type_value'"), R.id.session_report_consistency_sport_type_value, "field 'session_report_consistency_sport_type_value'");
    target.session_report_consistency_sport_type_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_consistency_sport_type_tv, "field 'session_report_consistency_sport_type_tv'"), R.id.session_report_consistency_sport_type_tv, "field 'session_report_consistency_sport_type_tv'");
    target.session_report_consistency_comment = finder.castView((View) finder.findRequiredView(source, R.id.session_report_consistency_comment, "field 'session_report_consistency_comment'"), R.id.session_report_consistency_comment, "field 'session_report_consistency_comment'");
    target.session_report_consistency_comment_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_consistency_comment_tv, "field 'session_report_consistency_comment_tv'"), R.id.session_report_consistency_comment_tv, "field 'session_report_consistency_comment_tv'");
    target.session_report_power_serve_value = finder.castView((View) finder.findRequiredView(source, R.id.session_report_power_serve_value, "field 'session_report_power_serve_value'"), R.id.session_report_power_serve_value, "field 'session_report_power_serve_value'");
    target.session_report_power_serve_value_units = finder.castView((View) finder.findRequiredView(source, R.id.session_report_power_serve_value_units, "field 'session_report_power_serve_value_units'"), R.id.session_report_power_serve_value_units, "field 'session_report_power_serve_value_units'");
    target.session_report_power_serve_value_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_power_serve_value_tv, "field 'session_report_power_serve_value_tv'"), R.id.session_report_power_serve_value_tv, "field 'session_report_power_serve_value_tv'");
    target.session_report_power_serve_comment = finder.castView((View) finder.findRequiredView(source, R.id.session_report_power_serve_comment, "field 'session_report_power_serve_comment'"), R.id.session_report_power_serve_comment, "field 'session_report_power_serve_comment'");
    target.session_report_power_serve_comment_tv = finder.castView((View) finder.findRequiredView(source, R.id.session_report_power_serve_comment_tv, "field 'session_report_power_serve_comment_tv'"), R.id.session_report_power_serve_comment_tv, "field 'session_report_power_serve_comment_tv'");
    // The delete row bound here is the click target that opens the delete confirmation dialog.
    // setupTypefaces fills its label, bound on the next line, with a title-cased string.
    target.sessionr_report_delete = finder.castView((View) finder.findRequiredView(source, R.id.sessionr_report_delete, "field 'sessionr_report_delete'"), R.id.sessionr_report_delete, "field 'sessionr_report_delete'");
    target.sessionr_report_delete_tv = finder.castView((View) finder.findRequiredView(source, R.id.sessionr_report_delete_tv, "field 'sessionr_report_delete_tv'"), R.id.sessionr_report_delete_tv, "field 'sessionr_report_delete_tv'");
  }

  /**
   * Sets each field assigned by inject back to null, so the fragment stops referencing the views
   * of the layout. After this call, any fragment method that reads a bound field, including
   * onReportLoaded when a late report arrives, would hit a null. reset therefore belongs only at a
   * point where no further view work happens until inject runs again.
   */
  @Override public void reset(T target) {
    // The order mirrors inject, which makes a side-by-side check that both methods cover the same
    // fields straightforward.
    target.session_report_cancle = null;
    target.session_report_title = null;
    target.session_report_history = null;
    target.session_report_club_img = null;
    target.session_report_club_item_game_type = null;
    target.session_report_club_item_date = null;
    target.session_report_shots_value = null;
    target.session_report_shots_tv = null;
    target.session_report_performance_title = null;
    target.session_report_record_view = null;
    target.session_report_record_tv = null;
    target.session_report_shot_rally = null;
    target.session_report_score_view = null;
    target.session_report_score_bottom_tv = null;
    target.session_report_score_current_value = null;
    target.session_report_score_lifetime_value = null;
    target.session_report_comment = null;
    target.session_report_shot_title = null;
    target.session_report_shot_value = null;
    target.track_play_type_serve_view = null;
    target.track_play_type_forehand_view = null;
    target.track_play_type_backhand_view = null;
    // The three plain View fields are cleared the same way as the cast ones; reset does not
    // distinguish how a field was bound.
    target.track_play_type_left = null;
    target.track_play_type_center = null;
    target.track_play_type_right = null;
    target.track_play_type_serve_value = null;
    target.track_play_type_serve_tv = null;
    target.track_play_type_forehand_value = null;
    target.track_play_type_forehand_tv = null;
    target.track_play_type_backhand_value = null;
    target.track_play_type_backhand_tv = null;
    target.session_report_highlights_title = null;
    target.session_report_intensity_view = null;
    target.session_report_consistency_view = null;
    target.session_report_power_view = null;
    target.session_report_intensity_active_time = null;
    target.session_report_intensity_active_time_tv = null;
    target.session_report_intensity_comment = null;
    target.session_report_intensity_comment_tv = null;
    target.session_report_consistency_sport_type_value = null;
    target.session_report_consistency_sport_type_tv = null;
    target.session_report_consistency_comment = null;
    target.session_report_consistency_comment_tv = null;
    target.session_report_power_serve_value = null;
    target.session_report_power_serve_value_units = null;
    target.session_report_power_serve_value_tv = null;
    target.session_report_power_serve_comment = null;
    target.session_report_power_serve_comment_tv = null;
    target.sessionr_report_delete = null;
    target.sessionr_report_delete_tv = null;
  }
}
