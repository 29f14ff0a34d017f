/*
 * Picks the current sub-type's swings, groups them by day and averages their scores in
 * doInBackground, then writes label, score and list in onPostExecute on the UI thread. It works
 * entirely through the fragment's package-visible fields and swingsByClub.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Color;
import android.os.AsyncTask;

import com.ixbetia.golfsense.data.models.ZGSwingsBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadSwingsTask extends AsyncTask<String, Void, Void>{
     final ClubTypeFragment clubFragment;
     
     LoadSwingsTask(ClubTypeFragment clubFragment){
          super();
          
          this.clubFragment = clubFragment;
     }

     @Override
     protected Void doInBackground(String... params) {
          // The lists assigned here and in switchClubType are copies, so this clear leaves
          // swingsByClub intact.
          if(clubFragment.currentSwings!=null)
               clubFragment.currentSwings.clear();
               
               // If the current sub-type has no swings, the first key in insertion order takes
               // over as currentType; with an empty map, currentType and currentSwings stay as
               // they were.
               if(ClubTypeFragment.swingsByClub.get(clubFragment.currentType)!=null && 
            		   ((List)ClubTypeFragment.swingsByClub.get(clubFragment.currentType)).size() >0 )
            	   clubFragment.currentSwings = new ArrayList((List)ClubTypeFragment.swingsByClub.get(clubFragment.currentType));
          else if(ClubTypeFragment.swingsByClub.size() >0){
               Iterator<String> iterator = ClubTypeFragment.swingsByClub.keySet().iterator();
               
               String firstKey = iterator.next();
               clubFragment.currentSwings = new ArrayList((List)ClubTypeFragment.swingsByClub.get(firstKey));
               clubFragment.currentType = firstKey;
          }
          
          if(clubFragment.currentSwings!=null)
          clubFragment.groupSwings(clubFragment.currentSwings);
          
          clubFragment.scoreSum = 0;
          if(clubFragment.currentSwings!=null && clubFragment.currentSwings.size() >0){
               
               for(int index = 0; index < clubFragment.currentSwings.size(); index++){
                    clubFragment.scoreSum += ((ZGSwingsBean)clubFragment.currentSwings.get(index)).getScore();
               }
               // Truncated integer average; an empty or absent list gives -1.
               clubFragment.averageScore = (int)(clubFragment.scoreSum/clubFragment.currentSwings.size());
          }else{
        	  clubFragment.averageScore = -1;
          }
          
          
          return null;
     }

     @Override

     protected void onPostExecute(Void result){
          updateUi(result);
     }
     
     protected void updateUi(Void result){
          clubFragment.clubTypeText.setText(clubFragment.currentType);
          clubFragment.scoreView.setScore(clubFragment.averageScore,Color.argb(255, 200, 200, 200),Color.argb(255, 126, 126, 126),Color.argb(255, 200, 200, 200));
          clubFragment.refreshAdapter();
     }
     
}
