package com.dorlazo.module.api.model.good;

/**
 * Store credit score entry; no field of it is read.
 */
public class StoreDesccreditApi {
}
