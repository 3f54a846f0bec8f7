/*
 * A marker interface that presenter listeners extend; it declares no methods.
 */
package com.dorlazo.module.module.presenter;

public interface BasePresenterListener {
}
