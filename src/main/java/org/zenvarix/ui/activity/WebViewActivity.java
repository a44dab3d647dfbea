/*
 * Shows the page named by the EXTRA_LAUNCH_URL intent extra in a WebView with JavaScript enabled.
 * The page's progress goes to a ProgressBar through a WebProgressChromeClient. The toolbar shows
 * the same URL as its title and closes the activity from its navigation button. The back key walks
 * the WebView's history before falling through to normal handling.
 */
package org.zenvarix.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public final class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        this.progressBar = (ProgressBar) findViewById(2131362508);
        this.webView = (WebView) findViewById(2131362748);
        WebSettings settings = null;
        WebView webView = this.webView;
        if (webView != null) {
            settings = webView.getSettings();
        }
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            ProgressBar progressBar = this.progressBar;
            WebProgressChromeClient webChromeClient = new WebProgressChromeClient();
            // The bar is given to the client by field assignment before the client is attached.
            webChromeClient.progressBar = progressBar;
            webView2.setWebChromeClient(webChromeClient);
        }
        String stringExtra = getIntent().getStringExtra("EXTRA_LAUNCH_URL");
        // Without the extra nothing is loaded.
        if (stringExtra != null) {
            WebView webView3 = this.webView;
            if (webView3 != null) {
                webView3.loadUrl(stringExtra);
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(2131362693);
        if (toolbar != null) {
            toolbar.setTitle(getIntent().getStringExtra("EXTRA_LAUNCH_URL"));
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; returning true consumes the press, so the activity stays
        // open while the page history can go back.
        if (keyCode == 4) {
            WebView webView = this.webView;
            if (webView != null) {
                if (webView.canGoBack()) {
                    WebView webView2 = this.webView;
                    if (webView2 != null) {
                        webView2.goBack();
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
