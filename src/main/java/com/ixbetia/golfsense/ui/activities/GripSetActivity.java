/*
 * Lets the current user adjust a grip made of a posture and a position by tapping four arrow
 * buttons around a grip picture. onCreate looks up the views, refreshGrip draws the values stored
 * on the user from GlobalState, and setListeners routes all four buttons to onClick. Posture picks
 * one of ten drawables from the array that matches the user's handedness, and position scrolls the
 * picture 10 px per step. Each tap writes the new values back to that user object, and the back
 * key returns them as text to the caller.
 */
package com.ixbetia.golfsense.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

@SuppressLint("NewApi")
public class GripSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fetched in refreshGrip, which must run before onClick or onKeyDown because both read it;
     * onClick writes changes straight into it.
     */
    private ZGUsersBean user;

    private ImageView topButton, leftButton, rightButton, bottomButton;
    private ImageView gripImage, clubImage;
    private TextView titleText;

    /**
     * Indexed by posture minus 1, so posture 1 maps to index 0 and posture 10 to index 9; both
     * arrays need exactly ten entries.
     */
    private int[] leftGripImages = new int[]{
            R.drawable.ct_4_grip_left_1, R.drawable.ct_4_grip_left_2,
            R.drawable.ct_4_grip_left_3, R.drawable.ct_4_grip_left_4,
            R.drawable.ct_4_grip_left_5, R.drawable.ct_4_grip_left_6,
            R.drawable.ct_4_grip_left_7, R.drawable.ct_4_grip_left_8,
            R.drawable.ct_4_grip_left_9, R.drawable.ct_4_grip_left_10};

    private int[] rightGripImages = new int[]{
            R.drawable.ct_4_grip_right_1, R.drawable.ct_4_grip_right_2,
            R.drawable.ct_4_grip_right_3, R.drawable.ct_4_grip_right_4,
            R.drawable.ct_4_grip_right_5, R.drawable.ct_4_grip_right_6,
            R.drawable.ct_4_grip_right_7, R.drawable.ct_4_grip_right_8,
            R.drawable.ct_4_grip_right_9, R.drawable.ct_4_grip_right_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grip_set);
        isAppInBackground();
        refreshGrip();
        setListeners();
    }

    /**
     * Looks up the seven views the other methods use, so it must run before refreshGrip and
     * setListeners.
     */
    public void isAppInBackground() {
        topButton = (ImageView) findViewById(R.id.grip_top_btn);
        leftButton = (ImageView) findViewById(R.id.grip_left_btn);
        rightButton = (ImageView) findViewById(R.id.grip_right_btn);
        bottomButton = (ImageView) findViewById(R.id.grip_bottom_btn);
        clubImage = (ImageView) findViewById(R.id.grip_club_img);
        gripImage = (ImageView) findViewById(R.id.grip_img);
        titleText = (TextView) findViewById(R.id.grip_setting_title);
    }

    public void refreshGrip() {
        user = GlobalState.getInstance().getCurrentUser();

        // A getIs_left_handed of 0 selects the right-hand club and grip pictures, and any other
        // value selects the left-hand ones.
        if (user.getIs_left_handed() == 0) {
            clubImage.setImageResource(R.drawable.ct_4_grip_right_0);
            int posture = (int) user.getGrip_posture();
            int position = (int) user.getGrip_position();
            // Clamps for display only: a stored posture of 12 shows the tenth picture and 0 shows
            // the first, while the stored values are left as they are.
            if (posture > 10) {
                posture = 10;
            } else if (posture < 1) {
                posture = 1;
            }
            if (position > 10) {
                position = 10;
            } else if (position < 1) {
                position = 1;
            }
            gripImage.setImageResource(rightGripImages[posture - 1]);
            // Sets the picture's scroll offset from its own X and Y, moving 10 px further for each
            // position step above 1, so position 4 uses Y minus 30. onClick then shifts it 10 px
            // per tap with scrollBy.
            gripImage.scrollTo((int) gripImage.getX(), (int) (gripImage.getY() - (position - 1) * 10));
        } else {
            clubImage.setImageResource(R.drawable.ct_4_grip_left_0);
            int posture = (int) user.getGrip_posture();
            int position = (int) user.getGrip_position();
            if (posture > 10) {
                posture = 10;
            } else if (posture < 1) {
                posture = 1;
            }
            if (position > 10) {
                position = 10;
            } else if (position < 1) {
                position = 1;
            }
            gripImage.setImageResource(leftGripImages[posture - 1]);
            gripImage.scrollTo((int) gripImage.getX(), (int) (gripImage.getY() - (position - 1) * 10));
        }

        gripImage.invalidate();
        // The title shows the stored values as Grip-position-posture, not the clamped ones.
        titleText.setText("Grip-" + (int) user.getGrip_position() + "-" + (int) user.getGrip_posture());
    }

    public void setListeners() {
        topButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The stored values are read unclamped. The left and right steps pull an out-of-range
        // posture back into 1 to 10.
        int posture = (int) user.getGrip_posture();
        int position = (int) user.getGrip_position();

        switch (v.getId()) {
            // Top lowers position by one and scrolls by +10 in y, undoing one 10 px step of the
            // offset refreshGrip set. Bottom does the opposite; top does nothing at 1 or below,
            // and bottom does nothing at 10 or above.
            case R.id.grip_top_btn:
                if (position > 1) {
                    position--;
                    gripImage.scrollBy(0, 10);
                }
                break;
            case R.id.grip_left_btn:
                if (posture > 1) {
                    // Math.min caps a high value first: a stored posture of 15 becomes 10 and
                    // shows the tenth picture, while a posture of 5 becomes 4.
                    posture = Math.min(posture, 11) - 1;
                    if (user.getIs_left_handed() == 0) {
                        gripImage.setImageResource(rightGripImages[posture - 1]);
                    } else {
                        gripImage.setImageResource(leftGripImages[posture - 1]);
                    }
                    LogUtil.logInfo("left_y", " Y= " + gripImage.getY());
                }
                break;
            case R.id.grip_right_btn:
                if (posture < 10) {
                    // A stored posture of -3 becomes max(-3, 0) + 1 = 1, the first picture.
                    posture = Math.max(posture, 0) + 1;
                    if (user.getIs_left_handed() == 0) {
                        gripImage.setImageResource(rightGripImages[posture - 1]);
                    } else {
                        gripImage.setImageResource(leftGripImages[posture - 1]);
                    }
                }
                break;
            case R.id.grip_bottom_btn:
                if (position < 10) {
                    position++;
                    gripImage.scrollBy(0, -10);
                }
                break;
        }
        gripImage.invalidate();
        // Both values are written back on every tap, even when no step happened, and an
        // out-of-range position is stored as it was read.
        user.setGrip_posture(posture);
        user.setGrip_position(position);
        titleText.setText("Grip-" + (int) user.getGrip_position() + "-" + (int) user.getGrip_posture());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent venueSetIntent = new Intent();
            // The extra is keyed "grip_set" and sent with RESULT_OK.
            // super.onKeyDown still runs afterwards.
            venueSetIntent.putExtra("grip_set", (int) user.getGrip_position() + "-" + (int) user.getGrip_posture());
            this.setResult(RESULT_OK, venueSetIntent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
