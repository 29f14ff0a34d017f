/*
 * An eagerly created singleton with no state of its own: both getters read GlobalState on each
 * call, so they reflect whatever user and racquet it holds at that moment.
 */
package com.ixbetia.golfsense.util;

import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;

/**
 * The signed-in user and their racquet, as GlobalState holds them.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public ZGUsersBean getCurrentUser() {
        return GlobalState.getInstance().getCurrentUser();
    }

    public ZGMy_racquetBean getCurrentRacquet() {
        return GlobalState.getInstance().getCurrentRacquet();
    }
}
