/*
 * Hosts a DP SDK draw-video widget as a lazily created singleton. initSdk checks that the DP SDK
 * class is present, adds a full-size FrameLayout to the activity, initialises the SDK and builds
 * the draw widget. showFragment then places the widget's fragment in that layout. The initialized,
 * loaded and visible flags are shared by all methods: no method touches the fragment until loaded
 * is true, but visible is recorded even before then. Draw and ad callbacks are forwarded to the
 * single DPListener, and playback is stopped whenever visible is false. The widget only appears
 * after initSdk and then showFragment.
 */
package com.zalvaza.third.dp;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zalvaza.sdk.R;

import java.util.List;
import java.util.Map;

public class DPAd {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static DPAd instance;

    public DPConfig config;

    /**
     * Full-size layout with id layout_fragment, created once by initSdk. showFragment replaces its
     * content with fragment.
     */
    public FrameLayout container;

    /**
     * The draw widget built in initSdk. Its fragment is kept separately in fragment.
     */
    public IDPWidget widget;

    public Fragment fragment;

    /**
     * Set once the DP SDK class is found and the container exists, and never cleared afterwards.
     */
    public boolean initialized = false;

    /**
     * True once initSdk has built the widget and taken its fragment. show, hide and showFragment
     * leave the fragment alone until then.
     */
    public boolean loaded = false;

    /**
     * The requested visibility, stored even before loading. onDPVideoPlay reads it to stop
     * playback while the widget is hidden.
     */
    public boolean visible = false;

    public static DPAd getInstance() {
        if (instance == null) {
            instance = new DPAd();
        }
        return instance;
    }

    public DPListener listener = null;

    public void hideDPAd() {
        visible = false;
        // Before loading there is no fragment, so only the flag is stored. showDPAd behaves the
        // same way.
        if (!loaded) {
            return;
        }
        // Hiding works through the fragment's user-visible hint, not by removing the fragment from
        // the container.
        fragment.setUserVisibleHint(false);
    }

