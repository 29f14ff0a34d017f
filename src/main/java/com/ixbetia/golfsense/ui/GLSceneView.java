package com.ixbetia.golfsense.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that turns touch gestures into rotate and zoom tasks queued onto the GL thread.
 * One shared view is kept in the static instance field, and the renderer and tasks read it
 * directly.
 */
public class GLSceneView extends GLSurfaceView {
	private boolean touchEnabled = true;
	private SceneRenderer renderer;
	/**
	 * This is static so the renderer and tasks can reach it. It holds the context of the most
	 * recently constructed view, and onTouchEvent casts it to HomeActivity.
	 */
	static Context context;
	static String logTag = "GL2JNIView";
	
	public static String screenshotPath = AppConstants.dataDirectory + "/Tennis-GL.png";
	public static GLSceneView instance;
	/**
	 * Set once the renderer has loaded the model on the first surface; scene calls made before
	 * that find nothing to draw into.
	 */
	public boolean isReady = false;
	
	public GLSceneView(Context context){
		super(context);
		GLSceneView.context = context;
		setupRenderer(false, 0, 0);
	}
	@SuppressLint("NewApi")
	public static GLSceneView getInstance(Context context){
		LogUtil.logInfo(logTag, "initGLView");
		if(instance == null){
			LogUtil.logInfo(logTag, "initGLView new GL2JNIView");
			instance = new GLSceneView(context);
			if(Build.VERSION.SDK_INT > 10){
				LogUtil.logInfo(logTag, "initGLView preserve egl");
				instance.setPreserveEGLContextOnPause(true);
			}
		}	
		return instance;
	}
	public void disableTouch(){
		LogUtil.logInfo(logTag, "disable screen touch");
		touchEnabled = false;
	}
	public void enableTouch(){
		LogUtil.logInfo(logTag, "enable screen touch");
		touchEnabled = true;
	}

	/**
	 * The screen lock freezes the scene against touch gestures.
	 */
	public void onScreenLocked(){
		disableTouch();
	}

	public void onScreenUnlocked(){
		enableTouch();
	}
	
	/**
	 * The translucent, depth and stencil arguments are not used. GLSurfaceView accepts setRenderer
	 * only once per view.
	 */
	private void setupRenderer(boolean translucent, int depthSize, int stencilSize){
		if(renderer == null){
			renderer = new SceneRenderer();
		}
		setRenderer(renderer);
	}

