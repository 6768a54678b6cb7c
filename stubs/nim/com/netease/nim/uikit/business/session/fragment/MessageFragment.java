// Stand-in for the NetEase IM UIKit's MessageFragment: a chat session (arguments "account" = session id,
// "type" = SessionTypeEnum, "customization"): its messages from the server in a list, the messages sent
// meanwhile added as their status changes, the customization's actions as buttons, and a text box whose
// send sets the registered CustomPushContentProvider's push content and payload on the message.
package com.netease.nim.uikit.business.session.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.viewholder.MsgAdapter;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TFragment {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private final List<IMMessage> messages = new ArrayList<>();
    private MsgAdapter adapter;
    private RecyclerView list;
    private EditText input;

    private final Observer<IMMessage> statusObserver = message -> {
        if (message.getSessionType() == sessionType && message.getSessionId().equals(sessionId)) {
            if (indexOf(messages, message) < 0) {
                messages.add(message);
            }
            showMessages();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        SessionCustomization customization = (SessionCustomization) arguments.getSerializable("customization");
        Activity activity = requireActivity();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MsgAdapter(messages);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The actions appear as a plain row of buttons that is always on screen, unlike the UIKit,
        // which puts them in a panel opened from the input bar.
        if (customization != null && customization.actions != null) {
            LinearLayout actions = new LinearLayout(activity);
            for (BaseAction action : customization.actions) {
                action.setContainer(activity, sessionId, sessionType);
                Button button = new Button(activity);
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(v -> action.onClick());
                actions.addView(button);
            }
            root.addView(actions);
        }

        LinearLayout inputBar = new LinearLayout(activity);
        input = new EditText(activity);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        inputBar.addView(send);
        root.addView(inputBar);

        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        loadHistory();
        return root;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroyView();
    }

    private void loadHistory() {
        NIMClient.getService(MsgService.class).pullMessageHistory(sessionId, sessionType).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> history) {
                // Messages sent while the history was on its way stay, after it.
                for (IMMessage message : messages) {
                    if (indexOf(history, message) < 0) {
                        history.add(message);
                    }
                }
                messages.clear();
                messages.addAll(history);
                showMessages();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider != null) {
            message.setPushContent(provider.getPushContent(message));
            message.setPushPayload(provider.getPushPayload(message));
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        input.setText("");
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            list.scrollToPosition(messages.size() - 1);
        }
    }

    private static int indexOf(List<IMMessage> messages, IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }
}