    public void initListener(DPListener listener) {
        // A null argument is ignored and the current listener stays, so this method cannot clear
        // it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void initSdk(Activity activity, DPConfig dpConfig, boolean debug) {
        if (!initialized) {
            // the DP SDK is optional; without it nothing is set up
            try {
                Class.forName("com.bytedance.sdk.dp.DPSdk");
            } catch (Throwable ignored) {
                // initialized stays false, so a later call checks for the class again.
                return;
            }
            if (container == null) {
                container = new FrameLayout(activity);
                FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(container, ps);
                // The id lets showFragment target this layout through R.id.layout_fragment.
                container.setId(R.id.layout_fragment);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A Z of -1 puts the layout below views at the default Z of 0. This applies
                    // only on API 21 and later, and older versions skip it.
                    container.setZ(-1);
                }
            }
            initialized = true;
        }
        if (!initialized) {
            return;
        }
        // After one successful setup, any later initSdk returns here, so the config and debug
        // values of later calls are ignored.
        if (loaded) {
            return;
        }
        // The config is stored first, because its setting name is the second argument to
        // DPSdk.init below.
        config = dpConfig;
        // The caller's debug flag and needInitAppLog(true) go into the SDK config.
        DPSdkConfig dpConfig2 = new DPSdkConfig.Builder().debug(debug)
                .needInitAppLog(true).build();
        DPSdk.init(activity, config.getSettingName(), dpConfig2);
        widget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
                        .bottomOffset(40)
                        .searchLayoutTopMargin(0)
                        .searchLayoutLeftMargin(10000)
                        .hideClose(true, null)
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPRefreshFinish() {
                            }


                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                if (listener != null) {
                                    // Completion is forwarded whatever the value of visible,
                                    // unlike play events.
                                    listener.onDPVideoCompletion();
                                }
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> map) {
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> map) {
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                // playback while the ad is hidden is stopped right away
                                if (visible == false) {
                                    fragment.setUserVisibleHint(false);
                                    return;
                                }
                                if (listener != null) {
                                    listener.onDPVideoPlay();
                                }
                            }

                            @Override
                            public void onDPClickAvatar(Map<String, Object> map) {
                                if (listener != null) {
                                    listener.onDPClickAvatar();
                                }
                            }

                            @Override
                            public void onDPClickAuthorName(Map<String, Object> map) {
                                if (listener != null) {
                                    listener.onDPClickAuthorName();
                                }
                            }

                            @Override
                            public void onDPClickLike(boolean like, Map<String, Object> map) {
                                if (listener != null) {
                                    listener.onDPClickLike();
                                }
                            }

                            @Override
                            public void onDPClose() {
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map) {
                                if (listener != null) {
                                    listener.onDPVideoOver();
                                }
                            }

                            @Override
                            public void onDPPageChange(int position) {
                            }

                            @Override
                            public void onDPPageChange(int position, Map<String, Object> map) {
                            }

                            @Override
                            public void onDPRequestStart(Map<String, Object> map) {
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                            }

                            @Override
                            public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> map) {
                                if (listener != null) {
                                    listener.onDPClickComment();
                                }
                            }

                            @Override
                            public void onDPReportResult(boolean b, Map<String, Object> map) {

                            }

                            @Override
                            public void onDPReportResult(boolean b) {

                            }
                        })
                        .adListener(new IDPAdListener() {
                            @Override
                            public void onDPAdRequest(Map<String, Object> extraObject) {
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> extraObject) {

                            }

                            @Override
                            public void onDPAdRequestFail(int code, String msg, Map<String, Object> extraObject) {
                            }

                            @Override
                            public void onDPAdFillFail(Map<String, Object> extraObject) {
                            }

                            @Override
                            public void onDPAdShow(Map<String, Object> extraObject) {
                                if (listener != null) {
                                    listener.onDPAdShow();
                                }
                            }

                            @Override
                            public void onDPAdClicked(Map<String, Object> extraObject) {
                                if (listener != null) {
                                    listener.onDPAdClicked();
                                }
                            }

                            @Override
                            public void onDPAdPlayStart(Map<String, Object> extraObject) {
                                if (listener != null) {
                                    listener.onDPAdPlayStart();
                                }
                            }

                            @Override
                            public void onDPAdPlayComplete(Map<String, Object> extraObject) {
                                // When an ad finishes playing, the fragment's visible hint is
                                // turned off before the listener is told. The visible flag itself
                                // is left unchanged.
                                fragment.setUserVisibleHint(false);
                                if (listener != null) {
                                    listener.onDPAdPlayComplete();
                                }
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> extraObject) {
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> extraObject) {
                            }
                        }));
        // Setting loaded only after the fragment is taken means every method that checks loaded
        // finds fragment assigned.
        fragment = widget.getFragment2();
        loaded = true;
    }

    public void showDPAd() {
        // Stored before the loaded check, so a show requested before loading still lets
        // onDPVideoPlay pass playback through later. The hint itself is set only when loaded is
        // already true.
        visible = true;
        if (!loaded) {
            return;
        }
        fragment.setUserVisibleHint(true);
    }

    public void showFragment(Activity activity) {
        // Does nothing until initSdk has built the widget.
        if (!loaded) {
            return;
        }
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state, but the change may then be lost when that state is restored.
        activity.getFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Receives the draw and ad events that DPAd forwards. Each one is called only when a listener
     * has been set through initListener.
     */
    public interface DPListener {

        void onDPClickAuthorName();

        void onDPVideoOver();

        void onDPVideoPlay();

        void onDPVideoCompletion();

        void onDPClickAvatar();

        void onDPClickLike();

        void onDPClickComment();

        void onDPAdPlayComplete();

        void onDPAdShow();

        void onDPAdClicked();

        void onDPAdPlayStart();

    }

}
