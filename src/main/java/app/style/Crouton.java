package app.style;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view shown over part of an activity for the configured time, then removed: an in-window
 * toast. Use it on the main thread.
 */
public class Crouton {

    /**
     * croutons on screen now
     */
    private static final List<Crouton> showing = new ArrayList<Crouton>();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final View view;
    private final ViewGroup viewGroup;
    private StyleConfiguration configuration = StyleConfiguration.DEFAULT;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Crouton(Activity activity, View view, ViewGroup viewGroup) {
        this.activity = activity;
        this.view = view;
        this.viewGroup = viewGroup;
    }

    /**
     * A crouton showing customView inside viewGroup, or at the top of the activity's content when
     * viewGroup is null.
     */
    public static Crouton make(Activity activity, View customView, ViewGroup viewGroup) {
        return new Crouton(activity, customView, viewGroup);
    }

    public Crouton setConfiguration(StyleConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Adds the view and removes it again after the configured duration.
     */
    public void show() {
        detach();
        if (viewGroup == null) {
            activity.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewGroup instanceof FrameLayout) {
            // the last child of a FrameLayout is drawn on top
            viewGroup.addView(view);
        } else {
            viewGroup.addView(view, 0);
        }
        showing.add(this);
        handler.postDelayed(hideTask, configuration.durationInMilliseconds);
    }

    /**
     * Removes the view now.
     */
    public void hide() {
        handler.removeCallbacks(hideTask);
        detach();
        showing.remove(this);
    }

    /**
     * Removes every crouton on screen.
     */
    public static void cancelAllCroutons() {
        for (Crouton crouton : new ArrayList<Crouton>(showing)) {
            crouton.hide();
        }
    }

    private void detach() {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
