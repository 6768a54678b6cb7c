/*
 * Checks runtime permissions and, when some are missing, keeps the caller's listener in a static
 * map under a fresh integer key and starts PermissionActivity with that key and the permissions.
 * The activity then removes the listener by its key and reports the answer.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionsUtil {
    static final Map<Integer, PermissionListener> listeners = new HashMap<>();
    private static int nextKey;

    /**
     * An empty permission list counts as held.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Reports granted at once when every permission is held; otherwise PermissionActivity asks the
     * user and reports the answer.
     */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // Keys start at 1 and grow with each request, so pending requests get distinct map
        // entries, and PermissionActivity's default key 0 matches none.
        int key = ++nextKey;
        listeners.put(key, listener);
        activity.startActivity(new Intent(activity, PermissionActivity.class)
                .putExtra(PermissionActivity.KEY, key)
                .putExtra(PermissionActivity.PERMISSIONS, permissions));
    }
}
