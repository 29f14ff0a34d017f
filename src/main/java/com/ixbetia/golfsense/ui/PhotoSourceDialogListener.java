/*
 * Acts on the avatar source dialog. Item 0 launches the camera with its output directed to a fixed
 * temp file, and any other item opens a content picker for images. Results return to
 * RegisterStep1Fragment.onActivityResult as request code 1 for the camera and 2 for the picker.
 * That method rebuilds the same temp file path, so the filename must match in both places. The
 * dialog is dismissed on every path, including after a launch-failure toast.
 */
package com.ixbetia.golfsense.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;

import java.io.File;

/**
 * User avatar option dialog Listener.
 */
class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final AvatarClickListener owner;

    PhotoSourceDialogListener(AvatarClickListener avatarClickListener) {
        owner = avatarClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            try {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String state = Environment.getExternalStorageState();
                // The camera is launched only when external storage is mounted; otherwise a toast
                // reports the failure and no intent is sent.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File file = new File(AppConstants.dataDirectory, "temp_user_img.png");
                    // Deleting the previous temp image means the file read back after a capture
                    // can only come from this capture.
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    // Starting the activity through the fragment (owner.owner) routes the result
                    // to the fragment's own onActivityResult.
                    owner.owner.startActivityForResult(intentFromCapture, 1);
                } else {
                    Toast.makeText(owner.owner.activity, "Storage failure!", Toast.LENGTH_SHORT).show();
                }

            } catch (ActivityNotFoundException anfe) {
                //display an error message
                String errorMessage = "Whoops - your device doesn't support capturing images!";
                Toast toast = Toast.makeText(owner.owner.activity, errorMessage, Toast.LENGTH_SHORT);
                toast.show();
            }
            dialog.dismiss();
        } else {
            try {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // The picker has no output file, so its result carries the chosen image's URI in
                // the returned intent.
                owner.owner.startActivityForResult(i, 2);
            } catch (ActivityNotFoundException anfe) {
                //display an error message
                String errorMessage = "Whoops - your device doesn't support capturing images!";
                Toast toast = Toast.makeText(owner.owner.activity, errorMessage, Toast.LENGTH_SHORT);
                toast.show();
            }
            dialog.dismiss();
        }
    }
}
