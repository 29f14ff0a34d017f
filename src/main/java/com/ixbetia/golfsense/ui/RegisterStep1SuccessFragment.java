/*
 * Shows the screen that follows a successful first registration step and hands control back to the
 * host RegisterActivity when its next button is pressed. onAttach must run before onStart, since
 * onStart uses the stored activity to set the title and hide the add-club button before wiring the
 * button to showProfileFragment.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.ztennis.R;

public class RegisterStep1SuccessFragment extends Fragment {

	private RegisterActivity registerActivity;
	private View rootView;
	private Button nextButton;
	
	@Override
    public void onStart() {
        super.onStart();
        registerActivity.setTitleText(getString(R.string.str11_1));
        registerActivity.hideAddClubButton();
        
        rootView = getView();
        nextButton = (Button)rootView.findViewById(R.id.reg_step1_success_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				proceedToNext();
			}
		});
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reg_step1_success, null);
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
    }
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any host other than RegisterActivity, so this fragment can only be
        // attached there.
        registerActivity = (RegisterActivity)activity;
    }

	protected void proceedToNext() {
		registerActivity.showProfileFragment();
	}
	
}
