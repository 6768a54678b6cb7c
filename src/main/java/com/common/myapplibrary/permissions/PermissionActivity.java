/*
 * Asks the system for the permissions passed in its start intent and hands the answer to the
 * listener that PermissionsUtil stored under the intent's key, finishing itself at once.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * A window-less screen that requests the permissions of PermissionsUtil.requestPermission and
 * reports the answer to its listener.
 */
public class PermissionActivity extends Activity {
    static final String KEY = "key";
    static final String PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen already has its request pending, so it asks only on first creation.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the entry reports each key at most once; an empty result, as when the request
        // is cancelled, counts as denied.
        PermissionListener listener = PermissionsUtil.listeners.remove(getIntent().getIntExtra(KEY, 0));
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        finish();
        overridePendingTransition(0, 0);
        if (listener == null) return;
        if (granted) listener.permissionGranted(permissions);
        else listener.permissionDenied(permissions);
    }
}
