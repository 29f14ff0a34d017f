/*
 * Runs on the GL thread at finger lift. If scrolling was disabled, it only re-enables it for the
 * next gesture. Otherwise it asks the native side to step the scene 5 degrees about an axis chosen
 * from the net drag between down and up points.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.logic.GL2JNILogic;

class RotateToNextTask implements Runnable{
        
         final  GLSceneView glView;
         RotateToNextTask( GLSceneView glView)
        {
                 this.glView = glView;
         }
         
         public void run()
        {
                 if(!glView.scrollEnabled)
                {
                		//Enable scrolling
                		glView.scrollEnabled = true;
                }else{
		        	// Rotate the image based on the movement of the touch
	               int direction = 1;
	               float degrees = 5.0f;
	               int axis = 0;
	               
	               // The larger net displacement picks the axis: horizontal gives axis 1, vertical
	               // or a tie gives axis 0, and the sign gives direction. A drag of x +50, y -20
	               // yields axis 1, direction 1; no movement yields axis 0, direction -1.
	               if(Math.abs(glView.upPoint.x - glView.downPoint.x) > Math.abs(glView.upPoint.y - glView.downPoint.y)){
	                    if(glView.upPoint.x - glView.downPoint.x > 0){
		                     axis = 1;
		                     direction = 1;
	                    }
	                    else{
		                     axis = 1;
		                     direction = -1;
	                    }
	               }else{
	                    if(glView.upPoint.y - glView.downPoint.y > 0){
		                     axis = 0;
		                     direction = 1;
	                    }
	                    else{
		                     axis = 0;
		                     direction = -1;
	                    }
	               }
	               GL2JNILogic.rotateToNext(axis, direction, degrees);
	               GLSceneView.instance.setContinuousRender();
                }
         }
  };
