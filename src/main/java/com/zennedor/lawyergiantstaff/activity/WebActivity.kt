/*
 * Shows a title bar above one of two web engines, the platform WebView or an AgentWeb view, and
 * fills it from intent extras. initData picks the route. A non-empty "key" fetches a code value
 * from the server and renders it in AgentWeb. Otherwise "content" goes to AgentWeb when webType is
 * "webX5", which is the default, or to the platform WebView. The platform WebView's visibility
 * records which engine is active, and back handling reads it to step through that engine's history
 * before closing. isUrl marks web-address content, and only then do page-finished callbacks copy
 * the page title into the title bar.
 */
package com.zennedor.lawyergiantstaff.activity

import android.graphics.Color
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.LinearLayout

import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.CodeValueBean
import com.zennedor.lawyergiantstaff.databinding.ActivityWebBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.BaseTitleBar
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.ToastUtils
import com.common.myapplibrary.utils.WebViewUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

class WebActivity : BaseActivity<ActivityWebBinding>(), IClickListener {

    /*标题栏*/
    private lateinit var titleBar: BaseTitleBar

    /*网页加载器*/
    private lateinit var webView: WebView

    /*是否是网址*/
    private var isUrl = false
    /**
     * Created only by webX5Lade and null on the platform WebView path, so the lifecycle and back
     * calls reach it through safe calls.
     */
    private var mAgentWeb: AgentWeb? = null

    override fun findViewByLayout(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        //沉浸式布局调整
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
        titleBar = viewBinding.titleBar
        webView = viewBinding.webView
    }

