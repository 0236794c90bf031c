/*
 * Receives the intent returned after a WeChat authorization and hands it to the SDK's auth
 * handler, with itself as the listener. It then relays the result to the JsBridge callback stored
 * in WxRegistry.wxHandler. On success, the code goes to the JS layer as a Base64 script call, to
 * the native layer as JSON, or to both, depending on the bridge's two flags. On failure, the
 * callback's onAuthResult gets the error code, a message and the state.
 */
package com.zalvaza.third.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import com.zalvaza.sdk.auth.WeChatAuthResult;
import com.zalvaza.sdk.bridgeapi.JsBridge;
import com.zalvaza.sdk.factory.SdkLoader;
import com.zalvaza.sdk.handler.ActivityHandler;
import com.zalvaza.sdk.handler.AuthActivityHandler;
import com.zalvaza.sdk.handler.AuthListener;
import com.zalvaza.sdk.model.AuthResult;
import com.zalvaza.sdk.model.BaseResponse;
import com.zalvaza.sdk.wechat.WxRegistry;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSEntryActivity extends Activity implements AuthListener {
    
    @Override
    public void onEvent(BaseResponse resp) {
    }
    
    @Override
    public void onAuthResult(AuthResult rst) {
        // Finishing first does not stop this method; the result is still dispatched below.
        finish();
        int errCode = rst.errCode;
        // Only type 1 results are cast to WeChatAuthResult and handled; other types are ignored.
        if (1 == rst.getType()) {
            WeChatAuthResult authResult = (WeChatAuthResult) rst;
            if (0 == errCode) {
                // With no handler registered in the static slot, the result is dropped.
                if (null != WxRegistry.wxHandler) {
                    String code = authResult.code;
                    JsBridge.JsBridgeCallback callback = (JsBridge.JsBridgeCallback) WxRegistry.wxHandler;
                    // 授权码以 Base64 形式传给 JS 层
                    if (callback.bridge.jsCallbackEnabled) {
                        // NO_WRAP keeps the encoded code on one line inside the single-quoted JS
                        // literal; for example, bytes "ab" become 'YWI='.
                        String script = String.format(Locale.getDefault(), "zsCall.onAuthor(%d, '%s');", errCode,
                                Base64.encodeToString(code.getBytes(), Base64.NO_WRAP));
                        JsBridge.callJs(callback.bridge, script);
                    }
                    // 以 JSON 形式回调原生层
                    if (callback.bridge.csCallbackEnabled) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("errCode", errCode);
                            object.put("code", code);
                            // Native callers get the raw code, not Base64, under the same event
                            // name.
                            JsBridge.callCs(callback.bridge, "onAuthor", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                String errMsg = authResult.errMsg;
                // A message carried by the result is kept; only an empty one is replaced, with the
                // cancel text for -2 and a generic failure text otherwise.
                if (TextUtils.isEmpty(errMsg)) {
                    if (-2 == errCode) {
                        errMsg = "用户点击取消并返回";
                    } else {
                        errMsg = "授权失败";
                    }
                }
                if (null != WxRegistry.wxHandler) {
                    String state = authResult.state;
                    ((JsBridge.JsBridgeCallback) WxRegistry.wxHandler).onAuthResult(errCode, errMsg, state);
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // The next line casts the loaded handler to AuthActivityHandler and passes this activity
        // as the listener for the result.
        ActivityHandler sdkManager = SdkLoader.load(this, null, false);
        Intent intent = getIntent();
        ((AuthActivityHandler) sdkManager).handleIntent(intent, this);
    }
}
