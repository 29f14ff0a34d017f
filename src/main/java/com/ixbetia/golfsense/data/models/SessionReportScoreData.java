/*
 * Turns session metrics (duration, swing count, and per-stroke consistency and power) into step
 * scores, mostly on a 50 to 100 scale, and sorts a final score into one of three levels.
 * First-session methods compare each value with fixed thresholds, some of which depend on the
 * sport, mode and hand codes. Later-session methods compare the value with the stored best, as a
 * difference or a percentage; the intensity and consistency ones switch to fixed thresholds once
 * the current value is high enough. Each metric has per-part scorers and a combiner that calls
 * them: intensity averages its swing and time scores equally, while consistency and power weight
 * the forehand, backhand and serve scores by stroke rates given as percentages. All methods are
 * static and share no state, so they can be called in any order, and getScoreLevel can take any of
 * their results.
 */
package com.ixbetia.golfsense.data.models;

public class SessionReportScoreData {
    /**
     * Level codes returned by getScoreLevel: LEVEL_01 for a rounded score of 87 to 100, LEVEL_02
     * for 76 to 86, and LEVEL_03 for everything lower.
     */
    public static final int LEVEL_01 = 1;
    public static final int LEVEL_02 = 2;
    public static final int LEVEL_03 = 3;

    /**
     * Maps a session time to a first-session intensity score, 5 points per 5-unit band, from 65
     * below 10 up to 100 at 40 or more. The time is rounded half-up to an int first, so 34.5
     * becomes 35 and scores 95, while 34.4 becomes 34 and scores 90; zero or negative times fall
     * through to 65.
     */
    public static double getIntensityTimeScoreFirstSession(double d_time) {
        int time = (int) Math.round(d_time);
        // Bands are tested from the top down, so each lower bound alone decides the band; the
        // repeated upper bounds in the else-if conditions are already implied by the tests that
        // failed before them.
        if (time >= 40) {
            return 100;
        } else if (time >= 35 && time < 40) {
            return 95;
        } else if (time >= 30 && time < 35) {
            return 90;
        } else if (time >= 25 && time < 30) {
            return 85;
        } else if (time >= 20 && time < 25) {
            return 80;
        } else if (time >= 15 && time < 20) {
            return 75;
        } else if (time >= 10 && time < 15) {
            return 70;
        } else {
            return 65;
        }
    }

    /**
     * Maps a swing count to a first-session swing score between 50 and 100 in the tables below.
     * Mode 2 with sport 1 and every mode other than 2 share one table, which needs 500 swings for
     * 100. Mode 2 with sport 2 uses a compressed upper scale that tops out at 225.
     */
    public static double getIntensitySwingScoreFirstSession(int swing, int sport, int mode) {
        int score = 0;
        // Only mode 2 tells the sports apart here; any other mode value goes to the else branch
        // below whatever the sport.
        if (mode == 2) {
            if (sport == 1) {
                if (swing >= 500) {
                    score = 100;
                } else if (swing >= 400 && swing < 500) {
                    score = 95;
                } else if (swing >= 300 && swing < 400) {
                    score = 90;
                } else if (swing >= 200 && swing < 300) {
                    score = 85;
                } else if (swing >= 150 && swing < 200) {
                    score = 80;
                } else if (swing >= 100 && swing < 150) {
                    score = 75;
                } else if (swing >= 80 && swing < 100) {
                    score = 70;
                } else if (swing >= 60 && swing < 80) {
                    score = 65;
                } else if (swing >= 40 && swing < 60) {
                    score = 60;
                } else if (swing >= 20 && swing < 40) {
                    score = 55;
                } else {
                    score = 50;
                }
            } else if (sport == 2) {
                // For example, 180 swings reach the 175 band here and score 90, while the same 180
                // under sport 1 fall into the 150 band and score 80.
                if (swing >= 225) {
                    score = 100;
                } else if (swing >= 200 && swing < 225) {
                    score = 95;
                } else if (swing >= 175 && swing < 200) {
                    score = 90;
                } else if (swing >= 150 && swing < 175) {
                    score = 85;
                } else if (swing >= 125 && swing < 150) {
                    score = 80;
                } else if (swing >= 100 && swing < 125) {
                    score = 75;
                } else if (swing >= 80 && swing < 100) {
                    score = 70;
                } else if (swing >= 60 && swing < 80) {
                    score = 65;
                } else if (swing >= 40 && swing < 60) {
                    score = 60;
                } else if (swing >= 20 && swing < 40) {
                    score = 55;
                } else {
                    score = 50;
                }
            }
        }
        else {
            // Uses the same thresholds as the mode 2 / sport 1 table above, so a change to one
            // table must be made in the other to keep those two configurations aligned.
            if (swing >= 500) {
                score = 100;
            } else if (swing >= 400 && swing < 500) {
                score = 95;
            } else if (swing >= 300 && swing < 400) {
                score = 90;
            } else if (swing >= 200 && swing < 300) {
                score = 85;
            } else if (swing >= 150 && swing < 200) {
                score = 80;
            } else if (swing >= 100 && swing < 150) {
                score = 75;
            } else if (swing >= 80 && swing < 100) {
                score = 70;
            } else if (swing >= 60 && swing < 80) {
                score = 65;
            } else if (swing >= 40 && swing < 60) {
                score = 60;
            } else if (swing >= 20 && swing < 40) {
                score = 55;
            } else {
                score = 50;
            }
        }
        // The int score widens to double on return, so callers get whole numbers.
        return score;
    }

