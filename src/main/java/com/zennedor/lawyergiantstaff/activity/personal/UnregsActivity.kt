/*
 * Account-cancellation screen. On start it fetches the system code "logoutProtocol" and renders
 * its value in the WebView. The join button opens a confirmation dialog whose OK button calls
 * userLogout. When that call succeeds, the screen clears stored preferences, opens LoginActivity
 * and finishes every other tracked activity.
 */
package com.zennedor.lawyergiantstaff.activity.personal

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.activity.LoginActivity
import com.zennedor.lawyergiantstaff.bean.CodeValueBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutPersonalUnregBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.ActivityCollector
import com.common.myapplibrary.utils.SharedPreferencesUtils
import com.common.myapplibrary.utils.ToastUtils
import com.common.myapplibrary.utils.WebViewUtil

/**
 * @注销账号
 */
class UnregsActivity : BaseActivity<ActivityLayoutPersonalUnregBinding>(){

    override fun findViewByLayout(): Int = R.layout.activity_layout_personal_unreg

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title,true)
    }

    override fun initData() {
        getCodeValue("logoutProtocol")
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
        viewBinding.btnJoin.setOnClickListener(object : IClickListener{
            override fun onClickView(view: View?) {
                showDialog()
            }

        })
    }

    private fun showDialog() {
        // Cancel only dismisses the dialog. OK dismisses it first and then calls cancellationUser,
        // so the dialog is already gone before the request runs.
        val dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        val btnOk = dialog.findViewById<TextView>(R.id.btnOk)
        tvTitle.text = "确认注销当前账号?"
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnOk.setOnClickListener(object : IClickListener{
            override fun onClickView(view: View?) {
                dialog.dismiss()
                cancellationUser()
            }

        })
    }

    private fun getCodeValue(codeKey:String){
        val map = HashMap<String, String>()
        // The code key is sent under the parameter name "id".
        map["id"] = codeKey
        HttpRequest.send(this,RetrofitUtils.getApiServer().getSysCode(map),object : MyObserver<CodeValueBean>() {
            override fun onSuccess(data: CodeValueBean?) {
                // Null data leaves the WebView empty. A null codeValue renders the placeholder
                // "暂无数据" instead.
                if(data != null){
                    WebViewUtil.getInstance(viewBinding.webView,null)
                        .initData(data.codeValue ?: "暂无数据")
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
            }

        })
    }

    internal fun cancellationUser(){
        HttpRequest.send(this,RetrofitUtils.getApiServer().userLogout(),object :MyObserver<String>(this){
            override fun onSuccess(data: String?) {
                ToastUtils.showToast("注销成功")
                // The order matters: stored data is cleared first, then the login screen is
                // started, and then every other activity is finished. LoginActivity is excluded
                // from that sweep so the newly opened login screen survives.
                SharedPreferencesUtils.ClearData()
                mystartActivity(LoginActivity::class.java)
                ActivityCollector.finishAllExcludeList(LoginActivity::class.java)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
            }

        })
    }
}
