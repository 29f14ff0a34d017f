package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.GlobalState;

import java.io.File;

/**
 * Photo of the user's equipment, kept in the data directory under the name GlobalState's image url
 * holds (e.g. "42_set_gear.jpg"). It shows the photo when there is one; a tap takes a new one with
 * the camera.
 */
public class GearFragment extends Fragment implements View.OnClickListener {

    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Argument, true when shown as a registration step: the host's add-club button is then hidden,
     * as on the other steps. An argument, so that it is kept when the fragment is rebuilt.
     */
    private static final String FROM_REGISTRATION = "fromRegistration";

    private ImageView photoView;

    /**
     * For the fragment manager, which rebuilds the fragment with its saved arguments.
     */
    public GearFragment() {
    }

    public GearFragment(boolean fromRegistration) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(FROM_REGISTRATION, fromRegistration);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoView = new ImageView(getActivity());
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setOnClickListener(this);
        return photoView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments().getBoolean(FROM_REGISTRATION) && getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).hideAddClubButton();
        }
        showPhoto();
    }

    private File photoFile() {
        return new File(AppConstants.dataDirectory, GlobalState.getInstance().getImageUrl());
    }

    private void showPhoto() {
        File file = photoFile();
        if (file.isFile()) {
            photoView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }

    /**
     * Takes a new photo into the gear photo's file.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile()));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The new photo is taken, so none is pending any more.
            AppConstants.TAKE_NEW_PHOTO_EQUIPMENT = false;
            showPhoto();
        }
    }
}
