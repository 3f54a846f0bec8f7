/*
 * Holds the file name of one uploaded image through a plain getter and setter.
 */
package com.dorlazo.module.api.model;

/**
 * Uploaded image.
 */
public class PhotoApi {
    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
