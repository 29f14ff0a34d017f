package com.ixbetia.golfsense.data.models;

/**
 * Identifies the club one swing was made with: maker, model and the two type values. StatsData
 * groups swings by these four values when it ranks a club.
 */
public class ClubType {
    private int clubType_01;
    private int clubType_02;
    private int club_make_id;
    private int club_mode_id;

    public void setClubType_01(int clubType_01) {
        this.clubType_01 = clubType_01;
    }

    public void setClubType_02(int clubType_02) {
        this.clubType_02 = clubType_02;
    }

    public void setClub_make_id(int club_make_id) {
        this.club_make_id = club_make_id;
    }

    public void setClub_mode_id(int club_mode_id) {
        this.club_mode_id = club_mode_id;
    }
}
