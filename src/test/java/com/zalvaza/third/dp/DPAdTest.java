/*
 * Robolectric tests of the DP content feed. Each test creates a GameRun, then the feed through
 * ZBSdk.createDPAd and gameLoadResult, and drives it with showDPAd and hideDPAd while advancing
 * the main looper clock. What reaches JS is read from game.js, and the fragment from
 * DPAd.getInstance().
 */
package com.zalvaza.third.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.GameRun;
import com.zalvaza.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The DP content feed placed on the game screen, shown and hidden from JS, its events
 * reaching JS.
 */
@RunWith(RobolectricTestRunner.class)
public class DPAdTest {
    private GameRun game;

    @Before
    public void start() {
        DPAd.instance = null; // one per process, and each test is a fresh app
        game = new GameRun();
        ZBSdk.createDPAd();
        ZBSdk.gameLoadResult();
        // idle(0) runs what the create and load steps posted, without moving the clock.
        idle(0);
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs each task that falls
     * due; 0 runs only tasks already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showPlaysFeedAndAdToJsHideStops() {
        // The feed's fragment must be the one placed in the game activity's layout_fragment
        // container.
        assertSame(DPAd.getInstance().fragment, game.main.getFragmentManager().findFragmentById(R.id.layout_fragment));
        ZBSdk.showDPAd();
        idle(5);
        // Within five seconds a single show yields the video play, then the ad's show, play start
        // and completion, in this order.
        assertEquals(Arrays.asList("zsCall.onDPVideoPlay();", "zsCall.onDPAdShow();", "zsCall.onDPAdPlayStart();",
                "zsCall.onDPAdPlayComplete();"), game.js);
        // Once the ad completes, the fragment is no longer marked as visible to the user.
        assertFalse(DPAd.getInstance().fragment.getUserVisibleHint());

        game.js.clear();
        ZBSdk.showDPAd();
        idle(0);
        // Hiding right after showing, before the clock moves, lets only the video play reach JS,
        // and no ad event follows.
        ZBSdk.hideDPAd();
        idle(5);
        assertEquals(Collections.singletonList("zsCall.onDPVideoPlay();"), game.js);
    }

    @Test
    public void playWhileHiddenIsStoppedAndNotPassedOn() {
        // Five seconds pass without a show, with no JS call, and the fragment stays not
        // user-visible.
        idle(5);
        assertEquals(Collections.emptyList(), game.js);
        assertFalse(DPAd.getInstance().fragment.getUserVisibleHint());
    }
}
