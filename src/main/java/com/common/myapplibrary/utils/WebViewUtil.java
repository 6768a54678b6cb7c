/*
 * Sets up a WebView and loads either a web address or an HTML fragment into it. The constructor
 * turns on JavaScript and wide-viewport fitting, and links the optional progress bar to page
 * progress. initData then uses the prefix of content to decide whether it is a URL or markup.
 */
package com.common.myapplibrary.utils;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a URL or rich text (HTML) in a WebView, with an optional progress bar.
 */
public class WebViewUtil {
    private final WebView webView;

    private WebViewUtil(WebView webView, ProgressBar progressBar) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (progressBar != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    // The bar hides at 100 and shows again when a new load reports lower progress.
                    progressBar.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                }
            });
        }
    }

    public static WebViewUtil getInstance(WebView webView, ProgressBar progressBar) {
        return new WebViewUtil(webView, progressBar);
    }

    public void initData(String content) {
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            // The viewport meta tag and the img max-width rule keep wide images within the screen
            // width, and break-word wraps long unbroken text.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                    + "<style>img{max-width:100%;height:auto;}</style></head><body style=\"word-wrap:break-word;\">"
                    + content + "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
