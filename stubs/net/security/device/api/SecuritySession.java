// Stand-in for the device-security SDK (not available here): a device session.
package net.security.device.api;

/**
 * A device session: code 10000 with its token, or an error code.
 */
public class SecuritySession {

    public final int code;

    public final String session;

    public SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
