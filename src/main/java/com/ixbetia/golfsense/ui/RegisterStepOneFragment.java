/*
 * Registration screen titled "2 of 9". On each resume it asks the hosting RegisterActivity for
 * progress step 2 and that title. Once the view exists it applies FontManager typefaces to the
 * Next button and four text views. Tapping Next asks the activity for showPlayerFragment and logs
 * an analytics event. The activity saved in onAttach is what every later method uses, and when it
 * is not a RegisterActivity, resuming and tapping Next do nothing.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

public class RegisterStepOneFragment extends Fragment {
    private View rootView;
    private Button nextButton;
    private TextView text1;
    private TextView text2;
    private TextView topText1;
    private TextView topText2;
    private Resources resources;
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_01, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resources = activity.getResources();
        // initViews must run first, because it assigns nextButton, which setupNextButton
        // dereferences.
        initViews();
        setupNextButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen restores step 2 and its title
        // in the activity.
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).showProgress2();
            ((RegisterActivity) activity).setTitleText("2 of 9: " + activity.getResources().getString(R.string.str200_6));
        }
    }

    public void initViews() {
        // getView() returns the layout from onCreateView only from onViewCreated onward; before
        // that it is null.
        rootView = getView();

        nextButton = (Button) rootView.findViewById(R.id.next);
        nextButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        topText1 = (TextView) rootView.findViewById(R.id.top_tv_01);
        topText1.setTypeface(FontManager.getInstance().getAvenirRoman());
        topText2 = (TextView) rootView.findViewById(R.id.top_tv_02);
        topText2.setTypeface(FontManager.getInstance().getAvenirRoman());

        text1 = (TextView) rootView.findViewById(R.id.tv_01);
        text1.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        text2 = (TextView) rootView.findViewById(R.id.tv_02);
        text2.setTypeface(FontManager.getInstance().getAvenirRoman());
    }
    
    public void setupNextButton() {
    	nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        if (activity instanceof RegisterActivity) {
		            ((RegisterActivity) activity).showPlayerFragment();
		            // Unlike the later step screens, this screen logs its event only when the host
		            // is a RegisterActivity.
		            MixpanelTracker.trackEventIfAllowed("tapped.step.next_mount_sensor");
		        }
			}
		});
    }

}