    /**
     * Combines the swing and time scores with equal 0.5 weights. Example: 250 swings with sport 1
     * and mode 2 score 85 and a time of 32 scores 90, giving 0.5*90 + 0.5*85 = 87.5.
     */
    public static double getIntensityScoreFirstSession(int swing, double d_time, int sport, int mode) {
        double score_swing = getIntensitySwingScoreFirstSession(swing, sport, mode);
        // Math.round here yields a long that widens back to double; the second rounding inside the
        // callee changes nothing because the value is already whole.
        double score_time = getIntensityTimeScoreFirstSession(Math.round(d_time));
        return (0.5 * score_time) + (0.5 * score_swing);
    }

    /**
     * Later-session time score. A time of 30 or more is scored on a fixed scale (90, 95 or 100)
     * whatever the best time. A shorter time is scored on its difference from the best, 2 points
     * per 2-unit band, from 100 at +14 down to 50 below -34.
     */
    public static double getIntensityTimeScoreNotFirstSession(double d_time, double d_best_time) {
        // Both values are rounded to ints before they are compared, so the difference is a whole
        // number and a fractional best time cannot shift a band edge.
        int time = (int) Math.round(d_time);
        int best_time = (int) Math.round(d_best_time);
        int score = 0;

        // A long session is rewarded even if it falls short of a higher best: a time of 31 against
        // a best of 45 still scores 90, instead of the 72 its difference of -14 would give.
        if (time >= 30) {
            if (time >= 40) {
                score = 100;
            } else if (time >= 35 && time < 40) {
                score = 95;
            } else {
                score = 90;
            }
        } else {
            // Example: a time of 22 against a best of 25 gives -3, which lands in [-4, -2) and
            // scores 82; a time equal to the best gives 0 and scores 86.
            int time_diff = time - best_time;

            if (time_diff >= 14) {
                score = 100;
            } else if (time_diff >= 12 && time_diff < 14) {
                score = 98;
            } else if (time_diff >= 10 && time_diff < 12) {
                score = 96;
            } else if (time_diff >= 8 && time_diff < 10) {
                score = 94;
            } else if (time_diff >= 6 && time_diff < 8) {
                score = 92;
            } else if (time_diff >= 4 && time_diff < 6) {
                score = 90;
            } else if (time_diff >= 2 && time_diff < 4) {
                score = 88;
            } else if (time_diff >= 0 && time_diff < 2) {
                // A difference of 0 or +1 scores 86, and a difference of -1 or -2 scores 84, so
                // matching the best sits just above the middle of the scale.
                score = 86;
            } else if (time_diff >= -2 && time_diff < 0) {
                score = 84;
            } else if (time_diff >= -4 && time_diff < -2) {
                score = 82;
            } else if (time_diff >= -6 && time_diff < -4) {
                score = 80;
            } else if (time_diff >= -8 && time_diff < -6) {
                score = 78;
            } else if (time_diff >= -10 && time_diff < -8) {
                score = 76;
            } else if (time_diff >= -12 && time_diff < -10) {
                score = 74;
            } else if (time_diff >= -14 && time_diff < -12) {
                score = 72;
            } else if (time_diff >= -16 && time_diff < -14) {
                score = 70;
            } else if (time_diff >= -18 && time_diff < -16) {
                score = 68;
            } else if (time_diff >= -20 && time_diff < -18) {
                score = 66;
            } else if (time_diff >= -22 && time_diff < -20) {
                score = 64;
            } else if (time_diff >= -24 && time_diff < -22) {
                score = 62;
            } else if (time_diff >= -26 && time_diff < -24) {
                score = 60;
            } else if (time_diff >= -28 && time_diff < -26) {
                score = 58;
            } else if (time_diff >= -30 && time_diff < -28) {
                score = 56;
            } else if (time_diff >= -32 && time_diff < -30) {
                score = 54;
            } else if (time_diff >= -34 && time_diff < -32) {
                score = 52;
            } else if (time_diff < -34) {
                score = 50;
            }
        }
        return score;
    }

