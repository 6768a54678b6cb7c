/*
 * Searches group chats by keyword and lists them page by page. The keyboard's search action and
 * pull-to-refresh call getChatRecord from page one, while pull-up loads the next page. The shared
 * pageNum carries the page across calls and is stepped back when a load fails. Results replace or
 * extend the adapter's data, and the multi-state container switches between the success, empty and
 * error views. Each row highlights the last submitted keyword, opens that group's chat record when
 * tapped, and opens the team session from its button.
 */
package com.zennedor.lawyergiantstaff.activity.chat

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.GroupEntity
import com.zennedor.lawyergiantstaff.bean.PageBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutNewsChatrecordBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper
import com.zennedor.lawyergiantstaff.utils.FontUtils
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.zennedor.lawyergiantstaff.utils.SoftInputUtils
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.ToastUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class SearchRecordActivity : BaseActivity<ActivityLayoutNewsChatrecordBinding>() {

    override fun findViewByLayout(): Int = R.layout.activity_layout_news_chatrecord
    private lateinit var adapter: ListAdapter
    /**
     * Page to request next: 1 after a refresh, then 2, 3 and so on as the user pulls up for more.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 20
    /**
     * Keyword last submitted through the keyboard's search action. Rows highlight this value,
     * while requests read the input box directly.
     */
    private var search: String = ""

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
        val header = MaterialHeader(this)
        viewBinding.layout.refreshLayout.setRefreshHeader(header)
    }

    override fun initData() {
        adapter = ListAdapter()
        viewBinding.layout.list.adapter = adapter
    }


    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
        viewBinding.layout.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getChatRecord(false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getChatRecord(true)
            }

        })

        // Only the search action is handled here; returning false for other actions leaves them to
        // the default handling.
        viewBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search = viewBinding.etSearch.text.toString()
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.showToast("请输入关键词")
                    // An empty keyword sends no request and keeps the current list.
                    return@setOnEditorActionListener false
                }
                //隐藏键盘
                SoftInputUtils.hideSoftInput(this@SearchRecordActivity, viewBinding.etSearch)
                getChatRecord(false)
                return@setOnEditorActionListener true
            }
            false
        }
    }


    /**
     * isLoad true appends the next page, and false starts again from page 1 and replaces the list.
     * For example, once pages 1 and 2 are shown, a pull-up asks for page 3 and a refresh asks for
     * page 1 again.
     */
    private fun getChatRecord(isLoad: Boolean) {
        if (isLoad) {
            pageNum++
        } else {
            pageNum = 1
        }
        // This reads the box's current text, so a refresh after editing without pressing search
        // queries the new text, while rows still highlight the old keyword.
        val searchStr = viewBinding.etSearch.text.toString()
        val params: HashMap<String, String> = HashMap()
        params["search"] = searchStr
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        HttpRequest.send(this, RetrofitUtils.getApiServer().findGroupChatSearchList(params), object : MyObserver<PageBean<GroupEntity>>() {
            override fun onSuccess(data: PageBean<GroupEntity>?) {
                closeRefresh(viewBinding.layout.refreshLayout)
                // Success is shown first so that an earlier error or empty view is cleared. It is
                // swapped for the empty view below if the list ends up empty.
                viewBinding.layout.multiStateContainer.show(SuccessState::class.java, true) {

                }
                // A null page or list leaves the adapter and the no-more-data flag unchanged.
                data?.list?.let {
                    if (isLoad) {
                        adapter.addData(it)
                    } else {
                        adapter.setData(it)
                    }
                    // This checks the whole adapter rather than just this page, so an empty extra
                    // page does not hide rows already shown.
                    if (adapter.data.isEmpty()) {
                        viewBinding.layout.multiStateContainer.show(EmptyState::class.java, true) {

                        }
                    }

                    // On the last page, loading more is turned off; a later response with
                    // isLastPage false turns it back on.
                    viewBinding.layout.refreshLayout.setNoMoreData(data.isLastPage)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
                closeRefresh(viewBinding.layout.refreshLayout)
                // The failed page is asked for again on the next load.
                if (isLoad) pageNum--
                viewBinding.layout.multiStateContainer.show(ErrorState().apply {
                    // Retry restarts from page 1 rather than asking for the failed page again.
                    retry(object : ErrorState.OnRetryClickListener {
                        override fun retry() {
                            getChatRecord(false)
                        }
                    })
                })
            }

        })
    }


    /**
     * Binds each GroupEntity to one item_layout_news_team row; a null bean leaves the row's views
     * as they are.
     */
    private inner class ListAdapter : CommonRecyclerAdapter<GroupEntity>(this, R.layout.item_layout_news_team) {
        override fun convert(holder: CommonRecyclerHolder?, bean: GroupEntity?) {
            val tvName = holder?.getView<TextView>(R.id.tvName)
            val tvContent = holder?.getView<TextView>(R.id.tvContent)
            val layout = holder?.getView<LinearLayout>(R.id.layout)
            val btnGroup = holder?.getView<TextView>(R.id.btnGroup)
            if (bean != null) {
                holder?.setCircularImageByUrl(R.id.rivHead, bean.headImg)
                // Colours the parts of the name and content that match search. A null name or
                // content is passed as an empty string.
                FontUtils.setPartColor(this@SearchRecordActivity, tvName!!, Color.parseColor("#FF4653"), bean.name ?: "", search)
                FontUtils.setPartColor(this@SearchRecordActivity, tvContent!!, Color.parseColor("#FF4653"), bean.content ?: "", search)
                // Rows whose content is null or empty hide the content line.
                tvContent.visibility = if (!TextUtils.isEmpty(bean.content)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                layout?.setOnClickListener(object : IClickListener {
                    override fun onClickView(view: View?) {
                        val bundle = Bundle()
                        //群聊
                        bundle.putString("type", "team")
                        // The tapped row's tid is passed to ChatRecordActivity together with type
                        // team.
                        bundle.putString("id", bean.tid)
                        mystartActivity(ChatRecordActivity::class.java, bundle)
                    }
                })

                btnGroup?.setOnClickListener(object : IClickListener {
                    override fun onClickView(view: View?) {
                        SessionHelper.startTeamSession(this@SearchRecordActivity, bean.tid)
                    }

                })
            }
        }

    }
}
