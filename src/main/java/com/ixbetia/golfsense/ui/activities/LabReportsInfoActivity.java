/*
 * Shows a swipeable gallery of info layouts whose content depends on the REQUEST_CODE extra. A
 * value of 0 gives four pages with a row of page-indicator dots, and 1 gives a single page with
 * the dots hidden. setupGallery fills layoutIds, and for the four-page case also indicators. The
 * activity registers itself as the gallery's selection listener so that onItemSelected can move
 * the filled dot. The back key closes the screen.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixbetia.golfsense.ui.GalleryAdapter;
import com.ixbetia.golfsense.ui.ImageGallery;
import com.ixbetia.ztennis.R;

public class LabReportsInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    ImageGallery gallery;
    Integer[] layoutIds;
    ImageView[] indicators;
    private LinearLayout indicatorLayout;
    /**
     * Defaults to -1 when the extra is missing; only 0 and 1 set up gallery content.
     */
    private int requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_reports_info);
        isAppInBackground();
    }

    /**
     * init view
     */
    private void isAppInBackground() {
        setupGallery();
        initListeners();
    }

    private void setupGallery() {
        gallery = (ImageGallery) findViewById(R.id.image_gallery);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_view);

        requestCode = getIntent().getIntExtra("REQUEST_CODE", -1);
        if (requestCode == 0) {
            indicatorLayout.setVisibility(View.VISIBLE);
            layoutIds = new Integer[]{R.layout.lab_reports_info_01, R.layout.lab_reports_info_02,
                    R.layout.lab_reports_info_03, R.layout.lab_reports_info_04};
            indicators = new ImageView[4];
            indicators[0] = (ImageView) findViewById(R.id.image_gallery_indicator_1);
            indicators[1] = (ImageView) findViewById(R.id.image_gallery_indicator_2);
            indicators[2] = (ImageView) findViewById(R.id.image_gallery_indicator_3);
            indicators[3] = (ImageView) findViewById(R.id.image_gallery_indicator_4);
        } else if (requestCode == 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
            // Single page: indicators stays null, which onItemSelected uses to skip dot updates.
            layoutIds = new Integer[]{R.layout.lab_reports_info_05};
        }
        gallery.setAdapter(new GalleryAdapter(this, layoutIds));
        gallery.setOnItemSelectedListener(this);

    }

    private void initListeners() {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Fills the dot at the selected position and empties every other one; for pos 2 of four
        // pages, dots 0, 1 and 3 become empty. The loop runs to layoutIds.length, which equals
        // indicators.length in the four-page case.
        if (indicators != null && indicators.length > 0) {
            for (int i = 0; i < layoutIds.length; i++) {
                if (i != pos) {
                    indicators[i].setImageResource(R.drawable.image_gallery_indicator_empty);

                } else {
                    indicators[i].setImageResource(R.drawable.image_gallery_indicator_full);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here: it finishes with overridePendingTransition(-1, -1)
        // and reports the key as consumed, while every other key goes to the superclass.
        boolean consumed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(-1, -1);
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
