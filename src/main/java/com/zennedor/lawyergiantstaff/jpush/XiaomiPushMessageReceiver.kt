/*
 * Extends nimlib's Xiaomi receiver and overrides six callbacks with empty bodies that never call
 * super. As a result, the base class's handling of pass-through messages, clicks, arrivals,
 * command results, registration results and permission requests does not run.
 */
package com.zennedor.lawyergiantstaff.jpush

import android.content.Context

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage

class XiaomiPushMessageReceiver : MiPushMessageReceiver() {
    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {

    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {

    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {

    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {

    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {

    }

    override fun onRequirePermissions(context: Context?, strings: Array<out String>?) {
    }
}
