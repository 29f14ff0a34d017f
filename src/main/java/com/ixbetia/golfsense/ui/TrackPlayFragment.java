/*
 * Drives the live tracking screen: a start/finish button, a chronometer, a shot count, and three
 * bars showing the serve, forehand and backhand shares of the current session. Starting resumes
 * the newest stored session when the parent HomeFragment reports one; otherwise it inserts a new
 * session row keyed by the current time and pushes that id to the service helper. updateStats
 * reloads the stats for sessionId and redraws the counts, colors and bar widths. Finishing stops
 * the clock and either opens the parent's session report or deletes an empty session and returns
 * to the idle screen. The tracking, sessionId and sessionData fields carry this state between the
 * methods.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.TrackSessionData;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.BaseActivity;
import com.ixbetia.golfsense.ui.callbacks.StepListener;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.FormatUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.golfsense.util.TitleCase;
import com.ixbetia.golfsense.util.ToastUtils;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.List;

public class TrackPlayFragment extends Fragment implements View.OnClickListener, Chronometer.OnChronometerTickListener, BaseActivity, StepListener {
    /**
     * All annotated views are set only by the inject call in onCreateView, so any method that
     * touches them needs the view created first.
     */
    @ViewInject(R.id.tv_play_track_shots) public TextView titleText;
    
    @ViewInject(R.id.track_play_type_backhand_value) private TextView backhandValue;
    @ViewInject(R.id.track_play_type_forehand_value) private TextView forehandValue;
    @ViewInject(R.id.track_play_type_serve_value) private TextView serveValue;
    
    @ViewInject(R.id.track_play_type_serve_view) private LinearLayout serveView;
	@ViewInject(R.id.track_play_type_forehand_view) private LinearLayout forehandView;
	@ViewInject(R.id.track_play_type_backhand_view) private LinearLayout backhandView;
	
	@ViewInject(R.id.track_play_type_left) private View leftView;
	@ViewInject(R.id.track_play_type_center) private View centerView;
	@ViewInject(R.id.track_play_type_right) private View rightView;
    
    @ViewInject(R.id.track_play_top_view)
    private TextView topView;
    @ViewInject(R.id.track_play_shot_value)
    private TextView shotValue;
    @ViewInject(R.id.track_play_chronometer)
    private Chronometer chronometer;
    @ViewInject(R.id.track_play_shot_view)
    private RelativeLayout shotLayout;
    @ViewInject(R.id.track_play_btn)
    private Button trackButton;
    /**
     * Holds the last stats loaded by updateStats. It is null after resetViews, and the finish
     * branch of onClick treats null as a session with no shots.
     */
    private TrackSessionData sessionData;
    /**
     * Holds the session row picked or created in resumeTrackingSession.
     */
    ZGSessionData session;

    private String tag = TrackPlayFragment.class.getSimpleName();
    private HomeActivity activity;
    /**
     * True from resumeTrackingSession until a finish or reset. It decides what the button does and
     * which top text is shown.
     */
    private boolean tracking = false;

    /**
     * -1 means no session. Otherwise it is the session row's id, which for a new session is its
     * creation time in milliseconds.
     */
    private long sessionId = -1;

    public TrackPlayFragment() {
        // Required empty public constructor
    }

    /**
     * onViewCreated reads the count back, and any positive value calls onDumpReady.
     */
    public static TrackPlayFragment newInstance(int dumpCount) {
        TrackPlayFragment fragment = new TrackPlayFragment();
        Bundle args = new Bundle();
        args.putInt("dump_count", dumpCount);
        fragment.setArguments(args);
        return fragment;
    }


    public boolean isTracking() {
        return tracking;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a HomeActivity, because any other activity makes this cast throw.
        this.activity = (HomeActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.logInfo(tag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_track_play, null);
        com.lidroid.xutils.ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logInfo(tag, "onViewCreated");
        // resetViews runs first to set the idle look; resuming a stored session afterwards
        // switches the screen to tracking mode.
        resetViews();
        bindListeners();

        // Requires the arguments Bundle set by newInstance.
        if (getArguments().getInt("dump_count", 0) > 0) {
             onDumpReady();
        }
        // The parent fragment must be a HomeFragment, here and in every other cast in this class.
        if( ((HomeFragment) getParentFragment()).hasSessions()) {
            resumeTracking();
        }
    }

    /**
     * Restarts tracking for the parent's stored session and redraws the stats.
     */
    public void resumeTracking() {
        resumeTrackingSession();
        updateStats();
    }

    /**
     * Restores the idle look: fonts, white text, a zeroed chronometer and counters, a green start
     * button and three equal bars. It also clears tracking and sessionData. It keeps sessionId and
     * pushes it to the service helper, so callers that want no session set sessionId to -1 first,
     * as onTrackAction and the finish branch do.
     */
    public void resetViews() {
        topView.setTypeface(FontManager.getInstance().getForzaMediumItalic());
        titleText.setTextColor(getResources().getColor(R.color.white));
        chronometer.setTypeface(FontManager.getInstance().getTungstenMedium());
        shotValue.setTypeface(FontManager.getInstance().getTungstenSemibold());
        titleText.setTypeface(FontManager.getInstance().getTungstenMedium());
        this.serveValue.setTypeface(FontManager.getInstance().getForzaBold());
        forehandValue.setTypeface(FontManager.getInstance().getForzaBold());
        backhandValue.setTypeface(FontManager.getInstance().getForzaBold());

        trackButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        tracking = false;
        sessionData = null;

        // getElapsedMillis parses this text when tracking next starts, so 00:00:00 makes the next
        // session count from zero.
        chronometer.setBase(0);
        chronometer.setFormat("00:%s");
        chronometer.setText("00:00:00");
        if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
            topView.setText(getString(R.string.str2_0_0_TRACK_TXT_4));
        } else {
            topView.setText(getString(R.string.strwireframe_60));
        }

        shotValue.setTextColor(getResources().getColor(R.color.white));
        setButtonState(getString(R.string.str2_0_0_TRACK_TXT_2), R.drawable.track_play_green_btn);//set the button text and background status
        shotLayout.setBackgroundResource(R.drawable.tracking_swingnumbercircle_empty);
        ((HomeFragment) getParentFragment()).showNavButtons();
        
        // Each idle bar gets a third of the screen width, e.g. 360 px each on a 1080 px screen.
        int serve =(int)(ScreenUtil.getInstance().getScreenWidth(activity)/3.0F);
		int forehand=(int)(ScreenUtil.getInstance().getScreenWidth(activity)/3.0F);
		int backhand=(int)(ScreenUtil.getInstance().getScreenWidth(activity)/3.0F);
		
		leftView.setBackgroundResource(R.drawable.track_play_left);
		centerView.setBackgroundResource(R.drawable.track_play_center);
		rightView.setBackgroundResource(R.drawable.track_play_right);
		
		serveValue.setTextColor(getResources().getColor(R.color.white));
		forehandValue.setTextColor(getResources().getColor(R.color.white));
		backhandValue.setTextColor(getResources().getColor(R.color.white));
		
		setBarWidths(serve, forehand, backhand);

        HomeActivity.getGolfSenseServiceHelper().setCurrentSessionId(sessionId);
        shotValue.setText("0");
        me.grantland.widget.AutofitHelper.create(shotValue);
        serveValue.setText("0%");
        forehandValue.setText("0%");
        backhandValue.setText("0%");
    }

    /**
     * Action 1 drops the current session id and shows the idle screen, action 2 only restarts the
     * chronometer, and other values are ignored.
     */
    public void onTrackAction(int action) {
    	if (action == 1) {
    		sessionId = -1;
    		resetViews();
    	} else if (action == 2) {
    		chronometer.start();
    	}
    }

    /**
     * Registers this fragment with the activity as side-menu and back-press listener, then hooks
     * up the tick and click handlers. It needs the activity from onAttach and the injected views.
     */
    public void bindListeners() {
        registerPageListener();
        registerSessionListener();
        chronometer.setOnChronometerTickListener(this);
        trackButton.setOnClickListener(this);
    }

    /**
     * Picks the top text from the tracking and connection state, reloads the stats for sessionId,
     * and redraws the shot count, the three percentages and the bars.
     */
    public void updateStats() {
    	if (tracking) {  
            if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
            	topView.setText(getString(R.string.strwireframe_24));
            } else {
            	topView.setText(getString(R.string.str2_0_0_TRACK_TXT_6));
            }
    	} else {
            if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
            	topView.setText(getString(R.string.str2_0_0_TRACK_TXT_4));
            } else {
            	topView.setText(getString(R.string.strwireframe_60));
            }
    	}
    	
        TrackSessionData temp = sessionData;
        sessionData = TrackSessionData.initTrackPlayData(sessionId);
        shotValue.setText(FormatUtils.formatCount(sessionData.getSession_size()));
        
        // %.0f rounds to a whole percent, so 42.7 shows as 43%.
        serveValue.setText(String.format("%.0f", sessionData.getServer_scale())+"%");
        forehandValue.setText(String.format("%.0f", sessionData.getForehand_scale())+"%");
        backhandValue.setText(String.format("%.0f", sessionData.getBackhand_scale())+"%");
		
		// When all three shares are zero, as in a session with no shots, the idle look with equal
		// bars is used.
		if(sessionData.getServer_scale() == 0 && sessionData.getForehand_scale() == 0 && sessionData.getBackhand_scale() == 0){
			
			int serve =(int)(ScreenUtil.getInstance().getScreenWidth(activity)/3.0F);
			int forehand=(int)(ScreenUtil.getInstance().getScreenWidth(activity)/3.0F);
			int backhand=(int)(ScreenUtil.getInstance().getScreenWidth(activity)/3.0F);
			
			leftView.setBackgroundResource(R.drawable.track_play_left);
			centerView.setBackgroundResource(R.drawable.track_play_center);
			rightView.setBackgroundResource(R.drawable.track_play_right);
			
			serveValue.setTextColor(getResources().getColor(R.color.white));
			forehandValue.setTextColor(getResources().getColor(R.color.white));
			backhandValue.setTextColor(getResources().getColor(R.color.white));
			
			setBarWidths(serve, forehand, backhand);
		}else{
		
			// Each bar gets its share of the screen width, truncated: 1080 px at 25% gives 270 px.
			int serve =(int)(ScreenUtil.getInstance().getScreenWidth(activity)*sessionData.getServer_scale()/100.0);
			int forehand=(int)(ScreenUtil.getInstance().getScreenWidth(activity)*sessionData.getForehand_scale()/100.0);
			int backhand=(int)(ScreenUtil.getInstance().getScreenWidth(activity)*sessionData.getBackhand_scale()/100.0);
			
			// Codes 1, 2 and 3 stand for serve (left), forehand (center) and backhand (right). The
			// side named by max_code gets the _01 background and bright text.
			int max_code = sessionData.getMax_code();
			switch (max_code) {
			case 1:
					leftView.setBackgroundResource(R.drawable.track_play_left_01);
					serveValue.setTextColor(Color.argb(255, 234, 255, 0));
				break;
			case 2:
					centerView.setBackgroundResource(R.drawable.track_play_center_01);
					forehandValue.setTextColor(Color.argb(255, 234, 255, 0));
				break;
			case 3:
					rightView.setBackgroundResource(R.drawable.track_play_right_01);
					backhandValue.setTextColor(Color.argb(255, 234, 255, 0));
				break;
	
			default:
				break;
			}
			
			// The side named by min_code gets the _02 background and dim text.
			int min_code = sessionData.getMin_code();
			switch (min_code) {
			case 1:
					leftView.setBackgroundResource(R.drawable.track_play_left_02);
					serveValue.setTextColor(Color.argb(102, 113, 121, 19));
				break;
			case 2:
					centerView.setBackgroundResource(R.drawable.track_play_center_02);
					forehandValue.setTextColor(Color.argb(102, 113, 121, 19));
				break;
			case 3:
					rightView.setBackgroundResource(R.drawable.track_play_right_02);
					backhandValue.setTextColor(Color.argb(102, 113, 121, 19));
				break;
	
			default:
				break;
			}
			
			// A side named by neither code gets the _03 background and mid-alpha text. If both
			// codes name the same side, it keeps the _02 look, because the min switch runs second.
			if(1 != max_code && min_code != 1){
				leftView.setBackgroundResource(R.drawable.track_play_left_03);
				serveValue.setTextColor(Color.argb(178, 234, 255, 0));
			}
			if(2 != max_code && min_code != 2){
				centerView.setBackgroundResource(R.drawable.track_play_center_03);
				forehandValue.setTextColor(Color.argb(178, 234, 255, 0));
			}
			if(3 != max_code && min_code != 3){
				rightView.setBackgroundResource(R.drawable.track_play_right_03);
				backhandValue.setTextColor(Color.argb(178, 234, 255, 0));
			}
			
			setBarWidths(serve, forehand, backhand);
			
		}
    }
    
    
    /**
     * Called when the sensor has switched mode; the top text and counts are refreshed for it.
     */
    public void refreshSensorType() {
        updateStats();
    }

    /**
     * Replaces each bar's layout params with the given width and a wrap-content height. A
     * zero-width forehand bar gets 2 px side margins, and any other width gets none.
     */
    public void setBarWidths(int serve,int forehand,int backhand){
    	
    	serveView.setLayoutParams(new LinearLayout.LayoutParams(serve, LinearLayout.LayoutParams.WRAP_CONTENT));
		if(forehand == 0){
			LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams(forehand, LinearLayout.LayoutParams.WRAP_CONTENT);
			mlayoutParams.leftMargin = 2;
			mlayoutParams.rightMargin = 2;
			forehandView.setLayoutParams(mlayoutParams);
		}else{
			forehandView.setLayoutParams(new LinearLayout.LayoutParams(forehand, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		backhandView.setLayoutParams(new LinearLayout.LayoutParams(backhand, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.track_play_btn://starts or finishes the tracking session
                if (!tracking) {
                	if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
                		// While a data sync is running, the start is refused and a busy dialog is
                		// shown instead.
                		if (com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog.getInstance(activity).syncing) {
                            activity.getMenuFragments().showBusyDialog();
                            return;
                        } 
                		// A mount type of 0 asks for the mount type first, and tracking does not
                		// start from this click.
                		if(GlobalState.getInstance().getCurrentRacquet().getMount_type()==0){
                			DialogUtils.showMountTypeDialog(getActivity());
        				}else{
                			resumeTrackingSession();
                			MixpanelTracker.trackEventIfAllowed("event.start_session");
        				}

                	}
                    else {
                        ToastUtils.showToast(activity, R.drawable.toast_warning, getString(R.string.strwireframe_62));
                    } 
                    
                } 
                else {
                    chronometer.stop();
                    MixpanelTracker.trackEventIfAllowed("event.finish_session");
                    // A session with at least one shot opens the parent's report, and sessionData
                    // being null counts as empty.
                    if (sessionData != null && sessionData.getSession_size() > 0) {
                        ((HomeFragment) getParentFragment()).showSessionReport(1, 0);
                    } 
                    else {
                    	//If you haven't pushed any swings,then your session will be deleted
                    	DatabaseManager.getInstance().deleteSessionReport("user_id=?  and session_id=? ",  new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser().get__id()),String.valueOf(sessionId)});
                    	// The state is cleared before resetViews so that resetViews pushes -1 to
                    	// the service helper.
                    	tracking = false;
                    	sessionId = -1;
                        resetViews();
                   }
                }
                break;
        }
    }

    /**
     * Picks or creates the session row, then starts the chronometer and switches the screen,
     * button and parent nav buttons to tracking mode.
     */
    public void resumeTrackingSession() {
    	  List<ZGSessionData> sessions = ((HomeFragment) getParentFragment()).querySessionReports();
    	  // If hasSessions is true but the query returns null or an empty list, session and
    	  // sessionId keep their earlier values.
    	  if(((HomeFragment) getParentFragment()).hasSessions()){
    		  if(sessions!=null&&sessions.size()>0){
    			  session = sessions.get(0);
    			  sessionId = session.getSession_id();
    		  }
    	  }else{
             session = new ZGSessionData();
             // The creation time serves as the session id and start time, and the year, month and
             // day are taken from it. Calendar months start at zero, so January is stored as 1.
             sessionId = System.currentTimeMillis();
             session.setSession_id(sessionId); 
             session.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
             try {
                LogUtil.logInfo("session_time", " =session_id= "+sessionId );
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(sessionId);
                 int year = c.get(Calendar.YEAR);
                 int month = c.get(Calendar.MONTH);
                 int date = c.get(Calendar.DATE);
                   session.setYear(year);
                   session.setMonth(month+1);
                   session.setDay(date);    
                   session.setStart_time(sessionId); 
                    LogUtil.logInfo("session_select_time", "year= "+year+" =month= "+month+" =day= "+date );
			}catch (Exception e) {
				e.printStackTrace();
			 }
             Uri uri = DatabaseManager.getInstance().insertSessionReport(session);
             LogUtil.logInfo(tag, "insert_session_uri= " + uri);
    	  }
         LogUtil.logInfo(tag, "current_session_time= " + sessionId);
         HomeActivity.getGolfSenseServiceHelper().setCurrentSessionId(sessionId);         
         // The base is moved back by the time parsed from the chronometer's current text, so
         // counting continues from what is shown. For example, 00:05:30 gives 330,000 ms.
         chronometer.setBase(SystemClock.elapsedRealtime() - getElapsedMillis());
         chronometer.start();
         tracking = true;
        
          topView.setText(getString(R.string.strwireframe_24));
          shotLayout.setBackgroundResource(R.drawable.tracking_swingnumbercircle_full);
          setButtonState(TitleCase.toTitleCase(getString(R.string.str2_0_0_TRACK_TXT_3)), R.drawable.track_play_red_btn);
          shotValue.setTextColor(getResources().getColor(R.color.black));
          titleText.setTextColor(getResources().getColor(R.color.black));
          ((HomeFragment) getParentFragment()).hideNavButtons();
    }

    public void setButtonState(String text, int resId) {
        trackButton.setText(text);
        trackButton.setBackgroundResource(resId);
    }

    public void onDumpReady() {
    }

    /**
     * Parses the chronometer's text as H:MM:SS or MM:SS into milliseconds, e.g. 01:02:03 gives
     * 3723 s, or 3,723,000 ms. Text whose parts are not numbers throws NumberFormatException.
     */
    public long getElapsedMillis() {
        String time = chronometer.getText().toString();
        LogUtil.logInfo(tag, "time= " + time);
        String[] strings = time.split(":");
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (strings.length == 3) {
            hour = Integer.parseInt(strings[0]);
            minute = Integer.parseInt(strings[1]);
            second = Integer.parseInt(strings[2]);
        } else {
            minute = Integer.parseInt(strings[0]);
            second = Integer.parseInt(strings[1]);
        }
        long ret = second + minute * 60 + hour * 60 * 60;
        return ret * 1000;
    }

    /**
     * Switches the format to keep the text at three fields. With the 00: prefix, an hour or more
     * gives four fields, such as 00:1:05:30, so the prefix is dropped. Without it, under an hour
     * gives two fields, so the prefix is restored.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        String time = chronometer.getText().toString();
        LogUtil.logInfo(tag, "time= " + time);
        String[] strings = time.split(":");
        if (strings.length > 3) {
            this.chronometer.setFormat("%s");
        } else if (strings.length < 3) {
            this.chronometer.setFormat("00:%s");
        }
    }

    @Override
    public void refreshContent() {
        // In mode two the parent is dismissed, but only while not tracking.
        if (!tracking && GlobalState.getInstance().isModeTwo()) {
            ((HomeFragment) getParentFragment()).onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the same top text as updateStats, without reloading the stats.
        if (this.tracking) {
        	if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
            	topView.setText(getString(R.string.strwireframe_24));
            } else {
            	topView.setText(getString(R.string.str2_0_0_TRACK_TXT_6));
            }
    	} else {
            if (HomeActivity.getGolfSenseServiceHelper().isConnected()) {
            	topView.setText(getString(R.string.str2_0_0_TRACK_TXT_4));
            } else {
            	topView.setText(getString(R.string.strwireframe_60));
            }
    	}
    }

    public void registerSessionListener() {
        // Makes this fragment the activity's back-press listener.
        activity.setBackPressListener(this);
    }

    @Override
    public void onPrepareStep() {

    }

    @Override
    public void onCountdownStep() {

    }

    @Override
    public void onResultSuccess() {

    }

    @Override
    public void onResultFailure() {
        // A failed step result restores the normal history icon, while cancelling sets the
        // back-right icon.
        activity.getMenuFragments().titleBar.setHistoryBtnbg(R.drawable.common_history_normal);
    }

    @Override
    public void onCancelled() {
        activity.getMenuFragments().titleBar.setHistoryBtnbg(R.drawable.common_back_right);
    }

    public void registerPageListener() {
        // Makes this fragment the activity's side-menu listener.
        activity.setSideMenuListener(this);
    }

}
