/*
 * Click handler that shows the left arrow and steps the fragment to the next sub-type.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class NextTypeListener implements View.OnClickListener{
     
     final ClubTypeFragment clubFragment;
     NextTypeListener( ClubTypeFragment fragment)
     {
          this.clubFragment = fragment;
     }

     public void onClick(View v) {
          this.clubFragment.leftButton.setVisibility(View.VISIBLE);
          this.clubFragment.switchClubType(Direction.right);
     }
}
