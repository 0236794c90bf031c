package com.zalvaza.sdk.params;

import android.util.Log;

import com.zalvaza.sdk.http.Callback;

/**
 * Hears the answer to ZTSdk's stats request and logs it when the config is in debug.
 */
public class ResultCallback implements Callback {
    private final SdkParams params;

    public ResultCallback(SdkParams params) {
        this.params = params;
    }

    @Override
    public void onSuccess(Object data) {
        if (params.config.isDebug()) {
            Log.d("ZTSdk", "custom event sent: " + data);
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (params.config.isDebug()) {
            Log.d("ZTSdk", "custom event failed: " + errCode + " " + errMsg);
        }
    }
}
