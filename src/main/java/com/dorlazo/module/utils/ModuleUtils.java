package com.dorlazo.module.utils;

/**
 * Module公共工具类
 */

public class ModuleUtils {
}
