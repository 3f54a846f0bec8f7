/*
 * Empty class with no fields or methods.
 */
package com.dorlazo.xian.bean;

public class PayTestBean {
}
