/*
 * Shows a web page from the "url" intent extra in a WebView, with the "Title" extra as the toolbar
 * title. A progress bar stays visible until a page finishes loading. Links open inside the same
 * view, and links ending in .pdf are also sent to the Google Docs viewer. JavaScript alerts are
 * confirmed without showing anything. The hardware back key steps through WebView history before
 * leaving. When the title equals the app name, leaving opens LoginActivity with clear-top.
 */
package com.meldara.casewatch.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.meldara.casewatch.R;

public class WebActivityActivity extends BaseActivity {
    WebView webView;
    ProgressBar progressBar;
    String pageUrl = "";


    /**
     * Turns JavaScript on, as onCreate already does, and then starts the load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage(WebView webView, String pageUrl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onBackPressed() {
        // The comparison ignores case and needs the "Title" extra to be present.
        if(getIntent().getStringExtra("Title").equalsIgnoreCase(getString(R.string.app_name)))
        {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity forward and closes the
            // activities above it. finish below runs in both branches.
            startActivity(new Intent(WebActivityActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        }
        finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_report_details);
        setupToolbar(getIntent().getStringExtra("Title"), true);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        webView = (WebView)findViewById(R.id.webview);
        pageUrl = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, the page starts fully zoomed out, so wide pages fit the
        // screen width.
        webView.setInitialScale(1);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Confirming closes the alert without showing any dialog, and returning true tells
                // the WebView the alert was handled.
                result.confirm();
                return true;
            }
            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        });
        webView.setWebViewClient(new ProgressWebViewClient(progressBar));
        loadPage(webView, pageUrl);
    }
    /**
     * Shows the bar as soon as it is constructed, which is before the first load, and hides it in
     * onPageFinished.
     */
    public class ProgressWebViewClient extends WebViewClient {
        private ProgressBar progressBar;

        public ProgressWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returning true means the WebView does not navigate on its own; this method does the
         * loading. For a URL ending in .pdf, the viewer address with the URL appended is loaded
         * after it and the bar is shown again. The check is case-sensitive, so ".PDF" is not sent
         * to the viewer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // PDFs are shown through the Google Docs viewer
            if (url.endsWith(".pdf")) {
                view.loadUrl("https://docs.google.com/viewer?url=" + url);
                progressBar.setVisibility(View.VISIBLE);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves through WebView history while there is any. Only when none is left
        // does it reach onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {webView.goBack(); return true;}
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes straight to onBackPressed and skips the WebView history.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
