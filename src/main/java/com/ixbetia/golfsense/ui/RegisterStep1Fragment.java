/*
 * Runs the first registration screen. It shows the current user's names and email, fills the email
 * and both password fields and locks them, and lets the user edit the names and choose an avatar.
 * Input handling lives in helper listeners that reach back into this fragment's package-private
 * activity, firstNameEdit and lastNameEdit. The avatar flow chains activity results: request 1
 * (camera) or 2 (picker) leads to a crop activity launched as request 3. Its bitmap is then shown,
 * saved under the user id and recorded as a feed entry. activity is assigned in onAttach, so the
 * listeners and onResume depend on the fragment being attached.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.ui.activities.RegisterActivity;
import com.ixbetia.golfsense.ui.camera.CropImage;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.io.File;
import java.io.FileNotFoundException;

public class RegisterStep1Fragment extends Fragment {

    private final static String LOG_TAG = RegisterStep1Fragment.class.getSimpleName();

    /**
     * The cast in onAttach requires the host to be a RegisterActivity, or attaching throws
     * ClassCastException.
     */
    RegisterActivity activity;

    private EditText accountIdEdit, passwordEdit, confirmPasswordEdit;
    /**
     * These fields are package-private so that NextClickListener and KeyboardHideListener can read
     * them.
     */
    EditText firstNameEdit, lastNameEdit;

    private Button nextButton;
    private TextView portraitTv1, portraitTv2, playerInfoTitle,
            firstNameLabel, lastNameLabel, syncAccountTitle, emailLabel, passwordLabel, confirmPasswordLabel;

    private ImageView portraitView;

    //for camera feature
    private Uri captureUri;
    /**
     * Set to the camera's temp image file when a capture result arrives.
     */
    private File tempImageFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root element's layout_ attributes are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_login_step1, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Publishes the current user as RegisterActivity's static currentUser and as the selected
        // user; onActivityResult later reads the user id from currentUser.
        RegisterActivity.currentUser = GlobalState.getInstance().getCurrentUser();
        GlobalState.getInstance().setSelectedUser(RegisterActivity.currentUser);

        portraitTv1 = (TextView) v.findViewById(R.id.portrait_tv_01);
        portraitTv2 = (TextView) v.findViewById(R.id.portrait_tv_02);
        playerInfoTitle = (TextView) v.findViewById(R.id.player_info_title);
        firstNameLabel = (TextView) v.findViewById(R.id.reister_first_name_tv);
        lastNameLabel = (TextView) v.findViewById(R.id.reister_last_name_tv);
        syncAccountTitle = (TextView) v.findViewById(R.id.sync_account_title);
        emailLabel = (TextView) v.findViewById(R.id.email_tv);
        passwordLabel = (TextView) v.findViewById(R.id.pass_tv);
        confirmPasswordLabel = (TextView) v.findViewById(R.id.confirm_pass_tv);

        portraitView = (ImageView) v.findViewById(R.id.reg_portrait);

        firstNameEdit = (EditText) v.findViewById(R.id.register_first_name);
        // Prefilling from the current user means names stored by NextClickListener reappear
        // whenever this view is created again.
        firstNameEdit.setText(RegisterActivity.currentUser.getFname());
        lastNameEdit = (EditText) v.findViewById(R.id.register_last_name);
        
        portraitTv1.setTypeface(FontManager.getInstance().getForzaBlackItalic());
        portraitTv2.setTypeface(FontManager.getInstance().getAvenirBook());
        playerInfoTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        firstNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        lastNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        syncAccountTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        emailLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        passwordLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        confirmPasswordLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        
        firstNameEdit.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        lastNameEdit.setTypeface(FontManager.getInstance().getAvenirBookOblique());

        lastNameEdit.setOnEditorActionListener(new KeyboardHideListener(RegisterStep1Fragment.this));
        lastNameEdit.setText(RegisterActivity.currentUser.getLname());
        accountIdEdit = (EditText) v.findViewById(R.id.register_account_id);
        accountIdEdit.setText(RegisterActivity.currentUser.getEmail());
        // The email is shown but cannot be edited or tapped.
        accountIdEdit.setEnabled(false);
        accountIdEdit.setClickable(false);
        
        passwordEdit = (EditText) v.findViewById(R.id.register_pass);
        // Both password fields show fixed text and are disabled, so no password is entered on this
        // step.
        passwordEdit.setText("111111");
        passwordEdit.setEnabled(false);
        passwordEdit.setClickable(false);
        
        confirmPasswordEdit = (EditText) v.findViewById(R.id.register_confirm);
        confirmPasswordEdit.setText("111111");
        confirmPasswordEdit.setEnabled(false);
        confirmPasswordEdit.setClickable(false);

        accountIdEdit.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        passwordEdit.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        confirmPasswordEdit.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        nextButton = (Button) v.findViewById(R.id.next_btn);
        nextButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        portraitView.setOnClickListener(new AvatarClickListener(RegisterStep1Fragment.this));

        nextButton.setOnClickListener(new NextClickListener(RegisterStep1Fragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored after returning from the camera,
        // picker or crop activity.
        activity.setTitleText(getString(R.string.str1_37) + ": " + getString(R.string.str10_1));

        activity.hideAddClubButton();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (RegisterActivity) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result returns here, so an abandoned capture, pick or crop leaves
        // the avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {

            switch (requestCode) {

                case 1:
                    // This must name the same file that PhotoSourceDialogListener gave the camera
                    // as its output.
                    tempImageFile = new File(AppConstants.dataDirectory + "/" + "temp_user_img.png");
                    if (tempImageFile != null) {
                        startCrop(Uri.fromFile(tempImageFile));
                    }
                    break;

                case 2:
                    if (data != null) {

                        // The picker returns the chosen image's content URI as the result intent's
                        // data.
                        captureUri = data.getData();
                        LogUtil.logInfo(LOG_TAG, "capture pic uri=" + captureUri);

                        try {
                            //Start Crop with your custom activity
                            Intent intent = new Intent(activity, CropImage.class);
                            intent.setDataAndType(captureUri, "image/*");
                            // Asks CropImage for a square 100 by 100 result returned inside the
                            // intent, which case 3 reads from the extras.
                            intent.putExtra("crop", "true");
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("outputX", 100);
                            intent.putExtra("outputY", 100);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 3);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
                            Bitmap bitmap = decodeSampledBitmap(captureUri);
                            if (bitmap != null) {
                                portraitView.setImageBitmap(bitmap);
                                // The bitmap is saved under the user id, the same name that case 3
                                // uses, so either path yields the same avatar file.
                                FileUtil.saveBitmap(bitmap, String.valueOf(RegisterActivity.currentUser.get__id()));
                            }
                        }
                    }
                    break;

                case 3:
                    if (data != null) {
                        // The cropped bitmap arrives in the extras under the key data, as the
                        // return-data extra requested.
                        Bitmap photo = data.getExtras().getParcelable("data");
                        portraitView.setImageBitmap(photo);
                        int userId = RegisterActivity.currentUser.get__id();
                        FileUtil.saveBitmap(photo, String.valueOf(userId));
                        // Records a feed entry, timestamped now, that uses this user's id both as
                        // the owner and as the related object id.
                        ZGAction_feedsBean bean = new ZGAction_feedsBean();
                        bean.setAction_type(6);
                        bean.setExact_timestamp(System.currentTimeMillis());
                        bean.setRelated_object_type(2);
                        bean.setRelated_object_id(userId);
                        bean.setUser_id(userId);
                        Uri uri = DatabaseManager.getInstance().insertFeeds(bean);
                        LogUtil.logInfo(LOG_TAG, "login account insert upload portrait feed uri=  " + uri.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Starts the crop step for the camera image; its result comes back as request 3.
     */
    public void startCrop(final Uri myUri) {
        //Start Crop with your custom activity
        Intent intent = new Intent(activity, CropImage.class);
        intent.setDataAndType(myUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);
    }

    private Bitmap decodeSampledBitmap(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions, without decoding pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An unopenable URI yields null, and the caller checks for null before using the
            // bitmap.
            return null;
        }

        // Decode bitmap with inSampleSize set
        int targetHeight = 100;
        int targetWidth = 100;

        int inSampleSize = 1;
        // Halves both sides until both are below 100, doubling the sample size each time. Example:
        // 800x600 becomes 400x300, 200x150, 100x75 and then 50x37, giving inSampleSize 16. If the
        // bounds decode failed, both sides are -1, the loop does not run, and inSampleSize stays
        // 1.
        while (options.outWidth >= targetWidth || options.outHeight >= targetHeight) {
            options.outWidth = options.outWidth / 2;
            options.outHeight = options.outHeight / 2;
            inSampleSize = inSampleSize * 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            // A new stream is opened because the first one was read by the bounds pass.
            bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
