/*
 * Screen for choosing between two work modes, showing the active one with a check icon and
 * GlobalState's reserved flag. onCreate binds views, attaches listeners and registers a receiver
 * for four Bluetooth broadcasts. The radio listener's background tasks and that receiver
 * coordinate through resultCode, where -1 means pending and 1 or 0 is the outcome. One lazily
 * created progress dialog covers both device initialization and mode changes. Back or close
 * returns result 2 when a selection was made.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.util.concurrent.atomic.AtomicInteger;

public class DashBoardModeActivity extends BaseActivity {
	/**
	 * Created on first showProgress and reused afterwards, so only one spinner exists per
	 * activity.
	 */
	private ProgressDialog progressDialog;
	private TextView titleView;
	private ImageView closeButton;
	private RadioGroup modeGroup;

	/**
	 * Package-private so the listener, tasks and receiver can move the check icon between these
	 * two buttons.
	 */
	RadioButton homeServeRadio, practiceRadio;
	Drawable checkIcon;

	/**
	 * Registered in onCreate and unregistered in onDestroy. These two calls must stay paired.
	 */
	BroadcastReceiver receiver;

	private TextView firstModeText;

	private TextView secondModeText;

	String tag = DashBoardModeActivity.class.getSimpleName();
	/**
	 * Set by the radio listener and read on exit to decide whether result 2 is returned.
	 */
	boolean changed = false;

	/**
	 * 二次确认要设置的工作模式的执行结果
	 */
	AtomicInteger resultCode = new AtomicInteger(-1);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard_mode);
		// Must run before setListeners, which dereferences modeGroup and closeButton bound here.
		isAppInBackground();
		setListeners();

		receiver = new DashBoardModeActivity$1(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS");
		filter.addAction("tennis.action_bth_init_success");
		filter.addAction("tennis.action_bluetooth_connected");
		filter.addAction("tennis.action_bluetooth_disconnected");
		// Registered before any mode request can be made, so a success broadcast cannot arrive
		// unheard.
		registerReceiver(receiver, filter);

		// Connected but not yet initialized: the spinner stays until an init_success or
		// disconnected broadcast dismisses it.
		if (HomeActivity.getGolfSenseServiceHelper().isConnected()
				&& !HomeActivity.getGolfSenseServiceHelper().isBluetoothInitialized()) {
			showProgress(getString(R.string.str203_3));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs the checked button with GlobalState each time the screen returns to the
		// foreground.
		if (GlobalState.getInstance().isModeOne()) {
			homeServeRadio.setChecked(true);
			practiceRadio.setChecked(false);
		} else {
			homeServeRadio.setChecked(false);
			practiceRadio.setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before the activity goes away keeps the dialog window from outliving it.
		dismissProgress();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Binds the views and places the check icon on whichever option GlobalState reports as active.
	 * Only one option carries the icon at a time.
	 */
	public void isAppInBackground() {
		closeButton = (ImageView) findViewById(R.id.mode_close);
		titleView = (TextView) findViewById(R.id.mode_title);

		checkIcon = getResources().getDrawable(R.drawable.btn_10_determine);
		modeGroup = (RadioGroup) findViewById(R.id.mode_view);
		homeServeRadio = (RadioButton) findViewById(R.id.home_serve_view);
		practiceRadio = (RadioButton) findViewById(R.id.practice_view);
		if (GlobalState.getInstance().isModeOne()) {

			practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
			homeServeRadio.setChecked(true);

		} else {
			practiceRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
			homeServeRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			practiceRadio.setChecked(true);
		}
		firstModeText = (TextView) findViewById(R.id.mode_tv_01);
		secondModeText = (TextView) findViewById(R.id.mode_tv_02);

	}

	@Override
	public void onBackPressed() {
		// Without a selection no result is set, so the caller receives the default result.
		if (changed) {
			setResult(2);
		}
		this.finish();
		overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
	}

	public void setListeners() {
		modeGroup.setOnCheckedChangeListener(new DashBoardModeActivity$2(this));
		closeButton.setOnClickListener(new DashBoardModeActivity$3(this));
	}

	public void showDisconnectDialog() {
		// The dialog is not cancelable, so only the done button or the cancel image closes it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.dashboard_mode_disconnect, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView textViewTitle = (TextView) v.findViewById(R.id.title);
		textViewTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		ImageView cancle = (ImageView) v.findViewById(R.id.cancle);
		Button button = (Button) v.findViewById(R.id.done);
		button.setTypeface(FontManager.getInstance().getAvenirHeavy());
		TextView textView = (TextView) v.findViewById(R.id.textView_03);
		textView.setTypeface(FontManager.getInstance().getDefaultTypeface());
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// Shown before setContentView so the custom view replaces the AlertDialog's default
		// content instead of being overwritten when the dialog is created.
		dialog.show();
		dialog.setContentView(v);
		button.setOnClickListener(new DashBoardModeActivity$4(this, dialog));
		cancle.setOnClickListener(new DashBoardModeActivity$5(this, dialog));
		WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
		// Example: a screen width of 1080 px gives a dialog width of 900 px.
		p.width = (int) (ScreenUtil.getInstance().getScreenWidth(this) / 1.2F); //宽度设置为屏幕宽度除以1.2
		window.setAttributes(p); //设置生效
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

	}

	/**
	 * Show progress dialog
	 *
	 * @param text message to show
	 */
	protected void showProgress(String text) {
		// Built once. Later calls only change the message and show the same dialog again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	/**
	 * Dismiss progress dialog
	 */
	protected void dismissProgress() {
		// The null check lets broadcasts call this before any progress was ever shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
