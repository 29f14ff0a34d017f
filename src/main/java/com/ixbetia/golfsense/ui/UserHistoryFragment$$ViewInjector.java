/*
 * Connects UserHistoryFragment's widget fields to the views in its inflated layout. inject looks
 * each view up in source by resource id, requires it to exist, casts it to the field's declared
 * type and assigns it to the target; reset sets the same sixteen fields back to null. The
 * fragment's ButterKnife.inject(this, view) call in onCreateView runs inject, so the fields are
 * filled before onViewCreated calls initViews.
 */
package com.ixbetia.golfsense.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meg7.widget.CircleImageView;
import com.ixbetia.ztennis.R;

/**
 * Binds the views of {@link UserHistoryFragment}.
 */
public class UserHistoryFragment$$ViewInjector implements ButterKnife.Injector<UserHistoryFragment> {

    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead
     * of leaving a null field, and castView fails for a view of another type; the quoted
     * description names the field in either message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, UserHistoryFragment target, Object source) {
        // Each lookup is independent of the others, so the order of these assignments does not
        // affect the result.
        target.track_radioGroup = (RadioGroup) finder.castView(finder.findRequiredView(source,
                R.id.track_radioGroup, "field 'track_radioGroup'"), R.id.track_radioGroup,
                "field 'track_radioGroup'");

        target.track_all_bar = (RadioButton) finder.castView(finder.findRequiredView(source,
                R.id.track_all_bar, "field 'track_all_bar'"), R.id.track_all_bar, "field 'track_all_bar'");

        target.track_singles_bar = (RadioButton) finder.castView(finder.findRequiredView(source,
                R.id.track_singles_bar, "field 'track_singles_bar'"), R.id.track_singles_bar, "field " +
                "'track_singles_bar'");

        target.track_double_bar = (RadioButton) finder.castView(finder.findRequiredView(source,
                R.id.track_double_bar, "field 'track_double_bar'"), R.id.track_double_bar, "field " +
                "'track_double_bar'");

        target.radioGroup = (RadioGroup) finder.castView(finder.findRequiredView(source,
                R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field " +
                "'radioGroup'");

        // Field and id names differ here: dateFragment_radioButton is bound to
        // userHisory_date_bar, the id the fragment's tab listener compares checkedId against.
        target.dateFragment_radioButton = (RadioButton) finder.castView(finder.findRequiredView
                (source, R.id.userHisory_date_bar, "field 'dateFragment_radioButton'"), R.id
                .userHisory_date_bar, "field 'dateFragment_radioButton'");
        target.userHisory_star_bar = (RadioButton) finder.castView(finder.findRequiredView
                (source, R.id.userHisory_star_bar, "field 'userHisory_star_bar'"), R.id
                .userHisory_star_bar, "field 'userHisory_star_bar'");
        // These three FrameLayouts carry the same ids that showFragment, addDateFragment and
        // addClubFragment pass to replace, so the fragments land in the views bound here.
        target.userHistoryDateFragment_container = (FrameLayout) finder.castView(finder
                .findRequiredView(source, R.id
                        .userHistoryDateFragment_container, "field 'userHistoryDateFragment_container'"), R.id
                .userHistoryDateFragment_container, "field 'userHistoryDateFragment_container'");
        target.userHistoryClubFragment_container = (FrameLayout) finder.castView(finder
                .findRequiredView(source, R.id.userHistoryClubFragment_container,
                        "field 'userHistoryClubFragment_container'"),
                R.id.userHistoryClubFragment_container,
                "field 'userHistoryClubFragment_container'");

        target.userHistoryStarFragment_container = (FrameLayout) finder.castView(
                finder.findRequiredView(source, R.id.userHistoryStarFragment_container,
                        "field 'userHistoryStarFragment_container'"),
                R.id.userHistoryStarFragment_container,
                "field 'userHistoryStarFragment_container'");

        // CircleImageView comes from the com.meg7.widget library; the cast fails if the layout
        // declares this id with a different class.
        target.hisroy_user_img = (CircleImageView) finder.castView(
                finder.findRequiredView(source, R.id.hisroy_user_img, "field 'hisroy_user_img'"),
                R.id.hisroy_user_img, "field 'hisroy_user_img'");

        target.hisroy_date_return = (ImageView) finder.castView(
                finder.findRequiredView(source, R.id.hisroy_date_return, "field 'hisroy_date_return'"),
                R.id.hisroy_date_return, "field 'hisroy_date_return'");

        target.hisroy_club_return = (ImageView) finder.castView(
                finder.findRequiredView(source, R.id.hisroy_club_return, "field 'hisroy_club_return'"),
                R.id.hisroy_club_return, "field 'hisroy_club_return'");

        target.history_swing_edit_view = (RelativeLayout) finder.castView(finder.findRequiredView
                (source, R.id.history_swing_edit_view, "field 'history_swing_edit_view'"), R.id
                .history_swing_edit_view, "field 'history_swing_edit_view'");

        target.history_swing_edit = (TextView) finder.castView(finder.findRequiredView
                (source, R.id.history_swing_edit, "field 'history_swing_edit'"), R.id
                .history_swing_edit, "field 'history_swing_edit'");

        target.fl_container = (FrameLayout) finder.castView(finder.findRequiredView
                (source, R.id.fl_container, "field 'fl_container'"), R.id
                .fl_container, "field 'fl_container'");
    }

    /**
     * Clears every field inject set, so the fragment stops holding its views; any of them read
     * after this is null.
     */
    @Override public void reset(UserHistoryFragment target) {
        target.track_radioGroup = null;
        target.track_all_bar = null;
        target.track_singles_bar = null;
        target.track_double_bar = null;
        target.radioGroup = null;
        target.dateFragment_radioButton = null;
        target.userHisory_star_bar = null;
        target.userHistoryDateFragment_container = null;
        target.userHistoryClubFragment_container = null;
        target.userHistoryStarFragment_container = null;
        target.hisroy_user_img = null;
        target.hisroy_date_return = null;
        target.hisroy_club_return = null;
        target.history_swing_edit_view = null;
        target.history_swing_edit = null;
        target.fl_container = null;
    }
}
