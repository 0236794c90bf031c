/*
 * Robolectric tests of WeChat login started from JS with ZBSdk.authorize("wx") and answered to JS
 * as zsCall.onAuthor(code, text) calls, which GameRun records in its js list. The authorize helper
 * fakes an installed com.tencent.mm package and returns the activity intent that the request
 * starts. The tests feed that intent, with extras added where needed, to WXEntryActivity as
 * WeChat's reply. In each test GameRun is created before authorize is called.
 */
package com.zalvaza.sdk.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.GameRun;
import com.zalvaza.klclb.wxapi.WXEntryActivity;
import com.zalvaza.sdk.handler.AuthActivityHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * WeChat login from JS, answered through WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** With WeChat on the device, JS asks to log in; returns WeChat's answer to the app. */
    private Intent authorize() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with this name is what makes isInstall("wechat") true later;
        // without it, authorize answers -1 at once, as the last test shows.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ZBSdk.authorize("wx");
        // With WeChat present, the request starts an activity instead of answering JS directly,
        // and that intent is returned so it can be replayed as WeChat's answer.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loginReachesJsThroughEntryActivity() throws Exception {
        // WeChat's refresh reaches the handler only once consent has set it up.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // No receiver listens for this action before GameRun is built, and exactly one does after,
        // so constructing GameRun is what registers it.
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).isEmpty());
        GameRun game = new GameRun();
        app.sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getReceiversForIntent(refresh).size());
        Intent answer = authorize();
        assertTrue(ZBSdk.isInstall("wechat"));
        // setup() takes the activity through create, start and resume with the reply intent, and
        // handling the reply must leave it finishing.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());

        // The first cs entry is "onAuthor " followed by the reply as JSON; cutting that
        // 9-character prefix leaves the object, whose errCode 0 marks success.
        JSONObject cs = new JSONObject(game.cs.get(0).substring("onAuthor ".length()));
        assertEquals(0, cs.getInt("errCode"));
        // JS gets the code Base64-encoded without line breaks, e.g. a code "abc" becomes "YWJj",
        // so the expected call is built the same way.
        String code = Base64.encodeToString(cs.getString("code").getBytes(), Base64.NO_WRAP);
        assertEquals(Collections.singletonList("zsCall.onAuthor(0, '" + code + "');"), game.js);
    }

    @Test
    public void cancelReachesJsWithCancelText() {
        GameRun game = new GameRun();
        // WeChat answers the request with a cancel: code -2 and no message.
        Intent answer = authorize().putExtra(AuthActivityHandler.EXTRA_ERR_CODE, -2);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(Collections.singletonList("zsCall.onAuthor(-2, '用户点击取消并返回');"), game.js);
    }

    @Test
    public void withoutWeChatAuthorizeAnswersMinusOne() {
        GameRun game = new GameRun();
        assertFalse(ZBSdk.isInstall("wechat"));
        ZBSdk.authorize("wx");
        // Only the -1 code and the opening quote are checked; the message text is left free.
        assertTrue(game.js.get(0).startsWith("zsCall.onAuthor(-1, '"));
    }
}
