/*
 * Lets a signed-in staff user move the account to a new phone number, which needs an SMS code for
 * both the current number and the new one. Each send-code tap checks its number, records in
 * codeType which of the two it was for and opens a dialog with a web captcha. A matching EventData
 * then dismisses the dialog, starts that button's countdown and runs a timestamp request followed
 * by a signed code request. Submit checks all four fields, fills paramMap and posts the change. On
 * success it wipes stored preferences and returns to LoginActivity. EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.zennedor.lawyergiantstaff.activity.personal

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.zennedor.lawyergiant.utils.WebUtils
import com.zennedor.lawyergiantstaff.MyApplication
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.activity.LoginActivity
import com.zennedor.lawyergiantstaff.bean.EventData
import com.zennedor.lawyergiantstaff.bean.MsgcodeBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutPersonalUpdateTelBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.zennedor.lawyergiantstaff.utils.TimerCount
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.ActivityCollector
import com.common.myapplibrary.utils.MD5Utils
import com.common.myapplibrary.utils.SharedPreferencesUtils
import com.common.myapplibrary.utils.ToastUtils
import com.common.myapplibrary.utils.VerifyUtils
import com.luck.picture.lib.tools.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IClickListener so that one onClickView handles taps from the title bar and all three
 * buttons, as wired in addListener.
 */
