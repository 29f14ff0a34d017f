/*
 * Turns a pinch scale into a camera move on the GL thread and resumes continuous rendering.
 */
package com.ixbetia.golfsense.ui;

import com.ixbetia.golfsense.logic.GL2JNILogic;

class ZoomTask implements Runnable{
         final GLSceneView glView;
         final float zoomDelta;
         ZoomTask(GLSceneView glView, float delta){
                 this.glView = glView;
                 this.zoomDelta = delta;
         }
         public void run(){
                 // A scale of 1 or more moves by minus fifteen times it (1.2 gives -18); below 1
                 // moves by fifteen times it (0.8 gives 12).
                 if (zoomDelta >= 1) {
                         GL2JNILogic.moveCamera(-zoomDelta*15);
                 }else {
                         GL2JNILogic.moveCamera(zoomDelta*15);

                 }
                 GLSceneView.instance.setContinuousRender();
         }
  };