    /**
     * Without extras nothing is loaded and the title bar keeps whatever the layout gives it.
     */
    override fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            //标题
            val title = bundle.getString("title")
            if (!TextUtils.isEmpty(title)) {
                titleBar.title = title
            } else {
                // A missing or empty title falls back to this fixed text.
                titleBar.title = "详情"
            }
            //类型
            val type = bundle.getString("type", "")
            //编号
            val key = bundle.getString("key", "")
            //连接或图文富文本
            val content = bundle.getString("content", "这是一段关于后台来的图文详情...")
            //webView类型
            val webType = bundle.getString("webType", "webX5")
            //如果编号不为空请求后台数据
            if (!TextUtils.isEmpty(key)) {
                // A non-empty key takes priority, so any content passed alongside it is ignored.
                getCodeValue(key!!)
            } else { //否则加载content
                if (!TextUtils.isEmpty(content)) {
                    //选择使用的webView加载方式
                    if ("webX5" == webType) {//X5
                        // Hiding the platform WebView marks AgentWeb as the active engine for
                        // onBackPressed and finish.
                        webView.visibility = View.GONE
                        webX5Lade(content!!)
                    } else {
                        webView.visibility = View.VISIBLE
                        isUrl = content!!.startsWith("http://") || content!!.startsWith("https://")
                        WebViewUtil.getInstance(webView, null).initData(content!!)
                    }
                }
            }
        }
    }

    /**
     * 添加事件
     */
    override fun addListener() {
        titleBar.setLeftLayoutClickListener(this)
        // This client serves only the platform WebView; AgentWeb gets the webViewClient field
        // instead.
        webView.webViewClient = object : android.webkit.WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Each clicked link is loaded into the same view.
                view.loadUrl(url)
                return false // 返回false
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError,
            ) {
                // Cancelling stops loading any page whose certificate check fails, and nothing is
                // shown to the user.
                handler.cancel()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // HTML fragments have no meaningful page title, so the current title is kept.
                if (!isUrl) return
                if (!TextUtils.isEmpty(webView.title)) {
                    titleBar.title = webView.title
                } else {
                    titleBar.title = "详情"
                }
            }
        }
    }

    override fun onClickView(view: View?) {
        when (view?.id) {
            R.id.btn_title_left -> finish()
        }
    }

    /**
     * X5浏览器
     * @param content String
     */
    private fun webX5Lade(content: String) {
        //创建
        mAgentWeb = AgentWeb.with(this)//传入Activity
            .setAgentWebParent(//传入AgentWeb 的父控件。
                viewBinding.layoutWeb,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(Color.parseColor("#4082FB"))// 使用默认进度条
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()
            .get()
        //WebView设置自适应
        mAgentWeb?.agentWebSettings?.webSettings?.useWideViewPort = true //将图片调整到适合webview的大小
        mAgentWeb?.agentWebSettings?.webSettings?.loadWithOverviewMode = true // 缩放至屏幕的大小
        // An index of 0 means the content starts with the scheme, which is the same test as in
        // initData.
        if (content.indexOf("http://") == 0 || content.indexOf("https://") == 0) {//网址
            isUrl = true
            mAgentWeb?.urlLoader?.loadUrl(content)
        } else {
            // Rich text is loaded with empty base and history URLs after getHtmlData wraps it in a
            // full page.
            mAgentWeb?.urlLoader?.loadDataWithBaseURL(
                "",
                getHtmlData(content),
                "text/html",
                "UTF-8",
                ""
            )
        }
    }

    /**
     * 富文本处理
     * @param bodyHTML String
     */
    private fun getHtmlData(bodyHTML: String): String {
        // Wraps the fragment in a page whose viewport is fixed to the device width with zoom
        // disabled, and scales images to the full width.
        return ("<html>"
                + "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:100%; height:auto;}</style>"
                + "</head>"
                + "<body"
                + " style=\"margin: 0; padding: 15; word-wrap:break-word; word-break:break-all;\">"
                + bodyHTML + "</body></html>")
    }

    /**
     * Back first steps through the active engine's history; only when there is none does finish
     * run.
     */
    override fun onBackPressed() {
        //自处理
        if (webView.visibility == View.VISIBLE) {//系统
            if (webView.canGoBack()) {
                webView.goBack()
                return
            }
        } else {//X5
            if (mAgentWeb?.back() == true) {
                return
            }
        }
        finish()
    }

    /**
     * Also catches finish calls such as the title bar's left button, so closing walks back through
     * page history first and super.finish runs only when no history remains.
     */
    override fun finish() {
        //自处理
        if (webView.visibility == View.VISIBLE) {//系统
            if (webView.canGoBack()) {
                webView.goBack()
                return
            }
        } else {//X5
            if (mAgentWeb?.back() == true) {
                return
            }
        }
        super.finish()
    }

    override fun onPause() {
        // Passes lifecycle events to AgentWeb before the activity handles them; nothing happens
        // when the platform WebView path was used.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    /**
     * 获取数据
     * @param codeKey String
     */
    private fun getCodeValue(codeKey: String) {
        val params = HashMap<String, String>()
        // The key is sent to the server under the name "id".
        params["id"] = codeKey
        HttpRequest.send(this,
            RetrofitUtils.getApiServer().getSysCode(params),
            object : MyObserver<CodeValueBean?>() {
                override fun onSuccess(data: CodeValueBean?) {
                    // A null response renders nothing, and a null codeValue renders placeholder
                    // text instead.
                    data?.let {
                        webX5Lade(it.codeValue ?: "暂无数据")
                    }
                }

                override fun onFailure(error: Throwable?, msg: String?) {
                    // On failure the message is shown as a toast and the page stays empty.
                    ToastUtils.showToast(msg)
                }
            })
    }

    /**
     * webX5浏览器
     */
    var webViewClient: WebViewClient = object : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError,
        ) {
            // Like the platform client, this cancels loading on any certificate error.
            handler.cancel()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!isUrl) return
            // "about:blank" is treated as having no title, so the fixed fallback is shown instead.
            if (!TextUtils.isEmpty(view.title) && "about:blank" != view.title) {
                titleBar.title = view.title
            } else {
                titleBar.title = "详情"
            }
        }
    }
}
