/*
 * Static helpers that read device identifiers and network addresses and hash text with MD5. The
 * identifier readers check a permission or the macReadable flag first. They turn a null result or
 * a caught exception into "".
 */
package com.zalvaza.lib.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts for the SDKs and the request sign. Each answers what the device lets it read, and
 * "" where it reads nothing.
 */
public class ZSUtils {
    /**
     * The advertising id; no OAID provider is bundled, so it stays empty.
     */
    public static String oaid = "";
    /**
     * The platform's default HTTP agent string, or "" when the property is unset.
     */
    public static String userAgent = System.getProperty("http.agent", "");
    /**
     * Set by ThirdSDK.unHookMacAddress after consent; until then getMac reads nothing.
     */
    public static boolean macReadable;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Without phone-state permission this returns "" before TelephonyManager is touched. The
        // catch covers a SecurityException that getDeviceId can still throw.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A stable id made from the Android id and the build's facts, for devices that give no IMEI.
     */
    public static String getUniqueId(Context context) {
        // The same Android id and build always give the same name-based UUID. With an empty
        // Android id, the result depends only on the build fields, so devices of one model share
        // it.
        String seed = getAndroidId(context) + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getMac(Context context) {
        if (!macReadable) {
            return "";
        }
        try {
            // Returns the first non-loopback interface that has a hardware address, in the order
            // getNetworkInterfaces lists them.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0 || networkInterface.isLoopback()) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    // This gives lower-case pairs joined by colons. A negative byte formats as its
                    // unsigned value, so -1 becomes "ff".
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address of any interface. IPv6 addresses are
            // skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No such address, or an exception while listing interfaces, gives "".
        return "";
    }

    /**
     * MD5 of the text as lower-case hex.
     */
    public static String digest(String text) {
        try {
            // Hashing the UTF-8 bytes makes the result independent of the platform charset. Each
            // of the 16 hash bytes becomes two hex digits, giving 32 characters.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this case is not expected; it is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
