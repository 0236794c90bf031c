/*
 * Starts the game through GameRun, then sends ACTION_SCREEN_OFF and checks that
 * ZSScreenOffActivity is started with its message and close views shown. Tapping the message opens
 * SplashActivity and finishes the screen; tapping close only finishes it.
 */
package com.zalvaza.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalvaza.game.GameRun;
import com.zalvaza.game.SplashActivity;
import com.zalvaza.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screen turning off while the game runs brings up the lock-screen message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest {

    /**
     * The broadcast is handled on the main looper, so it must be idled before the started intent
     * exists; Robolectric only records that intent, so the activity is built from it here.
     */
    private static Activity screenOff(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ZSScreenOffActivity.class.getName(), started.getComponent().getClassName());
        Activity message = Robolectric.buildActivity(ZSScreenOffActivity.class, started).setup().get();
        assertTrue(message.findViewById(R.id.message_layout).isShown());
        assertTrue(message.findViewById(R.id.close_iv).isShown());
        return message;
    }

    @Test
    public void screenOffShowsMessageThatOpensTheGameOrCloses() {
        // The game runs first, as the screen-off message is checked against a running game.
        new GameRun();
        Application app = RuntimeEnvironment.getApplication();

        Activity message = screenOff(app);
        message.findViewById(R.id.message_layout).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());

        // A second broadcast must bring up a fresh message screen again.
        message = screenOff(app);
        message.findViewById(R.id.close_iv).performClick();
        assertTrue(message.isFinishing());
    }
}
