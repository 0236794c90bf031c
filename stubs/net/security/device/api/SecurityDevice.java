// Stand-in for the device-security SDK (not available here): no risk service is asked; a session
// is a token made on the device.
package net.security.device.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device-security service: init with the app's key, then read a session for this device.
 */
public final class SecurityDevice {

    public static final int CODE_OK = 10000;
    public static final int CODE_NO_KEY = 10002;
    public static final int CODE_NOT_INITIALIZED = 10003;

    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private volatile String appKey;

    private SecurityDevice() {
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Answers the listener at once: CODE_OK for a non-empty key, CODE_NO_KEY otherwise.
     */
    public void init(Context context, String appKey, SecurityInitListener listener) {
        this.appKey = TextUtils.isEmpty(appKey) ? null : appKey;
        listener.onInitFinish(this.appKey == null ? CODE_NO_KEY : CODE_OK);
    }

    public SecuritySession getSession() {
        if (appKey == null) {
            return new SecuritySession(CODE_NOT_INITIALIZED, null);
        }
        return new SecuritySession(CODE_OK, UUID.randomUUID().toString().replace("-", ""));
    }
}
