// Stand-in for the NetEase IM UIKit's MsgAdapter: the chat list. Each row has the sender and time, the
// message (through the view holder registered for its attachment class, else as text) and, on team
// messages the user sent, the read label whose tap goes to the SessionEventListener.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter {
    private final List<IMMessage> messages;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public MsgAdapter(List<IMMessage> messages) {
        this.messages = messages;
    }

    /** Transfer progress (0..1) of a message's attachment: the stand-in's sends report none. */
    public float getProgress(IMMessage message) {
        return 0f;
    }

    /** What a message shows when no view holder draws it (also the recent list's digest). */
    public static String digest(MsgTypeEnum msgType, String content) {
        switch (msgType) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case file:
                return "[文件]";
            case custom:
                return "[自定义消息]";
            default:
                return content;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        MsgAttachment attachment = messages.get(position).getAttachment();
        MsgTypeEnum msgType = messages.get(position).getMsgType();
        // Pictures and voice carry a FileAttachment here (their own attachment classes in the SDK): not file rows.
        Class<? extends MsgViewHolderBase> type = attachment == null || msgType == MsgTypeEnum.image || msgType == MsgTypeEnum.audio
                ? null : NimUIKit.getMsgItemViewHolder(attachment.getClass());
        if (type == null) {
            return 0;
        }
        if (!holderTypes.contains(type)) {
            holderTypes.add(type);
        }
        return holderTypes.indexOf(type) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(24, 16, 24, 16);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Row row = new Row(item);
        row.header = new TextView(context);
        item.addView(row.header);
        if (viewType == 0) {
            row.text = new TextView(context);
            item.addView(row.text);
        } else {
            try {
                row.holder = holderTypes.get(viewType - 1).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            row.holder.context = context;
            row.holder.view = LayoutInflater.from(context).inflate(row.holder.getContentResId(), item, false);
            item.addView(row.holder.view);
            row.holder.inflateContentView();
        }
        row.ack = new TextView(context);
        item.addView(row.ack);
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Row row = (Row) viewHolder;
        IMMessage message = messages.get(position);
        String from = message.getFromNick() != null ? message.getFromNick() : message.getFromAccount();
        // Every row shows the sender and the time as one line of text, unlike the UIKit, which
        // shows the sender's avatar and shows the time only on some messages.
        row.header.setText(from + "  " + TimeUtil.getTimeShowString(message.getTime(), false));
        if (row.holder != null) {
            row.holder.message = message;
            row.holder.bindContentView();
            row.itemView.setOnClickListener(v -> row.holder.onItemClick());
        } else {
            row.text.setText(digest(message.getMsgType(), message.getContent()));
        }
        boolean ackShown = message.getSessionType() == SessionTypeEnum.Team && message.getServerId() != 0
                && NimServer.options != null && NimServer.options.enableTeamMsgAck
                && message.getFromAccount().equals(NIMClient.getCurrentAccount());
        row.ack.setVisibility(ackShown ? View.VISIBLE : View.GONE);
        int unread = message.getTeamMsgUnAckCount();
        row.ack.setText(unread > 0 ? unread + "人未读" : "全部已读");
        row.ack.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null) {
                listener.onAckMsgClicked(v.getContext(), message);
            }
        });
    }

    private static class Row extends RecyclerView.ViewHolder {
        TextView header;
        TextView text;
        MsgViewHolderBase holder;
        TextView ack;

        Row(View itemView) {
            super(itemView);
        }
    }
}
