/*
 * Bridges page JavaScript to the app: scripts call it to post a verification result over EventBus,
 * or to open a full-screen preview of the page's images on the main thread.
 */
package com.zennedor.lawyergiant.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface

import cc.shinichi.library.ImagePreview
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

    /**
     * 点击网页图片查看大图，imgUrlStr 是页面全部图片地址，以 ^^ 分隔；按 img 在其中的位置打开
     */
    @JavascriptInterface
    fun openImage(img: String, imgUrlStr: String, index: Int) {
        // The injected page script puts ^^ before every URL, so "^^a^^b" splits into "", "a", "b"
        // and the filter leaves [a, b]; the opening position comes from where img sits in that
        // list.
        val list = imgUrlStr.split("^^").filter { it.isNotEmpty() }
        Handler(Looper.getMainLooper()).post {
            ImagePreview.getInstance().setContext(context).setImageList(list).setIndex(list.indexOf(img)).start()
        }
    }

}
