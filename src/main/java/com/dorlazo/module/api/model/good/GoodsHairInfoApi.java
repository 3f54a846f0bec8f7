package com.dorlazo.module.api.model.good;

/**
 * Shipping info of the goods detail page; no field of it is read.
 */
public class GoodsHairInfoApi {
}
