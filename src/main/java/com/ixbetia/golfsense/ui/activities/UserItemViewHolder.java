/*
 * Holds the initials text view and avatar image view of a user row.
 */
package com.ixbetia.golfsense.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

class UserItemViewHolder
{
  TextView avatarText;
  ImageView avatar;
}