    /**
     * Later-session swing score. When both the current count and the best count clear a high
     * threshold, the current count alone picks 90, 95 or 100. Otherwise the percentage change from
     * the best count is banded. Modes other than 1 and 2 never take the fixed branches and always
     * use the percentage scale.
     */
    public static double getIntensitySwingScoreNotFirstSession(int swing, int best_swing, int sport, int mode) {
        int score = 0;

        // A high previous best with a high swing count now is scored on the absolute swing count, otherwise on the relative change
        if ((mode == 1 || (sport == 1 && mode == 2)) && best_swing >= 400 && swing >= 400) {
            // Example: 520 swings against a best of 410 score 100 from the count alone; the gain
            // of about 26.8% is not looked at.
            if (swing >= 500) {
                return 100;
            } else if (swing >= 450 && swing < 500) {
                return 95;
            } else if (swing >= 400 && swing < 450) {
                return 90;
            } else {
                return score;
            }
        } else if (sport == 2 && mode == 2 && best_swing >= 175 && swing >= 175) {
            // Example: 210 swings against a best of 180 under sport 2 and mode 2 score 95
            // directly, without using the gain of about 16.7%.
            if (swing >= 225) {
                return 100;
            } else if (swing >= 200 && swing < 225) {
                return 95;
            } else if (swing >= 175 && swing < 200) {
                return 90;
            } else {
                return score;
            }
        } else {
            // This branch is also reached when only one of the two counts clears the threshold.
            // For example, a best of 420 and a current 380 in mode 1 give (380-420)*100/420, about
            // -9.52, which truncates to -9 and scores 82.
            int percent = 0;

            // A best of zero skips the division and leaves percent at 0, which scores 86.
            if (best_swing != 0) {
                // The change is computed in float and then cast to int, which truncates toward
                // zero: -5.9% becomes -5 and scores 84 rather than 82, and +9.9% becomes 9 and
                // scores 86.
                percent = (int) ((float) (swing - best_swing) * 100 / best_swing);
            }

            // Above zero the bands rise 2 points per 10%; below zero they mostly fall 2 points per
            // 5%, with one drop from 82 to 74 between the -5..-10 and -10..-15 bands.
            if (percent >= 70) {
                score = 100;
            } else if (percent >= 60 && percent < 70) {
                score = 98;
            } else if (percent >= 50 && percent < 60) {
                score = 96;
            } else if (percent >= 40 && percent < 50) {
                score = 94;
            } else if (percent >= 30 && percent < 40) {
                score = 92;
            } else if (percent >= 20 && percent < 30) {
                score = 90;
            } else if (percent >= 10 && percent < 20) {
                score = 88;
            } else if (percent >= 0 && percent < 10) {
                score = 86;
            } else if (percent >= -5 && percent < 0) {
                score = 84;
            } else if (percent >= -10 && percent < -5) {
                score = 82;
            } else if (percent >= -15 && percent < -10) {
                score = 74;
            } else if (percent >= -20 && percent < -15) {
                score = 72;
            } else if (percent >= -25 && percent < -20) {
                score = 70;
            } else if (percent >= -30 && percent < -25) {
                score = 68;
            } else if (percent >= -35 && percent < -30) {
                score = 66;
            } else if (percent >= -40 && percent < -35) {
                score = 64;
            } else if (percent >= -45 && percent < -40) {
                score = 62;
            } else if (percent >= -50 && percent < -45) {
                score = 60;
            } else if (percent >= -55 && percent < -50) {
                score = 58;
            } else if (percent >= -60 && percent < -55) {
                score = 56;
            } else if (percent >= -65 && percent < -60) {
                score = 54;
            } else if (percent >= -70 && percent < -65) {
                score = 52;
            } else if (percent < -70) {
                score = 50;
            }
        }

        return score;
    }

    /**
     * Averages the later-session swing and time scores equally. The times are rounded here and
     * again inside the time scorer; the second rounding has no effect because the values are
     * already whole.
     */
    public static double getIntensityScoreNotFirstSession(int swing, int best_swing, double d_time, double d_best_time, int sport, int mode) {
        int time = (int) Math.round(d_time);
        int best_time = (int) Math.round(d_best_time);
        double score_swing = getIntensitySwingScoreNotFirstSession(swing, best_swing, sport, mode);
        double score_time = getIntensityTimeScoreNotFirstSession((double) time, (double) best_time);
        return (score_swing + score_time) / 2;
    }

    /**
     * First-session forehand consistency score. The rounded consistency scores 100 at 90 or more,
     * then drops 5 points per 10 units down to 75 at 40 to 49, then 5 points per 5 units down to
     * 50 below 20.
     */
    public static double getConsistencyForehandScoreFirstSession(double d_forehand_consistency) {
        int score = 0;
        // Example: 79.5 rounds to 80 and scores 95, while 79.4 rounds to 79 and scores 90.
        int consistency = (int) Math.round(d_forehand_consistency);

        if (consistency >= 90) {
            score = 100;
        } else if (consistency >= 80 && consistency < 90) {
            score = 95;
        } else if (consistency >= 70 && consistency < 80) {
            score = 90;
        } else if (consistency >= 60 && consistency < 70) {
            score = 85;
        } else if (consistency >= 50 && consistency < 60) {
            score = 80;
        } else if (consistency >= 40 && consistency < 50) {
            score = 75;
        } else if (consistency >= 35 && consistency < 40) {
            score = 70;
        } else if (consistency >= 30 && consistency < 35) {
            score = 65;
        } else if (consistency >= 25 && consistency < 30) {
            score = 60;
        } else if (consistency >= 20 && consistency < 25) {
            score = 55;
        } else {
            score = 50;
        }

        return score;
    }

    /**
     * Uses exactly the same table as the forehand version. The methods are separate, so a
     * threshold change must be made in each one to keep them aligned.
     */
    public static double getConsistencyBackhandScoreFirstSession(double d_backhand_consistency) {
        int score = 0;
        int consistency = (int) Math.round(d_backhand_consistency);

        if (consistency >= 90) {
            score = 100;
        } else if (consistency >= 80 && consistency < 90) {
            score = 95;
        } else if (consistency >= 70 && consistency < 80) {
            score = 90;
        } else if (consistency >= 60 && consistency < 70) {
            score = 85;
        } else if (consistency >= 50 && consistency < 60) {
            score = 80;
        } else if (consistency >= 40 && consistency < 50) {
            score = 75;
        } else if (consistency >= 35 && consistency < 40) {
            score = 70;
        } else if (consistency >= 30 && consistency < 35) {
            score = 65;
        } else if (consistency >= 25 && consistency < 30) {
            score = 60;
        } else if (consistency >= 20 && consistency < 25) {
            score = 55;
        } else {
            score = 50;
        }

        return score;
    }

    /**
     * Same table again for the serve, so all three first-session consistency tables are identical.
     */
    public static double getConsistencyServeScoreFirstSession(double d_serve_consistency) {
        int score = 0;
        int consistency = (int) Math.round(d_serve_consistency);

        if (consistency >= 90) {
            score = 100;
        } else if (consistency >= 80 && consistency < 90) {
            score = 95;
        } else if (consistency >= 70 && consistency < 80) {
            score = 90;
        } else if (consistency >= 60 && consistency < 70) {
            score = 85;
        } else if (consistency >= 50 && consistency < 60) {
            score = 80;
        } else if (consistency >= 40 && consistency < 50) {
            score = 75;
        } else if (consistency >= 35 && consistency < 40) {
            score = 70;
        } else if (consistency >= 30 && consistency < 35) {
            score = 65;
        } else if (consistency >= 25 && consistency < 30) {
            score = 60;
        } else if (consistency >= 20 && consistency < 25) {
            score = 55;
        } else {
            score = 50;
        }

        return score;
    }

