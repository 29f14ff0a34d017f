/*
 * Plain holder for one group of swings: its id, start time, total time, count, a selection flag
 * and the swings themselves, with a getter and a setter for each.
 */
package com.ixbetia.golfsense.data.models;

import java.util.List;

public class HistoryGroupData {
    private long group_id;
    private long group_start_time;
    private int group_total_time;
    private int shont_size;
    private boolean isSelect;
    /**
     * Raw List, so the element type isn't checked; readers must cast each element themselves.
     */
    private List zgSwingsBeans;

    public int getGroup_total_time() {
        return group_total_time;
    }

    public void setGroup_total_time(int group_total_time) {
        this.group_total_time = group_total_time;
    }

    public long getGroup_start_time() {
        return group_start_time;
    }

    public void setGroup_start_time(long group_start_time) {
        this.group_start_time = group_start_time;
    }

    public int getShont_size() {
        return shont_size;
    }

    public void setShont_size(int shont_size) {
        this.shont_size = shont_size;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public List getZgSwingsBeans() {
        return zgSwingsBeans;
    }

    public void setZgSwingsBeans(List zgSwingsBeans) {
        this.zgSwingsBeans = zgSwingsBeans;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter is named after the boolean getter isSelect, so it is setSelect rather than
     * setIsSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
