/*
 * Static facade that forwards every call to the single SdkCore held in impl. The two nested
 * interfaces are the callbacks taken by the login and privacy-policy methods.
 */
package com.zalvaza.sdk;

import android.app.Activity;
import android.app.Application;

import com.zalvaza.sdk.config2.AppConfig;
import com.zalvaza.sdk.core.SdkCore;
import com.zalvaza.sdk.core.SdkCoreImpl;

import java.util.HashMap;

public class ZSSdk {
    /**
     * Public and not final, so assigning another SdkCore reroutes every later call.
     */
    public static SdkCore impl = new SdkCoreImpl();

    public static void initSdk(Application application, ZSConfig config) {
        impl.init(application, config);
    }

    public static void showPolicyDialog(Activity activity, String agreementUrl, String privacyUrl, OnPolicyResult callback) {
        impl.showPrivacyPolicy(activity, agreementUrl, privacyUrl, callback);
    }

    public static void onPolicyResult(OnPolicyResult policyCallBack) {
        impl.checkPolicy(policyCallBack);
    }


    public static void afterPermission() {
        impl.loadSdk();
    }


    /**
     * Forwards to reportStats, while reportError below forwards a code and message to reportEvent.
     */
    public static void reportEvent(HashMap<String, String> params) {
        impl.reportStats(params);
    }


    public static void onSdkLoginResult(OnLoginListener onLoginListener) {
        impl.onSdkLoginResult(onLoginListener);
    }


    public static void reportError(String errCode, String errMsg) {
        impl.reportEvent(errCode, errMsg);
    }

    public static String getChannel() {
        return impl.getChannel();
    }

    public static String getSdkVersion() {
        return impl.getSdkVersion();
    }

    public static void clearPolicyInfo() {
        impl.resetPolicy();
    }

    public interface OnLoginListener {
        void onLogin(AppConfig appConfig);}

    public interface OnPolicyResult {
        void onAgree();

        void onDisAgree();
    }
}