    /**
     * Weights each stroke's consistency score by its stroke rate, read as a percentage, and sums
     * the results. With rates 50, 30 and 20 and scores 90, 80 and 100 the result is 45 + 24 + 20 =
     * 89. The result stays on the 50 to 100 scale only when the three rates add up to 100; rates
     * that add up to less scale it down.
     */
    public static double getConsistencyScoreFirstSession(double d_forehand_consistency, double d_backhand_consistency, double d_serve_consistency, double d_forehand_stokes_rate, double d_backhand_stokes_rate, double d_serve_stokes_rate) {
        double score_forehand = getConsistencyForehandScoreFirstSession(d_forehand_consistency);
        double score_backhand = getConsistencyBackhandScoreFirstSession(d_backhand_consistency);
        double score_serve = getConsistencyServeScoreFirstSession(d_serve_consistency);

        // The (double) cast applies to a value that is already a double, and the division by 100
        // is done in floating point throughout.
        return ((double) d_forehand_stokes_rate/100 * score_forehand) + (d_backhand_stokes_rate/100 * score_backhand) + (d_serve_stokes_rate/100 * score_serve);
    }

    /**
     * Later-session forehand consistency score. A rounded consistency of 70 or more is scored on a
     * fixed scale (90, 95 or 100). Below 70, the difference from the rounded best is banded from
     * 100 at +20 down to 50 at -45 or lower.
     */
    public static double getConsistencyForehandScoreNotFirstSession(double d_forehand_consistency, double d_best_forehand_consistency) {
        int score = 0;
        int consistency = (int) Math.round(d_forehand_consistency);
        int best_consistency = (int) Math.round(d_best_forehand_consistency);

        // So 72 scores 90 even when the best was 95, while 69 against a best of 95 gives -26 and
        // scores only 64.
        if (consistency >= 70) {
            if (consistency >= 90) {
                score = 100;
            } else if (consistency >= 80 && consistency < 90) {
                score = 95;
            } else if (consistency >= 70 && consistency < 80) {
                score = 90;
            }
        } else {
            // Example: 60 against a best of 65 gives -5, which falls in [-5, -2) and scores 84.
            int consistency_diff = consistency - best_consistency;

            if (consistency_diff >= 20) {
                score = 100;
            } else if (consistency_diff >= 18 && consistency_diff < 20) {
                score = 98;
            } else if (consistency_diff >= 15 && consistency_diff < 18) {
                score = 96;
            } else if (consistency_diff >= 12 && consistency_diff < 15) {
                score = 94;
            } else if (consistency_diff >= 9 && consistency_diff < 12) {
                score = 92;
            } else if (consistency_diff >= 6 && consistency_diff < 9) {
                score = 90;
            } else if (consistency_diff >= 3 && consistency_diff < 6) {
                score = 88;
            } else if (consistency_diff >= -2 && consistency_diff < 3) {
                // The neutral band is uneven: -2 through +2 scores 86, and +3 is needed to move up
                // to 88.
                score = 86;
            } else if (consistency_diff >= -5 && consistency_diff < -2) {
                score = 84;
            } else if (consistency_diff >= -8 && consistency_diff < -5) {
                score = 82;
            } else if (consistency_diff >= -11 && consistency_diff < -8) {
                score = 74;
            } else if (consistency_diff >= -14 && consistency_diff < -11) {
                score = 72;
            } else if (consistency_diff >= -17 && consistency_diff < -14) {
                score = 70;
            } else if (consistency_diff >= -20 && consistency_diff < -17) {
                score = 68;
            } else if (consistency_diff >= -23 && consistency_diff < -20) {
                score = 66;
            } else if (consistency_diff >= -26 && consistency_diff < -23) {
                score = 64;
            } else if (consistency_diff >= -29 && consistency_diff < -26) {
                score = 62;
            } else if (consistency_diff >= -32 && consistency_diff < -29) {
                score = 60;
            } else if (consistency_diff >= -35 && consistency_diff < -32) {
                score = 58;
            } else if (consistency_diff >= -38 && consistency_diff < -35) {
                score = 56;
            } else if (consistency_diff >= -41 && consistency_diff < -38) {
                score = 54;
            } else if (consistency_diff >= -44 && consistency_diff < -41) {
                score = 52;
            } else {
                score = 50;
            }
        }

        return score;
    }

