/*
 * Empty listener type for ConfigModule; it declares no callbacks.
 */
package com.dorlazo.module.module.config;

import com.dorlazo.module.module.BaseModuleListener;

public interface ConfigModuleListener extends BaseModuleListener {
}
