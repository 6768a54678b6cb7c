/*
 * Lists chat groups page by page and, when the launching intent carries a file path under "path",
 * lets the user send that file to a chosen group as a team file message. initData asks for the
 * first page, pull-to-refresh goes back to page 1, and load more moves pageNum forward. Every page
 * is gathered in datas and handed to ListAdapter. Tapping a row opens the team session directly
 * when filePath is empty; otherwise showShareDialog asks for confirmation before sending. filePath
 * is read only when a row is clicked, so it holds whatever initView stored from the extras.
 */
package com.zennedor.lawyergiantstaff.activity.chat

import android.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.ChatBean
import com.zennedor.lawyergiantstaff.bean.PageBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutNewsSharefileBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.imageload.ImageLoadUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.FileUtils
import com.common.myapplibrary.utils.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.File

class ShareFileToolsActivity : BaseActivity<ActivityLayoutNewsSharefileBinding>() {
    /**
     * Empty means there is no file to share, and the row click branches on exactly that with
     * TextUtils.isEmpty.
     */
    var filePath  = ""
    private var adapter: ListAdapter? = null
    /**
     * Holds every group fetched since the last refresh; it is cleared only when a non-load request
     * succeeds with a non-null list.
     */
    private var datas = ArrayList<ChatBean>()
    override  fun  initView(){
        setImmerseLayout(viewBinding.titleBar.layout_title,true)
        intent?.extras?.let {
            filePath=it.getString("path","")
        }

    }

    override  fun  initData(){
        adapter = ListAdapter()
        viewBinding.layout.list.adapter = adapter
        // Load more starts off and is switched on only after a response reports a total different
        // from the number of groups held.
        viewBinding.layout.refreshLayout?.setEnableLoadMore(false)
        viewBinding.layout.refreshLayout?.setOnRefreshListener {
            getChatGroupList(false)
        }
        viewBinding.layout.refreshLayout?.setOnLoadMoreListener {
            getChatGroupList(true)
        }
        getChatGroupList(false)
    }