    /**
     * Same rules and table as the later-session forehand method, applied to backhand values.
     */
    public static double getConsistencyBackhandScoreNotFirstSession(double d_backhand_consistency, double d_best_backhand_consistency) {
        int score = 0;
        int consistency = (int) Math.round(d_backhand_consistency);
        int best_consistency = (int) Math.round(d_best_backhand_consistency);

        if (consistency >= 70) {
            if (consistency >= 90) {
                score = 100;
            } else if (consistency >= 80 && consistency < 90) {
                score = 95;
            } else if (consistency >= 70 && consistency < 80) {
                score = 90;
            }
        } else {
            int consistency_diff = consistency - best_consistency;

            if (consistency_diff >= 20) {
                score = 100;
            } else if (consistency_diff >= 18 && consistency_diff < 20) {
                score = 98;
            } else if (consistency_diff >= 15 && consistency_diff < 18) {
                score = 96;
            } else if (consistency_diff >= 12 && consistency_diff < 15) {
                score = 94;
            } else if (consistency_diff >= 9 && consistency_diff < 12) {
                score = 92;
            } else if (consistency_diff >= 6 && consistency_diff < 9) {
                score = 90;
            } else if (consistency_diff >= 3 && consistency_diff < 6) {
                score = 88;
            } else if (consistency_diff >= -2 && consistency_diff < 3) {
                score = 86;
            } else if (consistency_diff >= -5 && consistency_diff < -2) {
                score = 84;
            } else if (consistency_diff >= -8 && consistency_diff < -5) {
                score = 82;
            } else if (consistency_diff >= -11 && consistency_diff < -8) {
                score = 74;
            } else if (consistency_diff >= -14 && consistency_diff < -11) {
                score = 72;
            } else if (consistency_diff >= -17 && consistency_diff < -14) {
                score = 70;
            } else if (consistency_diff >= -20 && consistency_diff < -17) {
                score = 68;
            } else if (consistency_diff >= -23 && consistency_diff < -20) {
                score = 66;
            } else if (consistency_diff >= -26 && consistency_diff < -23) {
                score = 64;
            } else if (consistency_diff >= -29 && consistency_diff < -26) {
                score = 62;
            } else if (consistency_diff >= -32 && consistency_diff < -29) {
                score = 60;
            } else if (consistency_diff >= -35 && consistency_diff < -32) {
                score = 58;
            } else if (consistency_diff >= -38 && consistency_diff < -35) {
                score = 56;
            } else if (consistency_diff >= -41 && consistency_diff < -38) {
                score = 54;
            } else if (consistency_diff >= -44 && consistency_diff < -41) {
                score = 52;
            } else {
                score = 50;
            }
        }

        return score;
    }

    /**
     * Same rules and table again, applied to serve values.
     */
    public static double getConsistencyServeScoreNotFirstSession(double d_serve_consistency, double d_best_serve_consistency) {
        int score = 0;
        int consistency = (int) Math.round(d_serve_consistency);
        int best_consistency = (int) Math.round(d_best_serve_consistency);

        if (consistency >= 70) {
            if (consistency >= 90) {
                score = 100;
            } else if (consistency >= 80 && consistency < 90) {
                score = 95;
            } else if (consistency >= 70 && consistency < 80) {
                score = 90;
            }
        } else {
            int  consistency_diff = consistency - best_consistency;

            if (consistency_diff >= 20) {
                score = 100;
            } else if (consistency_diff >= 18 && consistency_diff < 20) {
                score = 98;
            } else if (consistency_diff >= 15 && consistency_diff < 18) {
                score = 96;
            } else if (consistency_diff >= 12 && consistency_diff < 15) {
                score = 94;
            } else if (consistency_diff >= 9 && consistency_diff < 12) {
                score = 92;
            } else if (consistency_diff >= 6 && consistency_diff < 9) {
                score = 90;
            } else if (consistency_diff >= 3 && consistency_diff < 6) {
                score = 88;
            } else if (consistency_diff >= -2 && consistency_diff < 3) {
                score = 86;
            } else if (consistency_diff >= -5 && consistency_diff < -2) {
                score = 84;
            } else if (consistency_diff >= -8 && consistency_diff < -5) {
                score = 82;
            } else if (consistency_diff >= -11 && consistency_diff < -8) {
                score = 74;
            } else if (consistency_diff >= -14 && consistency_diff < -11) {
                score = 72;
            } else if (consistency_diff >= -17 && consistency_diff < -14) {
                score = 70;
            } else if (consistency_diff >= -20 && consistency_diff < -17) {
                score = 68;
            } else if (consistency_diff >= -23 && consistency_diff < -20) {
                score = 66;
            } else if (consistency_diff >= -26 && consistency_diff < -23) {
                score = 64;
            } else if (consistency_diff >= -29 && consistency_diff < -26) {
                score = 62;
            } else if (consistency_diff >= -32 && consistency_diff < -29) {
                score = 60;
            } else if (consistency_diff >= -35 && consistency_diff < -32) {
                score = 58;
            } else if (consistency_diff >= -38 && consistency_diff < -35) {
                score = 56;
            } else if (consistency_diff >= -41 && consistency_diff < -38) {
                score = 54;
            } else if (consistency_diff >= -44 && consistency_diff < -41) {
                score = 52;
            } else {
                score = 50;
            }
        }

        return score;
    }

    /**
     * Same weighted sum as the first-session consistency combiner, but each stroke is scored
     * against its own best value. The arguments are the three current values, then the three
     * bests, then the three rates, so swapping a pair changes the result without any error.
     */
    public static double getConsistencyScoreNotFirstSession(double d_forehand_consistency, double d_backhand_consistency, double d_serve_consistency, double d_best_forehand_consistency, double d_best_backhand_consistency, double d_best_serve_consistency, double d_forehand_stokes_rate, double d_backhand_stokes_rate, double d_serve_stokes_rate) {
        double score_forehand = getConsistencyForehandScoreNotFirstSession(d_forehand_consistency, d_best_forehand_consistency);
        double score_backhand = getConsistencyBackhandScoreNotFirstSession(d_backhand_consistency, d_best_backhand_consistency);
        double score_serve = getConsistencyServeScoreNotFirstSession(d_serve_consistency, d_best_serve_consistency);

        return ((double) d_forehand_stokes_rate/100 * score_forehand) + (d_backhand_stokes_rate/100 * score_backhand) + (d_serve_stokes_rate/100 * score_serve);
    }

