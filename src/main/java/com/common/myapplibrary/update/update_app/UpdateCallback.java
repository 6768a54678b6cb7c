package com.common.myapplibrary.update.update_app;

/**
 * What UpdateAppManager.checkNewApp reports. By default a newer version shows the update dialog.
 */
public class UpdateCallback {

    protected void onBefore() {
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }

    protected void onAfter() {
    }
}
