/*
 * Displays one regulation document in a WebView by turning the list position from its intent into
 * a document id and loading an embedded viewer URL for it. onCreate sets the title from the "name"
 * extra and loads the page only when online. The WebViewClient shows progressBar while a page
 * loads and hides it when the page finishes or fails, and onPause and onDestroy hide it too. The
 * progressBar field must be set before prepareWebView runs, because the client callbacks read it.
 */
package rs.nis.nimi.ui.main.home.regulations;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;

public class RegulationsPreviewActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        if (getIntent().getExtras() != null) {
            setTitle(getIntent().getExtras().getString("name"));
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressBar);

        if (AppUtils.isDeviceOnline(this)) {
            prepareWebView(getSrcId());
        } else {
            AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void prepareWebView(String srcId) {
        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Clearing the cache and history first makes each opening load the document again and
        // leaves no earlier page to go back to.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link is loaded in this same WebView and true is returned, so navigation
                // stays inside the activity instead of opening a browser.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isFinishing() && !isDestroyed()) {
                    // only show progress bar when activity is not finished.
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                progressBar.setVisibility(View.GONE);
                String errorMessage;
                // error.getDescription is only used from API 23 (M) on; older devices get the
                // generic string resource instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorMessage = "Error: " + error.getDescription().toString();
                } else {
                    errorMessage = getString(R.string.error_when_opening_url);
                }
                AlertDialogUtils.showAlertDialog(RegulationsPreviewActivity.this, errorMessage);
            }
        });
        // The load is posted to run 100 ms later instead of at once, so it happens after onCreate
        // has returned.
        webView.postDelayed(() -> {
            webView.loadUrl("https://docs.google.com/viewer?srcid=" + srcId + "&pid=explorer&embedded=true");
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressBar.setVisibility(View.GONE);
    }

    private String getSrcId() {
        if (getIntent().getExtras() == null) {
            return "";
        }
        // getInt yields 0 when "position" is absent, so that case opens the first document. For
        // example, position 3 returns the fourth id, while position 4 or higher falls to the
        // default.
        int position = getIntent().getExtras().getInt("position");
        switch (position) {
            case 0:
                return "1TAN90gBKqIHbaV5Xh8cwHrQixuB-S2T4";
            case 1:
                return "1j8zzcvVQCBY3JE0TnRAwpwoWm1NmQtlM";
            case 2:
                return "1X18SRP4fNh-akwTeEwcMRZdd9of3vzWi";
            case 3:
                return "1DtXOXQ3RYcwBKHy5bbOdRJE4-_rkwahd";
            default:
                return "";
        }
    }

    /**
     * Assigned in onCreate and read by the WebViewClient callbacks, onPause and onDestroy.
     */
    ProgressBar progressBar;
}
