package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGOriginsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Racquet speed curve of one serve for the impact speed page's chart (AnalysisSpeedChartView),
 * built from the swing's origin samples. All three indexes stay -1 until load finds them.
 */
class SpeedCurveData {
    /**
     * Highest sample speed, in km/h or mph as GlobalState.isMetric says.
     */
    double maxImpactSpeed;
    /**
     * The plotted speeds: every sample up to the start marker, then every 10th one. Null until
     * load finds samples.
     */
    List<Double> impactSpeeds;
    /**
     * Sample index of the first feature type 87 sample (the impact marker).
     */
    int featureTypeIndex = -1;
    /**
     * One before the first feature type 64 sample (the start marker).
     */
    int oldBeginIndex = -1;
    /**
     * Sample index of the highest speed, counted over all samples.
     */
    int maxIndex = -1;
    double impactTime;

    /**
     * Reads the swing's impact time and its origin samples.
     */
    void load(ZGSwingsBean swing) {
        impactTime = swing.getImpact_time();
        List origins = DatabaseManager.getInstance().queryOriginsBySwingId(swing.getL_id(), null);
        // impactSpeeds stays null without samples; the chart then draws no curve (it cannot draw
        // an empty list).
        if (origins == null || origins.size() == 0) {
            return;
        }
        impactSpeeds = new ArrayList<Double>();
        // m/s to km/h or mph; read once so every sample uses the same factor.
        double factor = GlobalState.getInstance().isMetric() ? 3.6 : 2.236;
        double maxSpeed = 0.0;
        int index = 0;
        boolean begun = false;
        for (Object item : origins) {
            ZGOriginsBean origin = (ZGOriginsBean) item;
            // Velocity magnitude; components (3, 4, 0) give 5, which becomes 18 km/h or 11.18 mph.
            double speed = Math.sqrt(Math.pow(origin.getClub_velocity_x(), 2.0) + Math.pow(origin.getClub_velocity_y(), 2.0)
                    + Math.pow(origin.getClub_velocity_z(), 2.0)) * factor;
            if (speed > maxSpeed) {
                maxIndex = index;
                maxSpeed = speed;
            }
            int featureType = origin.getFeature_type();
            // Every sample is kept until one of feature type 64 is seen; after that only every
            // 10th sample counted from oldBeginIndex. With type 64 at index 5, samples 0 to 5 are
            // kept, then 14, 24 and so on.
            if (!begun) {
                if (featureType == 64) {
                    oldBeginIndex = index - 1;
                    begun = true;
                }
                impactSpeeds.add(speed);
            } else if ((index - oldBeginIndex) % 10 == 0) {
                impactSpeeds.add(speed);
            }
            if (featureTypeIndex < 0 && featureType == 87) {
                featureTypeIndex = index;
            }
            index++;
        }
        maxImpactSpeed = maxSpeed;
        LogUtil.logInfo(SpeedCurveData.class.getSimpleName(), "max_index= " + maxIndex + " =featureTypeIndex= " + featureTypeIndex + " =old_begin_index= " + oldBeginIndex);
    }
}
