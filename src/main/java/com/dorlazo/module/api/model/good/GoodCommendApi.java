package com.dorlazo.module.api.model.good;

/**
 * Recommended goods of the detail page; no field of it is read.
 */
public class GoodCommendApi {
}
