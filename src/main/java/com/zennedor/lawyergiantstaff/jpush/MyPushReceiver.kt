/*
 * Handles JPush callbacks. Most overrides only call super. Arrived notifications are logged and
 * nothing more. When a notification is tapped, its extras are logged and parsed. MainActivity is
 * then started with an empty bundle, so no parsed data reaches the activity.
 */
package com.zennedor.lawyergiantstaff.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.zennedor.lawyergiantstaff.activity.MainActivity
import com.common.myapplibrary.utils.LogUtil

import org.json.JSONException
import org.json.JSONObject

class MyPushReceiver : JPushMessageReceiver() {
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        //透传消息接收
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        // notificationExtras is a string, and it is null when the message itself is null;
        // TextUtils.isEmpty treats null and "" alike.
        val json = notificationMessage?.notificationExtras
        LogUtil.v("TAG--", "json=$json")
        if (TextUtils.isEmpty(json)) return
    }

    //点击推送消息
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)

        val json = notificationMessage?.notificationExtras
        LogUtil.v("TAG--", "json2=$json")
        // With null or empty extras the method returns here, so tapping such a notification does
        // not start MainActivity.
        if (TextUtils.isEmpty(json)) {
            return
        }
        // The extras should be a JSON object whose "msg" is itself JSON text with "userType",
        // "msgType" and "msgId". A missing key or malformed text is only logged; the app opens
        // all the same.
        try {
            val jsonObject = JSONObject(json)
            val msg = jsonObject.getString("msg")
            val jsonMsg = JSONObject(msg)
            val userType = jsonMsg["userType"].toString()
            val msgType = jsonMsg["msgType"].toString()
            val msgId = jsonMsg["msgId"].toString()
            LogUtil.v("TAG--", "msgType=$msgType")
        } catch (e: JSONException) {
            LogUtil.v("TAG--", "json2 invalid: ${e.message}")
        }
        // This code runs after the try block, so MainActivity is opened even when parsing failed.
        var intent = Intent(context, MainActivity::class.java)
        // A receiver context is not an Activity, so a new task flag is needed to start an activity
        // from it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The bundle is empty, so MainActivity receives no message fields from the notification.
        intent.putExtras(Bundle())
        // With a null context the safe call skips the launch silently.
        context?.startActivity(intent)
    }

    override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, notificationMessage)
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        super.onCommandResult(context, cmdMessage)
    }

    override fun onConnected(context: Context?, connected: Boolean) {
        super.onConnected(context, connected)
    }
}
