/*
 * Empty module that only inherits BaseModule's listener and task helpers.
 */
package com.dorlazo.module.module.config;

import com.dorlazo.module.module.BaseModule;

public class ConfigModule extends BaseModule {

}
