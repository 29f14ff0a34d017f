/*
 * Drives the native scene on the GL thread: surface creation initializes it and loads the model
 * once, surface changes record the size and place the current user's actor, and each frame steps
 * it. Frames stay continuous until the native side reports finished with no capture pending, when
 * rendering drops to on-demand. A pending capture is saved after the step and then announced by
 * broadcast.
 */
package com.ixbetia.golfsense.ui;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.logic.GL2JNILogic;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.ScreenUtil;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

	class SceneRenderer implements GLSurfaceView.Renderer{

		private int w;
		private int h;
		@Override
		public void onDrawFrame(GL10 gl) {
			LogUtil.logInfo(GLSceneView.logTag + "sharedebug", "needCapturePic="+GLSceneView.needCapturePic+",GL2JNILogic.finished()=" + GL2JNILogic.finished() + ", GL ERROR=" + gl.glGetError());
			// Checked before step, so this frame is still stepped and drawn after the switch to
			// RENDERMODE_WHEN_DIRTY.
			if(GL2JNILogic.finished() && !GLSceneView.needCapturePic){
				LogUtil.logInfo(GLSceneView.logTag + "sharedebug", "set dirty");
				HomeServeFragment.getGlView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			}
			GL2JNILogic.step();
			// The capture reads the buffer after this frame's step, and the flag is cleared so
			// only one screenshot is written per request before the broadcast.
			if(GLSceneView.needCapturePic){
				GLSceneView.saveScreenshot(0, 0, w, h, gl);
				GLSceneView.needCapturePic = false;
				Intent intent = new Intent();
				intent.setAction("tennis.share_gl_pic");
				AppContext.getAppContext().sendBroadcast(intent);
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			LogUtil.logInfo(GLSceneView.logTag, "onSurfaceChanged");
			// Kept for saveScreenshot, which reads the whole surface.
			this.w = width;
			this.h = height;
			GL2JNILogic.setViewType(0);
			ZGUsersBean currentUserBean = GlobalState.getInstance().getCurrentUser();
			GlobalState.getInstance().getCurrentClub();

			if(currentUserBean!=null){
				LogUtil.logInfo(GLSceneView.logTag, "onSurfaceChanged right=" + currentUserBean.getIs_left_handed() +" height=" + currentUserBean.getHeight() + ", grip position=" );
			}
	
			if(currentUserBean!=null){
	            // Height is divided by 100, so 180 becomes 1.8; skipped when there is no current
	            // user.
	            GL2JNILogic.setActor(currentUserBean.getIs_left_handed(), 0, currentUserBean.getHeight()/100.0, 0,GlobalState.getInstance().getServiceCourt() );
			}
			
			GLSceneView.instance.setContinuousRender();

		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			LogUtil.logInfo(GLSceneView.logTag, "onSurfaceCreated");
			
			// Runs on every surface creation, while isReady limits loadModel to the first.
			GL2JNILogic.init(ScreenUtil.getInstance().getScreenWidth(GLSceneView.context), ScreenUtil.getInstance().getScreenHeight(GLSceneView.context), AppConstants.dataDirectory + File.separator);
			LogUtil.logInfo(GLSceneView.logTag, "before loadmodel");
			if(!GLSceneView.instance.isReady){
				GL2JNILogic.loadModel(GlobalState.getInstance().getCurrentUser().getIs_left_handed(), 0, AppConstants.dataDirectory + File.separator, 0, true,302);
				GLSceneView.instance.isReady = true;
			}
			
			LogUtil.logInfo(GLSceneView.logTag, "after loadmodel");

			GLSceneView.instance.setContinuousRender();
		}
		
	}
