package com.dorlazo.xian.bean;

/**
 * One place of a locations list response.
 */
public class LocationBean {
}
