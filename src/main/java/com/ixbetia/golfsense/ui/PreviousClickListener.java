/*
 * Click handler that shows the right arrow and steps to the previous sub-type; switchClubType then
 * hides arrows at the ends.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

class PreviousClickListener implements View.OnClickListener{
     
     final ClubTypeFragment clubFragment;
     PreviousClickListener( ClubTypeFragment fragment)
     {
          this.clubFragment = fragment;
     }

     public void onClick(View v) {
          this.clubFragment.rightButton.setVisibility(View.VISIBLE);

          this.clubFragment.switchClubType(Direction.left);

     }
}
