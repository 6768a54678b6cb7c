/*
 * Shows the stored message history of one conversation, taken from the intent's "id" and "type"
 * extras, and lets the user search it and pull down to fetch further pages. getChatRecord is the
 * only path to the server. A fresh query (first load, search, retry) resets to page 1 and replaces
 * the list, while a pull raises pageNum and inserts the returned page above the rows already
 * shown. The inner adapter binds each record by its type string to one of four views inside a
 * recycled row. Audio rows send their taps through play to the screen's single player. pageNum, id
 * and type are activity state that every request reads.
 */
package com.zennedor.lawyergiantstaff.activity.chat

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cc.shinichi.library.ImagePreview
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.activity.FilePreviewActivity
import com.zennedor.lawyergiantstaff.bean.ChatRecordEntity
import com.zennedor.lawyergiantstaff.bean.PageBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutNewsChatrecordBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.FileIcons
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.zennedor.lawyergiantstaff.utils.MusicUtils
import com.zennedor.lawyergiantstaff.utils.SoftInputUtils
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.gson.GsonUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.DataCleanManager
import com.common.myapplibrary.utils.FastDoubleClick
import com.common.myapplibrary.utils.TimeUtils
import com.common.myapplibrary.utils.ToastUtils
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState

class ChatRecordActivity : BaseActivity<ActivityLayoutNewsChatrecordBinding>() {

