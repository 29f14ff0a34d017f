/*
 * Turns a set of swing goal values, a format version and a level into one text line, and parses
 * such a line back. toString writes the version, the level and nine key,value pairs as
 * "1|level|1,t:2,b:...:9,w", each value with three decimals. fromString splits that line by "|",
 * then ":", then "," and fills a new instance. Both methods log the text they handle through
 * LogUtil, so even a toString call made only for display writes a log entry.
 */
package com.ixbetia.golfsense.data.models;

import android.text.TextUtils;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.Locale;

public class GoalsData 
{
	/**
	 * SEP goes into a regex split, so fromString escapes it. The other two separators have no
	 * regex meaning and are passed as they are.
	 */
	static final String SEP ="|";
	static final String SEP_KEY_VALUE =",";
	static final String SEP_VALUES =":";	

	String version;
	int level;
	
	double tempo;//1 
	double backSwingApex;//2
	double clubPlaneComp;//3
	double handPlaneComp;//4
	double driverClubSpeed;//5
	double woodClubSpeed;//6
	double hybridClubSpeed;//7
	double ironClubSpeed;//8
	double wedgeClubSpeed;//9

	static final int AMATEUR =0;
	static final int AVERAGE =1;
	static final int TOUR =2;
	static final int SENIOR =3;
	static final int MANUAL =4;
	
	/**
	 * Keys "1" to "9" fix both the write order in toString and the slot each value must occupy
	 * when parsed.
	 */
	static final String KEY_TEMPO = "1";
	static final String KEY_BACKSWINGAPEX = "2";
	static final String KEY_CLUBPLANECOMP = "3";
	static final String KEY_HANDPLANECOMP = "4";
	static final String KEY_DRIVERCLUBSPEED = "5";
	static final String KEY_WOODCLUBSPEED = "6";
	static final String KEY_HYBRIDCLUBSPEED = "7";
	static final String KEY_IRONCLUBSPEED = "8";
	static final String KEY_WEDGECLUBSPEED = "9";
	
	public GoalsData()
	{
		this.version ="1";//default format
	}

