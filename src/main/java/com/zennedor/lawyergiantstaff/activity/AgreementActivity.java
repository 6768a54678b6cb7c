/*
 * Shows the agreement screen on first launch and sends returning users straight on. initView reads
 * "isFirst" from the private "lxy" preferences. When it is false, initView opens MainActivity if a
 * "token" value is stored and LoginActivity if not, then finishes. initData builds the agreement
 * text with two tappable links to WebActivity and wires the agree and cancel buttons. Agreeing
 * initializes JPush, saves isFirst=false through the editor that initView created, then routes the
 * same way as a returning user.
 */
package com.zennedor.lawyergiantstaff.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

/**
 * 用户协议页面
 */
public class AgreementActivity  extends BaseActivity {

    /**
     * Editor for the "lxy" preferences, created in initView and used only by the agree button; it
     * stays null until initView runs.
     */
    private SharedPreferences.Editor editor;

    @Override
    public void initView() {
        setImmerseLayout(true);
        //获取首选项编辑器对象
        SharedPreferences mPreferences = getSharedPreferences("lxy",MODE_PRIVATE);
        editor = mPreferences.edit();
        //通过首选项获取数据
        boolean first = mPreferences.getBoolean("isFirst", true);
        //判断是不是首次启动
        if (!first) {
            // Returning user: a non-empty stored token goes to MainActivity, and otherwise
            // LoginActivity opens.
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getParam("token", "").toString())) {
                mystartActivity(MainActivity.class);
            } else {
                mystartActivity(LoginActivity.class);
            }
            // Ends this screen so the agreement page is not left behind the next activity.
            finish();
        }
    }

    @Override
    public void initData() {
        initLabel();
        showDialog();
    }

    @Override
    protected int findViewByLayout() {
        // The layout must contain tvInfo, btnAgree and btnCancel, because initLabel and showDialog
        // look them up by these IDs.
        return R.layout.dialog_layout_ysxyi;
    }

    @Override
    protected void addListener() {

    }

    private void initLabel() {
        TextView tvAgreement = findViewById(R.id.tvInfo);
        String title = "欢迎来到 律小友!\n" +
                "我们将通过《律小友用户协议》和《隐私政策》帮助您了解我们为您提供的服务及收集、处理您个人信息的方式。点击[同意并继续]按钮代表您已同意前述协议及以下约定。\n" +
                "查看完整版";
        // setText replaces any layout text, and the appends below put the two links after the last
        // line, so it reads "...查看完整版《用户协议》 和 《隐私政策》".
        tvAgreement.setText(title);
        SpannableString xyStr = new SpannableString("《用户协议》");
        ClickableSpan xySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A transparent highlight stops the tapped link from keeping the default selection
                // background.
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("key", "userPolicy");
                // WebActivity receives the page title and the key "userPolicy" in the bundle.
                mystartActivity(WebActivity.class, bundle);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first, so the two settings below override
                // it.
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                ds.setColor(getResources().getColor(R.color.theme)); // 设置链接颜色
            }
        };
        // The span covers the whole six-character string, from 0 to length(). EXCLUSIVE_EXCLUSIVE
        // keeps text added at either edge out of the link.
        xyStr.setSpan(xySpan, 0, xyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(xyStr);

        // A plain separator with no span, so it is not clickable.
        SpannableString split = new SpannableString(" 和 ");
        tvAgreement.append(split);

        SpannableString zcStr = new SpannableString("《隐私政策》");
        ClickableSpan zc = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("key", "privacyProtocol");
                // Same as the agreement link, but with the key "privacyProtocol".
                mystartActivity(WebActivity.class, bundle);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                ds.setColor(getResources().getColor(R.color.theme)); // 设置链接颜色
            }
        };
        zcStr.setSpan(zc, 0, zcStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(zcStr);

        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setLongClickable(false);
    }

    public void showDialog() {
        TextView btnAgree = findViewById(R.id.btnAgree);
        TextView btnCancel = findViewById(R.id.btnCancel);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 初始化极光推送
                JPushInterface.setDebugMode(true);
                // JPush is initialized only after the user agrees, never on the decline path.
                JPushInterface.init(AgreementActivity.this);
                //输入编辑器
                editor.putBoolean("isFirst", false);
                //提交
                editor.commit();
                // Same token check as the returning-user path in initView.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getParam("token", "").toString())) {
                    mystartActivity(MainActivity.class);
                } else {
                    mystartActivity(LoginActivity.class);
                }
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing, so isFirst stays true and the agreement shows again on
                // the next launch.
                finish();
            }
        });
    }
}
