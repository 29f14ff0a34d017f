/*
 * Fixed set of sports, each mapped to the lowercase name returned by getSportName.
 */
package com.ixbetia.golfsense.facebook;

public enum SportType {
    GOLF("golf"),
    BASEBALL("baseball"),
    TENNIS("tennis");

    final private String sportName;

    private SportType(String sportName) {
        this.sportName = sportName;
    }

    public String getSportName() {
        return sportName;
    }
}
