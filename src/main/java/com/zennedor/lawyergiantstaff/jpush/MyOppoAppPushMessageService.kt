/*
 * Subclasses the nimlib OPPO push service without overrides, inheriting all behaviour.
 */
package com.zennedor.lawyergiantstaff.jpush

import com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService

class MyOppoAppPushMessageService : OppoAppPushMessageService()
