/*
 * Backs a list of serve swings owned by a fragment, with selection callbacks for
 * HistoryClubFragment and FavoritesFragment. getView builds each row from a ZGSwingsBean and
 * attaches a swipe touch listener, a shared button touch listener and a checkbox listener. The
 * open, delete and favorite actions first swipe back any open row, then post a runnable 500 ms
 * later that reads the static selectedPosition, so that field must be set before those calls and
 * is reset to -1 afterwards. Opening a swing writes ids and lock flags into GlobalState and calls
 * back into HomeActivity, which the context is cast to.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.golfsense.util.ViewAlphaUtils;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryServeSwingAdapter extends BaseAdapter {
    static final String TAG = SwingHistoryAdapter.class.getSimpleName();
    /**
     * Holder built by the latest getView call; each call replaces it.
     */
    private HistoryServeSwingAdapter$ViewHolder viewHolder;
    private String[] itemLabels;
    private HistoryServeSwingTouchListener buttonTouchListener;
    /**
     * Dismissed after a swing is deleted from the confirm dialog.
     */
    Dismissable listener;
    Context context;
    /**
     * Raw list whose elements every cast in this class takes to be ZGSwingsBean.
     */
    List swings;
    /**
     * Swings whose checkbox is ticked, in tick order; setSwings empties it.
     */
    List selectedSwings;
    Fragment fragment;
    /**
     * When the delayed favorite action runs, 0 toggles the in-memory flag and 1 removes the row;
     * with any other value only the stored toggle happens.
     */
    int actionMode = -1;
    /**
     * Index of the row targeted by swipe actions, or -1; static, so all adapter instances share
     * it, and the constructor resets it.
     */
    static int selectedPosition = -1;
    /**
     * Side the selected row is swiped to; the delayed actions swipe it back before running.
     */
    static SwipeState swipeState;
    /**
     * Row view passed with selectedPosition to the swipe-back calls.
     */
    static View selectedView;
    static LinearLayout swipeListLayout;
    /**
     * Listener of the most recently built row; handleItemClick and the delayed actions use it for
     * swipe-back calls whichever row is open.
     */
    SwipeTouchListener touchListener;
    float startX = -1, startY = -1, lastX = 0, lastY = 0;

    /**
     * The context must be a HomeActivity, since the open and delete paths cast it.
     */
    public HistoryServeSwingAdapter(Context context, List swings, int actionMode, Fragment fragment, Dismissable listener) {
        this.listener = listener;
        this.context = context;
        this.swings = swings;
        this.fragment = fragment;
        selectedSwings = new ArrayList();
        this.actionMode = actionMode;
        selectedPosition = -1;
        // Twelve labels loaded from string resources.
        itemLabels = new String[]{
                context.getString(R.string.str0_103),
                context.getString(R.string.str0_104),
                context.getString(R.string.str0_105),
                context.getString(R.string.str0_106),
                context.getString(R.string.str0_107),
                context.getString(R.string.str0_108),
                context.getString(R.string.str0_109),
                context.getString(R.string.str0_110),
                context.getString(R.string.str0_111),
                context.getString(R.string.str0_112),
                context.getString(R.string.str0_113),
                context.getString(R.string.str0_114)};

        swipeState = SwipeState.nomarlView;
        // Clears stale select flags so no row shows a tick while selectedSwings is empty.
        for (int i = 0; i < swings.size(); i++) {
            ZGSwingsBean swing = (ZGSwingsBean) swings.get(i);
            swing.setSelect(false);
        }
        if (fragment instanceof HistoryClubFragment) {
            // selectedSwings was just created empty, so the fragment is always told View.GONE
            // here.
            if (selectedSwings.size() > 0) {
                ((HistoryClubFragment) fragment).setSelectedSwings(View.VISIBLE, selectedSwings);
            } else {
                ((HistoryClubFragment) fragment).setSelectedSwings(View.GONE, selectedSwings);
            }
        }
    }

    /**
     * Replaces the list and drops every selection: selectedSwings, the shared position and each
     * swing's select flag. Passing the current list, as the favorite action does, only resets that
     * state.
     */
    public void setSwings(List swings) {
        this.swings = swings;
        selectedSwings.clear();
        selectedPosition = -1;
        for (int i = 0; i < this.swings.size(); i++) {
            ZGSwingsBean swing = (ZGSwingsBean) this.swings.get(i);
            swing.setSelect(false);
        }
        // selectedSwings was just cleared, so this always sends View.GONE.
        if (fragment instanceof HistoryClubFragment) {
            if (selectedSwings.size() > 0) {
                ((HistoryClubFragment) fragment).setSelectedSwings(View.VISIBLE, selectedSwings);
            } else {
                ((HistoryClubFragment) fragment).setSelectedSwings(View.GONE, selectedSwings);
            }
        }
    }

    @Override
    public int getCount() {
        return swings.size();
    }

    /**
     * The index itself is returned as the item; this class reads swings directly by position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call inflates a new row and ignores any recycled convertView, so the holder, fonts and
     * listeners are set up fresh each time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.logInfo("convertView", "convertView__position_null== " + position);
        viewHolder = new HistoryServeSwingAdapter$ViewHolder(this);
        convertView = LayoutInflater.from(context).inflate(
                R.layout.history_time_serve_swing_list_time, null);
        ButterKnife.inject(viewHolder, convertView);
        viewHolder.tv_list_item_club_speed_unit.setTypeface(FontManager.getInstance().getAvenirMedium());
        viewHolder.starImage = (ImageView) convertView.findViewById(R.id.club_star_img);
        viewHolder.codeText = (TextView) convertView.findViewById(R.id.club_list_item_code);
        // Rows count down from the list size: with 10 swings, position 0 shows #10 and position 9
        // shows #1.
        viewHolder.codeText.setText("#" + (swings.size() - position));
        viewHolder.codeText.setTypeface(FontManager.getInstance().getDisplayTypeface());
        viewHolder.dueValueText = (TextView) convertView.findViewById(R.id.club_list_item_due_value);
        viewHolder.dueValueText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        viewHolder.speedText = (TextView) convertView.findViewById(R.id.club_list_item_club_speed);
        viewHolder.speedText.setTypeface(FontManager.getInstance().getForzaBold());
        viewHolder.unitsText = (TextView) convertView.findViewById(R.id.club_list_item_club_units);
        viewHolder.unitsText.setTypeface(FontManager.getInstance().getMediumTypeface());
        viewHolder.dateText = (TextView) convertView.findViewById(R.id.club_list_item_date);
        viewHolder.dateText.setTypeface(FontManager.getInstance().getBodyTypeface());
        viewHolder.timeText = (TextView) convertView.findViewById(R.id.club_list_item_time);
        viewHolder.timeText.setTypeface(FontManager.getInstance().getBodyTypeface());
        viewHolder.clubImageLayout = (LinearLayout) convertView.findViewById(R.id.club_img);
        viewHolder.swingLayout = (LinearLayout) convertView.findViewById(R.id.history_swing_lv);
        viewHolder.popWindowLayout = (LinearLayout) convertView.findViewById(R.id.pop_window_container);
        viewHolder.flipper = (ViewFlipper) convertView.findViewById(R.id.history_item_move);
        viewHolder.favoritesText = (TextView) convertView.findViewById(R.id.history_favorites);
        viewHolder.favoritesText.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.deleteText = (TextView) convertView.findViewById(R.id.history_delete);
        viewHolder.deleteText.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.loadText = (TextView) convertView.findViewById(R.id.history_load);
        viewHolder.loadText.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.shareText = (TextView) convertView.findViewById(R.id.history_share);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.historySwing_Check);
        viewHolder.shareText.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.position = position;
        convertView.setTag(viewHolder);
        // Contents and listeners are bound only when the list is non-empty.
        if (swings.size() >= 1) {
            ZGSwingsBean swing = (ZGSwingsBean) swings.get(position);
            // setChecked runs before the checkbox listener is attached below, so restoring the
            // tick does not touch selectedSwings; the box is shown only while
            // AppConstants.isSyncing is true.
            viewHolder.checkBox.setChecked(swing.isSelect());
            if (AppConstants.isSyncing) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            if (swing.getIs_favorite() == 0) {
                viewHolder.starImage.setVisibility(View.GONE);
            } else {
                viewHolder.starImage.setVisibility(View.VISIBLE);
            }
            // Courts 1 and 2 pick their labels; any other value leaves the layout's default text.
            if (swing.getService_court() == 1) {
                viewHolder.dueValueText.setText(R.string.str150_8);
            } else if (swing.getService_court() == 2) {
                viewHolder.dueValueText.setText(R.string.str150_9);
            }

            String filename = String.format("%d%d", swing.getClub_type_1(), swing.getClub_type_2());
            viewHolder.clubImageLayout.setBackgroundResource(R.drawable.common_3dserve_icon);
            double clubSpeed = swing.getImpact_vel();
            // With unit 1 the stored impact velocity goes through UnitConverter.convertSpeed and
            // gets the str1_36 label; otherwise it is shown as stored with str1_35.
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {

                clubSpeed = UnitConverter.convertSpeed(clubSpeed);
                viewHolder.tv_list_item_club_speed_unit.setText(context.getResources().getString(R.string.str1_36));
            } else {
                viewHolder.tv_list_item_club_speed_unit.setText(context.getResources().getString(R.string.str1_35));
            }

            // Rounded to a whole number, so 87.5 becomes "88"; Locale.US keeps the digits ASCII on
            // any device locale.
            String videoInfo = String.format(Locale.US, "%.0f", clubSpeed);
            viewHolder.speedText.setText(videoInfo);

            // get(0) expects the swing's user_id to exist among users; an empty result throws
            // IndexOutOfBoundsException.
            List userList = DatabaseManager.getInstance().queryUsers("_id =? ", new String[]{Long.toString(swing.getUser_id())}, null);
            ZGUsersBean user = (ZGUsersBean) userList.get(0);

            viewHolder.dateText.setText(DateUtils.formatDayLabel(swing.getClient_created()));
            viewHolder.timeText.setText(DateUtils.formatShortTime(swing.getClient_created()));
            viewHolder.isSwiped = false;
            // Each row starts unswiped on the flipper's first child.
            if (viewHolder.flipper.getDisplayedChild() != 0) {
                viewHolder.flipper.setDisplayedChild(0);
            }
            // Overwrites the touchListener field, so after a layout pass it belongs to the last
            // row built.
            touchListener = new SwipeTouchListener(this);
            convertView.setOnTouchListener(touchListener);

            if (convertView.getParent() != null)
                convertView.getParent().requestDisallowInterceptTouchEvent(true);
            // One button listener serves all four action labels of this row.
            buttonTouchListener = new HistoryServeSwingTouchListener(this);
            viewHolder.favoritesText.setOnTouchListener(buttonTouchListener);
            viewHolder.deleteText.setOnTouchListener(buttonTouchListener);
            viewHolder.loadText.setOnTouchListener(buttonTouchListener);
            viewHolder.shareText.setOnTouchListener(buttonTouchListener);
            viewHolder.favoritesText.setFocusable(true);
            viewHolder.favoritesText.setClickable(true);
            viewHolder.deleteText.setFocusable(true);
            viewHolder.deleteText.setClickable(true);
            viewHolder.loadText.setFocusable(true);
            viewHolder.loadText.setClickable(true);
            viewHolder.shareText.setFocusable(true);
            viewHolder.shareText.setClickable(true);
            // The listener keeps the position from bind time, so it targets that index in swings
            // until the row is rebuilt.
            viewHolder.checkBox.setOnCheckedChangeListener(new HistoryServeSwingAdapter$1(this, position));
            // The demo user and other users' swings may not be deleted or favorited
            if (GlobalState.getInstance().getActiveUser().get__id() == 1 || (GlobalState.getInstance().getActiveUser().get__id() != GlobalState.getInstance().getCurrentUser().get__id())) {
                // The labels are dimmed and disabled; their touch listeners stay attached.
                ViewAlphaUtils.dimView(viewHolder.deleteText);
                ViewAlphaUtils.dimView(viewHolder.favoritesText);

                viewHolder.deleteText.setEnabled(false);
                viewHolder.favoritesText.setEnabled(false);
            }

        }
        return convertView;
    }

    /**
     * A tap first closes an open swipe: when a row view and selectedPosition are set, the row is
     * swiped back and nothing opens. Otherwise the tapped row's swing loads, if its position is
     * still inside swings.
     */
    void handleItemClick(HistoryServeSwingAdapter$ViewHolder holder) {

        if (selectedView != null && selectedPosition >= 0) {
            if (swipeState == SwipeState.leftView) {
                touchListener.swipeLeft(selectedView, selectedPosition);
            } else if (swipeState == SwipeState.rightView) {
                touchListener.swipeRight(selectedView, selectedPosition);
            }
            selectedPosition = -1;
        } else if (holder.position < swings.size()) {
            ZGSwingsBean swing = (ZGSwingsBean) swings.get(holder.position);
            // Connected: the swing becomes the comparison swing and the view is locked. Otherwise
            // it becomes the history swing, the comparison id is set to AppConstants.pendingIndex
            // and GlobalState is marked busy.
            if (AppConstants.isConnected == true) {
                GlobalState.getInstance().setLocked(true);
                GlobalState.getInstance().setComparisonSwingId(swing.getL_id());
                ((HomeActivity) context).refreshServeView();
            } else {
                GlobalState.getInstance().setBusy(true);
                GlobalState.getInstance().setLocked(false);
                GlobalState.getInstance().setHistorySwingId(swing.getL_id());
                GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
                ((HomeActivity) context).onSwingRefresh();
            }
            // Cleared after either branch, so the connected path serves a single load.
            AppConstants.isConnected = false;
        }

    }

    /**
     * Notifies the serve fragment, swipes back any open row, then loads the swing at
     * selectedPosition, reporting through onSwingDataReady or onSwingDataFound instead of the
     * calls handleItemClick uses. With selectedPosition at -1 only the first two steps run.
     */
    final void openSwing() {
        ((HomeActivity) context).getServeFragment().onSwingSelected();
        if (swipeState == SwipeState.leftView) {

            touchListener.swipeLeft(selectedView, selectedPosition);
        } else if (swipeState == SwipeState.rightView) {

            touchListener.swipeRight(selectedView, selectedPosition);
        }
        if (selectedPosition >= 0) {
            ZGSwingsBean swing = (ZGSwingsBean) swings.get(selectedPosition);
            if (AppConstants.isConnected == true) {
                GlobalState.getInstance().setLocked(true);
                GlobalState.getInstance().setComparisonSwingId(swing.getL_id());

                ((HomeActivity) context).onSwingDataReady();
            } else {
                GlobalState.getInstance().setBusy(true);
                GlobalState.getInstance().setLocked(false);
                GlobalState.getInstance().setHistorySwingId(swing.getL_id());
                GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);

                ((HomeActivity) context).onSwingDataFound();
            }

            // Reset only inside the branch, so isConnected keeps its value when nothing was
            // selected.
            selectedPosition = -1;
            AppConstants.isConnected = false;
        }
    }

    /**
     * Swipes the row back now and defers the load by 500 ms; selectedPosition stays set so
     * HistoryServeSwingAdapter$2 can read it.
     */
    final void openSwingDelayed() {

        if (swipeState == SwipeState.leftView) {

            touchListener.swipeLeft(selectedView, selectedPosition);
        } else if (swipeState == SwipeState.rightView) {

            touchListener.swipeRight(selectedView, selectedPosition);
        }
        // new Handler() binds to the calling thread's Looper, so the caller must run on a thread
        // that has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new HistoryServeSwingAdapter$2(this), 500L);
    }

    /**
     * swingId and position are captured here, so the delete targets them even if selectedPosition
     * changes during the 500 ms wait.
     */
    final void deleteSwingDelayed(final String swingId, final int position) {

        if (swipeState == SwipeState.leftView) {

            touchListener.swipeLeft(selectedView, selectedPosition);
        } else if (swipeState == SwipeState.rightView) {
            touchListener.swipeRight(selectedView, selectedPosition);
        }
        final Handler handler = new Handler();
        handler.postDelayed(new HistoryServeSwingAdapter$3(this, position, swingId), 500L);
    }

    /**
     * Builds a custom confirm dialog in which cancel only closes it and delete runs
     * HistoryServeSwingAdapter$5 with the given id and position.
     */
    public void showDeleteDialog(final String swingId, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.history_delete_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        ImageView cancle = (ImageView) view.findViewById(R.id.cancle);
        Button delete = (Button) view.findViewById(R.id.delete);
        delete.setText(context.getResources().getString(R.string.str1_8));
        TextView message = (TextView) view.findViewById(R.id.textView2);
        message.setText(context.getResources().getString(R.string.str22_12));
        TextView title = (TextView) view.findViewById(R.id.textView1);
        title.setText(R.string.str1_8);
        Window window = dialog.getWindow();
        // setContentView follows show() because an AlertDialog installs its own content when first
        // shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        cancle.setOnClickListener(new HistoryServeSwingAdapter$4(this, dialog));
        delete.setOnClickListener(new HistoryServeSwingAdapter$5(this, position, swingId, dialog));
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is the screen width divided by 1.2, e.g. 1080 px gives 900 px.
        p.width = (int) ((float) (ScreenUtil.getInstance().getScreenWidth(context)) / 1.2F);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Swipes the row back and runs the favorite action of HistoryServeSwingAdapter$6 on
     * selectedPosition 500 ms later.
     */
    final void updateSwingDelayed() {

        if (swipeState == SwipeState.leftView) {
            touchListener.swipeLeft(selectedView, selectedPosition);
        } else if (swipeState == SwipeState.rightView) {
            touchListener.swipeRight(selectedView, selectedPosition);
        }
        final Handler handler = new Handler();
        handler.postDelayed(new HistoryServeSwingAdapter$6(this), 500L);
    }
}
