package com.ixbetia.golfsense.data.models;

/**
 * One row of the swing history list: a swing together with the name of the group it is listed
 * under and the number of swings in that group. Every row of a group carries the same name and
 * size.
 */
public class HistoryGroupChildData {
    private String clubName;
    private int clubSize;
    private ZGSwingsBean zgSwingsBean;

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public int getClubSize() {
        return clubSize;
    }

    public void setClubSize(int clubSize) {
        this.clubSize = clubSize;
    }

    public ZGSwingsBean getZgSwingsBean() {
        return zgSwingsBean;
    }

    public void setZgSwingsBean(ZGSwingsBean zgSwingsBean) {
        this.zgSwingsBean = zgSwingsBean;
    }
}
