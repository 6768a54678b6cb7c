// Stand-in for AgentWeb's IUrlLoader: loads a URL or HTML data into the AgentWeb WebView.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
