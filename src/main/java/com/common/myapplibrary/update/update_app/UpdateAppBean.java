/*
 * Holds the three fields of the update URL's JSON answer; the field names match its keys, and the
 * getters only rename them.
 */
package com.common.myapplibrary.update.update_app;

/**
 * The update URL's answer: {"new_version":"1.2.0","apk_file_url":"...","update_log":"..."}.
 */
public class UpdateAppBean {
    private String new_version;
    private String apk_file_url;
    private String update_log;

    public String getNewVersion() {
        return new_version;
    }

    public String getApkFileUrl() {
        return apk_file_url;
    }

    public String getUpdateLog() {
        return update_log;
    }
}
