/*
 * Click handler that steps the owner's overlay through its step images, then hides the overlay
 * container on the click after the last step.
 */
package com.ixbetia.golfsense.ui;

import android.view.View;

public class   FlipClickListener implements View.OnClickListener {
	final HomeTrackFragment owner;
	public FlipClickListener(HomeTrackFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		
		if(owner.overlayView != null  ){
	  		 
			  if(owner.unusedFlag ){
				  owner.overlayContainer.setVisibility(View.GONE);
			  }else{
				  // on the second-to-last step, the next click hides the overlay
				  if(owner.overlayView.getDisplayedChild()== owner. stepDrawableIds.length -2  ){
					  // Example: with 4 step images, this click shows index 3, the last one, and
					  // the next click hides the container.
					  owner.unusedFlag = true;
				  }
				  owner.overlayView.showNextStep();
			  }
			
		}
				
 	  }

}
