/*
 * Shows a group chat's details: two member lists, a group name, and online markers for each
 * member. The chat id comes from the intent's "id" extra. getGroupChatInfo fetches the group and
 * fills MemberListAdapter and LegalListAdapter. If the signed-in user is the group owner, it marks
 * lordState as "1" and appends a placeholder row to each list. It then renews the online-state
 * subscription for every listed userId. Deleting a member or returning from MemberAddActivity with
 * code 101 both call getGroupChatInfo again, and onDestroy drops the subscription and the shared
 * status listener.
 */
package com.zennedor.lawyergiantstaff.activity.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.GroupEntity
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutTeamchatInfoBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.nim.event.DemoOnlineStateContentProvider
import com.zennedor.lawyergiantstaff.nim.event.OnlineStateEventManager
import com.zennedor.lawyergiantstaff.nim.event.OnlineStateEventSubscribe
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.SharedPreferencesUtils
import com.common.myapplibrary.utils.ToastUtils

/**
 * 群聊详情
 */
class TeamChatInfoActivity : BaseActivity<ActivityLayoutTeamchatInfoBinding?>() {

    /**
     * Created in initData; the status listener and the request callback both use these adapters,
     * so they must exist before either runs.
     */
    lateinit var adapter: MemberListAdapter
    lateinit var legalListAdapter: LegalListAdapter
    /**
     * Turns a userId into the online-state text that each row compares against its offline label
     * to decide whether to show vline.
     */
    private lateinit var onlineStateContentProvider: DemoOnlineStateContentProvider

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_teamchat_info;
    }

    override fun initView() {
        setImmerseLayout(viewBinding!!.titleBar.layout_title, true)
    }

    /**
     * tid is the chat id read from the intent and sent to the server, while id is the group id
     * returned by the server and passed on to MemberAddActivity.
     */
    private var tid: String = ""
    var orderId: String = ""
    /**
     * Becomes "1" only when the stored user id equals the group's lordId; the rows use it to show
     * delete icons and allow deletion.
     */
    var lordState: String = "0"
    var id: String = ""
    /**
     * The request is sent only when the intent carries extras; a missing "id" extra still sends a
     * request, with tid empty.
     */
    override fun initData() {
        onlineStateContentProvider = DemoOnlineStateContentProvider()
        adapter = MemberListAdapter()
        viewBinding!!.rcMember.adapter = adapter

        legalListAdapter = LegalListAdapter()
        viewBinding!!.rcLegal.adapter = legalListAdapter

        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                tid = bundle.getString("id", "")
                getGroupChatInfo()
            }
        }
    }

    override fun addListener() {
        viewBinding!!.titleBar.setLeftLayoutClickListener { finish() }


        // OnlineStateEventManager holds a single listener slot, so this screen takes it over until
        // onDestroy clears it; each status change rebinds both lists.
        OnlineStateEventManager.listener = object : OnlineStateEventManager.onStatusChangeListener {
            override fun onStatusChange() {
                adapter.notifyDataSetChanged()
                legalListAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Shared by first load, deletion and return from adding members, so every path ends with fresh
     * lists, owner placeholders and a renewed subscription.
     */
    fun getGroupChatInfo() {
        val map = HashMap<String, String>()
        map["tid"] = tid;
        HttpRequest.send(
            this,
            RetrofitUtils.getApiServer().getGroupChatInfo(map),
            object : MyObserver<GroupEntity>(this) {
                override fun onSuccess(data: GroupEntity?) {
                    if (data != null) {
                        orderId = data.orderId ?: ""
                        id = data.id ?: ""

                        var memberList = data.groupMemberList
                        if (memberList != null) {
                            adapter.setData(memberList)
                        }

                        var legalList = data.legalMemberList
                        if (legalList != null) {
                            legalListAdapter.setData(legalList)
                        }

                        viewBinding!!.tvTeamName.setText(data.name ?: "暂无")

                        var userId = SharedPreferencesUtils.getParam("id", "").toString()
                        // For an owner, a member list [A, B] becomes [A, B, placeholder]. The
                        // placeholder's id is "-1", and each adapter's convert draws it as the add
                        // button.
                        if (data.lordId == userId) {
                            lordState = "1"
                            var memberTemp = GroupEntity.GroupMember()
                            memberTemp.id = "-1"
                            adapter.data.add(memberTemp)
                            adapter.notifyDataSetChanged()

                            var memberTemp1 = GroupEntity.GroupMember()
                            memberTemp1.id = "-1"
                            legalListAdapter.data.add(memberTemp1)
                            legalListAdapter.notifyDataSetChanged()
                        }

                        //订阅在线状态
                        // Accounts of the previous load are dropped first, as a reload may have
                        // lost some of them.
                        OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(ArrayList(listAcc))
                        listAcc.clear();
                        // Placeholder rows carry no userId, so they add an empty entry too. A null
                        // userId is stored as an empty string rather than being skipped.
                        for (model in adapter.data) {
                            listAcc?.add(model.userId ?: "")
                        }

                        for (model in legalListAdapter.data) {
                            listAcc?.add(model.userId ?: "")
                        }

                        OnlineStateEventSubscribe.subscribeOnlineStateEvent(listAcc, 3600)
                    }
                }

                // A failed load only shows the message, and the lists keep whatever they showed
                // before.
                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when MemberAddActivity was started with request code 101 and answered with
        // result code 101.
        if (101 == requestCode && 101 == resultCode) {
            getGroupChatInfo()
        }
    }

    /**
     * Asks for confirmation in a centered dialog; only btnOk goes on to delMember, and cancel just
     * closes the dialog.
     */
    fun showTips(memberId: String) {
        val dialog = BaseDialog.creatDialog(
            this,
            R.layout.layout_dialog,
            Gravity.CENTER
        )
        var tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        var btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        var btnOk = dialog.findViewById<TextView>(R.id.btnOk)
        tvTitle.text = "确认删除当前用户?"

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnOk.setOnClickListener(object : IClickListener {
            override fun onClickView(v: View?) {
                dialog.dismiss()
                delMember(memberId)
            }
        })
    }


    //移除用户
    fun delMember(memberId: String) {
        // The server is given the member's row id (bean.id), not its userId.
        val map = HashMap<String, String>()
        map["id"] = memberId;
        HttpRequest.send(
            this, RetrofitUtils.getApiServer().delMember(map),
            object : MyObserver<Any>(this@TeamChatInfoActivity) {
                // A successful delete reloads the whole group instead of removing the row locally,
                // so the placeholders and subscription are rebuilt as well.
                override fun onSuccess(data: Any?) {
                    ToastUtils.showToast("删除成功")
                    getGroupChatInfo()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }

            })
    }

    /**
     * Accounts subscribed by the last load. getGroupChatInfo replaces them, and onDestroy
     * unsubscribes them.
     */
    var listAcc: ArrayList<String> = ArrayList<String>()


    /**
     * Binds one groupMemberList entry per row. A row is either a real member or the owner's "-1"
     * placeholder, which shows only the add button.
     */
    inner class MemberListAdapter :
        CommonRecyclerAdapter<GroupEntity.GroupMember>(
            this@TeamChatInfoActivity, R.layout.item_layout_teamchat_member
        ) {
        override fun convert(holder: CommonRecyclerHolder?, bean: GroupEntity.GroupMember?) {
            var layoutContent = holder?.getView<RelativeLayout>(R.id.layoutContent)
            var btnAdd = holder?.getView<ImageView>(R.id.btnAdd)
            var btnDel = holder?.getView<ImageView>(R.id.btnDel)
            var vline = holder?.getView<View>(R.id.vline)
            var tvJob = holder?.getView<TextView>(R.id.tvJob)
            tvJob?.visibility = View.VISIBLE

            if (bean != null) {
                var detailDisplay: String =
                    onlineStateContentProvider!!.getDetailDisplay(bean.userId)

                vline?.visibility =
                    if ("离线" == detailDisplay) View.VISIBLE else View.INVISIBLE

                // The placeholder hides layoutContent, so it has no avatar tap target; real
                // members hide btnAdd instead.
                if ("-1" == bean.id) {
                    layoutContent?.visibility = View.INVISIBLE
                    btnAdd?.visibility = View.VISIBLE
                } else {
                    layoutContent?.visibility = View.VISIBLE
                    btnAdd?.visibility = View.INVISIBLE
                }

                //只有群主才显示删除按钮
                btnDel?.visibility = if ("1" == lordState) View.VISIBLE else View.INVISIBLE
                //设置头像
                if (TextUtils.isEmpty(bean.headImg)) {
                    holder?.setImageResource(R.id.rivHead, R.drawable.default_head)
                } else {
                    holder?.setCircularImageByUrl(R.id.rivHead, bean.headImg)
                }

                // A missing nickname shows as empty text here, while LegalListAdapter shows its
                // fallback text instead.
                tvJob?.text = bean.nickname ?: ""

                // Any viewer can tap a row, but only the owner gets past the check. The owner is
                // then asked to confirm deleting that row's id.
                layoutContent?.setOnClickListener(object : IClickListener {
                    override fun onClickView(v: View?) {
                        //群主点击可删除该成员
                        if ("1" != lordState) {
                            return
                        }
                        showTips(bean.id ?: "")
                    }
                })

                // Opens MemberAddActivity for the member list (type "0") with the group id and
                // orderId. Request code 101 triggers a reload when the result is also 101.
                btnAdd?.setOnClickListener(object : IClickListener {
                    override fun onClickView(v: View?) {
                        val bundle = Bundle()
                        bundle.putString("id", id)
                        bundle.putString("orderId", orderId)
                        bundle.putString("type", "0")
                        mystartActivityForResult(
                            MemberAddActivity::class.java,
                            bundle,
                            101
                        )
                    }

                })
            }


        }
    }

    /**
     * Binds legalMemberList the same way as MemberListAdapter. It differs only in the nickname
     * fallback and in sending type "1" to MemberAddActivity.
     */
    inner class LegalListAdapter :
        CommonRecyclerAdapter<GroupEntity.GroupMember>(
            this@TeamChatInfoActivity, R.layout.item_layout_teamchat_member
        ) {
        override fun convert(holder: CommonRecyclerHolder?, bean: GroupEntity.GroupMember?) {
            var layoutContent = holder?.getView<RelativeLayout>(R.id.layoutContent)
            var btnAdd = holder?.getView<ImageView>(R.id.btnAdd)
            var tvJob = holder?.getView<TextView>(R.id.tvJob)
            var btnDel = holder?.getView<ImageView>(R.id.btnDel)
            var vline = holder?.getView<View>(R.id.vline)
            tvJob?.visibility = View.VISIBLE
            if (bean != null) {
                var detailDisplay: String =
                    onlineStateContentProvider!!.getDetailDisplay(bean.userId)

                vline?.visibility =
                    if ("离线" == detailDisplay) View.VISIBLE else View.INVISIBLE

                // Same placeholder rule as the member list: an id of "-1" shows the add button and
                // hides the content.
                if ("-1" == bean.id) {
                    layoutContent?.visibility = View.INVISIBLE
                    btnAdd?.visibility = View.VISIBLE
                } else {
                    layoutContent?.visibility = View.VISIBLE
                    btnAdd?.visibility = View.INVISIBLE
                }

                //只有群主才显示删除按钮
                btnDel?.visibility = if ("1" == lordState) View.VISIBLE else View.INVISIBLE
                if (TextUtils.isEmpty(bean.headImg)) {
                    holder?.setImageResource(R.id.rivHead, R.drawable.default_head)
                } else {
                    holder?.setCircularImageByUrl(R.id.rivHead, bean.headImg)
                }

                // A null nickname falls back to the same placeholder text used for a missing group
                // name.
                tvJob?.text = bean.nickname ?: "暂无"

                // Only the owner reaches showTips; for anyone else the tap returns at once.
                layoutContent?.setOnClickListener(object : IClickListener {
                    override fun onClickView(v: View?) {
                        //群主点击可删除该成员
                        if ("1" != lordState) {
                            return
                        }
                        showTips(bean.id ?: "")
                    }
                })

                // Opens MemberAddActivity for the legal list; type "1" separates this request from
                // the member list's "0".
                btnAdd?.setOnClickListener(object : IClickListener {
                    override fun onClickView(v: View?) {
                        val bundle = Bundle()
                        bundle.putString("id", id)
                        bundle.putString("orderId", orderId)
                        bundle.putString("type", "1")
                        mystartActivityForResult(
                            MemberAddActivity::class.java,
                            bundle,
                            101
                        )
                    }

                })
            }
        }
    }

    /**
     * Unsubscribes the last loaded accounts and empties the shared listener slot before the base
     * teardown, so later status events no longer reach these adapters.
     */
    override fun onDestroy() {
        OnlineStateEventSubscribe.unSubscribeOnlineStateEvent(listAcc);
        OnlineStateEventManager.listener = null
        super.onDestroy()
    }
}
