/*
 * Event class with no data; its type alone carries the meaning.
 */
package com.dorlazo.xian.event;

public class FreshMyMoneyEvent {//刷新柚片
}
