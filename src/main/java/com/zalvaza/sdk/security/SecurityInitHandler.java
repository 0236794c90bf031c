/*
 * Turns the security device SDK's init result into a single SecurityResult. An init code of 10000
 * schedules a one-shot check five seconds later that reads the session and reports one of three
 * results: 0 with the session string, the session's own code, or 400 when there is no session. Any
 * other init code is reported at once as the code minus 10000.
 */
package com.zalvaza.sdk.security;

import java.util.Timer;
import java.util.TimerTask;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

public final class SecurityInitHandler implements SecurityInitListener {
    @Override
    public void onInitFinish(int code) {
        if (10000 == code) {
            // success
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    SecuritySession securitySession = SecurityDevice.getInstance().getSession();
                    // 检测异常
                    if (securitySession == null) {
                        SecurityResult.setResult(400, "Ali Security Sdk Inner Error.");
                    } else {
                        int resultCode = securitySession.code;
                        if (10000 == resultCode) {
                            SecurityResult.setResult(0, securitySession.session);
                        } else {
                            SecurityResult.setResult(resultCode, "Ali Security Other Error.");
                        }
                    }
                }
            }, 5 * 1000);
        } else {
            // failed
            int errCode = code - 10000;
            // For example, init code 10003 is reported as 3.
            SecurityResult.setResult(errCode, "Ali Security Unknown Error.");
        }
    }
}
