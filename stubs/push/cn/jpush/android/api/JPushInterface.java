// Stand-in for the JPush Android client's JPushInterface: no JPush server is reached; each call is
// recorded in CALLS so the app's use of it can be seen.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {

    /** The calls made so far, e.g. "setDebugMode:true", "init", "deleteAlias:1001", "cleanTags:1000". */
    public static final List<String> CALLS = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
        CALLS.add("setDebugMode:" + debug);
    }

    public static void init(Context context) {
        CALLS.add("init");
    }

    public static void deleteAlias(Context context, int sequence) {
        CALLS.add("deleteAlias:" + sequence);
    }

    public static void cleanTags(Context context, int sequence) {
        CALLS.add("cleanTags:" + sequence);
    }
}
