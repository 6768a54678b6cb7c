/*
 * Customizes the UIKit team chat screen. start() packs the team id, customization, return class
 * and optional anchor into an intent. findViews() wires the title bar: left closes the screen, and
 * right toggles a PopupImMore menu whose choices open feedback or team-member screens. It then
 * shows the team name fetched from the NimUIKit team provider by sessionId and finally calls
 * showPerTips(), which explains and requests storage and recording permissions unless they are
 * already held.
 */
package com.zennedor.lawyergiantstaff.nim.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennedor.lawyergiantstaff.R;
import com.zennedor.lawyergiantstaff.activity.chat.TeamChatInfoActivity;
import com.zennedor.lawyergiantstaff.activity.personal.FeedBackActivity;
import com.zennedor.lawyergiantstaff.pop.PopupImMore;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;

public class MyTeamMessageActivity extends TeamMessageActivity {
    /**
     * Created once in findViews and reused for every toggle of the right title-bar button.
     */
    private PopupImMore popupImMore;
    /**
     * Filled in findViews from the team provider and stays null when the provider has no team for
     * sessionId.
     */
    private Team team = null;
    private Map<String, String> map = null;

    public static void start(Context context, String tid, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", tid);
        intent.putExtra("customization", customization);
        // Carries the activity class supplied by the caller through to the base
        // TeamMessageActivity.
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, MyTeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        // The base views are set up first, and sessionId is used further down for the team lookup.
        super.findViews();
        popupImMore = new PopupImMore(this);
        popupImMore.setOnSelectCallback(new PopupImMore.OnSelectCallback() {
            @Override
            public void onClick(String data) {
                // The menu reports the label that was tapped. Only these two labels are handled,
                // and any other label does nothing.
                switch (data) {
                    case "举报":
                        // The tapped label itself is sent to FeedBackActivity as its "title".
                        Bundle feedbackBundle = new Bundle();
                        feedbackBundle.putString("title", data);
                        Intent feedbackIntent = new Intent(MyTeamMessageActivity.this, FeedBackActivity.class);
                        feedbackIntent.putExtras(feedbackBundle);
                        startActivity(feedbackIntent);
                        break;
                    case "群成员":
                        // Opens the member screen with the team id under "id", the same key
                        // ChatRecordAction uses.
                        Intent intent = new Intent(MyTeamMessageActivity.this, TeamChatInfoActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id", sessionId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        BaseTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the right button a second time closes the menu instead of reopening it.
                // The menu is anchored to the title bar.
                if (popupImMore.isShowing()) {
                    popupImMore.dismiss();
                } else {
                    popupImMore.showPopupWindow(titleBar);
                }
            }
        });

       TextView tv= titleBar.getTitleText();
       // Multi-line text at 17sp lets a long team name wrap instead of being cut to one line.
       tv.setSingleLine(false);
       tv.setTextSize(17f);
        // The extServer JSON is only logged here and not parsed.
        team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        if (team != null) {
            if (!TextUtils.isEmpty(team.getExtServer())) {
                LogUtil.v("TAG--", "json=" + team.getExtServer());
            }
        }
        // When the team is unknown the title is not set, so the layout's default text stays.
        if(team!=null) {
            tv.setText(team.getName());
        }

        // Called on every findViews pass, so the permission prompt can reappear each time the
        // screen is built while permissions are missing.
        showPerTips();
    }

    @Override
    protected int getContentViewId() {

        StatuBarUtils.setImmerseLayout(this, true, Color.WHITE);
        return R.layout.nim_team_message_activity;
    }

    public void showPerTips() {
        // Returns immediately when hasPermission reports the storage and audio permissions as
        // held, so no dialog is shown.
        if(PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)){
            return;
        }
        // The dialog explains why the permissions are needed. Cancel only closes it, while OK
        // closes it and then starts the system request.
        final Dialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        tvTitle.setText("使用IM发送图片，语音功能将向你索取内存存储权限，录音权限");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The grant and deny callbacks are empty, so the result of the request is not
                // acted on here.
                PermissionsUtil.requestPermission(MyTeamMessageActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {

                    }

                    @Override
                    public void permissionDenied(String[] permission) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO);
            }
        });
    }
}
