/*
 * Extends the JPush common service without overriding any of its behavior.
 */
package com.zennedor.lawyergiant.jpush

import cn.jpush.android.service.JCommonService

class PushService: JCommonService() {
}
