/*
 * Feedback screen: the title bar's left action closes it, and its right action accepts the typed
 * text only when it is non-empty, then shows a toast and finishes.
 */
package com.zennedor.lawyergiantstaff.activity.personal

import android.text.TextUtils
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutPersonalFeedbackBinding
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.utils.ToastUtils

/**
 * @各种意见反馈
 */
class FeedBackActivity : BaseActivity<ActivityLayoutPersonalFeedbackBinding>(){
    override fun findViewByLayout(): Int = R.layout.activity_layout_personal_feedback

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title,true)
    }

    override fun initData() {
        // The title keeps its layout default unless the launching intent carries a non-null
        // "title" string extra.
        intent?.extras?.getString("title")?.let { viewBinding.titleBar.setTitle(it) }
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
        viewBinding.titleBar.setRightLayoutClickListener2 {
            // The text is not trimmed, so input made only of spaces counts as non-empty and
            // passes.
            if(TextUtils.isEmpty(viewBinding.etInput.text.toString())){
                ToastUtils.showToast("请输入内容")
                return@setRightLayoutClickListener2
            }
            ToastUtils.showToast("提交成功")
            finish()
        }
    }
}
