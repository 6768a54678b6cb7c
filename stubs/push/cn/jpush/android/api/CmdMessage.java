// Stand-in for JPush's CmdMessage (SDK command result); the app only passes it on.
package cn.jpush.android.api;

public class CmdMessage {
}