    override   fun  addListener(){
        viewBinding.titleBar.setLeftLayoutClickListener {
            finish()
        }
    }
    /**
     * Page counter shared by refresh and load more; each request asks for 20 groups.
     */
    private var pageNum = 1
    /**
     * isLoad true fetches the next page and appends it, while false restarts at page 1 and
     * replaces the list on success. For example, after pages 1 and 2 a load more sets pageNum to
     * 3, and if that fails onFailure puts it back to 2.
     */
    private fun getChatGroupList(isLoad: Boolean) {
        if (isLoad) {
            pageNum++
        } else {
            pageNum = 1
        }
        HttpRequest.send(this@ShareFileToolsActivity, RetrofitUtils.getApiServer().getChatGroupList(pageNum.toString(), "20"),object :MyObserver<PageBean<ChatBean>>(){
            override fun onSuccess(data: PageBean<ChatBean>?) {
                closeRefresh(viewBinding.layout.refreshLayout)
                // A null list leaves datas untouched, so even a refresh then keeps the old rows.
                data?.list?.let {
                    if (!isLoad) {
                        datas.clear()
                    }
                    datas.addAll(it)
                }
                adapter?.refreshData(datas)
                // Load more stays enabled until every group has been fetched
                data?.let {
                    // Example: with a total of 45 and 40 held, load more stays on; once the third
                    // page brings datas to 45 it is switched off.
                    if (it.total != datas.size) {
                        viewBinding.layout.refreshLayout?.setEnableLoadMore(true)
                    } else {
                        viewBinding.layout.refreshLayout?.setEnableLoadMore(false)
                    }
                }
            }


            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
                closeRefresh(viewBinding.layout.refreshLayout)
                // The failed page is asked for again on the next load more.
                if (isLoad) {
                    pageNum--
                }
            }

        })
    }

    inner  class  ListAdapter : CommonRecyclerAdapter<ChatBean>(this@ShareFileToolsActivity, R.layout.item_layout_teamchat) {
        override  fun convert(viewHolder: CommonRecyclerHolder?, data: ChatBean?) {
            // Views are looked up on each bind, and the click listener is set again each time so
            // it captures this row's data.
            var layout = viewHolder?.getView<RelativeLayout>(R.id.layout)
            var head = viewHolder?.getView<RoundedImageView>(R.id.rivHead)
            var title = viewHolder?.getView<TextView>(R.id.tvName)
            data?.let {
                // default_head is the placeholder for this row's head image.
                ImageLoadUtils.showImageViewNomer(this@ShareFileToolsActivity, R.drawable.default_head, data.headImg, head)
                title?.text = data.name ?: ""
            }
            layout?.setOnClickListener(object :IClickListener{
                override fun onClickView(v: View?) {
                    // With a file to share, ask before sending; otherwise just open the team chat
                    if (!TextUtils.isEmpty(filePath)){
                        showShareDialog(data)
                    }else{
                        // A null tid is passed on as an empty string.
                        SessionHelper.startTeamSession(this@ShareFileToolsActivity,data?.tid ?: "")
                    }
                }

            })
        }
    }

    /**
     * The tid stays empty when data or its tid is null, and that empty id is used both for the
     * message and for opening the chat.
     */
    fun showShareDialog(data: ChatBean?) {
        var tid =""
        data?.let {
            it.tid?.let {
                tid = it
            }
        }
        val dialog: AlertDialog = BaseDialog.creatDialog(this@ShareFileToolsActivity, R.layout.dialog_layout_share_file,Gravity.CENTER)
        val rivHead = dialog.findViewById<RoundedImageView>(R.id.rivHead)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvFileName = dialog.findViewById<TextView>(R.id.tvFileName)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnShare = dialog.findViewById<Button>(R.id.btnShare)
        // Groups without a headImg show the built-in group avatar instead.
        if (!TextUtils.isEmpty(data?.headImg)){
            ImageLoadUtils.showImageViewCircle(this@ShareFileToolsActivity, data?.headImg, rivHead)
        }else{
            rivHead?.setImageResource(R.drawable.nim_avatar_group)
        }
        tvTitle.text = data?.name ?: "暂无名称"
        tvFileName.text = "[文件]${FileUtils.getNameWithSuffix(filePath)}"
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnShare.setOnClickListener {
            val file: File = File(filePath)
            // Checked at tap time: a missing path or a directory stops here with a toast, and the
            // dialog stays open.
            if (!file.isFile){
                ToastUtils.showToast("分享文件不存在")
                return@setOnClickListener
            }
            // Built for the Team session type, with tid as the session id and the file's own name
            // as the display name.
            var msg = MessageBuilder.createFileMessage(tid,SessionTypeEnum.Team,file,file.name)
            startLoading()
            // The callback runs later: success finishes this activity, while failure or an
            // exception only hides the loading view and shows a toast.
            NIMClient.getService(MsgService::class.java).sendMessage(msg,false).setCallback(object :RequestCallback<Void>{
                override fun onSuccess(p0: Void?) {
                    stopLoading()
                    ToastUtils.showToast("发送成功")
                    finish()
                }

                override fun onFailed(p0: Int) {
                    stopLoading()
                    ToastUtils.showToast("发送失败")
                }

                override fun onException(p0: Throwable?) {
                    stopLoading()
                    ToastUtils.showToast("发送失败")
                }

            })
            // Runs right after sendMessage is issued, without waiting for its callback, and opens
            // the group's team chat with the common team customization.
            MyTeamMessageActivity.start(this@ShareFileToolsActivity,tid , NimUIKit.getCommonTeamSessionCustomization(), null, null)
            dialog.dismiss()
        }
        dialog.show()
    }

    override  fun  findViewByLayout(): Int {
        return R.layout.activity_layout_news_sharefile
    }
}
