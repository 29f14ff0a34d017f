/*
 * Registration screen titled "7 of 9". onResume asks the hosting RegisterActivity for progress
 * step 7 and the title, and initViews styles the Next button and one text view with FontManager
 * typefaces. Tapping Next asks the activity for showFinalFragment. setupNextButton relies on
 * initViews having already assigned nextButton, which onViewCreated guarantees by calling them in
 * that order.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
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

public class RegisterStepThreeThreeFragment extends Fragment {
    private View rootView;

    private Button nextButton;

    private TextView topText;
    Activity activity;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_03_03, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupNextButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. The title reuses str200_12, the same string as steps 3 to 6.
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).showProgress7();
            ((RegisterActivity) activity).setTitleText("7 of 9: " + activity.getResources().getString(R.string.str200_12));
        }
    }

    public void initViews() {
        // getView() is non-null here only because this is called from onViewCreated.
        rootView = getView();

        nextButton = (Button) rootView.findViewById(R.id.next);
        nextButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        topText = (TextView) rootView.findViewById(R.id.top_tv);
        topText.setTypeface(FontManager.getInstance().getForzaBlackItalic());
    }
    
    public void setupNextButton() {
    	nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        if (activity instanceof RegisterActivity) {
		            ((RegisterActivity) activity).showFinalFragment();
		        }
		        // Logged on every tap, even if the host is not a RegisterActivity and nothing is
		        // shown.
		        MixpanelTracker.trackEventIfAllowed("tapped.step.next_pair_sensor");
			}
		});
    }
}
