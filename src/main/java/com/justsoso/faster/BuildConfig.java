package com.justsoso.faster;

/**
 * Build constants (what the Android build generates from its buildConfigFields). The two
 * agreement links open the agreement page that ships in the app's assets.
 */
public final class BuildConfig {
    public static final String URL_SERVICE = "file:///android_asset/agreement.htm";
    public static final String URL_PRIVACY = "file:///android_asset/agreement.htm#privacy";

    private BuildConfig() {
    }
}
