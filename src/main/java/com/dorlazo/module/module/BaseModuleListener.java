/*
 * Empty marker supertype that bounds BaseModule's listener type parameter.
 */
package com.dorlazo.module.module;

public interface BaseModuleListener {
}
