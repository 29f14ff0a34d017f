/*
 * Steps the user through a ten-page how-to guide in a WebView. The page at EXTRA_URL is loaded
 * once, and each step is shown by calling that page's whichFrame JavaScript function instead of
 * loading a new URL. pageIndex (1 to 10) is the shared state: the Next button moves it up and the
 * back key moves it down. Each move reloads the matching frame through loadFrame and then
 * refreshes the title through updateTitle. Next on page 10 closes the screen, and back on page 1
 * falls through to the default back handling.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

public class HowToUseActivity extends Activity {
    static final String TAG = HowToUseActivity.class.getSimpleName();
    WebView webView;
    Button nextButton;
    /**
     * Current guide page, kept between 1 and 10; it starts at 1 to match the first frame requested
     * from onCreate.
     */
    int pageIndex = 1;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        titleView = (TextView) findViewById(R.id.reg_title);
        webView = (WebView) findViewById(R.id.help_webview);
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advancePage();

            }
        });
        CookieManager.getInstance().setAcceptCookie(true);
        // JavaScript must be on for the javascript: URLs sent by loadFrame to run in the page.
        webView.getSettings().setJavaScriptEnabled(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("EXTRA_URL");
        LogUtil.logInfo(TAG, "[onCreate]" + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Keeps all navigation inside the help page
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logInfo(TAG, "[shouldOverrideUrlLoading]" + url);
                // Returning true means the WebView does not load the tapped link; it is only
                // logged.
                return true;
            }
        });
        updateTitle(pageIndex);
        // The first frame is requested 500 ms later on the main thread rather than right after
        // loadUrl, because the javascript: call relies on whichFrame being defined by the loaded
        // page.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                loadFrame(1);
            }
        };
        handler.postDelayed(r, 500);

    }

    /**
     * Shows page n by calling whichFrame with a key built from n and the howToUseLocale string;
     * for n = 3 the argument is "tennis_3_" followed by that string. n is not range-checked here,
     * so callers keep it within 1 to 10.
     */
    void loadFrame(int n) {
        String js = "javascript:whichFrame(\"tennis_" + n + "_" + getResources().getString(R.string.howToUseLocale) + "\")";
        webView.loadUrl(js);
    }

    protected void advancePage() {
        // Pages 1 to 9 move forward, and only page 10 closes the guide. Reaching 10 swaps the
        // button label, and onBackPressed swaps it back on dropping to 9.
        if (pageIndex < 10) {

            pageIndex++;
            loadFrame(pageIndex);
            if (pageIndex == 10)
                nextButton.setText(getString(R.string.str1_3));

        } else {
            finish();
            // Reset after finish() so that the title update below shows page 1's title.
            pageIndex = 1;
        }
        updateTitle(pageIndex);
    }

    @Override
    public void onBackPressed() {
        // Back steps the guide down a page instead of leaving, until page 1 is reached.
        if (pageIndex > 1) {
            webView.goBack();
            pageIndex--;
            loadFrame(pageIndex);
            if (pageIndex == 9)
                nextButton.setText(getString(R.string.str1_4));
        } else
            super.onBackPressed();
        updateTitle(pageIndex);
    }

    /**
     * Maps a page to its title. Page 1, pages 2 to 6, pages 7 and 8, page 9 and page 10 each use
     * one shared string; any other index leaves the title unchanged.
     */
    public void updateTitle(int index) {
        switch (index) {
            case 1:
                titleView.setText(getString(R.string.str70_73));
                break;
            case 2:
                titleView.setText(getString(R.string.str70_74));
                break;
            case 3:
                titleView.setText(getString(R.string.str70_74));
                break;
            case 4:
                titleView.setText(getString(R.string.str70_74));
                break;
            case 5:
                titleView.setText(getString(R.string.str70_74));
                break;
            case 6:
                titleView.setText(getString(R.string.str70_74));
                break;
            case 7:
                titleView.setText(getString(R.string.str70_75));
                break;
            case 8:
                titleView.setText(getString(R.string.str70_75));
                break;
            case 9:
                titleView.setText(getString(R.string.str70_76));
                break;
            case 10:
                titleView.setText(getString(R.string.str70_77));
                break;
            default:
        }
    }
}
