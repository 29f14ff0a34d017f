package com.ixbetia.golfsense.ui.report;

import java.util.List;

/**
 * A source for some kind of list type item.
 */
public interface ItemSource {

    /**
     * Elements are untyped, so callers cast each one to the type they expect.
     */
    List getItems();


}
