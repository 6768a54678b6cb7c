// Stand-in for JPush's JPushMessage (alias/tag operation result); the app only passes it on.
package cn.jpush.android.api;

public class JPushMessage {
}
