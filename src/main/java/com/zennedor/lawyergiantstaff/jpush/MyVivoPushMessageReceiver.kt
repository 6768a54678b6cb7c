/*
 * Subclasses nimlib's vivo receiver without overrides, inheriting all behaviour.
 */
package com.zennedor.lawyergiantstaff.jpush

import com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver

class MyVivoPushMessageReceiver : VivoPushMessageReceiver() {
}