    /**
     * First-session forehand power score, taken from one of four tables by mode, sport and hand.
     * Mode 2 picks a table by sport (1 or 2) and then by hand. Any other mode ignores sport and
     * reuses the mode 2 / sport 1 tables. In each pair, hand 0 uses the higher thresholds: under
     * sport 1, a score of 100 needs 80 with hand 0 and 65 otherwise.
     */
    public static double getPowerForehandScoreFirstSession(double d_power, int mode, int sport, int hand) {
        int power = (int) Math.round(d_power);
        int score = 0;

        if (mode == 2) {
            if (sport == 1) {
                // Any hand value other than 0 takes the else branch, so only 0 is treated as a
                // special case.
                if (hand == 0) {
                    if (power >= 80) {
                        score = 100;
                    } else if (power >= 65 && power < 80) {
                        score = 90;
                    } else if (power >= 45 && power < 65) {
                        score = 80;
                    } else if (power >= 35 && power < 45) {
                        score = 70;
                    } else if (power >= 25 && power < 35) {
                        score = 60;
                    } else if (power < 25) {
                        score = 50;
                    }
                } else {
                    if (power >= 65) {
                        score = 100;
                    } else if (power >= 50 && power < 65) {
                        score = 90;
                    } else if (power >= 40 && power < 50) {
                        score = 80;
                    } else if (power >= 30 && power < 40) {
                        score = 70;
                    } else if (power >= 20 && power < 30) {
                        score = 60;
                    } else if (power < 20) {
                        score = 50;
                    }
                }
            } else if (sport == 2) {
                // Example: a rounded power of 52 scores 90 here with hand 0, but only 80 under
                // sport 1 with hand 0.
                if (hand == 0) {
                    if (power >= 60) {
                        score = 100;
                    } else if (power >= 50 && power < 60) {
                        score = 90;
                    } else if (power >= 40 && power < 50) {
                        score = 80;
                    } else if (power >= 30 && power < 40) {
                        score = 70;
                    } else if (power >= 20 && power < 30) {
                        score = 60;
                    } else if (power < 20) {
                        score = 50;
                    }
                } else {
                    if (power >= 55) {
                        score = 100;
                    } else if (power >= 45 && power < 55) {
                        score = 90;
                    } else if (power >= 35 && power < 45) {
                        score = 80;
                    } else if (power >= 25 && power < 35) {
                        score = 70;
                    } else if (power >= 20 && power < 25) {
                        score = 60;
                    } else if (power < 20) {
                        score = 50;
                    }
                }
            }
        }
        else {
            // Mirrors the mode 2 / sport 1 tables exactly.
            if (hand == 0) {
                if (power >= 80) {
                    score = 100;
                } else if (power >= 65 && power < 80) {
                    score = 90;
                } else if (power >= 45 && power < 65) {
                    score = 80;
                } else if (power >= 35 && power < 45) {
                    score = 70;
                } else if (power >= 25 && power < 35) {
                    score = 60;
                } else if (power < 25) {
                    score = 50;
                }
            } else {
                if (power >= 65) {
                    score = 100;
                } else if (power >= 50 && power < 65) {
                    score = 90;
                } else if (power >= 40 && power < 50) {
                    score = 80;
                } else if (power >= 30 && power < 40) {
                    score = 70;
                } else if (power >= 20 && power < 30) {
                    score = 60;
                } else if (power < 20) {
                    score = 50;
                }
            }
        }

        return score;
    }

    /**
     * First-session backhand power score, chosen by mode, sport and hand like the forehand version
     * but with its own thresholds. Under sport 2, both hand values share the same table.
     */
    public static double getPowerBackhandScoreFirstSession(double d_power, int mode, int sport, int hand) {
        int power = (int) Math.round(d_power);
        double score = 0;

        if (mode == 2) {
            if (sport == 1) {
                if (hand == 0) {
                    if (power >= 70) {
                        score = 100;
                    } else if (power >= 55 && power < 70) {
                        score = 90;
                    } else if (power >= 45 && power < 55) {
                        score = 80;
                    } else if (power >= 35 && power < 45) {
                        score = 70;
                    } else if (power >= 25 && power < 35) {
                        score = 60;
                    } else if (power < 25) {
                        score = 50;
                    }
                } else {
                    if (power >= 60) {
                        score = 100;
                    } else if (power >= 50 && power < 60) {
                        score = 90;
                    } else if (power >= 40 && power < 50) {
                        score = 80;
                    } else if (power >= 30 && power < 40) {
                        score = 70;
                    } else if (power >= 20 && power < 30) {
                        score = 60;
                    } else if (power < 25) {
                        score = 50;
                    }
                }
            } else if (sport == 2) {
                if (hand == 0) {
                    if (power >= 55) {
                        score = 100;
                    } else if (power >= 45 && power < 55) {
                        score = 90;
                    } else if (power >= 35 && power < 45) {
                        score = 80;
                    } else if (power >= 25 && power < 35) {
                        score = 70;
                    } else if (power >= 20 && power < 25) {
                        score = 60;
                    } else if (power < 20) {
                        score = 50;
                    }
                } else {
                    if (power >= 55) {
                        score = 100;
                    } else if (power >= 45 && power < 55) {
                        score = 90;
                    } else if (power >= 35 && power < 45) {
                        score = 80;
                    } else if (power >= 25 && power < 35) {
                        score = 70;
                    } else if (power >= 20 && power < 25) {
                        score = 60;
                    } else if (power < 20) {
                        score = 50;
                    }
                }
            }
        } else {
            // Mirrors the mode 2 / sport 1 backhand tables.
            if (hand == 0) {
                if (power >= 70) {
                    score = 100;
                } else if (power >= 55 && power < 70) {
                    score = 90;
                } else if (power >= 45 && power < 55) {
                    score = 80;
                } else if (power >= 35 && power < 45) {
                    score = 70;
                } else if (power >= 25 && power < 35) {
                    score = 60;
                } else if (power < 25) {
                    score = 50;
                }
            } else {
                if (power >= 60) {
                    score = 100;
                } else if (power >= 50 && power < 60) {
                    score = 90;
                } else if (power >= 40 && power < 50) {
                    score = 80;
                } else if (power >= 30 && power < 40) {
                    score = 70;
                } else if (power >= 20 && power < 30) {
                    score = 60;
                } else if (power < 25) {
                    score = 50;
                }
            }
        }

        return score;
    }

