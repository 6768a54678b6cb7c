/*
 * Sets up a WebView to show either a URL or an HTML fragment, and makes images on the page
 * tappable. webViewLoad applies the settings, registers MJavascriptInterface under the name
 * "imagelistener" and installs MyWebViewClient. When perviewEnabled is true, that client injects a
 * script at page start and again at page finish, and the script wires each img element to the
 * bridge. A fragment is wrapped by getHtmlData2 in a full document first. perviewEnabled lives on
 * this singleton, so setPerviewEnabled affects every WebView that uses MyWebViewClient from then
 * on, not just the next one loaded.
 */
package com.zennedor.lawyergiant.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

object WebUtils{
    /**
     * Read by MyWebViewClient on every page start and finish, so a change takes effect on the next
     * page event.
     */
    private var perviewEnabled: Boolean=true
    /**
     * @param bodyHTML 链接或带DOM标签的文档
     * @param webView
     * @param progressBar
     */
    fun webViewLoad(bodyHTML: String, webView: WebView?, progressBar: ProgressBar?) {
        // The three shorter overloads all forward here with null for the arguments they omit.
        webViewLoad(bodyHTML, webView, null, progressBar)
    }

    /**
     * @param bodyHTML 链接或带DOM标签的文档
     * @param webView
     * @param fontColor 颜色的16进制字符串：#f50e5d
     */
    fun webViewLoad(bodyHTML: String, webView: WebView?, fontColor: String?) {
        webViewLoad(bodyHTML, webView, fontColor, null)
    }

    /**
     * @param bodyHTML 链接或带DOM标签的文档
     * @param webView
     * 进度条需要单独再设置
     */
    fun webViewLoad(bodyHTML: String, webView: WebView?) {
        webViewLoad(bodyHTML, webView, null, null)
    }

    /**
     * @param bodyHTML 链接或带DOM标签的文档
     * @param webView
     * @param fontColor 颜色的16进制字符串：#f50e5d
     * @param progressBar
     */
    fun webViewLoad(
        bodyHTML: String,
        webView: WebView?,
        fontColor: String?,
        progressBar: ProgressBar?
    ) {
        // A null view makes the call do nothing, with no error.
        if (webView == null) {
            return
        }
        var imgs = arrayOf("")
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.isScrollContainer = false
        webView.isScrollbarFadingEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        val webSettings = webView.settings
        //设置默认的字符编码
        webSettings.defaultTextEncodingName = "UTF-8"
        //激活Javascript
        webSettings.javaScriptEnabled = true
        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true //将图片调整到适合webview的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        // 缩放操作
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.builtInZoomControls = false //隐藏原生的缩放控件
        webSettings.setSupportZoom(false)
        // Appends to the current value, so calling webViewLoad twice on the same WebView adds the
        // suffix twice.
        webSettings.userAgentString = webSettings.userAgentString + "/qssd"

        //其他细节操作
        webSettings.setDomStorageEnabled(true)
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.setAppCacheEnabled(false) //设置是否使用应用的缓存
        // Together with the line above, every load fetches from the network instead of a cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //最核心的注册JS接口
        webView.addJavascriptInterface(
            MJavascriptInterface(context = webView.context, imgs = imgs),
            "imagelistener"
        )
        // The bridge name "imagelistener" must match window.imagelistener in the script that
        // addImageClickListener injects.
        webView.webViewClient = MyWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (progressBar != null) {
                    progressBar.progress = newProgress
                    // Reaching 100 hides the bar, and nothing here makes it visible again on a
                    // later load.
                    if (newProgress == 100) {
                        progressBar.visibility = View.GONE
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW //https 页面不加载 http 资源
        }
        if (bodyHTML.startsWith("http") || bodyHTML.startsWith("file")) {
            webView.loadUrl(bodyHTML)// 加载
        } else {
            webView.loadDataWithBaseURL(
                "",
                getHtmlData2(bodyHTML, fontColor),
                "text/html",
                "UTF-8",
                ""
            )
        }
    }

    /**
     * 点击图片查看大图
     */
    private fun addImageClickListener(webView: WebView) {
        // Builds one string of every img src, each with a ^^ prefix, then sets an onclick on each
        // image that passes the clicked src and that string to the bridge. Running the script
        // again replaces the handlers instead of adding more.
        webView.loadUrl(
            "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                    + "var imgUrlStr='';"
                    + "for(var i=0;i<objs.length;i++) " + " {imgUrlStr+='^^'+objs[i].src;"
                    + "    objs[i].onclick=function() " + "     "
                    + "{           window.imagelistener.openImage(this.src,imgUrlStr,i);      }  }"
                    + "})()"
        )
    }

    /**
     * 获取与界面匹配的html文档，设置宽高
     * @param bodyHTML
     * @return
     */
    private fun getHtmlData(bodyHTML: String):String {
        return getHtmlData2(bodyHTML, null)
    }

    /**
     * @param bodyHTML
     * @param fontColor 要设置的文字颜色，为null时表示默认的字体颜色，#f50e5d
     * @return
     */
    private fun getHtmlData2(bodyHTML: String, fontColor: String?):String {
        // A non-null color goes straight into the body style; for example "#f50e5d" yields
        // color:#f50e5d;. With null, the color rule is left out and the page default applies. Both
        // branches fix the viewport and stretch images to full width.
        return if (fontColor != null)
            ("<html> <head> <meta  name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> \n" +
                    "             <style>img{max-width: 100%; width:100%; height:auto;}.image-wrap + p:empty{display: none;}\n" +
                    "             </style>" +
                    "             </head> <body style=\"margin: 0; padding: 15;font-size:13px;color:" + fontColor + "; word-wrap:break-word; word-break:break-all;\">" + bodyHTML + "</body></html>")
        else ("<html> <head> <meta  name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> \n" +
                "             <style>img{max-width: 100%; width:100%; height:auto;}.image-wrap + p:empty{display: none;}\n" +
                "             </style>" +
                "             </head> <body style=\"margin: 0; padding: 15;font-size:13px; word-wrap:break-word; word-break:break-all;\">" + bodyHTML + "</body></html>")
    }

    /**
     * Affects every WebView using MyWebViewClient, because the flag lives on the singleton.
     */
    fun setPerviewEnabled(enabled: Boolean) {
        perviewEnabled = enabled
    }

    /**
     * Nested, not inner, so it reaches perviewEnabled and addImageClickListener through the
     * enclosing object.
     */
    class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            view?.settings?.javaScriptEnabled = true
            super.onPageStarted(view, url, favicon)
            // At page start the DOM may not yet hold the images, so the same injection repeats in
            // onPageFinished to pick up images added later.
            if (perviewEnabled) addImageClickListener(view!!) // 设置图片点击的监听方法
        }

        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            view?.settings?.javaScriptEnabled = true
            super.onPageFinished(view, url)
            if (perviewEnabled) addImageClickListener(view!!) // 待网页加载完全后设置图片点击的监听方法
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?,
        ) {
            super.onReceivedSslError(view, handler, error)
            // Any certificate error cancels the load instead of proceeding.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // Returning false lets the WebView open the link itself instead of handing it to
            // another app.
            return false
        }
    }
}
