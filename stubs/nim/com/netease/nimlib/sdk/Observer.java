// Stand-in for the NetEase IM SDK's Observer: receives the events it is registered for, on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
