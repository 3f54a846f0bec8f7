/*
 * A marker listener type for the order module that adds nothing to BaseModuleListener.
 */
package com.dorlazo.module.module.order;

import com.dorlazo.module.module.BaseModuleListener;

public interface OrderModuleListener extends BaseModuleListener {
}
