/*
 * Asks the user to confirm a phone number in a centered dialog and, once the CALL_PHONE permission
 * is granted, starts the call directly. One shared instance is handed out. Every getInstent call
 * replaces the static context used by the dialog, the permission request and the call intent, so
 * the latest caller's context wins.
 */
package com.common.myapplibrary.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.R;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;

public class CallPhoneUtils {
    private static CallPhoneUtils instance;
    /**
     * Static and overwritten on each getInstent call; it must be an Activity for startCallPhone.
     */
    private static Context context;

    public static CallPhoneUtils getInstent(Context newContext) { //把数据上下文传进来
        context = newContext;
        if (instance == null) {
            instance = new CallPhoneUtils();
        }

        return instance;
    }

    /**
     * The number is used as the dialog title; only the OK button goes on to the permission
     * request, after dismissing the dialog.
     */
    public void showDialogPhone(final String phoneString) {

        final AlertDialog alertDialog = BaseDialog.creatDialog(context,R.layout.layout_dialog, Gravity.CENTER);
        Window window = alertDialog.getWindow();
        TextView tvTitle = window.findViewById(R.id.tvTitle);
        TextView tvContext = window.findViewById(R.id.tvContext);
        Button btnCancel = window.findViewById(R.id.btnCancel);
        Button btnOk = window.findViewById(R.id.btnOk);

        tvTitle.setText(phoneString);
        tvContext.setText("是否拨打电话？");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                startCallPhone(phoneString);
            }
        });

    }

    public  void startCallPhone(final String phoneNumber) {
        // On denial a toast asks the user to enable the permission in settings, and no call is
        // made.
        PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                callPhone(phoneNumber);
            }

            @Override
            public void permissionDenied(String[] permissions) {
                ToastUtils.showToast("权限未打开功能不能正常使用，请前往设置中打开");
            }
        }, Manifest.permission.CALL_PHONE);

    }

    @SuppressLint("MissingPermission")
    private void callPhone(String phoneNumber) {
        // ACTION_CALL places the call without the dialer's confirmation, which is why the
        // permission is requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is appended to a tel: URI exactly as given, with no formatting.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }
}
