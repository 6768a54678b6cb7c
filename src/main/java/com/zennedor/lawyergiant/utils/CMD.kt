package com.zennedor.lawyergiant.utils

/**
 * EventBus参数
 */
object CMD {

    /**更新验证码*/
    const val ACTION_UPDATE_VERIFY_CODE = "action_update_verify_code"
}
