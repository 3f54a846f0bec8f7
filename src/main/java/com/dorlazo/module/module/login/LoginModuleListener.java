/*
 * Empty listener type for LoginModule; it declares no callbacks.
 */
package com.dorlazo.module.module.login;

import com.dorlazo.module.module.BaseModuleListener;

public interface LoginModuleListener extends BaseModuleListener {
}
