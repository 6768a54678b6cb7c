// Stand-in for AgentWeb's WebLifeCycle: pauses, resumes and destroys the AgentWeb WebView with the activity.
package com.just.agentweb;

public interface WebLifeCycle {
    void onPause();

    void onResume();

    void onDestroy();
}
