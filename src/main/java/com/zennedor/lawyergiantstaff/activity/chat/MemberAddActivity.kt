/*
 * Shows a searchable list of staff users for the id passed in the intent, lets the user tick
 * several of them, and sends the chosen user ids to the server in one request. initData reads the
 * intent extras and does the first load. Pull-to-refresh and the keyboard search action reload the
 * list using the current search text. The ticked users live in selectData, which the adapter's row
 * clicks update and addMember reads; because it is keyed by user id, picks survive reloads and
 * searches. After a successful submit the screen sets result code 101 and closes.
 */
package com.zennedor.lawyergiantstaff.activity.chat

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.UserStaffEntity
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutTeamchatMemberAddBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.SoftInputUtils
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.DisplayUtil
import com.common.myapplibrary.utils.ToastUtils

class MemberAddActivity : BaseActivity<ActivityLayoutTeamchatMemberAddBinding>() {

    private var id = ""
    private var orderId = ""
    private var type = ""
    /**
     * Keyed by the bean's id, or "" when that id is null; this map alone decides which rows are
     * checked, and its size is the count shown in the title button.
     */
    private val selectData = HashMap<String, UserStaffEntity>()
    private var searchName = ""

    private lateinit var adapter: ListAdapter

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
        // Only pull-to-refresh is enabled; each successful load replaces the adapter's data.
        viewBinding.layout.refreshLayout.setEnableLoadMore(false)
        viewBinding.titleBar.setRightLayoutVisibility2(View.VISIBLE)
        // The count starts at 0 and is rewritten after every row toggle from selectData's size.
        viewBinding.titleBar.setRightTxt("邀请(0)")

        val paddingLeftRight = DisplayUtil.dip2px(this, 10f)
        val paddingTopBottom = DisplayUtil.dip2px(this, 7f)
        viewBinding.titleBar.textView.setBackgroundResource(R.drawable.shape_round_bg_blue_25dp)
        viewBinding.titleBar.textView.setPadding(
            paddingLeftRight,
            paddingTopBottom,
            paddingLeftRight,
            paddingTopBottom
        )
        viewBinding.titleBar.textView.setTextColor(Color.WHITE)
        viewBinding.titleBar.textView.textSize = 10f
    }

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_teamchat_member_add
    }

    override fun initData() {
        adapter = ListAdapter()
        viewBinding.layout.list.adapter = adapter

        val intent = intent
        // Without extras nothing is loaded and id stays "", so a later refresh or search sends an
        // empty "tid".
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                id = bundle.getString("id", "")
                orderId = bundle.getString("orderId", "")
                type = bundle.getString("type", "")
                getAllUser()
            }
        }
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
        viewBinding.titleBar.setRightLayoutClickListener2 { addMember() }
        viewBinding.layout.refreshLayout.setOnRefreshListener { getAllUser() }
        viewBinding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // IME search action
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftInputUtils.hideSoftInput(this@MemberAddActivity, viewBinding.etSearch)
                    getAllUser()
                    // Returning true consumes the search action; any other action returns false so
                    // the default editor handling still runs.
                    return true
                }
                return false
            }
        })
    }

    private fun getAllUser() {
        // The field is read on every call, so a pull-to-refresh also keeps the current filter; an
        // empty field sends an empty searchName.
        searchName = viewBinding.etSearch.text.toString()
        val map = HashMap<String, String>()
        map["tid"] = id
        map["searchName"] = searchName
        HttpRequest.send(
            this,
            RetrofitUtils.getApiServer().getAllUser(map),
            object : MyObserver<List<UserStaffEntity>>(this) {
                override fun onSuccess(data: List<UserStaffEntity>?) {
                    // Called on both success and failure so the refresh spinner never stays open.
                    closeRefresh(viewBinding.layout.refreshLayout)
                    // A null body keeps the old rows; selectData is never cleared by a reload.
                    data?.let { adapter.setData(it) }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    closeRefresh(viewBinding.layout.refreshLayout)
                    ToastUtils.showToast(errorMsg)
                }

            })
    }

    private fun addMember() {
        if (selectData.isEmpty()) {
            ToastUtils.showToast("请选择添加的用户")
            return
        }
        // Builds a comma list from the selected ids, e.g. ids "a" and "b" give "a,b"; the order
        // follows HashMap iteration, not the order of taps.
        var userIds = ""
        for (key in selectData.keys) {
            if (TextUtils.isEmpty(userIds)) {
                val entity = selectData[key]
                if (entity?.id == null) continue
                userIds = entity.id!!
            } else {
                val userId = selectData[key]?.id ?: ""
                userIds = "$userIds,$userId"
            }
        }
        val map = HashMap<String, String>()
        map["id"] = id
        map["userIds"] = userIds
        map["type"] = type
        HttpRequest.send(
            this,
            RetrofitUtils.getApiServer().addMember(map),
            object : MyObserver<Any?>(this) {
                override fun onSuccess(data: Any?) {
                    ToastUtils.showToast("添加成功")
                    // Code 101 tells the calling screen that members were added.
                    setResult(101)
                    finish()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }


    /**
     * Inner so that row clicks can reach selectData and the title bar of the enclosing activity.
     */
    inner class ListAdapter :
        CommonRecyclerAdapter<UserStaffEntity>(
            this@MemberAddActivity,
            R.layout.item_layout_teamchat_member_add
        ) {
        override fun convert(
            holder: CommonRecyclerHolder?,
            bean: UserStaffEntity?
        ) {
            val layout = holder?.getView<RelativeLayout>(R.id.layout)
            val ctvSelect = holder?.getView<CheckedTextView>(R.id.ctvSelect)
            if (bean != null) {
                // The checkbox state comes from selectData, not from the bean, so it stays right
                // for new beans after a reload.
                ctvSelect?.isChecked = selectData[bean.id] != null
                if (!TextUtils.isEmpty(bean.headImg)) {
                    holder?.setCircularImageByUrl(R.id.rivHead, bean.headImg ?: "")
                } else {
                    holder?.setImageResource(R.id.rivHead, R.drawable.default_head)
                }
                holder?.setText(R.id.tvName, bean.name ?: "")
                // A sex value of "1" shows the boy icon; any other value, null included, shows the
                // girl icon.
                holder?.setImageResource(
                    R.id.ivSex,
                    if ("1" == bean.sex) R.drawable.icon_boy else R.drawable.icon_girl
                )
                layout?.setOnClickListener {
                    // Toggled from selectData: a reload gives new beans whose own flag is unset.
                    bean.isSelect = selectData[bean.id ?: ""] == null
                    if (bean.isSelect!!) {
                        selectData[bean.id ?: ""] = bean
                    } else {
                        selectData.remove(bean.id ?: "")
                    }
                    // Rebinds every row so each checkbox is redrawn from selectData.
                    notifyDataSetChanged()
                    viewBinding.titleBar.setRightTxt("邀请(${selectData.size})")
                }
            }
        }

    }


}
