// Stand-in for JPush's NotificationMessage: the notification's extras JSON.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
