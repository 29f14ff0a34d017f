/*
 * Loads summary data for one swing in the background and fills the owner fragment's pie chart,
 * totals and time labels on the UI thread. doInBackground passes its arguments to loadPieData,
 * which queries the database, and onPostExecute hands the result to showPieData. showPieData
 * writes percentages and backHandStage into the owner's fields, then calls fillMainPieList and
 * pieChart.loadData with the list given to the constructor.
 */
package com.ixbetia.golfsense.ui;

import android.os.AsyncTask;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.PieChartData;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

class PieChartLoadTask extends AsyncTask<String, String, PieChartData> {
	final HomeTrackFragment	owner;	
	ArrayList<String> swingIds;
	@Override
	protected PieChartData doInBackground(String... swingId) {
		PieChartData pieData =	loadPieData(swingId);
		return pieData;
	}

	@Override
	protected void onPostExecute(PieChartData result) {
		
		 showPieData(result);
	}

	public PieChartLoadTask( HomeTrackFragment owner,ArrayList<String> swingIds){
		this.owner		   = owner;
		this.swingIds = swingIds;
	}

	protected void  showPieData(PieChartData pieData){
		 // Each type with a nonzero count gets the floor of its scale, raised to 1 when flooring
		 // gives 0: a scale of 37.8 becomes 37, and 0.4 becomes 1.
		 if (pieData.getSession_BackHandCount() > 0 ){
			 owner.backHandPercent =(float) Math.floor(pieData.getSession_BackHandScale());
			 if(owner.backHandPercent == 0){
				 owner.backHandPercent = 1;
			 }
			 // These checks run in a fixed order, and each later type with a nonzero count
			 // overwrites backHandStage. It ends as 0 to 3 for the last such type, e.g. 2 when
			 // serve is present but smash is not, and stays unchanged when every count is zero.
			 owner.backHandStage = 0;
		 }
		 
		 if (pieData.getSession_ForeHandCount() > 0 ){
			 owner.foreHandPercent =(float) Math.floor(pieData.getSession_ForeHandScale());
			 if(owner.foreHandPercent == 0){
				 owner.foreHandPercent = 1;
			 }
			 owner.backHandStage = 1;
		 }
		 
		 if (pieData.getSession_serveCount() > 0 ){
			 owner.servePercent = (float) Math.floor(pieData.getSession_ServeScale());
			 if(owner.servePercent == 0 ){
				 owner.servePercent = 1;			 }
			 
			 owner.backHandStage = 2;
		 }
		 
		 if (pieData.getSession_SmashCount() > 0 ){
			 owner.backHandStage = 3;
		 }
		 
		 owner.fillMainPieList(swingIds, pieData);

		 owner.totalSwingsValueView.setText(Integer.toString(pieData.getTotalSwingSize()));
		 
		 // Total time is in milliseconds, so 3,725,000 ms becomes 3725 seconds before formatting.
		 int second = (int)TimeUnit.MILLISECONDS.toSeconds(pieData.getTotalTime());
		 owner.totalSwingsTimeView.setText(DateUtils.formatHms(second));
		 
		 int activeSecond = (int)TimeUnit.MILLISECONDS.toSeconds((int)pieData.getActiveTime());
		 owner.activeTimeView.setText(DateUtils.formatHms(activeSecond));
		 
		 try {
			 owner.pieChart.loadData(swingIds, HomeTrackFragment.pieShowLabels, owner.currentSwing);
		 } catch (Exception e1) {
			 // Only a failure whose message is NOT_EQUAL_TO_100 is logged.
			 if(e1.getMessage().equals("NOT_EQUAL_TO_100")){
				 LogUtil.logError(HomeTrackFragment.TAG,"percentage is not equal to 100");
			 }
		 }
	}
	 protected    PieChartData  loadPieData(String...swingIds ) {
		 
		 // At least one argument is required. Only the first is used as the l_id value, and any
		 // others are ignored.
		 PieChartData  pieData = PieChartData.initSessionPieData(DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[]{swingIds[0]}, null));
		 return pieData;
		 
	 }
}
