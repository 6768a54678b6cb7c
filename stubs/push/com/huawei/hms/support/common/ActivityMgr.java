// Stand-in for Huawei HMS's ActivityMgr: there is no HMS service that needs the application's activities.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    public void init(Application application) {
    }
}
