package com.dorlazo.module;

/**
 * Build constants of this library module, as the Android build would generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
