/*
 * Popup that handles one firmware-update step, chosen by the intent action: shutdown, file
 * transfer, reconnect wait, connect failure or quit. onCreate registers a broadcast receiver for
 * OTA and Bluetooth events. It then sets the title, web text, progress bars and button for that
 * step, and for shutdown or transfer asks HomeActivity's service helper to begin. The reconnect
 * step polls the connected flag on a timer and retries through the service helper until it
 * connects or runs out of attempts. Outcomes reach the caller as RESULT_OK or RESULT_CANCELED set
 * before finish, and onDestroy releases the receiver and timer.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirmwarePopupActivity extends BaseActivity {
    static final String TAG = FirmwarePopupActivity.class.getSimpleName();
    TextView titleView;
    ProgressBar transferProgress;
    ProgressBar reconnectProgress;
    WebView webView;
    TextView actionButton;
    String action;
    /**
     * Created only for ACTION_RECONNECT. onDestroy cancels it when it is non-null.
     */
    Timer reconnectTimer;
    /**
     * reconnectAttempts counts reconnect timer ticks, starting at 1.
     */
    int reconnectAttempts, stage = 1;
    boolean shutdownRequested = false;
    /**
     * Receives the OTA and Bluetooth broadcasts listed in onCreate's filter, and is given this
     * activity when constructed.
     */
    FirmwarePopupReceiver receiver = new FirmwarePopupReceiver(this);
    /**
     * Starts false and is read by the reconnect timer, which also synchronizes on this object
     * while it checks and counts.
     */
    AtomicBoolean connected = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_firmware_popup);
        titleView = (TextView) findViewById(R.id.firmware_popup_title);
        transferProgress = (ProgressBar) findViewById(R.id.firmware_popup_progressBar1);
        reconnectProgress = (ProgressBar) findViewById(R.id.firmware_popup_progressBar2);
        webView = (WebView) findViewById(R.id.firmware_webView);
        actionButton = (TextView) findViewById(R.id.firmware_popup_btn);

        // The receiver is registered before the shutdown or transfer request below is made.
        // Broadcasts answering that request can therefore arrive while the popup is open.
        IntentFilter filter = new IntentFilter();
        filter.addAction("tennis.ACTION_OTA_SHUTDOWN_FAIL");
        filter.addAction("tennis.ACTION_OTA_SHUTDOWN_SUCCESS");
        filter.addAction("tennis.ACTION_OTA_FIRMWARE_UPDATE_TRANSFER_PROGRESS");
        filter.addAction("tennis.ACTION_OTA_FIRMWARE_TRANSFER_FINISH");
        filter.addAction("tennis.action_bluetooth_connected");
        filter.addAction("tennis.ACTION_OTA_FIRMWARE_START_TRANSFER_RESULT");
        filter.addAction("tennis.action_bth_init_success");
        filter.addAction("tennis.action_bluetooth_disconnected");
        filter.addAction("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_SUCCESS");
        filter.addAction("tennis.ACTION_OTA_DISMISS");
        registerReceiver(receiver, filter);

        Intent intent = getIntent();
        action = intent.getAction();
        // The intent action picks the mode. An action that matches no branch leaves the layout as
        // inflated, with nothing started.
        if (action.equals("ACTION_SHUTDOWN")) {
            titleView.setText(getString(R.string.firware_01));
            actionButton.setVisibility(View.GONE);
            shutdownRequested = false; // reset
            requestShutdown();
        } else if (action.equals("ACTION_TRANSFER_FILE")) {
            titleView.setText(R.string.str135);
            webView.loadDataWithBaseURL(null,
                    getString(R.string.str127),
                    "text/html", "UTF-8", null);

            webView.setVisibility(View.VISIBLE);
            transferProgress.setVisibility(View.GONE);
            // For a transfer, the second progress bar is shown from 0 and the first is hidden. The
            // reconnect mode below shows the opposite pair.
            reconnectProgress.setProgress(0);
            reconnectProgress.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            startFirmwareTransfer();
        } else if (action.equals("ACTION_RECONNECT")) {
            titleView.setText(R.string.str130);
            webView.loadDataWithBaseURL(null,
                    getString(R.string.str123),
                    "text/html", "UTF-8", null);

            webView.setVisibility(View.VISIBLE);
            transferProgress.setVisibility(View.VISIBLE);
            reconnectProgress.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            LogUtil.logInfo(TAG+"ota","reconnect wait 60s");
            reconnectAttempts = 1;
            // A daemon Timer does not keep the process alive. It first runs immediately and then
            // every 10 s.
            reconnectTimer = new Timer(true);
            reconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks with attempts 1 to 5 either finish with RESULT_OK if connected, or
                    // count up and ask the service helper to reconnect. After five failed ticks
                    // (0, 10, 20, 30 and 40 s), the tick at about 50 s sees attempts 6. It cancels
                    // the timer and finishes with RESULT_OK or RESULT_CANCELED, depending on the
                    // connected flag.
                    synchronized (connected){
                        LogUtil.logInfo(TAG+"ota","reconnect_check_timer reconnect_try="+reconnectAttempts);
                        if (reconnectAttempts < 6) {
                            if (connected.get()) {
                                LogUtil.logInfo(TAG+"ota","reconnect success");
                                reconnectTimer.cancel();
                                setResult(RESULT_OK);
                                finish();
                                reconnectAttempts = 1;
                            }else{
                                LogUtil.logInfo(TAG+"ota","reconnect fail");
                                reconnectAttempts++;
                                HomeActivity.getGolfSenseServiceHelper().reconnect();
                            }

                        } else if (reconnectAttempts >= 6) {
                            reconnectTimer.cancel();
                            if (connected.get()) {
                                LogUtil.logInfo(TAG+"ota","reconnect success");
                                setResult(RESULT_OK);
                                finish();
                                reconnectAttempts = 1;
                            }else{
                                LogUtil.logInfo(TAG+"ota","reconnect fail timeout");
                                setResult(RESULT_CANCELED);
                                finish();
                                reconnectAttempts = 1;
                            }
                        }
                    }

                }

            }, 0, 1000 * 10); // 10s
        } else if (action.equals("ACTION_CONNECT_FAIL")) {
            titleView.setText(R.string.str131);
            webView.loadDataWithBaseURL(null,
                    getString(R.string.str121),
                    "text/html", "UTF-8", null);

            webView.setVisibility(View.VISIBLE);
            transferProgress.setVisibility(View.GONE);
            reconnectProgress.setVisibility(View.GONE);
            actionButton.setText(R.string.str1_1);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acknowledging a connection failure still returns RESULT_OK to the caller.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (action.equals("ACTION_QUIT")) {
            titleView.setText(R.string.str134);
            webView.loadDataWithBaseURL(null,
                    getString(R.string.str126),
                    "text/html", "UTF-8", null);

            webView.setVisibility(View.VISIBLE);
            transferProgress.setVisibility(View.GONE);
            reconnectProgress.setVisibility(View.GONE);
            actionButton.setText(R.string.str1_1);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the shared busy flag before closing with RESULT_OK.
                    AppConstants.busyFlag.set(false);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Back is ignored, so the popup closes only through the button, the reconnect timer or the
     * public finish methods.
     */
    @Override
    public void onBackPressed() {
        // disabled back key
    }

    /**
     * Closes with RESULT_CANCELED only when ok is false. A value of true leaves the popup open and
     * sets no result.
     */
    public void finishIfFailed(boolean ok) {
        if (!ok) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Maps the flag to RESULT_OK or RESULT_CANCELED and always finishes.
     */
    public void finishWithSuccess(boolean v) {
        if (v)
            setResult(RESULT_OK);
        else
            setResult(RESULT_CANCELED);
        finish();
    }
    /**
     * true gives RESULT_OK and false gives RESULT_CANCELED; the popup closes in both cases.
     */
    public void finishWithOutcome(boolean v){
        if(v)
            setResult(RESULT_OK);
        else
            setResult(RESULT_CANCELED);
        finish();

    }
    private void requestShutdown() {
        // Delegates to the service helper obtained statically from HomeActivity.
        HomeActivity.getGolfSenseServiceHelper().requestShutdown();
    }

    private void startFirmwareTransfer() {
        HomeActivity.getGolfSenseServiceHelper().startFirmwareTransfer();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate and cancels any reconnect timer, so no further
        // ticks run once the activity is destroyed.
        unregisterReceiver(receiver);
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        super.onDestroy();
    }
}
