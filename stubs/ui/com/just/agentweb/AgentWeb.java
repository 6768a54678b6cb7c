// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): builds a real android WebView, with a thin
// progress line on top, inside the given parent; the url loader, settings, back and lifecycle go to it.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb implements IAgentWebSettings, IUrlLoader, WebLifeCycle {

    private final FrameLayout frame;
    private final WebView webView;

    private AgentWeb(AgentBuilder b) {
        frame = new FrameLayout(b.activity);
        webView = new WebView(b.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(b.client != null ? b.client : new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicatorColor != null) {
            // The indicator is a standard horizontal ProgressBar that is hidden at 100, rather
            // than the library's own indicator view.
            final ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            int height = Math.round(3 * b.activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        b.parent.addView(frame, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return this;
    }

    public IUrlLoader getUrlLoader() {
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    /** Steps back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        ((ViewGroup) frame.getParent()).removeView(frame);
        webView.destroy();
    }

    /** One builder for the whole chain: with(...).setAgentWebParent(...)...createAgentWeb().ready().get(). */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private WebViewClient client;
        private AgentWeb agentWeb;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        /** Builds the WebView into the parent. */
        public AgentBuilder ready() {
            agentWeb = new AgentWeb(this);
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
