/*
 * Runs one sensor calibration round on screen and shows how it ended. prepareCalibration shows the
 * prompt and, after a delay taken from the prompt sound, asks the service helper to start
 * calibrating and calls processCalibration. processCalibration plays a countdown animation with
 * voice cues and schedules showResult for when it ends. Meanwhile calibrationReceiver stores the
 * outcome from service broadcasts in calibrationResult, which showResult reads to show success,
 * wrong posture or failure. Retry repeats the round, while cancel, a disconnect broadcast or
 * success finish the activity.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.SoundPlayer;
import com.ixbetia.ztennis.R;

public class CalibrationActivity extends BaseActivity implements View.OnClickListener {
	String tag = CalibrationActivity.class.getSimpleName();
	
	TextView prepareText;
	ImageView prepareImage;
    
	private LinearLayout bottomButtonsView;
	private Button cancelButton, retryButton;
	/**
	 * Holds the delayed steps: calibration start, countdown cues, result display and the closing
	 * finish. Cancel and onDestroy clear it.
	 */
	Handler handler = new Handler();
	/**
	 * Must be non-null: every voice prompt checks its getSound_direct_promot() value and plays
	 * only when it is 1.
	 */
	ZGUsersBean currentUser;
	/**
	 * Static, so it is shared across instances. It is set in onCreate and onResume and cleared in onPause, and
	 * every prompt checks it so no sound starts after the activity pauses.
	 */
	static boolean isActive = false;
    TextView titleText;  
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_calibration);
        LogUtil.logInfo(tag + "calidebug" , "[onCreate]");
        isActive = true;
        currentUser = GlobalState.getInstance().getCurrentUser();

        titleText = (TextView)findViewById(R.id.title);
        titleText.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        bottomButtonsView = (LinearLayout) findViewById(R.id.cancle_retry_bottom_view);

        cancelButton = (Button) findViewById(R.id.cancle_btn);
        cancelButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        retryButton = (Button) findViewById(R.id.retry_btn);
        retryButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a connected sensor there is nothing to retry: the screen closes.
				if(!HomeActivity.getGolfSenseServiceHelper().isConnected()){
					finish();
					return;
				} 
				// Retry stops the current sound, cancels the running calibration in the service
				// and restarts the round from the prepare step.
				SoundPlayer.getInstance().stop();
				LogUtil.logInfo(tag, "[onClick] finish");
				HomeActivity.getGolfSenseServiceHelper().cancelCalibration();
				prepareCalibration();
				if (currentUser.getSound_direct_promot() == 1 && isActive) {
			        SoundPlayer.getInstance().play(R.raw.preparecali);
				}
			}
        });
        
	    prepareImage = (ImageView)findViewById(R.id.preparCalibration_iv);
	    prepareText = (TextView)findViewById(R.id.preparCalibration_tv);
	    prepareText.setTypeface(FontManager.getInstance().getAvenirHeavy());
        cancelButton.setOnClickListener(this);
	    // The calibration start is only posted here, and it cannot run before onCreate returns, so
	    // the receiver below is registered before calibration begins.
	    prepareCalibration();
	    
        calibrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
        		String action = intent.getAction();
        		LogUtil.logInfo(tag, "[onReceive] action=" + action);
    			// Success sets 1 and wrong posture sets 2. Start, fail and abnormal fall to the
    			// last branch and set 0, so the start broadcast also overwrites the -1 reset.
    			if("tennis.action_bluetooth_calibration_success".equals(action)) {
    				LogUtil.logInfo(tag , "[calidebug] [onReceive] success set result = 1");
    				calibrationResult = 1;
    			} else if("tennis.action_bluetooth_calibration_wrong_posture".equals(action)) {
    				LogUtil.logInfo(tag , "[calidebug] [onReceive ] Failure set result = 2");
    				calibrationResult = 2;
    			} else if ("tennis.action_bluetooth_disconnected".equals(action)) {
    				// A disconnect ends the screen with result code 1000 instead of RESULT_OK.
    				CalibrationActivity.this.setResult(1000);
    				finish();
    			} else {
    				LogUtil.logInfo(tag, "[calidebug] [onReceive ] Failure set result = 0");
    				calibrationResult = 0;
    			}
            }
        };

        // set filter for register calibrationReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("tennis.action_bluetooth_calibration_start");
        filter.addAction("tennis.action_bluetooth_calibration_success");
        filter.addAction("tennis.action_bluetooth_calibration_fail");
        filter.addAction("tennis.action_bluetooth_calibration_abnormal");
        filter.addAction("tennis.action_bluetooth_calibration_wrong_posture");
        filter.addAction("tennis.action_bluetooth_disconnected");
        registerReceiver(calibrationReceiver, filter);
        
        
        // This first prompt's sound also sets how long prepareCalibration waits before starting.
        if (currentUser.getSound_direct_promot() == 1 && isActive) {
	        SoundPlayer.getInstance().play(R.raw.preparecali);
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logInfo(tag, "[onResume]");
        isActive = true;
	}

    @Override
    protected void onDestroy() {
    	LogUtil.logInfo(tag, "[onDestroy]");
        // Clearing both handlers keeps delayed steps from touching views or sounds after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        postHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        unregisterReceiver(calibrationReceiver);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancle_btn:
			
				SoundPlayer.getInstance().stop();
				LogUtil.logInfo(tag, "[onClick] finish");
				HomeActivity.getGolfSenseServiceHelper().cancelCalibration();
				// Both handlers are cleared so no pending start, countdown cue or result runs
				// after finish.
				handler.removeCallbacksAndMessages(null);
				postHandler.removeCallbacksAndMessages(null);
				finish();
				break;

			default:
				break;
		}
	}

	BroadcastReceiver calibrationReceiver;
	/**
	 * -1 means no outcome yet, 0 failure, 1 success and 2 wrong posture; showResult treats every
	 * value other than 1 and 2 as failure.
	 */
	int calibrationResult = -1;
	boolean calibrating = false;
	boolean processing = false;
	/**
	 * Static step counter for scheduleCountdown, reset to 0 by processCalibration and again after
	 * the last step.
	 */
	static int countdownIndex = 0;
	private Handler postHandler = new Handler();
	/**
	 * The screen therefore closes only through cancel, retry with no connected sensor, a
	 * disconnect broadcast or success.
	 */
	@Override
	public void onBackPressed() {
		// back key is ignored during calibration
    }
	
	final void prepareCalibration() {
		retryButton.setText(getString(R.string.str133));
		titleText.setText(getString(R.string.str70_49));
		cancelButton.setVisibility(View.VISIBLE);
		// Reset so an outcome from an earlier attempt cannot decide this one.
		calibrationResult = -1;
		 
		calibrating = false;
		LogUtil.logInfo(tag, "[calidebug] start prepare cali" );
		bottomButtonsView.setVisibility(View.GONE);
		
		prepareImage.setVisibility(View.VISIBLE);
        prepareText.setVisibility(View.VISIBLE);
        prepareText.setText(R.string.str200_100);
        prepareImage.setBackgroundResource(R.drawable.temp_calibration_1);
        // Byte 0 is passed to startCalibration unchanged, and processing is set true just before
        // the countdown starts.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				processing = true;
				HomeActivity.getGolfSenseServiceHelper().startCalibration((byte) 0);
				processCalibration();
			}
        }, SoundPlayer.getInstance().getDuration2(R.raw.preparecali));
	}
	
	final void processCalibration() {
		LogUtil.logInfo(tag, "[calidebug] start process cali");
        SoundPlayer.getInstance().stop();
		bottomButtonsView.setVisibility(View.GONE);
		postHandler.post(new Runnable() {
			@Override
			public void run() {
		        LogUtil.logInfo(tag , "[calidebug] set mCalibrationResult=-1");

				prepareImage.clearAnimation();
				
		        final AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.calibration_process_countdown_anim);
		        prepareImage.setBackgroundDrawable(drawable);

				prepareText.setVisibility(View.GONE);
				// showResult runs 2000 ms after the animation's combined frame time; for example,
				// four frames of 1000 ms give 6000 ms.
				long total = 2000;
				for(int i = 0; i < drawable.getNumberOfFrames(); i++) {
					total += drawable.getDuration(i);
				}
				
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showResult();
					}
				}, total);
				countdownIndex = 0;
				scheduleCountdown();
			
		        // The animation is started in a post to the view, after its new background is set,
		        // rather than directly.
		        prepareImage.post(new Runnable() {
		            @Override
		            public void run() {
	            	   LogUtil.logInfo(tag, "[calidebug] start labelImageAnim " );
		               drawable.start();
		            }
		        });
			}
			
		});
	}
	
	/**
	 * Delay in seconds before each countdown step, indexed by countdownIndex at the moment the
	 * step is scheduled.
	 */
	float[] frameDelays = {0.0f, 0.0f, 1.0f, 1.0f};

	/**
	 * Trace: step 0 runs at once and plays nothing, and step 1 follows with no delay and plays
	 * cali3. cali2 plays 1 s later and cali1 1 s after that. The counter then reaches 4, returns
	 * to 0 and scheduling stops. Sound ids are looked up by resource name at runtime.
	 */
	final void scheduleCountdown() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(countdownIndex > 0) {
					int id = AppContext.getAppContext().getResources().getIdentifier("cali"+(4-countdownIndex), "raw", AppContext.getAppContext().getPackageName());
					if (currentUser.getSound_direct_promot() == 1 && isActive) {
						SoundPlayer.getInstance().play(id);
					}
				} else if (countdownIndex == 0) {
				}
				countdownIndex++;
				if(countdownIndex == 4) {
					countdownIndex = 0;
				} else {
					scheduleCountdown();
				}
			}
		}, (long)(frameDelays[countdownIndex] * 1000f));
	}
	
	final void showResult() {
    	LogUtil.logInfo(tag, "[calidebug] onAnimationEnd mCalibrationResult=" + calibrationResult);
        prepareText.setVisibility(View.VISIBLE);
        if(calibrationResult == 1) {
			prepareText.setText(R.string.str4_3);
			if(prepareImage != null) {
				prepareImage.clearAnimation();
				prepareImage.setBackgroundResource(R.drawable.temp_calibration_5);
			}
            // RESULT_OK is set first, and the screen closes 1 s later while the success image
            // stays visible.
            setResult(Activity.RESULT_OK);
            handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
        } else if (calibrationResult == 2) {
            bottomButtonsView.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.str200_105));
            prepareText.setText(getString(R.string.str200_106));
            // Wrong posture hides cancel, so retry is the only button left.
            cancelButton.setVisibility(View.GONE);
    		retryButton.setBackgroundResource(R.drawable.sp_new_pop_up_dialog_positive_single_btn_bg);
            retryButton.setTextColor(getResources().getColor(R.color.white));
            retryButton.setText(getString(R.string.str200_127));
	        prepareImage.setBackgroundResource(R.drawable.temp_calibration_8);
	        handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					processing = false;
					if (currentUser.getSound_direct_promot() == 1 && isActive) {
						SoundPlayer.getInstance().play(R.raw.califailure);
					}
				}
			}, 1000);
        } else {
	        prepareText.setText(R.string.str200_101);
			bottomButtonsView.setVisibility(View.VISIBLE);
			if(prepareImage != null) {
				prepareImage.clearAnimation();
				prepareImage.setBackgroundResource(R.drawable.temp_calibration_6);
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					processing = false;
					if (currentUser.getSound_direct_promot() == 1 && isActive) {
						SoundPlayer.getInstance().play(R.raw.califailure);
					}
				}
			}, 1000);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag stops prompts that fire while paused, and onResume sets it again.
		isActive = false;
		 
		SoundPlayer.getInstance().stop();
		
	}
}
