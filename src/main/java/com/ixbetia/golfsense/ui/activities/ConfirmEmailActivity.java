/*
 * Lets a user who signed in through facebook confirm their names and an email address, and
 * optionally set a portrait, before the email is sent to the server. onCreate attaches name
 * watchers that edit the user object, and onResume binds the views, loads the current user from
 * GlobalState and installs the portrait and register listeners. The portrait path runs through
 * request codes 1 (camera), 2 (gallery) and 3 (crop) in onActivityResult, and ends with the bitmap
 * shown and saved under the user id. The register listener validates the input and calls
 * submitEmail, which shows a blocking dialog and starts SubmitUserEmailTask, and that task hides
 * the dialog again.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.camera.CropImage;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ToastUtils;
import com.ixbetia.ztennis.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * the activity to confirm the email address when using facebook login
 */
public class ConfirmEmailActivity extends Activity {
    /**
     * Shared log tag, which the watcher classes and SubmitUserEmailTask also log under, so it
     * keeps package access.
     */
    static final String TAG = ConfirmEmailActivity.class.getSimpleName();
    private ImageView portraitView;//portrait
    private TextView playerInfoTitle, firstNameLabel, lastNameLabel, syncAccountTitle, emailLabel;
    /**
     * Set in onResume from GlobalState. The name watchers write into it and read it back to
     * rebuild nameText, so it must be assigned before any name text changes.
     */
    ZGUsersBean user;
    TextView nameText;//name textView
    /**
     * Intent action captured in onCreate. SubmitUserEmailTask compares it with ACTION_FROM_HOME to
     * decide whether to finish without setting a result.
     */
    String action;
    Resources resources;
    EditText firstNameInput, lastNameInput, accountIdInput;
    private ProgressDialog progressDialog;
    private Button registerButton;
    /**
     * Uri of the gallery pick from request code 2, kept so the no-crop fallback can decode it.
     */
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_email);

        if (getIntent() != null) {
            action = getIntent().getAction();
        }

        //listen to name changes
        ((EditText) findViewById(R.id.register_first_name)).addTextChangedListener(new ConfirmEmailFirstNameWatcher(this));
        ((EditText) findViewById(R.id.register_last_name)).addTextChangedListener(new ConfirmEmailLastNameWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are looked up on every resume rather than once in onCreate, so each resume
        // re-reads the user and reinstalls the listeners.
        resources = getResources();

        portraitView = (ImageView) findViewById(R.id.reg_portrait);
        nameText = (TextView) findViewById(R.id.portrait_tv_01);
        playerInfoTitle = (TextView) findViewById(R.id.player_info_title);
        firstNameLabel = (TextView) findViewById(R.id.reister_first_name_tv);
        lastNameLabel = (TextView) findViewById(R.id.reister_last_name_tv);
        syncAccountTitle = (TextView) findViewById(R.id.sync_account_title);
        emailLabel = (TextView) findViewById(R.id.email_tv);

        firstNameInput = (EditText) findViewById(R.id.register_first_name);
        lastNameInput = (EditText) findViewById(R.id.register_last_name);
        accountIdInput = (EditText) findViewById(R.id.register_account_id);

        // Setting the inputs below fires the watchers added in onCreate. They rely on user and
        // nameText, which are both assigned before the first setText.
        user = GlobalState.getInstance().getCurrentUser();
        firstNameInput.setText(user.getFname());
        lastNameInput.setText(user.getLname());
        nameText.setText(user.getFname()+" " + user.getLname());

        registerButton = (Button) findViewById(R.id.register_btn);

        //set typefaces
        nameText.setTypeface(FontManager.getInstance().getBoldItalicTypeface());
        // This replaces the full name written just above, so after each resume nameText shows this
        // uppercased resource string until the user edits a name field.
        nameText.setText(resources.getString(R.string.str10_2).toUpperCase());
        playerInfoTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        firstNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        lastNameLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        syncAccountTitle.setTypeface(FontManager.getInstance().getForzaBoldItalic());
        emailLabel.setTypeface(FontManager.getInstance().getAvenirBook());
        registerButton.setTypeface(FontManager.getInstance().getAvenirHeavy());

        firstNameInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        lastNameInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());
        accountIdInput.setTypeface(FontManager.getInstance().getAvenirBookOblique());


        //portrait takes photo
        portraitView.setOnClickListener(new ConfirmEmailPortraitListener(this));

        //send to server
        registerButton.setOnClickListener(new ConfirmEmailRegisterListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 comes from the camera and code 2 from the gallery, both started in
        // ConfirmEmailPhotoSourceListener. Code 3 comes from the crop screen that both of those
        // paths start.
        switch (requestCode) {
            case 1://back from camera activity
                if (resultCode != RESULT_OK) {
                    break;
                }

                // The camera was told to write to this same path in
                // ConfirmEmailPhotoSourceListener, so the result is read from disk rather than
                // from the returned intent.
                File takePhoto = new File(AppConstants.dataDirectory + "/temp_user_img.png");
                if(takePhoto != null){
                    Uri tempuri = Uri.fromFile(takePhoto);
                    startCrop(tempuri);
                }

                break;
            case 2://back from pick photo activity
                // A null intent means the pick returned nothing, so no crop is started.
                if(intent == null){
                    break;
                }
                imageUri = intent.getData();
                LogUtil.logInfo(TAG, "capture pic uri=" + imageUri);
                try{
                    // Same crop request as startCrop, except that crop is passed as the string
                    // true rather than a boolean.
                    final Intent intentPic = new Intent(ConfirmEmailActivity.this,CropImage.class);
                    intentPic.setDataAndType(imageUri, "image/*");
                    intentPic.putExtra("crop", "true");
                    intentPic.putExtra("aspectX", 1);
                    intentPic.putExtra("aspectY", 1);
                    intentPic.putExtra("outputX", 100);// 输出图片大小
                    intentPic.putExtra("outputY", 100);
                    intentPic.putExtra("return-data", true);
                    startActivityForResult(intentPic, 3);// 启动缩放程序
                }catch(ActivityNotFoundException e){//crop fail
                    ToastUtils.showToast(ConfirmEmailActivity.this, R.drawable.toast_warning, "Your device doesn't support the crop action!");//toast提示
                    Bitmap userImg = decodeSampledBitmap(imageUri);//不裁剪直接显示在头像处
                    if (userImg != null) {
                        portraitView.setImageBitmap(userImg);
                        FileUtil.saveBitmap(userImg, String.valueOf(user.get__id()));
                    }
                }
                break;
            case 3:
                if(intent == null){
                    break;
                }
                // Because return-data is set, the crop screen returns the bitmap itself in the
                // data extra. It is shown and saved with the user id as the file name.
                Bundle extras = intent.getExtras();
                Bitmap userImg = (Bitmap) extras.getParcelable("data");
                portraitView.setImageBitmap(userImg);
                FileUtil.saveBitmap(userImg, String.valueOf(user.get__id()));

                break;
        }
    }

    /**
     * Asks CropImage for a square 1:1 crop scaled to 100 by 100 pixels and returned inline, and
     * delivers the result to request code 3.
     */
    public void startCrop(Uri uri){
        Intent intent = new Intent(ConfirmEmailActivity.this, CropImage.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);//设置宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);// 输出图片大小
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);// 启动缩放程序
    }

    /**
     * scale image
     * @param selectedImage
     * @return
     */
    private Bitmap decodeSampledBitmap(Uri selectedImage) {
        // Reads the image twice: once with inJustDecodeBounds to learn its size without allocating
        // pixels, then again with a power-of-two inSampleSize. It returns null if the Uri cannot
        // be opened.
        Bitmap photo = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            InputStream boundsStream = getContentResolver().openInputStream(selectedImage);
            BitmapFactory.decodeStream(boundsStream, null, options);
            closeQuietly(boundsStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return photo;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        final int requestW = 100;
        final int requestH = 100;
        int scale = 1;
        // Halves both sides until each is under 100. For example, 800x600 goes to 400x300,
        // 200x150, 100x75 and then 50x37, giving a scale of 16. A 100x100 image still halves once,
        // because the test uses >=.
        while (width >= requestW || height >= requestH) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so the second pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        try {
            // The first stream was used up by the bounds pass, so a new one is opened.
            InputStream pixelStream = getContentResolver().openInputStream(selectedImage);
            photo = BitmapFactory.decodeStream(pixelStream, null, options);
            closeQuietly(pixelStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return photo;
    }

    /**
     * Closes a stream while ignoring null, and logs a close failure instead of throwing it, so
     * decoding can still return.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * send user edited email, first name, last name to server
     **/
    final void submitEmail(String email, String firstName, String lastName) {
        // The dialog is shown and the button disabled before the task starts. SubmitUserEmailTask
        // calls hideProgress on each branch of its response handling.
        showProgress("Sending to server");
        // The array becomes the task's params, but the request body takes its email from the
        // constructor argument.
        new SubmitUserEmailTask(this, email, firstName, lastName).execute(new String[]{email});

    }

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * show a progressdialog when doing network calling
     **/
    protected void showProgress(String message) {
        // A disabled button ignores taps, so a second submission can't start while one is running.
        registerButton.setEnabled(false);
        // The dialog is built once and then reused, so a later call with a different message still
        // shows the message set at creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * hide the progress dialog
     **/
    protected void hideProgress() {
        // Re-enables the button so the user can try again after an error dialog.
        registerButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
