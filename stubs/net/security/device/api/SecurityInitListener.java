// Stand-in for the device-security SDK (not available here): its init callback.
package net.security.device.api;

/**
 * Hears the outcome of SecurityDevice.init: 10000 on success, an error code above 10000 otherwise.
 */
public interface SecurityInitListener {

    void onInitFinish(int code);
}
