/*
 * Lets the user keep one account out of all users whose role is not 0. UpgradeUserAdapter fills
 * the list, writes the checked row into selectedPosition and shows the done button only while a
 * row is checked. The done button shows a progress dialog and starts a background task on the
 * thread pool. The task makes the kept user current and resets the swing selections, and if that
 * user is not pro it deletes every other listed user with their clubs, feeds, sessions and swings.
 * When the task ends, onPostExecute dismisses the dialog, returns RESULT_OK and finishes, and the
 * back key does nothing.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.Iterator;
import java.util.List;

public class UpgradeMultiplayerActivity extends BaseActivity {

	static final String	TAG				= UpgradeMultiplayerActivity.class.getSimpleName();
	ListView			userList;
	Button				upgradeDoneButton;
	List				users;
	/**
	 * Index into users of the checked row, or -1 when none is checked; the adapter writes it.
	 */
	int					selectedPosition	= -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgradesubuser);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(FontManager.getInstance().getAvenirHeavy());

		TextView desc = (TextView) findViewById(R.id.description);
		desc.setTypeface(FontManager.getInstance().getAvenirMedium());

		// Sorted by last then first name; this order fixes the positions that the adapter and
		// selectedPosition share.
		users = DatabaseManager.getInstance().queryUsers("role != 0", null, "lname asc , fname asc ");
		upgradeDoneButton = (Button) findViewById(R.id.upgrade_done);
		upgradeDoneButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
		upgradeDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final ProgressDialog pd = ProgressDialog.show(UpgradeMultiplayerActivity.this, null,
						"Upgrading database...");
				AsyncTask<String, Void, Void> task = new AsyncTask<String, Void, Void>() {

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						if (pd != null && pd.isShowing())
							pd.dismiss();
						UpgradeMultiplayerActivity.this.setResult(RESULT_OK);
						UpgradeMultiplayerActivity.this.finish();
					}

					@Override
					protected Void doInBackground(String... params) {
						DatabaseManager dbManager = DatabaseManager.getInstance();
						// Expects a valid index; the adapter hides the done button whenever
						// selectedPosition is -1.
						ZGUsersBean keepUser = (ZGUsersBean) users.get(selectedPosition);

						LogUtil.logDebug(TAG, "keep user id = " + keepUser.get__id());
						GlobalState.getInstance().setCurrentUser(keepUser);
						GlobalState.getInstance().setCachedUser(keepUser);
						// Swing, history and comparison ids go back to -1 and the lock is cleared
						// before any rows are deleted.
						GlobalState.getInstance().setSwingId(-1L);
						GlobalState.getInstance().setHistorySwingId(-1L);
						GlobalState.getInstance().setLocked(false);
						GlobalState.getInstance().setComparisonSwingId(-1L);

						// Non-pro accounts keep only the selected user and drop all data of the others
						for (Iterator it = users.iterator(); it.hasNext();) {
							ZGUsersBean bean = (ZGUsersBean) it.next();
							String bean_id = Long.toString(bean.get__id());
							// The pro check is made on the kept user, now current, so for a pro
							// user every bean is skipped and nothing is deleted.
							if (GlobalState.getInstance().getCurrentUser().isPro()) {
								continue;
							} else {
								if (bean.get__id() == keepUser.get__id()) {
									continue;
								}
								// Each removal is keyed by the same id string: first the user row,
								// then its clubs, feeds, sessions and swings.
								dbManager.deleteUsers("_id=?", new String[] { bean_id });
								dbManager.deleteClubs("user_id=?", new String[] { bean_id });
								dbManager.deleteFeeds("user_id=?", new String[] { bean_id });
								dbManager.deleteSession("user_id=?", new String[] { bean_id });
								dbManager.deleteSwings("user_id =? ", new String[] { bean_id });
							}
						}
						return null;
					}
				};
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});

			}
		});
		userList = (ListView) findViewById(R.id.upgrade_userlist);
		LogUtil.logInfo(TAG, "total user size=" + users.size());

		userList.setAdapter(new UpgradeUserAdapter(this, this, users));
	}

	/**
	 * The empty body swallows the back key, so the screen closes only through the done button.
	 */
	@Override
	public void onBackPressed() {
	}
}
