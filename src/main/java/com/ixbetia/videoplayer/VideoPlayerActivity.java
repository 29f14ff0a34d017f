/*
 * Plays either a serialized playlist of VideoItem entries or a single Uri from the launching
 * intent, with a seek bar, previous/next/play-pause buttons, an auto-hiding control bar and timed
 * subtitles. onCreate binds the views, measures the screen, reads the intent extras, starts the
 * current item and attaches the MediaPlayer listeners. onPrepared then starts playback and kicks
 * off two self-rescheduling handler loops: one refreshes the time text and seek bar every second,
 * and one looks up the subtitle cue every 100 ms. Control-bar hiding runs through a delayed
 * MSG_HIDE_CONTROLS message that touches, clicks and seeks cancel and re-arm. Cached items play
 * from a local file, while uncached ones stream their URL and pass the URL and cache key to
 * VideoCacheTask. Rotation and video size are reconciled in adjustLayout, which fits the video to
 * the screen's aspect ratio and places the subtitle line.
 */
package com.ixbetia.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixbetia.videoplayer.model.SubtitleCue;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.videoplayer.util.AppUtils;
import com.ixbetia.videoplayer.util.TimeFormatter;
import com.ixbetia.videoplayer.util.VideoCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPlayerActivity extends Activity implements View.OnClickListener{
    /**
     * Intent extra keys: the list is read with getSerializableExtra and the index with
     * getIntExtra, which defaults to 0.
     */
    public static String EXTRA_VIDEO_LIST = "videolist";
    public static String EXTRA_POSITION = "position";
    Context context;

    VideoView videoView;
    SeekBar seekBar;
    TextView currentTimeText;
    TextView durationText;
    TextView titleText;
    TextView subtitleText;
    ImageView prevButton;
    ImageView nextButton;
    ImageView playPauseButton;
    ImageView switchButton;
    LinearLayout controlLayout;
    LinearLayout loadingLayout;
    View netErrorLayout;
    View closeButton;
    View flagView;
    /**
     * Playback position in ms, captured in onPause and sought back to in onResume when it is above
     * zero.
     */
    int savedPosition;
    /**
     * Raw list whose elements are cast to VideoItem; it is null when the activity was started with
     * only a data Uri.
     */
    private ArrayList playlist;
    /**
     * Cues of the current item, cast to SubtitleCue when scanned, and replaced by loadSubtitles
     * whenever the index changes.
     */
    private List subtitles;
    private int currentIndex;
    /**
     * Intrinsic video size last read by adjustLayout; applyScreenMode reuses it.
     */
    private int  videoWidth, videoHeight;
    /**
     * Time window in ms of the last matched cue; findSubtitle returns currentSubtitle without
     * scanning while the position lies inside it. Both values start at 0.
     */
    private int subtitleStart, subtitleEnd;
    /**
     * Screen size measured once in initScreen and not refreshed on rotation.
     */
    private int screenWidth, screenHeight;
    private Uri videoUri;

    private boolean showTag = false;
    private String currentSubtitle;
    private WindowManager windowManager;
    TimeFormatter timeFormatter;
    private GestureDetector gestureDetector;
    String tag = VideoPlayerActivity.class.getSimpleName();

    /**
     * Handler message codes. MSG_TOGGLE_SCREEN and MSG_RELAYOUT are passed as mode values to
     * applyScreenMode, not sent through the handler.
     */
    private final int MSG_PROGRESS_UPDATE = 1;
    private final int MSG_HIDE_CONTROLS = 2;
    private final int MSG_SUBTITLE_UPDATE = 6;
    private final int MSG_TOGGLE_SCREEN = 3;
    private final int MSG_RELAYOUT = 4;
    private final int MSG_FINISH = 5;
    private final int MSG_FETCH_SUBTITLE = 7;

    /**
     * When true, the progress and subtitle loops stop rescheduling themselves.
     */
    boolean stopUpdates = false;
    boolean isPlaying = false;
    boolean controlsVisible = false;
    private boolean isFullscreen = false;
    /**
     * Set by a user seek and cleared only by MEDIA_INFO_BUFFERING_END; while it is set,
     * onSeekComplete leaves the loading view up.
     */
    boolean buffering = false;
    int seekProgress = 0;
    /**
     * Starts true and is set per item by playCurrent: false when the item plays from the cache,
     * which keeps the network-error view hidden.
     */
    boolean usingNetwork = true;

    /**
     * Created with the no-argument constructor while the activity is constructed, so messages and
     * posted runnables run on that thread's looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Read for every message type, so the video view must still be usable whenever any
            // message is handled.
            int curPos = videoView.getCurrentPosition();
            switch (msg.what) {
                // Updates the time text and seek bar to the current position; since the seek bar
                // max is the duration in ms, the position maps to progress one to one. Removing
                // pending copies before resending keeps a single one-second loop.
                case MSG_PROGRESS_UPDATE: {
                    currentTimeText.setText(timeFormatter.formatTime(curPos));
                    seekBar.setProgress(curPos);
                    int max = seekBar.getMax();
                    int progress = videoView.getBufferPercentage() * max / 100;
                    if (!stopUpdates) {
                        handler.removeMessages(MSG_PROGRESS_UPDATE);
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 1000);
                    }
                    break;
                }
                case MSG_HIDE_CONTROLS:
                    hideControls();
                    break;
                // Subtitle loop, every 100 ms. findSubtitle may already set the text itself on a
                // new match, and this branch then sets it again with the returned value.
                case MSG_SUBTITLE_UPDATE:
                    String lrc = findSubtitle(curPos);
                    Log.e(tag, "=====================currentPosition========================" + curPos);
                    // findSubtitle returns " " when no cue covers the position, which blanks the
                    // last shown line.
                    if (!TextUtils.isEmpty(lrc) && !TextUtils.isEmpty(lrc.replaceAll(" ", ""))) {
                        if (subtitleText.getVisibility() == View.GONE) {
                            subtitleText.setVisibility(View.VISIBLE);
                        }
                        subtitleText.setText(lrc);
                    } else {
                        subtitleText.setText("");
                    }
                    if (!stopUpdates) {
                        handler.removeMessages(MSG_SUBTITLE_UPDATE);
                        handler.sendEmptyMessageDelayed(MSG_SUBTITLE_UPDATE, 100);
                    }
                    break;
                // Carries {stream URL, cache key} from playCurrent; VideoCacheTask runs on the
                // shared AsyncTask thread pool rather than on the main thread.
                case MSG_FETCH_SUBTITLE: {
                    final String[] info = (String[]) msg.obj;
                    new VideoCacheTask(VideoPlayerActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);

                    break;
                }
                // Releases the player before finishing the activity.
                case MSG_FINISH:
                    if (videoView != null) {
                        videoView.release();
                    }
                    finish();
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before listeners use them, initScreen creates
        // timeFormatter and gestureDetector, and readIntent must fill playlist and videoUri before
        // initPlaylist chooses a source.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResLayout.activity_video_player);
        bindViews();
        bindClickListeners();
        initScreen();
        readIntent();
        initPlaylist();
        bindPlayerListeners();
        // hideControls hides the navigation bar; when the user brings it back, the visibility
        // becomes SYSTEM_UI_FLAG_VISIBLE (0) and the control bar is shown with a fresh five-second
        // hide timer.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            showControls();
                        }
                    }
                });
    }

    /**
     * Looks up every widget once; each cast must match the view type in the layout.
     */
    private void bindViews() {
        switchButton = (ImageView) findViewById(ResId.iv_switch);
        videoView = (VideoView) findViewById(ResId.videoview);
        seekBar = (SeekBar) findViewById(ResId.seekbar_video);
        currentTimeText = (TextView) findViewById(ResId.tv_current_time);
        durationText = (TextView) findViewById(ResId.tv_duration);
        titleText = (TextView) findViewById(ResId.tv_title);
        prevButton = (ImageView) findViewById(ResId.iv_pre);
        nextButton = (ImageView) findViewById(ResId.iv_next);
        playPauseButton = (ImageView) findViewById(ResId.iv_play_pause);
        controlLayout = (LinearLayout) findViewById(ResId.ll_control_player);
        loadingLayout = (LinearLayout) findViewById(ResId.ll_loding);
        flagView = findViewById(ResId.flag_img);
        subtitleText = (TextView) findViewById(ResId.tv_subtitle);
        netErrorLayout = findViewById(ResId.layout_net_error);
        closeButton = findViewById(ResId.iv_close);
    }

    /**
     * 绑定点击监听
     */
    public void bindClickListeners() {
        // All these views share onClick, which branches on the view id.
        closeButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each control button cancels and re-arms the five-second hide timer before acting, so the
        // bar stays up while the user keeps tapping.
        int i = v.getId();
        if (i == ResId.iv_close) {
            exitPlayer();

        } else if (i == ResId.iv_switch) {
            // The orientation request is posted 200 ms later, while the icon and isFullscreen
            // change at once; the flag records which way the next tap will rotate.
            cancelHideControls();
            scheduleHideControls();
            if (isFullscreen) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }, 200);
                switchButton.setImageResource(ResDrawable.common_video_zoomin);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }, 200);
                switchButton.setImageResource(ResDrawable.common_video_fullscreen);
            }
            isFullscreen = !isFullscreen;

        } else if (i == ResId.iv_pre) {
            cancelHideControls();
            scheduleHideControls();
            playPrevious();

        } else if (i == ResId.iv_play_pause) {
            cancelHideControls();
            scheduleHideControls();
            togglePlayPause();

        } else if (i == ResId.iv_next) {
            cancelHideControls();
            scheduleHideControls();
            playNext();

        } else if (i == ResId.layout_net_error) {
            // The retry view reacts only once the network is back; it then hides itself and
            // toggles playback, which starts the video if it was paused.
            if (AppUtils.isNetworkAvailable(this)) {
                netErrorLayout.setVisibility(View.GONE);
                togglePlayPause();
            }
        }
    }

    /**
     * The hide message re-armed here is removed again in onDestroy.
     */
    private void exitPlayer() {
        cancelHideControls();
        scheduleHideControls();
        finish();
    }

    /**
     * 获取外部传入的参数
     */
    private void readIntent() {
        // The extra is cast to ArrayList; a missing extra leaves playlist null, and initPlaylist
        // then falls back to the intent's data Uri.
        playlist = (ArrayList) getIntent().getSerializableExtra(EXTRA_VIDEO_LIST);
        currentIndex = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Needs playlist and currentIndex set first; loadSubtitles returns early when there is no
        // list or the index is out of range.
        loadSubtitles();
        videoUri = getIntent().getData();
        showTag = getIntent().getBooleanExtra("show_tag", false);

    }

    /**
     * 初始化屏幕属性
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void initScreen() {
        // Resets stopUpdates so the handler loops can reschedule, and keeps the screen on for the
        // life of the window.
        timeFormatter = new TimeFormatter();
        stopUpdates = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager
                .LayoutParams.FLAG_KEEP_SCREEN_ON);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width and height first come from the display metrics, which can exclude system bar
        // areas; the branches below replace them with the full size when the API allows, and a
        // failed reflective call keeps the earlier values.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // getRawWidth and getRawHeight are reached by reflection on API 14 to 16 only.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception ignored) {
            }
        }
        // From API 17, getRealSize fills a Point with the full display size; it is also called
        // reflectively, so any exception is swallowed.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception ignored) {
            }
        }
        // A long press toggles play/pause, a double tap is consumed with no action, and a
        // confirmed single tap flips the control bar, arming the hide timer only when it shows the
        // bar.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                togglePlayPause();
                super.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (controlsVisible) {
                    cancelHideControls();
                    hideControls();
                } else {
                    showControls();
                    scheduleHideControls();
                }
                return true;
            }
        });

    }

    /**
     * 初始化播放列表
     */
    private void initPlaylist() {

        // A non-empty playlist takes priority over the data Uri; with neither, no source is set
        // and the nav buttons stay as laid out.
        if (playlist != null && playlist.size() > 0) {
            VideoItem videoItem = playCurrent();
            if (!TextUtils.isEmpty(videoItem.getTitle())) {
                titleText.setText(videoItem.getTitle());
            }
            // Example: a three-item list opened at index 2 keeps previous enabled but disables
            // next; opened at 0, it disables previous only.
            if (currentIndex == 0) {
                prevButton.setBackgroundResource(ResDrawable.common_video_previous);
                prevButton.setAlpha(0.2f);
                prevButton.setEnabled(false);
            }
            if (playlist.size() == 1 || playlist.size() - 1 == currentIndex) {
                nextButton.setBackgroundResource(ResDrawable.common_video_next);
                nextButton.setAlpha(0.2f);
                nextButton.setEnabled(false);
            }
        } else if (videoUri != null) {
            // A single Uri has no neighbours, so both navigation buttons are dimmed to 20% and
            // disabled.
            videoView.setVideoURI(videoUri);
            prevButton.setBackgroundResource(ResDrawable.common_video_previous);
            prevButton.setAlpha(0.2f);
            prevButton.setEnabled(false);
            nextButton.setBackgroundResource(ResDrawable.common_video_next);
            nextButton.setAlpha(0.2f);
            nextButton.setEnabled(false);
        }
        // flagView is hidden in every case.
        flagView.setVisibility(View.GONE);
    }

    /**
     * 播放当前视频
     */
    private VideoItem playCurrent() {
        // ArrayList.get throws if currentIndex is outside the list; playNext and playPrevious
        // bound the index before calling.
        final VideoItem item = ((VideoItem) playlist.get(currentIndex));
        // On the main thread, so the video view is set there and usingNetwork is written before
        // it is read below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoLocalPath = item.getUrl();
                    // The item's cache key decides the source: a cached copy plays from its local
                    // file; otherwise the URL streams and a MSG_FETCH_SUBTITLE message carries
                    // {url, cache key} to the handler.
                    boolean cache = VideoCache.getInstance(context).isCached(item.getCacheKey());
                    if (cache) {
                        usingNetwork = false;
                        videoView.setVideoURI(Uri.fromFile(VideoCache.getInstance(context).getCachedFile(item.getCacheKey())));
                    } else {
                        usingNetwork = true;
                        videoView.setVideoPath(item.getUrl());
                        Message msg = Message.obtain();
                        msg.what = MSG_FETCH_SUBTITLE;
                        msg.obj = new String[]{videoLocalPath, item.getCacheKey()};
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception here, including one from VideoCache, is only printed.
                    e.printStackTrace();
                }
            }
        });
        // Hides the network-error view for cached items; for streamed items, its visibility is
        // left to onResume and the retry click.
        if (!usingNetwork) {
            netErrorLayout.setVisibility(View.GONE);
        }
        return item;
    }

    /**
     * Only one branch runs. At index 0 prev is disabled and next enabled, at the last index next
     * is disabled and prev enabled, and the middle branch enables both.
     */
    private void updateNavButtons() {
        if (currentIndex == 0) {
            prevButton.setBackgroundResource(ResDrawable.common_video_previous);
            prevButton.setAlpha(0.2f);
            prevButton.setEnabled(false);
            nextButton.setAlpha(1f);
            nextButton.setEnabled(true);
        } else if (currentIndex == playlist.size() - 1) {
            nextButton.setBackgroundResource(ResDrawable.common_video_next);
            nextButton.setAlpha(0.2f);
            nextButton.setEnabled(false);
            prevButton.setAlpha(1f);
            prevButton.setEnabled(true);
        } else {
            prevButton.setBackgroundResource(ResDrawable.common_video_previous);
            prevButton.setAlpha(1f);
            prevButton.setEnabled(true);
            nextButton.setBackgroundResource(ResDrawable.common_video_next);
            nextButton.setAlpha(1f);
            nextButton.setEnabled(true);
        }
    }

    /**
     * 播放下一个视频
     */
    final void playNext() {
        // The loading view is shown only when a network is available.
        if (AppUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (playlist != null && playlist.size() > 0) {
            // Example: with 3 items at index 2, the index becomes 3, is clamped back to 2 and the
            // activity finishes. The same happens when the last video completes, because
            // onCompletion calls here.
            currentIndex++;
            if (currentIndex < playlist.size()) {
                loadSubtitles();
                loadCurrent();
            } else {
                currentIndex = playlist.size() - 1;
                finish();
            }
        } else if (videoUri != null) {
            // With a single Uri there is nothing next, so the player closes.
            finish();
        }
    }


    private void loadCurrent() {
        // Starts the item at currentIndex, then refreshes the title (keeping the old one if the
        // new title is empty) and the nav button states.
        VideoItem item = playCurrent();
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleText.setText(item.getTitle());
        }
        updateNavButtons();
    }


    /**
     * 播放上一个视频
     */
    private void playPrevious() {
        if (AppUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (playlist != null && playlist.size() > 0) {
            // Moving before index 0 resets the index to 0 and finishes; in Uri-only mode nothing
            // happens beyond the loading view.
            currentIndex--;
            if (currentIndex >= 0) {
                loadSubtitles();
                loadCurrent();
            } else {
                currentIndex = 0;
                finish();
            }
        }
    }

    /**
     * 隐藏控制条
     */
    final void hideControls() {
        // The navigation bar hides immediately but the control bar only 200 ms later, while
        // controlsVisible turns false at once.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controlLayout.setVisibility(View.GONE);
            }
        }, 200);

        controlsVisible = false;
    }

    /**
     * 显示控制条
     */
    final void showControls() {
        // Arms a new hide timer without removing an earlier one, so callers that might repeat
        // cancel first.
        controlLayout.setVisibility(View.VISIBLE);
        controlsVisible = true;
        scheduleHideControls();
    }

    /**
     * 播放/暂停切换
     */
    final void togglePlayPause() {
        // isPlaying decides the direction and is flipped at the end. Each call creates a
        // one-thread executor, submits pause or start, and shuts it down; shutdown still lets the
        // submitted task run before the thread ends.
        if (isPlaying) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
            playPauseButton.setImageResource(ResDrawable.common_video_play);
            ExecutorService playPauseService = Executors.newSingleThreadExecutor();
            playPauseService.execute(new Runnable() {
                @Override
                public void run() {
                    videoView.pause();
                }
            });
            playPauseService.shutdown();
        } else {
            // Resuming shows the loading view only when online. It is hidden again on prepare, at
            // buffering end, after a seek completes, or by a subtitle lookup outside the cached
            // window.
            if (loadingLayout.getVisibility() == View.GONE && AppUtils.isNetworkAvailable(this)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            playPauseButton.setImageResource(ResDrawable.common_video_pause);
            ExecutorService playPauseService = Executors.newSingleThreadExecutor();
            playPauseService.execute(new Runnable() {
                @Override
                public void run() {
                    videoView.start();
                }
            });
            playPauseService.shutdown();
        }
        isPlaying = !isPlaying;
    }

    /**
     * 取消设置自动隐藏控制条
     */
    protected void cancelHideControls() {
        // Removes every pending hide message, however many are queued.
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * 设置自动隐藏控制条
     */
    final void scheduleHideControls() {
        // Five seconds; repeated calls queue separate messages.
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
    }

    /**
     * 设置布局属性
     */
    final void applyScreenMode(int mode) {
        // mode takes the handler constants but is applied directly, not through a message.
        switch (mode) {
            case MSG_TOGGLE_SCREEN:
                int orientation = getScreenOrientation();
                // In landscape, the view is sized videoWidth by videoWidth, using the values from
                // the last adjustLayout.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    videoView.setVideoSize(videoWidth, videoWidth);
                    switchButton.setImageResource(ResDrawable.common_video_fullscreen);
                } else {
                    // 视频宽度不小于屏幕宽度时，按屏幕高度等比放大视频视图
                    if (videoWidth >= screenWidth && screenHeight > videoHeight) {
                        // Runs only when the video is at least as wide as the screen and shorter
                        // than it. The width divides first in integers: with screenHeight 1920 and
                        // videoHeight 1080, 1920 / 1080 is 1, so w equals videoWidth.
                        int h = screenHeight;
                        int w = h / videoHeight * videoWidth;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        videoView.setLayoutParams(params);
                        videoView.invalidate();
                    }
                    switchButton.setImageResource(ResDrawable.common_video_zoomin);
                }
                // Clearing and then adding FLAG_FULLSCREEN re-applies fullscreen; adjustLayout
                // ends the same way.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case MSG_RELAYOUT:
                adjustLayout();
                break;
            default:
        }
    }

    /**
     * 重新调整布局
     */
    private void adjustLayout() {
        // The icon is reset first and changed to zoom-in only on the landscape branches below.
        switchButton.setImageResource(ResDrawable.common_video_fullscreen);
        int orientation = getScreenOrientation();
        Log.e(tag, "screenOrientation ==== " + orientation);
        // The intrinsic size is stored for applyScreenMode; if either side is 0, both aspect
        // branches are skipped and the view gets the full screen size.
        int w = videoView.getVideoWidth();
        int h = videoView.getVideoHeight();
        videoWidth = w;
        videoHeight = h;
        int destW = screenWidth;
        int destH = screenHeight;
        if (w > 0 && h > 0) {
            //如果视频宽度乘以屏幕高度大于屏幕宽度乘以视频高度，按屏幕宽度铺满播放，否则按屏幕高度铺满播放
            if (w * destH > destW * h) {
                // Cross-multiplying compares the aspect ratios without division. Example: portrait
                // screen 1080x1920 and video 1920x1080 give 1920*1920 = 3686400 > 1080*1080 =
                // 1166400, so the video is wider, keeps width 1080 and gets height 1080*1080/1920
                // = 607. Because the screen size is captured once, landscape uses screenHeight as
                // the width.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    destW = screenHeight;
                    switchButton.setImageResource(ResDrawable.common_video_zoomin);
                }
                destH = (destW * h) / w;

                // Landscape pins the subtitle line to the bottom with 15 dp side and bottom
                // margins. Portrait sets its top margin to h + (screenHeight - h) / 2, minus the
                // status bar, plus 18 dp, using the video's own height h rather than destH.
                if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins((int) AppUtils.dpToPx(this, 15f), 0, (int) AppUtils.dpToPx(this, 15f), (int) AppUtils
                            .dpToPx(this, 15f));
                    subtitleText.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins((int) AppUtils.dpToPx(this, 15f), h + (screenHeight - h) / 2 - AppUtils.getStatusBarHeight
                            (this) + (int) AppUtils.dpToPx(this, 18f), (int) AppUtils.dpToPx(this, 15f), 0);
                    subtitleText.setLayoutParams(params);
                }
            } else if (w * destH < destW * h) {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    destH = screenWidth;
                    switchButton.setImageResource(ResDrawable.common_video_zoomin);
                }
                // A taller video keeps the height and scales the width. Example: screen 1080x1920
                // and video 720x1920 give 720*1920 = 1382400 < 1080*1920 = 2073600, so destW =
                // 1920*720/1920 = 720. Equal ratios match neither branch and keep the screen size.
                destW = (destH * w) / h;
            }
        }
        // In the taller or equal-ratio cases the subtitle layout is left as it was; only the video
        // surface is resized.
        videoView.setVideoSize(destW, destH);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 播放器监听
     */
    private void bindPlayerListeners() {
        /**
         * 进度条监听
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Dragging stops the hide timer and releasing re-arms it, so the bar stays up during a
            // seek.
            public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHideControls();
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelHideControls();
            }
            // Progress is in ms, since the max is the duration. A user drag seeks on a one-off
            // background thread and marks buffering; updates from the progress loop are only
            // recorded in seekProgress.
            public void onProgressChanged(SeekBar seekBar, final int progress,
                                          boolean fromUser) {
                Log.e(tag, "video start seek ：" + progress + " buffer status :" + buffering);
                if (fromUser) {
                    ExecutorService playPauseService = Executors.newSingleThreadExecutor();
                    playPauseService.execute(new Runnable() {
                        @Override
                        public void run() {
                            videoView.seekTo(progress);
                        }
                    });
                    playPauseService.shutdown();
                    buffering = true;
                    seekProgress = 0;
                } else {
                    seekProgress = progress;
                }
            }
        });
        /**
         * 视频开始播放监听
         */
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Lets the sensor choose the orientation once the video is ready, starts playback off
            // the main thread, and sizes the view through adjustLayout.
            public void onPrepared(MediaPlayer mp) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                ExecutorService playPauseService = Executors.newSingleThreadExecutor();
                playPauseService.execute(new Runnable() {
                    @Override
                    public void run() {
                        videoView.start();
                    }
                });
                playPauseService.shutdown();
                isPlaying = true;
                applyScreenMode(MSG_RELAYOUT);
                // The seek bar max becomes the duration in ms, so the positions from
                // getCurrentPosition can be set as progress directly.
                int duration = videoView.getDuration();
                durationText.setText(timeFormatter.formatTime(duration));
                seekBar.setMax(duration);
                hideControls();
                loadingLayout.setVisibility(View.GONE);
                controlLayout.setVisibility(View.VISIBLE);

                scheduleHideControls();
                // Starts both update loops; each reschedules itself while stopUpdates is false.
                handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
                handler.sendEmptyMessageDelayed(MSG_SUBTITLE_UPDATE, 100);
                playPauseButton.setImageResource(ResDrawable.common_video_pause);
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 视频播放完成监听 (前提视频没有加入循环播放模式)
         */
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Each finished video advances the playlist; the activity finishes after the last item
            // or in Uri-only mode.
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });

        /**
         * 视频播放错误监听 (视频播放返回 onError 时如没有通过setOnErrorListener 返回 true 会调用 OnCompletionListener会广播onCompletion消息)
         */
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only hides the loading view; isPlaying and the play/pause icon stay as they
                // were.
                loadingLayout.setVisibility(View.GONE);
                return true;
            }
        });
        /**
         * 视频缓冲消息监听
         */
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Other info codes are ignored but still reported as handled by returning true.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        loadingLayout.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        loadingLayout.setVisibility(View.GONE);
                        buffering = false;
                        break;
                }
                return true;
            }
        });
        /**
         * 快进或快退到指定位置监听
         */
        videoView.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Cleared after a seek. The next subtitle update shows the cue at the new position.
                subtitleText.setText("");
                // Because a user seek sets buffering, the loading view stays up until
                // MEDIA_INFO_BUFFERING_END clears the flag.
                if (!buffering) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the video and subtitle layout for the new orientation.
        super.onConfigurationChanged(newConfig);
        adjustLayout();
    }

    /**
     * 手势监听(监听控制播放器面板的隐藏/播放)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector; a press cancels the hide timer, a release
        // re-arms it, and the event is always consumed.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelHideControls();
                break;
            case MotionEvent.ACTION_UP:
                scheduleHideControls();
                break;
        }
        return true;
    }

    /**
     * 获取当前屏幕方向
     */
    private int getScreenOrientation() {
        // Maps the Configuration orientation to ActivityInfo constants; any value other than
        // landscape, including undefined, counts as portrait.
        int rotation = getResources().getConfiguration().orientation;
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return orientation;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing video is paused through togglePlayPause so the icon and isPlaying stay in
        // step; the position is saved after that.
        cancelHideControls();
        scheduleHideControls();
        if (isPlaying) {
            togglePlayPause();
        }
        savedPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A zero position, as before anything has played, skips the seek.
        if (savedPosition > 0) {
            ExecutorService playPauseService = Executors.newSingleThreadExecutor();
            playPauseService.execute(new Runnable() {
                @Override
                public void run() {
                    videoView.seekTo(savedPosition);
                }
            });
            playPauseService.shutdown();
        }

        // Offline while streaming shows the retry view; a cached item needs no network, so only
        // the loading view is hidden.
        if (!AppUtils.isNetworkAvailable(this)) {
            if (usingNetwork) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.GONE);
        } else {
            netErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back in landscape returns to portrait instead of leaving, and clears isFullscreen so the
        // switch button's next tap goes landscape again; back in portrait exits. Held-down repeats
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                isFullscreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                exitPlayer();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 加载字幕
     */
    public void loadSubtitles() {
        // 仅通过 Uri 播放时没有播放列表
        if (playlist == null || currentIndex < 0 || currentIndex >= playlist.size()) {
            return;
        }
        // Replaces the cue list with the one from the item at currentIndex.
        subtitles = ((VideoItem) playlist.get(currentIndex)).getSubtitles();
    }

    /**
     * 根据播放进度获取字幕
     *
     * @param position 播放进度
     */
    final String findSubtitle(int position) {
        // Fast path: a position inside the last matched cue's window returns its text. At first
        // the window is 0..0 and currentSubtitle is null, so position 0 returns null, which the
        // caller treats as blank.
        String res;
        if (position >= subtitleStart
                && position <= subtitleEnd) {
            res = currentSubtitle;
        } else {
            // Any lookup outside the cached window also hides the loading view.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (subtitles == null || subtitles.size() <= 0) {
                res = " ";
            } else {
                res = " ";
                // Linear scan that parses each cue's start and end on every miss; the first cue
                // containing the position wins. Example: a cue from 5000 to 8000 ms matched at
                // 6500 is cached, and later calls up to 8000 skip the scan.
                for (Iterator iterator = subtitles.iterator(); iterator.hasNext(); ) {
                    SubtitleCue subCue = (SubtitleCue) iterator.next();
                    int start = TimeFormatter.parseTime(subCue.getStartTime());
                    int end = TimeFormatter.parseTime(subCue.getEndTime());
                    if (position >= start
                            && position <= end) {
                        subtitleStart = start;
                        subtitleEnd = end;
                        currentSubtitle = subCue.getText();
                        if (!TextUtils.isEmpty(currentSubtitle)) {
                            // Triple spaces are removed and the trimmed text is shown here, while
                            // the untrimmed text is returned.
                            if (currentSubtitle.contains("   ")) {
                                currentSubtitle = currentSubtitle.replaceAll
                                        ("   ", "");
                            }
                            if (subtitleText.getVisibility() == View.GONE) {
                                subtitleText.setVisibility(View.VISIBLE);
                            }
                            Log.e(tag, "showscreen subtitles === " + currentSubtitle);
                            subtitleText.setText(currentSubtitle.trim());
                        }
                        // A matched cue with empty text still becomes the cached window and
                        // returns empty text, which blanks the line.
                        res = currentSubtitle;
                        break;
                    }
                }

            }
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // Releases the player and removes the progress, hide and subtitle messages so they do not
        // run after destroy; clearing empties the list object obtained from the current item.
        super.onDestroy();
        videoView.release();
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS_UPDATE);
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.removeMessages(MSG_SUBTITLE_UPDATE);
        }
        if (subtitles != null) {
            subtitles.clear();
            subtitles = null;
        }
    }
}
