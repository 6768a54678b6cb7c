// Stand-in for the Xiaomi push SDK's MiPushMessage; the app only receives it as a parameter type.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
