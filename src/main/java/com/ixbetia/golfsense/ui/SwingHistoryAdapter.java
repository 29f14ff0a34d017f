/*
 * Backs the session history list. Each row shows a game type icon and label, a rounded score
 * coloured by level, and the date with the match result, plus a checkbox and swipe actions. The
 * adapter holds the row list, the selected rows and the callbacks. Swipe state lives in static
 * fields read by ItemTouchListener and the dialog listeners. Taps on an open row's actions go to
 * closeSwipe or closeSwipeThenConfirm, and the confirm dialog's right button runs
 * DeleteClickListener. Selection changes arrive from SessionCheckedListener and are reported to a
 * HistoryClubFragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.SessionReportScoreData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.ViewAlphaUtils;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

public class SwingHistoryAdapter extends BaseAdapter {
    static LinearLayout swipedLayout;
    /**
     * The row view currently swiped open; it is static, so every adapter instance shares it, and
     * ItemTouchListener reads it.
     */
    static View swipedView;
    /**
     * Side the open row was swiped to; closeSwipe and closeSwipeThenConfirm choose the close
     * method from it.
     */
    static SwipeSide2 swipeSide;
    /**
     * Index of the open row, or -1 when none is open; the constructor, updateData, handleItemClick
     * and DeleteClickListener reset it.
     */
    static int openedPosition = -1;
    Context context;
    /**
     * Raw list whose elements are cast to ZGSessionData throughout; the caller's list is kept by
     * reference, so removals in DeleteClickListener change it too.
     */
    List items;
    /**
     * Checked ZGSessionData rows in the order they were checked; updateData clears it.
     */
    List selectedItems;
    static final String TAG = SwingHistoryAdapter.class.getSimpleName();
    private int defaultMode = -1;
    private ViewHolder viewHolder;
    private String[] labels;
    private ItemTouchListener touchListener;
    /**
     * Replaced on each getView call, so it always refers to the controller of the most recently
     * built row.
     */
    SwipeController swipeController;
    Fragment fragment;
    RefreshCallback callback;

    /**
     * Forwards a row tap to handleItemClick.
     */
    static void performItemClick(SwingHistoryAdapter adapter, ViewHolder holder) {
        adapter.handleItemClick(holder);
    }

    public SwingHistoryAdapter(Context context, List itemsList, int defaultMode, Fragment fragment, RefreshCallback callback) {
        this.context = context;
        this.items = itemsList;
        this.fragment = fragment;
        this.callback = callback;
        selectedItems = new ArrayList();
        this.defaultMode = defaultMode;
        // Resets the static open-row index, which otherwise keeps its value from earlier adapter
        // instances.
        SwingHistoryAdapter.openedPosition = -1;
        labels = new String[12];
        labels[0] = context.getString(R.string.str0_103);
        labels[1] = context.getString(R.string.str0_104);
        labels[2] = context.getString(R.string.str0_105);
        labels[3] = context.getString(R.string.str0_106);
        labels[4] = context.getString(R.string.str0_107);
        labels[5] = context.getString(R.string.str0_108);
        labels[6] = context.getString(R.string.str0_109);
        labels[7] = context.getString(R.string.str0_110);
        labels[8] = context.getString(R.string.str0_111);
        labels[9] = context.getString(R.string.str0_112);
        labels[10] = context.getString(R.string.str0_113);
        labels[11] = context.getString(R.string.str0_114);
        swipeSide = SwipeSide2.nomarlView;
        //初始化选中项标记 
        for (int i = 0; i < itemsList.size(); i++) {
            ((ZGSessionData) itemsList.get(i)).setSelect(false);
        }

        // selectedItems is always empty at this point, so the fragment is told View.GONE.
        if (this.fragment instanceof HistoryClubFragment) {
            if (selectedItems.size() > 0) {
                ((HistoryClubFragment) this.fragment).setSelectedSessions(View.VISIBLE, selectedItems);
            } else {
                ((HistoryClubFragment) this.fragment).setSelectedSessions(View.GONE, selectedItems);
            }
        }
    }

    /**
     * Swaps in a new list and drops the selection and open-row state tied to the old one, then
     * updates the fragment's selection control the same way the constructor does.
     */
    public void updateData(List itemsList) {
        this.items = itemsList;
        selectedItems.clear();
        SwingHistoryAdapter.openedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            ((ZGSessionData) items.get(i)).setSelect(false);
        }
        if (fragment instanceof HistoryClubFragment) {
            if (selectedItems.size() > 0) {
                ((HistoryClubFragment) fragment).setSelectedSessions(View.VISIBLE, selectedItems);
            } else {
                ((HistoryClubFragment) fragment).setSelectedSessions(View.GONE, selectedItems);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the ZGSessionData; row data is read from items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.logInfo("convertView", "convertView__position_null== " + position);

        // A fresh row is inflated for every position and convertView is ignored, so each row gets
        // its own ViewHolder, SwipeController and listeners; the viewHolder field keeps only the
        // last row built.
        viewHolder = new ViewHolder(this);
        convertView = LayoutInflater.from(context).inflate(R.layout.history_time_swing_list_item, null);
        viewHolder.gameTypeText = (TextView) convertView.findViewById(R.id.club_list_item_game_type);
        viewHolder.gameTypeText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        viewHolder.shotValueText = (TextView) convertView.findViewById(R.id.club_list_item_shot_value);
        viewHolder.shotValueText.setTypeface(FontManager.getInstance().getForzaBold());
        viewHolder.shotLabelText = (TextView) convertView.findViewById(R.id.club_list_item_shot_tv);
        viewHolder.shotLabelText.setTypeface(FontManager.getInstance().getAvenirMedium());
        viewHolder.dateText = (TextView) convertView.findViewById(R.id.club_list_item_date);
        viewHolder.dateText.setTypeface(FontManager.getInstance().getAvenirBook());

        viewHolder.clubImage = (LinearLayout) convertView.findViewById(R.id.club_img);
        viewHolder.swingLayout = (LinearLayout) convertView.findViewById(R.id.history_swing_lv);
        viewHolder.popWindowContainer = (LinearLayout) convertView.findViewById(R.id.pop_window_container);
        viewHolder.moveFlipper = (ViewFlipper) convertView.findViewById(R.id.history_item_move);
        viewHolder.favoritesView = (TextView) convertView.findViewById(R.id.history_favorites);
        viewHolder.favoritesView.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.deleteView = (TextView) convertView.findViewById(R.id.history_delete);
        viewHolder.deleteView.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.loadView = (TextView) convertView.findViewById(R.id.history_load);
        viewHolder.loadView.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.shareView = (TextView) convertView.findViewById(R.id.history_share);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.historySwing_Check);
        viewHolder.shareView.setTypeface(FontManager.getInstance().getAvenirBook());
        viewHolder.position = position;
        convertView.setTag(viewHolder);

        ZGSessionData sessionData = (ZGSessionData) items.get(position);
        LogUtil.logInfo(TAG, "session_score= " + sessionData.getSession_score());
        // The check state comes from the session's select flag, so rows rebuilt while scrolling
        // keep their check. Setting it before the listener is attached means this call does not
        // touch selectedItems.
        viewHolder.checkBox.setChecked(sessionData.isSelect());
        // The checkbox column is shown only while AppConstants.isSyncing is set.
        if (AppConstants.isSyncing) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // Game type 1 gets the freeplay icon and type 2 the match icon; any other type keeps the
        // layout's background.
        if (sessionData.getGame_type() == 1) {
            viewHolder.clubImage.setBackgroundResource(R.drawable.common_freeplay_icon);
        } else if (sessionData.getGame_type() == 2) {
            viewHolder.clubImage.setBackgroundResource(R.drawable.common_match_icon);
        }
        // For non-freeplay types, match_type 1 or 2 picks the label; any other value leaves the
        // layout's default text.
        if (sessionData.getGame_type() == 1) {
            viewHolder.gameTypeText.setText(context.getResources().getString(R.string.strwireframe_28));
        } else {
            // 比赛类型
            if (sessionData.getMatch_type() == 1) {
                viewHolder.gameTypeText.setText(context.getResources().getString(R.string.strwireframe_37));
            } else if (sessionData.getMatch_type() == 2) {
                viewHolder.gameTypeText.setText(context.getResources().getString(R.string.str2_0_0_TRACK_TXT_10));
            }
        }
        // The "%.0f" format rounds the score to a whole number, so 72.6 shows as 73.
        viewHolder.shotValueText.setText(String.format("%.0f", sessionData.getSession_score()));

        // set score text color by level
        int scoreLevel = SessionReportScoreData.getScoreLevel(sessionData.getSession_score());
        // Level 1 is shown green, level 2 gold, and every other level red.
        if (scoreLevel == 1) {
            viewHolder.shotValueText.setTextColor(AppConstants.colorLightGreen);
        } else if (scoreLevel == 2) {
            viewHolder.shotValueText.setTextColor(AppConstants.colorGold);
        } else {
            viewHolder.shotValueText.setTextColor(AppConstants.colorBrightRed);
        }

        String dateTxt = DateUtils.formatSessionTime(sessionData.getStart_time());
        String infoString = "";

        // Non-freeplay rows get a result prefix before the date, such as "<result> | <date>";
        // match_result 1 picks one string and any other value picks the other. Freeplay rows show
        // the date alone.
        if (sessionData.getGame_type() != 1) {
            // 比赛结果
            if (sessionData.getMatch_result() == 1) {
                infoString = context.getResources().getString(R.string.strwireframe_38) + " | " + dateTxt;
            } else {
                infoString = context.getResources().getString(R.string.str2_0_0_TRACK_TXT_12) + " | " + dateTxt;
            }
        } else {
            infoString = dateTxt;
        }
        viewHolder.dateText.setText(infoString);
        viewHolder.swiped = false;
        // Resets the flipper to its first child, so each new row starts closed.
        if (viewHolder.moveFlipper.getDisplayedChild() != 0) {
            viewHolder.moveFlipper.setDisplayedChild(0);
        }
        swipeController = new SwipeController(this);
        convertView.setOnTouchListener(swipeController);
        if (convertView.getParent() != null) {
            convertView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        touchListener = new ItemTouchListener(this);
        // One ItemTouchListener serves delete, load and share and tells them apart by view id;
        // load has no case there.
        viewHolder.deleteView.setOnTouchListener(touchListener);
        viewHolder.loadView.setOnTouchListener(touchListener);
        viewHolder.shareView.setOnTouchListener(touchListener);
        viewHolder.favoritesView.setFocusable(true);
        viewHolder.favoritesView.setClickable(true);
        viewHolder.deleteView.setFocusable(true);
        viewHolder.deleteView.setClickable(true);
        viewHolder.loadView.setFocusable(true);
        viewHolder.loadView.setClickable(true);
        viewHolder.shareView.setFocusable(true);
        viewHolder.shareView.setClickable(true);

        // multi-select checkbox
        viewHolder.checkBox.setOnCheckedChangeListener(new SessionCheckedListener(this, position));

        // Delete and favourites are enabled at full alpha only when the current user's id equals
        // the active user's id; otherwise they are dimmed and disabled.
        if (Integer.toString(((GlobalState.getInstance().getCurrentUser()).get__id())).equals(Integer.toString(((GlobalState.getInstance().getActiveUser())).get__id()))) {
            ViewAlphaUtils.restoreView(viewHolder.deleteView);
            ViewAlphaUtils.restoreView(viewHolder.favoritesView);
            viewHolder.deleteView.setEnabled(true);
            viewHolder.favoritesView.setEnabled(true);
        } else {
            ViewAlphaUtils.dimView(viewHolder.deleteView);
            ViewAlphaUtils.dimView(viewHolder.favoritesView);
            viewHolder.deleteView.setEnabled(false);
            viewHolder.favoritesView.setEnabled(false);
        }

        return convertView;
    }

    /**
     * A tap while a row is open only closes that row and clears openedPosition. Otherwise the
     * tapped session becomes the global session id and context, which must be a HomeActivity,
     * refreshes.
     */
    private void handleItemClick(ViewHolder holder) {
        if (SwingHistoryAdapter.swipedView != null && SwingHistoryAdapter.openedPosition >= 0) {
            if (swipeSide == SwipeSide2.leftView) {
                swipeController.closeLeftSwipe(SwingHistoryAdapter.swipedView, SwingHistoryAdapter.openedPosition);
            } else if (swipeSide == SwipeSide2.rightView) {
                swipeController.closeRightSwipe(SwingHistoryAdapter.swipedView, SwingHistoryAdapter.openedPosition);
            }
            SwingHistoryAdapter.openedPosition = -1;
            return;
        }

        // Skips a holder whose position is now past the end of items, for example after rows were
        // removed.
        if (holder.position < items.size()) {
            final ZGSessionData sessionData = (ZGSessionData) items.get(holder.position);
            GlobalState.getInstance().setSessionId(sessionData.getSession_id());
            ((HomeActivity) context).onSwingRefresh();
        }
    }

    // 关闭侧滑
    final void closeSwipe() {
        // With nomarlView neither branch runs and nothing closes; openedPosition is left as it is.
        if (swipeSide == SwipeSide2.leftView) {
            swipeController.closeLeftSwipe(SwingHistoryAdapter.swipedView, SwingHistoryAdapter.openedPosition);
        } else if (swipeSide == SwipeSide2.rightView) {
            swipeController.closeRightSwipe(SwingHistoryAdapter.swipedView, SwingHistoryAdapter.openedPosition);
        }
    }

    // 关闭当前侧滑并且弹出确认对话框
    final void closeSwipeThenConfirm(String msg, final int position) {
        if (swipeSide == SwipeSide2.leftView) {
            swipeController.closeLeftSwipe(SwingHistoryAdapter.swipedView, SwingHistoryAdapter.openedPosition);
        } else if (swipeSide == SwipeSide2.rightView) {
            swipeController.closeRightSwipe(SwingHistoryAdapter.swipedView, SwingHistoryAdapter.openedPosition);

        }
        // The dialog is opened 500 ms later through ShowDialogTask, which may still decide not to
        // show it.
        new Handler().postDelayed(new ShowDialogTask(this, position, msg), 500);
    }

    /**
     * Touch coordinates written by ItemTouchListener. All rows of this adapter share them, so a
     * down on one action and an up on another are compared with each other.
     */
    float downX = -1;
    float downY = -1;
    float upX = 0;
    float upY = 0;

    /**
     * msg carries the session id to delete; title, message and the two button texts come from
     * ShowDialogTask.
     */
    public void showConfirmDialog(final String msg, final int position, String title, String message, String leftStr, String rightStr) {
        AlertDialog alterDialog = new AlertDialog.Builder(this.context).create();
        // Outside taps do not cancel the dialog; its two buttons dismiss it.
        alterDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.dialog_notification, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        TextView top_tv = (TextView) view.findViewById(R.id.title);
        top_tv.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        top_tv.setText(title);

        TextView medium_tv = (TextView) view.findViewById(R.id.notification_message);
        medium_tv.setTypeface(FontManager.getInstance().getAvenirBook());
        medium_tv.setText(message);

        Button cancal_btn = (Button) view.findViewById(R.id.cancle_btn);
        cancal_btn.setText(leftStr);
        cancal_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());

        Button done_btn = (Button) view.findViewById(R.id.done_btn);
        done_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
        done_btn.setText(rightStr);

        Window window = alterDialog.getWindow();

        // setContentView is called after show() and replaces the default dialog content with the
        // inflated layout.
        alterDialog.show();
        alterDialog.setContentView(view);

        cancal_btn.setOnClickListener(new DismissClickListener(this, alterDialog));
        done_btn.setOnClickListener(new DeleteClickListener(this, position, msg, alterDialog));
        WindowManager.LayoutParams lp = window.getAttributes();
        // dialog width is the screen width divided by 1.2
        lp.width = (int) (ScreenUtil.getInstance().getScreenWidth(context) / 1.2f);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }


}
