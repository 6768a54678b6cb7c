// Stand-in for the Tencent TBS SDK's TbsReaderView (tbssdk is not used): an empty FrameLayout the app adds
// to its file layout. onStop() clears it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public void onStop() {
        removeAllViews();
    }
}
