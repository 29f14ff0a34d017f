/*
 * Shows a three-page connection guide in a gallery, with one indicator image per page that is
 * filled for the selected page. onCreate inflates the layout and calls isAppInBackground, which
 * binds the gallery to the page layouts and attaches this activity as its selection listener.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixbetia.golfsense.ui.GalleryAdapter;
import com.ixbetia.golfsense.ui.ImageGallery;
import com.ixbetia.ztennis.R;

public class HowToConnectActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    ImageGallery gallery;
    ImageView[] indicators;
    /**
     * Its length drives the indicator loop in onItemSelected, so it must not exceed the three
     * indicators created in bindGallery.
     */
    Integer[] pageLayouts = new Integer[]{
            R.layout.help_how_to_connect_01,
            R.layout.help_how_to_connect_02,
            R.layout.help_how_to_connect_03
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_connect);
        isAppInBackground();
    }

    private void isAppInBackground() {
        bindGallery();
        setupListeners();
    }

    private void bindGallery() {

        gallery = (ImageGallery) findViewById(R.id.image_gallery);

        indicators = new ImageView[3];
        indicators[0] = (ImageView) findViewById(R.id.image_gallery_indicator_1);
        indicators[1] = (ImageView) findViewById(R.id.image_gallery_indicator_2);
        indicators[2] = (ImageView) findViewById(R.id.image_gallery_indicator_3);

        GalleryAdapter adapter = new GalleryAdapter(this, pageLayouts);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);

    }

    private void setupListeners() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only the selected index gets the full image; selecting position 1, for example, empties
        // indicators 0 and 2.
        for (int index = 0; index < pageLayouts.length; index++) {
            if (index != position) {
                indicators[index].setImageResource(R.drawable.image_gallery_indicator_empty);
            } else {
                indicators[index].setImageResource(R.drawable.image_gallery_indicator_full);
            }
        }
    }

    /**
     * With nothing selected, the indicators stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isKeyDownHandled = false;

        switch (keyCode) {
            // Back closes the screen without a transition and is consumed. Every other key goes to
            // the default handling.
            case KeyEvent.KEYCODE_BACK:

                this.finish();
                this.overridePendingTransition(-1, -1);
                isKeyDownHandled = true;

                break;
            default:
                isKeyDownHandled = super.onKeyDown(keyCode, event);
                break;
        }

        return isKeyDownHandled;
    }
}
