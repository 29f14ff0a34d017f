/*
 * Gallery that moves exactly one item per fling by replaying it as a D-pad key press, whatever the
 * fling's speed. Touch interception feeds down and move events into the Gallery's own touch
 * handling, so a drag that starts on a child view can still scroll the gallery.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ClubGallery extends Gallery {

	private Context context;

	public ClubGallery(Context context) {
		this(context,null);
		this.context = context;
	}

	public ClubGallery(Context context, AttributeSet attrs) {
		this(context, attrs,0);
		this.context = context;
	}

	public ClubGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	
	// A fling moves by a single item, as if a D-pad key had been pressed.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
        int keyCode;
        // Example: down at x=100 and up at x=300 is a rightward swipe, giving DPAD_LEFT, the
        // previous item; equal x counts as leftward.
        if (isMovingRight(e1,e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // The key event passed is null, which is only reached with D-pad codes, so the ENTER/DEL
        // branch that reads the event is never taken from here.
        onKeyDown(keyCode, null); 
        return true;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode ==KeyEvent.KEYCODE_ENTER ||
				keyCode == KeyEvent.KEYCODE_DEL) {
			
			if(event.getRepeatCount() == 0) {
				
			}
		}
		
		// Every key, including the synthetic fling key, is handled by Gallery.
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean isMovingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {	
		boolean isHandled = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The down is recorded by Gallery so later moves scroll from the right start point,
			// yet false leaves the gesture with the child.
			super.onTouchEvent(ev);
			isHandled = false;
			break;
		case MotionEvent.ACTION_UP:
			isHandled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move is taken from the child only when Gallery's touch handling consumes it.
			isHandled = super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			isHandled = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			isHandled = false;
			break;
		default:
			break;
		}

		return isHandled;
	}	
}
