/*
 * Walks the user through a firmware update as numbered steps whose content comes from one web
 * page: each step asks the page's script to show a frame, and the native title and button views
 * are rebound to match. currentPage holds the step, and showPage applies it by calling loadPage,
 * updateButtons and updateTitle in turn, closing the screen once the step passes 8. Buttons on the
 * middle steps open FirmwarePopupActivity with an action and a request code, and onActivityResult
 * turns each popup's answer into the next step. A broadcast receiver listens while the screen
 * exists, and AppConstants.busyFlag marks the wizard as open.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class FirmwareUpdateActivity extends BaseActivity {

    static final String TAG = FirmwareUpdateActivity.class.getSimpleName();
    TextView titleText;
    WebView helpWebView;
    Button nextButton;
    Button closeButton;
    /**
     * Step on screen. onBackPressed, goback and the shutdown result all branch on it, and onCreate
     * sets it before the delayed first showPage, so back keys act on the requested step at once.
     */
    int currentPage = 1;

    boolean otaInProgress = false;
    /**
     * Receives the three actions added to the filter in onCreate. It is registered at the end of
     * onCreate and unregistered in onDestroy, which expects that registration to have happened.
     */
    FirmwareUpdateReceiver otaReceiver = new FirmwareUpdateReceiver(this);
    boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.logInfo(TAG + "ota", "[onCreate]");
        super.onCreate(savedInstanceState);
        // The busy flag stays set while the wizard is open. It is cleared when showPage passes
        // page 8, when the back key or back button is pressed on page 1, and on the two paths that
        // return result 100.
        AppConstants.busyFlag.set(true);
        setContentView(com.ixbetia.ztennis.R.layout.activity_firmware_update);
        ButterKnife.inject(this);
        titleText = (TextView) findViewById(R.id.firmware_update_title);
        nextButton = (Button) findViewById(R.id.next_btn);
        helpWebView = (WebView) findViewById(R.id.help_webview);
        closeButton = (Button) findViewById(R.id.firmware_update_close);
        closeButton.setVisibility(View.GONE);

        // Sets the step-1 title straight away; the web frame and buttons wait for the first
        // showPage call below.
        updateTitle(currentPage);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings ews = helpWebView.getSettings();
        ews.setJavaScriptEnabled(true);

        Intent intent = getIntent();
        String s = intent.getStringExtra("EXTRA_URL");
        final int intExtra = intent.getIntExtra("PAGE", -1);
        LogUtil.logInfo(TAG + "ota", "[onCreate]" + s + "," + intExtra);
        // The page at EXTRA_URL has to define the whichFrame function that loadPage calls for each
        // step.
        helpWebView.loadUrl(s);

        // The first step is applied 500 ms later, which gives the page time to start loading
        // before its script is called. A PAGE extra of 5, for example, opens at the file transfer
        // step, and a missing or non-positive PAGE gives step 1.
        if (intExtra > 0) {
            currentPage = intExtra;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPage(intExtra);
                }
            }, 500L);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPage(1);
                }
            }, 500L);
        }


        // Returning true stops every link in the help page from navigating the web view, so the
        // wizard page stays loaded.
        helpWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logInfo(TAG, "[shouldOverrideUrlLoading]" + url);
                return true;
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("tennis.action_bth_init_success");
        filter.addAction("tennis.action_bluetooth_disconnected");
        filter.addAction("tennis.ACTION_OTA_DISMISS");
        registerReceiver(otaReceiver, filter);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(otaReceiver);
        super.onDestroy();
    }

    /**
     * A new intent reloads EXTRA_URL and switches the step at once, without the 500 ms wait used
     * in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String s = intent.getStringExtra("EXTRA_URL");
        int intExtra = intent.getIntExtra("PAGE", -1);
        LogUtil.logInfo(TAG, "[onNewIntent]" + s + "," + intExtra);
        helpWebView.loadUrl(s);
        if (intExtra > 0) {
            currentPage = intExtra;
            showPage(currentPage);
        } else {
            showPage(1);
        }

    }

    /**
     * Builds a call such as whichFrame("FU_3_" followed by the howToUseLocale string), so each
     * step and language maps to its own frame name in the page.
     */
    void loadPage(int nowPage) {
        LogUtil.logInfo(TAG + "ota", "load page" + nowPage);
        helpWebView.loadUrl("javascript:whichFrame(\"FU_" + nowPage + "_" + getResources().getString(R.string.howToUseLocale) + "\")");
    }


    /**
     * Steps up to 8 update the web frame, buttons and title in that order. Any higher step, such
     * as 9, resets currentPage to 1 and closes the wizard instead.
     */
    protected void showPage(int nowPage) {

        if (nowPage <= 8) {
            currentPage = nowPage;
            loadPage(currentPage);
            updateButtons(currentPage);
            updateTitle(currentPage);
        } else {
            currentPage = 1;
            finish();
            AppConstants.busyFlag.set(false);
        }
    }

    // Back is ignored on pages after the second
    @Override
    public void onBackPressed() {
        if (currentPage == 2) {
            showPage(1);
        } else if (currentPage == 1) {
            super.onBackPressed();
            AppConstants.busyFlag.set(false);
        }
    }

    /**
     * Steps 5 to 8 share one title, and a step outside 1 to 8 leaves the current text unchanged.
     */
    public void updateTitle(int nowPage) {
        switch (nowPage) {

            case 1:
                titleText.setText(R.string.str111_1);
                break;

            case 2:
                titleText.setText(R.string.str111_2);
                break;

            case 3:
                titleText.setText(R.string.str111_3);
                break;

            case 4:
                titleText.setText(R.string.str111_4);
                break;

            case 5:
            case 6:
            case 7:
            case 8:
                titleText.setText(R.string.str111_5);
                break;

            default:
                break;
        }
    }


    /**
     * Each case sets the next button's text and click listener for its step, replacing the old
     * listener. Step 4 sets neither and step 6 sets only the text, so on those steps next keeps
     * the listener of the step shown before them.
     */
    public void updateButtons(int nowPage) {
        switch (nowPage) {

            case 1:
                closeButton.setVisibility(View.GONE);
                nextButton.setText(R.string.str101_3);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPage(2);
                    }
                });

                break;

            case 2:
                closeButton.setVisibility(View.GONE);
                nextButton.setText(R.string.str101_4);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shutdown popup answers under request code 1, and RESULT_OK there
                        // moves step 2 on to step 3.
                        Intent intent2 = new Intent(FirmwareUpdateActivity.this, FirmwarePopupActivity.class);
                        intent2.setAction("ACTION_SHUTDOWN");
                        startActivityForResult(intent2, 1);
                    }
                });

                break;

            case 3:
                closeButton.setVisibility(View.GONE);
                nextButton.setText(R.string.str101_6);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // prepareReconnect runs before the reconnect popup opens. That popup
                        // answers under request code 3, where RESULT_OK leads to step 5 and
                        // anything else leads to the connect-fail popup.
                        HomeActivity.getGolfSenseServiceHelper().prepareReconnect();
                        Intent intent = new Intent(FirmwareUpdateActivity.this, FirmwarePopupActivity.class);
                        intent.setAction("ACTION_RECONNECT");
                        startActivityForResult(intent, 3);
                    }
                });
                // Steps 3 and 5 are the only cases that set the next button's visibility.
                nextButton.setVisibility(View.VISIBLE);
                break;

            case 4:
                closeButton.setVisibility(View.GONE);
                break;
            case 5:
                closeButton.setVisibility(View.GONE);
                nextButton.setText(R.string.str101_7);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FirmwareUpdateActivity.this, FirmwarePopupActivity.class);
                        intent.setAction("ACTION_TRANSFER_FILE");
                        // The transfer popup answers under request code 2: RESULT_OK shows step 7,
                        // and anything else shows step 8.
                        startActivityForResult(intent, 2);
                    }
                });
                break;
            case 6:
                closeButton.setVisibility(View.GONE);
                nextButton.setText(R.string.str101_7);

                break;
            case 7:
                closeButton.setVisibility(View.GONE);
                nextButton.setText(R.string.str1_3);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns result 100 to the caller, the same code sent after the quit
                        // popup closes.
                        setResult(100);
                        finish();
                        AppConstants.busyFlag.set(false);
                    }
                });
                break;
            case 8:
                // Step 8 follows a failed transfer. Close opens the quit popup under request code
                // 5, and next restarts from step 3.
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FirmwareUpdateActivity.this, FirmwarePopupActivity.class);
                        intent.setAction("ACTION_QUIT");
                        startActivityForResult(intent, 5);
                    }
                });
                nextButton.setText(R.string.str133);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPage(3);
                    }
                });


                break;

            default:
                break;
        }

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG + "ota",
                "request code=" + requestCode +
                        ", resultcode=" + resultCode);
        // Request codes pair with popup actions: 1 shutdown, 2 transfer file, 3 reconnect, 4
        // connect fail, 5 quit.
        switch (requestCode) {
            case 1:

                if (resultCode == RESULT_OK) {
                    // A shutdown answer only advances when the wizard is still on step 2, and a
                    // cancelled popup leaves the step as it is.
                    switch (currentPage) {
                        case 2:
                            LogUtil.logInfo(TAG + "ota", "shutdown ok");
                            showPage(3);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 3: {
                if (resultCode == RESULT_OK) {
                    LogUtil.logInfo(TAG + "ota", "onActivityResult REQUEST_RECONNECT OK");
                    showPage(5);
                } else {
                    Intent intent2 = new Intent(this, FirmwarePopupActivity.class);
                    intent2.setAction("ACTION_CONNECT_FAIL");
                    startActivityForResult(intent2, 4);
                    LogUtil.logInfo(TAG + "ota", "onActivityResult REQUEST_RECONNECT FAIL start popup");
                }

                break;
            }

            case 2: {
                if (resultCode == RESULT_OK) {
                    showPage(7);


                } else {
                    showPage(8);
                }
                break;
            }
            case 4: {

                // The connect-fail result code is not read. The wizard stays on its step and
                // offers the close button, which leads to the quit popup.
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FirmwareUpdateActivity.this, FirmwarePopupActivity.class);
                        intent.setAction("ACTION_QUIT");
                        startActivityForResult(intent, 5);
                    }
                });

                break;
            }
            case 5: {
                // Any return from the quit popup, whatever its result code, ends the wizard with
                // result 100.
                setResult(100);
                finish();
                AppConstants.busyFlag.set(false);
                break;
            }

            default:
                break;
        }


    }


    /**
     * Moves back one step through showPage, for example from 5 to 4, and closes the screen on step
     * 1. Unlike the back key, it works on every step.
     */
    @OnClick(R.id.btn_update_sensor_back)
    public void goback() {
        if (currentPage == 1) {
            finish();
            AppConstants.busyFlag.set(false);
        } else {
            currentPage--;
            showPage(currentPage);

        }

    }
}
