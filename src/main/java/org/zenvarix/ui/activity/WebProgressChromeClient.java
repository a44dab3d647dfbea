package org.zenvarix.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's load progress in the WebViewActivity's progress bar and hides the bar once
 * the page has loaded.
 */
public final class WebProgressChromeClient extends WebChromeClient {
    public ProgressBar progressBar;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar bar = this.progressBar;
        if (bar != null) {
            bar.setProgress(newProgress);
            bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
