/*
 * Adapter for the swing history list: each row shows one swing's number, score, date, time and
 * favorite mark, and sticky headers group rows by club type or by day according to groupMode. Rows
 * can be swiped open to reveal favorite, delete, load and share actions. The action methods first
 * close whichever side is open, then post a helper runnable 500 ms later that reads the static
 * swipe state when it fires. The static swipePosition, swipeSide and swipedView are shared with
 * those helper classes, and the favorite, open and confirmed-delete paths reset swipePosition to
 * -1 when done.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.HistoryGroupChildData;
import com.ixbetia.golfsense.data.models.ScoreData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ViewAlphaUtils;
import com.ixbetia.ztennis.R;

import java.util.Date;
import java.util.List;

public class HistorySwingAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * Expected to be a HomeActivity; the helper classes cast it to reach startSyncService and the
     * swing view callbacks.
     */
    Context context;
    /**
     * Holds HistoryGroupChildData rows; helper classes change it in place and then redraw, and
     * each row's clubSize carries its group's count for the header.
     */
    List items;
    private LayoutInflater inflater;
    /**
     * Twelve club names resolved from string resources when the adapter is built.
     */
    private String[] clubNames;
    private HistoryItemTouchListener bListener;
    /**
     * Position of the row currently swiped open, or -1 when none; static so the delayed runnables
     * and dialog listeners see the value current when they run.
     */
    static int swipePosition = -1;
    /**
     * Which side of swipedView is open; it decides between closeLeftSwipe and closeRightSwipe.
     */
    static SwipeSide swipeSide;

    RowTouchListener rowListener;
    /**
     * 0 groups headers by club type and 1 by day; any other value gives each row its own header.
     */
    int groupMode = -1;
    float downX = -1, downY = -1, currentX = 0, currentY = 0;
    /**
     * Row last changed by FavoriteToggleRunnable.
     */
    HistoryGroupChildData selectedItem;

    /**
     * Row view that is swiped open, used together with swipePosition when closing it.
     */
    static View swipedView;
    static LinearLayout swipeLayout;

    public HistorySwingAdapter(Context c, List items, int groupMode) {
        context = c;
        inflater = LayoutInflater.from(c);
        this.items = items;
        this.groupMode = groupMode;

        clubNames = new String[]{
                c.getString(R.string.str0_103),
                c.getString(R.string.str0_104),
                c.getString(R.string.str0_105),
                c.getString(R.string.str0_106),
                c.getString(R.string.str0_107),
                c.getString(R.string.str0_108),
                c.getString(R.string.str0_109),
                c.getString(R.string.str0_110),
                c.getString(R.string.str0_111),
                c.getString(R.string.str0_112),
                c.getString(R.string.str0_113),
                c.getString(R.string.str0_114)};
    }

    /**
     * Replaces only the list reference; the caller still has to call notifyDataSetChanged to
     * redraw, as FavoriteToggleRunnable does.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the swing after a
        // removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused here: each call inflates a fresh row and builds a new holder,
        // so every row starts with new listeners and a reset flipper.
        LogUtil.logInfo("start_load_view", "start_load_view");

        ChildViewHolder holder = new ChildViewHolder(this);
        View rowView = inflater.inflate(R.layout.fragment_history_swing_child, parent, false);

        holder.favStar = (ImageView) rowView.findViewById(R.id.club_star_img);
        holder.codeView = (TextView) rowView.findViewById(R.id.club_list_item_code);
        // Row numbers start at 1; position 0 shows "1".
        holder.codeView.setText(position + 1 + "");
        holder.clubNameView = (TextView) rowView.findViewById(R.id.club_list_item_club_name);
        holder.clubNameView.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        holder.speedView = (TextView) rowView.findViewById(R.id.club_list_item_club_speed);
        holder.speedView.setTypeface(FontManager.getInstance().getForzaBold());
        holder.unitsView = (TextView) rowView.findViewById(R.id.club_list_item_club_units);
        holder.dateView = (TextView) rowView.findViewById(R.id.club_list_item_date);
        holder.dateView.setTypeface(FontManager.getInstance().getAvenirBook());
        holder.timeView = (TextView) rowView.findViewById(R.id.club_list_item_time);
        holder.timeView.setTypeface(FontManager.getInstance().getAvenirBook());
        holder.clubImage = (LinearLayout) rowView.findViewById(R.id.club_img);
        holder.emptyImage = (ImageView) rowView.findViewById(R.id.club_empty_img);
        holder.historyLayout = (LinearLayout) rowView.findViewById(R.id.history_swing_lv);
        holder.scoreView = (SwingScoreProView) rowView.findViewById(R.id.club_score);
        holder.popContainer = (LinearLayout) rowView.findViewById(R.id.pop_window_container);
        holder.flipper = (ViewFlipper) rowView.findViewById(R.id.history_item_move);
        holder.favoritesView = (TextView) rowView.findViewById(R.id.history_favorites);
        holder.favoritesView.setTypeface(FontManager.getInstance().getAvenirBook());
        holder.deleteView = (TextView) rowView.findViewById(R.id.history_delete);
        holder.deleteView.setTypeface(FontManager.getInstance().getAvenirBook());
        holder.loadView = (TextView) rowView.findViewById(R.id.history_load);
        holder.loadView.setTypeface(FontManager.getInstance().getAvenirBook());
        holder.shareView = (TextView) rowView.findViewById(R.id.history_share);
        holder.shareView.setTypeface(FontManager.getInstance().getAvenirBook());
        // The holder keeps the position so onItemSelected can find the row's swing.
        holder.position = position;
        rowView.setTag(holder);

        ZGSwingsBean dataBean = ((HistoryGroupChildData) items.get(position)).getZgSwingsBean();
        // The star shows for any non-zero favorite flag.
        if (dataBean.getIs_favorite() == 0) {
            holder.favStar.setVisibility(View.GONE);
        } else {
            holder.favStar.setVisibility(View.VISIBLE);
        }

        // The empty image is hidden only when impact_detect equals 1.
        if (dataBean.getImpact_detect() == 1) {
            holder.emptyImage.setVisibility(View.GONE);
        } else {
            holder.emptyImage.setVisibility(View.VISIBLE);
        }

        double clubSpeed = 0;

        holder.clubImage.setBackgroundResource(R.drawable.btn_7_club_temp);
        holder.clubNameView.setText("0H1M");
        holder.speedView.setText(clubSpeed + "");

        List<ZGUsersBean> users = DatabaseManager.getInstance().queryUsers("_id =? ", new String[]{Long.toString(dataBean.getUser_id())}, null);
        ZGUsersBean user = (ZGUsersBean)users.get(0);

        if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
        }

        // ScoreData maps the score to a level; levels 1, 2 and 3 each pass one color as both the
        // first and third style colors with a shared translucent grey second color, and any other
        // level leaves the score view unstyled.
        int scoreLevel = ScoreData.sharedInstance().getScoreLevel((int) dataBean.getScore());
        switch (scoreLevel) {
            case 1:
                holder.scoreView.setScoreAndStyle((int) dataBean.getScore(), Color.argb(0xFF, 0xA4, 0xD4, 0x66), Color.argb(0x20, 0x7E, 0x7E, 0x7E), Color.argb(0xFF, 0xA4, 0xD4, 0x66), 37, 37, 20, 18, 6);
                break;
            case 2:
                holder.scoreView.setScoreAndStyle((int) dataBean.getScore(), Color.argb(0xFF, 0xFF, 0xD4, 0x6C), Color.argb(0x20, 0x7E, 0x7E, 0x7E), Color.argb(0xFF, 0xFF, 0xD4, 0x6C), 37, 37, 20, 18, 6);
                break;
            case 3:
                holder.scoreView.setScoreAndStyle((int) dataBean.getScore(), Color.argb(0xFF, 0xEE, 0x57, 0x4B), Color.argb(0x20, 0x7E, 0x7E, 0x7E), Color.argb(0xFF, 0xEE, 0x57, 0x4B), 37, 37, 20, 18, 6);
                break;
            default:
                break;
        }

        holder.dateView.setText(DateUtils.formatDayLabel(dataBean.getClient_created()));
        holder.timeView.setText(DateUtils.formatShortTime(dataBean.getClient_created()));

        // Clearing the flag and showing flipper child 0 makes a freshly built row start closed.
        holder.flag = false;
        if (holder.flipper.getDisplayedChild() != 0) {
            holder.flipper.setDisplayedChild(0);
        }

        // Each call replaces rowListener, so the field refers to the listener of the last row
        // built, and the close calls in the action methods go through that instance.
        rowListener = new RowTouchListener(this);
        rowView.setOnTouchListener(rowListener);

        bListener = new HistoryItemTouchListener(this);
        holder.favoritesView.setOnTouchListener(bListener);
        holder.deleteView.setOnTouchListener(bListener);
        holder.loadView.setOnTouchListener(bListener);
        holder.shareView.setOnTouchListener(bListener);

        holder.favoritesView.setFocusable(true);
        holder.favoritesView.setClickable(true);
        holder.deleteView.setFocusable(true);
        holder.deleteView.setClickable(true);
        holder.loadView.setFocusable(true);
        holder.loadView.setClickable(true);
        holder.shareView.setFocusable(true);
        holder.shareView.setClickable(true);

        // Delete and favorite are only available when viewing the own, non-default user
        if (Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()).equals(Integer.toString(GlobalState.getInstance().getActiveUser().get__id())) &&
                GlobalState.getInstance().getCurrentUser().get__id() != 1) {
            // Enabled state follows the dimming, so dimmed buttons also ignore input.
            ViewAlphaUtils.restoreView(holder.deleteView);
            ViewAlphaUtils.restoreView(holder.favoritesView);
            holder.deleteView.setEnabled(true);
            holder.favoritesView.setEnabled(true);
        } else {
            ViewAlphaUtils.dimView(holder.deleteView);
            ViewAlphaUtils.dimView(holder.favoritesView);
            holder.deleteView.setEnabled(false);
            holder.favoritesView.setEnabled(false);
        }

        return rowView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // Header views are recycled: a holder is made only with a newly inflated view and is read
        // back from the tag otherwise.
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.fragment_history_swing_group, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.clubTypeName);
            holder.titleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
            holder.countView = (TextView) convertView.findViewById(R.id.clubTypeSwingSize);
            holder.countView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Title and count come from the row at this position; rows sharing a header id should
        // therefore carry the same club name and clubSize.
        String groupTitle = ((HistoryGroupChildData) items.get(position)).getClubName();
        holder.titleView.setText(groupTitle);
        holder.countView.setText(((HistoryGroupChildData) items.get(position)).getClubSize() + "");

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        long id = 0;
        // Example for mode 0: club_type_1 = 3 and club_type_2 = 7 give 307, so two rows share a
        // header only when both types match, which holds while club_type_2 stays within 0 to 99.
        if (groupMode == 0) {
            ZGSwingsBean bean = ((HistoryGroupChildData) items.get(position)).getZgSwingsBean();
            id = bean.getClub_type_1() * 100 + bean.getClub_type_2();
        } else if (groupMode == 1) {
            ZGSwingsBean bean = ((HistoryGroupChildData) items.get(position)).getZgSwingsBean();
            // Only equality of ids matters here, so the deprecated constructor's offsets (year
            // counted from 1900, zero-based month) do not change the grouping.
            id = new Date(bean.getYear(), bean.getMonth(), bean.getDay()).getTime();
        } else {
            id = position;
        }
        return id;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section index is returned unchanged as the position.
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * A tap while a row is swiped open only closes that row. Otherwise, for an in-range position,
     * the tapped swing opens as in ShowSwingAltRunnable: with isConnected set it becomes the
     * comparison swing and refreshServeView runs, else it becomes the history swing and
     * onSwingRefresh runs.
     */
    void onItemSelected(ChildViewHolder holder) {
        if ((swipedView != null) && (swipePosition >= 0)) {
            if (swipeSide == SwipeSide.leftView) {
                rowListener.closeLeftSwipe(swipedView, swipePosition);
            } else if (swipeSide == SwipeSide.rightView) {
                rowListener.closeRightSwipe(swipedView, swipePosition);
            }
        } else {
            // Guards against a holder position past the end after rows were removed.
            if (holder.position < items.size()) {
                ZGSwingsBean item = ((HistoryGroupChildData) items.get(holder.position)).getZgSwingsBean();
                if (AppConstants.isConnected) {
                    GlobalState.getInstance().setLocked(true);
                    GlobalState.getInstance().setComparisonSwingId(item.getL_id());
                    ((HomeActivity) context).refreshServeView();
                } else {
                    GlobalState.getInstance().setBusy(true);
                    GlobalState.getInstance().setLocked(false);
                    GlobalState.getInstance().setHistorySwingId(item.getL_id());
                    GlobalState.getInstance().setComparisonSwingId(AppConstants.pendingIndex);
                    ((HomeActivity) context).onSwingRefresh();
                }
                // Clearing the flag makes the next open take the history path unless it is set
                // again.
                AppConstants.isConnected = false;
            }
        }
    }

    /**
     * Closes the open side, then opens the swiped swing through ShowSwingRunnable 500 ms later;
     * that runnable reads swipePosition when it fires, not now.
     */
    final void swipeRightAndOpen() {
        if (swipeSide == SwipeSide.leftView) {
            rowListener.closeLeftSwipe(swipedView, swipePosition);
        } else if (swipeSide == SwipeSide.rightView) {
            rowListener.closeRightSwipe(swipedView, swipePosition);
        }

        new Handler().postDelayed(new ShowSwingRunnable(this), 500);
    }

    /**
     * Same sequence as swipeRightAndOpen, but ShowSwingAltRunnable calls the activity's refresh
     * methods instead of the data-ready ones.
     */
    final void swipeLeftAndOpen() {
        if (swipeSide == SwipeSide.leftView) {
            rowListener.closeLeftSwipe(swipedView, swipePosition);
        } else if (swipeSide == SwipeSide.rightView) {
            rowListener.closeRightSwipe(swipedView, swipePosition);
        }
        new Handler().postDelayed(new ShowSwingAltRunnable(this), 500);
    }

    /**
     * Closes the open side and posts DeleteSwingRunnable, which checks the user ids before opening
     * the dialog.
     */
    private void scheduleDelete(String swingID, int position, List data) {
        LogUtil.logInfo("delete", "delete");
        if (swipeSide == SwipeSide.leftView) {
            rowListener.closeLeftSwipe(swipedView, swipePosition);
        } else if (swipeSide == SwipeSide.rightView) {
            rowListener.closeRightSwipe(swipedView, swipePosition);
        }

        // The id, position and list are captured now, unlike the open and favorite actions, which
        // read swipePosition when their runnable fires.
        new Handler().postDelayed(new DeleteSwingRunnable(this, position, swingID, data), 500);
    }

    /**
     * Builds the delete confirmation: the cancel image only dismisses it, while the delete button
     * runs ConfirmDeleteListener with the captured id, position and list.
     */
    public void showDeleteDialog(String swingID, int position, List data) {
        LogUtil.logInfo("show_delete_dialog", "show_delete_dialog");
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.history_delete_dialog, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView cancel = (ImageView) v.findViewById(R.id.cancle);
        cancel.setContentDescription(context.getResources().getString(R.string.str1_2));
        Button delete = (Button) v.findViewById(R.id.delete);
        delete.setText(context.getResources().getString(R.string.str1_8));
        TextView deleteContent = (TextView) v.findViewById(R.id.textView2);
        deleteContent.setText(context.getResources().getString(R.string.str22_12));

        Window deleteWindow = dialog.getWindow();
        // show() comes first because an AlertDialog installs its own content when shown; a custom
        // view set before that would be replaced.
        dialog.show();
        dialog.setContentView(v);
        cancel.setOnClickListener(new CancelDialogListener(this, dialog));
        delete.setOnClickListener(new ConfirmDeleteListener(this, data, position, swingID, dialog));

        // The window's attributes are changed after showing, giving it the full screen width from
        // ScreenUtil and centering it.
        WindowManager.LayoutParams lp = deleteWindow.getAttributes();
        lp.width = ScreenUtil.getInstance().getScreenWidth(context);
        deleteWindow.setAttributes(lp);
        deleteWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Closes the open side and applies the favorite change through FavoriteToggleRunnable 500 ms
     * later.
     */
    final void toggleFavorite() {
        if (swipeSide == SwipeSide.leftView) {
            rowListener.closeLeftSwipe(swipedView, swipePosition);
        } else if (swipeSide == SwipeSide.rightView) {
            rowListener.closeRightSwipe(swipedView, swipePosition);
        }

        new Handler().postDelayed(new FavoriteToggleRunnable(this), 500);
    }
}
