package com.dorlazo.module.api.model;

/**
 * Account info payload of AccountInfoResponse; no field of it is read.
 */
public class AccountInfoApi {
}
