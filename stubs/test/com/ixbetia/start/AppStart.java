// Stand-in for the device's launcher: starts the app under Robolectric (with the shadows of
// robolectric.properties and the backend stand-in) the way a user taps its icon. It builds
// LaunchActivity (MAIN/LAUNCHER), follows each activity the app starts, drives each to resumed,
// writes a PNG of each screen it lands on under target/start/ and prints the activities it went
// through. Not a test of its own (surefire's default includes do not pick it up); run it with
//   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
// freshInstall: no account stored; storedUser: a stored current user (users row + cur_user_id).
package com.ixbetia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.activities.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** How long the app may take (its background work and delays) before a screen counts as landed. */
    private static final long SETTLE_MS = 3000;

    /** target/start/ of the build that compiled this class (target/test-classes/../start). */
    private static final File OUT;

    static {
        try {
            File self = new File(ClassLoader.getSystemResource("com/ixbetia/start/AppStart.class").toURI());
            OUT = new File(self.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "start");
        } catch (java.net.URISyntaxException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        StaticState.reset();
    }

    @Test
    public void freshInstall() throws Exception {
        start("fresh");
    }

    @Test
    public void storedUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("player@mail.example");
        user.setFname("Sam");
        user.setLname("Player");
        DatabaseManager.getInstance().insertUsers(user);
        ZGUsersBean stored = DatabaseManager.getInstance().queryUserOne("email =? ", new String[]{"player@mail.example"}, null);
        context.getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE).edit()
                .putInt("cur_user_id", stored.get__id()).commit();
        StaticState.reset();
        start("user");
    }

    /** Follows the app from LaunchActivity until no further activity is started. */
    private void start(String run) throws Exception {
        List<String> path = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        Activity landed = null;
        for (int step = 1; intent != null && step <= 8; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            Intent next = settle(activity);
            path.add(type.getSimpleName() + (intent.getAction() != null ? " [" + intent.getAction() + "]" : "")
                    + (activity.isFinishing() ? " (finished)" : ""));
            if (!activity.isFinishing() || next == null) {
                landed = activity;
                snapshot(activity, run + "-" + step + "-" + type.getSimpleName());
            }
            intent = next;
        }
        System.out.println("[AppStart " + run + "] " + String.join(" -> ", path)
                + (landed != null ? "; lands on " + landed.getClass().getSimpleName() : ""));
    }

    /** Idles the main looper (and waits for the app's background threads) until the activity starts another. */
    private Intent settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        File file = new File(OUT, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[AppStart] " + file.getPath() + " (" + w + "x" + h + ")");
    }
}
