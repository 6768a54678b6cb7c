// Stand-in for AgentWeb's WebViewClient: the plain android.webkit.WebViewClient, passed to the AgentWeb WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
