package com.ixbetia.golfsense.data.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a club list: either a single club or a set of clubs. A set item keeps its clubs in
 * ironClubs and leaves club null; a single item keeps club and leaves ironClubs null. The fields
 * are public and edited in place by the club screens.
 */
public class ClubInfoItem implements Comparable<ClubInfoItem> {

    public boolean isIronSet;
    public ZGClubsBean club;
    /**
     * The set's clubs, an ArrayList so it can travel as a Serializable intent extra.
     */
    public ArrayList ironClubs;

    /**
     * ironClubs is kept as given, not copied, and must be an ArrayList when not null.
     */
    public ClubInfoItem(boolean isIronSet, ZGClubsBean club, List ironClubs) {
        this.isIronSet = isIronSet;
        this.club = club;
        this.ironClubs = (ArrayList) ironClubs;
    }

    /**
     * Items order by the club that heads them: the club itself, or the first club of a set. The
     * clubs compare by type1, then type2.
     */
    @Override
    public int compareTo(ClubInfoItem other) {
        return headClub().compareTo(other.headClub());
    }

    private ZGClubsBean headClub() {
        return isIronSet ? (ZGClubsBean) ironClubs.get(0) : club;
    }
}
