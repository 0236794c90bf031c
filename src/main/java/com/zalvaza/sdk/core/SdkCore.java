/*
 * Declares the SDK core's contract: start it with an application and config, ask for, check or
 * clear the user's policy consent, load the SDK settings and hand them to login listeners, report
 * stats and events, and read the channel and SDK version.
 */
package com.zalvaza.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;

import java.util.HashMap;

/**
 * What ZSSdk forwards to: consent, the SDK settings after consent, and reports.
 */
public interface SdkCore {
    void init(Application application, ZSConfig config);

    void showPrivacyPolicy(Activity activity, String agreementUrl, String privacyUrl, ZSSdk.OnPolicyResult callback);

    void checkPolicy(ZSSdk.OnPolicyResult callback);

    void resetPolicy();

    void loadSdk();

    void onSdkLoginResult(ZSSdk.OnLoginListener listener);

    void reportStats(HashMap<String, String> params);

    void reportEvent(String errCode, String errMsg);

    String getChannel();

    String getSdkVersion();
}