	@Override
	public String toString(){

		String s = "";
		// Locale.US forces a dot as the decimal mark, so a locale comma can't collide with
		// SEP_KEY_VALUE; tempo 2.5 is written as "1,2.500:". Three decimals round the value, so
		// 1.23456 comes back from fromString as 1.235.
		s += KEY_TEMPO +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.tempo) +SEP_VALUES;
		s += KEY_BACKSWINGAPEX +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.backSwingApex) +SEP_VALUES;
		s += KEY_CLUBPLANECOMP +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.clubPlaneComp) +SEP_VALUES;
		s += KEY_HANDPLANECOMP +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.handPlaneComp) +SEP_VALUES;
		s += KEY_DRIVERCLUBSPEED +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.driverClubSpeed) +SEP_VALUES;
		s += KEY_WOODCLUBSPEED +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.woodClubSpeed) +SEP_VALUES;
		s += KEY_HYBRIDCLUBSPEED +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.hybridClubSpeed) +SEP_VALUES;
		s += KEY_IRONCLUBSPEED +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.ironClubSpeed) +SEP_VALUES;
		s += KEY_WEDGECLUBSPEED +SEP_KEY_VALUE +String.format(Locale.US,"%.3f",this.wedgeClubSpeed);

		// With version "1" and level 2 the line starts "1|2|1," and ends with the wedge pair,
		// which has no trailing ":".
		String _out = this.version +SEP +String.valueOf(this.level) +SEP +s;
		LogUtil.logInfo("GoalsData",_out);
		return _out;
	}
	
	/**
	 * Returns null for null or empty text, for a number of "|" parts other than three, for a
	 * version other than "1" and for a number of pairs other than nine. A level or value that
	 * isn't a number throws NumberFormatException, and a pair without a comma throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static GoalsData fromString(String s)
	{
		GoalsData data = null;
		LogUtil.logInfo("GoalsData parse",s);
		if(!TextUtils.isEmpty(s))
		{
			String[] parts = s.split("\\"+SEP);
			// String.split drops trailing empty parts, so "1|2|" yields two parts and gives null.
			if(parts.length == 3)
			{
				String version = parts[0];
				String level = parts[1];
				String values = parts[2];
				
				GoalsData parsed = new GoalsData();
				
				if(version.equals("1"))
				{
					parsed.level = Integer.parseInt(level);
					
					String[] pairs = values.split(SEP_VALUES);
					
					if(pairs.length == 9)
					{	
						String[] pair = pairs[0].split(SEP_KEY_VALUE);
						// Each pair is read by position. A pair whose key doesn't match its slot
						// is skipped silently: that field stays 0 and the result is still
						// returned.
						if(pair[0].equals(KEY_TEMPO)) parsed.tempo = Double.parseDouble(pair[1]);
						
						pair = pairs[1].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_BACKSWINGAPEX)) parsed.backSwingApex = Double.parseDouble(pair[1]);
						
						pair = pairs[2].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_CLUBPLANECOMP)) parsed.clubPlaneComp = Double.parseDouble(pair[1]);
						
						pair = pairs[3].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_HANDPLANECOMP)) parsed.handPlaneComp = Double.parseDouble(pair[1]);
						
						pair = pairs[4].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_DRIVERCLUBSPEED)) parsed.driverClubSpeed = Double.parseDouble(pair[1]);
						
						pair = pairs[5].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_WOODCLUBSPEED)) parsed.woodClubSpeed = Double.parseDouble(pair[1]);
						
						pair = pairs[6].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_HYBRIDCLUBSPEED)) parsed.hybridClubSpeed = Double.parseDouble(pair[1]);
						
						pair = pairs[7].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_IRONCLUBSPEED)) parsed.ironClubSpeed = Double.parseDouble(pair[1]);
						
						pair = pairs[8].split(SEP_KEY_VALUE);
						if(pair[0].equals(KEY_WEDGECLUBSPEED)) parsed.wedgeClubSpeed = Double.parseDouble(pair[1]);
						
						data = parsed;
					}
				}
			}
		}
		
		return data;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getTempo() {
		return tempo;
	}

	public void setTempo(double tempo) {
		this.tempo = tempo;
	}

	public double getBackSwingApex() {
		return backSwingApex;
	}

	public void setBackSwingApex(double backSwingApex) {
		this.backSwingApex = backSwingApex;
	}

	public double getClubPlaneComp() {
		return clubPlaneComp;
	}

	public void setClubPlaneComp(double clubPlaneComp) {
		this.clubPlaneComp = clubPlaneComp;
	}

	public double getHandPlaneComp() {
		return handPlaneComp;
	}

	public void setHandPlaneComp(double handPlaneComp) {
		this.handPlaneComp = handPlaneComp;
	}

	public double getDriverClubSpeed() {
		return driverClubSpeed;
	}

	public void setDriverClubSpeed(double driverClubSpeed) {
		this.driverClubSpeed = driverClubSpeed;
	}

	public double getWoodClubSpeed() {
		return woodClubSpeed;
	}

	public void setWoodClubSpeed(double woodClubSpeed) {
		this.woodClubSpeed = woodClubSpeed;
	}

	public double getHybridClubSpeed() {
		return hybridClubSpeed;
	}

	public void setHybridClubSpeed(double hybridClubSpeed) {
		this.hybridClubSpeed = hybridClubSpeed;
	}

	public double getIronClubSpeed() {
		return ironClubSpeed;
	}

	public void setIronClubSpeed(double ironClubSpeed) {
		this.ironClubSpeed = ironClubSpeed;
	}

	public double getWedgeClubSpeed() {
		return wedgeClubSpeed;
	}

	public void setWedgeClubSpeed(double wedgeClubSpeed) {
		this.wedgeClubSpeed = wedgeClubSpeed;
	}
}