	/**
	 * Rotate, zoom and surface callbacks all switch to continuous rendering. The renderer switches
	 * back to on-demand once the native side reports it has finished.
	 */
	public void setContinuousRender(){
		LogUtil.logInfo(logTag + "sharedebug","set continuous");
		setRenderMode(GLSceneView.RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Redraws the scene after its data changed, until the native side has finished.
	 */
	public void refreshScene(){
		setContinuousRender();
	}
	
	/**
	 * Needs at least two pointers. Pointers at (0,0) and (30,40) give a distance of 50.
	 */
	private float getPinchDistance(MotionEvent event){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Writes into the given point instead of allocating one on every event.
	 */
	private void getMidpoint(PointF point, MotionEvent event){
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2f, y / 2f);
	}
    /**
	 * Touch mode
	 */
	private int touchMode = 0;
	
	/**
	 * Center point of the pinch gesture
	 */
	private PointF pinchCenter = new PointF();
	
	/**
	 * Distance between points in pinch gesture
	 */
	private float pinchDistance = 0f;
	
	private Matrix transform = new Matrix();
    PointF downPoint = new PointF();
    private Matrix tempMatrix = new Matrix();
    private PointF lastPoint = new PointF();
     /**
      * A value of -1 means no gesture is in progress. Every finger lift resets it.
      */
     private long downTime = -1;
     private long upTime = -1;
     private long moveTime = -1;
     private boolean moving = false;
     //在约定时间内，一直没有move down或up，标记为swipping
     private boolean swipeDetected = false;
     PointF upPoint = new PointF();

     private float downX = 0f,downY = 0f;

	boolean scrollEnabled = true;

    /**
	 * @see View#onTouchEvent(MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
        ((HomeActivity)context).getMenuFragments().getCurrentFragment().onSceneTouched();
		// Masking strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever finger
		// caused them.
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		//One finger down
		case MotionEvent.ACTION_DOWN:
			LogUtil.logInfo(logTag, "down x,y=" + event.getX() + ", " + event.getY());
			//Disable scrolling for this gesture if touch is disabled
			if(!touchEnabled){
				// This stays false until the next RotateToNextTask runs or the gesture is
				// cancelled. That task then re-enables scrolling instead of rotating.
				scrollEnabled = false;
			}
			// touchMode values: 0 is idle, 1 is a one-finger drag, 2 is a pinch zoom.
			touchMode = 1;
			//Remember where we started (for dragging)
			downPoint.set(event.getX(), event.getY());
			//Remember the last touch point
            lastPoint.set(event.getX(), event.getY());

            downX = event.getX();
            downY = event.getY();
            downTime = System.currentTimeMillis();
            upTime = downTime;
            break;
            
		//One finger up and Last finger lift
		case MotionEvent.ACTION_UP:
		// Any finger lifting ends the gesture. The mode drops back to 0, so a pinch becomes idle,
		// and a snap rotation is queued.
		case MotionEvent.ACTION_POINTER_UP:
			LogUtil.logInfo(logTag, "up x,y=" + event.getX() + ", " + event.getY());
            upPoint.set(event.getX(), event.getY());
            upTime = System.currentTimeMillis();
            LogUtil.logInfo(logTag, "yes time=" + (upTime - downTime) + " is moving= " + moving);
            queueEvent(new RotateToNextTask(this));
            HomeActivity activity = (HomeActivity) context;
            // Only the last finger up can call onSyncFinished. It fires for a touch with no move
            // event, or when both up-minus-down distances are under 10 px. A drag of 200 px to
            // the left gives a distance of 200, which does not count as under 10.
            if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && (!moving || Math.abs(upPoint.x - downPoint.x) < 10 && Math.abs(upPoint.y - downPoint.y) < 10)){
            	activity.onSyncFinished();
            }
            downTime = -1;
            upTime = -1;
            moving = false;
            touchMode = 0;
			break;

		//Movement Event
		case MotionEvent.ACTION_MOVE:
			LogUtil.logInfo(logTag, "move x,y=" + event.getX() + ", " + event.getY());
			// Any move event sets moving, even one inside the 10 px slop.
			moveTime = System.currentTimeMillis();
            moving = true;
			if(touchMode == 1){
                long duration = moveTime - downTime;                
                // After 100 ms, a move of 10 px or more on either axis from the down point rotates
                // the scene, and a move under 10 px on both axes does nothing. Before 100 ms it
                // only sets swipeDetected.
                if(duration > 100){
                        //判断当前move是否在slop之内，如果当前move在按下点（down）的slop范围内，表示当前处于单击事件之后
                        //必须排除此种情况，否则会误判
                       if(Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10){
                        	swipeDetected = false;
                        }else{
                        	swipeDetected = false;
                        	if(scrollEnabled){
                        		// The comparison uses the magnitudes of the deltas since the previous
                        		// move. dx = -30 and dy = 5 take the horizontal branch.
                        		if(Math.abs(event.getX() - lastPoint.x) > Math.abs(event.getY() - lastPoint.y)){
                        			rotateBy(event.getX() - lastPoint.x, (float)0);
                        		}
                        		else{
                        			rotateBy((float)0, event.getY() - lastPoint.y );
                        		}
                                
                        	}
                        }
                }else{
                        if(Math.abs(event.getX() - downX) < 10 || Math.abs(event.getY() - downY) < 10){
                              swipeDetected = false;
                              
                        }else{
                              swipeDetected = true;
                        }
                }
			}else if(touchMode == 2){
				//Calculate the distance for zoom
				float distance = getPinchDistance(event);
				//Zoom when a threshold is passed
				if(distance > 10f){
					//Calculate the scale and zoom
					
					float scale = distance / pinchDistance;
					if(scrollEnabled && zoomBy(scale)){
						pinchDistance = distance;
					}
				}
			}
			//Remember the last touch point
			
			lastPoint.set(event.getX(), event.getY());
			break;
		//Cancel Event
		case MotionEvent.ACTION_CANCEL:
			// Cancel only restores scrolling. touchMode and the timing fields keep their values.
			scrollEnabled = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// At 20 px or less, touchMode is left unchanged and the gesture continues as a drag.
			pinchDistance = getPinchDistance(event);
			//Start zooming only when pinch distance passes a threshold (to ignore inaccurate touches)
			if(pinchDistance > 20f){
				getMidpoint(pinchCenter, event);
				//Set zoom mode
				touchMode = 2;
			}
			break;
		}
		return true;
	}
	
    /**
	 * Rotate the scene depending on the provided amount of movement
	 * @param x Amount of movement along x-axis
	 * @param y Amount of movement along y-axis
	 */
	public void rotateBy(float x, float y){
		// Screen size is passed, not view size. RotateTask maps a full-width drag to 360 degrees.
		int width = AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
		int height = AppContext.getAppContext().getResources().getDisplayMetrics().heightPixels;
		//Apply the rotation on the GL thread
		queueEvent(new RotateTask(this, x, width, y, height));
		
	}

	/**
	 * Zoom the OpenGL view by the specified amount
	 * @param amount Amount by which to zoom the view
	 */
	public boolean zoomBy(float amount){
		//Move the camera on the GL thread
		queueEvent(new ZoomTask(this, amount));
		// Always true, because the zoom is only queued here.
		return true;
	}
			
	
	
	/**
	 * Copies a w by h region of the current framebuffer into an ARGB_8888 bitmap. It must run on
	 * the GL thread with a current context.
	 */
	public static Bitmap readPixels(int x, int y, int w, int h, GL10 gl) {
		int screenshotSize = w * h;
		int bitmapBuffer[] = new int[screenshotSize];
		IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
		intBuffer.position(0);
		
		gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
		int offset1;
		// Swap the red and blue channels
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				int texturePixel = bitmapBuffer[offset1 = i * w + j];
				// RGBA bytes read as little-endian ints come out as 0xAABBGGRR, while Bitmap
				// expects 0xAARRGGBB. Opaque red reads as 0xFF0000FF and becomes 0xFFFF0000.
				int blue = (texturePixel >> 16) & 0xff;
				int red = (texturePixel << 16) & 0x00ff0000;
				int pixel = (texturePixel & 0xff00ff00) | red | blue;
				bitmapBuffer[offset1] = pixel;
			}
		}
		
		// Flip the rows vertically, GL rows start at the bottom
		for (int i = 0; i < h / 2; i++) {
			for (int j = 0; j < w; j++) {
				int cur = bitmapBuffer[i * w + j];
				bitmapBuffer[i * w + j] = bitmapBuffer[(h - i - 1) * w + j];
				bitmapBuffer[(h - i - 1) * w + j] = cur;
			}
		}
		Bitmap.Config bConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = Bitmap.createBitmap(bitmapBuffer, w, h, bConfig);
		
		return bitmap;
	}
	
	
	

	/**
	 * requestCapture sets this flag. The next onDrawFrame on the GL thread consumes it.
	 */
	static boolean needCapturePic;
	/**
	 * Overwrites screenshotPath with a PNG. I/O errors are only printed, and the bitmap is
	 * recycled in every case.
	 */
	public static void saveScreenshot(int x, int y, int w, int h, GL10 gl) {
		LogUtil.logInfo(logTag + "sharedebug", "gl view saveglpng");
		Bitmap bitmap = readPixels( x, y, w, h, gl);
		try {
			FileOutputStream fos = new FileOutputStream(screenshotPath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			bitmap.recycle();
		}
	}

	/**
	 * Continuous mode guarantees another frame is drawn even if the renderer is idle in on-demand
	 * mode. The capture happens in that frame.
	 */
	public void requestCapture(){
		needCapturePic = true;
		setContinuousRender();
	}


}
