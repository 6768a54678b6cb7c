// Stand-in for the NetEase IM UIKit's UIKitOptions: the settings NimUIKit.init takes.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
