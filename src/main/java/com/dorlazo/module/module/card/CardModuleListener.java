/*
 * Empty listener type for CardModule; it declares no callbacks.
 */
package com.dorlazo.module.module.card;

import com.dorlazo.module.module.BaseModuleListener;

public interface CardModuleListener extends BaseModuleListener {
}
