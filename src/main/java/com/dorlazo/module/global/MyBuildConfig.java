/*
 * Exposes the module's generated BuildConfig debug flag through this class.
 */
package com.dorlazo.module.global;

import com.dorlazo.module.BuildConfig;

public class MyBuildConfig {

    public static final boolean DEBUG = BuildConfig.DEBUG;

}
