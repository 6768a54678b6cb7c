// Stand-in for the NetEase IM UIKit's RecentContactsFragment: the user's recent sessions from the server
// (reloaded whenever it shows), one row each with name, last message and time; a tap goes to the
// callback that subclasses set in initCallBack().
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgAdapter;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactsFragment extends TFragment {
    protected RecentContactsCallback callback;
    private LinearLayout rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCallBack();
    }

    public void initCallBack() {
    }

    /**
     * A ScrollView of plain text rows, in place of the UIKit's list with avatars and unread
     * counts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireActivity());
        rows = new LinearLayout(requireActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the fragment resumes, unlike the UIKit fragment, which also follows
        // recent-contact changes through SDK observers.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                showRecents(recents);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void showRecents(List<RecentContact> recents) {
        rows.removeAllViews();
        for (RecentContact recent : recents) {
            TextView row = new TextView(rows.getContext());
            row.setPadding(32, 24, 32, 24);
            row.setText(recent.getName() + "\n" + MsgAdapter.digest(recent.getMsgType(), recent.getContent())
                    + "  " + TimeUtil.getTimeShowString(recent.getTime(), true));
            row.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
            rows.addView(row);
        }
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }
}
