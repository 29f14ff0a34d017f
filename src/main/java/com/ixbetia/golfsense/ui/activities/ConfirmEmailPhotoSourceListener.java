/*
 * Handles the choice made in the portrait dialog. Item 0 starts the camera with request code 1,
 * any other item starts a gallery picker with request code 2, and
 * ConfirmEmailActivity.onActivityResult takes over from there. Each branch dismisses the dialog,
 * including after a failure toast.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.ToastUtils;
import com.ixbetia.ztennis.R;

import java.io.File;

class ConfirmEmailPhotoSourceListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmEmailPortraitListener owner;

    public void onClick(DialogInterface dialoginterface, int which)
    {
        if (which == 0)
        {
            // take a photo with the camera
            try
            {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera is started only when external storage reports mounted, since it is
                // told to write its output file under the data directory. Otherwise a toast is
                // shown.
                if ("mounted".equals(Environment.getExternalStorageState()))
                {
                    File file = new File(AppConstants.dataDirectory, "temp_user_img.png");
                    // Any file left by an earlier capture is removed first, so the file read back
                    // for code 1 comes from this capture.
                    if (file.isFile() && file.exists())
                    {
                        file.delete();
                    }
                    // The output extra makes the camera write the full image to this file, and
                    // onActivityResult reads the same path for request code 1.
                    intent.putExtra("output", Uri.fromFile(file));
                    owner.activity.startActivityForResult(intent, 1);
                } else
                {
                    ToastUtils.showToast(owner.activity, R.drawable.toast_warning, "Storage failure!");
                }
            }
            catch (ActivityNotFoundException activitynotfoundexception1)
            {
                ToastUtils.showToast(owner.activity, R.drawable.toast_warning, "Whoops - your device doesn't support capturing images!");
            }
            dialoginterface.dismiss();
        } else
        {
            // pick a photo from the gallery
            try
            {
                Intent intent1 = new Intent();
                intent1.setType("image/*");
                intent1.setAction("android.intent.action.GET_CONTENT");
                owner.activity.startActivityForResult(intent1, 2);
            }
            catch (ActivityNotFoundException activitynotfoundexception)
            {
                ToastUtils.showToast(owner.activity, R.drawable.toast_warning, "Whoops - your device doesn't support capturing images!");
            }
            dialoginterface.dismiss();
        }
    }

    ConfirmEmailPhotoSourceListener(ConfirmEmailPortraitListener owner)
    {
        this.owner = owner;
    }
}
