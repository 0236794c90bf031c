/*
 * Launch screen that shows an optional privacy dialog and asks for runtime permissions. On the
 * first launch it then opens MainActivity at once; on later launches it tries a full-screen splash
 * ad. A one-second Timer counts delayTime up to maxTime as a fallback, and ad callbacks reset or
 * change those two fields to extend the wait. Timer expiry, ad close, ad error and load error all
 * end in jump.
 */
package com.zalvaza.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.zalvaza.ad.ZUAdInfo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.third.ThirdSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private static final String POSID = "YOUR_AD_UNIT_ID";


    private ZUSplashAd splashAd;

    private boolean canJump = false;
    private Timer timer;
    /**
     * Whole seconds counted by the timer thread since scheduling or since the last reset by an ad
     * callback.
     */
    private int delayTime = 0;
    /**
     * Timer limit in seconds: 10 at first, 4 while an ad is loading, and back to 10 once the ad
     * shows.
     */
    private int maxTime = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A splash started when it is not the root of its task closes without showing anything.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        if (getResources().getBoolean(R.bool.user_privacy)) {
            ZSSdk.showPolicyDialog(this, getResources().getString(R.string.agreement_url), getResources().getString(R.string.privacy_url), new ZSSdk.OnPolicyResult() {
                @Override
                public void onAgree() {
                    ThirdSDK.unHookMacAddress();
                    check();
                }

                @Override
                public void onDisAgree() {
                    finish();
                }
            });
        } else {
            check();
        }

    }

    private void check() {
        // Runtime permissions exist only from Android 6.0 (M), so earlier devices go straight to
        // the ad.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchSplashAD();
        } else {
            checkAndRequestPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
        if (canJump) {
            jump();
        }
        canJump = true;
    }

    /**
     * 权限检查和授权
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Phone state is asked for only below Android 10 (Q); on Q and later it is left out of the
        // request.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (lackedPermission.size() == 0) {
            fetchSplashAD();
        } else {
            // 请求权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }


    // 请求权限回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes on whether or not anything was granted, because grantResults is not checked.
        if (requestCode == 1024) {
            fetchSplashAD();
        }
    }

    public void fetchSplashAD() {
        ThirdSDK.afterPermission();
        ZSSdk.afterPermission();

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and tests for equality, so with no reset jump fires on
                // tick ten, about 10 s after scheduling.
                delayTime++;
                if (delayTime == maxTime) {
                    jump();
                }
            }
        };
        timer.schedule(task, 1000, 1000);

        SharedPreferences preferences = getSharedPreferences("app_info", MODE_PRIVATE);
        boolean isFirstEnter = preferences.getBoolean("is_first_enter", true);
        // A missing key counts as a first launch: the flag is cleared and MainActivity opens
        // without an ad, and jump cancels the timer.
        if (isFirstEnter) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_first_enter", false);
            editor.apply();
            jump();

        } else {
            // Gives the ad four seconds to load. If it loads at 2.5 s, delayTime drops from 2 to
            // 0, and the ticks at 3, 4, 5 and 6 s bring it back to 4, so jump runs at 6 s unless
            // the show callback resets it.
            maxTime = 4;
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics exists from API 17; below that the metrics stay zero, so the slot
            // gets zero width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            }
            splashAd = ZUSdk.createSplashAd(this,
                    new ZUAdSlot.Builder()
                            .setAdUnitId(POSID)
                            .setLeft(0).setTop(0)
                            .setWidth(metrics.widthPixels)
                            .setHeight(metrics.heightPixels)
                            .build());
            splashAd.load(new ZUSplashAd.ZUSplashAdLoadListener() {
                @Override
                public void onSplashAdLoadSuccess() {
                    delayTime = 0;
                    showSplash();
                }

                @Override
                public void onSplashAdLoadError(int i, String s) {
                    jump();
                }
            });
        }
    }


    private void showSplash() {
        splashAd.show(new ZUSplashAd.ZUSplashAdListener() {
            @Override
            public void onSplashAdShow(ZUAdInfo adInfo) {
                // Once the ad is on screen it may stay up to ten more seconds before the timer
                // forces the jump.
                maxTime = 10;
                delayTime = 0;
            }

            @Override
            public void onSplashAdClose() {
                jump();
            }

            @Override
            public void onSplashAdShowError(int i, String s) {
                jump();
            }
        });
    }

    /**
     * Reached from the timer thread and from ad callbacks. Cancels the countdown, opens
     * MainActivity and closes the splash, once: a later call finds it finishing.
     */
    private synchronized void jump() {
        if (isFinishing()) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns before calling super, so the default back handling in onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; in sticky immersive mode a swipe shows them
        // briefly, then they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
