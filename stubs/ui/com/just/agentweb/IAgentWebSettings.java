// Stand-in for AgentWeb's IAgentWebSettings: the settings of the AgentWeb WebView.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
