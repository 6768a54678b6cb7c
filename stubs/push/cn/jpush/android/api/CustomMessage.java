// Stand-in for JPush's CustomMessage (a pass-through message): its text and extras JSON.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
