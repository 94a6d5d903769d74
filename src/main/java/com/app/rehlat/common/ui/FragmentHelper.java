/*
 * setWebViewClient replaces any client already set on the WebView with one bound to the given
 * views.
 */
package com.app.rehlat.common.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shared WebView set-up of the web screens: the progress bar shows while a page loads, and the
 * error message takes the WebView's place when a page fails to load.
 */
public class FragmentHelper {

    /**
     * progress and activity may be null, but errorView may not; with no activity, this client
     * never makes the WebView visible.
     */
    public static void setWebViewClient(final WebView webView, final ProgressBar progress, final Activity activity, final TextView errorView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progress != null) progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progress != null) progress.setVisibility(View.GONE);
                // onPageFinished also fires after a failed load, so checking the error text keeps
                // the error in view. Once the error text is shown, nothing here hides it again.
                if (activity != null && !activity.isFinishing() && errorView.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progress != null) progress.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }
}
