/*
 * Phone-number login screen. It checks the typed number and shows a web verification dialog. Once
 * an EventBus event reports that check, it fetches a server timestamp, signs it with MD5 and
 * requests an SMS code. Login sends the number and code, saves the returned token, id and user,
 * starts the IM login in the background and opens MainActivity. A saved non-empty token skips the
 * screen. verifyDialog and timerCount are shared by the click handlers, myEvent and onDestroy, and
 * the EventBus registration from initView is undone in onDestroy.
 */
package com.zennedor.lawyergiantstaff.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zennedor.lawyergiant.utils.WebUtils
import com.zennedor.lawyergiantstaff.MyApplication
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.EventData
import com.zennedor.lawyergiantstaff.bean.MsgcodeBean
import com.zennedor.lawyergiantstaff.bean.ObjBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutLoginBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.nim.DemoCache
import com.zennedor.lawyergiantstaff.nim.preference.Preferences
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.zennedor.lawyergiantstaff.utils.TimerCount
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.MD5Utils
import com.common.myapplibrary.utils.SharedPreferencesUtils
import com.common.myapplibrary.utils.ToastUtils
import com.common.myapplibrary.utils.VerifyUtils
import com.luck.picture.lib.tools.ScreenUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity<ActivityLayoutLoginBinding?>(), IClickListener {
    /**
     * The most recently created verification dialog, kept so myEvent and onDestroy can dismiss it.
     * Each valid tap on the send-code button replaces it with a new one.
     */
    private var verifyDialog: Dialog? = null
    private var timerCount: TimerCount? = null

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_login
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }


    override fun initView() {
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewBinding?.titleBar?.layout_title?.let { setImmerseLayout(it, true) }
        initLabel()
        // Bound to the send-code button with 60 * 1000L = 60 000 ms total and a 1 000 ms step. It
        // is started only from myEvent, after verification, not by the button tap itself.
        timerCount = TimerCount(viewBinding?.btnSendcode, 60 * 1000L, 1000L)
    }

    override fun initData() {
        // A non-empty token saved by an earlier successful login forwards straight to MainActivity
        // and closes this screen. The empty default keeps the user here.
        val token = SharedPreferencesUtils.getParam("token", "")as String
        if (!TextUtils.isEmpty(token)) {
            mystartActivity(MainActivity::class.java)
            finish()
        }
    }

    override fun addListener() {
        viewBinding?.titleBar?.setLeftLayoutClickListener(this)
        viewBinding?.btnSendcode?.setOnClickListener(this)
        viewBinding?.btnLogin?.setOnClickListener(this)
    }


    override fun onClickView(view: View?) {
        // A null view has a null id, so it matches no branch and nothing happens.
        when (view?.id) {
            //返回
            R.id.btn_title_left -> {
                finish()
            }
            //发送验证码
            R.id.btnSendcode -> {
                val tel = viewBinding?.etInputTel?.text.toString()
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请输入手机号")
                    return
                }
                if (!VerifyUtils.isMobileNum(tel)) {
                    ToastUtils.showToast("请输入合法的手机号")
                    return
                }
                // Only the dialog opens here. The code request waits for the verification event
                // that myEvent handles.
                verifyDialog=showVerify(this)
            }
            //登录
            R.id.btnLogin -> {
                val tel = viewBinding?.etInputTel?.text.toString()
                val code = viewBinding?.etInputCode?.text.toString()
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请输入手机号")
                    return
                }
                if (!VerifyUtils.isMobileNum(tel)) {
                    ToastUtils.showToast("请输入合法的手机号")
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码")
                    return
                }
                // Comparing to false means a null binding or checkbox skips this check instead of
                // blocking login.
                if (viewBinding?.cbBox?.isChecked() == false) {
                    ToastUtils.showToast("请先阅读并同意用户协议和隐私政策")
                    return
                }
                // Checks run in this order: number present, number valid, code present, agreement
                // ticked. The first failure shows a toast and returns before any request is made.
                login(tel, code)
            }

        }
    }

    /**
     * 初始化label
     */
    private fun initLabel() {
        val cbBox = viewBinding?.cbBox
        cbBox?.setText("我已阅读并同意")
        // 初始化用户协议内容
        val sp1 = SpannableString("《用户协议》")
        // The span runs from 0 to the full length, so a tap anywhere on the bracketed title opens
        // WebActivity with the title and key extras.
        sp1.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                // A transparent highlight keeps the tapped link from staying tinted after the
                // click.
                cbBox?.setHighlightColor(ContextCompat.getColor(this@LoginActivity,android.R.color.transparent))
                val bundle = Bundle()
                bundle.putString("title", "用户协议")
                bundle.putString("key", "userPolicy")
                mystartActivity(WebActivity::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 不显示下划线
                ds.setColor(ContextCompat.getColor(this@LoginActivity,R.color.black_22)) // 设置字体颜色
            }
        },0,sp1.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 将sp1放入到cb中
        cbBox?.append(sp1)
        // Plain connector text with no span, so tapping it does not open a page.
        val sp2 = SpannableString(" 和 ")
        // 将sp2放入到cb中
        cbBox?.append(sp2)

        val sp3 = SpannableString("《隐私政策》")
        sp3.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                cbBox?.setHighlightColor(ContextCompat.getColor(this@LoginActivity,android.R.color.transparent))
                val bundle = Bundle()
                bundle.putString("title", "隐私政策")
                bundle.putString("key", "privacyProtocol")
                mystartActivity(WebActivity::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 不显示下划线
                ds.setColor(ContextCompat.getColor(this@LoginActivity,R.color.black_22)) // 设置字体颜色
            }
        },0,sp3.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 将sp3放入到cb中
        cbBox?.append(sp3)
        //启动超链接
        cbBox?.setMovementMethod(LinkMovementMethod.getInstance())
        // Without the LinkMovementMethod set above, the ClickableSpans never receive taps.
        // Long-click is turned off so pressing and holding the label does nothing.
        cbBox?.setLongClickable(false)
    }

    /**
     * The size comes from screen width: on a 1080 px wide screen the dialog is 1080 * 0.9 = 972 px
     * wide and 1080 * 0.6 = 648 px high. The close button only dismisses the dialog.
     */
    private fun showVerify(context: Context) :Dialog{
        val dialog = BaseDialog.creatDialog(this, R.layout.dialog_verify_code, Gravity.CENTER)
        val webView=dialog.findViewById<WebView>(R.id.webView)
        val btnClose=dialog.findViewById<RelativeLayout>(R.id.btnClose)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val layoutParams = dialog.window?.attributes
        layoutParams?.width = (screenWidth * 0.9).toInt()
        layoutParams?.height = (screenWidth * 0.6).toInt()
        // The changed attributes must be written back to the window for the new size to take
        // effect.
        dialog.window?.attributes = layoutParams
        WebUtils.webViewLoad("https://app.example/verify/",webView)
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * 获取时间戳，再用它签名后请求验证码
     */
    private fun getTimestamp(tel: String,aliParam: String) {
        // This loading indicator is stopped by getCode's callbacks or by this request's own
        // failure.
        startLoading()
        val observable = RetrofitUtils.getApiServer().getTimestamp(tel)
        HttpRequest.send(this, observable, object : MyObserver<String?>() {
            override fun onSuccess(timestamp: String?) {
                if (timestamp != null){
                    val params = HashMap<String, String>()
                    params["account"] = tel
                    // 手机号 + 时间戳 + 盐 做MD5签名
                    val plainSecret = String.format("%s%s%s", tel, timestamp, "YOUR_SIGN_SALT")
                    val secret= MD5Utils.MD5(plainSecret)
                    params["secret"] = secret
                    // aliParam is the verification result carried by the event. port and
                    // verifState are fixed values sent with every code request.
                    params["captchaVerifyParam"] = aliParam
                    params["port"] = "staff"
                    params["verifState"] = "1"
                    getCode(params)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                stopLoading()
                ToastUtils.showToast(errorMsg)
            }


        })
    }
    /**
     * 获取验证码
     */
    internal fun getCode(map: HashMap<String, String>) {
        val observable = RetrofitUtils.getApiServer().getCode(map)
        HttpRequest.send(this, observable, object : MyObserver<MsgcodeBean?>() {
            // The returned MsgcodeBean is not read. The handler only ends the loading indicator.
            override fun onSuccess(data: MsgcodeBean?) {
                // 验证码以短信发到该手机号，由用户填写
                stopLoading()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                stopLoading()
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    private fun login(phone:String,code:String){
        val observable = RetrofitUtils.getApiServer().login(phone, code)
        // No loading indicator is started for login, unlike the code request, and this observer is
        // given the activity.
        HttpRequest.send(this, observable, object : MyObserver<ObjBean>(this) {
            override fun onSuccess(data: ObjBean?) {
                if (data != null){
                    // If data or user is null, nothing happens: no toast, and the screen stays
                    // open.
                    data.user?.let {
                        // The IM login is asynchronous and its failures only show a toast, so the
                        // app login continues either way. A missing id or password becomes an
                        // empty string.
                        loginNim(it.id?:"",it.password?:"")
                        // This saved token is what initData checks on the next launch to skip this
                        // screen.
                        SharedPreferencesUtils.setParam("token", it.token)
                        SharedPreferencesUtils.setParam("id", it.id)
                        MyApplication.setUserBean(it)
                        mystartActivity(MainActivity::class.java)
                        ToastUtils.showToast("登录成功")
                        finish()
                    }
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * 云信登录
     */
     internal fun loginNim(account: String, token:String) {
        // The account is the user id and the token is the password field from the login response.
        val loginInfo = LoginInfo(account, token)
        NimUIKit.login(loginInfo, object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    // Only after the IM login succeeds are the account and token recorded in
                    // DemoCache and Preferences.
                    NimUIKit.loginSuccess(account)
                    DemoCache.setAccount(account)
                    Preferences.saveUserAccount(account)
                    Preferences.saveUserToken(token)
                }

                override fun onFailed(code: Int) {
                    if (code == 302 || code == 404) {
                        // The failure code is appended to the toast, so code 302 shows IM登录失败302.
                        ToastUtils.showToast("IM登录失败$code")
                    } else {
                        ToastUtils.showToast("IM登录失败$code")
                    }
                }

                override fun onException(exception: Throwable) {
                    ToastUtils.showToast("IM登录异常")
                }
            })
    }

    /**
     * Delivered on the main thread, so the dialog, timer and toasts can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: EventData) {
        when (event.cmd) {
            //刷新验证码
            "action_update_verify_code" -> {
                verifyDialog?.let {
                    if(it.isShowing){
                        it.dismiss()
                    }
                }
                // Spaces are stripped here before the number is used for the timestamp request and
                // the signature. The click handlers validate the text as typed.
                val tel=viewBinding?.etInputTel?.text.toString().replace(" ","");
                if(timerCount!=null){
                    // The countdown starts as the timestamp request goes out, before any code is
                    // sent.
                    timerCount?.start()
                }
                // event.data is turned into a string for captchaVerifyParam, and null data sends
                // an empty string.
                getTimestamp(tel,event.data?.toString()?:"")

            }
        }
    }

    override fun onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        verifyDialog?.let {
            if(it.isShowing){
                it.dismiss()
            }
        }
        timerCount?.cancel()
        super.onDestroy()
        // This undoes the registration made in initView, so no later event is delivered to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


}
