/*
 * Runs on the GL thread, turns a drag delta into degrees for the native scene, then resumes
 * continuous rendering.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.logic.GL2JNILogic;

class RotateTask implements Runnable{
        
        final GLSceneView glView;
        final float deltaX,deltaY;
        final int viewWidth,viewHeight;
        RotateTask(GLSceneView glView, float x, int width, float y, int height)
        {
                this.glView = glView;
                this.deltaX = x;
                this.viewWidth = width;
                this.deltaY = y;
                this.viewHeight = height;
        }
        
        public void run()
        {
        	// A drag across the full width maps to 360 degrees; 108 px on a 1080 px width gives
        	// 36.
        	float degreesX = 360.0f * deltaX / viewWidth;
     		float degreesY = 360.0f * deltaY / viewHeight;
     		
                // Vertical degrees go in the first argument, horizontal in the second.
                GL2JNILogic.rotate(degreesY, degreesX, 0);
                GLSceneView.instance.setContinuousRender();
        }
 }
