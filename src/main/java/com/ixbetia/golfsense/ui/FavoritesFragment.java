/*
 * Lists the logged-in user's favorite swings as a tab inside UserHistoryFragment and lets the user
 * delete a selection of them. onViewCreated runs initViews and then reset; reset reloads the list
 * with a background query and an adapter update on the UI thread. The delete button opens a dialog
 * in mode 3. Confirming it runs deleteSelected, which clears matching swing ids in the GlobalState
 * singleton, deletes the rows, reloads and may start a sync. State is shared with other screens
 * through GlobalState and AppConstants.isSyncing.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment implements StickyListHeadersListView.OnHeaderClickListener, Resettable, Dismissable {

	private List<ZGSwingsBean> selectedSwings;
	private Button deleteMultiButton;
	private View rootView;
	private static final String TAG = FavoritesFragment.class.getSimpleName();
	private AlertDialog progressDialog;
	private String userId;
	private TextView favoritesView;
	HomeActivity homeActivity;
	ListView listView;
	HistoryServeSwingAdapter serveAdapter;
	AlertDialog dialog;
	/**
	 * Replaced wholesale by the query result in doInBackground and read in onPostExecute.
	 */
	List favoriteSwings = new ArrayList<>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a HomeActivity, or this cast throws.
		this.homeActivity = (HomeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout_ attributes on the layout's root are not applied.
		return inflater.inflate(R.layout.user_history_star_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first, since reset uses deleteMultiButton.
		initViews();
		reset();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The edit bar is changed only when the active user is the current user. When
		// isModeOneStrict is true the Edit bar is shown and isSyncing is cleared; otherwise the
		// bar is hidden.
		if(GlobalState.getInstance().getCurrentUser().get__id() == GlobalState.getInstance().getActiveUser().get__id()) {
			if(GlobalState.getInstance().isModeOneStrict()) {
				AppConstants.isSyncing = false;
				((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.VISIBLE, getString(R.string.edit), View.GONE);
			} else {
				((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.GONE, getString(R.string.edit), View.GONE);
			}
		}
		// Closes a delete dialog left open, then registers this tab with the parent as the current
		// display.
		if(dialog != null)
			dialog.dismiss();
		((UserHistoryFragment) getParentFragment()).setCurrentDisplay((Resettable) this);
	}

	public void setDeleteVisibility(int visibility, List<ZGSwingsBean> swings) {
		deleteMultiButton.setVisibility(visibility);
		// The list is kept by reference and read later by deleteSelected.
		selectedSwings = swings;
	}

	public void initViews() {
		rootView = getView();
		favoritesView = (TextView) rootView.findViewById(R.id.favorites);
		favoritesView.setTypeface(FontManager.getInstance().getForzaBlackItalic());
		listView = (ListView) rootView.findViewById(R.id.list);
		deleteMultiButton = (Button) rootView.findViewById(R.id.delete_multi_btn);
	}

	@Override
	public void reset() {
		userId = homeActivity.getLoginUserId();
		// The button stays hidden until setDeleteVisibility shows it.
		deleteMultiButton.setVisibility(View.GONE);
		loadFavorites();
		// Each reset installs a new listener, replacing the previous one.
		setListeners();
	}

	public void setListeners() {
		deleteMultiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mode 3 deletes the selected favorites
				showDeleteDialog(3);
			}
		});
	}

    /**
     * Deletes all selected swings
     */
    final void deleteSelected() {
        if (selectedSwings != null) {
			for (int i = 0; i < selectedSwings.size(); i++) {
				ZGSwingsBean swingBean = selectedSwings.get(i);
				String l_id = Long.toString(swingBean.getL_id());

				// Each global swing id equal to the deleted l_id is reset to -1L; clearing the
				// history id also clears the current swing id.
				if (l_id.equals(Long.toString(GlobalState.getInstance().getSwingId()))) {
					GlobalState.getInstance().setSwingId(-1L);
				}

				if (l_id.equals(Long.toString(GlobalState.getInstance().getHistorySwingId()))) {
					GlobalState.getInstance().setHistorySwingId(-1L);
					GlobalState.getInstance().setSwingId(-1L);
				}

				if (l_id.equals(Long.toString(GlobalState.getInstance().getComparisonSwingId()))) {
					GlobalState.getInstance().setComparisonSwingId(-1L);
				}

				// Feeds are adjusted only for the user's own data, but the swing row is deleted
				// either way.
				if (GlobalState.getInstance().getActiveUser().get__id() == GlobalState.getInstance().getCurrentUser().get__id()) {
					DatabaseManager.getInstance().modifyFeedsForDeleteSwing(swingBean);
				}
				DatabaseManager.getInstance().deleteSwings("l_id = ? ", new String[]{l_id});
			}
			AppConstants.isSyncing = false;
            ((UserHistoryFragment) getParentFragment()).setSwingEditBar(View.VISIBLE, getString(R.string.edit), View.GONE);
            // reset reloads the list and hides the delete button; a sync starts only when the
            // active user is the current user.
            reset();
			if (GlobalState.getInstance().getActiveUser().get__id() == GlobalState.getInstance().getCurrentUser().get__id())
				homeActivity.startSyncService();
			homeActivity.handleCenterPage();
        }
    }

	public void loadFavorites() {
		// The dialog appears only when UserHistoryFragment has freeze enabled and the star tab is
		// active.
		showLoading("Load...");
		new AsyncTask<String, Integer, Void>() {

			@Override
			protected void onPostExecute(Void aVoid) {
				updateAdapter(aVoid);
			}

			protected void updateAdapter(Void result) {
				// With no favorites, no adapter is created, but an existing one is still updated.
				if (serveAdapter == null && favoriteSwings.size() > 0) {
					serveAdapter = new HistoryServeSwingAdapter(homeActivity, favoriteSwings, 1, FavoritesFragment.this, FavoritesFragment.this);
					listView.setAdapter(serveAdapter);
				}else if (serveAdapter != null) {
					serveAdapter.setSwings(favoriteSwings);
					serveAdapter.notifyDataSetChanged();
				}
				hideLoading();
			}

			@Override
			protected Void doInBackground(String... args) {
				// The base clause is "user_id = ? AND is_favorite = ?", bound to the login id and
				// "1".
				StringBuilder whereBuilder = new StringBuilder();
				// favorite swings of the logged-in user
				whereBuilder.append("user_id");
				whereBuilder.append(" = ? ");
				whereBuilder.append(" AND ");
				whereBuilder.append("is_favorite");
				whereBuilder.append(" = ? ");
				String[] serveSymbolArgs;

				// For current user id "1", a third placeholder matches only hand = 1, and the
				// argument array grows to match; placeholder order and argument order must agree.
				if (homeActivity.getCurrentUserId().equals("1")) {
					// additionally filter by hand
					whereBuilder.append(" AND ");
					whereBuilder.append("hand");
					whereBuilder.append(" = ? ");
					serveSymbolArgs = new String[]{homeActivity.getLoginUserId(), "1", "1"};
				} else {
					serveSymbolArgs = new String[]{homeActivity.getLoginUserId(), "1"};
				}
				favoriteSwings.clear();
				// Results come newest first by client_created.
				favoriteSwings = DatabaseManager.getInstance().querySwings(whereBuilder.toString(), serveSymbolArgs, "client_created DESC ");
				return null;
			}
		}.execute();
	}

	public void showLoading(String message) {
		if (UserHistoryFragment.freezeEnabled && UserHistoryFragment.isStarFragmentActive()) {
			if (progressDialog == null) {
				progressDialog = new AlertDialog.Builder(homeActivity).create();
				progressDialog.setCancelable(false);
			}
			progressDialog.show();
			progressDialog.setContentView(LayoutInflater.from(homeActivity).inflate(R.layout.progress_dialog_view, null));
		}
	}

	public void hideLoading() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
	}

	public void showDeleteDialog(final int mode) {
		dialog = new AlertDialog.Builder(homeActivity).create();
		View dialogview = LayoutInflater.from(homeActivity).inflate(R.layout.history_delete_dialog, null);
		dialogview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView delete_cancle = (ImageView) dialogview.findViewById(R.id.cancle);
		Button delete_ok = (Button) dialogview.findViewById(R.id.delete);
		TextView dialogTitle = (TextView) dialogview.findViewById(R.id.textView1);
		dialogTitle.setText(R.string.str100_6);
		TextView instruction = (TextView) dialogview.findViewById(R.id.textView2);
		// mode only picks the instruction text; the confirm button deletes only in mode 3, and
		// other modes just close the dialog.
		switch (mode) {
			case 0:
				instruction.setText(homeActivity.getResources().getString(R.string.str22_12));
				break;
			case 1:
				instruction.setText(homeActivity.getResources().getString(R.string.str22_11));
				break;
			case 2:
				instruction.setText(homeActivity.getResources().getString(R.string.str22_8));
				break;
			case 3:
				instruction.setText(homeActivity.getResources().getString(R.string.str100_5));
				break;
			default:
				break;
		}

		Window window = dialog.getWindow();
		// The dialog is shown before setContentView and before the window attributes change, so
		// the custom view and width replace the default layout.
		dialog.show();
		dialog.setContentView(dialogview);

		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is the screen width divided by 1.2, e.g. 1080 px gives 900 px.
		lp.width = (int) (ScreenUtil.getInstance().getScreenWidth(homeActivity) / 1.2F);
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);

		delete_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		delete_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (mode) {
					case 3:
						deleteSelected();
						break;
					default:
						break;
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Dismissable callback: closing reloads the list through reset.
	 */
	@Override
	public void dismiss() {
		reset();
	}
}
