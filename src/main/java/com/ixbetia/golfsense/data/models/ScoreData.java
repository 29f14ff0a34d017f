/*
 * Turns measured swing values into scores from 50 to 100, in steps of 10, by comparing each value
 * with a reference, and maps scores onto three levels, with LEVEL_01 the best. Each scoring method
 * stores its result in a matching field of the shared instance before returning it. Each level
 * method calls its scoring method, so asking for a level also overwrites that field.
 */
package com.ixbetia.golfsense.data.models;

public class ScoreData {

 private double score_clubheadspeed;
 private double score_tempo; 
 private double score_backswing;
 private double score_clubplane;
 private double score_handplane;
 
 private double score = 0;
 
 public static final int LEVEL_01 = 1;
 public static final int LEVEL_02 = 2;
 public static final int LEVEL_03 = 3;
 
 
	private static ScoreData instance;
	
	public static ScoreData sharedInstance() {
		if (instance == null) {
			instance = new ScoreData();
		}
		return instance;
	}
	
	/**
	 * Rounds the speed to a whole number, then scores it by how far it falls below avg, in 5-unit
	 * bands; anything at or above avg - 5 scores 100. Example: speed 87.6 with avg 100 rounds to
	 * 88, misses the 95 and 90 bands and meets 85, scoring 80.
	 */
	public int getScoreClubHeadSpeed(double clubHeadSpeed ,double avg){
		double drivers = Math.round(clubHeadSpeed);
		if (drivers >= avg - 5) {
			score_clubheadspeed = 100;
		} else if (drivers >= avg - 10) {
			score_clubheadspeed = 90;
		} else if (drivers >= avg - 15) {
			score_clubheadspeed = 80;
		} else if (drivers >= avg - 20) {
			score_clubheadspeed = 70;
		} else if (drivers >= avg - 25) {
			score_clubheadspeed = 60;
		} else {
			score_clubheadspeed = 50;
		}
		return (int)score_clubheadspeed;
	}
	
	/**
	 * Scores by the band around avgTime that tempo falls in, counting both above and below: within
	 * 5% scores 100, within 10% scores 90, and so on out to 25%; anything farther off scores 50.
	 * tempo is not rounded. Example: avgTime 1.0 and tempo 1.08 fall in the 0.9 to 1.1 band,
	 * scoring 90.
	 */
	public int getScoreTempo(double tempo ,double avgTime) {
		if (avgTime * 0.95 <= tempo && tempo <= avgTime * 1.05) {
			score_tempo = 100;
		} else if (avgTime * 0.9 <= tempo && tempo <= avgTime * 1.1) {
			score_tempo = 90;
		} else if (avgTime * 0.85 <= tempo && tempo <= avgTime * 1.15) {
			score_tempo = 80;
		} else if (avgTime * 0.8 <= tempo && tempo <= avgTime * 1.2) {
			score_tempo = 70;
		} else if (avgTime * 0.75 <= tempo && tempo <= avgTime * 1.25) {
			score_tempo = 60;
		} else {
			score_tempo = 50;
		}
		return (int)score_tempo;
	}
	
	/**
	 * Uses the same 5% bands as getScoreTempo, but rounds backtime to a whole number first, so
	 * with small values rounding can move the result a whole unit; for example, 0.8 is compared as
	 * 1.0.
	 */
	public int getBackSwing(double backtime ,double backMinute) {
		double drivers = Math.round(backtime);
		if (backMinute * 0.95 <= drivers && drivers <= backMinute * 1.05) {
			score_backswing= 100;
		} else if (backMinute * 0.9 <= drivers && drivers <= backMinute * 1.1) {
			score_backswing = 90;
		} else if (backMinute * 0.85 <= drivers && drivers <= backMinute * 1.15) {
			score_backswing = 80;
		} else if (backMinute * 0.8 <= drivers && drivers <= backMinute * 1.2) {
			score_backswing = 70;
		} else if (backMinute * 0.75 <= drivers && drivers <= backMinute * 1.25) {
			score_backswing = 60;
		} else {
			score_backswing = 50;
		}
		return (int)score_backswing;
	}
	
