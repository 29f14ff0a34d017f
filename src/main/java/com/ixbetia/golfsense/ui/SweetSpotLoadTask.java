/*
 * Builds sweet-spot data for the owner's current swing in the background and hands it to a
 * SweetPointView on the UI thread. onPostExecute forwards the result to showSweetSpotData, which
 * passes five scales, five counts and the index given at construction to initData.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.PieChartData;

class SweetSpotLoadTask extends AsyncTask<String, String, PieChartData> {
	final HomeTrackFragment	owner;	
	final SweetPointView sweetPointView;
	/**
	 * Passed through unchanged as the last argument of initData.
	 */
	final int index;
	SweetSpotLoadTask(HomeTrackFragment owner,SweetPointView sweetPointView,int insex){
		this.owner		   = owner;
	    this.sweetPointView = sweetPointView;
	    this.index = insex;
	}
	@Override
	protected PieChartData doInBackground(String... params) {
		PieChartData  pieData =	loadSweetSpotData(params);
		return pieData;
	}

	@Override
	protected void onPostExecute(PieChartData result) {
		
		 showSweetSpotData(result);
	}

	 /**
	  * The keys are ignored. Data is read for owner.currentSwing as it stands when the background
	  * work runs.
	  */
	 protected    PieChartData  loadSweetSpotData(String...keys ) {
		 
		 PieChartData  pieData = PieChartData.initSessionSmashPieSweetSpotData(owner.currentSwing);
		 return pieData;
		 
	 }
	 protected void  showSweetSpotData(PieChartData  pieData ){
		 super.onPostExecute(pieData);
			
		 // Scales and counts follow the same side order: center, right, top, left, bottom.
		 this.sweetPointView.initData(
				 pieData.getSession_SmashSweetSpotCenterScale(), 
				 pieData.getSession_SmashSweetSpotRightScale(),  
				 pieData.getSession_SmashSweetSpotTopScale(), 
				 pieData.getSession_SmashSweetSpotLeftScale(),  
				 pieData.getSession_SmashSweetSpotBottomScale(), 
				 pieData.getSession_SmashSweetSpotCenterCount(), 
				 pieData.getSession_SmashSweetSpotRightCount(), 
				 pieData.getSession_SmashSweetSpotTopCount(),
				 pieData.getSession_SmashSweetSpotLeftCount(),
				 pieData.getSession_SmashSweetSpotBottomCount(),
				 index
				 );
	 }

}
