/*
 * Lists the members handed in through the fragment arguments under the key "data", with an avatar
 * and a nickname for each row. The list must be in the arguments before the fragment starts,
 * because no request is made here. If the key is missing, no adapter is attached and the list
 * stays empty.
 */
package com.zennedor.lawyergiantstaff.fragment.chat

import android.os.Bundle
import android.widget.LinearLayout

import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.UnreadMemberEntity
import com.common.myapplibrary.BaseFrament
import com.common.myapplibrary.adapter.CommonRecyclerAdapter
import com.common.myapplibrary.adapter.CommonRecyclerHolder
import com.common.myapplibrary.databinding.LayoutListviewBinding

class MessageReadStatusFragment : BaseFrament<LayoutListviewBinding>()  {
    override fun initData() {
        arguments?.let {
            var  data = it.getSerializable("data")
            data?.apply {
                // The cast is unchecked, so the caller must have stored a serializable List of
                // UserList, or this line throws.
                var list = data as List<UnreadMemberEntity.UserList>
                val adapter = ListAdapter()
                viewBinding.list.adapter = adapter
                adapter.setData(list)
            }
        }
    }

    override fun findViewByLayout(): Int {
        return R.layout.layout_listview
    }

    override fun initView() {
    }

    override fun addListener() {
    }

    private inner class ListAdapter : CommonRecyclerAdapter<UnreadMemberEntity.UserList>(requireActivity(), R.layout.item_layout_message_readstatus) {


        override fun convert(holder: CommonRecyclerHolder?, bean: UnreadMemberEntity.UserList?) {
            var layout = holder?.getView<LinearLayout>(R.id.layout)
            if(bean != null){
                // The avatar comes from headImg and is shown as a circle, and the nickname is set
                // on tvName.
                holder?.setCircularImageByUrl(R.id.rivHead,bean?.headImg)
                holder?.setText(R.id.tvName,bean.nickname)
            }
        }
    }
}
