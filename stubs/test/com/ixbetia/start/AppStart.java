// Stand-in for the device's launcher: starts the app under Robolectric (with the shadows of
// robolectric.properties, the backend stand-in and the stand-in sensor) the way a user taps its
// icon. It builds LaunchActivity (MAIN/LAUNCHER), follows each activity the app starts, drives each
// to resumed and gives its window focus, runs the services the app starts or binds, writes a PNG
// of each screen it lands on under target/start/ and prints the activities it went through. Not a
// test of its own (surefire's default includes do not pick it up); run it with
//   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
// freshInstall: no account stored; storedUser: a stored current user (users row + cur_user_id)
// whose sensor is bonded and switched on.
package com.ixbetia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.services.GolfSenseService;
import com.ixbetia.golfsense.ui.activities.LaunchActivity;
import com.ixbetia.stubs.StandInSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private StandInSensor sensor;

    /** The services running, by class; a second start reaches the same one. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
        StaticState.reset();
        // the app's sounds play as half-second clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        if (sensor != null) {
            sensor.powerOff();
        }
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
        GlobalState.getInstance().setCurrentUser(stored);
        StaticState.reset();
        sensor = StandInSensor.pair((Application) context, "00:04:3E:12:34:56");
        sensor.powerOn();
        start("user");
    }

    /** Follows the app from LaunchActivity until no further activity is started. */
    private void start(String run) throws Exception {
        // a bind of GolfSenseService reaches the service, created as Android creates it
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, GolfSenseService.class);
        GolfSenseService bound = Robolectric.buildService(GolfSenseService.class, bind).create().get();
        services.put(GolfSenseService.class.getName(), null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GolfSenseService.class), bound.onBind(bind));
        List<String> path = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        Activity landed = null;
        for (int step = 1; intent != null && step <= 8; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controller.windowFocusChanged(true);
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
            startServices();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Creates and starts each service the app asked for (startService), as Android does; Robolectric
     * lists the bound GolfSenseService there too, which is only bound.
     */
    private void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null && !services.containsKey(name)) {
                try {
                    running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, running);
                System.out.println("[AppStart] service " + running.get().getClass().getSimpleName());
            }
            if (running != null) {
                running.withIntent(service).startCommand(0, services.size());
            }
        }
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
