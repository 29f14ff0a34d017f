/*
 * Exercises the training videos under Robolectric: the training center list inside HomeActivity,
 * the VideoPlayerActivity it starts with a list of VideoItem extras, and the academy video
 * activity. A shared BackendServer serves the video bytes under NetworkConfig.BASE_URL. The tests
 * check what reaches the shadowed VideoView: a streamed path or URL at first, then a file URI once
 * VideoCache or the academy download holds a copy. Player work partly runs on background threads,
 * so waitFor alternates advancing the main looper's clock with short real sleeps until a condition
 * holds. Connectivity is switched off through the ConnectivityManager shadow to reach the offline
 * paths.
 */
package com.ixbetia.golfsense.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.backend.BackendServer;
import com.ixbetia.golfsense.StaticState;
import com.ixbetia.golfsense.Touch;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.ui.TrainCenterFragment;
import com.ixbetia.golfsense.ui.activities.DashboardZeppAcademyVideoActivity;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.SubtitleCue;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.videoplayer.util.VideoCache;
import com.ixbetia.ztennis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * The training center (dashboard tab), playing one of its videos in VideoPlayerActivity (stream,
 * cache, subtitles and the player's controls) and the academy video screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingVideoTest {

    /**
     * The bytes the backend serves for a video; cached and downloaded copies are compared with
     * them byte for byte.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    /**
     * Cache key expected on the first training center row's VideoItem, also used to find the copy
     * its first play writes into VideoCache.
     */
    private static final String HASH = "d76b9674bd59359990a291b43e2e5434";

    @Before
    public void setUp() throws Exception {
        // Gets the shared backend, with which tests register served files through serveFile.
        BackendServer.shared();
        StaticState.reset();
        // Some tests search the logs by tag, so entries from earlier tests must not remain.
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, while the player's workers run, until done. */
    private static void waitFor(String what, BooleanSupplier done) {
        // The deadline is in real time, giving background workers up to 5 s to finish.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round moves the looper's clock on 50 ms and then sleeps 20 ms of real time.
            // Posted delays therefore run faster than real time, while worker threads still get
            // time to run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static long poolThreads() {
        // Executors' default thread factory names threads pool-N-thread-M, so this counts such
        // workers still alive, whatever test started them.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    private static HomeActivity openHome() {
        ZGUsersBean user = new ZGUsersBean();
        user.setEmail("sam@mail.test");
        // The insert returns a Uri whose last path segment is the new row id. That id becomes the
        // user's id before the user is made current.
        user.set__id(Integer.parseInt(DatabaseManager.getInstance().insertUsers(user).getLastPathSegment()));
        GlobalState.getInstance().setCurrentUser(user);
        // setup runs the activity through create, start and resume. The window focus change and
        // idle then let posted work finish before views are looked up.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent("ACTION_DASH")).setup();
        c.windowFocusChanged(true);
        idle();
        return c.get();
    }

    private static HomeActivity openTrainingCenter() {
        HomeActivity home = openHome();
        // Shows the left menu first, then taps its training entry.
        home.showLeftMenu();
        Touch.tap(home.findViewById(R.id.tv_menu_train));
        idle();
        return home;
    }

    private static StickyListHeadersListView list(HomeActivity home) {
        // The training center fragment sits in the child fragment manager of the menu fragments,
        // in fragment_container_other.
        TrainCenterFragment f = (TrainCenterFragment) home.getMenuFragments().getChildFragmentManager()
                .findFragmentById(R.id.fragment_container_other);
        StickyListHeadersListView list = (StickyListHeadersListView) f.getView().findViewById(R.id.academy_list);
        // Measuring and laying out the list at a fixed 1080 by 1920 px makes it build the row
        // views that getListChildAt returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void trainingCenterListsTheCatalogueUnderTopicHeaders() {
        StickyListHeadersListView list = list(openTrainingCenter());

        assertTrue(list.isShown());
        // Nine catalogue entries become nine rows.
        assertEquals(9, list.getAdapter().getCount());
        // rows come in catalogue order, one header id per topic
        assertEquals(0, list.getAdapter().getHeaderId(0));
        assertEquals(1, list.getAdapter().getHeaderId(2));
        View header = list.getAdapter().getHeaderView(2, null, new FrameLayout(list.getContext()));
        assertEquals("CONSISTENCY", ((TextView) header.findViewById(R.id.zepp_academy_title_name)).getText().toString());
        // Each list child is a WrapperView around the row, which getItem unwraps. The row shows
        // the video's title and its drill label.
        View row = ((WrapperView) list.getListChildAt(0)).getItem();
        assertEquals("Prepare Early", ((TextView) row.findViewById(R.id.video_item_tv_01)).getText().toString());
        assertEquals("Power drill 1", ((TextView) row.findViewById(R.id.video_item_tv_02)).getText().toString());
    }

    @Test
    public void tappingARowStreamsTheVideoCachesItAndThenPlaysTheCopy() throws Exception {
        String path = "video-content/tennis/POWER_1_PREPARE_EARLY_V2.mp4";
        // Serves the first row's video so the player can both stream and cache it.
        BackendServer.shared().serveFile(path, VIDEO);
        HomeActivity home = openTrainingCenter();
        ((WrapperView) list(home).getListChildAt(0)).getItem().performClick();

        // The tap starts VideoPlayerActivity, and the video list travels as a serializable extra.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        List<?> videos = (List<?>) started.getSerializableExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST);
        VideoItem item = (VideoItem) videos.get(0);
        // The URL is BASE_URL plus the video's path, and the cache key is the fixed HASH.
        assertEquals(NetworkConfig.BASE_URL + path, item.getUrl());
        assertEquals(HASH, item.getCacheKey());
        // The tap also logs a watch-video event that names the training center as its source.
        assertTrue(ShadowLog.getLogsForTag("MixpanelTracker").stream()
                .anyMatch(i -> i.msg.contains("event.watch_video") && i.msg.contains("training_center")));

        // first play streams the URL and copies the file into the cache
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoview));
        // Streaming shows as the URL passed to the view as a path. waitFor is needed because this
        // may happen after a worker step.
        waitFor("stream", () -> item.getUrl().equals(video.getVideoPath()));
        File copy = VideoCache.getInstance(player).getCachedFile(HASH);
        // The copy appears only after the background cache write completes, so it is waited for
        // too.
        waitFor("cache", copy::isFile);
        assertTrue(java.util.Arrays.equals(VIDEO, Files.readAllBytes(copy.toPath())));
        assertEquals("Prepare Early", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // the next play takes the cached copy
        VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        ShadowVideoView video2 = shadowOf((android.widget.VideoView) again.findViewById(R.id.videoview));
        // A second player built from the same intent finds the copy and plays it as a file URI,
        // never setting a path.
        waitFor("cached play", () -> video2.getVideoURIString() != null);
        assertEquals(Uri.fromFile(copy).toString(), video2.getVideoURIString());
        assertNull(video2.getVideoPath());
    }

    private static VideoItem item(String title, String hash) {
        VideoItem item = new VideoItem();
        item.setTitle(title);
        // URL and cache key come from the given title and hash. The offline test relies on the
        // hash being the name VideoCache stores the copy under.
        item.setVideoUrl(NetworkConfig.BASE_URL + "video-content/" + title + ".mp4");
        item.setUniqueHash(hash);
        return item;
    }

    /** Under a Chinese locale the training center's catalogue and subtitles are the zh-Hans ones. */
    @Test
    @Config(qualifiers = "zh")
    public void playerShowsTimedSubtitlesAndItsControlsWork() {
        // The middle item comes from the catalogue so it carries the catalogue's subtitles; A and
        // C are bare items.
        HomeActivity home = openTrainingCenter();
        ((WrapperView) list(home).getListChildAt(0)).getItem().performClick();
        VideoItem b = (VideoItem) ((List<?>) shadowOf(home).getNextStartedActivity()
                .getSerializableExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST)).get(0);
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(item("A", "a"));
        videos.add(b);
        videos.add(item("C", "c"));
        // EXTRA_POSITION 1 starts on the catalogue item between A and C, so both next and previous
        // have somewhere to go.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos).putExtra(VideoPlayerActivity.EXTRA_POSITION, 1);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        android.widget.VideoView view = player.findViewById(R.id.videoview);
        ShadowVideoView video = shadowOf(view);
        TextView title = player.findViewById(R.id.tv_title);
        assertEquals("Prepare Early", title.getText().toString());
        waitFor("stream B", () -> b.getUrl().equals(video.getVideoPath()));

        // The shadow reports 12 s as the duration, and onPrepared is fired by hand with a plain
        // MediaPlayer to start playback.
        video.setDuration(12000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        waitFor("start", () -> video.getCurrentVideoState() == ShadowVideoView.START);
        // The seek bar's range is the duration in milliseconds: max 12000.
        assertEquals(12000, ((android.widget.SeekBar) player.findViewById(R.id.seekbar_video)).getMax());

        // subtitles follow the position
        TextView subtitle = player.findViewById(R.id.tv_subtitle);
        // Different cues are current at 2 s and at 5 s. 200 ms of looper time lets the player's
        // subtitle update run after each seek.
        view.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("力量训练 1：提前准备", subtitle.getText().toString());
        view.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("球一过网就开始转肩引拍", subtitle.getText().toString());

        // seek by dragging the bar; the seek's worker thread ends
        android.widget.SeekBar bar = player.findViewById(R.id.seekbar_video);
        // Counts the executor threads before the drag so the worker the seek starts can be seen to
        // end.
        long threads = poolThreads();
        // Passing fromUser true marks the change as a drag, so the player seeks to 7000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 7000, true);
        waitFor("seek", () -> view.getCurrentPosition() == 7000);
        waitFor("the seek's thread to end", () -> poolThreads() <= threads);

        // play/pause
        player.findViewById(R.id.iv_play_pause).performClick();
        // Each tap on play/pause flips the view between PAUSE and START.
        waitFor("pause", () -> video.getCurrentVideoState() == ShadowVideoView.PAUSE);
        player.findViewById(R.id.iv_play_pause).performClick();
        waitFor("resume", () -> video.getCurrentVideoState() == ShadowVideoView.START);

        // next, then previous; the last item disables next
        player.findViewById(R.id.iv_next).performClick();
        // The title switches to C at once, while its stream is set later.
        assertEquals("C", title.getText().toString());
        waitFor("stream C", () -> videos.get(2).getUrl().equals(video.getVideoPath()));
        // At the last item the next button is disabled.
        assertFalse(player.findViewById(R.id.iv_next).isEnabled());
        player.findViewById(R.id.iv_pre).performClick();
        // Previous goes back to the catalogue item at position 1.
        assertEquals("Prepare Early", title.getText().toString());

        // fullscreen toggle turns the screen
        player.findViewById(R.id.iv_switch).performClick();
        // 300 ms of looper time lets the switch take effect before the orientation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // the controls hide 5 s after the last use
        View controls = player.findViewById(R.id.ll_control_player);
        // 5500 ms is past the 5 s hide delay, counted from the last tap on iv_switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(View.GONE, controls.getVisibility());

        // the end of the list closes the player
        player.findViewById(R.id.iv_next).performClick();
        // From position 1 the next tap moved to C, the last item. Completing it finishes the
        // activity instead of wrapping round.
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());
    }

    private static List<SubtitleCue> cue(String begin, String end, String text) {
        // Builds a mutable one-cue list. Times are text in hours:minutes:seconds.milliseconds
        // form.
        SubtitleCue cue = new SubtitleCue();
        cue.setBeginTime(begin);
        cue.setEndTime(end);
        cue.setText(text);
        return new ArrayList<>(java.util.Collections.singletonList(cue));
    }

    @Test
    public void goingBackToAVideoShowsItsOwnSubtitlesAgain() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        VideoItem a = item("A", "a");
        // A's cue covers 1–3 s and B's covers 5–8 s, so each seek below falls inside only the
        // current item's cue.
        a.setSubtitles(cue("00:00:01.000", "00:00:03.000", "line A"));
        VideoItem b = item("B", "b");
        b.setSubtitles(cue("00:00:05.000", "00:00:08.000", "line B"));
        videos.add(a);
        videos.add(b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        android.widget.VideoView view = player.findViewById(R.id.videoview);
        TextView subtitle = player.findViewById(R.id.tv_subtitle);
        // onPrepared fires only once, for A. The later switches still swap in each item's own
        // subtitles.
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());

        player.findViewById(R.id.iv_next).performClick();
        view.seekTo(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("line B", subtitle.getText().toString());
        player.findViewById(R.id.iv_pre).performClick();
        view.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("line A", subtitle.getText().toString());
    }

    @Test
    public void aSubtitleShowsAgainAfterASeekAndGoesAtItsEnd() throws Exception {
        ArrayList<VideoItem> videos = new ArrayList<>();
        VideoItem a = item("A", "a");
        a.setSubtitles(cue("00:00:01.000", "00:00:03.000", "Ready"));
        videos.add(a);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        android.widget.VideoView view = player.findViewById(R.id.videoview);
        TextView subtitle = player.findViewById(R.id.tv_subtitle);
        MediaPlayer mp = new MediaPlayer();
        // The shadow player accepts setDataSource only for a source with registered media info.
        // This one lasts 10 s and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        mp.setDataSource("a");
        shadowOf(view).getOnPreparedListener().onPrepared(mp);

        view.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The 2 s cue is asserted only after the seek-complete callback has fired on the player.
        shadowOf(mp).invokeSeekCompleteListener();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Ready", subtitle.getText().toString());
        view.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 4 s is past the cue's 3 s end, so the text clears to empty.
        assertEquals("", subtitle.getText().toString());
    }

    @Test
    public void aTwoVideoListCanGoToTheOtherVideoFromEitherEnd() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(item("A", "a"));
        videos.add(item("B", "b"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        TextView title = player.findViewById(R.id.tv_title);

        // With two items, next from A and previous from B each reach the other one, and next works
        // again after coming back.
        Touch.tap(player.findViewById(R.id.iv_next));
        assertEquals("B", title.getText().toString());
        Touch.tap(player.findViewById(R.id.iv_pre));
        assertEquals("A", title.getText().toString());
        Touch.tap(player.findViewById(R.id.iv_next));
        assertEquals("B", title.getText().toString());
    }

    @Test
    public void aVideoPausedBeforeLeavingStaysPaused() throws Exception {
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(item("A", "a"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos);
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        ShadowVideoView video = shadowOf((android.widget.VideoView) c.get().findViewById(R.id.videoview));
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        waitFor("start", () -> video.getCurrentVideoState() == ShadowVideoView.START);
        Touch.tap(c.get().findViewById(R.id.iv_play_pause));
        waitFor("pause", () -> video.getCurrentVideoState() == ShadowVideoView.PAUSE);

        // Pausing the activity after a manual pause must not restart playback. The sleep and idle
        // let any work the pause starts run before the checks.
        c.pause();
        Thread.sleep(300);
        idle();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // The button shows the play icon, which matches the paused state.
        assertEquals(R.drawable.common_video_play,
                shadowOf(((ImageView) c.get().findViewById(R.id.iv_play_pause)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void networkErrorShowsTheRetryViewWhichResumesOnceOnline() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(item("A", "a"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the online network info so it can be restored later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network when the player starts, it shows the retry view instead of
        // streaming.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = c.get();
        View retry = player.findViewById(R.id.layout_net_error);
        assertEquals(View.VISIBLE, retry.getVisibility());
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoview));

        // still offline: the tap does nothing
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Once back online, the same tap hides the view and playback starts.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        waitFor("play", () -> video.getCurrentVideoState() == ShadowVideoView.START);
    }

    @Test
    public void offlineTheNextVideoPlaysItsCachedCopyWithoutTheRetryView() throws Exception {
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(item("A", "a"));
        videos.add(item("B", "b"));
        // A copy of B is written into the cache under its hash, while A has none.
        Files.write(VideoCache.getInstance(RuntimeEnvironment.getApplication()).getCachedFile("b").toPath(), VIDEO);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                        .putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videos)).setup().get();
        View retry = player.findViewById(R.id.layout_net_error);
        assertEquals(View.VISIBLE, retry.getVisibility());

        Touch.tap(player.findViewById(R.id.iv_next));
        // Moving to B, which has a copy, hides the retry view even though the device is offline.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void academyVideoStreamsDownloadsAndCountsAWatchedTrainingVideo() throws Exception {
        String path = "video-content/tennis/POWER_2_CONTACT_POINT_V2.mp4";
        BackendServer.shared().serveFile(path, VIDEO);
        // The extras give the URL, the hash that names the downloaded file, and is_train_center,
        // which picks the training center title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardZeppAcademyVideoActivity.class)
                .putExtra("intent_url", NetworkConfig.BASE_URL + path).putExtra("intent_hash", "6661")
                .putExtra("intent_from", 0).putExtra("is_train_center", true);
        ActivityController<DashboardZeppAcademyVideoActivity> c =
                Robolectric.buildActivity(DashboardZeppAcademyVideoActivity.class, intent).setup();
        DashboardZeppAcademyVideoActivity academy = c.get();
        android.widget.VideoView view = academy.findViewById(R.id.academy_videoView);
        ShadowVideoView video = shadowOf(view);
        // With no local copy, the academy screen plays the URL itself as the view's URI.
        assertEquals(NetworkConfig.BASE_URL + path, video.getVideoURIString());
        assertFalse(academy.findViewById(R.id.no_connect_tv).isShown());
        assertEquals(academy.getString(R.string.menu_training_center).toUpperCase(),
                ((TextView) academy.findViewById(R.id.academy_title)).getText().toString());
        // The download lands in the app's files dir as video, then the hash, then .mp4.
        File copy = new File(academy.getFilesDir(), "video6661.mp4");
        waitFor("download", copy::isFile);
        assertTrue(java.util.Arrays.equals(VIDEO, Files.readAllBytes(copy.toPath())));

        // After a manual onPrepared the video starts at once.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        view.seekTo(6000);
        // Pausing after a seek to 6 s adds one to GlobalState.zoneIndex, the counter the rating
        // prompt tests also use.
        int before = GlobalState.getInstance().zoneIndex;
        c.pause();
        assertEquals(before + 1, GlobalState.getInstance().zoneIndex);

        // the next open plays the downloaded copy
        DashboardZeppAcademyVideoActivity again = Robolectric.buildActivity(DashboardZeppAcademyVideoActivity.class, intent).setup().get();
        // A second open finds the downloaded file and plays its file URI.
        assertEquals(Uri.fromFile(copy).toString(),
                shadowOf((android.widget.VideoView) again.findViewById(R.id.academy_videoView)).getVideoURIString());
    }

    @Test
    public void academyVideoDownloadsAgainAfterAFailedDownload() throws Exception {
        String path = "video-content/tennis/POWER_3_FOLLOW_THROUGH_V2.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardZeppAcademyVideoActivity.class)
                .putExtra("intent_url", NetworkConfig.BASE_URL + path).putExtra("intent_hash", "6663");
        // the backend lacks the file at first
        Robolectric.buildActivity(DashboardZeppAcademyVideoActivity.class, intent).setup();
        // The failed attempt is over once the activity logs its end-to-download line.
        waitFor("failed download", () -> ShadowLog.getLogsForTag("DashboardZeppAcademyVideoActivity").stream()
                .anyMatch(i -> i.msg.startsWith("end to download")));
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video6663.mp4");
        // A failed download leaves no file behind.
        assertFalse(copy.exists());

        BackendServer.shared().serveFile(path, VIDEO);
        // Opening again after the file is served starts a new download that completes.
        Robolectric.buildActivity(DashboardZeppAcademyVideoActivity.class, intent).setup();
        waitFor("download", copy::isFile);
    }

    @Test
    public void academyVideoOfflineWithoutCopyShowsNoConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardZeppAcademyVideoActivity.class)
                .putExtra("intent_url", NetworkConfig.BASE_URL + "x.mp4").putExtra("intent_hash", "nocopy");
        DashboardZeppAcademyVideoActivity academy = Robolectric.buildActivity(DashboardZeppAcademyVideoActivity.class, intent).setup().get();
        // Offline with no copy for the hash, the no-connection text shows and the video view is
        // hidden.
        assertTrue(academy.findViewById(R.id.no_connect_tv).isShown());
        assertEquals(View.GONE, academy.findViewById(R.id.academy_videoView).getVisibility());
    }

    @Test
    public void homePathPlaysTheIntroVideoOnFirstUseThenOpensTheTrainingCenter() {
        HomeActivity home = openHome();
        // On first use, the home training entry plays the intro video from the backend, cached
        // under serve_demo.
        Touch.tap(home.findViewById(R.id.tv_train));
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        VideoItem intro = (VideoItem) ((List<?>) started.getSerializableExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST)).get(0);
        assertEquals(NetworkConfig.BASE_URL + "videos/serve_demo.mp4", intro.getUrl());
        assertEquals("serve_demo", intro.getCacheKey());

        // A second tap starts no activity and opens the training center fragment, so the intro
        // plays only the first time.
        Touch.tap(home.findViewById(R.id.tv_train));
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.getMenuFragments().getChildFragmentManager()
                .findFragmentById(R.id.fragment_container_other) instanceof TrainCenterFragment);
    }

    @Test
    public void aFailedDownloadLeavesNothingCached() throws Exception {
        // A player built with no intent extras serves as the Context for the cache task.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        // Runnable::run executes the task on the calling thread, so get returns its result without
        // waiting on a worker.
        Boolean done = new com.ixbetia.videoplayer.VideoCacheTask(player).executeOnExecutor(Runnable::run,
                NetworkConfig.BASE_URL + "video-content/missing.mp4", "missing").get();
        assertFalse(done);
        assertFalse(VideoCache.getInstance(player).isCached("missing"));
        // Nor is a partial file, the cached path plus .part, left behind.
        assertFalse(new File(VideoCache.getInstance(player).getCachedFile("missing").getPath() + ".part").exists());
    }
}
