// Stand-in for the OPPO (Heytap) push SDK's HeytapPushManager: there is no OPPO push service to register with.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }
}
