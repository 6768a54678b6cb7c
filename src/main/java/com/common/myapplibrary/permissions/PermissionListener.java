/*
 * Callback for a permission request, given the requested permissions.
 */
package com.common.myapplibrary.permissions;

public interface PermissionListener {
    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
