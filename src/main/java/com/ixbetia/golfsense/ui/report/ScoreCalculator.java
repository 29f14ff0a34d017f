/*
 * Scoring contract shared by the consistency, intensity and power presenters. Two setters record a
 * session's start and end against its id, and the other methods map a raw measurement to an
 * integer level, with side-specific variants for speed, spin, power and consistency.
 */
package com.ixbetia.golfsense.ui.report;

public interface ScoreCalculator {
    void setSessionTime(int result, long sessionId);

    void setSessionEndTime(int result, long sessionId);

    int getSpeedLevel(double speed);

    int getSpeedLevelForSide(int side, double speed);

    /**
     * Combines shot type, serve type, spin and speed into one integer score.
     */
    int getShotScore(int shotType, int serveType, int spin, double speed);

    int getSpinLevel(double spin);

    int getSpinLevelForSide(int side, double spin);

    int getPowerLevelForSide(int side,double power);
    int getPowerLevel(double power);

    int getConsistencyLevelForSide(int side, double balance);
    int getConsistencyLevel(double score);

    int getTempoLevel(double tempo);

    int getAccuracyLevel(double accuracy);

    int getIntensityLevel(double intensity);

    int getRhythmLevel(double rhythm);

    int getBalanceLevel(double balance);

    int getStabilityLevel(double stability);

    int getSwingLevel(double swing);

    int getFollowThroughLevel(double followThrough);

    int getContactLevel(double contact);

    int getReadinessLevel(double readiness);

    int getEfficiencyLevel(double efficiency);

    int getShotLevel(double shot);

    int getControlLevel(double control);
}
