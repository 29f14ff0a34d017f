package com.ixbetia.golfsense.util;

import java.util.Locale;

/**
 * This Class provides a set of methods used to convert the SI ruler between each other
 *
 */
public class UnitConverter {
    public static double convertSpeed(double speed) {
        // mile/h to m/s for Japanese, mile/h to km/h otherwise
        if(Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())){
            // The factors are per mph: 0.44704 m/s and 1.609344 km/h. For example, 100 mph gives
            // about 44.7 m/s or 160.9 km/h.
            return speed*0.44704f;
        }
        return speed*1.609344f;
    }
}
