package com.zalvaza.sdk.common;

/**
 * Where the downloaded APK is served from: the authority of ApkFileProvider.
 */
public final class SdkLoader {

    public static String fileProviderAuthority;

    private SdkLoader() {
    }
}
