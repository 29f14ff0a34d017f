/*
 * On a portrait tap, shows a two-item dialog whose items come from string resources and hands the
 * choice to ConfirmEmailPhotoSourceListener. It then records an analytics event through
 * MixpanelTracker.
 */
package com.ixbetia.golfsense.ui.activities;

import android.view.View;

import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.ztennis.R;

class ConfirmEmailPortraitListener
    implements android.view.View.OnClickListener
{

    final ConfirmEmailActivity activity;

    public void onClick(View view)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        // Item order matters, because the photo source listener treats index 0 as the camera and
        // every other index as the gallery.
        String photoSources[] = new String[2];
        photoSources[0] = activity.getResources().getString(R.string.str10_21);
        photoSources[1] = activity.getResources().getString(R.string.str10_22);
        builder.setItems(photoSources, new ConfirmEmailPhotoSourceListener(this));
        builder.create();
        builder.show();
        MixpanelTracker.trackEventIfAllowed("tapped.register_page.avatar");
    }

    ConfirmEmailPortraitListener(ConfirmEmailActivity activity)
    {
        this.activity = activity;
    }
}
