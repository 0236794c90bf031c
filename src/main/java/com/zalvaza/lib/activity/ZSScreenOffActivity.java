/*
 * Full-screen message shown over the lock screen. It wakes the display, dismisses the keyguard,
 * keeps the screen on and draws the device wallpaper behind its layout. It passes the activity to
 * separate listeners for a tap on the message and a tap on close.
 */
package com.zalvaza.lib.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalvaza.sdk.R;
import com.zalvaza.sdk.screenoff.CloseClickListener;
import com.zalvaza.sdk.screenoff.MessageClickListener;

public class ZSScreenOffActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = this.getWindow();
        // 设置展示在锁屏之上
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // This flag removes only a non-secure keyguard; a secure one still asks for credentials.
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        w.setBackgroundDrawable(WallpaperManager.getInstance(this).getDrawable());
        setContentView(R.layout.zs_activity_message);
        findViewById(R.id.message_layout).setOnClickListener(new MessageClickListener(this));
        findViewById(R.id.close_iv).setOnClickListener(new CloseClickListener(this));

    }

    /**
     * Only forwards to super, so a new intent reaching a running instance leaves the screen as it
     * is.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


}
