/*
 * Implements the SDK core: init stores the application and config, builds the logger and registers
 * an activity tracker, and the other methods depend on that state, so init must run first. The
 * policy methods read and write the user's choice through PrefsHelper, and the dialog records the
 * choice before it calls back. loadSdk reads the settings asset, starts the ad SDK with them,
 * calls markReady on ZDSdk.sdk, then parses the same text into appConfig and answers every login
 * listener that was queued while appConfig was still null.
 */
package com.zalvaza.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvaza.ad.ZUConfig;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.config.AdPlacementConfig;
import com.zalvaza.sdk.config.UnionAppConfig;
import com.zalvaza.sdk.config2.AppConfig;
import com.zalvaza.sdk.log.SdkLogger;
import com.zalvaza.sdk.prefs.PrefsHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK core behind ZSSdk. The user's policy choice is kept in PrefsHelper under "zs_policy"
 * ("1" agreed, "0" refused); the SDK settings come from the asset zs_sdk_config.json once the user
 * has agreed and permissions are settled.
 */
public class SdkCoreImpl implements SdkCore {
    public static final String SETTINGS_ASSET = "zs_sdk_config.json";

    /**
     * Set by init; the policy methods and loadSdk use it for preferences and assets.
     */
    public Application application;
    public ZSConfig config;
    public SdkLogger logger;
    public Activity currentActivity;
    /**
     * Set by loadSdk; listeners that ask before it are answered when it is set.
     */
    public AppConfig appConfig;
    /**
     * Listeners that asked before loadSdk succeeded; they are answered and removed once appConfig
     * is set.
     */
    public final List<ZSSdk.OnLoginListener> loginListeners = new ArrayList<>();

    @Override
    public void init(Application application, ZSConfig config) {
        this.application = application;
        this.config = config;
        this.logger = new SdkLogger(config.isDebug(), false);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    @Override
    public void showPrivacyPolicy(Activity activity, String agreementUrl, String privacyUrl,
                                  final ZSSdk.OnPolicyResult callback) {
        // Only a stored agreement skips the dialog; a stored refusal or no choice shows it again.
        if (agreed()) {
            callback.onAgree();
            return;
        }
        TextView message = new TextView(activity);
        // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        // The two URLs fill the string resource's format arguments, and the result is rendered as
        // HTML so the movement method below can make its links tappable.
        message.setText(Html.fromHtml(activity.getString(R.string.zs_policy_message, agreementUrl, privacyUrl)));
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // Not cancelable, so the dialog closes only through one of its two buttons and the
        // callback always hears a choice.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.zs_policy_title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton(R.string.zs_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the callback so that checkPolicy called from onAgree
                        // already sees agreement.
                        PrefsHelper.getInstance(application).putString("zs_policy", "1");
                        callback.onAgree();
                    }
                })
                .setNegativeButton(R.string.zs_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "0" reads back as not agreed, so a later showPrivacyPolicy shows the
                        // dialog again.
                        PrefsHelper.getInstance(application).putString("zs_policy", "0");
                        callback.onDisAgree();
                    }
                })
                .show();
    }

    @Override
    public void checkPolicy(ZSSdk.OnPolicyResult callback) {
        if (agreed()) {
            callback.onAgree();
        } else {
            callback.onDisAgree();
        }
    }

    private boolean agreed() {
        // Only the exact value "1" counts; a missing key yields the default, which is not
        // agreement.
        return "1".equals(PrefsHelper.getInstance(application).getString("zs_policy", ""));
    }

    @Override
    public void resetPolicy() {
        // Clearing the value makes agreed() false, so the next showPrivacyPolicy asks again.
        PrefsHelper.getInstance(application).putString("zs_policy", "");
    }

    @Override
    public void loadSdk() {
        String json;
        try (InputStream in = application.getAssets().open(SETTINGS_ASSET)) {
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            // read returns -1 on an empty stream; clamping to 0 yields an empty string instead of
            // an invalid length.
            json = new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any read failure the error is logged and appConfig stays null, so queued login
            // listeners keep waiting.
            reportEvent("loadSdk", e.toString());
            return;
        }
        // The "sdk_params" object and the "ads" array of these settings configure the ad SDK
        // below.
        JSONObject settings = JSON.parseObject(json);
        ZUSdk.initSdk(application, new ZUConfig.Builder()
                .setAppId(config.getAppId())
                .setChannel(config.getChannel())
                .setDebug(config.isDebug())
                .setSdkParams(settings.getObject("sdk_params", UnionAppConfig.class))
                .setAdConfig(settings.getJSONArray("ads").toJavaList(AdPlacementConfig.class))
                .build());
        ZDSdk.sdk.markReady();
        // The same text is parsed again, this time into the typed AppConfig handed to listeners.
        appConfig = JSON.parseObject(json, AppConfig.class);
        // Answers waiting listeners in the order they registered; clearing afterwards keeps any
        // from hearing twice.
        for (ZSSdk.OnLoginListener listener : loginListeners) {
            listener.onLogin(appConfig);
        }
        loginListeners.clear();
    }

    @Override
    public void onSdkLoginResult(ZSSdk.OnLoginListener listener) {
        // Once loadSdk has set appConfig, listeners are answered at once instead of being queued.
        if (appConfig != null) {
            listener.onLogin(appConfig);
        } else {
            loginListeners.add(listener);
        }
    }

    @Override
    public void reportStats(HashMap<String, String> params) {
        // Stats are only written to the SDK logger here.
        logger.log("reportStats %s", params);
    }

    @Override
    public void reportEvent(String errCode, String errMsg) {
        logger.log("reportEvent %s: %s", errCode, errMsg);
    }

    @Override
    public String getChannel() {
        // Reads the config stored by init.
        return config.getChannel();
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }
}
