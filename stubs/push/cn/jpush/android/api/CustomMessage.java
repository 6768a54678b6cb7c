// Stand-in for JPush's CustomMessage (a pass-through message); no pass-through message reaches the app.
package cn.jpush.android.api;

public class CustomMessage {
}
