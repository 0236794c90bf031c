// Stand-in for ByteDance's DP content SDK (not available here): no content is fetched; the
// widget's fragment shows a plain placeholder and plays a scripted video with one ad in it.
package com.bytedance.sdk.dp;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the content SDK: init once, then build widgets through factory().
 */
public final class DPSdk {

    private static final WidgetFactory FACTORY = new WidgetFactory();

    private DPSdk() {
    }

    /**
     * Only writes a debug log line. The setting name (beyond that log) and needInitAppLog are
     * ignored, while the real SDK reads its settings and starts its services here.
     */
    public static void init(Context context, String settingName, DPSdkConfig config) {
        if (config.debug) {
            Log.d("DPSdk", "init with " + settingName);
        }
    }

    public static WidgetFactory factory() {
        return FACTORY;
    }

    /**
     * Builds the content widgets.
     */
    public static final class WidgetFactory {

        public IDPWidget createDraw(DPWidgetDrawParams params) {
            final DrawFragment fragment = new DrawFragment();
            fragment.params = params;
            return new IDPWidget() {
                @Override
                public Fragment getFragment2() {
                    return fragment;
                }
            };
        }
    }

    /**
     * The draw widget's fragment. While resumed and user-visible it plays: a video play, then an
     * ad's show, start and completion, one step every STEP_MS on the main thread; hidden, it stops.
     */
    public static final class DrawFragment extends Fragment {

        public static final long STEP_MS = 1000;

        DPWidgetDrawParams params;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean playing;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView placeholder = new TextView(inflater.getContext());
            placeholder.setText("DP content");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.DKGRAY);
            placeholder.setTextColor(Color.WHITE);
            return placeholder;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (getUserVisibleHint()) {
                play();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            stop();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (!isVisibleToUser) {
                stop();
            } else if (isResumed() && !playing) {
                play();
            }
        }

        private void play() {
            playing = true;
            step(0);
        }

        private void stop() {
            playing = false;
            handler.removeCallbacksAndMessages(null);
        }

        private void step(final int step) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each callback's extra map carries only the step index, not the video or ad
                    // details that the real SDK passes.
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("step", step);
                    if (step == 0 && params.listener != null) {
                        params.listener.onDPVideoPlay(extra);
                    } else if (step == 1 && params.adListener != null) {
                        params.adListener.onDPAdShow(extra);
                    } else if (step == 2 && params.adListener != null) {
                        params.adListener.onDPAdPlayStart(extra);
                    } else if (step == 3 && params.adListener != null) {
                        params.adListener.onDPAdPlayComplete(extra);
                    }
                    if (playing && step < 3) {
                        step(step + 1);
                    } else {
                        playing = false;
                    }
                }
            }, step == 0 ? 0 : STEP_MS);
        }
    }
}