	/**
	 * One-sided: only falling short of baseAngle costs points, so any rounded angle at or above
	 * 95% of baseAngle scores 100. Example: baseAngle 60 and clubplane 50.4 rounds to 50, which is
	 * below 51 (0.85 * 60) but at least 48 (0.8 * 60), scoring 70.
	 */
	public int getClubPlane(double clubplane,double baseAngle){
		double drivers = Math.round(clubplane);
		if (drivers >= baseAngle * 0.95) {
			score_clubplane = 100;
		} else if (drivers >= baseAngle * 0.9) {
			score_clubplane = 90;
		} else if (drivers >= baseAngle * 0.85) {
			score_clubplane = 80;
		} else if (drivers >= baseAngle * 0.8) {
			score_clubplane = 70;
		} else if (drivers >= baseAngle * 0.75) {
			score_clubplane = 60;
		} else {
			score_clubplane = 50;
		}
		return (int) score_clubplane;
	}
	
	/**
	 * Same one-sided 5% bands as getClubPlane, applied to handplane against handbase.
	 */
	public int getHandPlane(double handplane ,double handbase){
		double drivers = Math.round(handplane);
		if (drivers >= handbase * 0.95) {
			score_handplane = 100;
		} else if (drivers >= handbase * 0.9) {
			score_handplane = 90;
		} else if (drivers >= handbase * 0.85) {
			score_handplane = 80;
		} else if (drivers >= handbase * 0.8) {
			score_handplane = 70;
		} else if (drivers >= handbase * 0.75) {
			score_handplane = 60;
		} else {
			score_handplane = 50;
		}
		return (int)score_handplane;
	}
	
	/**
	 * Tempo uses a stricter split than the other level methods: 80 rather than 70 separates
	 * LEVEL_02 from LEVEL_03.
	 */
	public int getTempoLevel(double tempo ,double rang){
		int score = getScoreTempo(tempo, rang);
		if (score >= 90) {
			return LEVEL_01;
		} else if (score >= 80 && score < 90) {
			return LEVEL_02;
		} else if (score < 80) {
			return LEVEL_03;
		}
		return -1;
	}
	
	/**
	 * The first argument is passed to getScoreClubHeadSpeed as the speed, and rang as its
	 * reference average.
	 */
	public int getCLubSpeedLevel(double clubType,double rang){
		int score = getScoreClubHeadSpeed(clubType, rang);
		if (score >= 90) {
			return LEVEL_01;
		} else if (score >= 70 && score < 90) {
			return LEVEL_02;
		} else if (score < 70) {
			return LEVEL_03;
		}
		return -1;
	}
	
	public int getClubPlaneLevel(double clubplane,double baseAngle){
		int score = getClubPlane(clubplane,baseAngle);
		if (score >= 90) {
			return LEVEL_01;
		} else if (score >= 70 && score < 90) {
			return LEVEL_02;
		} else if (score < 70) {
			return LEVEL_03;
		}
		return -1;
	}
	
	public int getHandPlaneLevel(double handplane,double handbase){
		int score = getHandPlane(handplane,handbase);
		if (score >= 90) {
			return LEVEL_01;
		} else if (score >= 70 && score < 90) {
			return LEVEL_02;
		} else if (score < 70) {
			return LEVEL_03;
		}
		return -1;
	}
	
	public int getShaftLevel(double backtime,double backMinute){
		int score = getBackSwing(backtime, backMinute);
		if (score >= 90) {
			return LEVEL_01;
		} else if (score >= 70 && score < 90) {
			return LEVEL_02;
		} else if (score < 70) {
			return LEVEL_03;
		}
		return -1;
	}
	
	/**
	 * Takes a score that is already computed; here 75 to 89 is LEVEL_02, unlike the per-metric
	 * level methods.
	 */
	public int getScoreLevel(int score){
		if(score < 75){
			return LEVEL_03;
		}else if(score >= 75 && score < 90){
			return LEVEL_02;
		}else if(score >= 90){
			return LEVEL_01;
		}
		return -1;
	}
	
}
