package com.zennedor.lawyergiantstaff.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.activity.chat.ShareFileToolsActivity
import com.zennedor.lawyergiantstaff.databinding.ActivityMainBinding
import com.zennedor.lawyergiantstaff.fragment.ChatFragment
import com.zennedor.lawyergiantstaff.fragment.NoticeFragment
import com.zennedor.lawyergiantstaff.fragment.PersonalFragment
import com.zennedor.lawyergiantstaff.utils.FileShareUtils
import com.common.myapplibrary.BaseActivity

/**
 * The hub after login: chat, notices and personal tabs. Also takes files opened in or shared to
 * the app and passes them on to be sent to a group.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener {

    override fun findViewByLayout(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
    }

    override fun initData() {
        selectTab(viewBinding.btnNavChat)
        val action = intent?.action
        if (Intent.ACTION_SEND == action || Intent.ACTION_VIEW == action) {
            val bundle = Bundle()
            bundle.putString("path", FileShareUtils.getFileUrl(this))
            mystartActivity(ShareFileToolsActivity::class.java, bundle)
        }
    }

    override fun addListener() {
        viewBinding.btnNavChat.setOnClickListener(this)
        viewBinding.btnNavNotice.setOnClickListener(this)
        viewBinding.btnNavPersonal.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v is CheckedTextView) {
            selectTab(v)
        }
    }

    /**
     * Marks the tab and shows its fragment. Fragments are added once and then only shown and
     * hidden (their onHiddenChanged relies on that); the tab's id is the fragment's tag, so
     * fragments restored after a recreation are found again.
     */
    private fun selectTab(tab: CheckedTextView) {
        val transaction = supportFragmentManager.beginTransaction()
        for (item in arrayOf(viewBinding.btnNavChat, viewBinding.btnNavNotice, viewBinding.btnNavPersonal)) {
            item.isChecked = item == tab
            val tag = item.id.toString()
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (item != tab) {
                fragment?.let { transaction.hide(it) }
            } else if (fragment != null) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.layout, newFragment(item), tag)
            }
        }
        transaction.commit()
    }

    private fun newFragment(tab: CheckedTextView): Fragment {
        return when (tab) {
            viewBinding.btnNavNotice -> NoticeFragment()
            viewBinding.btnNavPersonal -> PersonalFragment()
            else -> ChatFragment()
        }
    }
}
