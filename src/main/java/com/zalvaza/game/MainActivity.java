/*
 * Game activity that, when it is the task root, keeps the screen on, starts ThirdSDK, and wires
 * the bridge so JavaScript handed over by ZBSdk is evaluated in Cocos. It also initialises the
 * DPAd SDK and shows its fragment once the bridge reports that the game has loaded. Start, stop
 * and destroy are forwarded to ThirdSDK.
 */
package com.zalvaza.game;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.third.ThirdSDK;
import com.zalvaza.third.dp.DPAd;
import com.zalvaza.third.dp.DPConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MainActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An instance that is not the task root skips all the setup below, but unlike
        // SplashActivity it does not finish itself.
        if (!isTaskRoot()) {
            return;
        }

        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setFlags(flag, flag);
        ThirdSDK.onCreate(this);

        ZBSdk.onJSEvent(new JSEvalCallback() {
            @Override
            public void onCallJS(final String jsCode) {
                Log.d("MyTag", jsCode);
                // The Cocos JavaScript engine runs on the GL thread, so evaluation is posted there
                // instead of running on the caller's thread.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(jsCode);
                    }
                });
            }
        });

        ZBSdk.onGameLoadResult(new ZBSdk.OnLoadListener() {
            @Override
            public void onLoad() {
                gameLoad();
            }
        });
        ZBSdk.appLoadResult();

        DPConfig config = new DPConfig.Builder()
                .setSettingName("SDK_Setting_5257234.json")
                .build();
        DPAd.getInstance().initSdk(this, config, false);

    }

    private void gameLoad () {
        // Showing a fragment touches the view hierarchy, which Android allows only on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DPAd.getInstance().showFragment(MainActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ThirdSDK.onStart();
    }

    @Override 
    protected void onStop() { 
        super.onStop(); 
        ThirdSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ThirdSDK.onDestroy();
    }
}
