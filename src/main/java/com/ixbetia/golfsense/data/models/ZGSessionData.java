/*
 * Holds one recorded session: ids, the user, timing, game and match codes, a shot count, a report
 * string, a date split into year, month and day, and a score. It is written to and read from
 * ContentValues, where some fields use different key names and several are not carried at all. The
 * public constants give the codes used for game_type, match_type and match_result.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import java.io.Serializable;

public class ZGSessionData implements ZGBean, Serializable
{
    /**
     * Set only by fromContentValues or set_id; toContentValues never writes it, and the copy
     * constructor leaves it 0.
     */
    private int _id;
    private long s_id ;
	private int user_id ;
	private int total_time ;
	private int active_time ;
	private int longest_rally ;
	private long start_time ;
	private long end_time ;
	private int game_type ;
    private int match_type ;
	private int match_result ;
	private String session_report ;
    private int total_shots ;
    private int year ;
    private int month ;
    private int day ;
    /**
     * These codes overlap: WON, PRACTICE and SINGLES are all 1, and LOST, MATCH and DOUBLES are
     * all 2. A stored int therefore has meaning only together with the field it was read from.
     */
    public static final int PRACTICE = 1;
    public static final int LOST = 2;
    public static final int WON = 1;
    public static final int SINGLES = 1;
    public static final int MATCH = 2;
    public static final int DOUBLES = 2;
    private long session_id ;
    private boolean isSelect ;

    public double getSession_score()
    {
        return session_score;
    }

    public void setSession_score(double session_score)
    {
        this.session_score = session_score;
    }

    private double session_score ;

    /**
     * game_type starts as PRACTICE rather than 0, so a fresh session already counts as practice.
     * Every other number starts at 0, and the report starts as an empty string rather than null.
     */
    public ZGSessionData()
	{
		s_id = 0 ;
        session_id = 0 ;
		user_id = 0 ;
		total_time = 0 ;
		active_time = 0 ;
		longest_rally = 0 ;
		start_time = 0 ;
		end_time = 0 ;
		game_type = PRACTICE ;
		match_type = 0 ;
		match_result = 0 ;
		total_shots = 0 ;
		session_report = "" ;
        year = 0 ;
        month = 0 ;
        day = 0 ;
		active_time = 0;
		session_score = 0 ;
	}

	/**
	 * Copies every field except _id and isSelect, so the copy has _id 0 and isSelect false.
	 */
	public ZGSessionData(ZGSessionData bean)
	{
		s_id = bean.s_id ;
        session_id = bean.session_id ;
		user_id = bean.user_id ;
		total_time = bean.total_time ;
		active_time = bean.active_time ;
		longest_rally = bean.longest_rally ;
		start_time = bean.start_time ;
		end_time = bean.end_time ;
		game_type = bean.game_type ;
		match_type = bean.match_type ;
		match_result = bean.match_result ;
		total_shots = bean.total_shots ;
		session_report = bean.session_report ;
        year = bean.year ;
        month = bean.month ;
        day = bean.day ;
		session_score = bean.session_score ;
	}

	/**
	 * Writes 15 keys: total_shots goes under session_shots and session_report under report. _id,
	 * total_time, longest_rally and isSelect are not written, so those four do not survive a round
	 * trip.
	 */
	@Override
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("s_id", s_id);
        values.put("session_id", session_id);
        values.put("user_id", user_id);
        values.put("start_time", start_time);
        values.put("end_time", end_time);
        values.put("game_type", game_type);
        values.put("match_type", match_type);
        values.put("match_result", match_result);
        values.put("session_shots", total_shots);
        values.put("report", session_report);
        values.put("active_time", active_time);
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
		values.put("session_score", session_score);
        return values;
	}

	@Override
	public ZGSessionData fromContentValues(ContentValues values)
	{
        // Reads 16 keys: the 15 written by toContentValues plus _id. Because toContentValues never
        // writes _id, its output alone cannot be passed back here: getAsInteger returns null and
        // unboxing throws. Any other missing numeric key throws the same way, leaving the fields
        // set before it already changed.
        _id = values.getAsInteger("_id");
		session_id = values.getAsLong("session_id");
        // Read as long so a stored value outside int range is kept intact.
        s_id = values.getAsLong("s_id");
        user_id = values.getAsInteger("user_id");
        start_time = values.getAsLong("start_time");
        end_time = values.getAsLong("end_time");
        game_type = values.getAsInteger("game_type");
        match_type = values.getAsInteger("match_type");
        match_result = values.getAsInteger("match_result");
        total_shots = values.getAsInteger("session_shots");
        active_time = values.getAsInteger("active_time");
        // report is the only String read, so it alone comes back null when missing instead of
        // throwing.
        session_report = values.getAsString("report");
        year = values.getAsInteger("year");
        month = values.getAsInteger("month");
        day = values.getAsInteger("day");
		session_score = values.getAsDouble("session_score");
        return this;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public int getActive_time() {
        return active_time;
    }

    public void setActive_time(int active_time) {
        this.active_time = active_time;
    }

    public int getLongest_rally() {
        return longest_rally;
    }

    public void setLongest_rally(int longest_rally) {
        this.longest_rally = longest_rally;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getMatch_type() {
        return match_type;
    }

    public void setMatch_type(int match_type) {
        this.match_type = match_type;
    }

    public int getMatch_result() {
        return match_result;
    }

    public void setMatch_result(int match_result) {
        this.match_result = match_result;
    }

    public int getTotal_shots() {
        return total_shots;
    }

    public void setTotal_shots(int total_shots) {
        this.total_shots = total_shots;
    }

    public String getSession_report() {
        return session_report;
    }

    public void setSession_report(String session_report) {
        this.session_report = session_report;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getSession_id() {
        return session_id;
    }

    public void setSession_id(long session_id) {
        this.session_id = session_id;
    }

	/**
	 * Not touched by either conversion: fromContentValues leaves the current value unchanged, and
	 * the copy constructor leaves it false.
	 */
	public boolean isSelect()
	{
		return isSelect;
	}

	public void setSelect(boolean select)
	{
		isSelect = select;
	}
}