    private lateinit var adapter: ListAdapter
    /**
     * Last page requested: 1 after a fresh query, raised by one per pull, and lowered again if
     * that pull fails.
     */
    private var pageNum = 1
    /**
     * Fixed page size sent with every request.
     */
    private var pageSize = 20
    /**
     * Conversation id from the intent, sent as receiveId; it stays empty if the extra is missing.
     */
    private var id = ""
    private var type = ""               //会话类型，"team" 为群聊
    // One player for the screen: a new tap stops the clip and the animation that were playing.
    private val music by lazy { MusicUtils(this) }

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_news_chatrecord
    }

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
        val materialHeader = MaterialHeader(this)
        viewBinding.layout.refreshLayout.setRefreshHeader(materialHeader)
        // Only the pull-down header is enabled, so the footer never triggers onLoadMore; pulling
        // down is what fetches the next page.
        viewBinding.layout.refreshLayout.setEnableLoadMore(false)
    }

    override fun initData() {
        adapter = ListAdapter()
        viewBinding.layout.list.adapter = adapter
        // id and type must be set before the first fetch, because getChatRecord puts both into the
        // request.
        id = intent?.extras?.getString("id") ?: ""
        type = intent?.extras?.getString("type") ?: ""
        getChatRecord(false)
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
        viewBinding.layout.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pulling down passes true, so the next page is fetched and inserted above the
                // current rows instead of reloading page 1.
                getChatRecord(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getChatRecord(true)
            }
        })
        viewBinding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftInputUtils.hideSoftInput(this@ChatRecordActivity, viewBinding.etSearch)
                    // A search always starts over at page 1 with the field's current text and
                    // replaces the list.
                    getChatRecord(false)
                    // Only the search action is consumed; any other editor action returns false
                    // and gets default handling.
                    handled = true
                }
                return handled
            }
        })
    }

    fun play(animationView: ImageView?, url: String) {
        // Taps that come too soon after the previous one are dropped.
        if (FastDoubleClick.isFastDoubleClick()) {
            return
        }
        // Swaps the row's still frame for the animation list so the player can run it; if the
        // background is not an AnimationDrawable, nothing is played.
        animationView?.setBackgroundResource(R.drawable.nim_audio_animation_list_left)
        val ad = animationView?.background
        if (ad is AnimationDrawable) {
            music.addMusic(url, ad)
        }
    }

    fun getChatRecord(isLoad: Boolean) {
        // Example: with two pages shown, pageNum is 2 and a pull sends 3; a search or retry sends
        // 1.
        pageNum = if (isLoad) ++pageNum else 1
        // The search text is sent even when it is empty.
        val searchTxt = viewBinding.etSearch.text.toString()
        val param: HashMap<String, String> = HashMap()
        param["search"] = searchTxt
        param["receiveId"] = id
        param["pageNum"] = pageNum.toString()
        param["pageSize"] = pageSize.toString()
        // Group conversations use one endpoint and every other type uses the one-to-one endpoint;
        // both take the same parameter map.
        val observable = if ("team" == type) {
            RetrofitUtils.getApiServer().getChatRecord(param)
        } else {
            RetrofitUtils.getApiServer().getChatRecordP2P(param)
        }
        HttpRequest.send(this, observable, object : MyObserver<PageBean<ChatRecordEntity>>() {
            override fun onSuccess(data: PageBean<ChatRecordEntity>) {
                // The refresh spinner is stopped on success as well as on failure.
                closeRefresh(viewBinding.layout.refreshLayout)
                viewBinding.layout.multiStateContainer.show(SuccessState::class.java, true) { }
                if (isLoad) {
                    data.list?.let {
                        // A later page goes in at position 0, so existing rows move down by its
                        // size; for example, rows 0..19 become 20..39 after a 20-row page.
                        adapter.data.addAll(0, it)
                        adapter.notifyItemRangeInserted(0, it.size)
                    }
                } else {
                    data.list?.let {
                        // A fresh query replaces the whole list; when the response has no list,
                        // the rows shown before stay.
                        adapter.data = it
                        adapter.notifyDataSetChanged()
                    }
                }
                // Only a page-1 result scrolls to the last row, so the newest record is shown
                // after a first load or a search.
                if (pageNum == 1 && adapter.data.isNotEmpty()) {
                    viewBinding.layout.list.smoothScrollToPosition(adapter.itemCount - 1)
                }
                // Checked after the success state is shown, so an empty result replaces it with
                // the empty view.
                if (adapter.data.isEmpty()) {
                    viewBinding.layout.multiStateContainer.show(EmptyState::class.java, true) { }
                }
                // Passes on whether the server reported this page as the last one.
                viewBinding.layout.refreshLayout.setNoMoreData(data.isLastPage)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
                closeRefresh(viewBinding.layout.refreshLayout)
                // The failed page is asked for again on the next load.
                if (isLoad) pageNum--
                viewBinding.layout.multiStateContainer.show(ErrorState().apply {
                    // Retry starts again from page 1 with whatever text is then in the search
                    // field.
                    retry(object : ErrorState.OnRetryClickListener {
                        override fun retry() {
                            getChatRecord(false)
                        }
                    })
                })
            }
        })
    }

    private inner class ListAdapter : CommonRecyclerAdapter<ChatRecordEntity>(this@ChatRecordActivity, R.layout.item_layout_news_chatrecord) {
        override fun convert(holder: CommonRecyclerHolder?, bean: ChatRecordEntity?) {
            val txt_message = holder?.getView<TextView>(R.id.tvTxt)
            val img_message = holder?.getView<ImageView>(R.id.ivImg)
            val layout = holder?.getView<LinearLayout>(R.id.layout)
            val layout_audio = holder?.getView<LinearLayout>(R.id.layoutAudio)
            val layout_file = holder?.getView<RelativeLayout>(R.id.layoutFile)
            // Rows are recycled, so all four content views are hidden first and only the one
            // matching this record's type is shown again.
            txt_message?.visibility = View.GONE
            img_message?.visibility = View.GONE
            layout_audio?.visibility = View.GONE
            layout_file?.visibility = View.GONE
            bean?.let {
                // A missing sendTime falls back to 0.
                holder?.setText(R.id.tvTime, TimeUtil.getTimeShowString(it.sendTime?.toLong() ?: 0, false))
                // The default avatar is used when sendHead is null or empty.
                if (TextUtils.isEmpty(it.sendHead)) {
                    holder?.setImageResource(R.id.rivHead, R.drawable.default_head)
                } else {
                    holder?.setCircularImageByUrl(R.id.rivHead, it.sendHead ?: "")
                }
                holder?.setText(R.id.tvName, it.sendName)
                when (it.type ?: "") {
                    "TEXT" -> {
                        txt_message?.visibility = View.VISIBLE
                        // MoonUtil fills the text view from bodyJson, with its image spans aligned
                        // to the bottom of the line.
                        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), txt_message, it.bodyJson, ImageSpan.ALIGN_BOTTOM)
                    }
                    "PICTURE" -> {
                        img_message?.visibility = View.VISIBLE
                        // attach is parsed as a JSON object of string values; its url serves both
                        // the thumbnail and the full-screen preview.
                        val attachMap = GsonUtils.gsonJson(it.attach ?: "", object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>
                        holder?.setImageByUrl(R.id.ivImg, attachMap["url"] ?: "")
                        img_message?.setOnClickListener(object : IClickListener {
                            override fun onClickView(v: View?) {
                                // The preview holds only this one image, so index 0 is used, and
                                // it can be closed by dragging.
                                ImagePreview.getInstance()
                                    .setContext(this@ChatRecordActivity)
                                    .setIndex(0)
                                    .setImage(attachMap["url"] ?: "")
                                    .setEnableUpDragClose(true)
                                    .setEnableDragClose(true)
                                    .start()
                            }
                        })
                    }
                    "AUDIO" -> {
                        val attachMap = GsonUtils.gsonJson(it.attach ?: "", object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>
                        // dur from attach is formatted for display, and 0 is used when it is
                        // absent.
                        holder?.setText(R.id.tvDuration, TimeUtils.setTime(attachMap["dur"]?.toLong() ?: 0))
                        layout_audio?.visibility = View.VISIBLE
                        val img_voice: ImageView? = holder?.getView(R.id.ivPlayingAnimation)
                        // A still frame is shown until play swaps in the animation list.
                        img_voice?.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3)
                        layout_audio?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The url is read from attach at bind time and captured by this
                                // listener.
                                play(img_voice, attachMap["url"] ?: "")
                            }
                        })
                    }
                    "FILE" -> {
                        val attachMap = GsonUtils.gsonJson(it.attach ?: "", object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>
                        holder?.setText(R.id.tvFileName, attachMap["name"])
                        // size is read as a number and formatted; 0.0 is used when it is missing.
                        holder?.setText(R.id.tvFileSize, DataCleanManager.getFormatSize(attachMap["size"]?.toDouble() ?: 0.0))
                        // The icon is picked from the rebuilt file name, for example "report" and
                        // "pdf" give "report.pdf", and "report.pdf" stays as it is. The same name is
                        // passed to the preview screen.
                        val ext = ".${attachMap["ext"]}"
                        val fileName = "${attachMap["name"]}".let { name -> if (name.endsWith(ext, true)) name else name + ext }
                        holder?.setImageResource(R.id.ivIcon, FileIcons.smallIcon(fileName))
                        layout_file?.visibility = View.VISIBLE
                        layout_file?.setOnClickListener(object : IClickListener {
                            override fun onClickView(v: View?) {
                                val bundle = Bundle()
                                bundle.putString("url", attachMap["url"] ?: "")
                                bundle.putString("name", fileName)
                                // FilePreviewActivity receives the url and the rebuilt file name
                                // in the bundle.
                                mystartActivity(FilePreviewActivity::class.java, bundle)
                            }
                        })
                    }
                    else -> {
                        txt_message?.visibility = View.VISIBLE
                        // Any type other than the four handled above shows this fixed placeholder
                        // text.
                        txt_message?.text = "[未知消息类型]"
                    }
                }
            }
        }
    }
}
