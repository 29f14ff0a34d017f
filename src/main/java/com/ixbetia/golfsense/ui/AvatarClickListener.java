/*
 * Handles a tap on the registration avatar by showing a two-item dialog, and
 * PhotoSourceDialogListener acts on the choice.
 */
package com.ixbetia.golfsense.ui;

import android.app.AlertDialog;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final RegisterStep1Fragment owner;

    AvatarClickListener(RegisterStep1Fragment registerStep1Fragment) {
        owner = registerStep1Fragment;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        // Item order matters: the listener treats index 0 as the camera and any other index as the
        // gallery.
        builder.setItems(new String[]{"Take Photo", "Select from Gallery"},
                new PhotoSourceDialogListener(AvatarClickListener.this));
        builder.create();
        builder.show();
    }
}