class UpdateTelActivity : BaseActivity<ActivityLayoutPersonalUpdateTelBinding>(),
    IClickListener {

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_personal_update_tel
    }

    private var timerCount1: TimerCount? = null
    private var timerCount2: TimerCount? = null
    /**
     * Holds the latest dialog from showVerify so that myEvent and onDestroy can dismiss it.
     */
    private var verifyDialog: Dialog? = null

    /**
     * Request body for changePhone. It is reused across submits, and each submit overwrites all
     * four keys, so no value from an earlier attempt is left behind.
     */
    private val paramMap = hashMapOf<String, String>()

    /**
     * "1" means the current number and "2" the new one. It stays empty until a send-code tap
     * passes validation. myEvent treats any value other than "1", the empty one included, as the
     * new number.
     */
    private var codeType = ""


    override fun initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        setImmerseLayout(viewBinding.titleBar.layout_title, true)

    }

    override fun initData() {
        // Each send-code button gets its own timer, built with the same 60000 and 1000 arguments.
        timerCount1 = TimerCount(viewBinding?.btnSendcode, 60000, 1000)
        timerCount2 = TimerCount(viewBinding?.btnSendcode2, 60000, 1000)

        // Prefills the current number from the cached user, and a null account gives an empty
        // field.
        var userBean = MyApplication.userBean
        if (userBean != null) {
            viewBinding?.etInputTel?.setText(userBean.account ?: "")
        }
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener(this)
        viewBinding.btnSendcode.setOnClickListener(this)
        viewBinding.btnSendcode2.setOnClickListener(this)
        viewBinding.btnSubmit.setOnClickListener(this)
    }

    override fun onClickView(view: View?) {
        when (view?.id) {
            R.id.btn_title_left -> {
                finish()
            }
            R.id.btnSendcode -> {
                var inputTel = viewBinding.etInputTel.text.toString()
                if (TextUtils.isEmpty(inputTel)) {
                    ToastUtils.showToast("请输入当前登录的手机号")
                    return
                }
                if (!VerifyUtils.isMobileNum(inputTel)) {
                    ToastUtils.showToast("请输入合法的手机号")
                    return
                }

                // Set only after validation passes, so a rejected tap keeps the previous target.
                codeType = "1"

                verifyDialog = showVerify(this)
            }

            R.id.btnSendcode2 -> {
                var inputTel = viewBinding.etInputTel2.text.toString()
                if (TextUtils.isEmpty(inputTel)) {
                    ToastUtils.showToast("请输入新手机号")
                    return
                }
                if (!VerifyUtils.isMobileNum(inputTel)) {
                    ToastUtils.showToast("请输入合法的手机号")
                    return
                }

                codeType = "2"

                verifyDialog = showVerify(this)
            }
            // Fields are checked in screen order, and the first one that is missing or bad stops
            // the submit with a toast. The current number is checked only for presence, while the
            // new one is also checked for format.
            R.id.btnSubmit -> {
                val oldAccount = viewBinding.etInputTel.text.toString()

                if (TextUtils.isEmpty(oldAccount)) {
                    ToastUtils.showToast("当前登录手机号不存在")
                    return
                }
                val oldCode = viewBinding?.etInputCode?.text?.toString()
                if (TextUtils.isEmpty(oldCode)) {
                    ToastUtils.showToast("请输入验证码")
                    return
                }

                val newAccount = viewBinding.etInputTel2.text.toString()
                if (TextUtils.isEmpty(newAccount)) {
                    ToastUtils.showToast("请输入新手机号")
                    return
                }

                if (!VerifyUtils.isMobileNum(newAccount)) {
                    ToastUtils.showToast("请输入合法的手机号")
                    return
                }

                val newCode = viewBinding?.etInputCode2?.text?.toString()
                if (TextUtils.isEmpty(newCode)) {
                    ToastUtils.showToast("请输入验证码")
                    return
                }

                paramMap["oldAccount"] = oldAccount
                // The ?: "" fallback cannot apply here, because TextUtils.isEmpty above already
                // rejects null.
                paramMap["oldMsgCode"] = oldCode ?: ""
                paramMap["newAccount"] = newAccount
                paramMap["newMsgCode"] = newCode ?: ""

                changePhone()
            }
        }
    }

    private fun changePhone() {
        HttpRequest.send(this, RetrofitUtils.getApiServer().changePhone(paramMap),
            object : MyObserver<String>() {
                override fun onSuccess(data: String?) {
                    ToastUtils.showToast("修改成功")
                    // Stored preferences are cleared before LoginActivity is opened.
                    SharedPreferencesUtils.ClearData()
                    mystartActivity(LoginActivity::class.java)
                    // The 1000 ms delay lets LoginActivity start first. After that,
                    // finishAllExcludeList is called with LoginActivity as its argument.
                    Handler().postDelayed({
                        ActivityCollector.finishAllExcludeList(LoginActivity::class.java)
                    }, 1000)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * Only builds and sizes the captcha dialog. Nothing here reports the captcha result; myEvent
     * carries the flow on from there.
     */
    private fun showVerify(context: Context): Dialog {
        var dialog = BaseDialog.creatDialog(this, R.layout.dialog_verify_code, Gravity.CENTER)
        var webView = dialog.findViewById<WebView>(R.id.webView)
        var btnClose = dialog.findViewById<RelativeLayout>(R.id.btnClose)

        val screenWidth = ScreenUtils.getScreenWidth(context)
        val params = dialog?.window?.attributes
        // Size comes from screen width alone. For a 1080 px wide screen this gives 972 × 648.
        params?.width = (screenWidth * 0.9).toInt()
        params?.height = (screenWidth * 0.6).toInt()
        dialog?.window?.attributes = params

        WebUtils.webViewLoad("https://captcha.example/verify/", webView)

        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }


    /**
     * Fetches a server timestamp for the account, uses it to sign the request and then calls
     * getCode. If data is null, the flow stops without any toast.
     */
    private fun getTimestamp(type: String, account: String, aliParam: String) {
        HttpRequest.send(this, RetrofitUtils.getApiServer().getTimestamp(account),
            object : MyObserver<String>() {
                override fun onSuccess(data: String?) {
                    if (data != null) {
                        val map = hashMapOf<String, String>()
                        map["account"] = account

                        // secret = MD5(account + server timestamp + salt)
                        val secret = String.format("%s%s%s", account, data, "SECRET_SALT_PLACEHOLDER")
                        val md5Secret = MD5Utils.MD5(secret)
                        map["secret"] = md5Secret
                        map["captchaVerifyParam"] = aliParam
                        // port is always "staff". verifState follows type: "1" for the current
                        // number and "2" for any other value.
                        map["port"] = "staff"

                        if (type == "1") {
                            map["verifState"] = "1"
                        } else {
                            map["verifState"] = "2"
                        }

                        getCode(type, map)
                    }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * On failure it shows the server's message. The countdown already started in myEvent keeps
     * running whether or not this call succeeds.
     */
    private fun getCode(type: String, map: HashMap<String, String>) {
        HttpRequest.send(this, RetrofitUtils.getApiServer().getCode(map),
            object : MyObserver<MsgcodeBean>() {
                override fun onSuccess(data: MsgcodeBean?) {
                    // 验证码以短信发到该手机号，由用户填写
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: EventData) {
        // Only this cmd is handled, and any other EventData is ignored.
        if (event.cmd == "action_update_verify_code") {
            if (verifyDialog != null && verifyDialog!!.isShowing) {
                verifyDialog!!.dismiss()
            }
            if (codeType == "1") {
                // The countdown starts before any network call, so it runs even if the timestamp
                // or code request later fails.
                timerCount1?.start()

                // Spaces are removed before the number is sent, but submit sends the field text
                // unchanged.
                val account = viewBinding?.etInputTel?.text.toString().replace(" ", "")
                // event.data is turned into a string and passed on as captchaVerifyParam.
                getTimestamp(codeType, account, event.data.toString())
            } else {
                timerCount2?.start()

                val account = viewBinding?.etInputTel2?.text.toString().replace(" ", "")
                getTimestamp(codeType, account, event.data.toString())
            }
        }
    }


    override fun onDestroy() {
        // The dialog is dismissed before destruction so its window does not outlive the activity.
        // Both timers are cancelled so they stop running.
        if (verifyDialog != null && verifyDialog!!.isShowing) {
            verifyDialog!!.dismiss()
        }
        timerCount1?.cancel()
        timerCount2?.cancel()

        super.onDestroy()

        // Unregistering after super.onDestroy stops any later EventData from reaching this
        // destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

}
