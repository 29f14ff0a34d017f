/*
 * Collects birth year, gender, height and handedness as the final registration step, each edited
 * through a wheel picker shown in an AlertDialog. onAttach resets the four fields to -1, meaning
 * unset, and onStart renders them as text, blank when unset. Each picker writes its choice both to
 * its text view and to RegisterActivity.currentUser. Every wheel keeps a placeholder at index 0,
 * so a stored value v sits at index v+1 and choosing index 0 clears the field. The next button
 * requires all four text views to be non-empty before saveUserInfo writes the user row and ends
 * registration.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.ui.wheel.OnWheelChangedListener;
import com.ixbetia.golfsense.ui.wheel.StringWheelAdapter;
import com.ixbetia.golfsense.ui.wheel.WheelView;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

import java.util.Calendar;

public class RegisterStep2Fragment extends Fragment {

	RegisterActivity registerActivity;
	private TextView accountTitleView;
	private TextView ageView;
	private TextView genderView;
	private TextView handView;
	private TextView heightView;

	private Button nextButton;
	
	TextView ageText;
	TextView genderText;
	TextView handText;
	TextView heightText;
	
	final String[] labels = {
            AppContext.getAppContext().getResources().getString(R.string.str12_20),
            AppContext.getAppContext().getResources().getString(R.string.str12_21),
            AppContext.getAppContext().getResources().getString(R.string.str12_22),
            AppContext.getAppContext().getResources().getString(R.string.str12_23),
            AppContext.getAppContext().getResources().getString(R.string.str12_24),
            AppContext.getAppContext().getResources().getString(R.string.str12_25),
    };
	
	/**
	 * Shared by all instances; index 0 is a placeholder whose text onAttach replaces, and index
	 * i+1 stands for i feet, which caps the picker at 7 feet.
	 */
	static final String[] feetOptions = {
			"Select", "0'", "1'", "2'", "3'", "4'", "5'", "6'", "7'",
		};

	/**
	 * Same layout as feetOptions: index 0 is the placeholder and index i+1 means i inches, from 0
	 * to 11.
	 */
	static final String[] inchOptions = {
		"Select", "0\"", "1\"", "2\"", "3\"", "4\"", "5\"", "6\"", "7\"",
		"8\"", "9\"", "10\"", "11\"",
	};
	
	private Resources appResources;

	/**
	 * Either RegisterActivity.currentUser or, when that is null, the global current user; the
	 * pickers and saveUserInfo read and write RegisterActivity.currentUser directly.
	 */
	private ZGUsersBean user;
	
	@Override
	public void onStart(){
		super.onStart();
		registerActivity.showProgress9();
		registerActivity.setTitleText("9 of 9: " + getString(R.string.str40_23));
		registerActivity.hideAddClubButton();
		View v = getView();
		
		accountTitleView = (TextView) v.findViewById(R.id.account_details_title);
		accountTitleView.setText(getResources().getString(R.string.str12_1).toUpperCase());
		ageView = (TextView) v.findViewById(R.id.age_tv);
		genderView = (TextView) v.findViewById(R.id.gender_tv);
		heightView = (TextView) v.findViewById(R.id.height_tv);
		handView = (TextView) v.findViewById(R.id.hand_tv);
		
		accountTitleView.setTypeface(FontManager.getInstance().getForzaBoldItalic());
		ageView.setTypeface(FontManager.getInstance().getAvenirBook());
		genderView.setTypeface(FontManager.getInstance().getAvenirBook());
		heightView.setTypeface(FontManager.getInstance().getAvenirBook());
		handView.setTypeface(FontManager.getInstance().getAvenirBook());
		appResources = registerActivity.getResources();
		
		ageText = (TextView) v.findViewById(R.id.register_age);
    	ageText.setTypeface(FontManager.getInstance().getAvenirHeavy());
    	
        // The age field holds a birth year (see showAgePicker), so the shown value is the current
        // year minus it: a stored year 30 below the current one displays 30.
        if(user.getAge() < 0){
        	ageText.setText("");
        } else {
        	ageText.setText(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - user.getAge()));
        }
        
        ageText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAgePicker();
			}
		});

        genderText = (TextView) v.findViewById(R.id.register_gender);
        genderText.setTypeface(FontManager.getInstance().getAvenirHeavy());
        
        // Gender 0 shows str12_4 and any other non-negative value shows str12_15, the same order
        // as entries 1 and 2 of the gender picker's wheel.
        if(user.getGender() >= 0){
        	if(user.getGender() == 0){
        		genderText.setText(appResources.getString(R.string.str12_4));
        	} else {
        		genderText.setText(appResources.getString(R.string.str12_15));
        	}
        } else {
        	genderText.setText("");
        }
        
        genderText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showGenderPicker();
			}
		});
    	
    	heightText = (TextView) v.findViewById(R.id.register_height);
    	heightText.setTypeface(FontManager.getInstance().getAvenirHeavy());
		// Height is stored in centimetres; with unit 1 it is shown as a whole number with the
		// str1_48 label, otherwise as feet and inches.
		if (user.getHeight() >= 0) {
			if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
				heightText.setText(String.format("%.0f", user.getHeight()) + " " + getString(R.string.str1_48));
			} else {
				// Converts to inches, takes whole feet, then rounds the remainder to the nearest
				// inch: 180 cm is 70.87 in, giving 5 feet and 10.87 + 0.5 truncated to 11, so
				// 5'11".
				double d = user.getHeight() * 1.0 / 2.54f;
				int ifeet = (int) (d / 12);
				double tempwa2 = (d - ifeet * 12) + 0.5;
				int iinches = (int) (tempwa2);
				// Rounding can reach 12 inches, which is carried into the feet: 182.5 cm is 71.85
				// in, which is 5 feet and 12 rounded inches, so it is shown as 6'0".
				if (iinches == 12) {
					ifeet += 1;
					iinches = 0;
				}
				heightText.setText(ifeet + "'" + iinches + "\"");
			}
		} else {
			heightText.setText("");
		}
		heightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHeightPicker();
			}
		});
    	
    	handText = (TextView) v.findViewById(R.id.register_hand);
    	handText.setTypeface(FontManager.getInstance().getAvenirHeavy());
    	// Same mapping as gender: 0 shows str12_16 and other non-negative values show str12_17.
    	if(user.getIs_left_handed() >= 0){
        	if(user.getIs_left_handed() == 0){
        		handText.setText(appResources.getString(R.string.str12_16));
        	} else {
        		handText.setText(appResources.getString(R.string.str12_17));
        	}
        } else {
        	handText.setText("");
        }
    	handText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showHandPicker();
			}
		});
    	
    	nextButton = (Button)v.findViewById(R.id.next_btn);
    	nextButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
    	nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(ageText.getText().toString().trim()) &&
						!TextUtils.isEmpty(genderText.getText().toString().trim()) &&
						!TextUtils.isEmpty(heightText.getText().toString().trim()) &&
						!TextUtils.isEmpty(handText.getText().toString().trim())){
					saveUserInfo();
				} else {
					// The prompt names only the first blank field, checked in the order age,
					// gender, height, hand, followed by the str10_18 text.
					String string = "";
					if(TextUtils.isEmpty(ageText.getText().toString().trim())){
						string = getResources().getString(R.string.str12_2) + " " + getResources().getString(R.string.str10_18);
					} else if(TextUtils.isEmpty(genderText.getText().toString().trim())){
						string = getResources().getString(R.string.str12_3) + " " + getResources().getString(R.string.str10_18);
					} else if(TextUtils.isEmpty(heightText.getText().toString().trim())){
						string = getResources().getString(R.string.str12_5) + " " + getResources().getString(R.string.str10_18);
					} else if(TextUtils.isEmpty(handText.getText().toString().trim())){
						string = getResources().getString(R.string.str12_6) + " " + getResources().getString(R.string.str10_18);
					}
					DialogUtils.showPromptDialog(registerActivity, string, "", registerActivity.getResources().getString(R.string.str1_1));
				}
			}

		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reg_step2, null);
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerActivity = (RegisterActivity)activity;
        // Falls back to the global current user when the registration activity holds none. The
        // four fields are then forced to -1, so the screen always opens with them unset, whatever
        // they held before.
        if(RegisterActivity.currentUser != null){
        	user = RegisterActivity.currentUser;
        } else {
        	user = GlobalState.getInstance().getCurrentUser();
		}
        user.setAge(-1);
        user.setGender(-1);
        user.setHeight(-1);
        user.setIs_left_handed(-1);
        // Replaces the shared placeholder entries with a localized string; because the arrays are
        // static, this also changes them for every other instance.
        feetOptions[0] = getString(R.string.str200_50);
        inchOptions[0] = getString(R.string.str200_50);
    }
	
	protected void saveUserInfo() {
		if(registerActivity instanceof RegisterActivity){
			// Updates the users row whose _id matches currentUser, passing the id as a bound
			// parameter.
			DatabaseManager.getInstance().updateUsers(RegisterActivity.currentUser, "_id =? ", new String[]{ Long.toString(RegisterActivity.currentUser.get__id())});
	    }
		
		SettingsPrefs.setUpgrading(AppContext.getAppContext(), false);
		registerActivity.finishRegistration();
	}
	
	void updateBirthYear(WheelView wheel) {
        Calendar current_date = Calendar.getInstance();
        int year = current_date.get(Calendar.YEAR);
        year += (wheel.getCurrentItem());
        current_date.set(Calendar.YEAR, year);
    }
	
	public void showAgePicker(){
		Calendar c = Calendar.getInstance();
    	final WheelView year = new WheelView(registerActivity);

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateBirthYear(year);
            }
        };
    	
        final int curYear = c.get(Calendar.YEAR);
        // The wheel covers the years 1900 to the current year; the code below treats item 0 as
        // unset and item k as year 1900 + k - 1.
        year.setViewAdapter(new TypefaceWheelAdapter(this, getActivity(), 1900, curYear, 0));

        if(RegisterActivity.currentUser.getAge() < 0){
        	year.setCurrentItem(0);
        } else {
        	// A stored birth year is turned into an index: year 1900 + 85 gives position 85 and
        	// item 86. A year outside 1900 to the current year falls back to position 0, which is
        	// item 1, meaning 1900.
        	int position = RegisterActivity.currentUser.getAge() - 1900;
        	if(position < 0 || position > curYear - 1900){
        		position = 0;
        	}
            year.setCurrentItem(position + 1);
        }

        year.addChangingListener(wheelListener_year);
        
        AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();   
        dialog.setView(year);
        dialog.setTitle("");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(year.getCurrentItem() == 0 ){
					ageText.setText("");
					RegisterActivity.currentUser.setAge(-1);
				} else {
					// Reverses the mapping: item 86 saves birth year 1900 + 85 and shows the
					// current year minus that as the age.
					ageText.setText(String.valueOf(curYear-(1900+(year.getCurrentItem()-1))));
					RegisterActivity.currentUser.setAge(1900+(year.getCurrentItem()-1));
				}
				dialog.dismiss();
			}
		});
        dialog.show();
	}
	
	 public void showHandPicker(){
		final WheelView hand = new WheelView(registerActivity);
        String handStr[] = {
        		getString(R.string.str200_50),
        		getString(R.string.str12_16),
        		getString(R.string.str12_17),
        };
        hand.setViewAdapter(new StringWheelAdapter(registerActivity, handStr));
        // Only 0 and 1 are valid handedness values, and they map to items 1 and 2; anything else,
        // including the -1 set in onAttach, opens on the placeholder.
        if(RegisterActivity.currentUser.getIs_left_handed() == 0 ||
				RegisterActivity.currentUser.getIs_left_handed() == 1){
        	hand.setCurrentItem(RegisterActivity.currentUser.getIs_left_handed() + 1);
        } else {
        	hand.setCurrentItem(0);
        }
        final String[] handString = handStr;
        
        AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();   
        dialog.setView(hand);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(hand.getCurrentItem() == 0){
					handText.setText("");
					RegisterActivity.currentUser.setIs_left_handed(-1);
				} else {
					// The saved value is the item index minus 1, so item 1 stores 0 and item 2
					// stores 1, matching the labels chosen in onStart.
					handText.setText(handString[hand.getCurrentItem()]);
					RegisterActivity.currentUser.setIs_left_handed(hand.getCurrentItem()-1);
				}
				dialog.dismiss();
			}
		});
        dialog.show();
    }
	 
	public void showGenderPicker(){
		final WheelView gender = new WheelView(registerActivity);
        String genderStr[] = {
        		getString(R.string.str200_50),
        		getString(R.string.str12_4),
        		getString(R.string.str12_15),
        };
        final String genderString[];
        gender.setViewAdapter(new StringWheelAdapter(registerActivity, genderStr));
        // Gender uses the same scheme as handedness: values 0 and 1 open on items 1 and 2, and
        // every other value opens on the placeholder.
        if(RegisterActivity.currentUser.getGender() == 0 || RegisterActivity.currentUser.getGender() == 1){
        	gender.setCurrentItem(RegisterActivity.currentUser.getGender() + 1);
        } else {
        	gender.setCurrentItem(0);
        }
        genderString = genderStr;
        
        AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();   
        dialog.setView(gender);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(gender.getCurrentItem() == 0){
					genderText.setText("");
					RegisterActivity.currentUser.setGender(-1);
				} else {
					genderText.setText(genderString[gender.getCurrentItem()]);
					RegisterActivity.currentUser.setGender(gender.getCurrentItem()-1);
				}
				dialog.dismiss();
			}
		});
        dialog.show();
    }

	public void showHeightPicker() {
		// Unit 1 uses a single wheel of whole centimetre values from 50 to 242; otherwise two
		// wheels pick feet and inches.
		if (GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
			final WheelView heightsize = new WheelView(registerActivity);
			heightsize.setVisibleItems(5);
			heightsize.setViewAdapter(new TypefaceWheelAdapter(this, registerActivity, 50, 242, "%d " + getString(R.string.str1_48)));
			if (RegisterActivity.currentUser.getHeight() > 0) {
				// Rounds the stored height to the nearest whole number and offsets it by the
				// wheel's start of 50, clamping shorter heights to the first value: 175.6 rounds
				// to 176, giving position 126 and item 127.
				int data = (int) (RegisterActivity.currentUser.getHeight() + 0.5);
				data = data - 50;
				if (data < 0) {
					data = 0;
				}
				heightsize.setCurrentItem(data + 1);
			} else {
				heightsize.setCurrentItem(0);
			}
			AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
			dialog.setView(heightsize);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (heightsize.getCurrentItem() == 0) {
						heightText.setText("");
						RegisterActivity.currentUser.setHeight(-1);
					} else {
						// Item 127 maps back to 127 - 1 + 50 = 176.
						int data = heightsize.getCurrentItem() - 1 + 50;
						RegisterActivity.currentUser.setHeight(1.0 * data);
						heightText.setText(data + " " + getString(R.string.str1_48));
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(registerActivity);
			View v = inflater.inflate(R.layout.account_info_select_height, null);
			
			final WheelView height1 = (WheelView) v.findViewById(R.id.height1);
			height1.setViewAdapter(new StringWheelAdapter(registerActivity, feetOptions));
			final WheelView height2 = (WheelView) v.findViewById(R.id.height2);
			height2.setViewAdapter(new StringWheelAdapter(registerActivity, inchOptions));
			
			if(RegisterActivity.currentUser.getHeight() < 0){
				height1.setCurrentItem(0);
				height2.setCurrentItem(0);
			} else {
				// splitHeightToFeetInches returns indices already clamped to the two option
				// arrays; each is shifted by 1 to step past its placeholder.
				int indexs[] = splitHeightToFeetInches(RegisterActivity.currentUser.getHeight());
				int index = indexs[0];
				int indexCentimeter = indexs[1];
				
				height1.setCurrentItem(index + 1);
				height2.setCurrentItem(indexCentimeter + 1);
			}
			
			AlertDialog dialog = new AlertDialog.Builder(registerActivity).create();
			dialog.setView(v);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.str1_3), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					int index = 0, indexCentimeter = 0;

					// Leaving either wheel on its placeholder clears the height, so a partial
					// selection is never saved.
					if (height1.getCurrentItem() == 0 || height2.getCurrentItem() == 0) {
						heightText.setText("");
						RegisterActivity.currentUser.setHeight(-1);
					} else {
						index = height1.getCurrentItem() - 1;
						indexCentimeter = height2.getCurrentItem() - 1;
						heightText.setText(index + "'" + indexCentimeter + "\"");
						// Stores centimetres at 30.48 per foot and 2.54 per inch: 5'11" becomes
						// 152.4 + 27.94 = 180.34.
						RegisterActivity.currentUser.setHeight(index * 30.48 + indexCentimeter * 2.54);
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Splits a centimetre height into whole feet and rounded inches the same way onStart formats
	 * it. It then clamps feet to 0–7 and inches to 0–11, so after the +1 shift the results always
	 * index within feetOptions and inchOptions. For example, 250 cm is 98.43 in, which is 8 feet,
	 * clamped to 7.
	 */
	public int[] splitHeightToFeetInches(double cm) {
		int [] feetInches = new int[2];
		
		double tempwa2 = cm / (2.54);
		double d = tempwa2;
		int ifeet = (int) (d / 12);
		tempwa2 = (d - ifeet * 12) + 0.5;
		int iinches = (int) (tempwa2);
		if (iinches == 12) {
			ifeet += 1;
			iinches = 0;
		}
		
		if (ifeet < 0) {
			ifeet = 0;
		} else if (ifeet > 7) {
			ifeet = 7;
		}
		if (iinches < 0) {
			iinches = 0;
		} else if (iinches > 11) {
			iinches = 11;
		}
		
		feetInches[0] = ifeet;
		feetInches[1] = iinches;
		
		return feetInches;
	}
	
}
