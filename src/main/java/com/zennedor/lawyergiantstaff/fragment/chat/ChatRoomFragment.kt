/*
 * Shows the chat groups returned by the server as a paged list of 20 rows per page, and opens a
 * group's team session when its row is tapped. Pull-to-refresh calls getChatGroupList(false) to
 * reload page 1, and load-more calls getChatGroupList(true) to fetch the next page. Both paths
 * share pageNum and the datas list. Each response is merged into datas, the merged list is pushed
 * to the adapter, and the server's total decides whether load-more stays enabled.
 */
package com.zennedor.lawyergiantstaff.fragment.chat

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.ChatBean
import com.zennedor.lawyergiantstaff.bean.PageBean
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseFrament
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.databinding.LayoutListviewBinding
import com.common.myapplibrary.imageload.ImageLoadUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView

class ChatRoomFragment : BaseFrament<LayoutListviewBinding>() {

    override fun findViewByLayout(): Int {
        return R.layout.layout_listview
    }

    override fun initView() {
    }

    override fun initData() {
        // The adapter is built here rather than as a field initializer because ListAdapter's
        // constructor calls requireActivity(), which needs the fragment to be attached.
        adapter = ListAdapter()
        viewBinding.list.adapter = adapter
        // Load-more stays off until a response shows that fewer rows are loaded than the server's
        // total.
        viewBinding?.refreshLayout?.setEnableLoadMore( false)
        viewBinding?.refreshLayout?.setOnRefreshListener { getChatGroupList(false) }
        viewBinding?.refreshLayout?.setOnLoadMoreListener { getChatGroupList(true) }
        getChatGroupList(false)
    }
    override fun addListener() {
    }

    private var pageNum = 1
    private val  datas= java.util.ArrayList<ChatBean>()
    private var  adapter : ListAdapter?= null

    /**
     * A load-more moves to the next page and appends its rows, while a refresh resets to page 1
     * and replaces the rows; for example, after two pages pageNum is 2, and a refresh sets it back
     * to 1.
     */
    private fun getChatGroupList(isLoad : Boolean) {
        if(isLoad){
            pageNum ++
        }else{
            pageNum = 1
        }
        HttpRequest.send(requireContext(),RetrofitUtils.getApiServer().getChatGroupList(pageNum.toString(),"20"),
            object : MyObserver<PageBean<ChatBean>>(){
                override fun onSuccess(data: PageBean<ChatBean>?) {
                    // Only the indicator that is currently running is stopped, so whichever
                    // gesture triggered the request is closed.
                    if(viewBinding?.refreshLayout?.isRefreshing == true){
                        viewBinding?.refreshLayout?.finishRefresh()
                    }else if(viewBinding?.refreshLayout?.isLoading == true){
                        viewBinding?.refreshLayout?.finishLoadMore()
                    }
                    val list =  data?.list
                    if(list != null){
                        // Rows are cleared only after a non-null list arrives, so a refresh that
                        // returns no list keeps the old rows on screen.
                        if(!isLoad){
                            this@ChatRoomFragment.datas.clear()
                        }
                        datas.addAll(list)
                    }
                    adapter?.refreshData(datas)
                    if (data != null) {
                        // For example, with total 45 and two pages loaded, datas holds 40 rows, so
                        // load-more is enabled; page 3 brings the count to 45 and turns it off.
                        if (data.total != datas.size){
                            viewBinding?.refreshLayout?.setEnableLoadMore( true)
                        }else{
                            viewBinding?.refreshLayout?.setEnableLoadMore( false)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                    // The failed page is asked for again on the next load-more.
                    if(isLoad){
                        pageNum --
                    }
                    if(viewBinding?.refreshLayout?.isRefreshing == true){
                        viewBinding?.refreshLayout?.finishRefresh()
                    }else if(viewBinding?.refreshLayout?.isLoading == true){
                        viewBinding?.refreshLayout?.finishLoadMore()
                    }
                }

            })
    }
    /**
     * The adapter is an inner class so it can use the fragment's requireActivity() and
     * requireContext() for image loading and for opening sessions.
     */
    inner class ListAdapter : CommonRecyclerAdapter<ChatBean>(requireActivity(), R.layout.item_layout_teamchat) {
        override fun convert(holder: CommonRecyclerHolder?, t: ChatBean?) {
            var layout = holder?.getView<RelativeLayout>(R.id.layout)
            var rivHead = holder?.getView<RoundedImageView>(R.id.rivHead)
            var tvName = holder?.getView<TextView>(R.id.tvName)
            if(t != null){
                // default_head is passed as the fallback image for headImg.
                ImageLoadUtils.showImageViewNomer(requireContext(),R.drawable.default_head,t.headImg,rivHead)
                tvName?.text = t.name ?: ""
            }
            layout?.setOnClickListener(object : IClickListener{
                override fun onClickView(view: View?) {
                    // A row whose tid is null opens the session with an empty string instead.
                    SessionHelper.startTeamSession(requireActivity(),t?.tid?:"")
                }

            })
        }

    }


}
