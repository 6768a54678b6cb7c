/*
 * Hosts two chat pages in a ViewPager, recent contacts at index 0 and the chat room at index 1,
 * switched by two radio tabs, plus a search button. initData builds the pager and, if it is not
 * already loaded, starts the document viewer engine. Tab clicks move the pager, and selecting a
 * page checks the matching tab, so the two stay in step. The page order in initData must match the
 * indices used in onClick and onPageSelected.
 */
package com.zennedor.lawyergiantstaff.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.activity.chat.SearchRecordActivity
import com.zennedor.lawyergiantstaff.databinding.FragmentLayoutChatBinding
import com.zennedor.lawyergiantstaff.fragment.chat.ChatRoomFragment
import com.zennedor.lawyergiantstaff.nim.fragment.MyRecentContactsFragment
import com.common.myapplibrary.BaseFrament
import com.common.myapplibrary.adapter.CommonViewPagerAdapter
import com.common.myapplibrary.utils.LogUtil
import com.tencent.tbs.reader.TbsFileInterfaceImpl

class ChatFragment : BaseFrament<FragmentLayoutChatBinding>(), View.OnClickListener {

    override fun findViewByLayout(): Int {
        return R.layout.fragment_layout_chat
    }

    override fun initView() {
        setImmerseLayout(viewBinding.titleLayout, true)
    }

    override fun initData() {
        // This order sets the page indices that onClick and onPageSelected rely on.
        var list: MutableList<Fragment> = ArrayList()
        list.add(MyRecentContactsFragment())
        list.add(ChatRoomFragment())
        // childFragmentManager nests the two pages under this fragment's own lifecycle.
        var adapter = CommonViewPagerAdapter(childFragmentManager, list)
        viewBinding.viewPager.adapter = adapter

        // Document viewer engine setup
        TbsFileInterfaceImpl.setLicenseKey("YOUR_TBS_LICENSE_KEY")
        // Initialises only when not yet loaded; a nonzero code is only logged, and setup carries
        // on.
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            val code = TbsFileInterfaceImpl.initEngine(requireActivity())
            if (code != 0) {
                LogUtil.e("TAG", "文档查看初始化失败，TbsCode=$code")
            }
        }

    }

    override fun addListener() {
        viewBinding.rbChat.setOnClickListener(this)
        viewBinding.rbCharRoom.setOnClickListener(this)
        viewBinding.btnSearch.setOnClickListener(this)
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Positions other than 0 and 1 leave the tabs as they are; setting isChecked does not
            // fire the click listener, so it never moves the pager again.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        viewBinding.rbChat.isChecked = true
                    }
                    1 -> {
                        viewBinding.rbCharRoom.isChecked = true
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Reapplies the immersive title layout each time the fragment is shown again; hiding
        // changes nothing.
        if (hidden == false) {
            setImmerseLayout(viewBinding.titleLayout, true)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        var id: Int? = v?.id;
        when (id) {
            R.id.rbChat -> {
                viewBinding.viewPager.setCurrentItem(0)
            }
            R.id.rbCharRoom -> {
                viewBinding.viewPager.setCurrentItem(1)
            }
            R.id.btnSearch -> {
                mystartActivity(SearchRecordActivity::class.java)
            }
        }
    }
}
