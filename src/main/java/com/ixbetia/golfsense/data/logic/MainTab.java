/*
 * Enumerates eight main tab identifiers; ordinals follow declaration order.
 */
package com.ixbetia.golfsense.data.logic;

public enum MainTab {
    DASHBOARD_ACCOUNT, HOME, TRAINING_CENTER, PLAY_HISTORY, SERVE_HISTORY, MY_RACKET, SETTING, HELP
}
