/*
 * Shows a three-page gallery of layouts chosen by an int code from the launching intent, with
 * three indicator images marking the selected page. onCreate reads the code before setupViews
 * runs. setupViews binds the views, fills layoutIds from the matching set of three layouts and
 * hands them to an ImageGalleryAdapter. The activity then listens for gallery selection changes
 * and redraws the indicators.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixbetia.golfsense.ui.ImageGallery;
import com.ixbetia.golfsense.ui.ImageGalleryAdapter;
import com.ixbetia.ztennis.R;

public class AnalyzeChildInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private int analyzeCode;

    ImageGallery galleryView;
    ImageView[] indicatorViews;

    Integer[] layoutIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_child_info);

        // A missing extra gives -1, which matches no case in setupViews, so all three layout slots
        // stay null.
        analyzeCode = getIntent().getIntExtra("ANALYZE_CHILD_INFO_CODE", -1);
        setupViews();
    }

    private void setupViews() {
        galleryView = (ImageGallery) findViewById(R.id.image_gallery);

        indicatorViews = new ImageView[3];
        indicatorViews[0] = (ImageView) findViewById(R.id.image_gallery_indicator_1);
        indicatorViews[1] = (ImageView) findViewById(R.id.image_gallery_indicator_2);
        indicatorViews[2] = (ImageView) findViewById(R.id.image_gallery_indicator_3);

        layoutIds = new Integer[3];
        // Codes 0 to 4 each pick three consecutive layouts; for example, code 2 gives layouts 07,
        // 08 and 09.
        switch (analyzeCode) {
        case 0:
            layoutIds[0] = R.layout.analyze_child_info_01;
            layoutIds[1] = R.layout.analyze_child_info_02;
            layoutIds[2] = R.layout.analyze_child_info_03;
            break;
        case 1:
            layoutIds[0] = R.layout.analyze_child_info_04;
            layoutIds[1] = R.layout.analyze_child_info_05;
            layoutIds[2] = R.layout.analyze_child_info_06;
            break;
        case 2:
            layoutIds[0] = R.layout.analyze_child_info_07;
            layoutIds[1] = R.layout.analyze_child_info_08;
            layoutIds[2] = R.layout.analyze_child_info_09;
            break;
        case 3:
            layoutIds[0] = R.layout.analyze_child_info_10;
            layoutIds[1] = R.layout.analyze_child_info_11;
            layoutIds[2] = R.layout.analyze_child_info_12;
            break;
        case 4:
            layoutIds[0] = R.layout.analyze_child_info_13;
            layoutIds[1] = R.layout.analyze_child_info_14;
            layoutIds[2] = R.layout.analyze_child_info_15;
            break;
        }

        if (layoutIds != null && layoutIds.length > 0) {
            galleryView.setAdapter(new ImageGalleryAdapter(this, layoutIds));
        }
        galleryView.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back closes the screen and returns true so the key is consumed; every other key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(-1, -1);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Exactly one indicator shows full when index is 0 to 2: for index 1, indicator 2 is full and
     * indicators 1 and 3 are empty. The loop runs over layoutIds.length but indexes
     * indicatorViews, so both arrays must keep the same length.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
        // set indicator icon
        for (int i = 0; i < layoutIds.length; i++) {
            if (i != index) {
                indicatorViews[i].setImageResource(R.drawable.image_gallery_indicator_empty);
            } else {
                indicatorViews[i].setImageResource(R.drawable.image_gallery_indicator_full);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

}
