// Stand-in for the Tencent TBS file reader's ITbsReaderCallback: the reader's events for the app.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
