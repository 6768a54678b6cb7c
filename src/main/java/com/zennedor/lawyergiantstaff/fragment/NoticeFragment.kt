/*
 * Shows server notices in a pull-to-refresh list, and a tapped notice is marked read. Types "7"
 * and "8" also open a team session. initData builds the adapter over the shared datas list, wires
 * refresh to reload page 1 and load-more to fetch the next page, then asks for the first page.
 * getMsgList moves pageNum before each request. Its success callback ends the running indicator,
 * replaces or appends rows, and keeps load-more on only while fewer rows are held than the
 * server's total.
 */
package com.zennedor.lawyergiantstaff.fragment

import android.view.View
import android.widget.RelativeLayout
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.MsgBean
import com.zennedor.lawyergiantstaff.bean.PageBean
import com.zennedor.lawyergiantstaff.databinding.FragmentLayoutNoticeBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseFrament
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

class NoticeFragment : BaseFrament<FragmentLayoutNoticeBinding>() {

    private var adapter: ListAdapter? = null
    /**
     * The one list handed to the adapter. getMsgList clears or appends to it in place, then passes
     * it back through refreshData.
     */
    private var datas = ArrayList<MsgBean>()
    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
    }

    override fun addListener() {
    }

    override fun initData() {
        adapter = ListAdapter()
        viewBinding.layout.list.setAdapter(adapter)
        adapter?.setData(datas)
        // Load-more starts disabled and is switched on only after a response shows more rows
        // remain.
        viewBinding?.layout?.refreshLayout?.setEnableLoadMore(false)
        viewBinding?.layout?.refreshLayout?.setOnRefreshListener {
            getMsgList(false)
        }
        viewBinding?.layout?.refreshLayout?.setOnLoadMoreListener {
            getMsgList(true)
        }
        getMsgList(false)
    }

    /**
     * Page last requested, starting at 1, and sent as a string with a page size of "20".
     */
    private var pageNum = 1

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reapplies the immersive title bar each time the fragment is shown again, not only during
        // initView.
        if (!hidden) setImmerseLayout(viewBinding.titleBar.layout_title, true)
    }

    private inner class ListAdapter :
        CommonRecyclerAdapter<MsgBean>(requireActivity(), R.layout.item_layout_news_systemnotice) {
        override fun convert(holder: CommonRecyclerHolder?, t: MsgBean?) {
            val layout: RelativeLayout? = holder?.getView(R.id.layout)
            val ivUnread: View? = holder?.getView(R.id.ivUnread)
            if (t != null) {
                // Only types "7" and "8" set the title and icon; any other type leaves those views
                // as they are.
                when (t.type) {
                    "7" -> {
                        holder?.setText(R.id.tvTitle, "加入群聊")
                        holder?.setImageResource(R.id.ivIcon, R.drawable.icon_news_xttz_jrql)
                    }
                    "8" -> {//解散群聊
                        holder?.setText(R.id.tvTitle, "解散群聊")
                        holder?.setImageResource(R.id.ivIcon, R.drawable.icon_news_xttz_jsql)
                    }
                }
                holder?.setText(R.id.tvContent, t.content ?: "")
                holder?.setText(R.id.tvTime, toFormatTime(t.createTimeUtc, "yyyy-MM-dd HH:mm"))
                // An isRead of 0 shows the unread dot. Any other value hides it with INVISIBLE, so
                // the dot keeps its space in the row.
                ivUnread?.visibility = if (t.isRead == 0) View.VISIBLE else View.INVISIBLE
                layout?.setOnClickListener(object : IClickListener {
                    override fun onClickView(view: View?) {
                        // The dot and the bean are updated before the server call, so later binds
                        // of this row show it as read whatever readMsgById returns.
                        ivUnread?.visibility = View.INVISIBLE
                        t.isRead = 1
                        readMsgById(t.id)
                        when (t.type) {
                            "7" -> {
                                SessionHelper.startTeamSession(requireActivity(), t.jumpObjId)
                            }
                            "8" -> {
                                SessionHelper.startTeamSession(requireActivity(), t.jumpObjId)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The time is formatted as epoch milliseconds in the device's default zone; for example, 0 in
     * a UTC zone gives "1970-01-01 00:00". A null time gives an empty string.
     */
    fun toFormatTime(time: Long?, format: String): String {
        if (time == null) return ""
        val sdf = SimpleDateFormat(format)
        val date = sdf.format(time)
        return date
    }

    override fun findViewByLayout(): Int {
        return R.layout.fragment_layout_notice
    }

    private fun getMsgList(isLoad: Boolean) {
        // Example: after two load-mores pageNum is 3, and a refresh sets it back to 1.
        if (isLoad) pageNum++ else pageNum = 1
        HttpRequest.send(
            requireContext(),
            RetrofitUtils.getApiServer().getMsgList(pageNum.toString(), "20"),
            object : MyObserver<PageBean<MsgBean>?>() {
                override fun onSuccess(data: PageBean<MsgBean>?) {
                    val isRefresh: Boolean
                    // Whichever indicator is running is finished: the refresh first, otherwise the
                    // load-more.
                    if (viewBinding?.layout?.refreshLayout?.isRefreshing == true) {
                        isRefresh = true
                        viewBinding?.layout?.refreshLayout?.finishRefresh()
                    } else isRefresh = false
                    if (isRefresh
                    ) else if (viewBinding?.layout?.refreshLayout?.isLoading == true
                    ) viewBinding?.layout?.refreshLayout?.finishLoadMore()
                    val list = data?.list
                    if (list != null) {
                        // A refresh replaces the rows and a load-more appends them. A null list
                        // leaves datas as it was, but the adapter is still refreshed.
                        if (!isLoad) datas.clear()
                        datas.addAll(list)
                    }
                    adapter?.refreshData(datas)
                    if (data != null) {
                        // Example: with a total of 45, two pages give 40 rows, so load-more stays
                        // on. A third page brings 45, which matches the total and turns it off.
                        viewBinding?.layout?.refreshLayout?.setEnableLoadMore(data.total != datas.size)
                    }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                    // The failed page is asked for again on the next load-more.
                    if (isLoad) pageNum--
                    if (viewBinding?.layout?.refreshLayout?.isRefreshing == true
                    ) viewBinding?.layout?.refreshLayout?.finishRefresh() else if (viewBinding?.layout?.refreshLayout?.isLoading == true
                    ) viewBinding?.layout?.refreshLayout?.finishLoadMore()
                }
            }
        )
    }


    fun readMsgById(id: String?) {
        val param = HashMap<String, String>()
        // A null id is sent as an empty string, and both callbacks ignore the outcome.
        param["id"] = id ?: ""
        HttpRequest.send(
            requireActivity(),
            RetrofitUtils.getApiServer().readMsgById(param),
            object : MyObserver<Any?>() {
                override fun onSuccess(data: Any?) {
                }
                override fun onFailure(e: Throwable?, errorMsg: String?) {
                }
            }
        )
    }
}
