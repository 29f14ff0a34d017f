/*
 * Runs a step-by-step sensor reset screen: after an intro step, each press of the next button asks
 * the listener to reset the current axis, and broadcasts report the outcome. A reset-success
 * broadcast starts a 10-second wait for a config-write broadcast, and that broadcast or the
 * timeout advances the state through RESET_X, RESET_Y and RESET_Z to RESET_DONE, each with an
 * animation. The receiver, the timer tasks and the click handler share the state, the flags and
 * the timer field, and timer tasks hop to the UI thread before touching views. setListener must be
 * called before the user presses next.
 */
package com.ixbetia.resetsensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetia.ztennis.R;

import java.util.Timer;
import java.util.TimerTask;

public class ResetSensorFragment extends Fragment implements View.OnClickListener
{
    final String tag = "ResetSensorFragment";
    /**
     * Length in milliseconds of the fade-in and fade-out alpha animations.
     */
    final long animationDuration = 700;

    ImageView setupTopImage;
    ImageView setupMidImage;
    ImageView setupBottomImage;

    private Toast errorToast;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;

    boolean resetSuccess;
    /**
     * Set once the config-write outcome is handled, by broadcast or by timeout, so that the two
     * sources cannot advance the state twice.
     */
    boolean configWritten;
    /**
     * Holds whichever timer is current: the 5-second reply watchdog from startReset or the
     * 10-second config wait from startResetTimer. Replacing it drops the reference to the old one.
     */
    Timer timer;

    TextView noticeText;
    private RelativeLayout progressLayout;
    CheckBox[] setupCheckBoxes;
    private CheckBox setupCheckBox1;
    private CheckBox setupCheckBox2;
    private CheckBox setupCheckBox3;
    
    View axisGroup;
    TextView titleText;
    private ImageView backImage;
    Button nextButton;

    /**
     * Current wizard step; the next button's behaviour and the notice text in resetUi depend on
     * it.
     */
    ResetState state = ResetState.RESET_START;
    /**
     * Stays 0 until the intro step has started, then becomes 1, so a second press in RESET_START
     * cannot restart it.
     */
    private int stepIndex;

    private View rootView;
    /**
     * Time of the last click, including an ignored one, used to debounce taps.
     */
    private long lastClickTime;
    private BroadcastReceiver resetReceiver;
    ResetSensorListener listener;
    /**
     * Set by any broadcast the receiver gets, including the calibration actions it otherwise
     * ignores; the 5-second watchdog reads it.
     */
    boolean received;
    private MessageSink messageSink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        rootView = inflater.inflate(R.layout.activity_reset_sensor, container, false);
        bindViews();
        initBehavior();