    /**
     * First-session serve power score, which depends only on hand and not on mode or sport. Hand 0
     * needs 100 for full marks and any other hand needs 80. Example: 74.5 rounds to 75 and scores
     * 90 with hand 0.
     */
    public static double getPowerServeScoreFirstSession(double d_power, int hand) {
        int power = (int) Math.round(d_power);
        double score = 0;

        if (hand == 0) {
            if (power >= 100) {
                score = 100;
            } else if (power >= 75 && power < 100) {
                score = 90;
            } else if (power >= 60 && power < 75) {
                score = 80;
            } else if (power >= 50 && power < 60) {
                score = 70;
            } else if (power >= 40 && power < 50) {
                score = 60;
            } else if (power < 40) {
                score = 50;
            }
        } else {
            if (power >= 80) {
                score = 100;
            } else if (power >= 60 && power < 80) {
                score = 90;
            } else if (power >= 45 && power < 60) {
                score = 80;
            } else if (power >= 35 && power < 45) {
                score = 70;
            } else if (power >= 25 && power < 35) {
                score = 60;
            } else if (power < 25) {
                score = 50;
            }
        }

        return score;
    }

    /**
     * Weights the stroke scores by stroke rate in the same way as the consistency combiners. This
     * method takes sport before mode, while the forehand and backhand scorers take mode before
     * sport; the calls below pass them in the scorers' order.
     */
    public static double getPowerScoreFirstSession(double d_forehand_power, double d_backhand_power, double d_serve_power, double d_forehand_stokes_rate, double d_backhand_stokes_rate, double d_serve_stokes_rate, int sport, int mode, int hand) {
        double score_forehand = getPowerForehandScoreFirstSession(d_forehand_power, mode, sport, hand);
        double score_backhand = getPowerBackhandScoreFirstSession(d_backhand_power, mode, sport, hand);
        double score_serve = getPowerServeScoreFirstSession(d_serve_power, hand);

        return ((double) d_forehand_stokes_rate/100 * score_forehand) + (d_backhand_stokes_rate/100 * score_backhand) + (d_serve_stokes_rate/100 * score_serve);
    }

    /**
     * Later-session forehand power score, based only on the percentage change from the rounded
     * best power. There is no fixed top tier here, unlike the intensity and consistency methods,
     * so a high current value still scores low when it falls well below the best: 90 against a
     * best of 100 is -10% and scores 74.
     */
    public static double getPowerForehandScoreNotFirstSession(double d_forehand_power, double d_best_forehand_power) {
        int score = 0;
        int power = (int) Math.round(d_forehand_power);
        int best_power = (int) Math.round(d_best_forehand_power);
        // percent stays a double, so fractional percentages fall into the bands exactly: 46
        // against 50 is -8.0% and scores 82, while 45 against 50 is -10.0% and scores 74.
        double percent = 0;

        // A best of zero skips the division and leaves percent at 0, which scores 86.
        if (best_power != 0) {
            percent = (double) (power - best_power) / best_power * 100;
        }

        // 100 needs a gain of 20% or more; a change from -2% up to just under 3% scores 86.
        if (percent >= 20) {
            score = 100;
        } else if (percent >= 18 && percent < 20) {
            score = 98;
        }  else if (percent >= 15 && percent < 18) {
            score = 96;
        } else if (percent >= 12 && percent < 15) {
            score = 94;
        } else if (percent >= 9 && percent < 12) {
            score = 92;
        } else if (percent >= 6 && percent < 9) {
            score = 90;
        } else if (percent >= 3 && percent < 6) {
            score = 88;
        } else if (percent >= -2 && percent < 3) {
            score = 86;
        } else if (percent >= -5 && percent < -2) {
            score = 84;
        } else if (percent >= -8 && percent < -5) {
            score = 82;
        } else if (percent >= -11 && percent < -8) {
            score = 74;
        } else if (percent >= -14 && percent < -11) {
            score = 72;
        } else if (percent >= -17 && percent < -14) {
            score = 70;
        } else if (percent >= -20 && percent < -17) {
            score = 68;
        } else if (percent >= -23 && percent < -20) {
            score = 66;
        } else if (percent >= -26 && percent < -23) {
            score = 64;
        } else if (percent >= -29 && percent < -26) {
            score = 62;
        } else if (percent >= -32 && percent < -29) {
            score = 60;
        } else if (percent >= -35 && percent < -32) {
            score = 58;
        } else if (percent >= -38 && percent < -35) {
            score = 56;
        } else if (percent >= -41 && percent <-38) {
            score = 54;
        } else if (percent >= -44 && percent < -41) {
            score = 52;
        } else {
            score = 50;
        }

        return score;
    }

