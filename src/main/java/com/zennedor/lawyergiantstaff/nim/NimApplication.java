/*
 * Starts the app in every process by setting up the NetEase IM SDK with any saved credentials, so
 * an existing session logs in by itself. Only in the main process does it then set up the Huawei
 * activity manager, OPPO push, the custom push payload provider, the pinyin index, the UI kit and
 * session helper, the notification switches and NIMInitManager. On Android P and later each
 * process also gets its own WebView data directory. getLoginInfo returns null when the account or
 * token is missing, and NIMClient.init then starts without logging in.
 */
package com.zennedor.lawyergiantstaff.nim;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zennedor.lawyergiantstaff.nim.preference.Preferences;
import com.zennedor.lawyergiantstaff.nim.preference.UserPreferences;
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper;
import com.common.myapplibrary.BaseApplication;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

public class NimApplication  extends BaseApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 初始化云信
         */
        DemoCache.setContext(this);
        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        // 配置第三方推送
        SDKOptions sdkOptions = NimSDKOptionConfig.getSDKOptions(this);
        // This runs in every process, before the main-process block, because the later NIM calls
        // depend on the client being set up.
        NIMClient.init(this, getLoginInfo(), sdkOptions);

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
            //用于初始化后续OPPO推送，需要在主进程上Application onCreate中调用
            HeytapPushManager.init(this, true);
            // 注册自定义推送消息处理，这个是可选项
            NimUIKitImpl.setCustomPushContentProvider(new DemoPushContentProvider());
            // 初始化拼音索引表异步操作
            PinYin.init(this);
            // The table is validated only after init has started building it.
            PinYin.validate();
            // The custom push provider is set before the UI kit starts, so the kit's pushes use
            // the payload built in DemoPushContentProvider.
            initUIKit();
            // 初始化消息提醒配置、这个是可选项
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 是否支持撤回消息通知，这个是可选项
            boolean revokedMessageNotificationEnabled = false;  // true表示开启
            // Passing false turns off notifications for recalled messages.
            NIMClient.toggleRevokeMessageNotification(revokedMessageNotificationEnabled);
            /**
             * 网易服务初始化
             */
            NIMInitManager.getInstance().init(true);

        }
        // 按进程名区分 WebView 数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, processes may not share one WebView data directory. The process name
            // gives each process its own directory, the same one on every launch.
            WebView.setDataDirectorySuffix(getProcessName());
        }
    }

    // 如果返回值为 null，则全部使用默认参数。
    public static LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lowercased; LoginInfo gets the account exactly as stored.
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }



    // 设置用户相关资料
    private void initUIKit() {
        // 初始化，使用 uikit 默认的用户信息提供者
        NimUIKit.init(this, buildUIKitOptions());
        // SessionHelper is set up after NimUIKit.init, once the kit exists.
        SessionHelper.init();
    }


    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";

        return options;
    }

}