        return rootView;
    }

    private void bindViews()
    {
        noticeText = (TextView)rootView.findViewById(R.id.reset_sensor_notice);
        noticeText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/avenir/avenirltstd_roman.otf"));
        titleText = (TextView) rootView.findViewById(R.id.reset_sensor_title);
        backImage = (ImageView) rootView.findViewById(R.id.back);
        axisGroup = rootView.findViewById(R.id.set_axis_rg);
        nextButton = (Button) rootView.findViewById(R.id.go_next);
        setupTopImage = (ImageView) rootView.findViewById(R.id.reset_sensor_setup_top);
        setupMidImage = (ImageView) rootView.findViewById(R.id.reset_sensor_setup_mid);
        setupBottomImage = (ImageView) rootView.findViewById(R.id.reset_sensor_setup_image_bottom);

        progressLayout = (RelativeLayout) rootView.findViewById(R.id.reset_sensor_progress);

        setupCheckBox1 = (CheckBox) rootView.findViewById(R.id.reset_sensor_setup1);
        setupCheckBox2 = (CheckBox) rootView.findViewById(R.id.reset_sensor_setup2);
        setupCheckBox3 = (CheckBox) rootView.findViewById(R.id.reset_sensor_setup3);
    }

    private void initBehavior()
    {
        nextButton.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // The array lets the step animations tick the box for step 0, 1 or 2 by index.
        setupCheckBoxes = new CheckBox[] {setupCheckBox1, setupCheckBox2, setupCheckBox3};

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(animationDuration);
        // Fill-after keeps the image at its final alpha once the fade ends instead of snapping
        // back.
        fadeOutAnimation.setFillAfter(true);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(animationDuration);
        fadeInAnimation.setFillAfter(true);

        resetReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) 
            {
                String action = intent.getAction();
                AppLogger.info(tag, "[onReceive] action=" + action);

                // Any delivered action counts as a reply, so the 5-second watchdog stays silent
                // even when the result is a failure.
                received = true;
                if ("baseball.action_bluetooth_reset_sensor_success".equals(action)) 
                {
                	resetSuccess = true;
                    // Cancels the reply watchdog before starting the 10-second config wait, which
                    // replaces the timer field.
                    timer.cancel();
                    startResetTimer();

                } 
                else if ("baseball.action_bth_write_config_success".equals(action)
                        || "baseball.action_bth_write_config_fail".equals(action)) 
                {
                    AppLogger.info(tag, "姿势正确,收到了写入参数成功或者失败的消息" + action);
                    // The timer here is the config-wait timer, so a timely outcome stops the
                    // timeout from firing.
                    timer.cancel();
                    // Either outcome, success or fail, moves on to the next axis; the flag stops a
                    // late timeout from advancing again.
                    if (!configWritten)
                    {
                        configWritten = true;
                        advanceState();
                    }

                } 
                else if ("baseball.action_bluetooth_reset_sensor_wrong_posture".equals(action)) 
                {
                    AppLogger.info(tag, "姿势不正确");
                    // Failures hide the progress and restore the button so the user can retry the
                    // same axis; the state is left unchanged.
                    resetUi();
                    showMessage(getString(StringRes.str2_3_RESETSENSOR_10));
                } 
                else if("baseball.action_bluetooth_reset_sensor_fail".equals(action))
                {
                    AppLogger.info(tag, "失败(未保持设备静止)");
                    resetUi();
                    showMessage(getString(StringRes.str2_3_RESETSENSOR_11));
                }
                else if ("baseball.action_bluetooth_disconnected".equals(action)) 
                {
                    AppLogger.info(tag, "设备断开连接");
                    resetUi();
                    showMessage(getString(StringRes.str2_3_RESETSENSOR_4));
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("baseball.action_bth_write_config_success");
        filter.addAction("baseball.action_bth_write_config_fail");

        filter.addAction("baseball.action_bluetooth_reset_sensor_fail");
        filter.addAction("baseball.action_bluetooth_reset_sensor_wrong_posture");
        filter.addAction("baseball.action_bluetooth_reset_sensor_success");

        // These calibration actions are registered but match no branch in onReceive; they only set
        // received.
        filter.addAction("baseball.action_bluetooth_calibration_start");
        filter.addAction("baseball.action_bluetooth_calibration_success");
        filter.addAction("baseball.action_bluetooth_calibration_fail");
        filter.addAction("baseball.action_bluetooth_calibration_abnormal");
        filter.addAction("baseball.action_bluetooth_calibration_abnormal_still");
        filter.addAction("baseball.action_bluetooth_calibration_abnormal_position");

        // Paired with unregisterReceiver in onDestroy, so broadcasts reach this fragment only
        // between its view creation and its destruction.
        getActivity().registerReceiver(resetReceiver, filter);
    }

    /**
     * Waits 10 seconds after a reset success for the config-write result and, if none has arrived,
     * advances as if it had.
     */
    final void startResetTimer()
    {
        timer = new Timer();
        TimerTask task = new TimerTask() 
        {
            @Override
            public void run() 
            {
                AppLogger.debug(tag, "打印定时器。。。。startTimerForWriteConfig" + configWritten);

                // The flag is checked here and again on the UI thread, since a broadcast may set
                // it between the two checks.
                if (!configWritten) 
                {
                    if(getActivity() != null)
                    {
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!configWritten)
                                {
                                    configWritten = true;
                                    advanceState();
                                }
                            }
                        });
                    }
                }
            }
        };

        timer.schedule(task, 10000);
    }

    final void resetUi()
    {
        progressLayout.setVisibility(View.INVISIBLE);
        // After a failure on the first axis the notice repeats the X-axis instruction; every other
        // state shows the generic notice.
        if(state == ResetState.RESET_X)
        {
        	noticeText.setText(StringRes.str2_3_RESETSENSOR_3);
        }
        else
        {
        	noticeText.setText(StringRes.str2_3_RESETSENSOR_6);
        }

        // Restores the button text and the colour that startReset greyed out.
        nextButton.setText(StringRes.str1_4);
        nextButton.setTextColor(Color.BLACK);
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();

        getActivity().unregisterReceiver(resetReceiver);
        // Only the timer currently held in the field is cancelled.
        if (timer != null)
        {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) 
    {
        // Taps within 400 ms of the previous tap, counted or not, are dropped. With taps at 0, 300
        // and 600 ms, the second is 300 ms after the first and the third 300 ms after the second,
        // so only the first is handled.
        if (System.currentTimeMillis() - lastClickTime < 400) 
        {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (view.getId() == R.id.go_next) 
        {
            // In RESET_DONE the next button acts as a finish button and leaves the screen.
            if (state == ResetState.RESET_DONE) 
            {
                getActivity().onBackPressed();
            } 
            else if (state == ResetState.RESET_START) 
            {
            	// stepIndex becomes 1 at once, but the state moves to RESET_X only when the
            	// fade-in ends, so presses in between do nothing.
            	if(stepIndex == 0)
            	{
            		beginFirstStep();
            	}
            } 
            else 
            {
                // A visible progress layout means a reset request is still waiting, so repeated
                // presses do not send another.
                if (isProgressHidden())
                {
                    startReset();
                }
            }
        } 
        else if (view.getId() == R.id.back) 
        {
            getActivity().onBackPressed();
        }
    }

    private void startReset()
    {
        if (!checkConnection()) 
        {
            return;
        }

        // Cancels any earlier timer so an old watchdog or config wait cannot fire into this
        // attempt.
        if (timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();
        resetSuccess = false;
        configWritten = false;
        received = false;
        TimerTask task = new TimerTask() 
        {
            @Override
            public void run() 
            {
                AppLogger.debug(tag, "打印定时器。。。。startbltser" + configWritten);

                // If no broadcast has arrived within 5 seconds, the UI is reset and the message
                // shown depends on whether the listener still reports a connection.
                if (!received && getActivity() != null) 
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            resetUi();

                            if(listener.isConnected())
                            {
                                showMessage("Reset sensor could not be performed in the process of data synchronization.");
                            }
                            else
                            {
                                showMessage(getString(StringRes.str2_3_RESETSENSOR_4));
                            }
                        }
                    });
                }
            }
        };

        timer.schedule(task, 5000);
        nextButton.setText(StringRes.str2_3_RESETSENSOR_7);
        // Greys the button while the request is pending; resetUi turns it black again.
        nextButton.setTextColor(getResources().getColor(ColorRes.btn_unable));
        progressLayout.setVisibility(View.VISIBLE);
        noticeText.setText(StringRes.str2_3_RESETSENSOR_5);

        // Passes the current axis state so the listener knows which axis to reset.
        listener.startReset(state);
    }

    /**
     * Plays the transition for the finished axis, then steps the state forward and refreshes the
     * UI. From RESET_Y it plays the Y-to-Z animation, the state becomes RESET_Z, and resetUi shows
     * the generic notice. From RESET_Z the state becomes RESET_DONE, and the done animation's end
     * later overwrites the button and notice texts set by resetUi.
     */
    final void advanceState()
    {
        if (state == ResetState.RESET_X)
        {
        	playXToYAnimation();
        }
        if(state == ResetState.RESET_Y)
        {
        	playYToZAnimation();
        }
        if(state == ResetState.RESET_Z)
        {
        	playZAnimation();
        }
        
        state = state.nextState();
        
        resetUi();
    }

    /**
     * Runs the intro step after a connection check: it ticks the first box, swaps the images with
     * fades and, once the fade-in ends, shows the axis controls and moves the state to RESET_X.
     */
    private void beginFirstStep() 
    {
        if (!checkConnection()) 
        {
            return;
        }
        stepIndex = 1;
        setupCheckBoxes[0].setChecked(true);
        titleText.setText(StringRes.str2_3_RESETSENSOR_12);
        setupBottomImage.startAnimation(fadeInAnimation);
        noticeText.setText(StringRes.str2_3_RESETSENSOR_3);
        setupTopImage.startAnimation(fadeOutAnimation);
        setupMidImage.startAnimation(fadeInAnimation);
        
        // The listener is set on the shared fade-in animation; its end handler is what moves the
        // state from RESET_START to RESET_X.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() 
        {

            @Override
            public void onAnimationStart(Animation animation) 
            {
                setupMidImage.setImageResource(DrawableRes.reset_sensor_axisx);
                noticeText.clearAnimation();
                setupBottomImage.setImageResource(DrawableRes.reser_sensor_bg);
                titleText.setText(StringRes.str2_3_RESETSENSOR_12);
            }

            @Override
            public void onAnimationEnd(Animation animation) 
            {
                setupTopImage.setImageResource(DrawableRes.reset_sensor_axisx);
                axisGroup.setVisibility(View.VISIBLE);
                nextButton.setText(StringRes.str1_4);
                setupCheckBoxes[0].setChecked(true);
                setupBottomImage.clearAnimation();
                setupTopImage.clearAnimation();
                setupMidImage.clearAnimation();
                setupMidImage.setVisibility(View.GONE);
                state = state.nextState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) 
            {
                Log.e("Animation", "onAnimationRepeat");
            }
        });
    }

    /**
     * Returns false and shows a message when no listener is set or the listener reports no
     * connection; isConnected is queried twice, once for the message and once for the result.
     */
    private boolean checkConnection() 
    {
        if (listener == null) 
        {
            showMessage("Error,No setting IResetSensorFragmentIsConectAndStartSer Listener!!!");
            return false;
        }

        if (!listener.isConnected()) 
        {
            showMessage(getString(StringRes.str2_3_RESETSENSOR_4));
        }

        return listener.isConnected();
    }

    private void playXToYAnimation() 
    {
        setupTopImage.setImageResource(DrawableRes.x2y);
        // The drawable set just above is cast to AnimationDrawable, so the x2y resource must be a
        // frame animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) setupTopImage.getDrawable();
        animationDrawable.start();

        // Delays the title and checkbox change until the last frame has played.
        setupTopImage.postDelayed(new Runnable() 
        {

            @Override
            public void run() 
            {
                titleText.setText(StringRes.str2_3_RESETSENSOR_13);
                setupCheckBoxes[1].setChecked(true);
                setupTopImage.setImageResource(DrawableRes.reset_sensor_axisy);
            }
        }, getAnimationDuration(animationDrawable));
    }

    private void playYToZAnimation() 
    {
        setupTopImage.setImageResource(DrawableRes.y2z);
        AnimationDrawable animationDrawable = (AnimationDrawable) setupTopImage.getDrawable();
        animationDrawable.start();

        setupTopImage.postDelayed(new Runnable() 
        {

            @Override
            public void run() 
            {
                titleText.setText(StringRes.str2_3_RESETSENSOR_14);
                setupCheckBoxes[2].setChecked(true);
            }
        }, getAnimationDuration(animationDrawable));
    }

    /**
     * Sums the per-frame durations to get one full pass; for example, 4 frames of 150 ms give 600
     * ms. With no frames it returns 0, so the posted update runs at once.
     */
    private int getAnimationDuration(AnimationDrawable animationDrawable) 
    {
        int time = 0;

        int frames = animationDrawable.getNumberOfFrames();

        for (int i = 0; i < frames; i++) 
        {
            time += animationDrawable.getDuration(i);
        }

        return time;
    }
    
    private void playZAnimation()
    {
    	playDoneAnimation();
    }

    private void playDoneAnimation() 
    {
        setupBottomImage.startAnimation(fadeOutAnimation);
        setupTopImage.startAnimation(fadeOutAnimation);
        setupMidImage.startAnimation(fadeInAnimation);
        
        // setAnimationListener replaces the listener that beginFirstStep set on this same
        // animation object, so this fade's end no longer advances the state.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() 
        {

            @Override
            public void onAnimationStart(Animation animation) 
            {
                setupMidImage.setImageResource(DrawableRes.done);
            }

            @Override
            public void onAnimationEnd(Animation animation) 
            {
                nextButton.setText(StringRes.str1_3);
                axisGroup.setVisibility(View.GONE);
                titleText.setText(StringRes.str2_3_RESETSENSOR_1);
                noticeText.setText(StringRes.str2_3_RESETSENSOR_8);
            }

            @Override
            public void onAnimationRepeat(Animation animation) 
            {
                Log.e("Animation", "onAnimationRepeat");
            }
        });
    }

    /**
     * Routes the message to the sink when one is set. Otherwise a single Toast is created lazily
     * and reused, so a new message replaces the text instead of queueing another toast.
     */
    private void showMessage(String message) 
    {
    	if(messageSink != null)
    	{
    		messageSink.showMessage(message);
    	}
    	else
    	{
    		if (errorToast == null) 
    		{
                errorToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            }

            errorToast.setText(message);
            errorToast.setDuration(Toast.LENGTH_SHORT);
            errorToast.show();
    	}
    }

    public void setListener(ResetSensorListener listener) 
    {
        this.listener = listener;
    }

    public boolean isProgressHidden()
    {
        // A visible progress layout marks a reset in flight, and onClick uses this to block a
        // second request.
        return progressLayout.getVisibility() != View.VISIBLE;
    }
    
    public TextView getNoticeText()
    {
    	return noticeText;
    }
    
    public Button getNextButton()
    {
    	return nextButton;
    }
}
