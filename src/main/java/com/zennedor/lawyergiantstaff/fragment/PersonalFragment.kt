/*
 * A profile tab that shows the signed-in user's avatar, nickname, job, region and sex, and sends
 * each tapped row to its screen, a web page, system settings or logout. initData asks the server
 * for the user, stores the result in MyApplication.userBean and draws it. onResume draws again
 * from that stored copy, so the views follow any later change to it. A switch reads and writes the
 * "isTuijian" preference. Logout goes through a confirm dialog, then clears the session and moves
 * to LoginActivity.
 */
package com.zennedor.lawyergiantstaff.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.zennedor.lawyergiantstaff.MyApplication
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.activity.LoginActivity
import com.zennedor.lawyergiantstaff.activity.WebActivity
import com.zennedor.lawyergiantstaff.activity.personal.FeedBackActivity
import com.zennedor.lawyergiantstaff.activity.personal.PersonalInfoActivity
import com.zennedor.lawyergiantstaff.activity.personal.UnregsActivity
import com.zennedor.lawyergiantstaff.bean.UserBean
import com.zennedor.lawyergiantstaff.databinding.FragmentLayoutPersonalBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.BaseFrament
import com.common.myapplibrary.imageload.ImageLoadUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.selectimage.SelectPicUtils
import com.common.myapplibrary.utils.ActivityCollector
import com.common.myapplibrary.utils.SharedPreferencesUtils
import com.common.myapplibrary.utils.ToastUtils
import com.common.myapplibrary.utils.ViewHeightUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService

/**
 * The fragment is the click listener for every view registered in addListener, and onClickView
 * picks the action by view id.
 */