    /**
     * Same percentage bands as the forehand version, applied to backhand power.
     */
    public static double getPowerBackhandScoreNotFirstSession(double d_backhand_power, double d_best_backhand_power) {
        int score = 0;
        int power = (int) Math.round(d_backhand_power);
        int best_power = (int) Math.round(d_best_backhand_power);
        double percent = 0;

        if (best_power != 0) {
            percent = (double) (power - best_power) / best_power * 100;
        }

        if (percent >= 20) {
            score = 100;
        } else if (percent >= 18 && percent < 20) {
            score = 98;
        }  else if (percent >= 15 && percent < 18) {
            score = 96;
        } else if (percent >= 12 && percent < 15) {
            score = 94;
        } else if (percent >= 9 && percent < 12) {
            score = 92;
        } else if (percent >= 6 && percent < 9) {
            score = 90;
        } else if (percent >= 3 && percent < 6) {
            score = 88;
        } else if (percent >= -2 && percent < 3) {
            score = 86;
        } else if (percent >= -5 && percent < -2) {
            score = 84;
        } else if (percent >= -8 && percent < -5) {
            score = 82;
        } else if (percent >= -11 && percent < -8) {
            score = 74;
        } else if (percent >= -14 && percent < -11) {
            score = 72;
        } else if (percent >= -17 && percent < -14) {
            score = 70;
        } else if (percent >= -20 && percent < -17) {
            score = 68;
        } else if (percent >= -23 && percent < -20) {
            score = 66;
        } else if (percent >= -26 && percent < -23) {
            score = 64;
        } else if (percent >= -29 && percent < -26) {
            score = 62;
        } else if (percent >= -32 && percent < -29) {
            score = 60;
        } else if (percent >= -35 && percent < -32) {
            score = 58;
        } else if (percent >= -38 && percent < -35) {
            score = 56;
        } else if (percent >= -41 && percent <-38) {
            score = 54;
        } else if (percent >= -44 && percent < -41) {
            score = 52;
        } else {
            score = 50;
        }

        return score;
    }

    /**
     * Same percentage bands again, applied to serve power.
     */
    public static double getPowerServeScoreNotFirstSession(double d_serve_power, double d_best_serve_power) {
        int score = 0;
        int power = (int) Math.round(d_serve_power);
        int best_power = (int) Math.round(d_best_serve_power);
        double percent = 0;

        if (best_power != 0) {
            percent = (double) (power - best_power) / best_power * 100;
        }

        if (percent >= 20) {
            score = 100;
        } else if (percent >= 18 && percent < 20) {
            score = 98;
        }  else if (percent >= 15 && percent < 18) {
            score = 96;
        } else if (percent >= 12 && percent < 15) {
            score = 94;
        } else if (percent >= 9 && percent < 12) {
            score = 92;
        } else if (percent >= 6 && percent < 9) {
            score = 90;
        } else if (percent >= 3 && percent < 6) {
            score = 88;
        } else if (percent >= -2 && percent < 3) {
            score = 86;
        } else if (percent >= -5 && percent < -2) {
            score = 84;
        } else if (percent >= -8 && percent < -5) {
            score = 82;
        } else if (percent >= -11 && percent < -8) {
            score = 74;
        } else if (percent >= -14 && percent < -11) {
            score = 72;
        } else if (percent >= -17 && percent < -14) {
            score = 70;
        } else if (percent >= -20 && percent < -17) {
            score = 68;
        } else if (percent >= -23 && percent < -20) {
            score = 66;
        } else if (percent >= -26 && percent < -23) {
            score = 64;
        } else if (percent >= -29 && percent < -26) {
            score = 62;
        } else if (percent >= -32 && percent < -29) {
            score = 60;
        } else if (percent >= -35 && percent < -32) {
            score = 58;
        } else if (percent >= -38 && percent < -35) {
            score = 56;
        } else if (percent >= -41 && percent <-38) {
            score = 54;
        } else if (percent >= -44 && percent < -41) {
            score = 52;
        } else {
            score = 50;
        }

        return score;
    }

    /**
     * Weighted sum of the three later-session power scores by stroke rate. Here the rates come
     * before the best values, which is the reverse of the consistency combiner, where the bests
     * come before the rates.
     */
    public static double getPowerScoreNotFirstSession(double d_forehand_power, double d_backhand_power, double d_serve_power, double d_forehand_stokes_rate, double d_backhand_stokes_rate, double d_serve_stokes_rate, double d_best_forehand_power, double d_best_backhand_power, double d_best_serve_power) {
        double score_forehand = getPowerForehandScoreNotFirstSession(d_forehand_power, d_best_forehand_power);
        double score_backhand = getPowerBackhandScoreNotFirstSession(d_backhand_power, d_best_backhand_power);
        double score_serve = getPowerServeScoreNotFirstSession(d_serve_power, d_best_serve_power);

        return ((double) d_forehand_stokes_rate/100 * score_forehand) + (d_backhand_stokes_rate/100 * score_backhand) + (d_serve_stokes_rate/100 * score_serve);
    }

    /**
     * Sorts a score into one of the three level constants. The score is rounded half-up and
     * clamped to 0 to 100 before banding, so 86.5 rounds to 87 and gets LEVEL_01, 86.4 gets
     * LEVEL_02, and 75.5 rounds to 76 and gets LEVEL_02.
     */
    public static int getScoreLevel(double d_score) {
        // The starting value of 3 is always overwritten by one of the branches below.
        int level = 3;
        int score = (int) Math.round(d_score);

        // Clamping puts values above 100 in LEVEL_01 and negative values in LEVEL_03. Without it,
        // a score above 100 would fail the <= 100 test and fall into LEVEL_03.
        if (score > 100) {
            score = 100;
        }
        if (score < 0) {
            score = 0;
        }

        if (score >= 87 && score <= 100) {
            level = LEVEL_01;
        } else if (score >= 76 && score < 87) {
            level = LEVEL_02;
        } else {
            level = LEVEL_03;
        }

        return level;
    }
}
