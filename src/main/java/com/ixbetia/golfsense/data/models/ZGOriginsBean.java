package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * One motion sample of a swing, parsed from the text kept in the "origin" column of the origins
 * table. That text is "3|&lt;ORIGIN_APP_VERSION&gt;|" followed by one record per sample, each
 * ending in ";" and holding 32 comma-separated fields, in the order SwingDataProcessor writes them:
 * <ul>
 * <li>0-5: the third and second arrays of the hand data (not kept here)</li>
 * <li>6-8: hand position x, y, z (first array of the hand data)</li>
 * <li>9-14: the first array of the other origin data and the third array of the club data (not
 * kept here)</li>
 * <li>15-23: rotation matrix aa, ab, ac, ba, bb, bc, ca, cb, cc</li>
 * <li>24: motion length of the swing (not kept here)</li>
 * <li>25-27: club position x, y, z (first array of the club data)</li>
 * <li>28-30: club velocity x, y, z (second array of the club data)</li>
 * <li>31: feature type, the code the hand data call returned for the sample</li>
 * </ul>
 */
public class ZGOriginsBean {

    private static final String TAG = ZGOriginsBean.class.getSimpleName();

    /**
     * Written as the second part of every origin text.
     */
    public static final String ORIGIN_APP_VERSION = "1.0";

    private double pos_x;
    private double pos_y;
    private double pos_z;
    private double matrix_aa;
    private double matrix_ab;
    private double matrix_ac;
    private double matrix_ba;
    private double matrix_bb;
    private double matrix_bc;
    private double matrix_ca;
    private double matrix_cb;
    private double matrix_cc;
    private double club_pos_x;
    private double club_pos_y;
    private double club_pos_z;
    private double club_velocity_x;
    private double club_velocity_y;
    private double club_velocity_z;
    private int feature_type;

    /**
     * Parses the "origin" value of one origins row into its samples, in recorded order. The text
     * before the last "|" is the header and is skipped. A null or empty origin gives an empty list.
     */
    public static List<ZGOriginsBean> fromContentValues(ContentValues values) {
        List<ZGOriginsBean> list = new ArrayList<ZGOriginsBean>();
        String origin = values.getAsString("origin");
        if (origin == null) {
            return list;
        }
        String body = origin.substring(origin.lastIndexOf('|') + 1);
        for (String record : body.split(";")) {
            if (record.trim().length() == 0) {
                continue;
            }
            String[] f = record.split(",");
            ZGOriginsBean bean = new ZGOriginsBean();
            bean.pos_x = Double.parseDouble(f[6]);
            bean.pos_y = Double.parseDouble(f[7]);
            bean.pos_z = Double.parseDouble(f[8]);
            bean.matrix_aa = Double.parseDouble(f[15]);
            bean.matrix_ab = Double.parseDouble(f[16]);
            bean.matrix_ac = Double.parseDouble(f[17]);
            bean.matrix_ba = Double.parseDouble(f[18]);
            bean.matrix_bb = Double.parseDouble(f[19]);
            bean.matrix_bc = Double.parseDouble(f[20]);
            bean.matrix_ca = Double.parseDouble(f[21]);
            bean.matrix_cb = Double.parseDouble(f[22]);
            bean.matrix_cc = Double.parseDouble(f[23]);
            bean.club_pos_x = Double.parseDouble(f[25]);
            bean.club_pos_y = Double.parseDouble(f[26]);
            bean.club_pos_z = Double.parseDouble(f[27]);
            bean.club_velocity_x = Double.parseDouble(f[28]);
            bean.club_velocity_y = Double.parseDouble(f[29]);
            bean.club_velocity_z = Double.parseDouble(f[30]);
            bean.feature_type = Integer.parseInt(f[31].trim());
            list.add(bean);
        }
        return list;
    }

    public double getPos_x() {
        return pos_x;
    }

    public double getPos_y() {
        return pos_y;
    }

    public double getPos_z() {
        return pos_z;
    }

    public double getMatrix_aa() {
        return matrix_aa;
    }

    public double getMatrix_ab() {
        return matrix_ab;
    }

    public double getMatrix_ac() {
        return matrix_ac;
    }

    public double getMatrix_ba() {
        return matrix_ba;
    }

    public double getMatrix_bb() {
        return matrix_bb;
    }

    public double getMatrix_bc() {
        return matrix_bc;
    }

    public double getMatrix_ca() {
        return matrix_ca;
    }

    public double getMatrix_cb() {
        return matrix_cb;
    }

    public double getMatrix_cc() {
        return matrix_cc;
    }

    public double getClub_pos_x() {
        return club_pos_x;
    }

    public double getClub_pos_y() {
        return club_pos_y;
    }

    public double getClub_pos_z() {
        return club_pos_z;
    }

    public double getClub_velocity_x() {
        return club_velocity_x;
    }

    public double getClub_velocity_y() {
        return club_velocity_y;
    }

    public double getClub_velocity_z() {
        return club_velocity_z;
    }

    public int getFeature_type() {
        return feature_type;
    }
}
