/*
 * Shows one chat message passed in the intent, then asks the server which group members have read
 * it. initView fills in the sender, the time and a preview that depends on the message type, then
 * calls getUnreadMemberList. Only when that request succeeds are the tab titles rebuilt with
 * counts and two MessageReadStatusFragment pages created from the read and unread user lists.
 * initCommonNavigator then attaches the pager and the indicator; until that call the pager has no
 * adapter.
 */
package com.zennedor.lawyergiantstaff.activity.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.style.ImageSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.UnreadMemberEntity
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutMessageReadstatusBinding
import com.zennedor.lawyergiantstaff.fragment.chat.MessageReadStatusFragment
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.view.ScaleTransitionPagerTitleView
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.adapter.CommonViewPagerAdapter
import com.common.myapplibrary.imageload.ImageLoadUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.DisplayUtil
import com.common.myapplibrary.utils.ToastUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import java.io.Serializable

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * @describe 消息已读未读
 */
class MessageReadStatusActivity : BaseActivity<ActivityLayoutMessageReadstatusBinding>() {

    /**
     * Tab titles read by the navigator adapter: index 0 is read and index 1 is unread, matching
     * the order of fragments. A successful request replaces them with titles that carry counts.
     */
    var magicTitle = arrayListOf("已读","未读")

    /**
     * Pager pages, filled in the same order as magicTitle so that tab i shows fragment i.
     */
    var fragments = arrayListOf<Fragment>()

    private lateinit var commonNavigator: CommonNavigator

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
        // If the extras or the "msg" entry are missing, nothing is shown and no request is sent.
        // The cast below throws ClassCastException if the stored value is not an IMMessage.
        val data = intent?.extras?.getSerializable("msg")
        if (data != null){
            val msg = data as IMMessage

            viewBinding.tvUserName.text = msg.fromNick ?: ""
            viewBinding.tvTime.text = TimeUtil.getTimeShowString(msg.time, true)

            // Text is parsed into emoji ImageSpans, images show the attachment URL, file and audio
            // get fixed labels, and any other type shows its raw content.
            when(msg.msgType) {
                MsgTypeEnum.text -> {
                    // 解析emoji表情
                    MoonUtil.identifyFaceExpression(
                        NimUIKit.getContext(),
                        viewBinding.tvContent,
                        msg.content,
                        ImageSpan.ALIGN_BOTTOM
                    )
                }
                MsgTypeEnum.image -> {
                    viewBinding.ivImg.visibility= View.VISIBLE
                    // The cast assumes that every image message carries a FileAttachment.
                    ImageLoadUtils.showImageViewNomer(this, (msg.attachment as FileAttachment).url, viewBinding.ivImg)
                }
                MsgTypeEnum.file -> {
                    viewBinding.tvContent.text= "[文件]"
                }
                MsgTypeEnum.audio -> {
                    viewBinding.tvContent.text= "[语音]"
                }
                else -> {
                    viewBinding.tvContent.text= msg.content
                }
            }

            // The request runs after the header is filled, so the message details show before the
            // member lists arrive.
            getUnreadMemberList(msg)
        }
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
    }

    override fun initData() {
    }

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_message_readstatus
    }

    /**
     * Call this only after fragments and magicTitle are filled, because the pager adapter and the
     * navigator read them. Calling it again replaces both the adapter and the navigator.
     */
    fun initCommonNavigator() {
        viewBinding.viewPager.adapter = CommonViewPagerAdapter(
            supportFragmentManager,
            fragments
        )

        commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#222222")
                // The navigator passes an index in 0 until getCount(), so it stays inside
                // magicTitle.
                simplePagerTitleView.text = magicTitle!![index]
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.setOnClickListener { viewBinding.viewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                // Both branches return the list size; an empty list gives 0 either way.
                return if (magicTitle!!.isEmpty()) 0 else magicTitle!!.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 22dp lineWidth below instead of the
                // title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = DisplayUtil.dip2px(this@MessageReadStatusActivity, 2f).toFloat()
                indicator.lineWidth = DisplayUtil.dip2px(this@MessageReadStatusActivity, 22f).toFloat()
                indicator.setColors(ContextCompat.getColor(this@MessageReadStatusActivity, R.color.theme))
                return indicator
            }
        }

        // Adjust mode spreads the two titles evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        viewBinding.magicIndicator.navigator = commonNavigator
        // The bind keeps the indicator position in step with pager swipes and page changes.
        ViewPagerHelper.bind(viewBinding.magicIndicator, viewBinding.viewPager)
    }

    /**
     * 获取未读成员列表
     */
    private fun getUnreadMemberList(msg : IMMessage){

        // The request sends the sender account, the server message id as a string, and the session
        // id under the team-id key "tid".
        val map = HashMap<String, String>()
        map["fromAccid"] = msg.fromAccount
        map["msgid"] = msg.serverId.toString()
        map["tid"] = msg.sessionId

        HttpRequest.send(this, RetrofitUtils.getApiServer().getUnreadMemberList(map),object :
            MyObserver<UnreadMemberEntity>(this){
            override fun onSuccess(data: UnreadMemberEntity?) {
                data?.let {

                    // Clearing first stops a repeated success from adding extra tabs. For example,
                    // readNum 3 and unreadNum 5 give the titles "已读（3）" and "未读（5）".
                    magicTitle.clear()
                    magicTitle.add("已读（${data.readNum}）")
                    magicTitle.add("未读（${data.unreadNum}）")

                    fragments.clear()

                    // Each fragment gets its own Bundle with its list under the key "data". A null
                    // list passes through the Serializable cast as null.
                    var bundle = Bundle()
                    val fragment1 = MessageReadStatusFragment()
                    bundle.putSerializable("data", data.readUserList as Serializable?)
                    fragment1.arguments = bundle
                    fragments.add(fragment1)

                    var bundle2 = Bundle()
                    val fragment2 = MessageReadStatusFragment()
                    bundle2.putSerializable("data", data.unreadUserList as Serializable?)
                    fragment2.arguments = bundle2
                    fragments.add(fragment2)

                    // The pager is only built when data is non-null; a null body leaves the screen
                    // without tabs.
                    initCommonNavigator()
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                // A failure only shows a toast, so the pager stays empty.
                ToastUtils.showToast(errorMsg)
            }
        })
    }

}
