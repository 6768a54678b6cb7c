// Stand-in for the NetEase IM UIKit's PinYin index: the stand-in UIKit has no pinyin contact search,
// so there is no table to load.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    public static void init(Context context) {
    }

    public static void validate() {
    }
}
