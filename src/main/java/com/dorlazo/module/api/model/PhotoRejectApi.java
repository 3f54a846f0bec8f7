/*
 * Holds the file name of one uploaded refund image, with plain accessors and no checks.
 */
package com.dorlazo.module.api.model;

/**
 * Uploaded refund image.
 */
public class PhotoRejectApi {
    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
