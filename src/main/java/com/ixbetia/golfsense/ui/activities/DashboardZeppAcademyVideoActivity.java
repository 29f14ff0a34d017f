/*
 * Plays one academy video full screen, using either a cached copy in the app's files directory or
 * a stream from the intent URL. initViews reads the url, hash, description and source extras and
 * builds the cache name from the hash. It then plays the local file, streams the URL while a
 * background download starts, or shows a no-connection panel. The activity is the VideoView's
 * prepared, completion and error listener: onPrepared starts playback once, completion closes the
 * screen, and an error shows a blocking dialog. onPause and onResume save and restore the playback
 * position, and a spinner stays up until the player is prepared or fails.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixbetia.golfsense.util.AppRatingUtils;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.NetworkUtil;
import com.ixbetia.golfsense.util.ScreenUtil;
import com.ixbetia.ztennis.R;

import java.io.File;

public class DashboardZeppAcademyVideoActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    static String TAG = DashboardZeppAcademyVideoActivity.class.getSimpleName();
    private TextView titleView,
    noConnectText;
    private Intent intent;
    /**
     * Comes from the intent_from extra and defaults to -1. Only the value 0 changes the title,
     * category and description.
     */
    private int fromSource;
    private ImageView closeButton;
    private VideoView videoView;
    private LinearLayout noConnectView;
    private BackKeyMediaController mediaController;
    private String url;
    private String hash;
    /**
     * Set on the first onPrepared. Playback is then auto-started only once, and onResume only
     * seeks after the video has been prepared.
     */
    private boolean prepared = false;
    private ProgressDialog loadingDialog;
    private String description;
    /**
     * Playback position in milliseconds, captured in onPause and restored with seekTo in onResume.
     * A value of 0 means there is nothing to restore.
     */
    private int lastPosition = 0;
    private String category;
    /**
     * Cache file name under getFilesDir(). It stays empty when no hash was passed, and then
     * neither cached playback nor downloading is attempted.
     */
    private String localFileName = "";
    public boolean trainCenter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academy_video);
        initViews();
        bindListeners();
    }

    public void initViews() {

        intent = getIntent();
        trainCenter = intent.getBooleanExtra("is_train_center", false);
        url = intent.getStringExtra("intent_url");
        // Null extras become empty strings, so the substring, isEmpty and Uri.parse calls below
        // never receive null.
        if (null == url) {
            url = "";
        }

        hash = intent.getStringExtra("intent_hash");
        if (null == hash) {
            hash = "";
        }
        description = intent.getStringExtra("intent_desc");
        if (null == description) {
            description = "";
        }
        fromSource = intent.getIntExtra("intent_from", -1);

        LogUtil.logInfo("url", "url= " + url);


        titleView = (TextView) findViewById(R.id.academy_title);
        if (fromSource == 0) {
            titleView.setText(getString(R.string.menu_training_center).toUpperCase());
            category = "training_center";
            // Keeps the last path segment of the URL and turns %20 into spaces. For example,
            // .../lessons/Grip%20Basics.mp4 gives "Grip Basics.mp4". With no slash, lastIndexOf
            // returns -1 and the whole URL is kept; an empty URL gives an empty description.
            description = url.substring((url.lastIndexOf('/') + 1), url.length()).replace("%20", " ");
        } else {
            category = "";

        }
        closeButton = (ImageView) findViewById(R.id.academy_close);
        videoView = (VideoView) findViewById(R.id.academy_videoView);
        noConnectView = (LinearLayout) findViewById(R.id.no_connect_view);
        noConnectText = (TextView) findViewById(R.id.no_connect_tv);
        noConnectText.setTypeface(FontManager.getInstance().getRomanTypeface());
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);


        mediaController = new BackKeyMediaController(this, this);
        videoView.setMediaController(mediaController);
        mediaController.requestFocus();

        if (!TextUtils.isEmpty(hash)) {
            localFileName = buildVideoFileName(hash);
        }

        // A cached file is played in preference to streaming, whether online or offline. The
        // no-connection view is shown only when offline with no cached copy.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(localFileName)) {
                if (FileUtil.fileExists(getFilesDir() + File.separator + localFileName)) {
                    playLocalVideo();
                } else {
                    playRemoteVideo();
                }

            }

        } else {
            if (!TextUtils.isEmpty(localFileName)) {
                if (FileUtil.fileExists(getFilesDir() + File.separator + localFileName)) {
                    playLocalVideo();
                } else {
                    videoView.setVisibility(View.GONE);
                    noConnectView.setVisibility(View.VISIBLE);
                }

            } else {
                videoView.setVisibility(View.GONE);
                noConnectView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void playLocalVideo() {
        // The spinner stays visible until onPrepared or onError dismisses it.
        showLoading("Loading...");
        videoView.setVisibility(View.VISIBLE);
        noConnectView.setVisibility(View.GONE);
        // The name is rebuilt from hash instead of read from localFileName. Both give the same
        // value, because initViews sets localFileName from the same hash.
        videoView
                .setVideoURI(Uri.fromFile(new File(getFilesDir().getAbsolutePath(),
                        buildVideoFileName(hash))));
    }

    public void playRemoteVideo() {

        showLoading("Loading...");
        videoView.setVisibility(View.VISIBLE);
        noConnectView.setVisibility(View.GONE);

        if (null == url) {
            url = "";
        }
        // Streaming starts from the URL. In parallel, FileDownloadTask receives the URL, the cache
        // name and a temp-prefixed name such as tempvideoabc.mp4, and runs on the thread-pool
        // executor rather than the serial one.
        videoView.setVideoURI(Uri.parse(url));
        new FileDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                url, localFileName, "temp" + localFileName);

    }

    public void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        lastPosition = videoView.getCurrentPosition();
        // A call is made on every pause at or past 5000 ms in a training-center video. Pausing
        // twice after the 5-second mark therefore calls AppRatingUtils twice.
        if (lastPosition >= 1000 * 5 && trainCenter) {
            AppRatingUtils.incrementLaunchCount(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only seeks and never restarts playback. The seek is skipped until the video has
        // been prepared at least once.
        if (prepared && lastPosition > 0) {
            videoView.seekTo(lastPosition);
        }
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtil.logInfo(TAG, "onCompletion");
        // Reaching the end of the video closes the screen with the same slide-out animation as the
        // close button.
        this.finish();
        overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtil.logInfo(TAG, "onPrepared");

        // The spinner is dismissed on every prepare, but start() runs only the first time. Later
        // prepares do not begin playback by themselves.
        dismissLoading();
        if (!prepared) {
            prepared = true;
            videoView.start();
        }

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        LogUtil.logInfo(TAG, "onError");
        dismissLoading();
        showErrorDialog(getResources().getString(R.string.stra_academy_video_dialog_msg),
                getResources().getString(R.string.str1_1));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. The screen stays open behind the dialog.
        return true;
    }

    protected void showLoading(String loadingMessage) {
        // The dialog is built once and reused. Its message is fixed at creation, so a later call
        // with different text still shows the first message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the spinner with back closes the whole activity, not just the
                    // dialog.
                    finish();
                    overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);

                }
            });

            loadingDialog.setMessage(loadingMessage);

        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void showErrorDialog(String content, String done) {
        final AlertDialog dialog =
                new AlertDialog.Builder(this).create();
        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.prompt_dialog_03, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button doneButton;
        doneButton = (Button) view.findViewById(R.id.done);
        doneButton.setTypeface(FontManager.getInstance().getAvenirHeavy());
        doneButton.setText(done);
        TextView contentTextView = (TextView) view.findViewById(R.id.textView2);
        contentTextView.setTypeface(FontManager.getInstance().getAvenirRoman());
        contentTextView.setText(content);

        // The dialog is not cancelable, so its Done button is the only way out, and that button
        // closes the activity.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        dialog.show();
        // The custom view is set after show(), which replaces the AlertDialog's default content.
        dialog.setContentView(view);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.int_to_right, R.anim.out_to_right);
            }


        });
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is the screen width divided by 1.2; for example, 1080 px gives 900 px.
        // The dialog is then centred.
        params.width = (int) (ScreenUtil.getInstance().getScreenWidth(this) / 1.2f);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);


    }

    /**
     * For example, hash abc123 gives videoabc123.mp4, which is looked up directly under
     * getFilesDir().
     */
    private String buildVideoFileName(String hash) {
        return "video" + hash + ".mp4";
    }
}