class PersonalFragment :BaseFrament<FragmentLayoutPersonalBinding>(), IClickListener {
    override fun initView() {
        setImmerseLayout(false)

        ViewHeightUtil.setViewHeight(requireActivity(), viewBinding.arcBg,0,1,375,204)

        // The default is false when the key was never saved, and the cast relies on getParam
        // returning a Boolean for a Boolean default.
        val isTuijian:Boolean = SharedPreferencesUtils.getParam("isTuijian", false) as Boolean
        viewBinding.swOff.isChecked = isTuijian
    }
    override fun initData() {
        getUserInfo()
    }
    override fun onResume() {
        super.onResume()
        // When nothing is stored yet, the views stay as they are until getUserInfo succeeds.
        MyApplication.userBean?.let {
            showInfo(it)
        }
    }
    override fun addListener() {
        viewBinding.layoutInfo.setOnClickListener(this)
        viewBinding.btnAbout.setOnClickListener(this)
        viewBinding.btnExit.setOnClickListener(this)
        viewBinding.btnNotic.setOnClickListener(this)
        viewBinding.btnFeedback.setOnClickListener(this)
        viewBinding.btnUserAgreement.setOnClickListener(this)
        viewBinding.btnPrivacyPolicy.setOnClickListener(this)
        viewBinding.btnUnreg.setOnClickListener(this)

        // Each toggle is saved only to local preferences, and no request is sent.
        viewBinding.swOff.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesUtils.setParam("isTuijian",isChecked)
        }
    }
    override fun onClickView(v: View?) {
        when (v?.id) {
            R.id.layoutInfo -> mystartActivity(PersonalInfoActivity::class.java)
            R.id.btnAbout -> {
                // The three web entries differ only in the title and key strings they pass to
                // WebActivity.
                val bundle = Bundle()
                bundle.putString("title","关于我们")
                bundle.putString("key","aboutUs")
                mystartActivity(WebActivity::class.java,bundle)
            }
            R.id.btnNotic -> {
                val localIntent = Intent()
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Any SDK level is either at least GINGERBREAD or at most FROYO, so exactly one
                // branch fills the intent. Both open this app's details page in system settings,
                // by package URI or by explicit settings class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    localIntent.data = Uri.fromParts("package", requireActivity().packageName, null)
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.action = Intent.ACTION_VIEW
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", requireActivity().packageName)
                }
                startActivity(localIntent)
            }
            R.id.btnFeedback -> mystartActivity(FeedBackActivity::class.java)
            R.id.btnUserAgreement -> {
                val bundle = Bundle()
                bundle.putString("title","用户协议")
                bundle.putString("key","userPolicy")
                mystartActivity(WebActivity::class.java,bundle)
            }
            R.id.btnPrivacyPolicy -> {
                val bundle = Bundle()
                bundle.putString("title","隐私政策")
                bundle.putString("key","privacyProtocol")
                mystartActivity(WebActivity::class.java,bundle)
            }
            R.id.btnExit -> showExit()
            R.id.btnUnreg -> mystartActivity(UnregsActivity::class.java)
        }
    }
    /**
     * Showing the fragment again after a hide transaction applies the immersive setting once more,
     * which initView alone would not do.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setImmerseLayout(false)
        }
    }
    private fun showExit(){
        // tvTitle, btnCancel and btnOk must exist in layout_dialog, because the calls below use
        // them without a null check.
        val mDialog: AlertDialog = BaseDialog.creatDialog(requireActivity(), R.layout.layout_dialog, Gravity.CENTER)
        val tvTitle = mDialog.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = mDialog.findViewById<TextView>(R.id.btnCancel)
        val btnOk = mDialog.findViewById<TextView>(R.id.btnOk)

        tvTitle.text = "确认退出当前账号?"
        btnCancel.setOnClickListener {
            mDialog.dismiss()
        }
        // The order is: close the dialog, log out of both NIM layers, delete cached image files,
        // remove the push alias with sequence 1001, clear all preferences (including isTuijian),
        // and then start LoginActivity.
        btnOk.setOnClickListener(object : IClickListener{
            override fun onClickView(v: View?) {
                mDialog.dismiss()

                NimUIKit.logout()
                NIMClient.getService(AuthService::class.java).logout()
                SelectPicUtils.getInstance(requireActivity()).deleteAllCacheDirFile()
                JPushInterface.deleteAlias(requireActivity(), 1001)
                SharedPreferencesUtils.ClearData()
                mystartActivity(LoginActivity::class.java)
                // Handler() uses the click thread's looper. After 1000 ms every activity except
                // LoginActivity is finished, so the login screen is started before the stack is
                // closed.
                Handler().postDelayed({
                    ActivityCollector.finishAllExcludeList(LoginActivity::class.java)
                }, 1000)

            }
        })
    }

    /**
     * The result arrives through MyObserver callbacks and is not returned.
     */
    private fun getUserInfo() {
        HttpRequest.send(
            requireContext(),
            RetrofitUtils.getApiServer().getUserInfo(),
            object : MyObserver<UserBean>() {
                override fun onSuccess(data: UserBean?) {
                    // A null body leaves both the cached user and the views unchanged.
                    data?.let {
                        MyApplication.userBean = it
                        showInfo(it)
                    }
                }
                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    // On failure the stored user stays as it was, and only the error text is
                    // shown.
                    ToastUtils.showToast(errorMsg)
                }
            })
    }
    private fun showInfo(userBean: UserBean?){
        // Null fields are shown as empty text. The region "A,B" is shown as "A/B", and
        // String.format with "%s" passes the string through unchanged.
        userBean?.let {
            ImageLoadUtils.showImageViewNomer(requireContext(), R.drawable.default_head, it.headImg, viewBinding?.rivHead)
            viewBinding?.tvNickName?.text = it.nickname ?: ""
            viewBinding?.tvJob?.text = it.jobName ?: ""
            viewBinding?.tvCity?.text = String.format("%s", it.region?.replace(",","/")?: "")
            // A sex of "0" shows the girl icon and "1" shows the boy icon. Any other value, null
            // included, hides the icon.
            if (it.sex == "0") {
                viewBinding?.imgSex?.visibility = View.VISIBLE
                viewBinding?.imgSex?.setImageResource(R.drawable.icon_girl_white)
            } else if (it.sex == "1") {
                viewBinding?.imgSex?.visibility = View.VISIBLE
                viewBinding?.imgSex?.setImageResource(R.drawable.icon_boy_white)
            } else {
                viewBinding?.imgSex?.visibility = View.GONE
            }
        }

    }

    /**
     * The base fragment inflates this layout id.
     */
    override fun findViewByLayout(): Int {
        return R.layout.fragment_layout_personal
    }
}
