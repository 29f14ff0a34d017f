/*
 * Registration screen titled "8 of 9". onResume sets progress step 8 and the title in the hosting
 * RegisterActivity. The Next button does not navigate directly; it opens a non-cancelable success
 * dialog built from a custom layout. The dialog's button dismisses it, asks the activity for
 * showSetupFragment and logs an analytics event, so this fragment's only path to showSetupFragment
 * runs through the dialog. The dialog's title view is an AnalyzeTextViewShape given two
 * AppConstants colors, and its window is resized against the screen width after it is shown.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

public class RegisterSuccessFragment extends Fragment {
    private View rootView;

    private Button nextButton;

    private TextView text1, text2;
    Activity activity;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_04, null);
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
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).showProgress8();
            ((RegisterActivity) activity).setTitleText("8 of 9: " + activity.getResources().getString(R.string.str200_8));
        }
    }

    public void initViews() {
        rootView = getView();

        nextButton = (Button) rootView.findViewById(R.id.next);
        nextButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        text1 = (TextView) rootView.findViewById(R.id.tv_01);
        text1.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        text2 = (TextView) rootView.findViewById(R.id.tv_02);
        text2.setTypeface(FontManager.getInstance().getAvenirRoman());
    }

    public void setupNextButton() {
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens only for a RegisterActivity host, which is what lets the dialog
                // button cast activity without its own check.
                if (activity instanceof RegisterActivity) {
                    showSuccessDialog();
                }
            }
        });
    }

    public void showSuccessDialog() {

        // The Builder only creates the dialog; all content and settings are applied to the
        // AlertDialog afterwards.
        final AlertDialog builder = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View conlayout = inflater.inflate(R.layout.fragment_reg_step1_success, null);
        conlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The window reference is taken here, but its size and gravity are changed only at the
        // end, after show().
        final Window window = builder.getWindow();
        builder.show();
        // With cancelling disabled, back presses and outside touches do not close the dialog, so
        // the reg_start button is the only way out.
        builder.setCancelable(false);
        // Set after show() because AlertDialog installs its own content when it is first shown,
        // which would replace a layout set before that.
        builder.setContentView(conlayout);
        Button reg_start = (Button) conlayout.findViewById(R.id.reg_step1_success_next);
        TextView text_note = (TextView) conlayout.findViewById(R.id.text_note);
        reg_start.setTypeface(FontManager.getInstance().getHeavyTypeface());
        reg_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so its window is closed before the activity
                // switches fragments.
                builder.dismiss();
                ((RegisterActivity) activity).showSetupFragment();
                MixpanelTracker.trackEventIfAllowed("tapped.step.next_account_details");
            }
        });

        AnalyzeTextViewShape title = (AnalyzeTextViewShape) conlayout.findViewById(R.id.title);
        title.setText(R.string.str200_16);
        // The two colors are passed in this order, lime then green, as an int array.
        title.setColors(new int[] {AppConstants.colorLime, AppConstants.colorGreen});

        title.setTypeface(FontManager.getInstance().getForzaHeadlineTypeface());
        text_note.setTypeface(FontManager.getInstance().getTextTypeface());
        text_note.setText(R.string.str200_17);

        // dialog spans most of the screen width
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a screen width of 1080 gives 1080 / 1.1 = 981.8, which the int cast
        // truncates to 981.
        params.width = (int)(ScreenUtil.getInstance().getScreenWidth(activity)/1.1f);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

}
