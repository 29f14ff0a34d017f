/*
 * Empty support-library fragment with no layout or behaviour of its own.
 */
package com.ixbetia.golfsense.ui;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {

}
