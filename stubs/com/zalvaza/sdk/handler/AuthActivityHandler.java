// Stand-in for the WeChat sign-in SDK (not available here): it answers sign-in requests itself,
// the way WeChat does, by starting the app's WXEntryActivity with the result.
package com.zalvaza.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalvaza.sdk.auth.WeChatAuthResult;
import com.zalvaza.sdk.request.AuthRequest;

import java.util.UUID;

/**
 * Sign-in through WeChat for one app id. WeChat counts as installed when the device holds its
 * package; a request is answered at once with a fresh code and the request's state.
 */
public class AuthActivityHandler implements ActivityHandler {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String EXTRA_ERR_CODE = "wx_auth_err_code";
    public static final String EXTRA_ERR_MSG = "wx_auth_err_msg";
    public static final String EXTRA_CODE = "wx_auth_code";
    public static final String EXTRA_STATE = "wx_auth_state";

    private final Context context;
    private String appId;

    public AuthActivityHandler(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean isWxInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Registers the app with WeChat; a null appId keeps the one it was loaded with.
     */
    public boolean handleResult(String appId, long flags) {
        if (appId != null) {
            this.appId = appId;
        }
        return !TextUtils.isEmpty(this.appId);
    }

    /**
     * Without WeChat or an app id nothing is sent and false comes back.
     */
    public boolean sendRequest(AuthRequest request) {
        if (TextUtils.isEmpty(appId) || !isWxInstalled()) {
            return false;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                .putExtra(EXTRA_ERR_CODE, 0)
                .putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_STATE, request.state);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Hands a WeChat answer carried by the intent to the listener; false if it carries none.
     */
    public boolean handleIntent(Intent intent, AuthListener listener) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        WeChatAuthResult result = new WeChatAuthResult();
        result.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        result.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
        result.code = intent.getStringExtra(EXTRA_CODE);
        result.state = intent.getStringExtra(EXTRA_STATE);
        listener.onAuthResult(result);
        return true;
    }
}
