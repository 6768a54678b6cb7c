package com.zennedor.lawyergiant.utils

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.zennedor.lawyergiantstaff.bean.EventData

import org.greenrobot.eventbus.EventBus

class MJavascriptInterface

constructor(
    val context: Context,
    val imgs: Array<String>?
) {
    /**
     * 获取验证码js方法
     */
    @JavascriptInterface
    fun getVerifyResult(result: String){
        EventBus.getDefault().post(EventData(CMD.ACTION_UPDATE_VERIFY_CODE, result))
        Log.e("web", "======$result")
    }

}
