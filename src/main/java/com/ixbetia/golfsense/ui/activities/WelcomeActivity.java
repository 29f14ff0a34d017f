/*
 * Shows a swipeable gallery of welcome pages, each an inflated layout, with up to eight dot
 * indicators tracking the selected page. When started with action "intent_action_into_home" or
 * "ACTION_DASH", it drops the eighth page and hides its dot. onItemSelected fills the selected dot
 * and sets the static isLastPage flag when page seven is the final page. On the eighth page it
 * wires that page's second button to startHome, which opens HomeActivity with an action that
 * depends on how this screen was started. The hardware back key is consumed, so the exit image and
 * that button are the only ways out.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.ixbetia.golfsense.ui.ImageGallery;
import com.ixbetia.golfsense.ui.WelcomePageAdapter;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class WelcomeActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
	private static final String TAG = WelcomeActivity.class.getSimpleName();

	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	/**
	 * Static, so its value outlives this activity. It is true only when the seven-page set is
	 * showing and page index 6 is selected.
	 */
	public static boolean isLastPage = false;
	private Integer[] pageLayouts = { R.layout.fragment_welcome_01, R.layout.fragment_welcome_02,
			R.layout.fragment_welcome_03, R.layout.fragment_welcome_04, R.layout.fragment_welcome_05,
			R.layout.fragment_welcome_06, R.layout.fragment_welcome_07, R.layout.fragment_welcome_08 };
	ImageGallery gallery;
	ImageView indicators[];
	private ImageView exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_welcome);

		isAppInBackground();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The launching intent must carry an action; a null action would throw on the equals calls
	 * below.
	 */
	public void isAppInBackground() {
		gallery = (ImageGallery) findViewById(R.id.welcome_gallery);
		exitButton = (ImageView) findViewById(R.id.welcome_exit);

		// All eight dots are bound even when only seven pages are used; the eighth is then hidden.
		indicators = new ImageView[8];
		indicators[0] = (ImageView) findViewById(R.id.welcome_gallery_indicator_1);
		indicators[1] = (ImageView) findViewById(R.id.welcome_gallery_indicator_2);
		indicators[2] = (ImageView) findViewById(R.id.welcome_gallery_indicator_3);
		indicators[3] = (ImageView) findViewById(R.id.welcome_gallery_indicator_4);
		indicators[4] = (ImageView) findViewById(R.id.welcome_gallery_indicator_5);
		indicators[5] = (ImageView) findViewById(R.id.welcome_gallery_indicator_6);
		indicators[6] = (ImageView) findViewById(R.id.welcome_gallery_indicator_7);
		indicators[7] = (ImageView) findViewById(R.id.welcome_gallery_indicator_8);

		// These entry points skip the last welcome page
		if (getIntent().getAction().equals("intent_action_into_home")) {
			indicators[7].setVisibility(View.GONE);
			pageLayouts = new Integer[] { R.layout.fragment_welcome_01, R.layout.fragment_welcome_02,
					R.layout.fragment_welcome_03, R.layout.fragment_welcome_04, R.layout.fragment_welcome_05,
					R.layout.fragment_welcome_06, R.layout.fragment_welcome_07 };
		} else if (getIntent().getAction().equals("ACTION_DASH")) {
			indicators[7].setVisibility(View.GONE);
			pageLayouts = new Integer[] { R.layout.fragment_welcome_01, R.layout.fragment_welcome_02,
					R.layout.fragment_welcome_03, R.layout.fragment_welcome_04, R.layout.fragment_welcome_05,
					R.layout.fragment_welcome_06, R.layout.fragment_welcome_07 };
		}

		gallery.setAdapter(new WelcomePageAdapter(this, pageLayouts));
		gallery.setOnItemSelectedListener(this);

		OnClickListener viewOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};

		exitButton.setOnClickListener(viewOnClickListener);

	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {

		LogUtil.logInfo(TAG, "onItemSelected position=" + position);
		// Loops over the page count, so with seven pages the hidden eighth dot is never updated.
		for (int i = 0; i < pageLayouts.length; i++) {
			if (i != position) {
				indicators[i].setImageResource(R.drawable.image_gallery_indicator_empty);
			} else {
				indicators[i].setImageResource(R.drawable.image_gallery_indicator_full);
			}
		}

		// isShown is false for a dot set to GONE. With seven pages, position 6 sets the flag; with
		// eight pages, position 6 clears it.
		if (!indicators[7].isShown() && position == 6) {
			isLastPage = true;
		} else {
			isLastPage = false;
		}

		// Position 7 exists only in the eight-page set. These ids are looked up in the whole
		// activity, so they resolve from the eighth page once it is laid out.
		if (position == 7) {
			button1 = (Button) findViewById(R.id.welcome_btn_01);
			button2 = (Button) findViewById(R.id.welcome_btn_02);
			button3 = (Button) findViewById(R.id.welcome_btn_03);
			button4 = (Button) findViewById(R.id.welcome_btn_04);

			OnClickListener buttonOnClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {

					startHome();

				}

			};

			button2.setOnClickListener(buttonOnClickListener);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so it never reaches the default handling
		// that would finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the home screen with an action matching the one this page was
	 * started with.
	 */
	public void startHome() {

		// Any other action opens the dashboard, as ACTION_DASH does.
		if (getIntent().getAction().equals("intent_action_into_home")) {
			Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
			// A start from intent_action_into_home maps to ACTION_PGA_HISTORY; finishing
			// afterwards takes the welcome screen off the back stack.
			intent.setAction("ACTION_PGA_HISTORY");
			startActivity(intent);
			WelcomeActivity.this.finish();
		} else {
			Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
			intent.setAction("ACTION_DASH");
			startActivity(intent);
			WelcomeActivity.this.finish();
		}

	}

}
