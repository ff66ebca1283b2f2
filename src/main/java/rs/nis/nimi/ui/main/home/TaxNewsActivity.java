/*
 * Shows tax news in a full-screen WebView, with a progress bar that is visible while a page loads.
 * The page loads only if the device is online when the screen is created; otherwise a
 * no-connection dialog appears and the view stays empty. Back presses, and the close button of the
 * certificate-error dialog, both go through handleBackPress, which steps back in the WebView
 * history before finishing the screen with a slide animation. Pausing or destroying the screen
 * hides the progress bar.
 */
package rs.nis.nimi.ui.main.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;

public class TaxNewsActivity extends BaseActivity {

	/**
	 * Both views are looked up in onCreate before any other method here uses them.
	 */
	WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitle(R.string.tile_tax_news);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		progressBar = findViewById(R.id.progressBar);
		webView = findViewById(R.id.webView);

		// Connectivity is checked only once, here; the back callback below is registered on both
		// paths, so back also works offline.
		if (AppUtils.isDeviceOnline(this)) {
			prepareWebView();
		} else {
			AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
		}
		onBackPress();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void prepareWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);

		webSettings.setJavaScriptEnabled(true);
		// With caching off, every load fetches the page again from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon){
				super.onPageStarted(view, url, favicon);
				// Page callbacks can still arrive while the screen is closing, so the bar is only
				// shown while the activity is alive.
				if (!TaxNewsActivity.this.isFinishing() && !TaxNewsActivity.this.isDestroyed()) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.INVISIBLE);
			}

			// A page with a certificate error is never loaded; the user stays on this screen or closes it
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				new MaterialAlertDialogBuilder(TaxNewsActivity.this)
					.setIcon(R.drawable.dialog_icon_info)
					.setTitle(R.string.dialog_title)
					.setMessage(R.string.dialog_ssl_certificate_error)
					.setPositiveButton(R.string.dialog_button_continue, (dialog, which) -> {
						dialog.dismiss();
						handler.cancel();
					})
					.setNegativeButton(R.string.dialog_button_close, (dialog, which) -> {
						dialog.dismiss();
						handler.cancel();
						// Besides cancelling the load, closing also goes back in history or closes
						// the screen, exactly like the back button.
						handleBackPress();
					})
					.show();
			}
		});
		webView.loadUrl("https://www.taxportal.example/blog/#sekcijavesti");
	}

	private void onBackPress() {
		// The callback is tied to this activity's lifecycle, so the dispatcher removes it on
		// destroy; created enabled (true), it replaces the default back behaviour.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				handleBackPress();
			}
		});
	}

	private void handleBackPress() {
		// With no page history, which includes the offline case where nothing was loaded, the
		// screen closes with the slide_enter/slide_exit transition.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A load still in progress would leave the bar visible, so it is hidden whenever the
		// screen leaves the foreground.
		progressBar.setVisibility(View.INVISIBLE);
	}

}
