/*
 * Empty listener type for CartModule; it declares no callbacks.
 */
package com.dorlazo.module.module.cart;

import com.dorlazo.module.module.BaseModuleListener;

public interface CartModuleListener extends BaseModuleListener {
}
